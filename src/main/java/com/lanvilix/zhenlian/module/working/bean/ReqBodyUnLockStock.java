/*
 * Holds an orderId and an orderType that defaults to 5.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ReqBodyUnLockStock {

    /**
     * orderId : string
     * orderType : 0
     */

    public String orderId;
    public Integer orderType = 5;
}
