/*
 * Wraps a list of entries, each holding only an equipmentId string.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

public class BtMacRootBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * Kept as a string; nothing here checks or reformats it.
         */
        private String equipmentId;

        public String getEquipmentId() {
            return equipmentId;
        }

        public void setEquipmentId(String equipmentId) {
            this.equipmentId = equipmentId;
        }
    }
}
