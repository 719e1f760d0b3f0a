/*
 * Robolectric tests of the cashier screen that check both what it shows and the order records the
 * test server keeps. Most tests start with sale(), which uses a fresh login, stocks one medicine
 * at a chosen price, and sells it through 直接售药. That sale ends on the cashier list, whose pager
 * tabs are used here as 0 to collect, 1 collected, and 2 in arrears. Each test then works through
 * tab(), the receipt popup, and confirm(), and reads the stored order back with
 * record("t_prescription_order_api", id). The bar-code test instead writes records into
 * TestServer.BACKEND itself, to set up how the server answers.
 */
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
import com.lanvilix.zhenlian.module.patients.widget.FragmentPrescription;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.activity.ReceptionAcitivity;
import com.lanvilix.zhenlian.module.working.activity.ReceptionDetilAcitivity;
import com.lanvilix.zhenlian.module.working.activity.SelectRefundAcitivity;
import com.lanvilix.zhenlian.module.working.activity.SellDrugsAcitivity;
import com.lanvilix.zhenlian.module.working.widget.ReceptionFragment;

import app.popup.PaymentInputPopup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Cashier: collect an order in cash, see its medicines, by bar code (the payment service answers unpaid until told), refund it. */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {

    @After
    public void closeWindows() {
        // @After runs this after every test, whether it passed or failed.
        TestServer.closeWindows();
    }

    private static ReceptionFragment tab(ReceptionAcitivity cashier, int tab) {
        // Switches the pager and waits until the tab's list has rows, so callers can read row 0 at
        // once. A tab expected to stay empty cannot be read through this method.
        cashier.liveViewpager.setCurrentItem(tab);
        ReceptionFragment f = (ReceptionFragment) cashier.pagerAdapter.getItem(tab);
        TestServer.await(() -> !f.dataList.isEmpty());
        return f;
    }

    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** A sale made on 直接售药, which opens the cashier with its order to collect. */
    private static ReceptionAcitivity sale(String phone, double price) {
        // The payment popup is left as the app opens it.
        return sale(phone, price, popup -> { });
    }

    /** As {@link #sale(String, double)}, doing what is asked on the sale's payment popup before paying. */
    private static ReceptionAcitivity sale(String phone, double price, java.util.function.Consumer<PaymentInputPopup> onPayment) {
        ClinicSession.login(phone, "sell_drugs,cashier,pharmacy_management");
        HomeActivity home = ClinicSession.home();
        Pharmacy.addMedicine(home, "板蓝根", price, 10);
        // Settling the sale passes the popup through onPayment before paying, and returns the
        // cashier screen that the sale opens.
        return ClinicSession.settle(ClinicSession.open(SellDrugsAcitivity.class, ClinicSession.openFromWorkbench(home, "直接售药")), onPayment);
    }

    private static long orderId(ReceptionFragment f) {
        // Row 0's id, parsed as a number, is the key of the order's server record.
        return Long.parseLong(f.dataList.get(0).getId());
    }

    @Test
    public void collectsInCashThenRefundsAMedicine() {
        ReceptionAcitivity cashier = sale("13820000001", 120);
        ReceptionFragment toCollect = ClinicSession.openReceipt(cashier);
        long order = orderId(toCollect);
        EditText received = toCollect.receiptPopup.findViewById(R.id.tv_shishoujine);
        // The received field starts with the full amount due.
        assertEquals("120.0", received.getText().toString());
        // Entering text that is not a number must give the toast below and collect nothing. The
        // same field is then set to 120 and the collection goes through.
        received.setText("一百二");
        toCollect.receiptPopup.findViewById(R.id.btn_Compelete).performClick();
        assertEquals("实收金额请输入数字！", ShadowToast.getTextOfLatestToast());
        received.setText("120");
        ClinicSession.collectInCash(toCollect);
        Map<String, Object> paid = record("t_prescription_order_api", order);
        assertEquals(1, paid.get("isPay"));
        assertEquals(120.0, (Double) paid.get("payMoney"), 0.001);
        assertEquals("4", paid.get("payment"));

        ReceptionFragment collected = tab(cashier, 1);
        // On the collected tab, the row's cost is 60 against a sale price of 120.
        assertEquals(60.0, collected.dataList.get(0).getCost(), 0.001);   // bought at half the price
        tapInRow(collected.mRecyclerView, 0, R.id.tv_detil);
        ReceptionDetilAcitivity detail = Robolectric.buildActivity(ReceptionDetilAcitivity.class,
                shadowOf(cashier).getNextStartedActivity()).setup().get();
        TestServer.await(() -> shows(detail.findViewById(R.id.ll_root_med), "板蓝根"));
        assertEquals(true, shows(detail.findViewById(R.id.ll_root_med), "1盒")); // sold by the box

        // tv_tuikuan on the collected tab opens the refund screen. On the to-collect tab, the same
        // id opens the sale for editing.
        tapInRow(collected.mRecyclerView, 0, R.id.tv_tuikuan);
        Intent refundIntent = shadowOf(cashier).getNextStartedActivity();
        SelectRefundAcitivity refund = Robolectric.buildActivity(SelectRefundAcitivity.class, refundIntent).setup().get();
        // Checking with no medicine chosen must be refused with a toast, even after the dialog is
        // confirmed.
        refund.findViewById(R.id.tv_check).performClick();
        confirm();
        assertEquals("请选择退款药品！", ShadowToast.getTextOfLatestToast());
        TestServer.await(() -> refund.medicineList.size() == 1);
        // Adding the one medicine and confirming refunds the whole 120. The screen finishes with
        // RESULT_OK.
        tapInRow(refund.rv_medicine, 0, R.id.add);
        ClinicSession.click(refund.findViewById(R.id.tv_check));
        confirm();
        TestServer.await(refund::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(refund).getResultCode());
        assertEquals(120.0, (Double) record("t_prescription_order_api", order).get("refundMoney"), 0.001);
    }

    /** 抹零 on the sale's payment takes the odd money off (a discount sent negative): the cashier asks for the rest and collects it. */
    @Test
    public void wipingTheOddMoneyCollectsTheRest() {
        ReceptionAcitivity cashier = sale("13820000003", 120.5, popup -> {
            popup.findViewById(R.id.btn_moling).performClick();
            // 抹零 on 120.5 drops the 0.5, leaving 120.0 to receive.
            assertEquals("120.0", ((EditText) popup.findViewById(R.id.tv_shishoujine)).getText().toString());
        });
        ReceptionFragment toCollect = ClinicSession.openReceipt(cashier);
        assertEquals("￥120.0", ((TextView) toCollect.receiptPopup.findViewById(R.id.tv_yingshoujine)).getText().toString());
        ClinicSession.collectInCash(toCollect);
        ReceptionFragment collected = tab(cashier, 1);
        // The 0.5 wiped off is stored as derateMoney, apart from the 120 paid.
        assertEquals(0.5, collected.dataList.get(0).getDerateMoney(), 0.001);
        assertEquals(120.0, collected.dataList.get(0).getPayMoney(), 0.001);
    }

    /** 折扣 lowered to 0 on the receipt takes the whole amount off (a discount sent negative): the order is collected, nothing to pay. */
    @Test
    public void aZeroDiscountRateTakesTheWholeAmountOff() {
        ReceptionAcitivity cashier = sale("13820000006", 120);
        ReceptionFragment toCollect = ClinicSession.openReceipt(cashier);
        long order = orderId(toCollect);
        toCollect.receiptPopup.findViewById(R.id.tv_sub_dis).performClick();
        // One click on tv_sub_dis brings the rate to 0 here, so the amount to receive becomes 0.0.
        assertEquals("0.0", ((EditText) toCollect.receiptPopup.findViewById(R.id.tv_shishoujine)).getText().toString());
        ClinicSession.collectInCash(toCollect);
        Map<String, Object> paid = record("t_prescription_order_api", order);
        assertEquals(1, paid.get("isPay"));
        // All 120 ends up as derateMoney and nothing as payMoney, yet the order counts as paid.
        assertEquals(120.0, (Double) paid.get("derateMoney"), 0.001);
        assertEquals(0.0, (Double) paid.get("payMoney"), 0.001);
    }

    /** Odd money wiped off and part paid, the order waits under 欠款; collected there for what is left, it is paid in full. */
    @Test
    public void anOrderInArrearsIsCollectedForWhatIsLeft() {
        ReceptionAcitivity cashier = sale("13820000004", 120.5);
        ReceptionFragment toCollect = ClinicSession.openReceipt(cashier);
        long order = orderId(toCollect);
        toCollect.receiptPopup.findViewById(R.id.btn_moling).performClick();
        ((EditText) toCollect.receiptPopup.findViewById(R.id.tv_shishoujine)).setText("100");
        ClinicSession.collectInCash(toCollect);
        ReceptionFragment arrears = tab(cashier, 2);
        tapInRow(arrears.mRecyclerView, 0, R.id.tv_function);
        TestServer.await(() -> arrears.receiptPopup != null && arrears.receiptPopup.isShowing());
        // The arrears receipt asks only for the 20 still owed.
        assertEquals("￥20.0", ((TextView) arrears.receiptPopup.findViewById(R.id.tv_yingshoujine)).getText().toString());
        ShadowToast.reset(); // the first collection's toast
        ClinicSession.collectInCash(arrears);
        Map<String, Object> paid = record("t_prescription_order_api", order);
        assertEquals(1, paid.get("isPay"));
        // The two payments, 100 then 20, add up to a payMoney of 120, and the 0.5 discount is
        // kept.
        assertEquals(120.0, (Double) paid.get("payMoney"), 0.001);
        assertEquals(0.5, (Double) paid.get("derateMoney"), 0.001);
    }

    /** 编辑 on a sale still to collect: its medicine is in the box at its price; one box more makes the same order ¥60. */
    @Test
    public void aSaleToCollectIsEdited() {
        ReceptionAcitivity cashier = sale("13820000005", 30);
        ReceptionFragment toCollect = tab(cashier, 0);
        long order = orderId(toCollect);
        tapInRow(toCollect.mRecyclerView, 0, R.id.tv_tuikuan);
        SellDrugsAcitivity edit = ClinicSession.open(SellDrugsAcitivity.class, shadowOf(cashier).getNextStartedActivity());
        // The editor loads its fragment and adapter asynchronously. The price showing 30 is the
        // sign that the order's medicine is in place.
        TestServer.await(() -> edit.currentFragment != null && ((FragmentPrescription) edit.currentFragment).pagerAdapter != null
                && "30".equals(((FragmentPrescription) edit.currentFragment).tv_price.getText().toString()));
        FragmentPrescription rx = (FragmentPrescription) edit.currentFragment;
        ClinicSession.click(rx.tv_check);
        // The box opens as a separate window, so it is found as the last view in the window
        // manager's list and not through the activity's views.
        java.util.List<View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(edit.getWindowManager())).getViews();
        View box = windows.get(windows.size() - 1);
        // One more box of a 30 medicine makes 2 × 30 = 60, the amount the pay popup then shows.
        tapInRow(box.findViewById(R.id.rv_medicine), 0, R.id.add);
        ClinicSession.click(box.findViewById(R.id.tv_check));
        TestServer.await(() -> edit.payPopup != null && edit.payPopup.isShowing());
        assertEquals("￥60.0", ((TextView) edit.payPopup.findViewById(R.id.tv_yingshoujine)).getText().toString());
        tapInRow(edit.payPopup.findViewById(R.id.rv_live), 0, R.id.ll_item_root);
        ClinicSession.click(edit.payPopup.findViewById(R.id.btn_Compelete));
        confirm();
        TestServer.await(edit::isFinishing);
        assertEquals(60.0, (Double) record("t_prescription_order_api", order).get("totalMoney"), 0.001);
        // Only one order exists for this organisation, so the edit changed the existing order and
        // did not create a second one.
        assertEquals(1, TestServer.BACKEND.records("t_prescription_order_api").stream()
                .filter(o -> ((Number) o.get("orgId")).longValue() == app.session.UserManager.getInstance().getOrgInfo().getId()).count());
    }

    @Test
    public void aBarCodePaymentIsUnpaidUntilTheServiceHasIt() {
        ClinicSession.login("13820000002", "sell_drugs,cashier,pharmacy_management");
        HomeActivity home = ClinicSession.home();
        Pharmacy.addMedicine(home, "板蓝根", 30, 10);
        ReceptionFragment sold = (ReceptionFragment) ClinicSession.sell(home).pagerAdapter.getItem(0);
        TestServer.await(() -> !sold.dataList.isEmpty());
        long order = orderId(sold);
        // The server alone sets an order's identification (the app never sends it); 0 asks for the customer's WeChat code.
        Map<String, Object> marked = record("t_prescription_order_api", order);
        marked.put("identification", 0);
        // Writing the record back makes the server serve it with the changed field.
        TestServer.BACKEND.put("t_prescription_order_api", marked);
        ReceptionAcitivity cashier = ClinicSession.open(ReceptionAcitivity.class, ClinicSession.openFromWorkbench(home, "收银管理"));
        ReceptionFragment toCollect = ClinicSession.openReceipt(cashier);
        // Only one way to pay is offered for an order marked this way.
        assertEquals(1, toCollect.receiptPopup.payWays.size());
        tapInRow(toCollect.receiptPopup.findViewById(R.id.rv_live), 0, R.id.ll_item_root);
        toCollect.receiptPopup.findViewById(R.id.btn_Compelete).performClick();
        confirm();
        // Completing the receipt starts the scanner. The scanned code is then sent to the server,
        // which has no barcode_pay entry yet, so the payment fails and the order stays unpaid.
        scan(cashier, "6225001");
        TestServer.await(() -> "支付失败！请获取最新的收款码重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, record("t_prescription_order_api", order).get("isPay"));

        // A barcode_pay entry marked paid for the second code lets the same steps succeed when the
        // second code is scanned.
        TestServer.BACKEND.put("barcode_pay", map("barCode", "6225002", "paid", true));
        toCollect.receiptPopup.findViewById(R.id.btn_Compelete).performClick();
        confirm();
        scan(cashier, "6225002");
        // The order record is polled until isPay reads 1, because the payment completes
        // asynchronously.
        TestServer.await(() -> Integer.valueOf(1).equals(record("t_prescription_order_api", order).get("isPay")));
    }

    private static boolean shows(View v, String text) {
        // Searches the view tree depth first. A match is any TextView at or below v whose text
        // contains the given string.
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
        // Checks that the screen started was the zxing capture activity before faking its answer.
        assertEquals("com.yzq.zxinglibrary.android.CaptureActivity", scanner.getComponent().getClassName());
        // Returns the code under the "codedContent" extra with RESULT_OK, the result the cashier
        // screen reads after a scan.
        shadowOf(cashier).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("codedContent", code));
    }
}
