// Stand-in for XPush's AbstractPushReceiver (push SDK, not served): the base of a push receiver component.
package com.xuexiang.xpush.core.receiver.impl;

import android.content.BroadcastReceiver;

public abstract class AbstractPushReceiver extends BroadcastReceiver {
}
