/*
 * Wraps the list of OrderPrescriptionEntity items from one response. getList returns the stored
 * reference itself, which is null until setList is called.
 */
package com.lanvilix.zhenlian.module.visitsonline.bean;

import java.util.List;

/**
 * One page of prescriptions waiting for review.
 */
public class OrderPrescriptionCheckingEntity {
    private List<OrderPrescriptionEntity> list;

    public List<OrderPrescriptionEntity> getList() {
        return list;
    }

    public void setList(List<OrderPrescriptionEntity> list) {
        this.list = list;
    }
}
