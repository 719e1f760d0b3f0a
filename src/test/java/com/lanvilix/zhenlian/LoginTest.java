/*
 * Exercises Login against the local Backend server. An account with a second clinic logs in, picks
 * that clinic and moves through the home screen's four tabs. An empty and a wrong password show
 * their messages. A token the server does not know sends the screen back to Login. Accounts are
 * seeded with TestServer.account, and the server's records are read back to check what was stored.
 * Replies arrive from other threads, so each network step is followed by TestServer.await.
 */
package com.lanvilix.zhenlian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.CommonTabLayout;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.working.ClinicSession;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiRepository;
import app.dialog.MyFragment;
import app.popup.WorkTableFragment;
import app.popup2.LiveStudyFragment;
import ui.popup.SafetyFragment;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;

/** Logging in with phone and password against the backend stand-in (the clinic chosen, then the home screen's tabs), its mistakes, and the 401 path. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Before
    public void server() {
        // First use of BACKEND starts the server before any screen is built.
        TestServer.BACKEND.port();
    }

    private Login open() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // Each test starts with the agreement box ticked.
        login.cb_agreement.performClick();
        return login;
    }

    private void type(Login login, String phone, String password) {
        shadowOf(android.os.Looper.getMainLooper()).idle(); // lets the debounced button take the next click
        login.etLogin.setText(phone);
        login.etLoginP.setText(password);
        login.loginb.performClick();
    }

    @Test
    public void logsInToTheChosenClinicAndOpensHome() {
        TestServer.account("13800000021", "secret21");
        // the account owns a second clinic, so Login asks which one to enter
        Map<String, Object> user = user("13800000021");
        Map<String, Object> second = new HashMap<>();
        second.put("orgName", "仁和诊所J02");
        second.put("userId", user.get("id"));
        second.put("approvalStatus", 1);
        // put stores the record and returns it with its generated id, which is later compared with
        // the user's orgId.
        long secondId = ((Number) TestServer.BACKEND.put("t_org_api", second).get("id")).longValue();
        Login login = open();
        type(login, "13800000021", "secret21");
        TestServer.await(() -> login.orgSelectPopup != null && login.orgSelectPopup.isShowing());
        List<String> names = login.orgSelectPopup.orgList.stream().map(OrgInfo::getOrgName).collect(Collectors.toList());
        assertEquals(3, names.size()); // both clinics and 不选择机构，直接进入
        // The row is found by name, so the test does not depend on the order in which the popup
        // lists clinics.
        ClinicSession.tapInRow(login.orgSelectPopup.findViewById(R.id.rv_live), names.indexOf("仁和诊所J02"), R.id.ll_item_root);
        ClinicSession.click(login.orgSelectPopup.findViewById(R.id.btn_Compelete));
        TestServer.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The server's user record must now point at the chosen clinic.
        assertEquals(secondId, ((Number) user("13800000021").get("orgId")).longValue());
        assertEquals("仁和诊所J02", UserManager.getInstance().getOrgInfo().getOrgName());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences sp = login.getSharedPreferences("user_config", Context.MODE_PRIVATE);
        // The default "" makes a missing token fail this check as well.
        assertFalse(sp.getString("access_token", "").isEmpty());
        assertEquals("13800000021", UserManager.getInstance().getUserInfo().getPhone());

        // the home screen's tabs, tapped, switch between workbench, study, case circle and me
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        CommonTabLayout tabs = home.findViewById(R.id.home_tabs);
        Class<?>[] pages = {WorkTableFragment.class, LiveStudyFragment.class, SafetyFragment.class, MyFragment.class};
        // Visits tabs 1 to 3 and then 0 again, which checks returning to the first tab and leaves
        // the workbench shown for the check below.
        for (int i : new int[]{0, 1, 2, 3, 0}) {
            // The tab's clickable view sits two levels above its title view.
            ClinicSession.click((View) tabs.getTitleView(i).getParent().getParent());
            assertTrue(pages[i].isInstance(shown(home)));
        }
        // the owner's dashboard offers 智能分析: a new account's role holds it
        WorkTableFragment work = (WorkTableFragment) shown(home);
        TestServer.await(() -> work.aiAnalysisText.getVisibility() == View.VISIBLE);
    }

    private static Map<String, Object> user(String phone) {
        // get() throws if no record has that phone, which fails the test.
        return TestServer.BACKEND.records("user_api").stream().filter(u -> phone.equals(u.get("phone"))).findFirst().get();
    }

    private static Fragment shown(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Tab fragments are told apart by a tag starting with "tab", and the shown one is the
            // one not hidden.
            if (f.getTag() != null && f.getTag().startsWith("tab") && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void mistakesShowTheirMessages() {
        TestServer.account("13800000022", "secret22");
        Login login = open();
        type(login, "13800000022", "");
        // An empty password is rejected without a request, so the toast is checked at once,
        // without await.
        assertEquals(login.getString(R.string.string10), ShadowToast.getTextOfLatestToast());

        type(login, "13800000022", "wrong");
        TestServer.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login must not open any screen.
        assertTrue(shadowOf(login).peekNextStartedActivity() == null);
    }

    @Test
    public void anUnknownTokenReturnsToLogin() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // A token the server never issued.
        AppUtils2.saveTokens(screen, "no-such-token", "");
        ApiRepository.getInstance().reinit(screen);
        ApiRepository.getInstance().loadCurrentOrg(new ApiObserver<com.lanvilix.zhenlian.module.my.bean.OrgInfo>(screen) {
            @Override
            public void onHandleSuccess(com.lanvilix.zhenlian.module.my.bean.OrgInfo data) {
            }
        });
        // On the 401 reply, Login is started, the screen finishes and the stored token is emptied.
        TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(Login.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // The default "x" tells an emptied token from a missing key: only a stored empty string
        // passes.
        assertEquals("", screen.getSharedPreferences("user_config", Context.MODE_PRIVATE).getString("access_token", "x"));
    }
}
