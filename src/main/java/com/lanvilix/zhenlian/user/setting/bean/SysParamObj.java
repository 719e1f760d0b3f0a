/*
 * Holds one system parameter record. From outside, only the id can be set and only the value can
 * be read, because the other fields have no accessors.
 */
package com.lanvilix.zhenlian.user.setting.bean;

public class SysParamObj {
    private int paramId;
    private int paramType;
    private String paramKey;
    //参数描述
    private String paramDes;
    private String paramValue;
    //修改时间
    private String modifyTime;
    //创建时间
    private String createTime;

    public void setParamId(int paramId) {
        this.paramId = paramId;
    }

    public String getParamValue() {
        return paramValue;
    }
}
