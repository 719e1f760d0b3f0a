package com.lanvilix.zhenlian.module.login;

import android.content.Context;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiRepository;
import app.session.UserManager;
import app.util2.AppUtils2;
import io.reactivex.observers.TestObserver;

import static com.lanvilix.zhenlian.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Settings, change password: the old one must match, then the new one logs in and the session is cleared. */
@RunWith(RobolectricTestRunner.class)
public class ChangePassWordTest {
    private static final String PHONE = "13800000032";

    @Before
    public void signIn() throws Exception {
        AccountBackend.enableClicks();
        AccountBackend.seed("{\"accounts\":[{\"phone\":\"" + PHONE + "\",\"password\":\"abc123\"}]}");
        UserTokenBean token = login("abc123").getResult();
        Context ctx = RuntimeEnvironment.getApplication();
        AppUtils2.saveTokens(ctx, token.getAccess_token(), "");
        AppUtils2.saveUserCredentials(ctx, PHONE, "abc123");
        ApiRepository.getInstance().reinit(ctx);
        UserInfo user = new UserInfo();
        user.setId(Integer.parseInt(token.getUserId()));
        UserManager.getInstance().setUserInfo(user);
        UserManager.getInstance().setUserToken(token);
    }

    @After
    public void signOut() {
        UserManager.getInstance().setUserInfo(new UserInfo());
        UserManager.getInstance().setUserToken(null);
    }

    private static BaseEntity<UserTokenBean> login(String password) {
        TestObserver<BaseEntity<UserTokenBean>> login = new TestObserver<>();
        ApiRepository.getInstance().login(PHONE, password, login);
        await(() -> login.valueCount() == 1);
        return login.values().get(0);
    }

    private ChangePassWord change(String old, String password, String confirm) {
        ChangePassWord screen = Robolectric.buildActivity(ChangePassWord.class).setup().get();
        screen.etLoginPassword1.setText(old);
        screen.etLoginPassword2.setText(password);
        screen.etLoginPassword3.setText(confirm);
        screen.findViewById(R.id.tv_save).performClick();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void newPasswordLogsInAndTheSessionIsCleared() {
        ChangePassWord screen = change("abc123", "xyz789", "xyz789");
        await(screen::isFinishing);
        assertEquals("", AppUtils2.getSharedPreferences(screen, "user_config").getString("access_token", "x"));
        assertTrue(login("xyz789").isSuccess());
    }

    @Test
    public void wrongOldPasswordOrMismatchIsRefused() {
        change("abc000", "xyz789", "xyz789");
        assertEquals("旧密码错误，请重新输入！", ShadowToast.getTextOfLatestToast());
        change("abc123", "xyz789", "xyz788");
        assertEquals("修改密码不一致，请重新输入！", ShadowToast.getTextOfLatestToast());
        assertTrue(login("abc123").isSuccess());
    }
}
