/*
 * Event object with no behaviour; nothing in it interprets bizCode or checks that orderId and
 * uidDriver are set.
 */
package com.lanvilix.zhenlian.driver.working.bean;

/**
 * Push notice about a ride order, posted on the EventBus.
 */
public class NoticeEvent {
    /**
     * Reads 0 when never set, so an unset code cannot be told apart from a real code of 0.
     */
    private int bizCode;
    private String orderId;
    private String uidDriver;
    private String message;

    public int getBizCode() {
        return bizCode;
    }

    public void setBizCode(int bizCode) {
        this.bizCode = bizCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUidDriver() {
        return uidDriver;
    }

    public void setUidDriver(String uidDriver) {
        this.uidDriver = uidDriver;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
