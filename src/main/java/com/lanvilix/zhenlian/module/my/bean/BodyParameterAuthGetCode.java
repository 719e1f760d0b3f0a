/*
 * Request body of bank account fields and a phone number; accountType starts at 2.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class BodyParameterAuthGetCode {

    public int accountType=2;
    public String bankName;
    public String bankAccountName;
    public String bankAccountNo;
    public String phone;
    public String bankNo;
    public String bankId;
}
