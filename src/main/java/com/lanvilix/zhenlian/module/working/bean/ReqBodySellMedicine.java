package com.lanvilix.zhenlian.module.working.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The del field from the field list above is declared at the end of the class with a default.
 */
public class ReqBodySellMedicine {


    /**
     * birthday : string
     * del : 0
     * derateMoney : 0
     * id : string
     * medicineType : string
     * orderBak : string
     * orderSource : 0
     * orgId : 0
     * payMoney : 0
     * payment : 0
     * sex : string
     * tprescriptionOrderDetailsList : [{"commodityCount":0,"eatOnce":0,"eatUnit":"string","medicinalType":"string","medicineSerialNo":"string","saleTotal":0,"unitType":0,"usage":"string","useDay":"string"}]
     * totalMoney : 0
     * useDay : string
     * userId : 0
     * userName : string
     * userPhone : string
     */

    public String birthday;
    public double derateMoney;
    public String id;
    public String medicineType;
    public String orderBak;
    public Integer orgId;
    public double payMoney;
    public Integer payment;
    public String sex;
    /**
     * Starts as an empty list, so an order with no detail rows sends an empty array.
     */
    public List<TprescriptionOrderDetailsListBean> tprescriptionOrderDetailsList = new ArrayList<>();
    /**
     * totalMoney is a boxed Double and may be null, while payMoney and derateMoney are primitive
     * and default to 0.0.
     */
    public Double totalMoney;
    public String useDay;
    public Integer userId;
    public String userName;
    public String userPhone;
    /**
     * orderSource defaults to 1 and del defaults to 0 unless the caller changes them.
     */
    public Integer orderSource = 1;
    public Integer del = 0;

    public static class TprescriptionOrderDetailsListBean {
        /**
         * commodityCount : 0
         * eatOnce : 0
         * eatUnit : string
         * medicinalType : string
         * medicineSerialNo : string
         * saleTotal : 0
         * unitType : 0
         * usage : string
         * useDay : string
         */

        public int commodityCount;
        /**
         * eatOnce is a Double, so it can hold fractional doses and may be null.
         */
        public Double eatOnce;
        public String eatUnit;
        public String medicinalType;
        public String medicineSerialNo;
        public int saleTotal;
        public int unitType;
        public String usage;
        public String useDay;

        /**
         * Only commodityCount and medicineSerialNo are set here; the other fields keep their
         * defaults until assigned.
         */
        public TprescriptionOrderDetailsListBean(int commodityCount, String medicineSerialNo) {
            this.commodityCount = commodityCount;
            this.medicineSerialNo = medicineSerialNo;
        }
    }
}
