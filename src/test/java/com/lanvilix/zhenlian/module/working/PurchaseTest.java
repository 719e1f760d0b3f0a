package com.lanvilix.zhenlian.module.working;

import static com.lanvilix.zhenlian.module.working.ClinicSession.click;
import static com.lanvilix.zhenlian.module.working.ClinicSession.open;
import static com.lanvilix.zhenlian.module.working.ClinicSession.tapInRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.gongxyf.wxapi.WXPayEntryActivity;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.my.activity.OrderInfo2Activity;
import com.lanvilix.zhenlian.module.my.activity.OrderInfoAddressAddActivity;
import com.lanvilix.zhenlian.module.my.activity.OrderInfoAddressSetActivity;
import com.lanvilix.zhenlian.module.my.widget.FragmentMedicine;
import com.lanvilix.zhenlian.module.working.activity.PurchaseDetilAcitivity;
import com.lanvilix.zhenlian.module.working.activity.PurchaseRequestManagementAcitivity;
import com.lanvilix.zhenlian.module.working.activity.PurchaseRequstDetilAcitivity;
import com.lanvilix.zhenlian.module.working.activity.ReturnedPurchaseActivity;
import com.lanvilix.zhenlian.module.working.activity.StockHistoryDetilAcitivity;
import com.lanvilix.zhenlian.module.working.activity.StockManagementAcitivity;
import com.lanvilix.zhenlian.module.working.widget.PurchaseHomeFragment;
import com.lanvilix.zhenlian.module.working.widget.PurchaseRequestHistoryFragment;
import com.lanvilix.zhenlian.module.working.widget.StockHistoryFragment;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.popup.MedDispensingDialog;
import app.popup.PurchaseRequestFragment;
import app.popup.RefundTipsDialog;

