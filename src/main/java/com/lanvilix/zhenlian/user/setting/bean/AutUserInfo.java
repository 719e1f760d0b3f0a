/*
 * Carries one authentication submission between components as a Parcelable. Fields are set through
 * plain setters, written in a fixed order by writeToParcel, and read back in that same order by
 * the Parcel constructor, which CREATOR calls. The organisation area ids are nullable Integers
 * while the bank area ids are ints, so the two groups behave differently when unset. No field is
 * checked or derived; every getter returns exactly what was last set or unparcelled.
 */
package com.lanvilix.zhenlian.user.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a user submits for doctor, organisation or payment-account authentication: identity and licence photo URLs, area, bank account details.
 */
public class AutUserInfo implements Parcelable {
    private String orgName;
    private String phone;
    private String address;
    /**
     * Nullable: null means no area was chosen, and it survives parcelling because these three go
     * through writeValue and readValue.
     */
    private Integer provinceId;
    private Integer cityId;
    private Integer countyId;
    private String idtype;
    private String departments;
    private String jobTitle;
    private String descs;
    /**
     * The url and Path fields hold photo locations as the caller gave them; this class never loads
     * or checks them.
     */
    private String urlIDType;
    private String urlIDcard;
    private String urlIDcardFront;
    private String urlIDcardBack;
    private String urlJobTitle;
    private String businessPath;
    private String holdBusinessPath;
    private String facadePath;
    private String waitingAreaPath;
    private String idCardPath;
    /**
     * The bank fields are independent strings; nothing here links one to another or checks its
     * format.
     */
    private String bankName;
    private String bankId;
    private String bankNo;
    private String depositBank;
    private String issuingBank;
    private String bankAccountName;
    private String bankAccountNo;
    private String bankAddress;
    /**
     * Unlike provinceId, these are primitives: an unset bank area reads back as 0 and cannot be
     * told apart from an id of 0.
     */
    private int bankProvinceId;
    private int bankCityId;
    private int bankCountyId;
    /**
     * idNo and the two ID photo URLs are set independently of urlIDcardFront and urlIDcardBack;
     * nothing here copies one pair into the other.
     */
    private String idNo;
    private String idFrontUrl;
    private String idBackUrl;
    /**
     * Dates are kept as strings exactly as set; no parsing or range check happens here.
     */
    private String idSignDate;
    private String idExpiryDate;

