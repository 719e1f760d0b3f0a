package com.lanvilix.zhenlian.module.prescription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dialog.MyFragment;
import app.popup.WorkTableFragment;
import app.popup2.LiveStudyFragment;
import ui.popup.SafetyFragment;

/** Login leads to the home screen, whose tabs switch between workbench, study, case circle and me. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void server() {
        TestServer.BACKEND.port();
    }

    private Fragment shown(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getTag() != null && f.getTag().startsWith("tab") && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void loginOpensHomeAndTheTabsSwitch() {
        TestServer.account("13800000091", "secret91");
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.cb_agreement.setChecked(true);
        login.etLogin.setText("13800000091");
        login.etLoginP.setText("secret91");
        login.loginb.performClick();
        TestServer.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertTrue(shown(home) instanceof WorkTableFragment);
        home.switchToStudyTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home) instanceof LiveStudyFragment);
        home.switchToMyTab();
        assertTrue(shown(home) instanceof MyFragment);
        ((com.flyco.tablayout.CommonTabLayout) home.findViewById(com.lanvilix.zhenlian.R.id.home_tabs)).setCurrentTab(2);
        home.switchToStudyTab(-1);
        assertTrue(shown(home) instanceof LiveStudyFragment);
    }
}
