/*
 * Holds device and client details for push registration: model, name, register id, an activity
 * count, a system type, an oemAppid and a user id. Every field has a getter and setter with no
 * checks, so unset strings stay null and unset numbers stay 0.
 */
package com.example.administrator.myapplication.bean;

public class PushInfo {
    //手机型号
    private String deviceModel;
    //段时间内用户操作(打开，关闭数)
    private int num;
    //客户端注册id
    private String registerId;
    //设备名
    private String device;
    //系统类型
    private int systemType;
    //客户端type
    private int oemAppid;

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    /**
     * Stored as a long, unlike the int fields, and defaults to 0 until set.
     */
    private long userId;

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
