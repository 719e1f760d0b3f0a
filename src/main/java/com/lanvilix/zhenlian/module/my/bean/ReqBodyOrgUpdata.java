/*
 * Request body keyed by an organization id, with orgType defaulting to 1 and verificationType and
 * pharmacy starting null.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class ReqBodyOrgUpdata {
    public int orgType=1;

    public ReqBodyOrgUpdata(long id) {
        this.id = id;
    }

    public long id;
    public String verificationType;
    public Integer pharmacy;

}
