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

import stub.backend.Backend;

import static com.lanvilix.zhenlian.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J06: Login's 用户协议 and 隐私政策 links open the agreement (id 1) and the policy (id 11) with the text stored in the backend. */
@RunWith(RobolectricTestRunner.class)
public class AgreementAcitivityTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        AccountBackend.enableClicks();
        backend = AccountBackend.seed("{\"t_agreement_api\":["
                + "{\"id\":1,\"title\":\"用户服务协议\",\"content\":\"<p>第一条 服务内容</p>\"},"
                + "{\"id\":11,\"title\":\"隐私保护政策\",\"content\":\"<p>我们如何收集信息</p>\"}]}");
    }


    /** Taps the link on Login and checks the screen it opens. */
    private void assertShows(Login login, int link, String storedTitle, String storedText) {
        com.lanvilix.zhenlian.module.working.ClinicSession.clickLater(login.findViewById(link));
        AgreementAcitivity screen = Robolectric.buildActivity(AgreementAcitivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        await(() -> screen.findViewById(R.id.fl_container) != null
                && screen.getSupportFragmentManager().findFragmentById(R.id.fl_container) != null);
        assertEquals(storedTitle, screen.titleView.getText().toString());
        WebView web = (WebView) screen.getSupportFragmentManager().findFragmentById(R.id.fl_container).getView();
        assertEquals(storedText, shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void userAgreementAndPrivacyPolicyShowTheStoredText() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        assertShows(login, R.id.tv_user_agreement, "用户服务协议", "<p>第一条 服务内容</p>");
        assertShows(login, R.id.tv_privacy_policy, "隐私保护政策", "<p>我们如何收集信息</p>");
    }
}
