/*
 * Holds one live event's details through getters and setters and passes them between Android
 * components as a Parcelable. writeToParcel writes all 28 fields (18 strings, 9 ints, one double)
 * in one fixed sequence. The Parcel constructor, reached through CREATOR.createFromParcel, reads
 * them back in that same sequence with the same types. Nothing checks the order at run time, so a
 * new field must go at the same position in both methods, or every later field is read from the
 * wrong bytes.
 */
package com.lanvilix.zhenlian.module.study.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 直播信息
 */
public class LiveInfo implements Parcelable {
    /**
     * id, courseId, videoId and expertId are strings, while createUserId and createOrgId are ints;
     * the parcel calls must use the matching type for each.
     */
    private String id;
    private String title;
    private int actualNumber;//实际参会人数
    private String headPictureUrl;//直播活动头部图片地址

    private String bannerPictureUrl;//banner图
    private int createUserId;
    private double signCost;//报名费用
    private String createUserName;
    private int isRecommend;//是否推荐
    private String addtime;
    private int delTag;
    private String updateTime;
    private int status;
    private String introduce;

    /**
     * These accessors sit above the likeNum field they use, which Java allows. likeNum is a
     * String, not a number, and it is parceled last.
     */
    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    private String channel;
    private String speaker;
    private String liveStartDate;
    private String liveEndDate;
    private String liveDesc;
    private int orgType;
    private int isPay;

    /**
     * isPay has no values defined here. It is parceled between orgType and createOrgId, not at the
     * place where its accessors appear.
     */
    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    private int createOrgId;

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getExpertId() {
        return expertId;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    private int isLiveExpire;//是否过期（0否 1是）
    private String courseId;
    private String videoId;
    private String expertId;
    private String showEntrance;

    public String getShowEntrance() {
        return showEntrance;
    }

    public void setShowEntrance(String showEntrance) {
        this.showEntrance = showEntrance;
    }

    private String likeNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getActualNumber() {
        return actualNumber;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setActualNumber(int actualNumber) {
        this.actualNumber = actualNumber;
    }

    public String getHeadPictureUrl() {
        return headPictureUrl;
    }

    public void setHeadPictureUrl(String headPictureUrl) {
        this.headPictureUrl = headPictureUrl;
    }

    public String getBannerPictureUrl() {
        return bannerPictureUrl;
    }

    public void setBannerPictureUrl(String bannerPictureUrl) {
        this.bannerPictureUrl = bannerPictureUrl;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public double getSignCost() {
        return signCost;
    }

    public void setSignCost(double signCost) {
        this.signCost = signCost;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getDelTag() {
        return delTag;
    }

    public void setDelTag(int delTag) {
        this.delTag = delTag;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSpeaker() {
        return speaker;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public String getLiveStartDate() {
        return liveStartDate;
    }

    public void setLiveStartDate(String liveStartDate) {
        this.liveStartDate = liveStartDate;
    }

    public String getLiveEndDate() {
        return liveEndDate;
    }

    public void setLiveEndDate(String liveEndDate) {
        this.liveEndDate = liveEndDate;
    }

    public String getLiveDesc() {
        return liveDesc;
    }

    public void setLiveDesc(String liveDesc) {
        this.liveDesc = liveDesc;
    }

    public int getOrgType() {
        return orgType;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public int getCreateOrgId() {
        return createOrgId;
    }

    public void setCreateOrgId(int createOrgId) {
        this.createOrgId = createOrgId;
    }

    public int getIsLiveExpire() {
        return isLiveExpire;
    }

    public void setIsLiveExpire(int isLiveExpire) {
        this.isLiveExpire = isLiveExpire;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * No-arg constructor for filling an instance through setters: ints start at 0, signCost at 0.0
     * and every string at null.
     */
    public LiveInfo() {

    }

    /**
     * Returns 0 because no field is a file descriptor, which is the only special content this
     * value reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so a string left unset is read back as null rather than
        // failing.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.actualNumber);
        dest.writeString(this.headPictureUrl);
        dest.writeString(this.bannerPictureUrl);
        dest.writeInt(this.createUserId);
        // signCost is the only double. It must be read with readDouble at this same position; if
        // it is not, its eight bytes shift every later read.
        dest.writeDouble(this.signCost);
        dest.writeString(this.createUserName);
        dest.writeInt(this.isRecommend);
        dest.writeString(this.addtime);
        dest.writeInt(this.delTag);
        dest.writeString(this.updateTime);
        dest.writeInt(this.status);
        dest.writeString(this.introduce);
        dest.writeString(this.channel);
        dest.writeString(this.speaker);
        dest.writeString(this.liveStartDate);
        dest.writeString(this.liveEndDate);
        dest.writeString(this.liveDesc);
        dest.writeInt(this.orgType);
        // isPay is written here, after orgType. The reader must follow this write order, not the
        // order in which fields are declared.
        dest.writeInt(this.isPay);
        dest.writeInt(this.createOrgId);
        dest.writeInt(this.isLiveExpire);
        dest.writeString(this.courseId);
        dest.writeString(this.videoId);
        dest.writeString(this.expertId);
        dest.writeString(this.showEntrance);
        // likeNum is the 28th and last value. A new field should be written after it here and read
        // after it in the Parcel constructor.
        dest.writeString(this.likeNum);
    }
    /**
     * Rebuilds an instance from what writeToParcel wrote. Example: a parcel starting with "a",
     * "b", 5 gives id "a", title "b", actualNumber 5. If two readString calls were swapped, those
     * two fields would be exchanged without any error.
     */
    public LiveInfo(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.actualNumber = in.readInt();
        this.headPictureUrl = in.readString();
        this.bannerPictureUrl = in.readString();
        this.createUserId = in.readInt();
        this.signCost = in.readDouble();
        this.createUserName = in.readString();
        this.isRecommend = in.readInt();
        this.addtime = in.readString();
        this.delTag = in.readInt();
        this.updateTime = in.readString();
        this.status = in.readInt();
        this.introduce = in.readString();
        this.channel = in.readString();
        this.speaker = in.readString();
        this.liveStartDate = in.readString();
        this.liveEndDate = in.readString();
        this.liveDesc = in.readString();
        this.orgType = in.readInt();
        this.isPay = in.readInt();
        this.createOrgId = in.readInt();
        this.isLiveExpire = in.readInt();
        this.courseId = in.readString();
        this.videoId = in.readString();
        this.expertId = in.readString();
        this.showEntrance = in.readString();
        this.likeNum = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to recreate LiveInfo objects
     * and arrays, so the name and the static modifier must stay.
     */
    public static final Creator<LiveInfo> CREATOR = new Creator<LiveInfo>() {
        @Override
        public LiveInfo createFromParcel(Parcel source) {
            return new LiveInfo(source);
        }

        @Override
        public LiveInfo[] newArray(int size) {
            // Returns an array of the requested size with every slot null; it is used when an
            // array of LiveInfo is read from a parcel.
            return new LiveInfo[size];
        }
    };
}
