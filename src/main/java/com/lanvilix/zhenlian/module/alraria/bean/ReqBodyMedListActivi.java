/*
 * Request body whose constructor presets checkStatus, isActive and excludZeroActivity to 1, del to
 * false, and enable and onsale to true. atype and activityId stay null.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

public class ReqBodyMedListActivi {
    public ReqBodyMedListActivi() {
        checkStatus = 1;
        isActive = 1;
        excludZeroActivity = 1;
        del = false;
        enable = true;
        onsale = true;
    }
    public Integer checkStatus;
    public String atype;
    public Long activityId;
    public Integer isActive;
    public Integer excludZeroActivity;
    public boolean del;
    public boolean enable;
    public boolean onsale;
}
