/*
 * Holds one registration audit result, an int status plus a remarks string, through plain getters
 * and setters that do no checking.
 */
package com.lanvilix.zhenlian.driver.bean;

public class AuditInfo {

    private int driverRegistStatus;
    private String remarks;

    public int getDriverRegistStatus() {
        return driverRegistStatus;
    }

    public void setDriverRegistStatus(int driverRegistStatus) {
        this.driverRegistStatus = driverRegistStatus;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
