/*
 * Holds the bank entries that come back from one search, each with an id, a number and a name as
 * strings. data stays null until it is set, so a caller must check it before iterating.
 */
package com.lanvilix.zhenlian.module.login.bean;

import java.util.List;

/**
 * Banks (branches) found by name.
 */
public class BankResultBean {
    private List<BankBean> data;

    public List<BankBean> getData() { return data; }
    public void setData(List<BankBean> data) { this.data = data; }

    public static class BankBean {
        private String bankId;
        private String bankNo;
        private String bankName;

        public String getBankId() { return bankId; }
        public void setBankId(String bankId) { this.bankId = bankId; }
        public String getBankNo() { return bankNo; }
        public void setBankNo(String bankNo) { this.bankNo = bankNo; }
        public String getBankName() { return bankName; }
        public void setBankName(String bankName) { this.bankName = bankName; }
    }
}
