/*
 * Describes a refund against one porderId as a list of line items, each naming a commodity, its
 * count, batch and dates, and the porderDetailId it refers to.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class ReqBodyRefundDetail {


    /**
     * porderId : string
     * refundDetailList : [{"batchNo":"string","commodityCount":0,"commodityId":"string","costType":1,"effectiveTime":"string","generationTime":"string","medicineType":"string","porderDetailId":"string","warehousingNo":"string"}]
     */

    public String porderId;
    /**
     * Left null until a caller assigns a list, since no default list is created here.
     */
    public List<RefundDetailListBean> refundDetailList;

    public static class RefundDetailListBean {
        /**
         * batchNo : string
         * commodityCount : 0
         * commodityId : string
         * costType : 1
         * effectiveTime : string
         * generationTime : string
         * medicineType : string
         * porderDetailId : string
         * warehousingNo : string
         */

        public String batchNo;
        /**
         * The int fields commodityCount and costType read 0 when unset, while the String fields
         * read null.
         */
        public int commodityCount;
        public String commodityId;
        public int costType;
        public String effectiveTime;
        public String generationTime;
        public String medicineType;
        public String porderDetailId;
        public String warehousingNo;
    }
}
