/*
 * Holds a list of DataBean entries under data, each a name string, an intro string and an int
 * status, with plain getters and setters and no checks.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

public class NJJBListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String disease_name;
        private String disease_intro;
        /**
         * Primitive int, so an entry whose status was never set reports 0 rather than null.
         */
        private int disease_status;

        public String getDisease_name() {
            return disease_name;
        }

        public void setDisease_name(String disease_name) {
            this.disease_name = disease_name;
        }

        public String getDisease_intro() {
            return disease_intro;
        }

        public void setDisease_intro(String disease_intro) {
            this.disease_intro = disease_intro;
        }

        public int getDisease_status() {
            return disease_status;
        }

        public void setDisease_status(int disease_status) {
            this.disease_status = disease_status;
        }
    }
}
