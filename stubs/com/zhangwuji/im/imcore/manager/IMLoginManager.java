// Stand-in for the IM SDK's IMLoginManager (private SDK whose server can't be had): signs in with the IM user id and token the
// app fetched from t_online_user_api/f/get_im_data; a numeric id and a non-empty token are accepted, anything else is refused.
package com.zhangwuji.im.imcore.manager;

import android.text.TextUtils;

import com.zhangwuji.im.DB.entity.User;
import com.zhangwuji.im.imcore.event.LoginEvent;
import com.zhangwuji.im.utils.Logger;

import org.greenrobot.eventbus.EventBus;

public class IMLoginManager {
    private static final IMLoginManager inst = new IMLoginManager();
    private final Logger logger = Logger.getLogger(IMLoginManager.class);

    private String appKey;
    private int loginId;
    private String loginName;
    private String loginToken;
    private User loginInfo;
    private boolean kickout;

    public static IMLoginManager instance() {
        return inst;
    }

    public void login(String appKey, int userId, String userName, String token) {
        this.appKey = appKey;
        this.loginName = userName;
        this.loginToken = token;
        this.loginId = userId;
        kickout = false;
        if (userId <= 0 || TextUtils.isEmpty(token)) {
            logger.e("login#refused for user %d", userId);
            loginInfo = null;
            EventBus.getDefault().post(LoginEvent.LOGIN_AUTH_FAILED);
            return;
        }
        User user = new User();
        user.setPeerId(userId);
        user.setMainName(userName);
        user.setRealName(userName);
        loginInfo = user;
        IMContactManager.instance().addContact(user);
        logger.i("login#ok for user %d", userId);
        EventBus.getDefault().post(LoginEvent.LOGIN_OK);
    }

    public void relogin() {
        if (loginToken == null) {
            EventBus.getDefault().post(LoginEvent.LOGIN_INNER_FAILED);
            return;
        }
        login(appKey, loginId, loginName, loginToken);
    }

    public void logOut() {
        loginInfo = null;
        loginToken = null;
        EventBus.getDefault().post(LoginEvent.LOGIN_OUT);
    }

    public boolean isLogined() {
        return loginInfo != null;
    }

    public boolean isKickout() {
        return kickout;
    }

    public int getLoginId() {
        return loginId;
    }

    public User getLoginInfo() {
        return loginInfo;
    }
}
