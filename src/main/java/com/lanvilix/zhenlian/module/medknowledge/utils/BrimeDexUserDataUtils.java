/*
 * Keeps one process-wide instance. Its setters turn null strings into empty ones, so the token,
 * name, role and phone getters never return null. userData has no such guard and stays null until
 * it is set, and userId is 0 until set. Reads and writes are not synchronized.
 */
package com.lanvilix.zhenlian.module.medknowledge.utils;

import com.lanvilix.zhenlian.module.medknowledge.bean.UserDataBean;

/**
 * The knowledge service's session for this run of the app: who the clinic user is (set before
 * the knowledge home opens), the token the service handed out, and the account figures it last
 * returned.
 */
public class BrimeDexUserDataUtils {
    /**
     * Created when the class loads, so getInstance never returns null and needs no lock.
     */
    private static final BrimeDexUserDataUtils INSTANCE = new BrimeDexUserDataUtils();

    private String userToken = "";
    private UserDataBean userData;
    private int userId;
    private String userName = "";
    private String roleName = "";
    private String userPhone = "";

    public static BrimeDexUserDataUtils getInstance() {
        return INSTANCE;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        // A null argument is stored as an empty string, so callers can call string methods on the
        // token without checking for null first.
        this.userToken = userToken == null ? "" : userToken;
    }

    public UserDataBean getUserData() {
        return userData;
    }

    public void setUserData(UserDataBean userData) {
        this.userData = userData;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName == null ? "" : userName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName == null ? "" : roleName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone == null ? "" : userPhone;
    }
}
