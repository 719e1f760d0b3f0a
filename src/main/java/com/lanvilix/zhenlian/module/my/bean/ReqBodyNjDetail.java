/*
 * Request body pairing a record id string with an organization id, both set by the constructor.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class ReqBodyNjDetail {

    public ReqBodyNjDetail(String record_id, Long orgId) {
        this.record_id = record_id;
        this.orgId = orgId;
    }

    public String record_id;
    public Long orgId;

}
