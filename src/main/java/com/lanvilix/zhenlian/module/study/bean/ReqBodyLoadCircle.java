/*
 * Filter body for loading circle posts. It has no constructor, so all nine fields start null and
 * callers fill only the filters they need.
 */
package com.lanvilix.zhenlian.module.study.bean;

public class ReqBodyLoadCircle {
    public String titleId;
    public String keyWord;
    public Integer createUserId;
    public String articleType;
    public Integer orderType;
    public Integer selfRelease;
    public Integer replyType;
    public Integer result;
    public Integer source;
}
