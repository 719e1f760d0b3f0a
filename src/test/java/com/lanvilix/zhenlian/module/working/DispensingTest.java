/*
 * Checks dispensing end to end: a clinic signs in with selling, cashier and dispensing rights,
 * stocks a medicine, sells it and collects the sale in cash, then confirms it on 发药管理. The detail
 * screen is opened from the list's row, and its result is handed back to the list by hand. The
 * test then checks the toast, the backend order's dispensStatus and the list's counts.
 */
package com.lanvilix.zhenlian.module.working;

import static com.lanvilix.zhenlian.module.working.ClinicSession.click;
import static com.lanvilix.zhenlian.module.working.ClinicSession.open;
import static com.lanvilix.zhenlian.module.working.ClinicSession.record;
import static com.lanvilix.zhenlian.module.working.ClinicSession.tapInRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.activity.MedDispensingDetailActivity;
import com.lanvilix.zhenlian.module.working.activity.MedDispensingManagementActivity;
import com.lanvilix.zhenlian.module.working.widget.ReceptionFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Dispensing: a sale collected at the cashier waits to be dispensed; confirming it moves it to dispensed. */
@RunWith(RobolectricTestRunner.class)
public class DispensingTest {

    /**
     * Runs after each test so that windows left open by one test cannot take the place of the next
     * test's latest dialog or screen.
     */
    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Test
    public void dispensesACollectedSale() {
        // The permission string joins every workbench item the test passes through: selling, the
        // cashier, dispensing and the pharmacy.
        ClinicSession.login("13830000001", "sell_drugs,cashier,the_dispensing_management,pharmacy_management", "dispensManage", 1);
        HomeActivity home = ClinicSession.home();
        // The int price 40 is widened to the double that addMedicine takes.
        Pharmacy.addMedicine(home, "板蓝根", 40, 10);
        ReceptionFragment toCollect = ClinicSession.openReceipt(ClinicSession.sell(home));
        // The order id is read from the first row before the sale is collected, so the backend
        // record can be looked up at the end.
        long order = Long.parseLong(toCollect.dataList.get(0).getId());
        ClinicSession.collectInCash(toCollect);

        MedDispensingManagementActivity list = open(MedDispensingManagementActivity.class, ClinicSession.openFromWorkbench(home, "发药管理"));
        // Waits until the one order is listed and the tv_weifa count reads "1". Tapping earlier
        // could hit a row that is not yet bound.
        TestServer.await(() -> list.orderList.size() == 1 && "1".equals(list.tv_weifa.getText().toString()));
        tapInRow(list.mRecyclerView, 0, R.id.tv_detil);
        // The started intent is kept so that the detail's result can be delivered against it
        // later.
        Intent opened = shadowOf(list).getNextStartedActivity();
        MedDispensingDetailActivity detail = open(MedDispensingDetailActivity.class, opened);
        // tv_delete is the confirm button on this screen. It only raises the MaterialDialog, and
        // the dialog's positive action is what sends the dispensing.
        click(detail.findViewById(R.id.tv_delete));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        TestServer.await(detail::isFinishing);
        assertEquals("发药成功！", ShadowToast.getTextOfLatestToast());
        // dispensStatus 1 on the backend order shows that the confirmation was stored, not only
        // shown as a toast.
        assertEquals(1, record("t_prescription_order_api", order).get("dispensStatus"));

        // Robolectric does not route the finished activity's result back by itself. receiveResult
        // hands the list the detail's result code and intent, and the wait below then expects the
        // list to move the order from pending to tv_yifa.
        shadowOf(list).receiveResult(opened, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        TestServer.await(() -> "1".equals(list.tv_yifa.getText().toString()) && list.orderList.isEmpty());
    }
}
