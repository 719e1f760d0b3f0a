/*
 * Checks the phone-and-SMS-code login screen against TestServer. open registers the account,
 * builds the screen, enters the phone number and taps the code button, then waits until the
 * backend has issued a code and the screen has shown its sent toast. Each test then types a code
 * and taps login. Success means the screen finishes and UserManager and AppUtils2 hold the same
 * token; failure means the error toast, the screen still open and no stored token.
 */
package com.lanvilix.zhenlian.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.user.setting.activity.PhoneLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.session.UserManager;
import app.util2.AppUtils2;

/** The phone login the clinic app opens on a 401 during a VIP payment: phone, SMS code, login. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    private static PhoneLoginActivity open(String phone) {
        // The account gets a password, but these tests log in with the texted code only.
        TestServer.account(phone, "pw123456");
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        activity.mEtPhone.setText(phone);
        activity.findViewById(R.id.tv_code).performClick();
        // the screen says the code went out once the reply has arrived
        TestServer.await(() -> TestServer.BACKEND.lastCode(phone) != null && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return activity;
    }

    @Test
    public void theTextedCodeLogsTheUserIn() {
        PhoneLoginActivity activity = open("13900000021");
        // The exact code the backend issued for this number.
        activity.mEtCode.setText(TestServer.BACKEND.lastCode("13900000021"));
        activity.findViewById(R.id.btn_login).performClick();

        TestServer.await(activity::isFinishing);
        String token = UserManager.getInstance().getUserToken().getAccess_token();
        assertNotNull(token);
        assertEquals(token, AppUtils2.getAccessToken(activity));
    }

    @Test
    public void aWrongCodeIsRefusedAndTheScreenStays() {
        PhoneLoginActivity activity = open("13900000022");
        // Always differs from the issued code: 111111 if the backend happened to issue 000000,
        // otherwise 000000.
        activity.mEtCode.setText("000000".equals(TestServer.BACKEND.lastCode("13900000022")) ? "111111" : "000000");
        activity.findViewById(R.id.btn_login).performClick();

        // Waits for the sent toast to be replaced, so the assertion reads the reply to login and
        // not the earlier toast.
        TestServer.await(() -> !"验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // An empty stored token, not merely an absent UserManager session.
        assertTrue(AppUtils2.getAccessToken(activity).isEmpty());
    }
}
