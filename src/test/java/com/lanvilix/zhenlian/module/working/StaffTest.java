package com.lanvilix.zhenlian.module.working;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.working.activity.AddUserActivity;
import com.lanvilix.zhenlian.module.working.activity.UserManagementActivity;
import com.lanvilix.zhenlian.module.working.widget.RoleFragment;
import com.lanvilix.zhenlian.module.working.widget.UserFragment;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import app.api.ApiRepository;

/** J22: staff added by the clinic owner are listed with the clinic's roles; a removed one leaves the clinic. */
@RunWith(RobolectricTestRunner.class)
public class StaffTest {

    @Before
    public void backend() {
        TestServer.BACKEND.port();
    }

    @Test
    public void anAddedUserIsListedAndCanBeRemoved() {
        long org = Pharmacy.signIn("13900002201");
        TestServer.BACKEND.put("t_role_api", Pharmacy.record("orgId", 1, "roleName", "诊所老板"));
        TestServer.BACKEND.put("t_role_api", Pharmacy.record("orgId", org, "roleName", "药剂师J22", "roleList", "drug_warehouse"));

        ActivityController<AddUserActivity> add = Robolectric.buildActivity(AddUserActivity.class).setup();
        AddUserActivity form = add.get();
        ((EditText) form.findViewById(R.id.et_code)).setText("13800222201");
        ((EditText) form.findViewById(R.id.et_name)).setText("李药师");
        ((TextView) form.findViewById(R.id.et_bumen)).setText("药房");
        ((EditText) form.findViewById(R.id.et_psd)).setText("pw222201");
        ((TextView) form.findViewById(R.id.et_psd_confirm)).setText("pw222201");
        ((TextView) form.findViewById(R.id.tv_shengshiqu)).setText("北京市 北京市 东城区");
        ((EditText) form.findViewById(R.id.tv_xiangxidizhi)).setText("东直门大街2号");
        ((RadioButton) form.findViewById(R.id.radioButton3)).setChecked(true);
        form.findViewById(R.id.save).performClick();
        TestServer.await(form::isFinishing);

        ActivityController<UserManagementActivity> c = Robolectric.buildActivity(UserManagementActivity.class).setup();
        UserManagementActivity screen = c.get();
        UserFragment users = (UserFragment) screen.pagerAdapter.getItem(0);
        TestServer.await(() -> users.doctorList.stream().anyMatch(d -> "李药师".equals(d.getUserName())));
        screen.liveViewpager.setCurrentItem(1);
        RoleFragment roles = (RoleFragment) screen.pagerAdapter.getItem(1);
        TestServer.await(() -> roles.roleList.size() == 2);

        // The new member can sign in with what the owner gave them.
        Map<String, Object> member = TestServer.BACKEND.records("user_api").stream()
                .filter(u -> "13800222201".equals(u.get("loginName"))).findFirst().get();
        assertEquals(org, Pharmacy.num(member.get("orgId")));
        assertEquals("pw222201", member.get("userPassword"));

        BaseReqBody body = new BaseReqBody();
        body.userId = (int) Pharmacy.num(member.get("id"));
        assertEquals("true", Pharmacy.<String>call(o -> ApiRepository.getInstance().submitBaseRequest2(body, o)));
        assertTrue(TestServer.BACKEND.records("user_api").stream()
                .noneMatch(u -> "13800222201".equals(u.get("loginName")) && Pharmacy.num(u.get("orgId")) == org));
        add.pause().stop().destroy();
        c.pause().stop().destroy();
    }
}
