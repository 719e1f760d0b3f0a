package com.lanvilix.zhenlian.module.patients.bean;

import java.io.Serializable;

public class TitlePrescriptionBean implements Serializable {
    private String title;
    private String prescription;
    private String name;

    /** Callers pass the tab title, the prescription's name, then its medicine type (e.g. "敷贴", "敷贴处方", "中药敷贴"). */
    public TitlePrescriptionBean(String title, String name, String prescription) {
        this.title = title;
        this.name = name;
        this.prescription = prescription;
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
