/*
 * Holds one page of refund orders: a list of ListBean rows and a separate int total, each read and
 * written only through its getter and setter pair. No method computes anything. Each value is
 * whatever the last setter call stored, and unset fields keep Java defaults: null for the list and
 * Strings, 0 for numbers.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.io.Serializable;
import java.util.List;

public class RefundOrderResultBean {
    /**
     * Null until setList is called, so callers that iterate it must check for null first. The list
     * is stored and returned by reference, so changes made through getList also change this
     * object.
     */
    private List<ListBean> list;
    /**
     * Kept apart from list and never compared with list.size(), so a list of 10 rows may sit
     * beside a total of 57; paging code must read total, not the list length.
     */
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Implements Serializable, so default Java serialization writes every field. All ten fields
     * are Strings or primitives; any field added later must also be serializable, or writing an
     * instance throws NotSerializableException.
     */
    public static class ListBean implements Serializable {
        private String regionName;
        private String receiveAddress;
        private String receiver;
        private String receiverPhone;
        private String orderId;
        private String appShowState;
        private String receiveOrgName;
        private String createTime;
        /**
         * A double, so money sums pick up binary rounding (0.1 + 0.2 gives 0.30000000000000004);
         * round or format before showing or comparing.
         */
        private double totalPrice;
        /**
         * A plain int code with no range check; it reads 0 when never set, which cannot be told
         * apart from a real 0.
         */
        private int refundStatus;

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public String getReceiveAddress() {
            return receiveAddress;
        }

        public void setReceiveAddress(String receiveAddress) {
            this.receiveAddress = receiveAddress;
        }

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public void setReceiverPhone(String receiverPhone) {
            this.receiverPhone = receiverPhone;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getAppShowState() {
            return appShowState;
        }

        public void setAppShowState(String appShowState) {
            this.appShowState = appShowState;
        }

        public String getReceiveOrgName() {
            return receiveOrgName;
        }

        public void setReceiveOrgName(String receiveOrgName) {
            this.receiveOrgName = receiveOrgName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public int getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(int refundStatus) {
            this.refundStatus = refundStatus;
        }
    }
}
