/*
 * Request body for returning purchased goods: the order id, receiver contact and address, region
 * ids, and a list of order detail lines with the count to return for each. The list starts empty,
 * so callers add lines to it. The region ids are primitive ints and read as 0 when unset.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.ArrayList;
import java.util.List;

public class ReqBodyPurchaseRefund {

    /*
     * 必填：refundOrderDetailList（订单详情id列表）、orderId、receiver、receiverPhone、
     * receiveAddress、reason（退货原因）、regionName（省+市+区）
     */

    public String orderId;
    public String receiver;
    public String receiverPhone;
    public String receiveAddress;
    public String reason;
    public String regionName;
    public int provinceId;
    public int cityId;
    public int countyId;
    public String remark;
    public List<RefundOrderDetailListBean> refundOrderDetailList = new ArrayList<>();


    public static class RefundOrderDetailListBean {
        /**
         * id : 64916959516110848
         * refundCount : 4
         */

        public String id;
        public int refundCount;

        public RefundOrderDetailListBean(String id, int refundCount) {
            this.id = id;
            this.refundCount = refundCount;
        }
    }
}
