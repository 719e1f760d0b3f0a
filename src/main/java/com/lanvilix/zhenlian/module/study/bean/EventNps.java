/*
 * Event message with the same shape as EventCenter: an integer code, an optional payload of type T
 * and an optional position. There are no setters, so values stay as constructed, and anything not
 * passed keeps -1 or null.
 */
package com.lanvilix.zhenlian.module.study.bean;

public class EventNps<T> {


    private int eventCode = -1;
    private int position = -1;
    private T data;

    public EventNps(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public EventNps(int eventCode, T data, int position) {
        this.eventCode = eventCode;
        this.data = data;
        this.position = position;
    }

    /**
     * Code-only event: data is null and position stays -1.
     */
    public EventNps(int eventCode) {
        this(eventCode, null);
    }

    public int getEventCode() {
        return this.eventCode;
    }

    public T getData() {
        return this.data;
    }

    public int getEventPosition() {
        return this.position;
    }
}
