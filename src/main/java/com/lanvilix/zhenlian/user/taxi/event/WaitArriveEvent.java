/*
 * Event that wraps a UserTokenBean, passed in at construction and read back through a getter, with
 * no setter.
 */
package com.lanvilix.zhenlian.user.taxi.event;

import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;

public class WaitArriveEvent {
    private UserTokenBean userTokenBean;

    public UserTokenBean getUserTokenBean() {
        return userTokenBean;
    }

    public WaitArriveEvent(UserTokenBean userTokenBean) {
        this.userTokenBean = userTokenBean;
    }
}
