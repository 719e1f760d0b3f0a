/*
 * Robolectric tests that build a week of clinic activity and check the figures the app shows for
 * it. Each test logs in with a comma-separated permission list, stocks a medicine through
 * Pharmacy, and makes sales or visits through the ClinicSession helpers. It then reaches the
 * analysis screen by clicking the workbench header and reads its item lists by index. Figures come
 * from the test server asynchronously, so each check first waits with TestServer.await on one item
 * and only then asserts the others, which are expected to have loaded with it.
 */
package com.lanvilix.zhenlian.module.working;

import static com.lanvilix.zhenlian.module.working.ClinicSession.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.patients.activity.ComfirmPerscriptionInfoAcitivity;
import com.lanvilix.zhenlian.module.patients.activity.NewTag;
import com.lanvilix.zhenlian.module.patients.activity.PrescriptionActivity;
import com.lanvilix.zhenlian.module.patients.widget.DiseaseFragment;
import com.lanvilix.zhenlian.module.patients.widget.FragmentPrescription;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.activity.AnalysisIntelligentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.popup.WorkTableFragment;

/** This week's business and money figures of the clinic's sales and visits, opened from the workbench header. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Test
    public void showsTheWeeksSalesAndWhatWasReceived() {
        // The permission list includes intelligent_analysis next to selling and cashier, so one
        // user can both make the sales and read the analysis.
        ClinicSession.login("13850000001", "sell_drugs,cashier,intelligent_analysis,pharmacy_management");
        HomeActivity home = ClinicSession.home();
        Pharmacy.addMedicine(home, "板蓝根", 50, 10);
        // Two sales at 50 each: the first is collected in cash and the second is left uncollected.
        // This gives sales of 100 but only 50 received.
        ClinicSession.collectInCash(ClinicSession.openReceipt(ClinicSession.sell(home)));
        ClinicSession.sell(home);

        AnalysisIntelligentActivity analysis = openAnalysis(home);
        // Item 8 counting 2 means both sales have arrived, so the money items read next are
        // already loaded.
        TestServer.await(() -> analysis.businessItems.get(8).getImgSrc() == 2);   // 直接售药
        assertEquals(50.0, analysis.businessItems.get(9).getNum(), 0.001);       // 实收
        assertEquals(100.0, analysis.businessItems.get(11).getNum(), 0.001);     // 售药金额

        click(analysis.tv_tab);
        // Picks the second row of the filter popup's list. The finance items are then expected to
        // be two, the first being the 50 collected in cash.
        ClinicSession.tapInRow(analysis.filterPopup.findViewById(R.id.folder_list), 1, R.id.ll_item_root);
        TestServer.await(() -> analysis.financeItems.size() == 2 && analysis.financeItems.get(0).getNum() == 50.0);
    }

    /** A new patient seen twice today (初诊, then 复诊) is one new patient of two visits, on the workbench and in the analysis. */
    @Test
    public void aPatientSeenTwiceIsOneNewPatientOfTwoVisits() {
        ClinicSession.login("13850000002", "diagnotor,prescription,patient_info,pharmacy_management,intelligent_analysis");
        // The activity is built here, not through ClinicSession.home(), so the test keeps its
        // controller and can pause and resume it later.
        ActivityController<HomeActivity> run = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = run.get();
        Pharmacy.addMedicine(home, "板蓝根", 50, 10);
        prescribe(com.lanvilix.zhenlian.patients.ClinicSession.diagnose(home));   // 陈静 added, 初诊

        // Robolectric does not pass results between activities on its own. The picker's result is
        // therefore handed back to home by hand, and home then starts the visit screen.
        Intent picking = ClinicSession.openFromWorkbench(home, "看病就诊");
        NewTag picker = ClinicSession.open(NewTag.class, picking);
        // Only one patient exists, so the list is ready once it holds one row.
        TestServer.await(() -> picker.adapter.getData().size() == 1);
        ClinicSession.tapInRow(picker.mRecyclerView, 0, R.id.item_content);
        shadowOf(home).receiveResult(picking, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        PrescriptionActivity visit = ClinicSession.open(PrescriptionActivity.class, shadowOf(home).getNextStartedActivity());
        DiseaseFragment disease = (DiseaseFragment) visit.diseaseFragment;
        click(disease.getView().findViewById(R.id.fuzhen));
        // Choosing 复诊 offers the patient's last record; cancelling it leaves this visit's fields
        // empty, to be filled below.
        TestServer.await(() -> disease.recordPopup != null && disease.recordPopup.isShowing());   // her last visit, not copied
        click(disease.recordPopup.findViewById(R.id.tv_cancel));
        disease.zhenduanmessage.setText("咽炎");
        ClinicSession.tapInRow(disease.tabRecyclerView, 0, R.id.checkBox);
        ClinicSession.tapInRow(disease.tabRecyclerView, 3, R.id.checkBox);
        click(disease.tv_kaiyao);
        prescribe(visit);

        // Pausing and resuming home is what makes the workbench load its figures again after the
        // second visit.
        run.pause().resume();
        WorkTableFragment workbench = (WorkTableFragment) home.getSupportFragmentManager().findFragmentByTag("tab0");
        // Workbench items: index 0 is new patients, 1 is revisits, 2 is visits. The wait is on
        // visits reaching 2, the last change made.
        TestServer.await(() -> workbench.dataList.get(2).getImgSrc() == 2);   // 门诊数量
        assertEquals(1, workbench.dataList.get(0).getImgSrc());                // 新增患者
        assertEquals(1, workbench.dataList.get(1).getImgSrc());                // 复诊患者
        AnalysisIntelligentActivity analysis = openAnalysis(home);
        // One new patient with two visits must count as one new patient and no returning patient,
        // with one revisit.
        TestServer.await(() -> analysis.businessItems.get(0).getImgSrc() == 2);   // 就诊人数
        assertEquals(1, analysis.businessItems.get(1).getImgSrc());              // 新增患者
        assertEquals(0, analysis.businessItems.get(2).getImgSrc());              // 老患者就诊
        assertEquals(1, analysis.businessItems.get(4).getImgSrc());              // 复诊
    }

    /** The first medicine of the visit's 成药 tab in the box, confirmed, submitted and 完成开方. */
    private static void prescribe(PrescriptionActivity visit) {
        // Prescribes the first medicine from the box, submits it on the confirm screen, then
        // leaves without collecting payment. The order stays unpaid.
        FragmentPrescription rx = (FragmentPrescription) visit.prescriptionFragment;
        com.lanvilix.zhenlian.patients.ClinicSession.addMedicinesAndOpenBox(rx, 1);
        click(rx.getChildFragmentManager().findFragmentByTag("MedicalBoxBottomDialog").getView().findViewById(R.id.tv_check));
        ComfirmPerscriptionInfoAcitivity confirm = ClinicSession.open(ComfirmPerscriptionInfoAcitivity.class, shadowOf(visit).getNextStartedActivity());
        click(confirm.btn_Compelete, 1000); // the confirm screen drops a submit within a second of the last tap
        // The button's text turning to 收款 is the sign that the submit went through.
        TestServer.await(() -> "收款".contentEquals(confirm.btn_Compelete.getText()));
        click(confirm.findViewById(R.id.btn_cancel));
    }

    /** The workbench figures' header, 智能分析 on it, opens the analysis. */
    private static AnalysisIntelligentActivity openAnalysis(HomeActivity home) {
        // The workbench is the home fragment tagged "tab0".
        WorkTableFragment workbench = (WorkTableFragment) home.getSupportFragmentManager().findFragmentByTag("tab0");
        View header = workbench.aiAnalysisText;
        // The header text may have no listener of its own, so the walk goes up through its parents
        // to the first one that can be clicked.
        while (!header.hasOnClickListeners()) {
            header = (View) header.getParent();
        }
        click(header);
        return ClinicSession.open(AnalysisIntelligentActivity.class, shadowOf(home).getNextStartedActivity());
    }
}
