/*
 * Request body carrying only an equipment id, which is given at construction.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class ReqBodyMacList {


    /**
     * 设备ID
     */
    public String equipmentId;

    public ReqBodyMacList(String equipmentId) {
        this.equipmentId = equipmentId;
    }
}
