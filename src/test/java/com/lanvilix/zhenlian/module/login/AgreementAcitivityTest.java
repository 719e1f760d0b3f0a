/*
 * Drives the Login screen under Robolectric. Each agreement link is tapped, and the intent Login
 * fired is replayed into a real AgreementAcitivity. The test then compares that screen's title,
 * and the HTML its WebView fragment loaded, with the text the backend holds.
 */
package com.lanvilix.zhenlian.module.login;

import com.lanvilix.zhenlian.TestServer;
import android.webkit.WebView;

import com.lanvilix.zhenlian.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static com.lanvilix.zhenlian.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Login's 用户协议 and 隐私政策 links open the agreement (id 1) and the policy (id 11) with the text stored in the backend. */
@RunWith(RobolectricTestRunner.class)
public class AgreementAcitivityTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Before
    public void setUp() throws Exception {
        AccountBackend.enableClicks();
        // Called before any activity is built, so the texts and the phone number the screens fetch
        // are already in place.
        TestServer.platform();
    }


    /** Taps the link on Login and checks the screen it opens. */
    private void assertShows(Login login, int link, String storedTitle, String storedText) {
        com.lanvilix.zhenlian.module.working.ClinicSession.click(login.findViewById(link));
        // Robolectric does not launch started activities itself, so the intent is read off Login's
        // shadow and used to build the next screen.
        AgreementAcitivity screen = Robolectric.buildActivity(AgreementAcitivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // The fragment attaches asynchronously, and waiting for both the container and its
        // fragment avoids a null view when the WebView is read.
        await(() -> screen.findViewById(R.id.fl_container) != null
                && screen.getSupportFragmentManager().findFragmentById(R.id.fl_container) != null);
        assertEquals(storedTitle, screen.titleView.getText().toString());
        WebView web = (WebView) screen.getSupportFragmentManager().findFragmentById(R.id.fl_container).getView();
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call, so the HTML is
        // checked as it was handed to the view.
        assertEquals(storedText, shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void userAgreementAndPrivacyPolicyShowTheStoredText() {
        // The same Login serves both links, and each assertShows call consumes one started intent
        // from its shadow.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        assertShows(login, R.id.tv_user_agreement, "用户服务协议", "<p>第一条 本协议是用户与平台之间就使用本应用服务所订立的协议。</p>"
                + "<p>第二条 用户应妥善保管账号和密码，并对账号下的行为负责。</p>");
        assertShows(login, R.id.tv_privacy_policy, "隐私政策", "<p>我们仅为提供服务收集必要的信息，未经用户同意不向第三方提供。</p>");
        // the service phone the platform's OEM config names
        await(() -> "400-000-0000".equals(((android.widget.TextView) login.findViewById(R.id.tv_phone_num)).getText().toString()));
    }
}
