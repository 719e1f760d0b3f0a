/*
 * Holds a user's session data in one object: token strings with a response code and message,
 * integer flags for the user's roles and account status, phone and login details, the current
 * order and driver registration state, and nested balance, car, weixin_info and perfect_obj
 * objects. Callers fill it through setters, and setOrderId also resets orderStatus when the id is
 * empty. It moves between Android components as a Parcelable. writeToParcel writes the fields in a
 * fixed order, the Parcel constructor reads them back in that same order, and CREATOR lets the
 * framework rebuild single instances and arrays.
 */
package com.lanvilix.zhenlian.user.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanvilix.zhenlian.driver.bean.CarInfo;
import com.lanvilix.zhenlian.user.wallet.bean.UserBalance;

/**
 * Any field added to this class must be written in writeToParcel and read in the Parcel
 * constructor at the same position. Otherwise every later field is read from the wrong bytes.
 */
public class UserTokenBean implements Parcelable {

    private String access_token;
    private String refresh_token;
    private String scope;
    private String token_type;
    /**
     * Stored as a String, not a number, and parceled with writeString and readString.
     */
    private String expires_in;
    private int code;
    private String message;
    /**
     * 是否医生用户
     */
    private int is_online_doctor;
    /**
     * 是否完成个人信息
     */
    private int is_online_perfect;
    private String phone;
    private String loginName;
    private String orderId;
    private int driverRegistStatus;
    private int orderStatus;
    private CarInfo carInfo;
    public PerfectObj getPerfect_obj() {
        return perfect_obj;
    }

    public void setPerfect_obj(PerfectObj perfect_obj) {
        this.perfect_obj = perfect_obj;
    }

    /**
     * Parceled with writeSerializable rather than writeParcelable, so PerfectObj must implement
     * Serializable for writeToParcel to compile.
     */
    private PerfectObj perfect_obj;

    public String getQr_online_url() {
        return qr_online_url;
    }

    public void setQr_online_url(String qr_online_url) {
        this.qr_online_url = qr_online_url;
    }

    private String qr_online_url;


    /**
     * Parceled as a single byte, 1 for true and 0 for false; any nonzero byte reads back as true.
     */
    private boolean isCheckDoctor;

    public boolean isCheckDoctor() {
        return isCheckDoctor;
    }

