package com.lanvilix.zhenlian.module.patients.bean;

import java.io.Serializable;

public class TitlePrescriptionBean implements Serializable {
    private String title;
    private String prescription;
    private String name;

    public TitlePrescriptionBean(String title, String prescription, String name) {
        this.title = title;
        this.prescription = prescription;
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrescription() {
        return prescription;
    }

    public void setPrescription(String prescription) {
        this.prescription = prescription;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
