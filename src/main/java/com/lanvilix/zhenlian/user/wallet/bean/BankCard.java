/*
 * Parcelable pair of bank card id and bank name strings, passed between screens in an Intent or
 * Bundle. The Parcel constructor and writeToParcel must keep the same order.
 */
package com.lanvilix.zhenlian.user.wallet.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BankCard implements Parcelable {
    private String bankCardId;
    private String bankName;

    public String getBankCardId() {
        return bankCardId;
    }

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public BankCard() {
    }

    /**
     * Reads bankCardId, then bankName, matching writeToParcel. Both are strings, so swapping the
     * order would not fail but would exchange the two values.
     */
    protected BankCard(Parcel in) {
        bankCardId = in.readString();
        bankName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankCardId);
        dest.writeString(bankName);
    }

    public static final Creator<BankCard> CREATOR = new Creator<BankCard>() {
        @Override
        public BankCard createFromParcel(Parcel in) {
            return new BankCard(in);
        }

        @Override
        public BankCard[] newArray(int size) {
            return new BankCard[size];
        }
    };
}
