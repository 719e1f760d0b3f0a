/*
 * Serializable bundle of chat session data handed to a plugin's launch: the conversation type, the
 * peer, the logged-in user, the IM service and the session key. The fields are plain get/set pairs
 * with no checks. conversationType starts at 1, and the other fields stay null until they are set.
 */
package chat.extension;

import com.zhangwuji.im.DB.entity.PeerEntity;
import com.zhangwuji.im.DB.entity.User;
import com.zhangwuji.im.imcore.service.IMService;

import java.io.Serializable;

/**
 * 基础页面的数据状态
 */

public class PluginSessionState implements Serializable {

    /**
     * Fixed value, so serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 6696105826418755028L;

    /**
     * 存储会话类型，是群聊或单聊
     */
    private int conversationType = 1;
    /**
     * 当前会话用户信息
     */
    private PeerEntity peerEntity;

    /**
     * 登录用户信息
     */
    private User loginUser;

    private IMService imService;
    /**
     * Stored as given; the setter's parameter calls it the current session's key.
     */
    private String sessionKey;

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public PeerEntity getPeerEntity() {
        return peerEntity;
    }

    public void setPeerEntity(PeerEntity peerEntity) {
        this.peerEntity = peerEntity;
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

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String currentSessionKey) {
        this.sessionKey = currentSessionKey;
    }

}
