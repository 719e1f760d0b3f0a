package com.lanvilix.zhenlian.module.login;

import android.app.Activity;
import android.content.Intent;

import com.lanvilix.zhenlian.user.setting.bean.AutUserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.session.UserManager;

import static com.lanvilix.zhenlian.TestServer.await;
import static org.junit.Assert.assertNotNull;

/** The other account screens (old registration, activation, password change, authentication) open signed in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @Before
    public void signIn() throws Exception {
        AccountBackend.enableClicks();
        AccountBackend.seed("{\"accounts\":[{\"phone\":\"13800000031\",\"password\":\"abc123\"}]}");
        UserInfo user = new UserInfo();
        user.setId(1);
        user.setPhone("13800000031");
        UserManager.getInstance().setUserInfo(user);
        UserManager.getInstance().setUserToken(new UserTokenBean());
    }

    @After
    public void restore() {
        UserManager.getInstance().setUserInfo(new UserInfo());
        UserManager.getInstance().setUserToken(null);
    }

    @Test
    public void screensOpen() {
        AutUserInfo info = new AutUserInfo();
        info.setPhone("13800000031");
        for (Class<? extends Activity> cls : java.util.Arrays.asList(RegisterActivity.class, FirstActivationActivity.class,
                ChangePassWord.class, OrgAuthActivity.class, OrgInfoAuthenticationActivity.class,
                UserAuthenticationConfirmActivity.class, UserAuthenticationInfoActivity.class, BusinessPayAuthActivity.class)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("AutUserInfo", info);
            Activity screen = Robolectric.buildActivity(cls, intent).setup().get();
            await(() -> true);
            assertNotNull(cls.getSimpleName(), screen.findViewById(android.R.id.content));
        }
    }
}
