// Stand-in for the IM SDK's SocketEvent (private SDK, not served): message-server connection states.
package com.zhangwuji.im.imcore.event;

public enum SocketEvent {
    MSG_SERVER_DISCONNECTED,
    CONNECT_MSG_SERVER_FAILED,
    REQ_MSG_SERVER_ADDRS_FAILED
}
