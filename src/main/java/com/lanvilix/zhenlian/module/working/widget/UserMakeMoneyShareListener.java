/*
 * Receives the share start, result, error and cancel callbacks for a UserMakeMoneyPopup; every
 * callback body is empty, so a share that finishes, fails or is cancelled triggers nothing here.
 */
package com.lanvilix.zhenlian.module.working.widget;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享的回调
 */
class UserMakeMoneyShareListener implements UMShareListener {
    /**
     * Popup this share callback belongs to; none of the callbacks use it.
     */
    final UserMakeMoneyPopup popup;

    UserMakeMoneyShareListener(UserMakeMoneyPopup popup) {
        this.popup=popup;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        //分享开始的回调
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {

    }
}
