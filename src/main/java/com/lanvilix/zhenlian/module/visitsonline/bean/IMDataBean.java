package com.lanvilix.zhenlian.module.visitsonline.bean;

/**
 * Chat account of the doctor, with department and clinic name.
 */
public class IMDataBean {
    private String imUserId;
    private String imToken;
    private String keShi;
    private String orgName;

    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public String getImToken() {
        return imToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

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