    /**
     * The accessors below are plain field reads and writes with no copying or validation, so a
     * caller sees null or 0 for any field never set.
     */
    public String getOrgName() { return orgName; }
    public void setOrgName(String orgName) { this.orgName = orgName; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public Integer getProvinceId() { return provinceId; }
    public void setProvinceId(Integer provinceId) { this.provinceId = provinceId; }
    public Integer getCityId() { return cityId; }
    public void setCityId(Integer cityId) { this.cityId = cityId; }
    public Integer getCountyId() { return countyId; }
    public void setCountyId(Integer countyId) { this.countyId = countyId; }
    public String getIdtype() { return idtype; }
    public void setIdtype(String idtype) { this.idtype = idtype; }
    public String getDepartments() { return departments; }
    public void setDepartments(String departments) { this.departments = departments; }
    public String getJobTitle() { return jobTitle; }
    public void setJobTitle(String jobTitle) { this.jobTitle = jobTitle; }
    public String getDescs() { return descs; }
    public void setDescs(String descs) { this.descs = descs; }
    public String getUrlIDType() { return urlIDType; }
    public void setUrlIDType(String urlIDType) { this.urlIDType = urlIDType; }
    public String getUrlIDcard() { return urlIDcard; }
    public void setUrlIDcard(String urlIDcard) { this.urlIDcard = urlIDcard; }
    public String getUrlIDcardFront() { return urlIDcardFront; }
    public void setUrlIDcardFront(String urlIDcardFront) { this.urlIDcardFront = urlIDcardFront; }
    public String getUrlIDcardBack() { return urlIDcardBack; }
    public void setUrlIDcardBack(String urlIDcardBack) { this.urlIDcardBack = urlIDcardBack; }
    public String getUrlJobTitle() { return urlJobTitle; }
    public void setUrlJobTitle(String urlJobTitle) { this.urlJobTitle = urlJobTitle; }
    public String getBusinessPath() { return businessPath; }
    public void setBusinessPath(String businessPath) { this.businessPath = businessPath; }
    public String getHoldBusinessPath() { return holdBusinessPath; }
    public void setHoldBusinessPath(String holdBusinessPath) { this.holdBusinessPath = holdBusinessPath; }
    public String getFacadePath() { return facadePath; }
    public void setFacadePath(String facadePath) { this.facadePath = facadePath; }
    public String getWaitingAreaPath() { return waitingAreaPath; }
    public void setWaitingAreaPath(String waitingAreaPath) { this.waitingAreaPath = waitingAreaPath; }
    public String getIdCardPath() { return idCardPath; }
    public void setIdCardPath(String idCardPath) { this.idCardPath = idCardPath; }
    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public String getBankId() { return bankId; }
    public void setBankId(String bankId) { this.bankId = bankId; }
    public String getBankNo() { return bankNo; }
    public void setBankNo(String bankNo) { this.bankNo = bankNo; }
    public String getDepositBank() { return depositBank; }
    public void setDepositBank(String depositBank) { this.depositBank = depositBank; }
    public String getIssuingBank() { return issuingBank; }
    public void setIssuingBank(String issuingBank) { this.issuingBank = issuingBank; }
    public String getBankAccountName() { return bankAccountName; }
    public void setBankAccountName(String bankAccountName) { this.bankAccountName = bankAccountName; }
    public String getBankAccountNo() { return bankAccountNo; }
    public void setBankAccountNo(String bankAccountNo) { this.bankAccountNo = bankAccountNo; }
    public String getBankAddress() { return bankAddress; }
    public void setBankAddress(String bankAddress) { this.bankAddress = bankAddress; }
    public int getBankProvinceId() { return bankProvinceId; }
    public void setBankProvinceId(int bankProvinceId) { this.bankProvinceId = bankProvinceId; }
    public int getBankCityId() { return bankCityId; }
    public void setBankCityId(int bankCityId) { this.bankCityId = bankCityId; }
    public int getBankCountyId() { return bankCountyId; }
    public void setBankCountyId(int bankCountyId) { this.bankCountyId = bankCountyId; }
    public String getIdNo() { return idNo; }
    public void setIdNo(String idNo) { this.idNo = idNo; }
    public String getIdFrontUrl() { return idFrontUrl; }
    public void setIdFrontUrl(String idFrontUrl) { this.idFrontUrl = idFrontUrl; }
    public String getIdBackUrl() { return idBackUrl; }
    public void setIdBackUrl(String idBackUrl) { this.idBackUrl = idBackUrl; }
    public String getIdSignDate() { return idSignDate; }
    public void setIdSignDate(String idSignDate) { this.idSignDate = idSignDate; }
    public String getIdExpiryDate() { return idExpiryDate; }
    public void setIdExpiryDate(String idExpiryDate) { this.idExpiryDate = idExpiryDate; }

    /**
     * Lets callers build an empty object and fill it through the setters; every field starts null
     * or 0.
     */
    public AutUserInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The stream carries no field
     * names, so a field added to one method but not the other shifts every later read; for
     * example, bankProvinceId would then read bytes meant for a string.
     */
    protected AutUserInfo(Parcel in) {
        orgName = in.readString();
        phone = in.readString();
        address = in.readString();
        // readValue returns null when writeValue stored null, so a missing area stays missing
        // instead of becoming 0.
        provinceId = (Integer) in.readValue(Integer.class.getClassLoader());
        cityId = (Integer) in.readValue(Integer.class.getClassLoader());
        countyId = (Integer) in.readValue(Integer.class.getClassLoader());
        idtype = in.readString();
        departments = in.readString();
        jobTitle = in.readString();
        descs = in.readString();
        urlIDType = in.readString();
        urlIDcard = in.readString();
        urlIDcardFront = in.readString();
        urlIDcardBack = in.readString();
        urlJobTitle = in.readString();
        businessPath = in.readString();
        holdBusinessPath = in.readString();
        facadePath = in.readString();
        waitingAreaPath = in.readString();
        idCardPath = in.readString();
        bankName = in.readString();
        bankId = in.readString();
        bankNo = in.readString();
        depositBank = in.readString();
        issuingBank = in.readString();
        bankAccountName = in.readString();
        bankAccountNo = in.readString();
        bankAddress = in.readString();
        // Plain readInt matches the writeInt calls used for the primitive bank area ids.
        bankProvinceId = in.readInt();
        bankCityId = in.readInt();
        bankCountyId = in.readInt();
        // The identity fields come last on both sides; keep this tail in the same order as
        // writeToParcel.
        idNo = in.readString();
        idFrontUrl = in.readString();
        idBackUrl = in.readString();
        idSignDate = in.readString();
        idExpiryDate = in.readString();
    }

    /**
     * flags is not used because every field is a String, an Integer or an int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these 36 writes (30 strings, 3 nullable Integers, 3 ints) is the whole wire
        // format shared with the Parcel constructor; change both together.
        dest.writeString(orgName);
        dest.writeString(phone);
        dest.writeString(address);
        // writeValue is used for the nullable Integers because writeInt takes an int, and unboxing
        // a null Integer would throw a NullPointerException.
        dest.writeValue(provinceId);
        dest.writeValue(cityId);
        dest.writeValue(countyId);
        dest.writeString(idtype);
        dest.writeString(departments);
        dest.writeString(jobTitle);
        dest.writeString(descs);
        dest.writeString(urlIDType);
        dest.writeString(urlIDcard);
        dest.writeString(urlIDcardFront);
        dest.writeString(urlIDcardBack);
        dest.writeString(urlJobTitle);
        dest.writeString(businessPath);
        dest.writeString(holdBusinessPath);
        dest.writeString(facadePath);
        dest.writeString(waitingAreaPath);
        dest.writeString(idCardPath);
        dest.writeString(bankName);
        dest.writeString(bankId);
        dest.writeString(bankNo);
        dest.writeString(depositBank);
        dest.writeString(issuingBank);
        dest.writeString(bankAccountName);
        dest.writeString(bankAccountNo);
        dest.writeString(bankAddress);
        // Primitive ints, so an unset bank area is written as 0.
        dest.writeInt(bankProvinceId);
        dest.writeInt(bankCityId);
        dest.writeInt(bankCountyId);
        dest.writeString(idNo);
        dest.writeString(idFrontUrl);
        dest.writeString(idBackUrl);
        dest.writeString(idSignDate);
        dest.writeString(idExpiryDate);
    }

    /**
     * Returning 0 means the parcel holds no file descriptors, which holds because every field is a
     * string or a number.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs a public static CREATOR field; createFromParcel delegates to the Parcel
     * constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<AutUserInfo> CREATOR = new Creator<AutUserInfo>() {
        @Override
        public AutUserInfo createFromParcel(Parcel in) {
            return new AutUserInfo(in);
        }

        @Override
        public AutUserInfo[] newArray(int size) {
            return new AutUserInfo[size];
        }
    };
}
