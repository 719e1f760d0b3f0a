/*
 * Holds a user count and a date-range text in private fields with no accessors.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class DataFilterBean {

    /**
     * userCount : 12
     * mData : 2021-01-12 ~ 2021-01-14
     */

    private int userCount;
    private String mData;

}
