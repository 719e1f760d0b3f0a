package com.lanvilix.zhenlian.module.working;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.my.bean.BuyerCar;
import com.lanvilix.zhenlian.module.my.activity.OrderInfo2Activity;
import com.lanvilix.zhenlian.module.my.bean.OrderBean;
import com.lanvilix.zhenlian.module.my.widget.FragmentMedicine;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.working.activity.PurchaseDetilAcitivity;
import com.lanvilix.zhenlian.module.working.activity.PurchaseRequestManagementAcitivity;
import com.lanvilix.zhenlian.module.working.activity.ReturnedPurchaseActivity;
import com.lanvilix.zhenlian.module.working.bean.DeliverGoodsResultBean;
import com.lanvilix.zhenlian.module.working.widget.PurchaseRequestHistoryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.api.ApiRepository;
import app.popup.PurchaseRequestFragment;
import app.popup.RefundTipsDialog;

/**
 * J18: a purchase request to a supplier, left unpaid by WeChat Pay until the payment notice, shipped
 * by the supplier, received into stock (the stock rises) and returned.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @Before
    public void backend() {
        TestServer.BACKEND.port();
    }

    @Test
    public void aPurchaseIsOrderedPaidReceivedIntoStockAndReturned() {
        long org = Pharmacy.signIn("13900001801");
        long supplier = Pharmacy.num(TestServer.BACKEND.put("t_org_api", Pharmacy.record("orgName", "康达医药J18",
                "regionName", "中国,北京市", "orgAddress", "朝阳路8号", "userName", "王经理", "phone", "13800138018")).get("id"));
        TestServer.BACKEND.put("t_clinic_supplier_sale_rel_api", Pharmacy.record("clinicOrgId", org, "supplierOrgId", supplier,
                "supplierOrgName", "康达医药J18", "priceSystemId", "PS18"));
        TestServer.BACKEND.put("commodity_api", Pharmacy.record("supplierOrgId", supplier, "typeName", "中药颗粒袋装",
                "fullName", "当归颗粒J18", "medicinalId", "P-DG18", "medicineId", "P-DG18", "retailPrice", 1.5,
                "purchasePrice", 1.5, "unitNo", 1, "unit", "袋", "packUnit", "袋"));
        TestServer.BACKEND.put("t_sale_set_api", Pharmacy.record("saleOrgId", supplier, "purchasePayType", "1,2"));

        // The purchase-request tab lists the supplier's catalogue; two bags go into the cart and the order is placed.
        ActivityController<PurchaseRequestManagementAcitivity> c = Robolectric.buildActivity(PurchaseRequestManagementAcitivity.class).setup();
        PurchaseRequestManagementAcitivity screen = c.get();
        PurchaseRequestFragment requestTab = (PurchaseRequestFragment) screen.adapter.getItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentMedicine picker = (FragmentMedicine) requestTab.getChildFragmentManager().getFragments().get(0);
        TestServer.await(() -> Pharmacy.rows(picker.recyclerView) == 1);
        Pharmacy.clickInRow(screen, picker.recyclerView, 0, R.id.add);
        Pharmacy.clickInRow(screen, picker.recyclerView, 0, R.id.add);
        assertEquals(Integer.valueOf(2), FragmentMedicine.buyerCar.getBuyNumList().get("P-DG18"));
        // 去结算 opens the checkout; with no saved address it takes the clinic's own; WeChat Pay is chosen.
        picker.getView().findViewById(R.id.tv_check).performClick();
        OrderInfo2Activity checkout = Robolectric.buildActivity(OrderInfo2Activity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        TestServer.await(() -> checkout.findViewById(R.id.tv_check).isEnabled());
        checkout.rbPayWx.setChecked(true);
        checkout.findViewById(R.id.tv_check).performClick();
        TestServer.await(() -> TestServer.BACKEND.records("t_purchase_order_api").stream()
                .anyMatch(o -> Pharmacy.num(o.get("orgId")) == org));
        Map<String, Object> placed = TestServer.BACKEND.records("t_purchase_order_api").stream()
                .filter(o -> Pharmacy.num(o.get("orgId")) == org).findFirst().get();
        long orderId = Pharmacy.num(placed.get("id"));
        assertEquals(supplier, Pharmacy.num(placed.get("supplierOrgId")));
        assertEquals("3.0", String.valueOf(placed.get("totalMoney")));

        // WeChat Pay has no app here: asking to pay leaves the order unpaid.
        PurchaseRequestHistoryFragment history = (PurchaseRequestHistoryFragment) screen.adapter.getItem(1);
        OrderBean bean = JSON.parseObject(JSON.toJSONString(placed), OrderBean.class);
        history.requestWechatPay(bean);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(0, Pharmacy.num(Pharmacy.stored("t_purchase_order_api", orderId).get("isPay")));
        TestServer.BACKEND.payPurchaseOrder(orderId);
        assertEquals(1, Pharmacy.num(Pharmacy.stored("t_purchase_order_api", orderId).get("isPay")));
        c.pause().stop().destroy();

        // The supplier ships; receiving the delivery puts the two bags into the pharmacy's stock.
        Map<String, Object> delivery = TestServer.BACKEND.shipPurchaseOrder(orderId, "顺丰", "SF018");
        Intent receive = new Intent(RuntimeEnvironment.getApplication(), PurchaseDetilAcitivity.class)
                .putExtra("DeliverGoodsResultBean", JSON.parseObject(JSON.toJSONString(delivery), DeliverGoodsResultBean.ListBean.class));
        ActivityController<PurchaseDetilAcitivity> r = Robolectric.buildActivity(PurchaseDetilAcitivity.class, receive).setup();
        PurchaseDetilAcitivity receiving = r.get();
        TestServer.await(() -> receiving.medicineList.size() == 1);
        receiving.findViewById(R.id.tv_check).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        TestServer.await(() -> TestServer.BACKEND.records("medicine_clinic_api").stream()
                .anyMatch(m -> Pharmacy.num(m.get("orgId")) == org && "P-DG18".equals(m.get("medicineId")) && Pharmacy.num(m.get("stock")) == 2));
        TestServer.await(receiving::isFinishing);
        r.pause().stop().destroy();

        // Returning the whole order to the supplier opens a return for its lines.
        List<RecordMedicineInfo> lines = Pharmacy.call(o -> ApiRepository.getInstance().loadOrderMedicines(String.valueOf(orderId), o));
        Intent back = new Intent(RuntimeEnvironment.getApplication(), ReturnedPurchaseActivity.class)
                .putExtra("OrderBean", JSON.parseObject(JSON.toJSONString(Pharmacy.stored("t_purchase_order_api", orderId)), OrderBean.class))
                .putParcelableArrayListExtra("RecordMedicineInfo", new ArrayList<>(lines));
        ActivityController<ReturnedPurchaseActivity> ret = Robolectric.buildActivity(ReturnedPurchaseActivity.class, back).setup();
        ReturnedPurchaseActivity returning = ret.get();
        TestServer.await(() -> returning.supplierOrg != null);
        ((android.widget.EditText) returning.findViewById(R.id.et_refund_reason)).setText("包装破损");
        Pharmacy.pastClickGuard();
        returning.findViewById(R.id.tv_refund).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof RefundTipsDialog);
        Pharmacy.pastClickGuard();
        ((RefundTipsDialog) ShadowDialog.getLatestDialog()).onConfirm();
        TestServer.await(() -> TestServer.BACKEND.records("t_supplier_refund_order_api").stream()
                .anyMatch(x -> String.valueOf(orderId).equals(String.valueOf(x.get("orderId")))));
        ret.pause().stop().destroy();
        BuyerCar cart = FragmentMedicine.buyerCar;
        assertEquals(0, cart.getBuyNumList().size());
    }
}
