package com.lanvilix.zhenlian.module.working.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 更新商品信息  post请求接口中的body(G)
 */
public class ReqBodyRuKuBean {

    /**
     * commodityParamList : [{"batchNo":"string","count":0,"effectiveTime":"string","fullName":"string","generationTime":"string","isMutual":0,"isShowPackUnit":0,"medicineId":"string","medicineOrgId":0,"purchasePrice":0,"retailPrice":0}]
     * deliverId : string
     * id : string
     * orderId : string
     * supplierOrgId : 0
     */


    public String deliverId;
    public String id;
    public String orderId;
    public int supplierOrgId;
    /**
     * Starts as an empty list, so callers can add items at once without a null check.
     */
    public List<CommodityParamListBean> commodityParamList = new ArrayList<>();

    public static class CommodityParamListBean {
        /**
         * batchNo : string
         * count : 0
         * effectiveTime : string
         * fullName : string
         * generationTime : string
         * isMutual : 0
         * isShowPackUnit : 0
         * medicineId : string
         * medicineOrgId : 0
         * purchasePrice : 0
         * retailPrice : 0
         */

        public String batchNo;
        /**
         * count is a primitive int and defaults to 0 when not set.
         */
        public int count;
        public String effectiveTime;    //有效期
        public String fullName;
        public String generationTime;    //生产日期
        /**
         * isMutual and isShowPackUnit are boxed, so null is possible, unlike count.
         */
        public Integer isMutual;
        public Integer isShowPackUnit;
        public String medicineId;
        public Long medicineOrgId;
        /**
         * Prices are double, so amounts carry binary floating-point rounding, for example 0.1 +
         * 0.2 gives 0.30000000000000004.
         */
        public double purchasePrice;
        public double retailPrice;
    }
}
