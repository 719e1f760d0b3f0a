/*
 * Acts on confirmation from a WxAuthorizePopup by requesting an SMS code for the number in the
 * Login screen's etLogin field. It passes itself into the callback, so the stored UserTokenBean
 * reaches it.
 */
package com.lanvilix.zhenlian.module.login;

import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;

import app.popup.WxAuthorizePopup;

import app.api.ApiRepository;

public class LoginPhoneListener implements WxAuthorizePopup.AuthCallback {
    public final Login login;
    public final UserTokenBean userTokenBean;

    public LoginPhoneListener(Login login, UserTokenBean userTokenBean) {
        this.login = login;
        this.userTokenBean = userTokenBean;
    }

    @Override
    public void onConfirm(String item) {
        // The phone text is read when the user confirms, not when the listener is built, so later
        // edits to the field are included. etLogin is set only while Login's view binding is
        // active.
        String phone = login.etLogin.getText().toString();
        ApiRepository.getInstance().sendSmsCode(phone, new LoginPhoneCallback(this, Login.activityForDialog(login)));
    }
}
