/*
 * Holds one organisation record and carries it between components as a Parcelable: its id, names,
 * contact phone, photo paths, area ids, type name, address and a subject string. writeToParcel and
 * the Parcel constructor share one fixed field order, which is the only thing that links the two
 * sides. CREATOR is how the framework rebuilds an instance. The accessors copy nothing and check
 * nothing.
 */
package com.lanvilix.zhenlian.user.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrgResultBean implements Parcelable {
    /**
     * A long, written with writeLong and read with readLong; an unset id is 0.
     */
    private long id;
    private String orgName;
    private String phone;
    private String userName;
    private String businessPath;
    private String holdBusinessPath;
    private String facadePath;
    private String waitingAreaPath;
    private String idCardPath;
    /**
     * Unlike AutUserInfo's nullable area ids, these are ints, so a missing area reads as 0 and
     * cannot be told apart from an id of 0.
     */
    private int provinceId;
    private int cityId;
    private int countyId;
    /**
     * A display name stored as given; nothing here relates it to a type id.
     */
    private String clinicOrgTypeName;
    private String orgAddress;
    private String subject;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBusinessPath() {
        return businessPath;
    }

    public void setBusinessPath(String businessPath) {
        this.businessPath = businessPath;
    }

    public String getHoldBusinessPath() {
        return holdBusinessPath;
    }

    public void setHoldBusinessPath(String holdBusinessPath) {
        this.holdBusinessPath = holdBusinessPath;
    }

    public String getFacadePath() {
        return facadePath;
    }

    public void setFacadePath(String facadePath) {
        this.facadePath = facadePath;
    }

    public String getWaitingAreaPath() {
        return waitingAreaPath;
    }

    public void setWaitingAreaPath(String waitingAreaPath) {
        this.waitingAreaPath = waitingAreaPath;
    }

    public String getIdCardPath() {
        return idCardPath;
    }

    public void setIdCardPath(String idCardPath) {
        this.idCardPath = idCardPath;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCountyId() {
        return countyId;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public String getClinicOrgTypeName() {
        return clinicOrgTypeName;
    }

    public void setClinicOrgTypeName(String clinicOrgTypeName) {
        this.clinicOrgTypeName = clinicOrgTypeName;
    }

    public String getOrgAddress() {
        return orgAddress;
    }

    public void setOrgAddress(String orgAddress) {
        this.orgAddress = orgAddress;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Empty constructor for filling through setters; all strings start null and all numbers 0.
     */
    public OrgResultBean() {
    }

    /**
     * Reads in writeToParcel's order: a long, eight strings, three ints, then three strings.
     * Moving a field on one side only would, for example, make provinceId read bytes written for a
     * string.
     */
    protected OrgResultBean(Parcel in) {
        id = in.readLong();
        orgName = in.readString();
        phone = in.readString();
        userName = in.readString();
        businessPath = in.readString();
        holdBusinessPath = in.readString();
        facadePath = in.readString();
        waitingAreaPath = in.readString();
        idCardPath = in.readString();
        provinceId = in.readInt();
        cityId = in.readInt();
        countyId = in.readInt();
        clinicOrgTypeName = in.readString();
        orgAddress = in.readString();
        subject = in.readString();
    }

    /**
     * flags is not used: every field is a number or a string, and null strings survive writeString
     * and readString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(orgName);
        dest.writeString(phone);
        dest.writeString(userName);
        dest.writeString(businessPath);
        dest.writeString(holdBusinessPath);
        dest.writeString(facadePath);
        dest.writeString(waitingAreaPath);
        dest.writeString(idCardPath);
        dest.writeInt(provinceId);
        dest.writeInt(cityId);
        dest.writeInt(countyId);
        dest.writeString(clinicOrgTypeName);
        dest.writeString(orgAddress);
        dest.writeString(subject);
    }

    /**
     * Returning 0 tells the framework there are no file descriptors inside.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required public static CREATOR; createFromParcel calls the Parcel constructor, and newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<OrgResultBean> CREATOR = new Creator<OrgResultBean>() {
        @Override
        public OrgResultBean createFromParcel(Parcel in) {
            return new OrgResultBean(in);
        }

        @Override
        public OrgResultBean[] newArray(int size) {
            return new OrgResultBean[size];
        }
    };
}
