/*
 * Request body with one public nullable Long uid, filled from the constructor argument
 * onlinePatientId.
 */
package com.lanvilix.zhenlian.module.visitsonline.bean;

public class ReqBodyOnlineStates {
    public Long uid;

    public ReqBodyOnlineStates() {

    }

    public ReqBodyOnlineStates(Long onlinePatientId) {
        this.uid = onlinePatientId;
    }
}
