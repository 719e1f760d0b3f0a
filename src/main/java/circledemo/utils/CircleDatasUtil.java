/*
 * Builds the static curUser from the signed-in session, so initCurUser must run before curUser is
 * read.
 */
package circledemo.utils;

import app.session.UserManager;
import circledemo.bean.User;

/**
 * Holds the signed-in user as the circle's current user.
 */
public class CircleDatasUtil {
    public static User curUser;

    public static void initCurUser() {
        curUser = new User();
        // Without user info, curUser is still created, but its name stays null.
        if (UserManager.getInstance().getUserInfo() != null) {
            curUser.setName(UserManager.getInstance().getUserInfo().getUserName());
        }
    }
}
