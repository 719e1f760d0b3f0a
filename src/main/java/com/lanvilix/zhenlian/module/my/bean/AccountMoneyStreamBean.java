/*
 * Holds one entry of an account money stream and passes it between Android components as a
 * Parcelable. The entry has organization names, a creation time string, a numeric stream type and
 * three amounts. writeToParcel fixes the field order. The Parcel constructor, used by CREATOR, and
 * readFromParcel both read the fields back in that same order, so all three must change together.
 * getAppShowStreamType turns the numeric type into a display label.
 */
package com.lanvilix.zhenlian.module.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountMoneyStreamBean implements Parcelable {

    private String orgName;
    private String subOrgName;
    private String createTime;
    /**
     * Stream kind code; only 1, 2 and 3 have labels in getAppShowStreamType.
     */
    private int streamType;
    /**
     * Balance before, amount of this entry, and resulting balance, held as double; this class
     * never checks them against each other.
     */
    private double beforeMoney;
    private double streamMoney;
    private double accountMoney;

    /**
     * Compares streamType with 1, 2 and 3 in turn, and each match returns its own fixed Chinese
     * label. Any other value returns the empty string, not null, including the int default 0 of a
     * bean whose type was never set.
     */
    public   String  getAppShowStreamType(){
        String tStreamType="";
        if (streamType==1){
            tStreamType="充值";
        }else if (streamType==2){
            tStreamType="扣款";
        }else if (streamType==3){
            tStreamType="退款";
        }
        return tStreamType;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getSubOrgName() {
        return subOrgName;
    }

    public void setSubOrgName(String subOrgName) {
        this.subOrgName = subOrgName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public double getBeforeMoney() {
        return beforeMoney;
    }

    public void setBeforeMoney(double beforeMoney) {
        this.beforeMoney = beforeMoney;
    }

    public double getStreamMoney() {
        return streamMoney;
    }

    public void setStreamMoney(double streamMoney) {
        this.streamMoney = streamMoney;
    }

    public double getAccountMoney() {
        return accountMoney;
    }

    public void setAccountMoney(double accountMoney) {
        this.accountMoney = accountMoney;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orgName);
        dest.writeString(this.subOrgName);
        dest.writeString(this.createTime);
        dest.writeInt(this.streamType);
        dest.writeDouble(this.beforeMoney);
        dest.writeDouble(this.streamMoney);
        dest.writeDouble(this.accountMoney);
    }

    /**
     * Refills an existing instance using the same read sequence as the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        this.orgName = source.readString();
        this.subOrgName = source.readString();
        this.createTime = source.readString();
        this.streamType = source.readInt();
        this.beforeMoney = source.readDouble();
        this.streamMoney = source.readDouble();
        this.accountMoney = source.readDouble();
    }

    public AccountMoneyStreamBean() {
    }

    public AccountMoneyStreamBean(Parcel in) {
        this.orgName = in.readString();
        this.subOrgName = in.readString();
        this.createTime = in.readString();
        this.streamType = in.readInt();
        this.beforeMoney = in.readDouble();
        this.streamMoney = in.readDouble();
        this.accountMoney = in.readDouble();
    }

    /**
     * Used by the Android framework to rebuild single instances and typed arrays when the bean is
     * unparcelled.
     */
    public static final Parcelable.Creator<AccountMoneyStreamBean> CREATOR = new Parcelable.Creator<AccountMoneyStreamBean>() {
        @Override
        public AccountMoneyStreamBean createFromParcel(Parcel source) {
            return new AccountMoneyStreamBean(source);
        }

        @Override
        public AccountMoneyStreamBean[] newArray(int size) {
            return new AccountMoneyStreamBean[size];
        }
    };
}
