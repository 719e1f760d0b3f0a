/*
 * Robolectric tests that drive the clinic's user-management screen against TestServer's in-memory
 * backend, with the owner signed in through Pharmacy.signIn. addMember is the shared path: it
 * makes a role on the 角色 tab, then adds a member with that role on the 用户 tab, and returns the
 * member's stored record. The first test follows that member through the list, the edit form and
 * removal. The second logs in as the member and reads the workbench grid. Both tests rely on the
 * backend keeping what earlier steps stored, so the order of steps in each test matters.
 */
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
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.activity.AddPermissionsActivity;
import com.lanvilix.zhenlian.module.working.activity.AddUserActivity;
import com.lanvilix.zhenlian.module.working.activity.EditUserActivity;
import com.lanvilix.zhenlian.module.working.activity.UserManagementActivity;
import com.lanvilix.zhenlian.module.working.widget.UserFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import androidx.recyclerview.widget.RecyclerView;

import app.popup.WorkTableFragment;

/**
 * A member the owner adds (department and area from the platform's wheels, a role the owner makes) is listed, opens for
 * editing on that department, can sign in, and is removed from the clinic; the owner's own row opens for editing.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffTest {

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Test
    public void anAddedMemberIsListedAndCanBeRemoved() {
        // The session is kept for its orgId, which the new member's record must carry.
        ClinicSession s = Pharmacy.signIn("13900002201");
        // The controller is kept rather than only the activity, so the screen can be paused and
        // resumed once the member has been added.
        ActivityController<UserManagementActivity> run = Robolectric.buildActivity(UserManagementActivity.class,
                ClinicSession.openFromWorkbench(ClinicSession.home(), "用户管理")).setup();
        UserManagementActivity screen = run.get();
        // The record comes straight from the backend, so the orgId check tests what was stored,
        // not what the screen shows.
        Map<String, Object> member = addMember(screen, "13800222201", "李药师", "药剂师", "药房管理");
        assertEquals(s.orgId, Pharmacy.num(member.get("orgId")));

        // Pausing and resuming takes the screen through its resume again, as on returning from the
        // forms; the next line then waits for the member to appear instead of assuming the list is
        // already up to date.
        run.pause().resume();
        // Page 0 of the pager holds the users' list.
        UserFragment users = (UserFragment) screen.pagerAdapter.getItem(0);
        TestServer.await(() -> users.doctorList.stream().anyMatch(d -> "李药师".equals(d.getUserName())));
        // The index in doctorList is used as the adapter position, which assumes the list and the
        // rows are in the same order.
        int row = users.doctorList.indexOf(users.doctorList.stream().filter(d -> "李药师".equals(d.getUserName())).findFirst().get());
        assertEquals("药剂师", ((android.widget.TextView) ClinicSession.inRow(users.mRecyclerView, row, R.id.tv_juese)).getText().toString()); // 角色
        // 编辑 on the member's row: the form opens with the department chosen for them (the tree's 门诊部) marked
        tapInRow(users.mRecyclerView, row, R.id.tv_bianji);
        EditUserActivity memberForm = ClinicSession.openNext(screen, EditUserActivity.class);
        TestServer.await(() -> !memberForm.listDpts.isEmpty());
        // A negative selected position means no department is marked; the ternary turns that into
        // "" so the assertion fails on the text rather than on a missing row.
        int department = memberForm.mDeptAdapter.getSelectedPosition();
        assertEquals("门诊部", department < 0 ? "" : ((android.widget.TextView) ClinicSession.inRow(memberForm.findViewById(R.id.recyclerView1),
                department, R.id.tv_num)).getText().toString());
        // The member's form is closed before the next 编辑, so the form opened next is the owner's.
        memberForm.finish();
        // 编辑 on the owner's row, whose account (made on registering) has no area: the form opens on it, the area unset
        int owner = users.doctorList.indexOf(users.doctorList.stream().filter(d -> "13900002201".equals(d.getLoginName())).findFirst().get());
        tapInRow(users.mRecyclerView, owner, R.id.tv_bianji);
        EditUserActivity edit = ClinicSession.openNext(screen, EditUserActivity.class);
        assertEquals("13900002201", ((EditText) edit.findViewById(R.id.et_phone)).getText().toString());
        assertEquals("", ((android.widget.TextView) edit.findViewById(R.id.tv_shengshiqu)).getText().toString());
        edit.finish();
        // The member's row is looked up again rather than reused, because the list may have
        // reloaded while the edit forms were open.
        row = users.doctorList.indexOf(users.doctorList.stream().filter(d -> "李药师".equals(d.getUserName())).findFirst().get());
        tapInRow(users.mRecyclerView, row, R.id.tv_shanchu);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        TestServer.await(() -> users.doctorList.stream().noneMatch(d -> "李药师".equals(d.getUserName())));
        // Removal detaches the member from the clinic: the stored record remains with orgId 0
        // rather than being deleted.
        assertEquals(0, Pharmacy.num(Pharmacy.stored("user_api", member.get("id")).get("orgId")));
    }

    /** A member who logs in on Login sees the modules of the role made for them on the workbench grid. */
    @Test
    public void aMemberSeesTheModulesOfTheirRole() {
        // Only the owner needs to be signed in here; the member signs in later through Login.
        Pharmacy.signIn("13900002202");
        UserManagementActivity screen = ClinicSession.open(UserManagementActivity.class,
                ClinicSession.openFromWorkbench(ClinicSession.home(), "用户管理"));
        addMember(screen, "13800222202", "王药师", "药房主管", "药房管理");

        // A fresh Login screen, with the agreement box ticked before the button is pressed, as a
        // user would do.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.cb_agreement.performClick();
        login.etLogin.setText("13800222202");
        // The same password that addMember enters and checks in storage.
        login.etLoginP.setText("pw222201");
        click(login.loginb);
        // Login finishes asynchronously, so the test waits until an activity has been started
        // before opening it.
        TestServer.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        HomeActivity home = ClinicSession.open(HomeActivity.class, shadowOf(login).getNextStartedActivity());
        // "tab0" is the workbench tab of the home screen.
        WorkTableFragment grid = (WorkTableFragment) home.getSupportFragmentManager().findFragmentByTag("tab0");
        TestServer.await(() -> grid.mainFunctionList.size() + grid.functionList.size() > 0);
        List<String> items = new ArrayList<>();
        grid.mainFunctionList.forEach(f -> items.add(f.getName()));
        grid.functionList.forEach(f -> items.add(f.getName()));
        // Both grids together must hold exactly the one module ticked on the role, so an extra or
        // missing module on either grid fails.
        assertEquals(Arrays.asList("药房管理"), items);
    }

    /**
     * A role made on the 角色 tab's new-role screen (the platform's module list, one module ticked), then a member
     * added with it on the 用户 tab (a department from the platform's tree, an area from its wheel); returns the member's record.
     */
    private static Map<String, Object> addMember(UserManagementActivity screen, String phone, String name, String role, String module) {
        TestServer.platform();
        // Tab 1 is 角色; on it, the title's left button opens the new-role form.
        Pharmacy.tapTab(screen.liveSlidingTab, 1);
        click(screen.tv_title_left);
        AddPermissionsActivity roleForm = ClinicSession.openNext(screen, AddPermissionsActivity.class);
        // The module list loads from the backend, so the test waits for it before reading rows.
        TestServer.await(() -> !roleForm.permissionsList.isEmpty());
        RecyclerView modules = roleForm.findViewById(R.id.rv_permissions);
        ((EditText) ClinicSession.inRow(modules, 0, R.id.et_name)).setText(role);
        // The module's index in permissionsList is one less than its adapter row, because row 0 is
        // the name field; a module at index 2 is ticked in row 3.
        int row = roleForm.permissionsList.indexOf(roleForm.permissionsList.stream()
                .filter(m -> module.equals(m.getModelName())).findFirst().get());
        click(ClinicSession.inRow(modules, row + 1, R.id.cb_permiss));
        click(roleForm.findViewById(R.id.tv_confirm));
        // The form closes itself once the role is saved.
        TestServer.await(roleForm::isFinishing);

        // Back on tab 0, the same title button now opens the add-member form.
        Pharmacy.tapTab(screen.liveSlidingTab, 0);
        click(screen.tv_title_left);
        AddUserActivity form = ClinicSession.openNext(screen, AddUserActivity.class);
        ((EditText) form.findViewById(R.id.et_code)).setText(phone);
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        pick(form, R.id.et_bumen);
        ((EditText) form.findViewById(R.id.et_psd)).setText("pw222201");
        ((EditText) form.findViewById(R.id.et_psd_confirm)).setText("pw222201");
        pick(form, R.id.tv_shengshiqu);
        ((EditText) form.findViewById(R.id.tv_xiangxidizhi)).setText("东直门大街2号");
        // The role list fills only after this button is clicked, so the test waits until more than
        // one role is listed before choosing the new one.
        click(form.findViewById(R.id.radioButton3));
        TestServer.await(() -> form.roles.size() > 1);
        RecyclerView roles = form.findViewById(R.id.recyclerView1);
        ClinicSession.tapInRow(roles, form.roles.indexOf(form.roles.stream().filter(r -> role.equals(r.getRoleName())).findFirst().get()),
                R.id.ll_item_root);
        click(form.findViewById(R.id.save));
        TestServer.await(form::isFinishing);
        // The member's record is found by the phone number used as the login name.
        Map<String, Object> member = TestServer.BACKEND.records("user_api").stream()
                .filter(u -> phone.equals(u.get("loginName"))).findFirst().get();
        // The password is kept exactly as it was typed.
        assertEquals("pw222201", member.get("userPassword"));
        // The department field joins the first choice at each level of the tree, separated by
        // spaces.
        assertEquals("门诊部 内科 医师", ((android.widget.TextView) form.findViewById(R.id.et_bumen)).getText().toString());
        return member;
    }

    /** Opens a wheel of the form (loaded from the backend) and takes its first choice. */
    private static void pick(AddUserActivity form, int field) {
        // The wheel's data loads from the backend, so an early click may open no dialog; the click
        // is repeated until one is showing.
        TestServer.await(() -> {
            click(form.findViewById(field));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        // Confirming without scrolling keeps the wheel's first choice.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
    }
}
