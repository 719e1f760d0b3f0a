/*
 * Tests the dispensing list against the TestServer backend after a sale or prescription has been
 * paid at the cashier. The first test sells a medicine, collects the cash and confirms dispensing
 * from the detail screen. It then checks the order record's dispensStatus, and checks that the
 * list's pending and dispensed counters move once the detail's result is delivered. The second
 * test writes a 中药饮片 prescription through the diagnosis screens, collects it, and reads a medicine
 * row's per-dose and total amounts in the dispensing detail.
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
import com.lanvilix.zhenlian.module.patients.activity.AddPatient;
import com.lanvilix.zhenlian.module.patients.activity.ComfirmPerscriptionInfoAcitivity;
import com.lanvilix.zhenlian.module.patients.activity.NewTag;
import com.lanvilix.zhenlian.module.patients.activity.PrescriptionActivity;
import com.lanvilix.zhenlian.module.patients.widget.DiseaseFragment;
import com.lanvilix.zhenlian.module.patients.widget.FragmentPrescription;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.activity.MedDispensingDetailActivity;
import com.lanvilix.zhenlian.module.working.activity.MedDispensingManagementActivity;
import com.lanvilix.zhenlian.module.working.activity.ReceptionAcitivity;
import com.lanvilix.zhenlian.module.working.widget.ReceptionFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;

/** Dispensing: a sale collected at the cashier waits to be dispensed; confirming it moves it to dispensed. */
@RunWith(RobolectricTestRunner.class)
public class DispensingTest {

    /**
     * Runs after each test so windows and dialogs left open by one test do not leak into the next.
     */
    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Test
    public void dispensesACollectedSale() {
        ClinicSession.login("13830000001", "sell_drugs,cashier,the_dispensing_management,pharmacy_management", "dispensManage", 1);
        HomeActivity home = ClinicSession.home();
        Pharmacy.addMedicine(home, "板蓝根", 40, 10);
        ReceptionFragment toCollect = ClinicSession.openReceipt(ClinicSession.sell(home));
        // Takes the order id while the order is still in the to-collect list, so its backend
        // record can be read after dispensing.
        long order = Long.parseLong(toCollect.dataList.get(0).getId());
        ClinicSession.collectInCash(toCollect);

        MedDispensingManagementActivity list = open(MedDispensingManagementActivity.class, ClinicSession.openFromWorkbench(home, "发药管理"));
        // Waits for the collected sale to load and for the 未发 counter to reach 1.
        TestServer.await(() -> list.orderList.size() == 1 && "1".equals(list.tv_weifa.getText().toString()));
        tapInRow(list.mRecyclerView, 0, R.id.tv_detil);
        Intent opened = shadowOf(list).getNextStartedActivity();
        MedDispensingDetailActivity detail = open(MedDispensingDetailActivity.class, opened);
        click(detail.findViewById(R.id.tv_delete));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        TestServer.await(detail::isFinishing);
        assertEquals("发药成功！", ShadowToast.getTextOfLatestToast());
        // A dispensStatus of 1 on the stored order marks it as dispensed.
        assertEquals(1, record("t_prescription_order_api", order).get("dispensStatus"));

        // Robolectric does not deliver the detail's result to the list by itself, so it is passed
        // on by hand. That makes the list reload, with 已发 at 1 and no pending rows.
        shadowOf(list).receiveResult(opened, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        TestServer.await(() -> "1".equals(list.tv_yifa.getText().toString()) && list.orderList.isEmpty());
    }

    /** A 中药饮片 prescription of two doses, collected at the cashier: its detail shows a dose's and the whole amount. */
    @Test
    public void showsAPrescriptionsAmountPerDoseAndInAll() {
        ClinicSession.login("13830000002", "diagnotor,prescription,patient_info,cashier,the_dispensing_management,pharmacy_management",
                "dispensManage", 1);
        HomeActivity home = ClinicSession.home();
        Pharmacy.addChineseMedicine(home, "甘草");
        // Starts from the workbench's 看病就诊 entry, which opens the patient picker.
        NewTag picker = open(NewTag.class, ClinicSession.openFromWorkbench(home, "看病就诊"));
        AddPatient form = com.lanvilix.zhenlian.patients.ClinicSession.addPatient(picker, "陈静", "13800003011", true);
        PrescriptionActivity screen = open(PrescriptionActivity.class, shadowOf(form).getNextStartedActivity());
        DiseaseFragment disease = (DiseaseFragment) screen.diseaseFragment;
        click(disease.getView().findViewById(R.id.chuzhen));
        disease.zhenduanmessage.setText("咽炎");
        tapInRow(disease.tabRecyclerView, 0, R.id.checkBox);
        tapInRow(disease.tabRecyclerView, 2, R.id.checkBox); // 饮片 alone
        click(disease.tv_kaiyao);
        // Medicines are added to the prescription fragment, and the resulting box bottom sheet is
        // looked up by its tag.
        FragmentPrescription rx = (FragmentPrescription) screen.prescriptionFragment;
        com.lanvilix.zhenlian.patients.ClinicSession.addMedicinesAndOpenBox(rx, 1);
        app.dialog2.DorreVikPopup box = (app.dialog2.DorreVikPopup) rx.getChildFragmentManager().findFragmentByTag("MedicalBoxBottomDialog");
        click(box.getView().findViewById(R.id.tv_check));
        ComfirmPerscriptionInfoAcitivity confirm = open(ComfirmPerscriptionInfoAcitivity.class, shadowOf(screen).getNextStartedActivity());
        click(confirm.findViewById(R.id.iv_add)); // 2 剂
        ClinicSession.click(confirm.findViewById(R.id.btn_Compelete), 1000);
        // Waits until the backend holds the prescription order, then closes every window before
        // going to the cashier.
        TestServer.await(() -> !TestServer.BACKEND.records("t_prescription_order_api").isEmpty());
        TestServer.closeWindows();

        // Pays the new order in cash from the cashier's to-collect list, which puts it in the
        // dispensing list.
        ClinicSession.collectInCash(ClinicSession.openReceipt(open(ReceptionAcitivity.class, ClinicSession.openFromWorkbench(ClinicSession.home(), "收银管理"))));
        MedDispensingManagementActivity list = open(MedDispensingManagementActivity.class, ClinicSession.openFromWorkbench(ClinicSession.home(), "发药管理"));
        TestServer.await(() -> list.orderList.size() == 1);
        tapInRow(list.mRecyclerView, 0, R.id.tv_detil);
        MedDispensingDetailActivity detail = open(MedDispensingDetailActivity.class, shadowOf(list).getNextStartedActivity());
        // The medicine lines are added to ll_root after the detail loads, so the test waits until
        // there is more than one child.
        TestServer.await(() -> detail.ll_root.getChildCount() > 1);
        // The last child of ll_root is the RecyclerView holding the prescription's medicine lines.
        RecyclerView lines = (RecyclerView) detail.ll_root.getChildAt(detail.ll_root.getChildCount() - 1);
        // The row shows 1g per dose, and over the two doses that is 1g × 2 = 2g in all.
        assertEquals("1g 2g", text(ClinicSession.inRow(lines, 1, R.id.tv_num)) + " " + text(ClinicSession.inRow(lines, 1, R.id.tv_times))); // 每剂数量, 总数量
        detail.finish();
    }

    /**
     * Reads the text of a view that must be a TextView.
     */
    private static String text(android.view.View view) {
        return ((android.widget.TextView) view).getText().toString();
    }
}
