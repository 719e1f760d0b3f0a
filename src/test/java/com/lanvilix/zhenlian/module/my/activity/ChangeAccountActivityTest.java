/*
 * Robolectric test of the account switch screen, driven through the app's own screens against the
 * test backend. accounts() walks 我的 → 设置 → 切换账号, but first waits until the disk cache's
 * "UinfoList" entry holds the signed-in phone, because the screen lists what that entry records.
 * The test signs in one account, adds a second through the list's footer and Login, then reopens
 * the list, picks the first account and confirms. It checks the stored credentials, the current
 * user and the launcher start. Each test re-enables clicks before it runs and closes windows
 * after.
 */
package com.lanvilix.zhenlian.module.my.activity;

import com.lanvilix.zhenlian.TestServer;
import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.login.AccountBackend;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.alraria.MallSession;
import com.lanvilix.zhenlian.module.my.MeTabTest;
import com.lanvilix.zhenlian.module.prescription.activity.LauncherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.session.UserManager;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import app.util2.AppUtils2;

import static com.lanvilix.zhenlian.module.working.ClinicSession.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 设置 → 切换账号 lists the accounts logged in on this phone (a second added through its 添加账号); picking one logs in with it. */
@RunWith(RobolectricTestRunner.class)
public class ChangeAccountActivityTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Before
    public void enableClicks() throws Exception {
        // Runs before every test, so taps made through click() are not held back by a guard left
        // over from earlier taps.
        AccountBackend.enableClicks();
    }

    /** 我的 → 设置 → 切换账号, once the home screen has loaded the signed-in user (which records the account on the phone). */
    private static ChangeAccountActivity accounts() {
        android.view.View me = MeTabTest.meTab();
        String phone = UserManager.getInstance().getUserInfo().getPhone();
        // String.valueOf turns a missing cache entry into the text "null", so the wait keeps
        // polling instead of throwing until the phone is recorded.
        TestServer.await(() -> String.valueOf(DiskCache.getInstance(RuntimeEnvironment.getApplication()).get("UinfoList")).contains(phone));
        // The inner open() reaches 设置; the outer one taps ll_change_account there and returns the
        // activity that the tap starts.
        return MeTabTest.open(MeTabTest.open(MeTabTest.item(me, "设置")).findViewById(R.id.ll_change_account));
    }

    @Test
    public void switchingToAnAccountUsedBeforeLogsInWithIt() {
        AccountBackend.logIn("13800000061", "abc123");
        // 添加账号 (the list's footer) leaves for Login, where the second account logs in
        ChangeAccountActivity first = accounts();
        // The tap goes to the footer text's parent, the row, rather than to the text view itself.
        click((android.view.View) MallSession.find(first.getWindow().getDecorView(), "添加账号").getParent());
        // Lets posted work run for 200 ms, so the Login start is recorded before it is read.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(Login.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // After this second login, both accounts are recorded on the phone.
        AccountBackend.logIn("13800000062", "xyz789");

        ChangeAccountActivity screen = accounts();
        // If the first phone is missing from the list, row stays -1, no view holder is found, and
        // the tap below fails.
        int row = -1;
        for (int i = 0; i < screen.userInfoList.size(); i++) {
            if ("13800000061".equals(screen.userInfoList.get(i).getPhone())) {
                row = i;
            }
        }
        // Lets the RecyclerView lay out its rows, so a view holder exists for the chosen position.
        ShadowLooper.idleMainLooper();
        click(screen.mRecyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_content));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        Context ctx = RuntimeEnvironment.getApplication();
        // Username and password must be the first account's, saved from its earlier login, not the
        // second account's.
        assertEquals("13800000061", AppUtils2.getUsername(ctx));
        assertEquals("abc123", AppUtils2.getPassword(ctx));
        assertEquals("13800000061", UserManager.getInstance().getUserInfo().getPhone());
        assertEquals(LauncherActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
