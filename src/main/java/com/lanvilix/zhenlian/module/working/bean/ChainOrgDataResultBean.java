/*
 * Pairs an org_name with one double value in data, as plain fields with matching accessors and no
 * logic.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ChainOrgDataResultBean {
    private String org_name;
    private double data;

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public double getData() {
        return data;
    }

    public void setData(double data) {
        this.data = data;
    }
}
