/*
 * Holds WeChat binding settings: whether the official account is followed, the account's name and
 * QR code, two WeChatSubscriptioEntity objects, and the switches for following the account and for
 * WeChat authorized login.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class WxBindEntity {

    /**
     * 是否关注公众号
     */
    private int isAttention = 1;

    private String publicName;

    private String publicQrCode;

    /**
     * publicObj and openObj are public fields as well as having accessors, so callers can read or
     * replace them either way; both start null.
     */
    public WeChatSubscriptioEntity publicObj;

    public WeChatSubscriptioEntity getPublicObj() {
        return publicObj;
    }

    /**
     * isAttention starts at 1, not the int default of 0, so an object built without this value
     * reports 1.
     */
    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public String getPublicName() {
        return publicName;
    }

    public void setPublicName(String publicName) {
        this.publicName = publicName;
    }

    public String getPublicQrCode() {
        return publicQrCode;
    }

    public void setPublicQrCode(String publicQrCode) {
        this.publicQrCode = publicQrCode;
    }

    public void setPublicObj(WeChatSubscriptioEntity publicObj) {
        this.publicObj = publicObj;
    }

    public WeChatSubscriptioEntity openObj;

    public WeChatSubscriptioEntity getOpenObj() {
        return openObj;
    }

    public void setOpenObj(WeChatSubscriptioEntity openObj) {
        this.openObj = openObj;
    }

    /**
     * 关注公众号开关
     */
    private int publicEnable;

    /**
     * 微信授权登录开关
     */
    private int openEnable;

    /**
     * publicEnable and openEnable are 0 until set, unlike isAttention.
     */
    public int getPublicEnable() {
        return publicEnable;
    }

    public void setPublicEnable(int publicEnable) {
        this.publicEnable = publicEnable;
    }

    public int getOpenEnable() {
        return openEnable;
    }

    public void setOpenEnable(int openEnable) {
        this.openEnable = openEnable;
    }
}
