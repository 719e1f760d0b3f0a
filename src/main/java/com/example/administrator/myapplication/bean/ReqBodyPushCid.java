/*
 * Request body with a push client id; the constructor always fixes intervalSecond at 3600 seconds,
 * which is one hour.
 */
package com.example.administrator.myapplication.bean;

public class ReqBodyPushCid {
    public String cid; // 个推手机标识

    public Integer intervalSecond; // 消息间隔

    public ReqBodyPushCid(String cid) {
        this.cid = cid;
        intervalSecond = 3600;
    }
}
