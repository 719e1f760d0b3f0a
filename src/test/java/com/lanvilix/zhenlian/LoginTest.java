package com.lanvilix.zhenlian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;

/** J02: logging in with phone and password against the backend stand-in, its mistakes, and the 401 path. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void server() {
        TestServer.BACKEND.port();
    }

    private Login open() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.cb_agreement.setChecked(true);
        return login;
    }

    private void type(Login login, String phone, String password) {
        shadowOf(android.os.Looper.getMainLooper()).idle(); // lets the debounced button take the next click
        login.etLogin.setText(phone);
        login.etLoginP.setText(password);
        login.loginb.performClick();
    }

    @Test
    public void logsInAndOpensHome() {
        TestServer.account("13800000021", "secret21");
        Login login = open();
        type(login, "13800000021", "secret21");
        TestServer.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences sp = login.getSharedPreferences("user_config", Context.MODE_PRIVATE);
        assertFalse(sp.getString("access_token", "").isEmpty());
        assertEquals("13800000021", UserManager.getInstance().getUserInfo().getPhone());
    }

    @Test
    public void mistakesShowTheirMessages() {
        TestServer.account("13800000022", "secret22");
        Login login = open();
        type(login, "13800000022", "");
        assertEquals(login.getString(R.string.string10), ShadowToast.getTextOfLatestToast());

        type(login, "13800000022", "wrong");
        TestServer.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(login).peekNextStartedActivity() == null);
    }

    @Test
    public void anUnknownTokenReturnsToLogin() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils2.saveTokens(screen, "no-such-token", "");
        ApiRepository.getInstance().reinit(screen);
        ApiRepository.getInstance().loadCurrentOrg(new ApiObserver<com.lanvilix.zhenlian.module.my.bean.OrgInfo>(screen) {
            @Override
            public void onHandleSuccess(com.lanvilix.zhenlian.module.my.bean.OrgInfo data) {
            }
        });
        TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(Login.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals("", screen.getSharedPreferences("user_config", Context.MODE_PRIVATE).getString("access_token", "x"));
    }
}
