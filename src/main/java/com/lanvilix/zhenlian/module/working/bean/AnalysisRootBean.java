/*
 * Holds one response of per-result statistics: a list of rows plus a separate total. Each row
 * carries counts and amounts split into new and old, man and woman, plus three further counts, all
 * reached only through getters and setters.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

/**
 * total is stored apart from list, so it need not equal list.size().
 */
public class AnalysisRootBean {
    private List<ListBean> list;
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
     * One row per illnessResult string; every count is an int and every amount a double, both 0
     * until set.
     */
    public static class ListBean {
        private String illnessResult;
        /**
         * Counts come in pairs, new with old and man with woman; nothing here makes the pairs add
         * up to the same figure.
         */
        private int newTotalCount;
        private int oldTotalCount;
        private int manTotalCount;
        private int womanTotalCount;
        /**
         * The four amounts mirror the four counts above one to one.
         */
        private double newPay;
        private double oldPay;
        private double manPay;
        private double womanPay;
        /**
         * czTotal, fzTotalCount and jzTotalCount are three more counts, read and written like the
         * rest.
         */
        private int czTotal;
        private int fzTotalCount;
        private int jzTotalCount;

        public String getIllnessResult() {
            return illnessResult;
        }

        public void setIllnessResult(String illnessResult) {
            this.illnessResult = illnessResult;
        }

        public int getNewTotalCount() {
            return newTotalCount;
        }

        public void setNewTotalCount(int newTotalCount) {
            this.newTotalCount = newTotalCount;
        }

        public int getOldTotalCount() {
            return oldTotalCount;
        }

        public void setOldTotalCount(int oldTotalCount) {
            this.oldTotalCount = oldTotalCount;
        }

        public int getManTotalCount() {
            return manTotalCount;
        }

        public void setManTotalCount(int manTotalCount) {
            this.manTotalCount = manTotalCount;
        }

        public int getWomanTotalCount() {
            return womanTotalCount;
        }

        public void setWomanTotalCount(int womanTotalCount) {
            this.womanTotalCount = womanTotalCount;
        }

        public double getNewPay() {
            return newPay;
        }

        public void setNewPay(double newPay) {
            this.newPay = newPay;
        }

        public double getOldPay() {
            return oldPay;
        }

        public void setOldPay(double oldPay) {
            this.oldPay = oldPay;
        }

        public double getManPay() {
            return manPay;
        }

        public void setManPay(double manPay) {
            this.manPay = manPay;
        }

        public double getWomanPay() {
            return womanPay;
        }

        public void setWomanPay(double womanPay) {
            this.womanPay = womanPay;
        }

        public int getCzTotal() {
            return czTotal;
        }

        public void setCzTotal(int czTotal) {
            this.czTotal = czTotal;
        }

        public int getFzTotalCount() {
            return fzTotalCount;
        }

        public void setFzTotalCount(int fzTotalCount) {
            this.fzTotalCount = fzTotalCount;
        }

        public int getJzTotalCount() {
            return jzTotalCount;
        }

        public void setJzTotalCount(int jzTotalCount) {
            this.jzTotalCount = jzTotalCount;
        }
    }
}
