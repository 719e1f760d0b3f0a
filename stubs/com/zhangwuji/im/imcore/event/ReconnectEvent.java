// Stand-in for the IM SDK's ReconnectEvent (private SDK, not served): posted sticky; DISABLE when the client stays offline.
package com.zhangwuji.im.imcore.event;

public enum ReconnectEvent {
    SUCCESS,
    DISABLE
}
