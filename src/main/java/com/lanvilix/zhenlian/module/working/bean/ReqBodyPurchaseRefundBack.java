/*
 * Request body giving a return's id, the receiver's contact and address, and the express number
 * and express company name.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ReqBodyPurchaseRefundBack {

    public String id;
    public String receiver;
    public String receiverPhone;
    public String receiveAddress;
    public String expressNumber;
    public String expressName;
}
