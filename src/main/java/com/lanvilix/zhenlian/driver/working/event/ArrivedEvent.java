/*
 * Carries one driver-state update, where each constructor fills only its own group of fields: four
 * status flags, a status-change flag, a time and distance pair, or a show-user flag with a user
 * token. Fields a constructor does not set keep the Java defaults of false, 0 or null, so readers
 * should check the field group that matches how the event was built.
 */
package com.lanvilix.zhenlian.driver.working.event;

import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import app.util2.AppUtils2;

public class ArrivedEvent {
    private int mTime;
    private int mDistance;
    private boolean mCall, mNavigation, mOnBus, mArrived, mChangStatus,mShowUser;
    private UserTokenBean userTokenBean;



    public ArrivedEvent(boolean call, boolean navigation, boolean onBus, boolean arrived) {
        mCall = call;
        mNavigation = navigation;
        mOnBus = onBus;
        mArrived = arrived;
    }

    public ArrivedEvent(boolean chang) {
        mChangStatus = chang;
    }

    public ArrivedEvent(int time, int distance) {
        mTime = time;
        mDistance = distance;
    }

    /**
     * This is the only way to set the token; getUserTokenBean returns null for events built any
     * other way.
     */
    public ArrivedEvent(boolean showuser, UserTokenBean token) {
        mShowUser = showuser;
        userTokenBean=token;
    }

    public boolean isShowUser() {
        return mShowUser;
    }

    public boolean isCall() {
        return mCall;
    }

    public void setCall(boolean call) {
        mCall = call;
    }

    public boolean isNavigation() {
        return mNavigation;
    }

    public void setNavigation(boolean navigation) {
        mNavigation = navigation;
    }

    public boolean isArrived() {
        return mArrived;
    }

    public void setArrived(boolean arrived) {
        mArrived = arrived;
    }

    public int getTime() {
        return mTime;
    }

    public String getFormatTime() {
        // Formatting of raw time and distance is delegated to AppUtils2, while the int getters
        // still return the raw values.
        return AppUtils2.formatDuration(mTime);
    }

    public void setTime(int time) {
        mTime = time;
    }

    public String getFormatDistance() {
        return AppUtils2.formatDistance(mDistance);
    }

    public int getDistance() {
        return mDistance;
    }

    public void setDistance(int distance) {
        mDistance = distance;
    }

    public boolean isOnBus() {
        return mOnBus;
    }

    public void setOnBus(boolean onBus) {
        mOnBus = onBus;
    }

    public boolean isChangStatus() {
        return mChangStatus;
    }

    public void setChangStatus(boolean changStatus) {
        mChangStatus = changStatus;
    }

    public UserTokenBean getUserTokenBean() {
        return userTokenBean;
    }
}
