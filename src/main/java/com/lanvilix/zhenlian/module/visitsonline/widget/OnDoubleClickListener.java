/*
 * Touch listener that tells single taps from double taps by counting ACTION_DOWN events within a
 * 200 ms window. Subclasses implement onClick and onDoubleClick.
 */
package com.lanvilix.zhenlian.module.visitsonline.widget;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

public abstract class OnDoubleClickListener implements View.OnTouchListener {
    /**
     * Number of downs in the current window; it is reset to 0 whenever a single or double click
     * fires.
     */
    private volatile int count = 0;
    private final int HANDLER_ON_CLICK = 1;

    public abstract void onDoubleClick(View v);

    public abstract void onClick(View v);

    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        // Example: downs at 0 ms and 150 ms reach count 2, which fires onDoubleClick and resets
        // the count. The message at 200 ms then finds count 0 and does nothing. A lone down leaves
        // count at 1 at 200 ms, so onClick fires.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            count++;
            if (count == 1) {
                // Handler() binds to the looper of the thread delivering the touch, so the delayed
                // check runs on that same thread.
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            case HANDLER_ON_CLICK:
                                if (count == 1) {
                                    count = 0;
                                    onClick(v);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                };
                Message message = Message.obtain(handler);
                message.what = HANDLER_ON_CLICK;
                handler.sendMessageDelayed(message, 200);
                // The first down is not consumed, so the view's own touch handling still receives
                // it; the second down is consumed.
                return false;
            } else if (count == 2) {
                count = 0;
                onDoubleClick(v);
                return true;
            }
        }
        return false;
    }
}
