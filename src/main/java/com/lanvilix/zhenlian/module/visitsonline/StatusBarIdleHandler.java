/*
 * Applies a status bar background once when the queue goes idle, then registers a
 * StatusBarLayoutListener to apply it again after the next layout; returning false removes this
 * handler after that single run.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.os.MessageQueue;

/**
 * 状态栏 IdleHandler
 */
public class StatusBarIdleHandler implements MessageQueue.IdleHandler {
    public final DoctorHomeActivity activity;
    public final int resId;

    public StatusBarIdleHandler(DoctorHomeActivity activity, int resId) {
        this.activity = activity;
        this.resId = resId;
    }

    @Override
    public boolean queueIdle() {
        DoctorHomeActivity.setStatusBarBackground(activity, resId);
        activity.getWindow().getDecorView().addOnLayoutChangeListener(new StatusBarLayoutListener(this));
        return false;
    }
}
