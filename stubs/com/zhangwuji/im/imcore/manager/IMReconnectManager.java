// Stand-in for the IM SDK's IMReconnectManager (private SDK, not served): the in-process client never loses a connection to reconnect.
package com.zhangwuji.im.imcore.manager;

public class IMReconnectManager {
    private static final IMReconnectManager inst = new IMReconnectManager();

    public static IMReconnectManager instance() {
        return inst;
    }
}
