// Stand-in for the IM SDK's LoginEvent (private SDK, not served): login results posted on the EventBus.
package com.zhangwuji.im.imcore.event;

public enum LoginEvent {
    LOGIN_OK,
    LOGIN_AUTH_FAILED,
    LOGIN_INNER_FAILED,
    LOCAL_LOGIN_SUCCESS,
    LOCAL_LOGIN_MSG_SERVICE,
    LOGIN_OUT
}
