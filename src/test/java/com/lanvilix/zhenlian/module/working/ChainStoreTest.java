/*
 * Drives the chain-store flow from start to finish under Robolectric against TestServer's records.
 * A head clinic with two bought seats creates a temporary branch account and binds a separately
 * registered clinic. Its shop list then shows both shops with no seats left. The head clinic logs
 * out, and the temporary account logs in, is activated with a phone, SMS code and new password,
 * and reaches the home screen. The static helpers below are reused by other tests in the package.
 * Each await holds the next tap until the asynchronous request set off by the previous tap has
 * answered, because later steps depend on its result.
 */
package com.lanvilix.zhenlian.module.working;

import static com.lanvilix.zhenlian.module.working.ClinicSession.click;
import static com.lanvilix.zhenlian.module.working.ClinicSession.tapInRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.my.MeTabTest;
import com.lanvilix.zhenlian.module.my.activity.SetActivity;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.activity.AddClinicActivity;
import com.lanvilix.zhenlian.module.working.activity.RetailShopManagementAcitivity;
import com.lanvilix.zhenlian.module.working.widget.RetailShopListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import app.session.UserManager;

/**
 * Chain stores: a new branch account and a bound clinic take the two bought seats and show in the list; the
 * branch's temporary account, activated with a phone at its first login, enters the app.
 */
@RunWith(RobolectricTestRunner.class)
public class ChainStoreTest {

    /**
     * Runs after each test so windows it left open do not carry into the next one.
     */
    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Test
    public void createsABranchAccountThatActivatesAndBindsAClinic() {
        // The head clinic gets the outlet_management role and seatCount 2, so there are exactly
        // two seats: one for the created account and one for the bound clinic, which is why the
        // surplus later falls to 0.
        ClinicSession s = ClinicSession.login("13840000001", "outlet_management", "version", 4, "seatCount", 2);
        TestServer.account("13790000001", "secret"); // another clinic, registered on its own, with its address
        // The second clinic's org record is found by its phone and given a region and a street
        // address, which the shop list later shows joined with a comma.
        Map<String, Object> other = TestServer.BACKEND.records("t_org_api").stream()
                .filter(o -> "13790000001".equals(o.get("phone"))).findFirst().get();
        other.put("regionName", "中国,浙江省,杭州市,西湖区");
        other.put("orgAddress", "文一路3号");
        // The edited record is written back with put so the backend serves the new fields when the
        // list loads.
        TestServer.BACKEND.put("t_org_api", other);

        // The management screen is built from the intent that the workbench tap on 门店管理 starts, so
        // it opens as the app would open it.
        ActivityController<RetailShopManagementAcitivity> run = Robolectric.buildActivity(RetailShopManagementAcitivity.class,
                ClinicSession.openFromWorkbench(ClinicSession.home(), "门店管理")).setup();
        // Page 0 of the pager is the shop list. It is held now because this same fragment's seat
        // count and rows are checked after the pause/resume.
        RetailShopListFragment list = (RetailShopListFragment) run.get().pagerAdapter.getItem(0);
        AddClinicActivity addClinic = openAddClinic(run.get());
        // The first tap, with the name still empty, is refused with a toast, so no chain record
        // exists yet.
        click(addClinic.tv_create_account);
        assertEquals("请输入真实姓名！", ShadowToast.getTextOfLatestToast());
        addClinic.et_name.setText("陈医生");
        click(addClinic.tv_create_account);
        // With a name typed, the create request goes through. The await returns once exactly one
        // chain record belongs to this clinic, and that record's generated temporary user name
        // starts with zszx.
        TestServer.await(() -> branches(s).size() == 1);
        assertTrue(String.valueOf(branches(s).get(0).get("tempUserName")).startsWith("zszx"));
        // the account made is listed under the name typed for it
        TestServer.await(() -> addClinic.historyList.size() == 1);
        // The history row reads "<typed name> - <user>/<password>". The part after " - " is split
        // on "/" further down to get the login credentials.
        String shown = ((TextView) ClinicSession.inRow(addClinic.rv_history, 0, R.id.tv_name)).getText().toString();
        assertTrue(shown.startsWith("陈医生 - zszx"));

        // Binding the other registered clinic adds a second chain record. That record is asserted
        // to carry status 2, while the created account's record reads 3 once it is activated.
        sendBind(addClinic, "13790000001");
        TestServer.await(() -> branches(s).size() == 2);
        assertEquals(2, branches(s).get(1).get("status"));

        run.pause().resume(); // back on the list: the seats are counted again, and a pull reloads the shops
        // Two seats and two chain records leave a surplus of 0. The comparison goes through
        // Integer.valueOf(0).equals because surplusSeatCount stays null until the count arrives.
        TestServer.await(() -> Integer.valueOf(0).equals(list.surplusSeatCount));
        // autoRefresh plays the pull-to-refresh, which reloads the shops. Row 1 is the bound
        // clinic: its org name equals its registration phone, and its address row joins regionName
        // and orgAddress with a comma.
        list.refresh.autoRefresh();
        TestServer.await(() -> list.shopList.size() == 2);
        assertEquals("13790000001", list.shopList.get(1).getOrgName());
        assertEquals("中国,浙江省,杭州市,西湖区,文一路3号", ((TextView) ClinicSession.inRow(list.mRecyclerView, 1, R.id.tv_address)).getText().toString());

        // the branch logs in with the temporary account shown (name/password), activates it with a phone, and enters
        String[] temp = shown.substring(shown.indexOf(" - ") + 3).split("/");
        // For example, a row "name - zszx12/ab34" gives temp[0] = "zszx12" as the user name and
        // temp[1] = "ab34" as the password typed below.
        Login login = logOut();
        login.etLogin.setText(temp[0]);
        login.etLoginP.setText(temp[1]);
        click(login.loginb);
        // The temporary account's first login opens the activation popup instead of the home
        // screen. The await polls for it because the login request answers asynchronously.
        TestServer.await(() -> activatePopup() != null);
        View popup = activatePopup();
        ((EditText) popup.findViewById(R.id.etlogin)).setText("13790000002");
        click(popup.findViewById(R.id.tv_get_code));
        // The code is read back from the backend once the get-code request has reached it, then
        // typed in as a user would.
        TestServer.await(() -> TestServer.BACKEND.lastCode("13790000002") != null);
        ((EditText) popup.findViewById(R.id.et_code)).setText(TestServer.BACKEND.lastCode("13790000002"));
        // With the agreement ticked, next step moves from the phone-and-code page to the password
        // page (et_psd and et_psd_confirm).
        click(popup.findViewById(R.id.cb_agreement));
        click(popup.findViewById(R.id.tv_next_step));
        ((EditText) popup.findViewById(R.id.et_psd)).setText("branch88");
        ((EditText) popup.findViewById(R.id.et_psd_confirm)).setText("branch88");
        click(popup.findViewById(R.id.tv_next_step));
        // On success the popup writes the new password into the Login screen's password field,
        // which is what this await watches for.
        TestServer.await(() -> "branch88".equals(login.etLoginP.getText().toString()));
        assertEquals("【13790000002】", ((TextView) popup.findViewById(R.id.tv_get_code_tips)).getText().toString());
        // The last page is closed and login tapped again with the activated account. The next
        // started screen must be HomeActivity, and the session user's phone must be the newly
        // bound one.
        click(popup.findViewById(R.id.tv_next_step));
        click(login.loginb);
        TestServer.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13790000002", UserManager.getInstance().getUserInfo().getPhone());
        assertEquals(3, branches(s).get(0).get("status")); // 已绑定 on the head clinic's list
    }

