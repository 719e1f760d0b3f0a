/*
 * Search fields, all strings, each null until a caller assigns it.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

public class ReqBodyOrderList {
    public String orderNo;
    public String orgName;
    public String compositiveState;
    public String queryEndTime;
    public String queryStartTime;
    public String userPhone;
}
