package com.lanvilix.zhenlian.module.my.activity;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.login.AccountBackend;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.api.ApiRepository;
import app.util2.AppUtils2;
import io.reactivex.observers.TestObserver;
import stub.backend.Backend;

import static com.lanvilix.zhenlian.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J08/J55: log out from the settings screen ends the session and returns to Login with the token cleared. */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {
    private static final String PHONE = "13800000002";
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        AccountBackend.enableClicks();
        backend = AccountBackend.seed("{\"accounts\":[{\"phone\":\"" + PHONE + "\",\"password\":\"abc123\"}]}");
    }


    private BaseEntity<UserTokenBean> login() {
        TestObserver<BaseEntity<UserTokenBean>> login = new TestObserver<>();
        ApiRepository.getInstance().login(PHONE, "abc123", login);
        await(() -> login.valueCount() == 1);
        return login.values().get(0);
    }

    @Test
    public void logOutClearsTheTokenEndsTheSessionAndOpensLogin() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String token = login().getResult().getAccess_token();
        assertEquals(200, status(token));
        AppUtils2.saveTokens(ctx, token, "");
        AppUtils2.saveUserCredentials(ctx, PHONE, "abc123");
        ApiRepository.getInstance().reinit(ctx);
        SetActivity screen = Robolectric.buildActivity(SetActivity.class).setup().get();

        screen.findViewById(R.id.tv_logout).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> "".equals(AppUtils2.getSharedPreferences(ctx, "user_config").getString("access_token", null)));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        assertTrue(screen.isFinishing());
        assertEquals(Login.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", AppUtils2.getPassword(ctx));
        assertEquals(401, status(token));
    }

    /** HTTP status of the user info request made with the given token. */
    private int status(String token) throws java.io.IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL(backend.baseUrl() + "api/base/user_api/info").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token);
        return c.getResponseCode();
    }
}
