/*
 * Event message with an integer code, an optional payload of type T and an optional list position.
 * There are no setters, so values given to a constructor stay fixed, and anything left out keeps
 * its default: -1 for code and position, null for data.
 */
package com.lanvilix.zhenlian.module.study.bean;

public class EventCenter<T> {
    private int eventCode = -1;
    private int position = -1;
    private T data;

    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public EventCenter(int eventCode, T data, int position) {
        this.eventCode = eventCode;
        this.data = data;
        this.position = position;
    }
    /**
     * Code-only event: data is null and position stays -1.
     */
    public EventCenter(int eventCode) {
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
