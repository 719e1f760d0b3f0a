/*
 * Plain mutable holder for push registration data: a registration id, a device name and model, a
 * system type, an OEM app id, the owning user id and a count. Each field has a matching getter and
 * setter with no checks.
 */
package com.lanvilix.zhenlian.user.setting.bean;

public class PushInfo {

    /**
     * Unset ints and the long userId stay 0 and the strings stay null. Nothing here fills in
     * defaults or validates values.
     */
    private int num;

    private String registerId;

    private String device;

    private int systemType;

    private int oemAppid;

    private String deviceModel;

    private long userId;



    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getRegisterId() {
        return registerId;
    }

    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public int getSystemType() {
        return systemType;
    }

    public void setSystemType(int systemType) {
        this.systemType = systemType;
    }

    public int getOemAppid() {
        return oemAppid;
    }

    public void setOemAppid(int oemAppid) {
        this.oemAppid = oemAppid;
    }


}
