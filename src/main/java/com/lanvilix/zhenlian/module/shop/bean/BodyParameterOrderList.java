/*
 * Order-list filter whose isRem and isDel start at 0 and notOrderStatus at -1, while orderStatus
 * and moreKeyword stay null until set.
 */
package com.lanvilix.zhenlian.module.shop.bean;

public class BodyParameterOrderList {

    public Integer isRem=0;
    public Integer isDel=0;
    public Integer notOrderStatus=-1;
    public Integer orderStatus;
    public String moreKeyword;

}
