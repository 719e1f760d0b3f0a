/*
 * Tests registration from the Login screen against a backend seeded empty, so the phone has no
 * account yet. askForCode switches Login to its register layout, fills in the phone and name,
 * accepts the privacy dialog, and waits for both a new SMS code and the next-step button.
 * enterCode then submits a code. With the correct code, the password step appears and registration
 * succeeds, and a fresh Login with the new credentials starts InstitutionalUpdataActivity. With a
 * wrong code, the password step stays hidden.
 */
package com.lanvilix.zhenlian.module.login;

import com.lanvilix.zhenlian.TestServer;
import android.view.View;

import com.lanvilix.zhenlian.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Objects;

import app.dialog.PrivacyDialog;
import stub.backend.Backend;

import static com.lanvilix.zhenlian.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** Register an account on the login screen with the SMS code the backend sent to the phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }
    private static final String PHONE = "13800000009";
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        AccountBackend.enableClicks();
        // An empty seed means there are no accounts, so the phone registers as new.
        backend = AccountBackend.seed("{}");
    }


    /** Register layout, phone and name typed, code asked for after agreeing to the privacy terms. */
    private Login askForCode() {
        Login screen = Robolectric.buildActivity(Login.class).setup().get();
        screen.findViewById(R.id.go2register).performClick();
        ShadowLooper.idleMainLooper();
        screen.etLogin.setText(PHONE);
        screen.et_username.setText("王医生");
        // Captured before the request, so the wait can tell a freshly sent code from a leftover
        // one.
        String before = backend.lastCode(PHONE);
        screen.findViewById(R.id.tv_get_code).performClick();
        ((PrivacyDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        // Both conditions are needed: the code must exist in the backend and the screen must have
        // moved on to the code step.
        await(() -> !Objects.equals(before, backend.lastCode(PHONE))
                && screen.findViewById(R.id.tv_next_step).getVisibility() == View.VISIBLE);
        return screen;
    }

    private void enterCode(Login screen, String code) {
        screen.et_code.setText(code);
        // Lets main-looper work triggered by the typed code run before the tap.
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.tv_next_step).performClick();
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() {
        Login screen = askForCode();
        enterCode(screen, backend.lastCode(PHONE));
        await(() -> screen.findViewById(R.id.tv_use).getVisibility() == View.VISIBLE);
        screen.etLoginP.setText("abc123");
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.tv_use).performClick();
        await(() -> "注册成功！已可以登录！请完善机构信息！".equals(ShadowToast.getTextOfLatestToast()));

        // the new clinic's information is still to complete: logging in opens its form
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // The box may already be checked, and clicking it without this check could uncheck it.
        if (!login.cb_agreement.isChecked()) {
            login.cb_agreement.performClick();
        }
        login.etLogin.setText(PHONE);
        login.etLoginP.setText("abc123");
        login.loginb.performClick();
        // peek waits without consuming the intent, so getNextStartedActivity below still returns
        // it.
        await(() -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(InstitutionalUpdataActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongCodeIsRefused() {
        Login screen = askForCode();
        // Chooses a code that cannot match the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        enterCode(screen, "000000".equals(backend.lastCode(PHONE)) ? "111111" : "000000");
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // assertNotEquals accepts both INVISIBLE and GONE.
        assertNotEquals(View.VISIBLE, screen.findViewById(R.id.tv_use).getVisibility());
    }
}
