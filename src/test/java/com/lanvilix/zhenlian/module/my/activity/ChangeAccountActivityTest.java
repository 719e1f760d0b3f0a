package com.lanvilix.zhenlian.module.my.activity;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.login.AccountBackend;
import com.lanvilix.zhenlian.module.prescription.activity.LauncherActivity;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.utils.cache.DiskCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.JsonUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J08: switch to another account used on this phone (the saved list "UinfoList"). */
@RunWith(RobolectricTestRunner.class)
public class ChangeAccountActivityTest {

    @Before
    public void enableClicks() throws Exception {
        AccountBackend.enableClicks();
    }


    private static UserInfo user(int id, String phone, String password) {
        UserInfo u = new UserInfo();
        u.setId(id);
        u.setLoginName(phone);
        u.setUserName("用户" + id);
        u.setUserPassword(password);
        return u;
    }

    @After
    public void restore() {
        UserManager.getInstance().setUserInfo(new UserInfo());
        UserManager.getInstance().setUserToken(null);
    }

    @Test
    public void switchingToASavedAccountLogsInWithIt() {
        Context ctx = RuntimeEnvironment.getApplication();
        UserInfo current = user(1, "13800000001", "abc123");
        UserInfo other = user(2, "13800000002", "xyz789");
        DiskCache.getInstance(ctx).put("UinfoList", JsonUtils.toJson(Arrays.asList(current, other)));
        UserManager.getInstance().setUserInfo(current);
        UserManager.getInstance().setUserToken(new UserTokenBean());
        ChangeAccountActivity screen = Robolectric.buildActivity(ChangeAccountActivity.class).setup().get();
        assertEquals(2, screen.userInfoList.size());

        ShadowLooper.idleMainLooper();
        screen.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_content).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        assertEquals("13800000002", AppUtils2.getUsername(ctx));
        assertEquals("xyz789", AppUtils2.getPassword(ctx));
        assertEquals(2, UserManager.getInstance().getUserInfo().getId());
        assertEquals(LauncherActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
