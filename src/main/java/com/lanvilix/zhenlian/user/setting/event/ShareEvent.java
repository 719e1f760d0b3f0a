/*
 * Carries a share request as an event object: a request code limited to the three constants below,
 * plus a separate share type integer. Only the constructor parameter is annotated, so setType
 * accepts any int.
 */
package com.lanvilix.zhenlian.user.setting.event;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShareEvent {
    /**
     * 用户分享请求码
     */
    public final static int SHARE_USER_REQUEST_CODE = 0X30;
    /**
     * 司机分享请求码
     */
    public final static int SHARE_DRIVER_REQUEST_CODE = 0X31;
    /**
     * 陪驾代下分享请求码
     */
    public final static int SHARE_AGENT_REQUEST_CODE = 0X32;
    /**
     * Because retention is SOURCE, only build-time lint checks these values, and nothing is
     * enforced at runtime.
     */
    @IntDef({SHARE_USER_REQUEST_CODE, SHARE_DRIVER_REQUEST_CODE, SHARE_AGENT_REQUEST_CODE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareType {
    }

    private int mType = -1;
    private int mShareType = 0;

    public ShareEvent(@ShareType int type, int shareType) {
        mType = type;
        mShareType = shareType;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getShareType() {
        return mShareType;
    }

    public void setShareType(int shareType) {
        mShareType = shareType;
    }
}
