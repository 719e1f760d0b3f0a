/*
 * Bean of payment parameters: an int status plus the strings appid, sign, partnerid, prepayid,
 * noncestr, timestamp and package. fastjson binds it to JSON through its getters and setters.
 */
package com.lanvilix.zhenlian.user.wallet.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class PayInfo {
    private int yaobaPayStatus;
    private String appid;
    private String sign;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * timestamp is a String, so it passes through as text with no numeric conversion.
     */
    private String timestamp;
    private String packageX;

    public int getYaobaPayStatus() {
        return yaobaPayStatus;
    }

    public void setYaobaPayStatus(int yaobaPayStatus) {
        this.yaobaPayStatus = yaobaPayStatus;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @JSONField(name = "package")
    public String getPackageX() {
        return packageX;
    }

    @JSONField(name = "package")
    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }
}
