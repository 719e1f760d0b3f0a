/*
 * Holds the user's wallet figures, identity strings, two timestamps and a list of bank cards, and
 * moves them between Android components as a Parcelable. Money values are strings that are passed
 * through without parsing. writeToParcel and the Parcel constructor must handle the seventeen
 * fields in the same order, with the bank card list last. CREATOR rebuilds instances from that
 * stream.
 */
package com.lanvilix.zhenlian.user.wallet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 零钱
 */

public class UserBalance implements Parcelable {

    /**
     * All money values are strings, so they are written and read with writeString and never parsed
     * here.
     */
    private String getingMoney;            //提现中的现金
    private String availableUserBalance;   //可用
    private String rechargeBalance;        //充值金额
    private String totalRechargeMoney;     //总充值
    private String totalRewardMoney;       //总悬赏
    private String rewardBalance;          //当前悬赏
    private String totalConsumeRewardMoney;//总消费悬赏
    private String consumeRewardBalance;   //消费金额
    private String driverOrderTotal;       //司机订单总额
    private String driverOrderBalance;     //司机订单余额
    private String getMoney;               //可提现
    private String realName;               //姓名
    private String idcard;                 //身份证
    private String bankCard;               //银行卡
    /**
     * These times are longs written with writeLong, unlike the string times in CouponInfo.
     */
    private long createTime;
    private long modifyTime;
    /**
     * Parcelled with writeList, which writes each element according to its runtime type.
     */
    private List<BankCard> userBankCardList;

    public String getGetingMoney() {
        return getingMoney;
    }

    public void setGetingMoney(String getingMoney) {
        this.getingMoney = getingMoney;
    }

    public String getAvailableUserBalance() {
        return availableUserBalance;
    }

    public void setAvailableUserBalance(String availableUserBalance) {
        this.availableUserBalance = availableUserBalance;
    }

    public String getRechargeBalance() {
        return rechargeBalance;
    }

    public void setRechargeBalance(String rechargeBalance) {
        this.rechargeBalance = rechargeBalance;
    }

    public String getTotalRechargeMoney() {
        return totalRechargeMoney;
    }

    public void setTotalRechargeMoney(String totalRechargeMoney) {
        this.totalRechargeMoney = totalRechargeMoney;
    }

    public String getTotalRewardMoney() {
        return totalRewardMoney;
    }

    public void setTotalRewardMoney(String totalRewardMoney) {
        this.totalRewardMoney = totalRewardMoney;
    }

    public String getRewardBalance() {
        return rewardBalance;
    }

    public void setRewardBalance(String rewardBalance) {
        this.rewardBalance = rewardBalance;
    }

    public String getTotalConsumeRewardMoney() {
        return totalConsumeRewardMoney;
    }

    public void setTotalConsumeRewardMoney(String totalConsumeRewardMoney) {
        this.totalConsumeRewardMoney = totalConsumeRewardMoney;
    }

    public String getConsumeRewardBalance() {
        return consumeRewardBalance;
    }

    public void setConsumeRewardBalance(String consumeRewardBalance) {
        this.consumeRewardBalance = consumeRewardBalance;
    }

    public String getDriverOrderTotal() {
        return driverOrderTotal;
    }

    public void setDriverOrderTotal(String driverOrderTotal) {
        this.driverOrderTotal = driverOrderTotal;
    }

    public String getDriverOrderBalance() {
        return driverOrderBalance;
    }

    public void setDriverOrderBalance(String driverOrderBalance) {
        this.driverOrderBalance = driverOrderBalance;
    }

    public String getGetMoney() {
        return getMoney;
    }

    public void setGetMoney(String getMoney) {
        this.getMoney = getMoney;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public List<BankCard> getUserBankCardList() {
        return userBankCardList;
    }

    public void setUserBankCardList(List<BankCard> userBankCardList) {
        this.userBankCardList = userBankCardList;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is fourteen strings, then two longs, then the list. The Parcel
        // constructor must read in this same order, or every later field receives the wrong bytes.
        dest.writeString(this.getingMoney);
        dest.writeString(this.availableUserBalance);
        dest.writeString(this.rechargeBalance);
        dest.writeString(this.totalRechargeMoney);
        dest.writeString(this.totalRewardMoney);
        dest.writeString(this.rewardBalance);
        dest.writeString(this.totalConsumeRewardMoney);
        dest.writeString(this.consumeRewardBalance);
        dest.writeString(this.driverOrderTotal);
        dest.writeString(this.driverOrderBalance);
        dest.writeString(this.getMoney);
        dest.writeString(this.realName);
        dest.writeString(this.idcard);
        dest.writeString(this.bankCard);
        dest.writeLong(this.createTime);
        dest.writeLong(this.modifyTime);
        // writeList stores a size and then writes each card through writeValue, so each card must
        // be of a type Parcel can write, or writing throws.
        dest.writeList(this.userBankCardList);
    }

    /**
     * Leaves every field null or zero, for callers that fill it through setters.
     */
    public UserBalance() {
    }

    /**
     * Reads the fields in the same order that writeToParcel wrote them.
     */
    public UserBalance(Parcel in) {
        this.getingMoney = in.readString();
        this.availableUserBalance = in.readString();
        this.rechargeBalance = in.readString();
        this.totalRechargeMoney = in.readString();
        this.totalRewardMoney = in.readString();
        this.rewardBalance = in.readString();
        this.totalConsumeRewardMoney = in.readString();
        this.consumeRewardBalance = in.readString();
        this.driverOrderTotal = in.readString();
        this.driverOrderBalance = in.readString();
        this.getMoney = in.readString();
        this.realName = in.readString();
        this.idcard = in.readString();
        this.bankCard = in.readString();
        this.createTime = in.readLong();
        this.modifyTime = in.readLong();
        // A new list is created before reading, so the field is never null after unparcelling,
        // even if a null list was written.
        this.userBankCardList = new ArrayList<BankCard>();
        // BankCard's class loader is passed so the classes of the card objects can be resolved
        // while reading.
        in.readList(this.userBankCardList, BankCard.class.getClassLoader());
    }

    /**
     * The platform looks up this public static field by the name CREATOR to rebuild parcelled
     * balances and arrays of them.
     */
    public static final Parcelable.Creator<UserBalance> CREATOR = new Parcelable.Creator<UserBalance>() {
        @Override
        public UserBalance createFromParcel(Parcel source) {
            return new UserBalance(source);
        }

        @Override
        public UserBalance[] newArray(int size) {
            // Returns an array of nulls for the platform to fill.
            return new UserBalance[size];
        }
    };
}
