/*
 * Receives the reply to the SMS-code request made by LoginPhoneListener. On success it passes that
 * listener's Login and UserTokenBean to Login.callHandleUserToken. On error it runs the base
 * ApiObserver handling and then shows the error message.
 */
package com.lanvilix.zhenlian.module.login;

import android.app.Activity;

import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import app.net.ApiObserver;

import message.MessageHelper;

public class LoginPhoneCallback extends ApiObserver<String> {
    public final LoginPhoneListener listener;

    public LoginPhoneCallback(LoginPhoneListener listener, Activity context) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onHandleSuccess(String s) {
        Login.callHandleUserToken(listener.login, listener.userTokenBean);
    }

    @Override
    public void onHandleError(BaseErrorBean t) {
        super.onHandleError(t);
        MessageHelper.show(Login.contextForLoginName(listener.login), t.getMessage());
    }
}
