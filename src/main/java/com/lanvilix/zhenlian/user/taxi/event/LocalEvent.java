/*
 * Event that bundles independent payloads: a timestamp, an address to show with its start or end
 * role, and an advertisement to show. Each constructor fills only its own group, and the other
 * fields keep their defaults (false, -1, null), so a receiver can check the flags or the -1
 * sentinels to tell which case was posted. Only the time has a setter, and the rest is fixed after
 * construction.
 */
package com.lanvilix.zhenlian.user.taxi.event;

import androidx.annotation.IntDef;

import com.lanvilix.zhenlian.user.setting.bean.UserAddrInfo;
import com.lanvilix.zhenlian.user.taxi.bean.AdvertisementInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LocalEvent {
    /**
     * Lists START and END as the allowed address roles, but the constructors' type parameters do
     * not carry this annotation.
     */
    @IntDef({START, END})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AddressType {
    }

    public static final int START = 1;
    public static final int END = 2;
    private boolean showAddr;
    private boolean showAdvertisement;
    /**
     * A value of -1 means no address role was given, as with the time-only and advertisement
     * constructors.
     */
    private int type = -1;
    private UserAddrInfo addrInfo;
    /**
     * A value of -1 means no time was supplied, and only the first constructor and setTime change
     * it.
     */
    private long mTime = -1L;
    private AdvertisementInfo adInfo;

    public LocalEvent(long time) {
        mTime = time;
    }

    public LocalEvent(boolean showAddr, int type, UserAddrInfo addrInfo) {
        this.showAddr = showAddr;
        this.type = type;
        this.addrInfo = addrInfo;
    }

    public LocalEvent(boolean showDialog, AdvertisementInfo advertisementInfo) {
        this.showAdvertisement = showDialog;
        this.adInfo = advertisementInfo;
    }

    /**
     * Combines the address and advertisement cases in one event, and the time stays -1.
     */
    public LocalEvent(boolean showAddr, boolean showDialog, int type, UserAddrInfo addrInfo, AdvertisementInfo advertisementInfo) {
        this.showAddr = showAddr;
        this.showAdvertisement = showDialog;
        this.type = type;
        this.addrInfo = addrInfo;
        this.adInfo = advertisementInfo;
    }

    public boolean isShowAddr() {
        return showAddr;
    }

    public boolean isShowAdvertisement() {
        return showAdvertisement;
    }

    public UserAddrInfo getAddrInfo() {
        return addrInfo;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public AdvertisementInfo getAdInfo() {
        return adInfo;
    }
}
