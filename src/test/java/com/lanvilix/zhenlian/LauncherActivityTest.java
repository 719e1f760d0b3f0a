/*
 * Drives LauncherActivity under Robolectric through the consent dialog. Accepting stores the
 * Agreement flag in DiskCache and starts Login, while declining shows the privacy dialog and
 * stores nothing. A second launcher that is not the task root finishes without starting anything.
 * Each test touches TestServer.BACKEND and grants permissions first, and closes windows
 * afterwards.
 */
package com.lanvilix.zhenlian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.prescription.activity.LauncherActivity;
import com.lanvilix.zhenlian.utils.cache.DiskCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The first start asks for consent, then opens Login; declining shows the warm tip. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @After
    public void closeWindows() {
        // Closes the windows each test leaves open, so dialogs do not carry over into the next
        // test.
        TestServer.closeWindows();
    }

    @Before
    public void grantBasicPermissions() {
        // BACKEND is touched before any activity is built.
        TestServer.BACKEND.port();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Location, phone-state and storage permissions are already granted when the launcher
        // starts.
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void acceptingConsentStoresItAndOpensLogin() {
        // setup runs create, start and resume, so the consent dialog is already showing.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertTrue(launcher.agreementDialog.isShowing());
        // Confirms that no consent is stored before the click.
        assertFalse(DiskCache.getInstance(launcher).getBoolean("Agreement", false));

        launcher.agreementDialog.okButton.performClick(); // 同意

        assertTrue(DiskCache.getInstance(launcher).getBoolean("Agreement", false));
        // Login may start later, so the test waits until a started intent is recorded. peek leaves
        // that intent in place for the next line to take.
        TestServer.await(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void decliningShowsTheWarmTip() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        launcher.agreementDialog.cancelButton.performClick(); // 拒绝
        assertTrue(launcher.privacyDialog.isShowing());
        assertFalse(DiskCache.getInstance(launcher).getBoolean("Agreement", false));
    }

    @Test
    public void startingAgainOverTheRunningAppOpensNothingNew() {
        LauncherActivity first = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        first.agreementDialog.okButton.performClick(); // 同意
        // Waits until the first launcher has started Login before the second one is built.
        TestServer.await(() -> shadowOf(first).getNextStartedActivity() != null); // Login

        // The icon is tapped again while the app runs: the new launcher sits over the app's screens.
        ActivityController<LauncherActivity> again = Robolectric.buildActivity(LauncherActivity.class);
        // Set before setup, so the launcher already sees during creation that it is not the task
        // root.
        shadowOf(again.get()).setIsTaskRoot(false);
        LauncherActivity second = again.setup().get();
        // Runs up to 5 seconds of posted main-looper work, so any delayed start or finish happens
        // before the asserts.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(second.isFinishing());
        assertNull(shadowOf(second).getNextStartedActivity());
    }
}
