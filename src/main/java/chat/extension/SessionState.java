/*
 * Serializable holder of the session data passed to MessageRenderer.render: the conversation type,
 * the logged-in user, the IM service and a Context. Unlike PluginSessionState it has no peer and
 * no session key. conversationType defaults to 1, and the other fields stay null until they are
 * set.
 */
package chat.extension;

import android.content.Context;

import com.zhangwuji.im.DB.entity.User;
import com.zhangwuji.im.imcore.service.IMService;

import java.io.Serializable;

/**
 * 基础页面的数据状态
 */

public class SessionState implements Serializable {

    private static final long serialVersionUID = 6966763426790160814L;

    /**
     * 存储会话类型，是群聊或单聊
     */
    private int conversationType = 1;

    /**
     * 登录用户信息
     */
    private User loginUser;

    private IMService imService;

    /**
     * Stored as given, so this object holds whatever Context it was handed for as long as the
     * object exists.
     */
    private Context context;


    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }


    public User getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(User loginUser) {
        this.loginUser = loginUser;
    }

    public IMService getImService() {
        return imService;
    }

    public void setImService(IMService imService) {
        this.imService = imService;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
