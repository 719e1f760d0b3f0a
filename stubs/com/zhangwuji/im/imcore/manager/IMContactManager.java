// Stand-in for the IM SDK's IMContactManager (private SDK, not served): the users this client knows by peer id.
package com.zhangwuji.im.imcore.manager;

import com.zhangwuji.im.DB.entity.User;

import java.util.HashMap;
import java.util.Map;

public class IMContactManager {
    private static final IMContactManager inst = new IMContactManager();
    private final Map<Integer, User> contacts = new HashMap<>();

    public static IMContactManager instance() {
        return inst;
    }

    public void addContact(User user) {
        contacts.put(user.getPeerId(), user);
    }

    public User findContact(int peerId, int type) {
        return contacts.get(peerId);
    }
}
