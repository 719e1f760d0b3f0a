/*
 * Bill list query body; the boxed type fields may stay null.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class  BodyParameterBillList {

    public String queryTime;
    public Integer type;
    public Integer actionType;
    public long userid;
}
