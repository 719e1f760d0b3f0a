/*
 * Tests the forgotten-password flow reached from Login's link. A backend seeded with one account
 * supplies the image code and the SMS code, which the test reads back through imageCode and
 * lastCode. requestCode takes the first screen up to a sent SMS. nextScreen submits a code and
 * replays the started intent into GetPassWord2. Each test then sets a new password and checks the
 * outcome, in the success case by a direct login with the new password.
 */
package com.lanvilix.zhenlian.module.login;

import com.lanvilix.zhenlian.TestServer;
import android.content.Intent;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Objects;

import app.api.ApiRepository;
import io.reactivex.observers.TestObserver;
import stub.backend.Backend;

import static com.lanvilix.zhenlian.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forgot password from Login, by image code and SMS code, then the new password logs in. */
@RunWith(RobolectricTestRunner.class)
public class GetPassWordTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }
    private static final String PHONE = "13800000001";
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        AccountBackend.enableClicks();
        // Each test gets a fresh backend holding only this account with password old123, so new456
        // can log in only after the reset.
        backend = AccountBackend.seed("{\"accounts\":[{\"phone\":\"" + PHONE + "\",\"password\":\"old123\"}]}");
    }


    /** Login's 忘记密码 link. */
    private static GetPassWord open() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        com.lanvilix.zhenlian.module.working.ClinicSession.click(login.findViewById(R.id.getPassword));
        return Robolectric.buildActivity(GetPassWord.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    private GetPassWord requestCode() {
        GetPassWord screen = open();
        // Both codes are captured before the phone is typed, so the waits below can tell freshly
        // issued codes from earlier ones.
        String image = backend.imageCode(PHONE), sms = backend.lastCode(PHONE);
        screen.tvPhone.setText(PHONE);
        // The test waits for the image code to change after the phone is typed, rather than
        // sleeping for a fixed time.
        await(() -> !Objects.equals(image, backend.imageCode(PHONE)));
        // Copies in the current image code, as a user reading the picture would.
        screen.inputImage.setText(backend.imageCode(PHONE));
        screen.findViewById(R.id.get_message_code).performClick();
        // the screen says the code went out once the reply has arrived (its toast would come after the next step's)
        await(() -> !Objects.equals(sms, backend.lastCode(PHONE))
                && String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("发送验证码成功"));
        return screen;
    }

    private GetPassWord2 nextScreen(GetPassWord screen, String code) {
        screen.smscode.setText(code);
        // Lets main-looper work see the typed code before the click checks it.
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.registerb).performClick();
        // Checks that the started intent targets GetPassWord2 before building it.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(GetPassWord2.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(GetPassWord2.class, next).setup().get();
    }

    @Test
    public void resetBySmsCodeThenTheNewPasswordLogsIn() {
        GetPassWord2 reset = nextScreen(requestCode(), backend.lastCode(PHONE));
        reset.etLoginPassword.setText("new456");
        reset.findViewById(R.id.registerb).performClick();
        await(reset::isFinishing);
        assertEquals("修改密码成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Login.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());

        TestObserver<BaseEntity<UserTokenBean>> login = new TestObserver<>();
        ApiRepository.getInstance().login(PHONE, "new456", login);
        await(() -> login.valueCount() == 1);
        assertTrue(login.values().get(0).isSuccess());
    }

    @Test
    public void wrongSmsCodeShowsTheServersMessageAndKeepsTheScreen() {
        // Picks a code that cannot match the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        GetPassWord2 reset = nextScreen(requestCode(), "000000".equals(backend.lastCode(PHONE)) ? "111111" : "000000");
        reset.etLoginPassword.setText("new456");
        reset.findViewById(R.id.registerb).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open so the user can try again.
        assertTrue(!reset.isFinishing());
    }

    @Test
    public void emptyPhoneOrCodeIsRefusedOnTheScreen() {
        // No code is requested here, so only the screen's own checks before any request are
        // exercised.
        GetPassWord screen = open();
        screen.inputImage.setText("1234");
        screen.findViewById(R.id.get_message_code).performClick();
        // With an image code typed but no phone, the refusal is the string9 resource.
        assertEquals(screen.getString(R.string.string9), ShadowToast.getTextOfLatestToast());
        // Drains the looper so the next toast is told apart from this one.
        ShadowLooper.idleMainLooper();
        screen.tvPhone.setText(PHONE);
        // The phone is now present but the SMS code is empty, so the string61 toast shows and no
        // next activity starts.
        screen.findViewById(R.id.registerb).performClick();
        assertEquals(screen.getString(R.string.string61), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
