/*
 * Nests paged bill data in two parts. pageInfo carries a total and a list of ListBean entries
 * (type, memo, money, allMoney, addtime). sumData carries a list of SumData pairs, each a status
 * with a money amount. The nested classes are static, so they can be created without an outer
 * instance, which deserializers that build nested objects need. No code here links a ListBean to a
 * SumData, and no sum is computed locally.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

public class BillResultBean {

    private PageInfoBean pageInfo;
    /**
     * A separate list with its own items, kept apart from the page's entries and not derived from
     * them.
     */
    private List<SumData> sumData;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<SumData> getSumData() {
        return sumData;
    }

    public void setSumData(List<SumData> sumData) {
        this.sumData = sumData;
    }

    /**
     * Holds a total count next to a list of entries. The total is set independently and is not the
     * list's size.
     */
    public static class PageInfoBean {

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

        /**
         * One bill entry. Every field is a plain value with no validation.
         */
        public static class ListBean {

            /**
             * An int code with no interpretation in this class. Anything that branches on it
             * defines what the values mean.
             */
            private int type;
            private String memo;
            private double money;
            /**
             * Stored separately from money and never computed from it here.
             */
            private double allMoney;
            /**
             * Kept as the raw string; no date parsing happens in this class.
             */
            private String addtime;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public double getAllMoney() {
                return allMoney;
            }

            public void setAllMoney(double allMoney) {
                this.allMoney = allMoney;
            }

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }
        }
    }

    public static class SumData {

        /**
         * An int, so it defaults to 0 when missing, which cannot be told apart from a real 0.
         */
        private int status;
        private double money;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }
    }
}
