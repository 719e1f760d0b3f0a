/*
 * Filter set for listing orders. orderType, dispensStatus, payment and payStatus are Strings, so
 * each can hold a comma-separated list such as 5,6 from the sample.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ReqBodyPrecriptionOrderList {


    /**
     * consultationUserId : 6500
     * isConsultation : 1
     * endTime : 2022-08-25 23:59:59
     * dispensStatus : 2,0,3,0
     * isPay : 0
     * orderType : 5,6
     * isRefund : 0
     * createUserId :
     * medicineType :
     * payment :
     * startTime : 2022-08-25 00:00:00
     * orderStatus : 1
     * keyWord :
     * payStatus :
     * del : 0
     */

    public Integer consultationUserId;
    public Integer isConsultation;
    public String endTime;
    public Integer isPay;
    public String orderType;
    public Integer isRefund;
    public Integer orderStatus;
    public String medicineType;
    public String createUserId;
    public Integer del;
    public String keyWord;
    public String startTime;
    public String dispensStatus;
    public String payment;
    public String payStatus;

    /**
     * Sets only isPay, which may be null, and del, which is set to 0. Every other filter,
     * including the start and end times, stays null until assigned.
     */
    public ReqBodyPrecriptionOrderList(Integer isPay) {
        this.isPay = isPay;
        this.del = 0;
    }
}
