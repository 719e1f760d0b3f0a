// Stand-in for Tiny 1.1.x's com.zxy.tiny.callback.Callback: the base of its result callbacks.
package com.zxy.tiny.callback;

/** Base type of Tiny's result callbacks. */
public interface Callback {
}
