/*
 * Holds a list of entries, each pairing an int status with a double payMoney; getData hands back
 * the stored list itself, so changes made through it show in this object.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class FinanceDataBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int status;
        private double payMoney;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public double getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(double payMoney) {
            this.payMoney = payMoney;
        }
    }
}
