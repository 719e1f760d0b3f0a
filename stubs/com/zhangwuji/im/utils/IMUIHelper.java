// Stand-in for the IM SDK's IMUIHelper (private SDK, not served): the message shown for a failed login or connection.
package com.zhangwuji.im.utils;

import com.lanvilix.zhenlian.R;
import com.zhangwuji.im.imcore.event.LoginEvent;
import com.zhangwuji.im.imcore.event.SocketEvent;

public class IMUIHelper {
    public static int getLoginErrorTip(LoginEvent type) {
        switch (type) {
            case LOGIN_AUTH_FAILED:
                return R.string.login_error_auth;
            default:
                return R.string.login_error_unexpected;
        }
    }

    public static int getSocketErrorTip(SocketEvent type) {
        switch (type) {
            case CONNECT_MSG_SERVER_FAILED:
            case REQ_MSG_SERVER_ADDRS_FAILED:
                return R.string.connect_msg_server_failed;
            default:
                return R.string.login_error_unexpected;
        }
    }
}
