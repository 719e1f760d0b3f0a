/*
 * Payment body with no constructor: all five fields start null and are set directly.
 */
package com.lanvilix.zhenlian.module.study.bean;

public class ReqBodyVideoPay {
    public String orderId;
    public String product;
    public String channel;
    public Integer publicType ;
    public   String openid ;



}
