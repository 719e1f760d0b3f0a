package com.lanvilix.zhenlian.module.visitsonline.bean;

/**
 * A doctor's certification; auditStatus 0 under review, 1 passed, 2 refused.
 */
public class DoctorAutBean {
    private int auditStatus;

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }
}
