/*
 * Returns EventBus's process-wide default instance, the same one the fragment bases register with.
 */
package lib.itkr.comm.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: the one the screens subscribe to with @Subscribe.
 */
public class BusProvider {

    public static EventBus getBus() {
        return EventBus.getDefault();
    }
}
