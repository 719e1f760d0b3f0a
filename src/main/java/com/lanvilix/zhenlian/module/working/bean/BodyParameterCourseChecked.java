/*
 * Request body for checking a course detail, either by activation code or by phone plus SMS code,
 * and Parcelable so it can travel between Android components. The constructor chosen decides the
 * flag passed to BaseReqBody, and clean empties the fields so one instance can be reused.
 */
package com.lanvilix.zhenlian.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;

public class BodyParameterCourseChecked extends BaseReqBody implements Parcelable {

    public String detailId;
    public String activeCode;
    public String phone;
    public String code;//短信验证码

    public String type;

    /**
     * Reads the five strings in exactly the order writeToParcel writes them; changing one order
     * without the other shifts every value into the wrong field.
     */
    public BodyParameterCourseChecked(Parcel in) {
        detailId = in.readString();
        activeCode = in.readString();
        phone = in.readString();
        code = in.readString();
        type = in.readString();
    }

    public static final Creator<BodyParameterCourseChecked> CREATOR = new Creator<BodyParameterCourseChecked>() {
        @Override
        public BodyParameterCourseChecked createFromParcel(Parcel in) {
            return new BodyParameterCourseChecked(in);
        }

        @Override
        public BodyParameterCourseChecked[] newArray(int size) {
            return new BodyParameterCourseChecked[size];
        }
    };

    public BodyParameterCourseChecked() {
        // The no-argument form passes false to the base class, while both field-setting
        // constructors pass true.
        super(false);
    }

    public BodyParameterCourseChecked(String detailId, String activeCode) {
        super(true);
        this.detailId = detailId;
        this.activeCode = activeCode;
    }
    public BodyParameterCourseChecked(String detailId,String phone,String code) {
        super(true);
        this.detailId = detailId;
        this.phone = phone;
        this.code = code;
    }

    /**
     * Clears every field except type, so a type set earlier survives a clean and is still sent or
     * parcelled.
     */
    public void clean() {
        detailId = null;
        activeCode = null;
        phone= null;
        code= null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(detailId);
        dest.writeString(activeCode);
        dest.writeString(phone);
        dest.writeString(code);
        dest.writeString(type);
    }
}
