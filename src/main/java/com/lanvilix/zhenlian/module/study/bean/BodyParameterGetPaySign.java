/*
 * Request body that pairs a video id with an integer payment type, both set once by the
 * constructor.
 */
package com.lanvilix.zhenlian.module.study.bean;

public class BodyParameterGetPaySign {

    public String videoId;
    public int payType;

    public BodyParameterGetPaySign(String videoId, int payType) {
        this.videoId = videoId;
        this.payType = payType;
    }
}
