/*
 * Request body pairing two strings, phoneticTranscription and expressNum, which the constructor
 * stores unchanged in public fields.
 */
package com.lanvilix.zhenlian.module.shop.bean;

public class BodyParameterLogisticsInfoDetail {

    public BodyParameterLogisticsInfoDetail(String phoneticTranscription, String expressNum) {
        this.phoneticTranscription = phoneticTranscription;
        this.expressNum = expressNum;
    }

    public String phoneticTranscription;
    public String expressNum;

}
