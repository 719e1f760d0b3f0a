/*
 * Holds a page-style result: an int total and a list of ListBean rows, each with a commodity name,
 * an operation type string, a count, an after count, an operator string and a creation time
 * string. Only getters and setters; total is set separately from list.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

public class TledgerInfoRootBean {

    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * operatType is a plain string, so nothing here checks it against a fixed set of values.
         */
        private String commodityName;
        private String operatType;
        /**
         * count and afterCount are separate ints; nothing here checks that one follows from the
         * other, so each is shown as received.
         */
        private int count;
        private int afterCount;
        private String operator;
        private String createTime;

        public String getCommodityName() {
            return commodityName;
        }

        public void setCommodityName(String commodityName) {
            this.commodityName = commodityName;
        }

        public String getOperatType() {
            return operatType;
        }

        public void setOperatType(String operatType) {
            this.operatType = operatType;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getAfterCount() {
            return afterCount;
        }

        public void setAfterCount(int afterCount) {
            this.afterCount = afterCount;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
