/*
 * Runs the deferred submit for the popup held by the listener: fills that listener's map with
 * commodity parameters, then opens confirmation.
 */
package app.dialog2;

public class DelayedSubmitTask implements Runnable {
    public final PopupConfirmListener listener;

    public DelayedSubmitTask(PopupConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        DorreVikPopup.fillCommodityParamsFor(listener.popup, listener.hashMap);
        DorreVikPopup.finishSubmitFor(listener.popup, listener.hashMap);
    }
}
