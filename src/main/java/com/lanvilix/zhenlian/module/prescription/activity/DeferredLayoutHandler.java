/*
 * Applies a status bar colour to an activity once the main thread's message queue first goes idle,
 * then applies it once more on the next layout of the window's decor view. The idle handler and
 * its one-shot layout listener share the activity and resource id. Each removes itself after a
 * single run.
 */
package com.lanvilix.zhenlian.module.prescription.activity;

import android.os.MessageQueue;
import android.view.View;

public class DeferredLayoutHandler implements MessageQueue.IdleHandler {

    private final HomeActivity activity;
    private final int resId;

    public DeferredLayoutHandler(HomeActivity activity, int resId) {
        this.activity = activity;
        this.resId = resId;
    }

    @Override
    public boolean queueIdle() {
        // Running from the idle callback means this happens after the messages already queued at
        // registration have been handled.
        HomeActivity.applyStatusBarColor(activity, resId);
        // The listener gets this handler so it can reach the same activity and resource id.
        activity.getWindow().getDecorView().addOnLayoutChangeListener(new OneShotLayoutListener(this));
        // remove this idle handler after its first run
        return false;
    }

    class OneShotLayoutListener implements View.OnLayoutChangeListener {

        private final DeferredLayoutHandler handler;

        OneShotLayoutListener(DeferredLayoutHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Fires on the first layout change after registration, whatever the new bounds are.
            HomeActivity.applyStatusBarColor(handler.activity, handler.resId);
            // update once on the next layout, then stop listening
            handler.activity.getWindow().getDecorView().removeOnLayoutChangeListener(this);
        }
    }
}
