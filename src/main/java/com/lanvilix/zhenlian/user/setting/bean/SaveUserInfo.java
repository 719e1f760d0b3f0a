/*
 * Groups a UserInfo with access and refresh token strings, all private and with no accessors.
 */
package com.lanvilix.zhenlian.user.setting.bean;

public class SaveUserInfo {
    private UserInfo userInfo;
    private String access_token;
    private String refresh_token;
}
