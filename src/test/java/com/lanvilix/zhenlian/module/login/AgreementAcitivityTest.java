package com.lanvilix.zhenlian.module.login;

import android.content.Intent;
import android.webkit.WebView;

import com.lanvilix.zhenlian.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.Backend;

import static com.lanvilix.zhenlian.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J06: the user agreement (id 1) and the privacy policy (id 11) show the text stored in the backend. */
@RunWith(RobolectricTestRunner.class)
public class AgreementAcitivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        AccountBackend.enableClicks();
        backend = AccountBackend.seed("{\"t_agreement_api\":["
                + "{\"id\":1,\"title\":\"用户服务协议\",\"content\":\"<p>第一条 服务内容</p>\"},"
                + "{\"id\":11,\"title\":\"隐私保护政策\",\"content\":\"<p>我们如何收集信息</p>\"}]}");
    }


    private void assertShows(String title, int id, String storedTitle, String storedText) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgreementAcitivity.class)
                .putExtra("title", title).putExtra("agreementId", id);
        AgreementAcitivity screen = Robolectric.buildActivity(AgreementAcitivity.class, intent).setup().get();
        await(() -> screen.findViewById(R.id.fl_container) != null
                && screen.getSupportFragmentManager().findFragmentById(R.id.fl_container) != null);
        assertEquals(storedTitle, screen.titleView.getText().toString());
        WebView web = (WebView) screen.getSupportFragmentManager().findFragmentById(R.id.fl_container).getView();
        assertEquals(storedText, shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void userAgreementAndPrivacyPolicyShowTheStoredText() {
        assertShows("用户协议", 1, "用户服务协议", "<p>第一条 服务内容</p>");
        assertShows("隐私政策", 11, "隐私保护政策", "<p>我们如何收集信息</p>");
    }
}
