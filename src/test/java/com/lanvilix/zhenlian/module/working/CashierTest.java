package com.lanvilix.zhenlian.module.working;

import static com.lanvilix.zhenlian.module.working.ClinicSession.map;
import static com.lanvilix.zhenlian.module.working.ClinicSession.record;
import static com.lanvilix.zhenlian.module.working.ClinicSession.tapInRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.working.activity.ReceptionAcitivity;
import com.lanvilix.zhenlian.module.working.activity.ReceptionDetilAcitivity;
import com.lanvilix.zhenlian.module.working.activity.SelectRefundAcitivity;
import com.lanvilix.zhenlian.module.working.widget.ReceptionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** J16 cashier: collect an order in cash, see its medicines, by bar code (the payment service answers unpaid until told), refund it. */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {

    private static ReceptionFragment tab(ReceptionAcitivity cashier, int tab) {
        cashier.liveViewpager.setCurrentItem(tab);
        ReceptionFragment f = (ReceptionFragment) cashier.pagerAdapter.getItem(tab);
        TestServer.await(() -> !f.dataList.isEmpty());
        return f;
    }

    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void collectsInCashThenRefundsAMedicine() {
        ClinicSession s = ClinicSession.login("13820000001", "cashier");
        Map<String, Object> order = s.order("王五", 120);
        ReceptionAcitivity cashier = Robolectric.buildActivity(ReceptionAcitivity.class).setup().get();
        ReceptionFragment toCollect = tab(cashier, 0);
        assertEquals("王五", toCollect.dataList.get(0).getUserName());

        tapInRow(toCollect.mRecyclerView, 0, R.id.tv_function);
        TestServer.await(() -> toCollect.receiptPopup != null && toCollect.receiptPopup.isShowing());
        TestServer.await(() -> toCollect.receiptPopup.payWays.size() == 6);
        EditText received = toCollect.receiptPopup.findViewById(R.id.tv_shishoujine);
        received.setText("一百二");
        toCollect.receiptPopup.findViewById(R.id.btn_Compelete).performClick();
        assertEquals("实收金额请输入数字！", ShadowToast.getTextOfLatestToast());
        received.setText("120");
        tapInRow(toCollect.receiptPopup.findViewById(R.id.rv_live), 0, R.id.ll_item_root);
        toCollect.receiptPopup.findViewById(R.id.btn_Compelete).performClick();
        confirm();
        TestServer.await(() -> "收款成功！".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> paid = record("t_prescription_order_api", (Long) order.get("id"));
        assertEquals(1, paid.get("isPay"));
        assertEquals(120.0, (Double) paid.get("payMoney"), 0.001);
        assertEquals("4", paid.get("payment"));

        ReceptionFragment collected = tab(cashier, 1);
        tapInRow(collected.mRecyclerView, 0, R.id.tv_detil);
        ReceptionDetilAcitivity detail = Robolectric.buildActivity(ReceptionDetilAcitivity.class,
                shadowOf(cashier).getNextStartedActivity()).setup().get();
        TestServer.await(() -> shows(detail.findViewById(R.id.ll_root_med), "板蓝根"));

        tapInRow(collected.mRecyclerView, 0, R.id.tv_tuikuan);
        Intent refundIntent = shadowOf(cashier).getNextStartedActivity();
        SelectRefundAcitivity refund = Robolectric.buildActivity(SelectRefundAcitivity.class, refundIntent).setup().get();
        refund.findViewById(R.id.tv_check).performClick();
        confirm();
        assertEquals("请选择退款药品！", ShadowToast.getTextOfLatestToast());
        TestServer.await(() -> refund.medicineList.size() == 1);
        tapInRow(refund.rv_medicine, 0, R.id.add);
        ClinicSession.clickLater(refund.findViewById(R.id.tv_check));
        confirm();
        TestServer.await(refund::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(refund).getResultCode());
        assertEquals(60.0, (Double) record("t_prescription_order_api", (Long) order.get("id")).get("refundMoney"), 0.001);
    }

    @Test
    public void aBarCodePaymentIsUnpaidUntilTheServiceHasIt() {
        ClinicSession s = ClinicSession.login("13820000002", "cashier");
        Map<String, Object> order = s.order("赵六", 30, "identification", 0);
        ReceptionAcitivity cashier = Robolectric.buildActivity(ReceptionAcitivity.class).setup().get();
        ReceptionFragment toCollect = tab(cashier, 0);
        tapInRow(toCollect.mRecyclerView, 0, R.id.tv_function);
        TestServer.await(() -> toCollect.receiptPopup != null && toCollect.receiptPopup.isShowing());
        tapInRow(toCollect.receiptPopup.findViewById(R.id.rv_live), 0, R.id.ll_item_root);
        toCollect.receiptPopup.findViewById(R.id.btn_Compelete).performClick();
        confirm();
        scan(cashier, "6225001");
        TestServer.await(() -> "支付失败！请获取最新的收款码重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, record("t_prescription_order_api", (Long) order.get("id")).get("isPay"));

        TestServer.BACKEND.put("barcode_pay", map("barCode", "6225002", "paid", true));
        toCollect.receiptPopup.findViewById(R.id.btn_Compelete).performClick();
        confirm();
        scan(cashier, "6225002");
        TestServer.await(() -> Integer.valueOf(1).equals(record("t_prescription_order_api", (Long) order.get("id")).get("isPay")));
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The scanner returns the customer's payment code to the cashier list. */
    private static void scan(ReceptionAcitivity cashier, String code) {
        Intent scanner = shadowOf(cashier).getNextStartedActivity();
        assertEquals("com.yzq.zxinglibrary.android.CaptureActivity", scanner.getComponent().getClassName());
        shadowOf(cashier).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("codedContent", code));
    }
}
