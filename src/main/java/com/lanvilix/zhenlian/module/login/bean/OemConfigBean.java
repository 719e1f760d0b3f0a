package com.lanvilix.zhenlian.module.login.bean;

public class OemConfigBean {
    private String servicePhone;
    private String copyrightMassage;
    private String certificate;
    private String record;
    private String logo;
    private String wxPublicName;

    /**
     * Getters return the stored reference as it is and setters accept null, so none of the six
     * values has a default; each stays null until it is set.
     */
    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public String getCopyrightMassage() {
        return copyrightMassage;
    }

    public void setCopyrightMassage(String copyrightMassage) {
        this.copyrightMassage = copyrightMassage;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getWxPublicName() {
        return wxPublicName;
    }

    public void setWxPublicName(String wxPublicName) {
        this.wxPublicName = wxPublicName;
    }
}
