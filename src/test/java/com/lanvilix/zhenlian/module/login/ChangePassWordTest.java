/*
 * Tests the change-password flow from 我的 → 设置: the screen's three fields are filled and saved,
 * then the stored token and a fresh login through ApiRepository show what the backend accepted.
 * Each test opens the settings screen into the settings field before change() uses it. A separate
 * Retrofit client with a recording interceptor checks where passwords are placed in the outgoing
 * requests.
 */
package com.lanvilix.zhenlian.module.login;

import com.lanvilix.zhenlian.TestServer;
import android.content.Context;
import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.api.ApiService;
import app.session.UserManager;
import app.util2.AppUtils2;
import io.reactivex.observers.TestObserver;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okio.Buffer;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import static com.lanvilix.zhenlian.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 设置 → 修改密码: the old one must match, then the new one logs in and the session is cleared. */
@RunWith(RobolectricTestRunner.class)
public class ChangePassWordTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }
    private static final String PHONE = "13800000032";

    @Before
    public void signIn() throws Exception {
        // Clicks are enabled before the account is logged in, so the screens opened afterwards
        // take taps.
        AccountBackend.enableClicks();
        AccountBackend.logIn(PHONE, "abc123");
    }

    /**
     * Logs in through the app's repository and blocks until its single answer arrives, which holds
     * success or failure rather than throwing.
     */
    private static BaseEntity<UserTokenBean> login(String password) {
        TestObserver<BaseEntity<UserTokenBean>> login = new TestObserver<>();
        ApiRepository.getInstance().login(PHONE, password, login);
        await(() -> login.valueCount() == 1);
        return login.values().get(0);
    }

    private android.app.Activity settings;

    private ChangePassWord change(String old, String password, String confirm) {
        // 我的 → 设置 → 修改密码
        ChangePassWord screen = com.lanvilix.zhenlian.module.my.MeTabTest.open(settings.findViewById(R.id.ll_change_password));
        screen.etLoginPassword1.setText(old);
        screen.etLoginPassword2.setText(password);
        screen.etLoginPassword3.setText(confirm);
        screen.findViewById(R.id.tv_save).performClick();
        // Runs the save handler's main-looper work, so its toast or finish has happened by the
        // time the caller checks.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void newPasswordLogsInAndTheSessionIsCleared() {
        settings = com.lanvilix.zhenlian.module.my.MeTabTest.open(com.lanvilix.zhenlian.module.my.MeTabTest.item(
                com.lanvilix.zhenlian.module.my.MeTabTest.meTab(), "设置"));
        ChangePassWord screen = change("abc123", "xyz789", "xyz789");
        await(screen::isFinishing);
        // The default "x" is returned only when the key is missing, so "" proves the token was
        // written as empty.
        assertEquals("", AppUtils2.getSharedPreferences(screen, "user_config").getString("access_token", "x"));
        assertTrue(login("xyz789").isSuccess());
    }

    @Test
    public void wrongOldPasswordOrMismatchIsRefused() {
        settings = com.lanvilix.zhenlian.module.my.MeTabTest.open(com.lanvilix.zhenlian.module.my.MeTabTest.item(
                com.lanvilix.zhenlian.module.my.MeTabTest.meTab(), "设置"));
        change("abc000", "xyz789", "xyz789");
        assertEquals("旧密码错误，请重新输入！", ShadowToast.getTextOfLatestToast());
        change("abc123", "xyz789", "xyz788");
        assertEquals("修改密码不一致，请重新输入！", ShadowToast.getTextOfLatestToast());
        // After both refusals the old password must still log in, showing neither change reached
        // the backend.
        assertTrue(login("abc123").isSuccess());
    }

    /** A password, old or new, goes in the form body, never in the URL that servers and proxies log. */
    @Test
    public void passwordsTravelInTheBodyNotTheUrl() throws Exception {
        List<Request> sent = new ArrayList<>();
        // A client of its own, aimed at the test backend with the same converter and call adapter
        // kinds, so every request it makes can be recorded by the interceptor.
        ApiService api = new Retrofit.Builder().baseUrl(TestServer.BACKEND.baseUrl())
                .client(new OkHttpClient.Builder().addInterceptor(chain -> {
                    sent.add(chain.request());
                    return chain.proceed(chain.request());
                }).build())
                .addConverterFactory(new Retrofit2ConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ApiService.class);
        // Answers and errors are both ignored; blocking only makes sure each request has been sent
        // before the checks.
        api.editPassword(1, "abc123", "xyz789").blockingSubscribe(r -> { }, e -> { });
        api.forgetPassword(PHONE, "xyz789", "xyz789", "0000").blockingSubscribe(r -> { }, e -> { });
        // Two requests, one per call; a retry or missing call changes the count.
        assertEquals(2, sent.size());
        for (Request request : sent) {
            Buffer body = new Buffer();
            // The body is copied into a buffer to read it as text; the new password must be there
            // and neither password in the URL.
            request.body().writeTo(body);
            assertTrue(body.readUtf8().contains("xyz789"));
            assertFalse(request.url().toString().contains("xyz789") || request.url().toString().contains("abc123"));
        }
    }
}
