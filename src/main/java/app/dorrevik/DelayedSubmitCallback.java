/*
 * Holds a snapshot of a popup's submit state and, when a ZeroTipDialog reports completion,
 * schedules a DelayedRunnable that acts on that snapshot 360 ms later.
 */
package app.dorrevik;

import android.os.Handler;

import java.util.HashMap;

import app.dialog2.ZeroTipDialog;

public class DelayedSubmitCallback implements ZeroTipDialog.OnCompleteCallback {
    public final DorreVikPopup owner;
    public final boolean choiceRequired;
    public final boolean hasPrimary;
    public final boolean hasSecondary;
    public final boolean hasTertiary;
    /**
     * Raw map passed through unchanged to DorreVikPopup by DelayedRunnable.
     */
    public final HashMap records;
    public final Long recordId;

    public DelayedSubmitCallback(
            DorreVikPopup owner,
            boolean choiceRequired,
            boolean hasPrimary,
            boolean hasSecondary,
            boolean hasTertiary,
            HashMap records,
            Long recordId) {
        this.owner = owner;
        this.choiceRequired = choiceRequired;
        this.hasPrimary = hasPrimary;
        this.hasSecondary = hasSecondary;
        this.hasTertiary = hasTertiary;
        this.records = records;
        this.recordId = recordId;
    }

    @Override
    public void onComplete() {
        // 延迟360毫秒后再处理选择或提交
        new Handler()
                .postDelayed(new DelayedRunnable(this), 360);
    }

}
