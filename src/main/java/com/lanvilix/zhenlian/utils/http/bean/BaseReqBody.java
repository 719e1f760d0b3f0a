/*
 * Carries request parameters as public fields, with numbers held as boxed types so that unset
 * values stay null. The default constructor pre-fills user and organization identity from
 * UserManager, while the boolean constructor can skip that step. Parcelable support writes every
 * field in a fixed order, and the Parcel constructor reads them back in the same order, so the
 * body can pass between Android components.
 */
package com.lanvilix.zhenlian.utils.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.session.UserManager;

public class BaseReqBody implements Parcelable {

    /**
     * userid and userId receive the same user id in the pre-filling constructor.
     */
    public Integer userid;
    public Integer userId;
    //独立诊所id，来自于登入信息
    public Long orgId;
    //独立诊所名,来自于登入信息
    public String orgName;

    public String vcode;
    public String phone;
    public String sex;
    public String name;
    public String userName;
    public String birthday;
    public String address;
    public String avatar;
    public String password;

    public String orgAddress;

    public String orderId;
    public String orderNo;
    public Integer orderStatus;

    public Integer type;
    public Integer createUserId;

    public String startTime;
    public String endTime;
    public String keyWord;
    public String searchKeyWord;//搜索关键字

    public Integer status;
    public Integer isDel;

    public String title;
    public String content;

    public String medicineId;
    public Integer version;

    public String isPay;

    public Integer showEntrance;

    //共享机构id字段
    public Integer sharedOrgId;
    //共享机构名称
    public String sharedOrgName;
    //共享机构电话
    public String sharedOrgPhone;

    public Integer provinceId;//省
    public Integer cityId;//市
    public Integer countyId;//县


    /**
     * Coordinates are boxed Doubles, so an absent location stays null rather than 0.0.
     */
    public Double longitude;
    public Double latitude;
    public Integer prescriptionStatus;//处方状态
    public Integer institutionId;//机构id

    /**
     * Same as BaseReqBody(false): the identity fields are filled from the current session.
     */
    public BaseReqBody(){
        this(false);
    }

    /**
     * With empty false, reads the id and user name from UserManager's user info and the id and org
     * name from its org info, so both objects must be non-null at this point. With empty true, no
     * field is set.
     */
    public BaseReqBody(boolean empty) {
        if (!empty) {
            this.userid = UserManager.getInstance().getUserInfo().getId();
            this.userId = UserManager.getInstance().getUserInfo().getId();
            this.userName = UserManager.getInstance().getUserInfo().getUserName();
            this.orgId = UserManager.getInstance().getOrgInfo().getId();
            this.orgName = UserManager.getInstance().getOrgInfo().getOrgName();
        }
    }

    /**
     * No file descriptors are written, so this returns 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order matters here. Nullable boxed numbers use writeValue, which records a type tag and
     * allows null, and strings use writeString. A new field must be added at the same position
     * here and in BaseReqBody(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.userid);
        dest.writeValue(this.userId);
        dest.writeValue(this.orgId);
        dest.writeString(this.orgName);
        dest.writeString(this.orgAddress);
        dest.writeString(this.vcode);
        dest.writeString(this.phone);
        dest.writeString(this.sex);
        dest.writeString(this.name);
        dest.writeString(this.userName);
        dest.writeString(this.birthday);
        dest.writeString(this.address);
        dest.writeString(this.avatar);
        dest.writeString(this.password);
        dest.writeString(this.orderId);
        dest.writeString(this.orderNo);
        dest.writeValue(this.orderStatus);
        dest.writeValue(this.type);
        dest.writeValue(this.createUserId);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.keyWord);
        dest.writeString(this.searchKeyWord);
        dest.writeValue(this.status);
        dest.writeValue(this.isDel);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.medicineId);
        dest.writeValue(this.version);
        dest.writeString(this.isPay);
        dest.writeValue(this.showEntrance);
        dest.writeValue(this.sharedOrgId);
        dest.writeString(this.sharedOrgName);
        dest.writeString(this.sharedOrgPhone);
        dest.writeValue(this.provinceId);
        dest.writeValue(this.cityId);
        dest.writeValue(this.countyId);
        dest.writeValue(this.longitude);
        dest.writeValue(this.latitude);
        dest.writeValue(this.prescriptionStatus);
        dest.writeValue(this.institutionId);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Each cast relies on its writeValue slot
     * holding the matching boxed type, for example orgId as Long and longitude as Double.
     */
    public BaseReqBody(Parcel in) {
        this.userid = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orgId = (Long) in.readValue(Long.class.getClassLoader());
        this.orgName = in.readString();
        this.orgAddress = in.readString();
        this.vcode = in.readString();
        this.phone = in.readString();
        this.sex = in.readString();
        this.name = in.readString();
        this.userName = in.readString();
        this.birthday = in.readString();
        this.address = in.readString();
        this.avatar = in.readString();
        this.password = in.readString();
        this.orderId = in.readString();
        this.orderNo = in.readString();
        this.orderStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.createUserId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.keyWord = in.readString();
        this.searchKeyWord = in.readString();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isDel = (Integer) in.readValue(Integer.class.getClassLoader());
        this.title = in.readString();
        this.content = in.readString();
        this.medicineId = in.readString();
        this.version = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isPay = in.readString();
        this.showEntrance = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sharedOrgId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sharedOrgName = in.readString();
        this.sharedOrgPhone = in.readString();
        this.provinceId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cityId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.countyId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.prescriptionStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.institutionId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Rebuilds bodies for Parcel and Intent readers. It always creates a plain BaseReqBody, so a
     * ReqBodyEmpty comes back as its base type.
     */
    public static final Parcelable.Creator<BaseReqBody> CREATOR = new Parcelable.Creator<BaseReqBody>() {
        @Override
        public BaseReqBody createFromParcel(Parcel source) {
            return new BaseReqBody(source);
        }

        @Override
        public BaseReqBody[] newArray(int size) {
            return new BaseReqBody[size];
        }
    };
}
