/*
 * Order body with no constructor: all five fields start null and are set directly.
 */
package com.lanvilix.zhenlian.module.study.bean;

public class ReqBodyVideoOrder {

    public String courseId;
    public String videoId;
    public Integer publicType;
    public String openid;
    public String couponId;

}
