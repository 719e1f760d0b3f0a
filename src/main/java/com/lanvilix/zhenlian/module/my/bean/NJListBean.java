/*
 * Models a list response: an int error code, a message, and a list of DataBean records, each a
 * flat set of String values. Getters return the stored values directly. getData hands back the
 * same list reference it was given, so changes made through it show in this object. The list is
 * null until setData is called.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

/**
 * 功    能： 体脉数据bean
 */

public class NJListBean {

    /**
     * Unset, this reads as 0; the class gives no meaning to particular codes.
     */
    private int error;
    private String error_msg;
    private List<DataBean> data;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Nested static, so it can be built without an outer NJListBean.
     */
    public static class DataBean {

        /**
         * Every field here is a String, including the count- and score-like ones, so any
         * arithmetic needs the caller to parse them first and handle non-numeric or null text.
         */
        private String record_id;
        private String falsename;
        private String addtime;
        /**
         * Kept under the name scord as it stands, and its getter and setter follow the same
         * spelling.
         */
        private String scord;
        private String false_count;
        private String true_count;
        private String record_status;
        private String category_value;
        private String type;

        public String getRecord_id() {
            return record_id;
        }

        public void setRecord_id(String record_id) {
            this.record_id = record_id;
        }

        public String getFalsename() {
            return falsename;
        }

        public void setFalsename(String falsename) {
            this.falsename = falsename;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getScord() {
            return scord;
        }

        public void setScord(String scord) {
            this.scord = scord;
        }

        public String getFalse_count() {
            return false_count;
        }

        public void setFalse_count(String false_count) {
            this.false_count = false_count;
        }

        public String getTrue_count() {
            return true_count;
        }

        public void setTrue_count(String true_count) {
            this.true_count = true_count;
        }

        public String getRecord_status() {
            return record_status;
        }

        public void setRecord_status(String record_status) {
            this.record_status = record_status;
        }

        public String getCategory_value() {
            return category_value;
        }

        public void setCategory_value(String category_value) {
            this.category_value = category_value;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