    /** The first-login activation popup, once shown. */
    static View activatePopup() {
        // Robolectric's latest popup window counts only while it is still showing and holds a
        // tv_get_code view. An older or unrelated popup yields null, so the caller's await keeps
        // polling.
        android.widget.PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return shown != null && shown.isShowing() && shown.getContentView().findViewById(R.id.tv_get_code) != null
                ? shown.getContentView() : null;
    }

    /** 我的 → 设置 → 退出登录, confirmed: the Login screen it opens, its agreement ticked. */
    static Login logOut() {
        // Opens 设置 from the 我的 tab, taps logout and confirms with the MaterialDialog's positive
        // button. The Login screen is then built from the intent that settings started.
        SetActivity settings = MeTabTest.open(MeTabTest.item(MeTabTest.meTab(), "设置"));
        click(settings.findViewById(R.id.tv_logout));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        TestServer.await(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Login login = Robolectric.buildActivity(Login.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // The agreement is ticked here so callers can tap login straight away.
        click(login.cb_agreement);
        return login;
    }

    /** 添加 on the shop list (once the free seats are known) opens the add-clinic screen. */
    static AddClinicActivity openAddClinic(RetailShopManagementAcitivity shops) {
        RetailShopListFragment list = (RetailShopListFragment) shops.pagerAdapter.getItem(0);
        // The tap waits until the seat count has loaded (non-null) and at least one seat is free.
        TestServer.await(() -> list.surplusSeatCount != null && list.surplusSeatCount > 0);
        click(list.getView().findViewById(R.id.ll_add_pro_service));
        return ClinicSession.open(AddClinicActivity.class, shadowOf(shops).getNextStartedActivity());
    }

    /** Searches a registered clinic by its phone, picks it and sends it the request to bind as a branch. */
    static void sendBind(AddClinicActivity addClinic, String phone) {
        addClinic.et_search.setText(phone);
        click(addClinic.findViewById(R.id.tv_search));
        // The search must come back with exactly one clinic. Row 0 then selects it before the bind
        // request is sent.
        TestServer.await(() -> addClinic.mRecyclerView.getAdapter().getItemCount() == 1);
        tapInRow(addClinic.mRecyclerView, 0, R.id.ll_item_root);
        click(addClinic.ll_send_bind);
    }

    static List<Map<String, Object>> branches(ClinicSession s) {
        // Only chain records whose porgId is this session's clinic are kept, so other head
        // clinics' records in the same backend are left out. The test reads index 0 as the created
        // account and index 1 as the bound clinic.
        List<Map<String, Object>> mine = TestServer.BACKEND.records("t_clinic_chain_api");
        mine.removeIf(r -> ((Number) r.get("porgId")).longValue() != s.orgId);
        return mine;
    }
}
