package com.lanvilix.zhenlian.module.working;

import static com.lanvilix.zhenlian.module.working.ClinicSession.map;
import static com.lanvilix.zhenlian.module.working.ClinicSession.tapInRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.working.activity.AddClinicActivity;
import com.lanvilix.zhenlian.module.working.activity.RetailShopManagementAcitivity;
import com.lanvilix.zhenlian.module.working.widget.RetailShopListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** J27 chain stores: a new branch account and a bound clinic take the bought seats and show in the list. */
@RunWith(RobolectricTestRunner.class)
public class ChainStoreTest {

    @Test
    public void createsABranchAccountAndBindsAClinic() {
        ClinicSession s = ClinicSession.login("13840000001", "outlet_management", "version", 4, "seatCount", 2);
        TestServer.BACKEND.put("t_org_api", map("orgName", "西门诊所", "phone", "13790000001", "userName", "李医生"));

        RetailShopManagementAcitivity shops = Robolectric.buildActivity(RetailShopManagementAcitivity.class).setup().get();
        RetailShopListFragment list = (RetailShopListFragment) shops.pagerAdapter.getItem(0);
        TestServer.await(() -> Integer.valueOf(2).equals(list.surplusSeatCount));
        list.getView().findViewById(R.id.ll_add_pro_service).performClick();
        Intent add = shadowOf(shops).getNextStartedActivity();
        AddClinicActivity addClinic = Robolectric.buildActivity(AddClinicActivity.class, add).setup().get();

        addClinic.tv_create_account.performClick();
        assertEquals("请输入真实姓名！", ShadowToast.getTextOfLatestToast());
        addClinic.et_name.setText("陈医生");
        addClinic.tv_create_account.performClick();
        TestServer.await(() -> branches(s).size() == 1);
        assertTrue(String.valueOf(branches(s).get(0).get("tempUserName")).startsWith("zszx"));

        addClinic.et_search.setText("13790000001");
        addClinic.findViewById(R.id.tv_search).performClick();
        TestServer.await(() -> addClinic.mRecyclerView.getAdapter().getItemCount() == 1);
        tapInRow(addClinic.mRecyclerView, 0, R.id.ll_item_root);
        addClinic.ll_send_bind.performClick();
        TestServer.await(() -> branches(s).size() == 2);
        assertEquals(2, branches(s).get(1).get("status"));

        list.loadShops(true);
        TestServer.await(() -> list.shopList.size() == 2);
        assertEquals("西门诊所", list.shopList.get(1).getOrgName());
    }

    private static List<Map<String, Object>> branches(ClinicSession s) {
        List<Map<String, Object>> mine = TestServer.BACKEND.records("t_clinic_chain_api");
        mine.removeIf(r -> ((Number) r.get("porgId")).longValue() != s.orgId);
        return mine;
    }
}
