package com.lanvilix.zhenlian.module.visitsonline.bean;

/**
 * Certification and signature image of the doctor who reviews prescriptions.
 */
public class ExaminerEntity {
    private int authType;
    private String signImg;

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public String getSignImg() {
        return signImg;
    }

    public void setSignImg(String signImg) {
        this.signImg = signImg;
    }
}
