/*
 * Robolectric test of 设置 → 退出登录 against the test backend. settings() opens the settings screen
 * from the Me tab and is also used by ChangeServiceAddressActivityTest. status() makes a raw HTTP
 * request for user info with a bearer token. The test uses it to show the token the login stored
 * works before logout (200) and is refused after it (401). That proves the backend ended the
 * session, not just that the app forgot the token.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.login.AccountBackend;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.my.MeTabTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.util2.AppUtils2;

import static com.lanvilix.zhenlian.TestServer.await;
import static com.lanvilix.zhenlian.module.working.ClinicSession.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 设置 → 退出登录 ends the session and returns to Login with the token cleared. */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }
    /**
     * A phone kept apart from the accounts that the other tests sign in with.
     */
    private static final String PHONE = "13800000002";

    @Before
    public void setUp() throws Exception {
        AccountBackend.enableClicks();
    }

    /** 我的 → 设置. */
    static SetActivity settings() {
        return MeTabTest.open(MeTabTest.item(MeTabTest.meTab(), "设置"));
    }

    @Test
    public void logOutClearsTheTokenEndsTheSessionAndOpensLogin() throws Exception {
        AccountBackend.logIn(PHONE, "abc123");
        Context ctx = RuntimeEnvironment.getApplication();
        // The token is read before logging out, so it can be tried again afterwards.
        String token = AppUtils2.getSharedPreferences(ctx, "user_config").getString("access_token", "");
        assertEquals(200, status(token));
        SetActivity screen = settings();

        click(screen.findViewById(R.id.tv_logout));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The default is null, so the wait ends only once the key holds an empty string, not while
        // it is absent.
        await(() -> "".equals(AppUtils2.getSharedPreferences(ctx, "user_config").getString("access_token", null)));
        // Lets the screen finish and start Login before the assertions.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        assertTrue(screen.isFinishing());
        assertEquals(Login.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", AppUtils2.getPassword(ctx));
        // The old token is now refused by the backend itself.
        assertEquals(401, status(token));
    }

    /** HTTP status of the user info request made with the given token. */
    private static int status(String token) throws java.io.IOException {
        // getResponseCode() below is what sends the request; the body is never read, only the
        // status.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL(TestServer.BACKEND.baseUrl() + "api/base/user_api/info").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token);
        return c.getResponseCode();
    }
}
