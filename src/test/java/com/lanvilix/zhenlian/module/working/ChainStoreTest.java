package com.lanvilix.zhenlian.module.working;

import static com.lanvilix.zhenlian.module.working.ClinicSession.click;
import static com.lanvilix.zhenlian.module.working.ClinicSession.tapInRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.working.activity.AddClinicActivity;
import com.lanvilix.zhenlian.module.working.activity.RetailShopManagementAcitivity;
import com.lanvilix.zhenlian.module.working.widget.RetailShopListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** J27 chain stores: a new branch account and a bound clinic take the two bought seats and show in the list. */
@RunWith(RobolectricTestRunner.class)
public class ChainStoreTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Test
    public void createsABranchAccountAndBindsAClinic() {
        ClinicSession s = ClinicSession.login("13840000001", "outlet_management", "version", 4, "seatCount", 2);
        TestServer.account("13790000001", "secret"); // another clinic, registered on its own, with its address
        Map<String, Object> other = TestServer.BACKEND.records("t_org_api").stream()
                .filter(o -> "13790000001".equals(o.get("phone"))).findFirst().get();
        other.put("regionName", "中国,浙江省,杭州市,西湖区");
        other.put("orgAddress", "文一路3号");
        TestServer.BACKEND.put("t_org_api", other);

        ActivityController<RetailShopManagementAcitivity> run = Robolectric.buildActivity(RetailShopManagementAcitivity.class,
                ClinicSession.openFromWorkbench(ClinicSession.home(), "门店管理")).setup();
        RetailShopListFragment list = (RetailShopListFragment) run.get().pagerAdapter.getItem(0);
        AddClinicActivity addClinic = openAddClinic(run.get());
        click(addClinic.tv_create_account);
        assertEquals("请输入真实姓名！", ShadowToast.getTextOfLatestToast());
        addClinic.et_name.setText("陈医生");
        click(addClinic.tv_create_account);
        TestServer.await(() -> branches(s).size() == 1);
        assertTrue(String.valueOf(branches(s).get(0).get("tempUserName")).startsWith("zszx"));
        // the account made is listed under the name typed for it
        TestServer.await(() -> addClinic.historyList.size() == 1);
        assertTrue(((TextView) ClinicSession.inRow(addClinic.rv_history, 0, R.id.tv_name)).getText().toString().startsWith("陈医生 - zszx"));

        sendBind(addClinic, "13790000001");
        TestServer.await(() -> branches(s).size() == 2);
        assertEquals(2, branches(s).get(1).get("status"));

        run.pause().resume(); // back on the list: the seats are counted again, and a pull reloads the shops
        TestServer.await(() -> Integer.valueOf(0).equals(list.surplusSeatCount));
        list.refresh.autoRefresh();
        TestServer.await(() -> list.shopList.size() == 2);
        assertEquals("13790000001", list.shopList.get(1).getOrgName());
        assertEquals("中国,浙江省,杭州市,西湖区,文一路3号", ((TextView) ClinicSession.inRow(list.mRecyclerView, 1, R.id.tv_address)).getText().toString());
    }

    /** 添加 on the shop list (once the free seats are known) opens the add-clinic screen. */
    static AddClinicActivity openAddClinic(RetailShopManagementAcitivity shops) {
        RetailShopListFragment list = (RetailShopListFragment) shops.pagerAdapter.getItem(0);
        TestServer.await(() -> list.surplusSeatCount != null && list.surplusSeatCount > 0);
        click(list.getView().findViewById(R.id.ll_add_pro_service));
        return ClinicSession.open(AddClinicActivity.class, shadowOf(shops).getNextStartedActivity());
    }

    /** Searches a registered clinic by its phone, picks it and sends it the request to bind as a branch. */
    static void sendBind(AddClinicActivity addClinic, String phone) {
        addClinic.et_search.setText(phone);
        click(addClinic.findViewById(R.id.tv_search));
        TestServer.await(() -> addClinic.mRecyclerView.getAdapter().getItemCount() == 1);
        tapInRow(addClinic.mRecyclerView, 0, R.id.ll_item_root);
        click(addClinic.ll_send_bind);
    }

    static List<Map<String, Object>> branches(ClinicSession s) {
        List<Map<String, Object>> mine = TestServer.BACKEND.records("t_clinic_chain_api");
        mine.removeIf(r -> ((Number) r.get("porgId")).longValue() != s.orgId);
        return mine;
    }
}
