/*
 * Request body carrying one order gid as a String, so a long id like the sample below keeps every
 * digit.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ReqBodyDeliverGoodsDetail {


    /**
     * gid : 66733464253032448
     */

    public String gid;

    public ReqBodyDeliverGoodsDetail(String gid) {
        this.gid = gid;
    }
}
