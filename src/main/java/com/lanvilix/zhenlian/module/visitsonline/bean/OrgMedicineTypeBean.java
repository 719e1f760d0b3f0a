/*
 * Carries only the display name of one medicine type, which is null until it is set.
 */
package com.lanvilix.zhenlian.module.visitsonline.bean;

/**
 * A kind of medicine the clinic's pharmacy dispenses.
 */
public class OrgMedicineTypeBean {
    private String fullName;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
}
