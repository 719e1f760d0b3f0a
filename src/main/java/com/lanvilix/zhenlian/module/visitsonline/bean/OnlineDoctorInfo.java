package com.lanvilix.zhenlian.module.visitsonline.bean;

/**
 * Department and clinic of the doctor taking online consultations.
 */
public class OnlineDoctorInfo {
    private String keShi;
    private String orgName;

    public String getKeShi() {
        return keShi;
    }

    public void setKeShi(String keShi) {
        this.keShi = keShi;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
