package com.lanvilix.zhenlian.module.visitsonline.bean;

import java.util.List;

/**
 * Consultation settings of the clinic: the fee and the doctors taking online consultations.
 */
public class ConsultingSetBean {
    private double inquiryCost;
    private List<OnlineUserBean> tonlineUserList;

    public double getInquiryCost() {
        return inquiryCost;
    }

    public void setInquiryCost(double inquiryCost) {
        this.inquiryCost = inquiryCost;
    }

    public List<OnlineUserBean> getTonlineUserList() {
        return tonlineUserList;
    }

    public void setTonlineUserList(List<OnlineUserBean> tonlineUserList) {
        this.tonlineUserList = tonlineUserList;
    }
}
