/*
 * Carries the organisation's merchant authentication, with a nested payment-account object,
 * between components as a Parcelable. writeToParcel writes the status, region name and address,
 * then the nested account, and the Parcel constructor reads them back in that order. The nested
 * TpaymentAccountBean parcels its own ten strings the same way. Nothing is validated or derived:
 * getters return exactly what was set or unparcelled.
 */
package com.lanvilix.zhenlian.user.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The organisation's merchant (payment) authentication: its state, region and address, and the payment account it registered.
 */
public class OrgAuthBean implements Parcelable {
    /**
     * A plain int with no constants defined here; an object that was never filled reads 0.
     */
    private int status;
    private String regionName;
    private String address;
    /**
     * May be null: writeParcelable and readParcelable carry null through, so an absent account
     * stays absent.
     */
    private TpaymentAccountBean tpaymentAccount;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getRegionName() { return regionName; }
    public void setRegionName(String regionName) { this.regionName = regionName; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public TpaymentAccountBean getTpaymentAccount() { return tpaymentAccount; }
    public void setTpaymentAccount(TpaymentAccountBean tpaymentAccount) { this.tpaymentAccount = tpaymentAccount; }

    /**
     * Empty constructor for building an instance and filling it through setters; fields start null
     * or 0.
     */
    public OrgAuthBean() {
    }

    /**
     * The order must mirror writeToParcel exactly: an int, two strings, then the nested
     * parcelable.
     */
    protected OrgAuthBean(Parcel in) {
        status = in.readInt();
        regionName = in.readString();
        address = in.readString();
        // The nested class's loader is passed so readParcelable can resolve the class name it
        // reads back and find TpaymentAccountBean's CREATOR.
        tpaymentAccount = in.readParcelable(TpaymentAccountBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(regionName);
        dest.writeString(address);
        // writeParcelable records the nested object's class name before its fields and passes
        // flags on unchanged.
        dest.writeParcelable(tpaymentAccount, flags);
    }

    /**
     * Returning 0 declares that no file descriptors are stored, only numbers and strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Creator<OrgAuthBean> CREATOR = new Creator<OrgAuthBean>() {
        @Override
        public OrgAuthBean createFromParcel(Parcel in) {
            return new OrgAuthBean(in);
        }

        @Override
        public OrgAuthBean[] newArray(int size) {
            return new OrgAuthBean[size];
        }
    };

    /**
     * The payment account: bank, account holder and number, bank area code, ID card number, photos and validity (a JSON list of two dates).
     */
    public static class TpaymentAccountBean implements Parcelable {
        private String accountBank;
        private String bankName;
        private String bankAccountName;
        private String bankAccountNo;
        /**
         * A code string stored as given; nothing here maps it to a region name.
         */
        private String bankAddressCode;
        private String phone;
        private String idNo;
        private String idFrontUrl;
        private String idBackUrl;
        /**
         * Kept as the raw string received; nothing in this class parses it into dates.
         */
        private String idCardValidTime;

        public String getAccountBank() { return accountBank; }
        public void setAccountBank(String accountBank) { this.accountBank = accountBank; }
        public String getBankName() { return bankName; }
        public void setBankName(String bankName) { this.bankName = bankName; }
        public String getBankAccountName() { return bankAccountName; }
        public void setBankAccountName(String bankAccountName) { this.bankAccountName = bankAccountName; }
        public String getBankAccountNo() { return bankAccountNo; }
        public void setBankAccountNo(String bankAccountNo) { this.bankAccountNo = bankAccountNo; }
        public String getBankAddressCode() { return bankAddressCode; }
        public void setBankAddressCode(String bankAddressCode) { this.bankAddressCode = bankAddressCode; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public String getIdNo() { return idNo; }
        public void setIdNo(String idNo) { this.idNo = idNo; }
        public String getIdFrontUrl() { return idFrontUrl; }
        public void setIdFrontUrl(String idFrontUrl) { this.idFrontUrl = idFrontUrl; }
        public String getIdBackUrl() { return idBackUrl; }
        public void setIdBackUrl(String idBackUrl) { this.idBackUrl = idBackUrl; }
        public String getIdCardValidTime() { return idCardValidTime; }
        public void setIdCardValidTime(String idCardValidTime) { this.idCardValidTime = idCardValidTime; }

        public TpaymentAccountBean() {
        }

        /**
         * Reads the ten strings in the order writeToParcel writes them; a new field must be added
         * at the same position in both methods.
         */
        protected TpaymentAccountBean(Parcel in) {
            accountBank = in.readString();
            bankName = in.readString();
            bankAccountName = in.readString();
            bankAccountNo = in.readString();
            bankAddressCode = in.readString();
            phone = in.readString();
            idNo = in.readString();
            idFrontUrl = in.readString();
            idBackUrl = in.readString();
            idCardValidTime = in.readString();
        }

        /**
         * flags is unused because all fields are strings.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(accountBank);
            dest.writeString(bankName);
            dest.writeString(bankAccountName);
            dest.writeString(bankAccountNo);
            dest.writeString(bankAddressCode);
            dest.writeString(phone);
            dest.writeString(idNo);
            dest.writeString(idFrontUrl);
            dest.writeString(idBackUrl);
            dest.writeString(idCardValidTime);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This is the CREATOR that readParcelable finds when it rebuilds OrgAuthBean's
         * tpaymentAccount field.
         */
        public static final Creator<TpaymentAccountBean> CREATOR = new Creator<TpaymentAccountBean>() {
            @Override
            public TpaymentAccountBean createFromParcel(Parcel in) {
                return new TpaymentAccountBean(in);
            }

            @Override
            public TpaymentAccountBean[] newArray(int size) {
                return new TpaymentAccountBean[size];
            }
        };
    }
}