/**
 * A purchase from a supplier's catalogue, ordered at the checkout, paid by WeChat Pay (cancelled
 * first), shipped by the supplier (the order's 发货明细 lists what was shipped), received into stock (its 入库记录
 * names the supplier) and returned, on the purchase screen's tabs (reached from the workbench's 采购管理 by
 * tapping the supplier on the purchase home).
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Test
    public void aPurchaseIsOrderedPaidReceivedIntoStockAndReturned() {
        ClinicSession s = ClinicSession.login("13900001801", Pharmacy.PERMISSIONS + ",enters_sells_saves", // 采购管理 too
                "regionName", "中国,北京市,北京市,东城区", "orgAddress", "景山前街4号");
        // The suppliers' side, kept by the backend: each one's clinic, price list for this clinic, place on the
        // purchase home and catalogue; the pay settings of 仁和药业, the clinic's second supplier.
        long supplier = 0;
        for (String name : new String[]{"康达医药J18", "仁和药业J18"}) {
            supplier = Pharmacy.num(TestServer.BACKEND.put("t_org_api", Pharmacy.record("orgName", name,
                    "regionName", "中国,北京市", "orgAddress", "朝阳路8号", "userName", "王经理", "phone", "13800138018")).get("id"));
            TestServer.BACKEND.put("t_clinic_supplier_sale_rel_api", Pharmacy.record("clinicOrgId", s.orgId, "supplierOrgId", supplier,
                    "supplierOrgName", name, "priceSystemId", "PS18"));
            TestServer.BACKEND.put("t_oem_manufacturer_set_api", Pharmacy.record("manufacturer", name, "supplierOrgId", supplier));
            TestServer.BACKEND.put("commodity_api", Pharmacy.record("supplierOrgId", supplier, "typeName", "中药颗粒袋装",
                    "fullName", name.startsWith("康达") ? "黄芪颗粒J18" : "当归颗粒J18", "medicinalId", "P-DG18", "medicineId", "P-DG18",
                    "retailPrice", 1.5, "purchasePrice", 1.5, "unitNo", 1, "unit", "袋", "packUnit", "袋", "equivalent", 10, "weightUnit", "g"));
        }
        TestServer.BACKEND.put("t_sale_set_api", Pharmacy.record("saleOrgId", supplier, "purchasePayType", "1,2"));

        // 采购管理 on the workbench opens the purchase home; tapping 仁和药业 there opens the purchase screen on its catalogue.
        HomeActivity home = ClinicSession.home();
        ClinicSession.openFromWorkbench(home, "采购管理");
        PurchaseHomeFragment purchaseHome = (PurchaseHomeFragment) home.getSupportFragmentManager().findFragmentByTag("tab4");
        assertTrue(purchaseHome.isVisible());
        TestServer.await(() -> Pharmacy.rows(purchaseHome.recyclerView) == 2);
        assertEquals("仁和药业J18", ((TextView) ClinicSession.inRow(purchaseHome.recyclerView, 1, R.id.manufacturer_name)).getText().toString());
        assertEquals("上架1种  发货0件", ((TextView) ClinicSession.inRow(purchaseHome.recyclerView, 1, R.id.medicine_des)).getText().toString());
        ClinicSession.click(purchaseHome.recyclerView.findViewHolderForAdapterPosition(1).itemView);
        PurchaseRequestManagementAcitivity screen = ClinicSession.openNext(home, PurchaseRequestManagementAcitivity.class);
        PurchaseRequestFragment requestTab = (PurchaseRequestFragment) screen.adapter.getItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentMedicine picker = (FragmentMedicine) requestTab.getChildFragmentManager().getFragments().get(0);
        TestServer.await(() -> Pharmacy.rows(picker.recyclerView) == 1);
        assertEquals("当归颗粒J18", ((TextView) ClinicSession.inRow(picker.recyclerView, 0, R.id.nameMedicine)).getText().toString());
        assertEquals("¥1.5", ((TextView) ClinicSession.inRow(picker.recyclerView, 0, R.id.tv_purchasePrice)).getText().toString());
        tapInRow(picker.recyclerView, 0, R.id.add);
        tapInRow(picker.recyclerView, 0, R.id.add);
        // Kept as a draft from the cart (保存), it is listed on 采购历史, where 编辑 takes it up again in the cart.
        click(picker.getView().findViewById(R.id.fl_num));
        app.dialog.MedicineCartPopup cart = org.robolectric.util.ReflectionHelpers.getField(picker, "cartPopup");
        click(cart.findViewById(R.id.tv_save_draft));
        TestServer.await(() -> order(s) != null && "0".equals(picker.tv_num.getText().toString()));
        assertEquals("-1", order(s).get("approveStatus")); // 未提交
        Pharmacy.tapTab(screen.liveSlidingTab, 1);
        PurchaseRequestHistoryFragment history = (PurchaseRequestHistoryFragment) screen.adapter.getItem(1);
        TestServer.await(() -> history.orderList.size() == 1 && history.refresh.getState() == RefreshState.None);
        assertEquals("编辑", ((TextView) ClinicSession.inRow(history.mRecyclerView, 0, R.id.tv_cexiao)).getText().toString());
        tapInRow(history.mRecyclerView, 0, R.id.tv_cexiao);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        TestServer.await(() -> screen.liveViewpager.getCurrentItem() == 0 && "1".equals(picker.tv_num.getText().toString())
                && "3".equals(picker.tv_price.getText().toString())); // 当归颗粒 ×2 again
        click(picker.tv_check);
        OrderInfo2Activity checkout = open(OrderInfo2Activity.class, shadowOf(screen).getNextStartedActivity());
        TestServer.await(() -> checkout.findViewById(R.id.tv_check).isEnabled());
        assertEquals("北京市北京市东城区景山前街4号", checkout.tv_receive_address.getText().toString()); // no saved address: the clinic's
        click(checkout.rbPayWx);
        click(checkout.findViewById(R.id.tv_check));
        TestServer.await(() -> "1".equals(order(s).get("approveStatus")));
        assertEquals(1, TestServer.BACKEND.records("t_purchase_order_api").stream().filter(o -> Pharmacy.num(o.get("orgId")) == s.orgId).count());
        long orderId = Pharmacy.num(order(s).get("id"));
        assertEquals(supplier, Pharmacy.num(order(s).get("supplierOrgId")));
        assertEquals("北京市北京市东城区景山前街4号", order(s).get("receiverAddress"));
        assertEquals("3.0", String.valueOf(order(s).get("totalMoney")));
        // The server lists an order with its supplier's ways to pay (t_sale_set_api), which the stand-in leaves out.
        Map<String, Object> placed = order(s);
        placed.put("purchasePayType", "1,2");
        TestServer.BACKEND.put("t_purchase_order_api", placed);

        // Submitted, the order is shown on 采购历史, where 去支付 hands it to WeChat Pay; WeChat answers that the
        // user cancelled, and it stays unpaid.
        TestServer.await(() -> screen.liveViewpager.getCurrentItem() == 1);
        assertEquals(1, screen.liveSlidingTab.getCurrentTab());
        TestServer.await(() -> history.orderList.size() == 1 && history.refresh.getState() == RefreshState.None);
        pay(history);
        wechatAnswers(PayResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Pharmacy.num(order(s).get("isPay")));
        // Paid the second time: the payment service's notice marks it paid, and the list shows it so.
        pay(history);
        TestServer.BACKEND.payPurchaseOrder(orderId);
        wechatAnswers(PayResp.ErrCode.ERR_OK);
        TestServer.await(() -> history.orderList.size() == 1 && "1".equals(history.orderList.get(0).getIsPay()));
        assertFalse(ClinicSession.inRow(history.mRecyclerView, 0, R.id.tv_pay).isShown()); // nothing left to pay

        // The supplier ships; 收货管理 receives the delivery into the pharmacy's stock.
        TestServer.BACKEND.shipPurchaseOrder(orderId, "顺丰", "SF018");
        Pharmacy.tapTab(screen.liveSlidingTab, 2);
        PurchaseRequestHistoryFragment receiving = (PurchaseRequestHistoryFragment) screen.adapter.getItem(2);
        TestServer.await(() -> receiving.receivingList.size() == 1);
        assertEquals("3", ((TextView) ClinicSession.inRow(receiving.mRecyclerView, 0, R.id.tv_jine)).getText().toString());
        tapInRow(receiving.mRecyclerView, 0, R.id.ll_root);
        PurchaseDetilAcitivity delivery = ClinicSession.openNext(screen, PurchaseDetilAcitivity.class);
        TestServer.await(() -> delivery.medicineList.size() == 1);
        assertEquals("顺丰", delivery.tv_yingfujine.getText().toString()); // 快递公司
        click(delivery.tv_check);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        TestServer.await(() -> Pharmacy.stock("当归颗粒J18") == 2);
        purchaseHome.refresh.autoRefresh(); // the purchase home, pulled down again: what 仁和药业 has shipped
        TestServer.await(() -> "上架1种  发货2件".equals(((TextView) ClinicSession.inRow(purchaseHome.recyclerView, 1, R.id.medicine_des)).getText().toString()));

        // The order's detail returns it to the supplier.
        Pharmacy.tapTab(screen.liveSlidingTab, 1);
        tapInRow(history.mRecyclerView, 0, R.id.ll_root);
        PurchaseRequstDetilAcitivity detail = ClinicSession.openNext(screen, PurchaseRequstDetilAcitivity.class);
        TestServer.await(() -> !detail.medicineList.isEmpty());
        assertEquals("13900001801", detail.tv_caigouren.getText().toString()); // 采购人: who placed it
        assertEquals("王经理", detail.tv_yifu.getText().toString()); // 经办人: the supplier's
        // 发货明细 of its delivery lists what the supplier shipped
        TestServer.await(() -> detail.deliverList.size() == 1);
        tapInRow(detail.mRecyclerView, 0, R.id.tv_state);
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof MedDispensingDialog);
        MedDispensingDialog shipped = (MedDispensingDialog) ShadowDialog.getLatestDialog();
        TestServer.await(() -> shipped.medicines.size() == 1);
        assertEquals("当归颗粒J18", ((TextView) ClinicSession.inRow(shipped.rvList, 0, R.id.tv_name)).getText().toString());
        assertEquals("2", ((TextView) ClinicSession.inRow(shipped.rvList, 0, R.id.tv_pur_num)).getText().toString());
        shipped.dismiss();
        ClinicSession.click(detail.findViewById(R.id.tv_tuikuan));
        ReturnedPurchaseActivity returning = ClinicSession.openNext(detail, ReturnedPurchaseActivity.class);
        TestServer.await(() -> returning.supplierOrg != null);
        ((EditText) returning.findViewById(R.id.et_refund_reason)).setText("包装破损");
        click(returning.findViewById(R.id.tv_refund), 2000); // the screen drops a tap within two seconds of the last one
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof RefundTipsDialog);
        assertEquals("￥3.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_refund_money)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_ok), 1000); // the dialog: within a second
        TestServer.await(() -> TestServer.BACKEND.records("t_supplier_refund_order_api").stream()
                .anyMatch(x -> String.valueOf(orderId).equals(String.valueOf(x.get("orderId")))));

        // 入库管理's 入库记录 lists the received delivery, whose detail names the supplier it came from and the
        // medicine's pack (as the supplier's catalogue gives it) and count.
        StockManagementAcitivity stock = open(StockManagementAcitivity.class, ClinicSession.openFromWorkbench(home, "入库管理"));
        Pharmacy.tapTab(stock.liveSlidingTab, 1);
        StockHistoryFragment stockIns = (StockHistoryFragment) stock.pagerAdapter.getItem(1);
        TestServer.await(() -> stockIns.stockHistoryList.size() == 1);
        tapInRow(stockIns.mRecyclerView, 0, R.id.ll_root);
        StockHistoryDetilAcitivity stockIn = ClinicSession.openNext(stock, StockHistoryDetilAcitivity.class);
        assertEquals("仁和药业J18", stockIn.tv_func.getText().toString()); // 供应商
        TestServer.await(() -> Pharmacy.rows(stockIn.mRecyclerView) == 1);
        assertEquals("当归颗粒J18 \n[10g*1袋/袋]", ((TextView) ClinicSession.inRow(stockIn.mRecyclerView, 0, R.id.tv_name)).getText().toString());
        assertEquals("2袋", ((TextView) ClinicSession.inRow(stockIn.mRecyclerView, 0, R.id.tv_caigoushuliang)).getText().toString());
    }

    @Test
    public void aPastedAddressWithoutItsProvinceFillsTheReceiversName() {
        TestServer.platform(); // the area tree (北京市, 浙江省 杭州市)
        ClinicSession s = ClinicSession.login("13900001802", Pharmacy.PERMISSIONS + ",enters_sells_saves");
        long supplier = Pharmacy.num(TestServer.BACKEND.put("t_org_api", Pharmacy.record("orgName", "仁和药业J19")).get("id"));
        TestServer.BACKEND.put("t_clinic_supplier_sale_rel_api", Pharmacy.record("clinicOrgId", s.orgId, "supplierOrgId", supplier,
                "supplierOrgName", "仁和药业J19", "priceSystemId", "PS19"));
        TestServer.BACKEND.put("commodity_api", Pharmacy.record("supplierOrgId", supplier, "typeName", "中药颗粒袋装",
                "fullName", "当归颗粒J19", "medicinalId", "P-DG19", "medicineId", "P-DG19", "retailPrice", 1.5, "purchasePrice", 1.5,
                "unitNo", 1, "unit", "袋", "packUnit", "袋", "equivalent", 10, "weightUnit", "g"));
        HomeActivity home = ClinicSession.home();
        ClinicSession.openFromWorkbench(home, "采购管理");
        PurchaseHomeFragment purchaseHome = (PurchaseHomeFragment) home.getSupportFragmentManager().findFragmentByTag("tab4");
        click(purchaseHome.etSearch); // the search box opens the clinic's first supplier's catalogue
        PurchaseRequestManagementAcitivity screen = ClinicSession.openNext(home, PurchaseRequestManagementAcitivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentMedicine picker = (FragmentMedicine) ((PurchaseRequestFragment) screen.adapter.getItem(0)).getChildFragmentManager().getFragments().get(0);
        TestServer.await(() -> Pharmacy.rows(picker.recyclerView) == 1);
        tapInRow(picker.recyclerView, 0, R.id.add);
        click(picker.tv_check);
        OrderInfo2Activity checkout = open(OrderInfo2Activity.class, shadowOf(screen).getNextStartedActivity());
        // 更换 on the checkout's address opens the address book, whose 新增 opens the address form.
        click(checkout.findViewById(R.id.tv_change));
        OrderInfoAddressSetActivity book = ClinicSession.openNext(checkout, OrderInfoAddressSetActivity.class);
        click(book.findViewById(R.id.fl_add));
        OrderInfoAddressAddActivity form = ClinicSession.openNext(book, OrderInfoAddressAddActivity.class);
        TestServer.await(() -> !form.areas.isEmpty());
        // Pasted with its city and district but no province, which the area table gives (浙江省).
        form.et_address_original.setText("张三13800138000杭州市西湖区文三路8号");
        TestServer.await(() -> "浙江省 杭州市 西湖区".equals(form.tv_user_address.getText().toString())
                && "文三路8号".equals(form.et_user_address_detail.getText().toString()));
        assertEquals("13800138000", form.et_user_phone.getText().toString());
        assertEquals("张三", form.et_user_name.getText().toString());
    }

    private static Map<String, Object> order(ClinicSession s) {
        return TestServer.BACKEND.records("t_purchase_order_api").stream()
                .filter(o -> Pharmacy.num(o.get("orgId")) == s.orgId).findFirst().orElse(null);
    }

    /** 去支付 on the order's row: the pay request goes to WeChat (its "getting pay info" dialog closes). */
    private static void pay(PurchaseRequestHistoryFragment history) {
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        tapInRow(history.mRecyclerView, 0, R.id.tv_pay);
        TestServer.await(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** WeChat's answer to the payment, as its SDK hands it to the app's entry screen. */
    private static void wechatAnswers(int errCode) {
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
        assertEquals(true, entry.isFinishing());
    }
}
