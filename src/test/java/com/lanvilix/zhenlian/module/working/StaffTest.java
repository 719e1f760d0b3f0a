package com.lanvilix.zhenlian.module.working;

import static com.lanvilix.zhenlian.module.working.ClinicSession.click;
import static com.lanvilix.zhenlian.module.working.ClinicSession.tapInRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.working.activity.AddUserActivity;
import com.lanvilix.zhenlian.module.working.activity.UserManagementActivity;
import com.lanvilix.zhenlian.module.working.widget.UserFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** J22: a member the owner adds (department and area from their wheels, the platform's role) is listed, can sign in, and is removed from the clinic. */
@RunWith(RobolectricTestRunner.class)
public class StaffTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Test
    public void anAddedMemberIsListedAndCanBeRemoved() {
        ClinicSession s = Pharmacy.signIn("13900002201");
        // The backend's own data: the area tree, the clinic's departments and the platform's roles.
        Pharmacy.areas();
        TestServer.BACKEND.put("t_departmental_positions_api", Pharmacy.record("orgId", s.orgId, "dptPositionsName", "药房"));
        TestServer.BACKEND.put("t_role_api", Pharmacy.record("orgId", 1, "roleName", "药剂师"));

        ActivityController<UserManagementActivity> run = Robolectric.buildActivity(UserManagementActivity.class,
                ClinicSession.openFromWorkbench(ClinicSession.home(), "用户管理")).setup();
        UserManagementActivity screen = run.get();
        click(screen.tv_title_left);
        AddUserActivity form = ClinicSession.open(AddUserActivity.class, shadowOf(screen).getNextStartedActivity());
        ((EditText) form.findViewById(R.id.et_code)).setText("13800222201");
        ((EditText) form.findViewById(R.id.et_name)).setText("李药师");
        pick(form, R.id.et_bumen);
        ((EditText) form.findViewById(R.id.et_psd)).setText("pw222201");
        ((EditText) form.findViewById(R.id.et_psd_confirm)).setText("pw222201");
        pick(form, R.id.tv_shengshiqu);
        ((EditText) form.findViewById(R.id.tv_xiangxidizhi)).setText("东直门大街2号");
        click(form.findViewById(R.id.radioButton3));
        click(form.findViewById(R.id.save));
        TestServer.await(form::isFinishing);
        Map<String, Object> member = TestServer.BACKEND.records("user_api").stream()
                .filter(u -> "13800222201".equals(u.get("loginName"))).findFirst().get();
        assertEquals(s.orgId, Pharmacy.num(member.get("orgId")));
        assertEquals("pw222201", member.get("userPassword"));

        run.pause().resume();
        UserFragment users = (UserFragment) screen.pagerAdapter.getItem(0);
        TestServer.await(() -> users.doctorList.stream().anyMatch(d -> "李药师".equals(d.getUserName())));
        int row = users.doctorList.indexOf(users.doctorList.stream().filter(d -> "李药师".equals(d.getUserName())).findFirst().get());
        tapInRow(users.mRecyclerView, row, R.id.tv_shanchu);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        TestServer.await(() -> users.doctorList.stream().noneMatch(d -> "李药师".equals(d.getUserName())));
        assertEquals(0, Pharmacy.num(Pharmacy.stored("user_api", member.get("id")).get("orgId")));
    }

    /** Opens a wheel of the form (loaded from the backend) and takes its first choice. */
    private static void pick(AddUserActivity form, int field) {
        TestServer.await(() -> {
            click(form.findViewById(field));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
    }
}
