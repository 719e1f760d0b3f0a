/*
 * Activity type query; del starts at 0 and atype starts null.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

public class ReqBodyActivi {
    /**
     * 活动类型
     */
    public String atype;
    public Integer del=0;
}
