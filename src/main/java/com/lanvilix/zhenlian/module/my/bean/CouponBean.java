/*
 * Represents a user's coupon record, with an inner TcouponBean describing the coupon itself, and
 * passes both between Android components as Parcelables. The outer writeToParcel writes its own
 * fields and then nests the TcouponBean with writeParcelable. The Parcel constructor reads them in
 * the same order and restores the nested bean through TcouponBean.CREATOR. TcouponBean repeats
 * this pattern for its own fields and adds getAppShowUseType, which turns the numeric useSection
 * into a display label. beginTime, finishTime and appSelected are not part of the parcel format.
 */
package com.lanvilix.zhenlian.module.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponBean  implements Parcelable {
    /**
     * beginTime and finishTime start as empty strings rather than null. writeToParcel skips them,
     * so a copy rebuilt from a Parcel keeps these initial values.
     */
    private String beginTime="";
    private String finishTime="";
    /**
     * Selection flag held only in memory. It starts false and, because it is left out of the
     * parcel, is false again on any copy rebuilt from a Parcel.
     */
    private boolean appSelected=false;
    public boolean isAppSelected() {
        return appSelected;
    }

    public void setAppSelected(boolean appSelected) {
        this.appSelected = appSelected;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    /**
     * These record fields are all written in writeToParcel. The ids and codes are ints, so any
     * that were never set read as 0.
     */
    private int id;
    private int userId;
    private String userName;
    private int couponId;
    private int receiveType;
    private int status;
    private String descs;
    private String receiveTime;
    private String addtime;
    /**
     * Nested coupon detail. It may be null, and writeParcelable and readParcelable carry a null
     * through as null.
     */
    private TcouponBean tcoupon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public int getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(int receiveType) {
        this.receiveType = receiveType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDescs() {
        return descs;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public TcouponBean getTcoupon() {
        return tcoupon;
    }

    public void setTcoupon(TcouponBean tcoupon) {
        this.tcoupon = tcoupon;
    }

    /**
     * Leaves every field at its Java default apart from the three initialized above; callers fill
     * it through setters.
     */
    public CouponBean() {
    }

    /**
     * Coupon definition carried inside a CouponBean: amounts and limits, validity strings, the
     * assigned organization, and flags stored as ints. It writes all 25 of its fields to the
     * parcel, and useSection also drives getAppShowUseType.
     */
    public static class TcouponBean implements Parcelable {

        private int id;
        private String name;
        private int validType;
        private double amount;
        private double lowestConsumption;
        private int amountLimit;
        private int receiveAmount;
        private int overAmount;
        private int useSection;
        private String descs;
        private String validStartTime;
        private String validEndTime;
        private int assignOrgId;
        /**
         * Starts as an empty string. If a caller sets null through the setter, null is written and
         * read back as null, so the empty default does not survive every parcel round trip.
         */
        private String assignOrgName="";
        private int receiveMethod;
        private String addtime;
        private String updtime;
        private String userIds;
        private int apieceAmountLimit;
        private int delTag;
        private int automaticType;
        private double automaticAmount;
        private int isReceiveOver;
        private int isHasReceive;
        private int isPlatform;



        /**
         * Compares useSection with fixed codes in turn: 0 through 5 and 7 each return their own
         * Chinese label. The value 6, negative values and anything above 7 fall through and return
         * the empty string. For example, useSection 3 matches the fourth branch and returns its
         * label, and a bean never given a useSection has 0 and gets the label for 0.
         */
        public   String  getAppShowUseType(){
            String showUseType="";
        if (useSection==0){
            showUseType="全站通用";
        }else if (useSection==1){
            showUseType="视频专用";
        }else if (useSection==2){
            showUseType="商城专用";
        }else if (useSection==3){
            showUseType="共享药房专用";
            }else if (useSection==4){
            showUseType="采购专用";
        }else if (useSection==5){
            showUseType="会员专用";
            }else if (useSection==7){
            showUseType="药优选专用";
        }
        return showUseType;
    }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValidType() {
            return validType;
        }

        public void setValidType(int validType) {
            this.validType = validType;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getLowestConsumption() {
            return lowestConsumption;
        }

        public void setLowestConsumption(double lowestConsumption) {
            this.lowestConsumption = lowestConsumption;
        }

        public int getAmountLimit() {
            return amountLimit;
        }

        public void setAmountLimit(int amountLimit) {
            this.amountLimit = amountLimit;
        }

        public int getReceiveAmount() {
            return receiveAmount;
        }

        public void setReceiveAmount(int receiveAmount) {
            this.receiveAmount = receiveAmount;
        }

        public int getOverAmount() {
            return overAmount;
        }

        public void setOverAmount(int overAmount) {
            this.overAmount = overAmount;
        }

        public int getUseSection() {
            return useSection;
        }

        public void setUseSection(int useSection) {
            this.useSection = useSection;
        }

        public String getDescs() {
            return descs;
        }

        public void setDescs(String descs) {
            this.descs = descs;
        }

        public String getValidStartTime() {
            return validStartTime;
        }

        public void setValidStartTime(String validStartTime) {
            this.validStartTime = validStartTime;
        }

        public String getValidEndTime() {
            return validEndTime;
        }

        public void setValidEndTime(String validEndTime) {
            this.validEndTime = validEndTime;
        }

        public int getAssignOrgId() {
            return assignOrgId;
        }

        public void setAssignOrgId(int assignOrgId) {
            this.assignOrgId = assignOrgId;
        }

        public String getAssignOrgName() {
            return assignOrgName;
        }

        public void setAssignOrgName(String assignOrgName) {
            this.assignOrgName = assignOrgName;
        }

        public int getReceiveMethod() {
            return receiveMethod;
        }

        public void setReceiveMethod(int receiveMethod) {
            this.receiveMethod = receiveMethod;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getUpdtime() {
            return updtime;
        }

        public void setUpdtime(String updtime) {
            this.updtime = updtime;
        }

        public String getUserIds() {
            return userIds;
        }

        public void setUserIds(String userIds) {
            this.userIds = userIds;
        }

        public int getApieceAmountLimit() {
            return apieceAmountLimit;
        }

        public void setApieceAmountLimit(int apieceAmountLimit) {
            this.apieceAmountLimit = apieceAmountLimit;
        }

        public int getDelTag() {
            return delTag;
        }

        public void setDelTag(int delTag) {
            this.delTag = delTag;
        }

        public int getAutomaticType() {
            return automaticType;
        }

        public void setAutomaticType(int automaticType) {
            this.automaticType = automaticType;
        }

        public double getAutomaticAmount() {
            return automaticAmount;
        }

        public void setAutomaticAmount(double automaticAmount) {
            this.automaticAmount = automaticAmount;
        }

        public int getIsReceiveOver() {
            return isReceiveOver;
        }

        public void setIsReceiveOver(int isReceiveOver) {
            this.isReceiveOver = isReceiveOver;
        }

        public int getIsHasReceive() {
            return isHasReceive;
        }

        public void setIsHasReceive(int isHasReceive) {
            this.isHasReceive = isHasReceive;
        }

        public int getIsPlatform() {
            return isPlatform;
        }

        public void setIsPlatform(int isPlatform) {
            this.isPlatform = isPlatform;
        }

        public TcouponBean() {
        }

        /**
         * Returns 0, as neither class writes file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes 25 values, with useSection last even though it is declared earlier. The Parcel
         * constructor reads in this same order and with the same int, double and string types. A
         * field added, removed or moved here must change there too, or every later value is
         * misread.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeInt(this.validType);
            dest.writeDouble(this.amount);
            dest.writeDouble(this.lowestConsumption);
            dest.writeInt(this.amountLimit);
            dest.writeInt(this.receiveAmount);
            dest.writeInt(this.overAmount);
            dest.writeString(this.descs);
            dest.writeString(this.validStartTime);
            dest.writeString(this.validEndTime);
            dest.writeInt(this.assignOrgId);
            dest.writeString(this.assignOrgName);
            dest.writeInt(this.receiveMethod);
            dest.writeString(this.addtime);
            dest.writeString(this.updtime);
            dest.writeString(this.userIds);
            dest.writeInt(this.apieceAmountLimit);
            dest.writeInt(this.delTag);
            dest.writeInt(this.automaticType);
            dest.writeDouble(this.automaticAmount);
            dest.writeInt(this.isReceiveOver);
            dest.writeInt(this.isHasReceive);
            dest.writeInt(this.isPlatform);
            dest.writeInt(this.useSection);
        }

        /**
         * Mirrors writeToParcel read for read and assigns every field, so assignOrgName takes
         * whatever string was written, including null.
         */
        public TcouponBean(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.validType = in.readInt();
            this.amount = in.readDouble();
            this.lowestConsumption = in.readDouble();
            this.amountLimit = in.readInt();
            this.receiveAmount = in.readInt();
            this.overAmount = in.readInt();
            this.descs = in.readString();
            this.validStartTime = in.readString();
            this.validEndTime = in.readString();
            this.assignOrgId = in.readInt();
            this.assignOrgName = in.readString();
            this.receiveMethod = in.readInt();
            this.addtime = in.readString();
            this.updtime = in.readString();
            this.userIds = in.readString();
            this.apieceAmountLimit = in.readInt();
            this.delTag = in.readInt();
            this.automaticType = in.readInt();
            this.automaticAmount = in.readDouble();
            this.isReceiveOver = in.readInt();
            this.isHasReceive = in.readInt();
            this.isPlatform = in.readInt();
            // Read last to match its position at the end of writeToParcel.
            this.useSection = in.readInt();
        }

        /**
         * Lets readParcelable and other framework code rebuild a TcouponBean from a Parcel or
         * allocate a typed array.
         */
        public static final Creator<TcouponBean> CREATOR = new Creator<TcouponBean>() {
            @Override
            public TcouponBean createFromParcel(Parcel source) {
                return new TcouponBean(source);
            }

            @Override
            public TcouponBean[] newArray(int size) {
                return new TcouponBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nine fields of the record and then the nested coupon. The flags are passed on so the
     * nested write uses the same mode.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.userId);
        dest.writeString(this.userName);
        dest.writeInt(this.couponId);
        dest.writeInt(this.receiveType);
        dest.writeInt(this.status);
        dest.writeString(this.descs);
        dest.writeString(this.receiveTime);
        dest.writeString(this.addtime);
        // writeParcelable also records the class name of tcoupon ahead of its fields, and
        // readParcelable later uses that name to find TcouponBean.CREATOR.
        dest.writeParcelable(this.tcoupon, flags);
    }

    /**
     * Reads the nine plain fields in write order, then the nested bean.
     */
    public CouponBean(Parcel in) {
        this.id = in.readInt();
        this.userId = in.readInt();
        this.userName = in.readString();
        this.couponId = in.readInt();
        this.receiveType = in.readInt();
        this.status = in.readInt();
        this.descs = in.readString();
        this.receiveTime = in.readString();
        this.addtime = in.readString();
        // TcouponBean's class loader is passed so that the recorded class name can be resolved
        // when the nested bean is restored.
        this.tcoupon = in.readParcelable(TcouponBean.class.getClassLoader());
    }

    /**
     * Framework entry point for rebuilding CouponBean objects and arrays; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<CouponBean> CREATOR = new Parcelable.Creator<CouponBean>() {
        @Override
        public CouponBean createFromParcel(Parcel source) {
            return new CouponBean(source);
        }

        @Override
        public CouponBean[] newArray(int size) {
            return new CouponBean[size];
        }
    };
}