    public void setCheckDoctor(boolean checkDoctor) {
        isCheckDoctor = checkDoctor;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setDriverRegistStatus(int driverRegistStatus) {
        this.driverRegistStatus = driverRegistStatus;
    }

    public String getUserId() {
        return userId;
    }

    public int getIs_bind_need_activate() {
        return is_bind_need_activate;
    }

    public void setIs_bind_need_activate(int is_bind_need_activate) {
        this.is_bind_need_activate = is_bind_need_activate;
    }

    private String userId;
    private int is_bind_need_activate;
    private String qr_url;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    /**
     * Writes the same mUserBalance field as setUserBalance below, so either setter replaces the
     * value returned by both getUserBalance and getmUserBalance.
     */
    public void setmUserBalance(UserBalance mUserBalance) {
        this.mUserBalance = mUserBalance;
    }

    public String getScope() {
        return scope;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public UserBalance getUserBalance() {
        return mUserBalance;
    }

    public void setUserBalance(UserBalance userBalance) {
        this.mUserBalance = userBalance;
    }
    /**
     * Stores the id even when it is null or empty. In that case orderStatus is also forced to 0:
     * with orderStatus 3, setOrderId("") leaves orderStatus 0. A non-empty id leaves orderStatus
     * as it was, so callers set the status separately.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
        // No current order: reset the order status
        if (TextUtils.isEmpty(orderId)) {
            // Runs after orderId is assigned. A setOrderStatus call made after setOrderId(null)
            // overrides this reset.
            setOrderStatus(0);
        }
    }

    public CarInfo getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(CarInfo carInfo) {
        this.carInfo = carInfo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    //用户余额
    private UserBalance mUserBalance;

    public int getDriverRegistStatus() {
        return driverRegistStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getIs_patrol_doctor() {
        return is_patrol_doctor;
    }

    public void setIs_patrol_doctor(int is_patrol_doctor) {
        this.is_patrol_doctor = is_patrol_doctor;
    }

    /**
     * 是否巡诊医生
     */
    private int is_patrol_doctor;

    public UserBalance getmUserBalance() {
        return mUserBalance;
    }

    public String getQr_url() {
        return qr_url;
    }

    public void setQr_url(String qr_url) {
        this.qr_url = qr_url;
    }

    /**
     * 个人信息是否完善
     */

    private int is_perfect;
    public int getIs_perfect() {
        return is_perfect;
    }

    public void setIs_perfect(int is_perfect) {
        this.is_perfect = is_perfect;
    }
    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    /**
     * 是否签约
     */
    private int is_sign;

    public int getIs_pharmacy_owner() {
        return is_pharmacy_owner;
    }

    public void setIs_pharmacy_owner(int is_pharmacy_owner) {
        this.is_pharmacy_owner = is_pharmacy_owner;
    }

    /**
     * 是否是药房门主
     */
    private int is_pharmacy_owner;

    public int getIs_clinic_owner() {
        return is_clinic_owner;
    }

    public void setIs_clinic_owner(int is_clinic_owner) {
        this.is_clinic_owner = is_clinic_owner;
    }

    /**
     * 是否是诊所门主
     */
    private int is_clinic_owner;

    public WeixinInfoBean getWeixin_info() {
        return weixin_info;
    }

    public void setWeixin_info(WeixinInfoBean weixin_info) {
        this.weixin_info = weixin_info;
    }

    private WeixinInfoBean weixin_info;

    public int getIs_need_activate() {
        return is_need_activate;
    }

    public void setIs_need_activate(int is_need_activate) {
        this.is_need_activate = is_need_activate;
    }

    /**
     * 是否还需要激活
     */

    private int is_need_activate;

    public int getIs_online_doctor() {
        return is_online_doctor;
    }

    public void setIs_online_doctor(int is_online_doctor) {
        this.is_online_doctor = is_online_doctor;
    }

    public int getIs_online_perfect() {
        return is_online_perfect;
    }

    public void setIs_online_perfect(int is_online_perfect) {
        this.is_online_perfect = is_online_perfect;
    }

    /**
     * Leaves every int at 0, isCheckDoctor false and every reference null until setters run. Those
     * are the same values setOrderId uses as the "no order" state.
     */
    public UserTokenBean() {

    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format that the Parcel constructor reads back.
        // Strings may be null, and writeString records null so that readString returns null.
        dest.writeString(this.access_token);
        dest.writeString(this.refresh_token);
        dest.writeString(this.scope);
        dest.writeString(this.token_type);
        dest.writeString(this.expires_in);
        dest.writeInt(this.code);
        dest.writeString(this.message);
        dest.writeInt(this.is_online_doctor);
        dest.writeInt(this.is_online_perfect);
        dest.writeInt(this.is_patrol_doctor);
        dest.writeString(this.qr_url);
        dest.writeInt(this.is_perfect);
        dest.writeInt(this.is_sign);
        dest.writeInt(this.is_pharmacy_owner);
        dest.writeInt(this.is_clinic_owner);
        dest.writeInt(this.is_need_activate);
        // writeParcelable records the object's class name before its contents, or a null marker if
        // weixin_info is null. The reader needs a class loader to resolve that name.
        dest.writeParcelable(this.weixin_info, flags);
        dest.writeString(this.phone);
        dest.writeString(this.loginName);
        dest.writeString(this.orderId);
        dest.writeInt(this.driverRegistStatus);
        dest.writeString(this.userId);
        dest.writeInt(this.is_bind_need_activate);
        // The balance is written by its own Parcelable implementation, placed after
        // is_bind_need_activate and before orderStatus.
        dest.writeParcelable(this.mUserBalance, flags);
        dest.writeInt(this.orderStatus);
        dest.writeParcelable(this.carInfo, flags);
        // A boolean has no direct int-style write here, so it is packed into one byte.
        dest.writeByte(this.isCheckDoctor ? (byte) 1 : (byte) 0);
        // Serialized with Java serialization inside the parcel, which is heavier than the
        // Parcelable writes used for the other nested objects.
        dest.writeSerializable(this.perfect_obj);
        dest.writeString(this.qr_online_url);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Each read consumes the next
     * value, so moving a single line misassigns every field after it.
     */
    public UserTokenBean(Parcel in) {
        this.access_token = in.readString();
        this.refresh_token = in.readString();
        this.scope = in.readString();
        this.token_type = in.readString();
        this.expires_in = in.readString();
        this.code = in.readInt();
        this.message = in.readString();
        this.is_online_doctor = in.readInt();
        this.is_online_perfect = in.readInt();
        this.is_patrol_doctor = in.readInt();
        this.qr_url = in.readString();
        this.is_perfect = in.readInt();
        this.is_sign = in.readInt();
        this.is_pharmacy_owner = in.readInt();
        this.is_clinic_owner = in.readInt();
        this.is_need_activate = in.readInt();
        // The class loader of WeixinInfoBean is passed so the class name recorded by
        // writeParcelable can be resolved. A null that was written comes back as null.
        this.weixin_info = in.readParcelable(WeixinInfoBean.class.getClassLoader());
        this.phone = in.readString();
        this.loginName = in.readString();
        this.orderId = in.readString();
        this.driverRegistStatus = in.readInt();
        this.userId = in.readString();
        this.is_bind_need_activate = in.readInt();
        this.mUserBalance = in.readParcelable(UserBalance.class.getClassLoader());
        this.orderStatus = in.readInt();
        this.carInfo = in.readParcelable(CarInfo.class.getClassLoader());
        // Turns the byte written above back into a boolean: 0 gives false, anything else gives
        // true.
        this.isCheckDoctor = in.readByte() != 0;
        // readSerializable returns a Serializable, so the cast is needed. It yields null if null
        // was written.
        this.perfect_obj = (PerfectObj) in.readSerializable();
        this.qr_online_url = in.readString();
    }

    /**
     * Android looks up a static field named CREATOR to rebuild Parcelable objects, so this field's
     * name and modifiers cannot change.
     */
    public static final Parcelable.Creator<UserTokenBean> CREATOR = new Parcelable.Creator<UserTokenBean>() {
        @Override
        public UserTokenBean createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which holds the read order.
            return new UserTokenBean(source);
        }

        @Override
        public UserTokenBean[] newArray(int size) {
            // Returns an array whose slots are all null; the framework fills them with objects
            // from createFromParcel.
            return new UserTokenBean[size];
        }
    };
}
