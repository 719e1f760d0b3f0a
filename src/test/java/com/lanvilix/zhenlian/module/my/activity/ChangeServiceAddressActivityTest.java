/*
 * Robolectric tests of the debug-only server environment picker. @Before uses reflection to force
 * AppUtils2's static debugFlag to true so the picker is reachable, and an @After puts the API
 * client back on server 1 and resets the flag. pick() scrolls to a row, taps it and confirms the
 * dialog. One test reaches the picker by long-pressing Login's logo and expects the saved token to
 * survive. The other reaches it from the settings and expects the switch to clear the token.
 */
package com.lanvilix.zhenlian.module.my.activity;

import com.lanvilix.zhenlian.TestServer;
import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.login.AccountBackend;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.my.MeTabTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.constants.AppConfig;
import app.util2.AppUtils2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Debug builds: picking a server environment, from Login's logo or the settings, stores its index and switches the API client to it. */
@RunWith(RobolectricTestRunner.class)
public class ChangeServiceAddressActivityTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    /** A debug build (odd version code): the switch shows on Login's logo and in the settings. */
    @Before
    public void debugBuild() throws Exception {
        AccountBackend.enableClicks();
        // getDeclaredField with setAccessible reaches the field whatever its access; null is
        // passed as the target because the field is static.
        java.lang.reflect.Field debug = AppUtils2.class.getDeclaredField("debugFlag");
        debug.setAccessible(true);
        debug.set(null, true);
    }


    static void pick(ChangeServiceAddressActivity screen, int row) {
        // Scrolling first makes sure the row has a view holder; an off-screen position would give
        // null and the tap would throw.
        screen.mRecyclerView.scrollToPosition(row);
        ShadowLooper.idleMainLooper();
        screen.mRecyclerView.findViewHolderForAdapterPosition(row).itemView
                .findViewById(R.id.ll_item_content).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Runs the work posted by the confirmation before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void restore() throws Exception {
        // Index 1 is the server the other tests expect the API client to use.
        AppConfig.selectServer(1);
        java.lang.reflect.Field debug = AppUtils2.class.getDeclaredField("debugFlag");
        debug.setAccessible(true);
        // Setting null is only possible because the field is a reference type, not a primitive
        // boolean.
        debug.set(null, null);
    }

    @Test
    public void pickingTheTestEnvironmentOnLoginStoresItAndSelectsIt() {
        Context ctx = RuntimeEnvironment.getApplication();
        AppUtils2.saveTokens(ctx, "token-1", "refresh-1");
        // setup() runs create, start and resume, so the logo exists and listens for the long
        // press.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.iv_logo.performLongClick();
        ChangeServiceAddressActivity screen = Robolectric.buildActivity(ChangeServiceAddressActivity.class,
                org.robolectric.Shadows.shadowOf(login).getNextStartedActivity()).setup().get();
        // Five environments are listed; row 3 is the fourth of them.
        assertEquals(5, screen.adapter.getData().size());

        pick(screen, 3);

        assertEquals(3, AppUtils2.getServiceAddressIndex(ctx));
        assertEquals(3, AppConfig.serverIndex);
        assertTrue(screen.isFinishing());
        // The token saved before picking is still there, so choosing from Login does not log out.
        assertEquals("token-1", AppUtils2.getSharedPreferences(ctx, "user_config").getString("access_token", ""));
    }

    @Test
    public void switchingFromTheSettingsLogsOut() {
        Context ctx = RuntimeEnvironment.getApplication();
        AccountBackend.logIn("13800000071", "abc123");
        ChangeServiceAddressActivity screen = MeTabTest.open(SetActivityTest.settings().findViewById(R.id.ll_change_service));

        pick(screen, 4);
        // Gives the delayed logout work 200 ms to finish before the assertions.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);

        assertEquals(4, AppUtils2.getServiceAddressIndex(ctx));
        // The default is "x", so only a key explicitly set to "" passes; a missing key would not.
        assertEquals("", AppUtils2.getSharedPreferences(ctx, "user_config").getString("access_token", "x"));
        assertTrue(screen.isFinishing());
    }
}
