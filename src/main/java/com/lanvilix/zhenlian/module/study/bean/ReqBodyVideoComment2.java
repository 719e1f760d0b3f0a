/*
 * Request body that holds only a fromUid, set by the constructor.
 */
package com.lanvilix.zhenlian.module.study.bean;

public class ReqBodyVideoComment2 {
    public String fromUid;

    public ReqBodyVideoComment2(String fromUid) {
        this.fromUid = fromUid;
    }
}
