/*
 * Request body of identity and bank details for updating account info. accountType and type both
 * start at 2, and orgId, a primitive long, defaults to 0.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class BodyParameterUpdateAutUserInfo {

    public int accountType=2;
    public String realName;
    public String bankAccountNo;
    public String phone;//开户银行预留手机号
    public String bankName;//开户行名称
    public String bankAccountName;//开卡人姓名
    public String bankNo;//联行号
    public String idNo;//证件号码
    public long orgId;
    public String idCardValidTime;//证件有效期
    public String bankId;
    public String idFrontUrl;
    public String idBackUrl;
    public String bankAddressCode;

    public String accountBank;
    public int type=2;//证件类型
}
