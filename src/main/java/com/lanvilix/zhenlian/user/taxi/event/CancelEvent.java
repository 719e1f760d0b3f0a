/*
 * Event holding a single cancel flag, set once at construction.
 */
package com.lanvilix.zhenlian.user.taxi.event;

public class CancelEvent {
    private boolean cancel;

    public CancelEvent(boolean cancel) {
        this.cancel = cancel;
    }

    public boolean isCancel() {
        return cancel;
    }
}
