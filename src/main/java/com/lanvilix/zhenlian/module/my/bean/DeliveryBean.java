/*
 * Holds three delivery strings (name, phone, address), each null until set, with no checks on
 * their format.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class DeliveryBean {

    private String deliveryName;
    private String deliveryPhone;
    private String deliveryAddress;

    public String getDeliveryName() {
        return deliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public String getDeliveryPhone() {
        return deliveryPhone;
    }

    public void setDeliveryPhone(String deliveryPhone) {
        this.deliveryPhone = deliveryPhone;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }
}
