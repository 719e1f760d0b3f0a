/*
 * Holds one video course's details (pricing, purchase state, counts, a nested FamousTeacherInfo
 * and an optional list of VideoInfo items) and makes them Parcelable so the whole object can be
 * flattened into an Android Parcel and rebuilt. writeToParcel and the Parcel constructor form a
 * matched pair: a Parcel carries no field names, so both must handle the same fields, with the
 * same types, in the same order. CREATOR hands incoming Parcels to that constructor. Otherwise,
 * instances come from the no-arg constructor and are filled through setters, keeping the declared
 * field defaults until then.
 */
package com.lanvilix.zhenlian.module.study.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VideoCourseInfo implements Parcelable {
    private String id;
    /**
     * 种类
     */
    private String type;

    /**
     * 种类 名称
     */
    private String typeName;
    /**
     * 缩略图地址
     */
    private String thumb;
    /**
     * 课程名(主标题)
     */
    private String title;
    /**
     * Starts as an empty string rather than null for objects made with the no-arg constructor, so
     * getSynopsis returns "" until set; the Parcel constructor replaces it with whatever was
     * written, which may be null.
     */
    private String synopsis="";
    private String keyword;
    private String dpt;
    /**
     * 科室名称
     */
    private String dptName;
    private String expertId;
    /**
     * 老师名
     */
    private String expertName;
    private String disease;
    private int integral;
    private int pv;
    private double grade;
    private int likeNum;
    private int status;
    private int orgId;
    private String createTime;
    private String series;
    private String isRecommend;
    private int showTypeAll;
    private int showTypeRelY;
    private int showTypeRelN;
    private String showManufacturerId;
    private String showSupplierId;
    private String showEntrance;
    private int isCarousel;
    private int useMonth;
    private boolean isLike;
    private int commentCount;
    private int videoCount;
    //视频路径 播放地址
    private String videoUrl;
    //副标题
    private String subheading;
    /**
     * Defaults to true, so a freshly made object reports collected until setIsCollect or
     * setCollect changes it; it is one of three booleans that travel through a Parcel as a single
     * byte.
     */
    private boolean isCollect=true;
    //0-免费,1-付费
    private int isCharge;
    //非会员售价(虚拟币兑换)
    private double videoPrice;
    //会员售价(实际金额)
    private double videoVipPrice;
    /**
     * 是否已经支付了
     */
    private int isPay = 2;//1,购买   2未购买
    //名师信息
    private FamousTeacherInfo texpert;
    //课程过期时间
    private String buyEndTime;
    //课程是否过期
    private int isBuyExpired;
    //课程发布方
    private int creator;
    //是否需要视频列表
    private boolean isNeedVideoList;
    //播放信息
    private List<VideoInfo> tvideoLists;

    /**
     * Leaves every field at its declared default: synopsis "", isCollect true, isPay 2, other
     * numbers 0 or 0.0, other booleans false, and all other object references null.
     */
    public VideoCourseInfo() {
        super();
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getIsCharge() {
        return isCharge;
    }

    public void setIsCharge(int isCharge) {
        this.isCharge = isCharge;
    }

    public String getDpt() {
        return dpt;
    }

    public void setDpt(String dpt) {
        this.dpt = dpt;
    }

    public String getExpertId() {
        return expertId;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public String getExpertName() {
        return expertName;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * isIsCollect/setIsCollect and isCollect/setCollect below read and write the same field, so a
     * value set through either pair is seen by both.
     */
    public boolean isIsCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public double getVideoPrice() {
        return videoPrice;
    }

    public void setVideoPrice(double videoPrice) {
        this.videoPrice = videoPrice;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    /**
     * Returns 2 on an object that was never filled, because the field is initialised to 2 instead
     * of Java's default 0.
     */
    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public String getDptName() {
        return dptName;
    }

    public void setDptName(String dptName) {
        this.dptName = dptName;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getDisease() {
        return disease;
    }

    public void setDisease(String disease) {
        this.disease = disease;
    }

    public int getShowTypeAll() {
        return showTypeAll;
    }

    public void setShowTypeAll(int showTypeAll) {
        this.showTypeAll = showTypeAll;
    }

    public int getShowTypeRelY() {
        return showTypeRelY;
    }

    public void setShowTypeRelY(int showTypeRelY) {
        this.showTypeRelY = showTypeRelY;
    }

    public int getShowTypeRelN() {
        return showTypeRelN;
    }

    public void setShowTypeRelN(int showTypeRelN) {
        this.showTypeRelN = showTypeRelN;
    }

    public String getShowManufacturerId() {
        return showManufacturerId;
    }

    public void setShowManufacturerId(String showManufacturerId) {
        this.showManufacturerId = showManufacturerId;
    }

    public String getShowSupplierId() {
        return showSupplierId;
    }

    public void setShowSupplierId(String showSupplierId) {
        this.showSupplierId = showSupplierId;
    }

    public String getShowEntrance() {
        return showEntrance;
    }

    public void setShowEntrance(String showEntrance) {
        this.showEntrance = showEntrance;
    }

    public int getIsCarousel() {
        return isCarousel;
    }

    public void setIsCarousel(int isCarousel) {
        this.isCarousel = isCarousel;
    }

    public double getVideoVipPrice() {
        return videoVipPrice;
    }

    public void setVideoVipPrice(double videoVipPrice) {
        this.videoVipPrice = videoVipPrice;
    }

    public double getGrade() {
        return grade;
    }

    public void setGrade(double grade) {
        this.grade = grade;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public int getUseMonth() {
        return useMonth;
    }

    public void setUseMonth(int useMonth) {
        this.useMonth = useMonth;
    }

    public String getSubheading() {
        return subheading;
    }

    public void setSubheading(String subheading) {
        this.subheading = subheading;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public FamousTeacherInfo getTexpert() {
        return texpert;
    }

    public void setTexpert(FamousTeacherInfo texpert) {
        this.texpert = texpert;
    }

    public int getCreator() {
        return creator;
    }

    public void setCreator(int creator) {
        this.creator = creator;
    }

    public boolean isNeedVideoList() {
        return isNeedVideoList;
    }

    public void setNeedVideoList(boolean needVideoList) {
        isNeedVideoList = needVideoList;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * object and in the next writeToParcel; it is null when nothing was set.
     */
    public List<VideoInfo> getTvideoLists() {
        return tvideoLists;
    }

    /**
     * Keeps the caller's reference, so later edits to that list also change this object.
     */
    public void setTvideoLists(List<VideoInfo> tvideoLists) {
        this.tvideoLists = tvideoLists;
    }

    public String getBuyEndTime() {
        return buyEndTime;
    }

    public void setBuyEndTime(String buyEndTime) {
        this.buyEndTime = buyEndTime;
    }

    public int getIsBuyExpired() {
        return isBuyExpired;
    }

    public void setIsBuyExpired(int isBuyExpired) {
        this.isBuyExpired = isBuyExpired;
    }

    /**
     * Returning 0 tells the platform the flattened data contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields as a flat sequence of typed values with no names or tags; the Parcel
     * constructor must read the same types in exactly this order, so inserting, removing or
     * reordering a line here without the same change there shifts every later value onto the wrong
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString gives null back, so unset strings survive the
        // round trip as null.
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.typeName);
        dest.writeString(this.thumb);
        dest.writeString(this.synopsis);
        dest.writeString(this.keyword);
        dest.writeString(this.dpt);
        dest.writeString(this.dptName);
        dest.writeString(this.expertId);
        dest.writeString(this.expertName);
        dest.writeString(this.disease);
        dest.writeInt(this.integral);
        dest.writeInt(this.pv);
        dest.writeDouble(this.grade);
        dest.writeInt(this.likeNum);
        dest.writeInt(this.status);
        dest.writeInt(this.orgId);
        dest.writeString(this.createTime);
        dest.writeString(this.series);
        dest.writeString(this.isRecommend);
        dest.writeInt(this.showTypeAll);
        dest.writeInt(this.showTypeRelY);
        dest.writeInt(this.showTypeRelN);
        dest.writeString(this.showManufacturerId);
        dest.writeString(this.showSupplierId);
        dest.writeString(this.showEntrance);
        dest.writeInt(this.isCarousel);
        dest.writeInt(this.useMonth);
        // Booleans go out as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isLike ? (byte) 1 : (byte) 0);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.videoCount);
        dest.writeString(this.videoUrl);
        // title is written here, after videoUrl, not where it is declared; the reader mirrors this
        // position, so the order to preserve is this write sequence, not the field list.
        dest.writeString(this.title);
        dest.writeString(this.subheading);
        dest.writeByte(this.isCollect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isCharge);
        dest.writeDouble(this.videoPrice);
        dest.writeDouble(this.videoVipPrice);
        dest.writeInt(this.isPay);
        // Nests the teacher object through its own writeToParcel, preceded by its class name; a
        // null texpert is written as null and comes back as null.
        dest.writeParcelable(this.texpert, flags);
        dest.writeString(this.buyEndTime);
        dest.writeInt(this.isBuyExpired);
        dest.writeInt(this.creator);
        dest.writeByte(this.isNeedVideoList ? (byte) 1 : (byte) 0);
        // Writes the element count (-1 for a null list) and then each VideoInfo's own data without
        // class names, which is why the reader must supply VideoInfo.CREATOR.
        dest.writeTypedList(this.tvideoLists);
    }

    /**
     * Rebuilds an object from Parcel data produced by writeToParcel, reading in that method's
     * order. Field initialisers run first, but every field, including synopsis, isCollect and
     * isPay, is then overwritten with the stored value.
     */
    public VideoCourseInfo(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.typeName = in.readString();
        this.thumb = in.readString();
        this.synopsis = in.readString();
        this.keyword = in.readString();
        this.dpt = in.readString();
        this.dptName = in.readString();
        this.expertId = in.readString();
        this.expertName = in.readString();
        this.disease = in.readString();
        this.integral = in.readInt();
        this.pv = in.readInt();
        // grade, videoPrice and videoVipPrice are doubles on both sides; reading one with readInt
        // would consume too few bytes and misplace every later field.
        this.grade = in.readDouble();
        this.likeNum = in.readInt();
        this.status = in.readInt();
        this.orgId = in.readInt();
        this.createTime = in.readString();
        this.series = in.readString();
        this.isRecommend = in.readString();
        this.showTypeAll = in.readInt();
        this.showTypeRelY = in.readInt();
        this.showTypeRelN = in.readInt();
        this.showManufacturerId = in.readString();
        this.showSupplierId = in.readString();
        this.showEntrance = in.readString();
        this.isCarousel = in.readInt();
        this.useMonth = in.readInt();
        // Any non-zero byte counts as true, matching the 1 or 0 that writeToParcel wrote.
        this.isLike = in.readByte() != 0;
        this.commentCount = in.readInt();
        this.videoCount = in.readInt();
        this.videoUrl = in.readString();
        this.title = in.readString();
        this.subheading = in.readString();
        this.isCollect = in.readByte() != 0;
        this.isCharge = in.readInt();
        this.videoPrice = in.readDouble();
        this.videoVipPrice = in.readDouble();
        this.isPay = in.readInt();
        // Passes FamousTeacherInfo's class loader so the nested object's class, named in the data,
        // can be resolved when it is unpacked.
        this.texpert = in.readParcelable(FamousTeacherInfo.class.getClassLoader());
        this.buyEndTime = in.readString();
        this.isBuyExpired = in.readInt();
        this.creator = in.readInt();
        this.isNeedVideoList = in.readByte() != 0;
        // Builds a new ArrayList through VideoInfo.CREATOR, or returns null when the stored count
        // is -1, so a list that was null before sending stays null rather than becoming empty.
        this.tvideoLists = in.createTypedArrayList(VideoInfo.CREATOR);
    }

    /**
     * Parcelable requires this static field; the platform uses it to recreate single
     * VideoCourseInfo objects and arrays of them.
     */
    public static final Creator<VideoCourseInfo> CREATOR = new Creator<VideoCourseInfo>() {
        @Override
        public VideoCourseInfo createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, so the read order is defined in one place.
            return new VideoCourseInfo(source);
        }

        @Override
        public VideoCourseInfo[] newArray(int size) {
            // Only allocates the array; every slot starts null.
            return new VideoCourseInfo[size];
        }
    };
}
