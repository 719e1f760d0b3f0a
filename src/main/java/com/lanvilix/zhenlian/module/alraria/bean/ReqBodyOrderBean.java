/*
 * Same order fields as ReqBodyOrderDataBean, but with no Parcelable support, and orderType starts
 * null rather than ORDINARY.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import java.util.ArrayList;
import java.util.List;

public class ReqBodyOrderBean {

    public String orderType;
    /**
     * 平台优惠卷ID
     */
    public Integer platformCouponId;
    public Integer invoiceId;
    public List<Integer> carId;
    public List<ReqBodyOrdersDetailBean> orders = new ArrayList<>();
    public AlraRiaOrderResultBean.AptitudeBean aptitude;

}
