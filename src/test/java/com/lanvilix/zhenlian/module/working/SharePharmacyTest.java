package com.lanvilix.zhenlian.module.working;

import static com.lanvilix.zhenlian.module.working.ClinicSession.click;
import static com.lanvilix.zhenlian.module.working.ClinicSession.tapInRow;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.working.activity.SharePharmacyAcitivity;
import com.lanvilix.zhenlian.module.working.widget.PurchaseRequestHistoryFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** J25: the shared pharmacy ships another clinic's paid order with its express number and marks it delivered. */
@RunWith(RobolectricTestRunner.class)
public class SharePharmacyTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    private static long status(Object id) {
        return Pharmacy.num(Pharmacy.stored("t_shared_pharmacy_order_api", id).get("orderStatus"));
    }

    @Test
    public void aSalesOrderIsShippedAndDelivered() {
        // The platform makes the clinic a shared pharmacy's owner.
        ClinicSession s = ClinicSession.loginMarked("13900002501", "is_pharmacy_owner", "shared_medicine");
        TestServer.BACKEND.put("t_dict_option_api", Pharmacy.record("typeCode", "express", "optionName", "顺丰速运", "optionCode", "SF"));
        // Another clinic's paid order from this pharmacy (its own app places it; no screen of this app writes one).
        Map<String, Object> order = TestServer.BACKEND.put("t_shared_pharmacy_order_api", Pharmacy.record("sharedClinicId", s.orgId,
                "purchaseClinicId", 999, "purchaseClinicName", "仁心诊所J25", "orderStatus", 1, "isRefund", 0,
                "totalPrice", 36.0, "createTime", "2024-01-02 10:00:00", "receiver", "赵医生", "receiverPhone", "13900002599"));

        SharePharmacyAcitivity screen = ClinicSession.open(SharePharmacyAcitivity.class,
                ClinicSession.openFromWorkbench(ClinicSession.home(), "共享药房"));
        PurchaseRequestHistoryFragment sales = (PurchaseRequestHistoryFragment) screen.pagerAdapter.getItem(0);
        TestServer.await(() -> sales.shareList.size() == 1);
        TestServer.await(() -> {
            tapInRow(sales.mRecyclerView, 0, R.id.tv_shouhuo); // 发货, once the couriers are loaded
            return sales.typePopup != null && sales.typePopup.isShowing();
        });
        tapInRow(sales.typePopup.findViewById(R.id.recyclerView), 0, R.id.ll_item_root);
        ((EditText) sales.typePopup.findViewById(R.id.et_express_num)).setText("SF025");
        click(sales.typePopup.findViewById(R.id.tv_fahuo));
        TestServer.await(() -> status(order.get("id")) == 4);
        assertEquals("SF025", Pharmacy.stored("t_shared_pharmacy_order_api", order.get("id")).get("expressNumber"));

        TestServer.await(() -> sales.shareList.size() == 1 && sales.shareList.get(0).getOrderStatus() == 4);
        tapInRow(sales.mRecyclerView, 0, R.id.tv_shouhuo); // 送达
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        TestServer.await(() -> status(order.get("id")) == 5);
    }
}
