/*
 * Reapplies the idle handler's status bar background on the next layout change of the decor view
 * and then unregisters itself, so each registration fires only once.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.view.View;

/**
 * 状态栏布局监听器
 */
public class StatusBarLayoutListener implements View.OnLayoutChangeListener {
    public final StatusBarIdleHandler handler;

    public StatusBarLayoutListener(StatusBarIdleHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        DoctorHomeActivity.setStatusBarBackground(handler.activity, handler.resId);
        handler.activity.getWindow().getDecorView().removeOnLayoutChangeListener(this);
    }
}
