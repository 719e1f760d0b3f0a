/*
 * Holds one row with the same four fields as AccountMoneyBean (org id, sub-org id, name and
 * amount) as a separate type, with plain getters and setters.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class AccountMoneyPurchaseBean {

    private long orgId;
    private long subOrgId;
    private String orgName;
    /**
     * A double, so amounts that look exact in decimal may not be stored exactly.
     */
    private double accountMoney;

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public long getSubOrgId() {
        return subOrgId;
    }

    public void setSubOrgId(long subOrgId) {
        this.subOrgId = subOrgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public double getAccountMoney() {
        return accountMoney;
    }

    public void setAccountMoney(double accountMoney) {
        this.accountMoney = accountMoney;
    }
}
