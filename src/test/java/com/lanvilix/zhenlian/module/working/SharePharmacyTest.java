package com.lanvilix.zhenlian.module.working;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.working.activity.SharePharmacyAcitivity;
import com.lanvilix.zhenlian.module.working.widget.PurchaseRequestHistoryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.Map;

import app.api.ApiRepository;
import app.popup.ExpressPopup;

/** J25: the shared pharmacy's sales orders: one is shipped, refunded on request and confirmed as received. */
@RunWith(RobolectricTestRunner.class)
public class SharePharmacyTest {

    @Before
    public void backend() {
        TestServer.BACKEND.port();
    }

    private static long status(Object id, String field) {
        return Pharmacy.num(Pharmacy.stored("t_shared_pharmacy_order_api", id).get(field));
    }

    @Test
    public void aSalesOrderIsShippedWithItsExpressNumber() {
        long org = Pharmacy.signIn("13900002501");
        Map<String, Object> order = TestServer.BACKEND.put("t_shared_pharmacy_order_api", Pharmacy.record("sharedClinicId", org,
                "purchaseClinicId", 999, "purchaseClinicName", "仁心诊所J25", "orderStatus", 1, "isRefund", 0,
                "totalPrice", 36.0, "createTime", "2024-01-02 10:00:00", "receiver", "赵医生", "receiverPhone", "13900002599"));
        ActivityController<SharePharmacyAcitivity> c = Robolectric.buildActivity(SharePharmacyAcitivity.class).setup();
        SharePharmacyAcitivity screen = c.get();
        PurchaseRequestHistoryFragment sales = (PurchaseRequestHistoryFragment) screen.pagerAdapter.getItem(0);
        TestServer.await(() -> sales.shareList.size() == 1);

        ExpressPopup ship = new ExpressPopup(screen);
        TypeInfo courier = new TypeInfo("顺丰速运");
        courier.setOptionCode("SF");
        ship.setExpressList(Collections.singletonList(courier));
        ship.setSelectedOrder(sales.shareList.get(0));
        ship.adapter.setSelectedPosition(0);
        ((EditText) ship.findViewById(R.id.et_express_num)).setText("SF025");
        ship.findViewById(R.id.tv_fahuo).performClick();
        TestServer.await(() -> status(order.get("id"), "orderStatus") == 4);
        assertEquals("SF025", Pharmacy.stored("t_shared_pharmacy_order_api", order.get("id")).get("expressNumber"));

        String id = String.valueOf(order.get("id"));
        assertEquals("true", Pharmacy.<String>call(o -> ApiRepository.getInstance().queryOrderInfo(id, o)));
        assertEquals(1, status(id, "isRefund"));
        assertEquals("true", Pharmacy.<String>call(o -> ApiRepository.getInstance().updateOrderStatus2(id, 2, o)));
        assertEquals(0, status(id, "isRefund"));
        assertEquals("true", Pharmacy.<String>call(o -> ApiRepository.getInstance().queryOrder(id, o)));
        assertEquals(5, status(id, "orderStatus"));
        c.pause().stop().destroy();
    }
}
