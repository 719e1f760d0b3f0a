/*
 * Carries out the deferred step for a DelayedSubmitCallback, reading only the values that callback
 * captured.
 */
package app.dorrevik;

public class DelayedRunnable implements Runnable {
    // 存储回调数据
    private final DelayedSubmitCallback callback;

    public DelayedRunnable(DelayedSubmitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // A choice is shown only when one is required and at least one option exists; with
        // choiceRequired true but all three flags false, it submits the verification directly.
        if (callback.choiceRequired
                && (callback.hasPrimary || callback.hasSecondary || callback.hasTertiary)) {
            DorreVikPopup.showProcessChoiceFor(
                    callback.owner, callback.hasPrimary, callback.hasSecondary, callback.hasTertiary,
                    callback.records, callback.recordId);
        } else {
            DorreVikPopup.submitVerification(
                    callback.owner, callback.records, callback.recordId);
        }
    }
}
