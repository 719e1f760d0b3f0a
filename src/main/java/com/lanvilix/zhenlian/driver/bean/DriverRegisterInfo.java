/*
 * Carries one driver's registration data as a single mutable object: account and city identifiers,
 * personal details, four image files, vehicle details and two long date values. The two document
 * types each have a separate image field for the back side. Each setter stores its argument
 * exactly as given, with no validation, so null files or strings pass through unchanged.
 */
package com.lanvilix.zhenlian.driver.bean;

import java.io.File;

/**
 * 注册信息
 */
public class DriverRegisterInfo {
    /**
     * Kept as a plain String; nothing in this class checks its format or whether it is empty.
     */
    private String uid;
    private String cityCode;
    /**
     * Only a File reference is held; this class never opens or reads the image, so whether the
     * file exists is left to the code that uses it.
     */
    private File picOfDriverLicence;
    private File picOfDriverLicenceBack;
    private String name;
    private String idCard;
    //领证日期
    private long firstDraw;
    private File picOfDriverPermit;
    private File picOfDriverPermitBack;
    //车型
    private String carStyle;
    //牌照号码
    private String plateNumber;
    // 车主姓名
    private String carOwner;
    // 注册时间
    private long carRegistDate;
    /**
     * Held apart from cityCode; nothing here keeps the two consistent, so both need setting when
     * the city changes.
     */
    private String city;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public File getPicOfDriverLicence() {
        return picOfDriverLicence;
    }

    public void setPicOfDriverLicence(File picOfDriverLicence) {
        this.picOfDriverLicence = picOfDriverLicence;
    }

    public File getPicOfDriverLicenceBack() {
        return picOfDriverLicenceBack;
    }

    public void setPicOfDriverLicenceBack(File picOfDriverLicenceBack) {
        this.picOfDriverLicenceBack = picOfDriverLicenceBack;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    /**
     * Returns 0 if the setter was never called, because a long field defaults to zero;
     * getCarRegistDate behaves the same way.
     */
    public long getFirstDraw() {
        return firstDraw;
    }

    public void setFirstDraw(long firstDraw) {
        this.firstDraw = firstDraw;
    }

    public File getPicOfDriverPermit() {
        return picOfDriverPermit;
    }

    public void setPicOfDriverPermit(File picOfDriverPermit) {
        this.picOfDriverPermit = picOfDriverPermit;
    }

    public File getPicOfDriverPermitBack() {
        return picOfDriverPermitBack;
    }

    public void setPicOfDriverPermitBack(File picOfDriverPermitBack) {
        this.picOfDriverPermitBack = picOfDriverPermitBack;
    }

    public String getCarStyle() {
        return carStyle;
    }

    public void setCarStyle(String carStyle) {
        this.carStyle = carStyle;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getCarOwner() {
        return carOwner;
    }

    public void setCarOwner(String carOwner) {
        this.carOwner = carOwner;
    }

    public long getCarRegistDate() {
        return carRegistDate;
    }

    public void setCarRegistDate(long carRegistDate) {
        this.carRegistDate = carRegistDate;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
