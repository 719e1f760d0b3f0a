/*
 * Fires when ZeroTipDialog completes and posts a DelayedSubmitTask with the same popup and map
 * after 360 ms on the current thread's looper.
 */
package app.dialog2;

import android.os.Handler;

import java.util.HashMap;

public class PopupConfirmListener implements ZeroTipDialog.OnCompleteCallback {
    public final DorreVikPopup popup;
    public final HashMap hashMap;

    public PopupConfirmListener(DorreVikPopup popup, HashMap hashMap) {
        this.popup = popup;
        this.hashMap = hashMap;
    }

    @Override
    public void onComplete() {
        new Handler().postDelayed(new DelayedSubmitTask(this), 360);
    }
}
