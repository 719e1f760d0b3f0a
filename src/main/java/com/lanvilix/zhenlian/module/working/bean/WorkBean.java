/*
 * Groups several work figures: an overall patient count, per-pres_mode patient counts, a list of
 * order_type entries and a price holder with a single payMoney value. Nothing is computed here:
 * getters return exactly what the setters stored, and the lists and the price holder stay null
 * until set.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class WorkBean {
    private List<PresModeInfoBean> presModeInfo;
    private List<OrderTypeInfoBean> orderTypeInfo;
    /**
     * Kept separately from the per-mode counts in presModeInfo, and nothing here checks that they
     * add up to it.
     */
    private int patientCount;
    private OrderPriceInfoBean orderPriceInfo;

    public List<PresModeInfoBean> getPresModeInfo() {
        return presModeInfo;
    }

    public void setPresModeInfo(List<PresModeInfoBean> presModeInfo) {
        this.presModeInfo = presModeInfo;
    }

    public List<OrderTypeInfoBean> getOrderTypeInfo() {
        return orderTypeInfo;
    }

    public void setOrderTypeInfo(List<OrderTypeInfoBean> orderTypeInfo) {
        this.orderTypeInfo = orderTypeInfo;
    }

    public int getPatientCount() {
        return patientCount;
    }

    public void setPatientCount(int patientCount) {
        this.patientCount = patientCount;
    }

    public OrderPriceInfoBean getOrderPriceInfo() {
        return orderPriceInfo;
    }

    public void setOrderPriceInfo(OrderPriceInfoBean orderPriceInfo) {
        this.orderPriceInfo = orderPriceInfo;
    }

    public static class OrderPriceInfoBean {
        /**
         * Held as a double, so the amount is subject to binary floating-point rounding.
         */
        private double payMoney;

        public double getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(double payMoney) {
            this.payMoney = payMoney;
        }
    }

    public static class OrderTypeInfoBean {
        private int order_type;

        public int getOrder_type() {
            return order_type;
        }

        public void setOrder_type(int order_type) {
            this.order_type = order_type;
        }
    }

    /**
     * Pairs one pres_mode string with its own patient count.
     */
    public static class PresModeInfoBean {
        private String pres_mode;
        private int patientCount;

        public String getPres_mode() {
            return pres_mode;
        }

        public void setPres_mode(String pres_mode) {
            this.pres_mode = pres_mode;
        }

        public int getPatientCount() {
            return patientCount;
        }

        public void setPatientCount(int patientCount) {
            this.patientCount = patientCount;
        }
    }
}
