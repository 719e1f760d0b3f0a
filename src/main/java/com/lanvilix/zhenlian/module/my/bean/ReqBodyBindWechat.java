/*
 * Request body carrying bank card details for a user and organization, with type defaulting to 2
 * and both status and mchOrgid defaulting to 1.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class ReqBodyBindWechat {
    public Long userid;
    // 类型 1 个人  2 机构 默认2
    public int type=2;
    public String bankName;
    /**
     * 银行卡类型 1 对公
     */
    public int status=1;
    public String bankAddress;
    public String bankCard;
    public int mchOrgid=1;
    public Long orgId;

}
