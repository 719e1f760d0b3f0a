package com.lanvilix.zhenlian.patients;

import static com.lanvilix.zhenlian.module.working.ClinicSession.click;
import static com.lanvilix.zhenlian.module.working.ClinicSession.clickLater;
import static com.lanvilix.zhenlian.module.working.ClinicSession.inRow;
import static com.lanvilix.zhenlian.module.working.ClinicSession.open;
import static com.lanvilix.zhenlian.module.working.ClinicSession.openFromWorkbench;
import static com.lanvilix.zhenlian.module.working.ClinicSession.tapInRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.my.activity.HistoricalPrescriptionActivity;
import com.lanvilix.zhenlian.module.patients.activity.ComfirmPerscriptionInfoAcitivity;
import com.lanvilix.zhenlian.module.patients.activity.MedicalRecordDetail;
import com.lanvilix.zhenlian.module.working.ClinicSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import app.session.UserManager;

/** J11 see a patient: add the patient, diagnose, pick medicines from the clinic's pharmacy, confirm and submit; J14 the history. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    /** J11, then J14: the order waits for payment and the visit opens in full from the history, each medicine as it was written. */
    @Test
    public void aPrescriptionForANewPatientBecomesAnUnpaidOrderAndHistory() throws InterruptedException {
        TestServer.platform(); // the usages and frequencies offered
        ComfirmPerscriptionInfoAcitivity confirm = com.lanvilix.zhenlian.patients.ClinicSession.prescribe("13900000811", "阿莫西林胶囊", 20);
        // the medicine's usage 口服, frequency 一日三次 and single dose 1
        TestServer.await(() -> !confirm.cyUsageList.isEmpty() && !confirm.cyFrequencyList.isEmpty());
        for (int[] pick : new int[][]{{R.id.tv_usage, 0}, {R.id.tv_pinci, 2}}) {
            tapInRow(confirm.rv_medicine, 0, pick[0]);
            tapInRow(confirm.typePopup.findViewById(R.id.recyclerView), pick[1], R.id.ll_item_root);
        }
        tapInRow(confirm.rv_medicine, 0, R.id.add_one);
        clickLater(confirm.findViewById(R.id.btn_Compelete));
        TestServer.await(() -> !orders().isEmpty());
        Map<String, Object> order = orders().get(0);
        assertEquals("陈静", order.get("userName"));
        assertEquals(12.5, ((Number) order.get("totalMoney")).doubleValue(), 0.001);
        assertEquals(0, order.get("isPay"));
        List<Map<String, Object>> lines = TestServer.BACKEND.records("t_prescription_order_details_api");
        assertEquals("阿莫西林胶囊", lines.get(lines.size() - 1).get("medicinalName"));

        HistoricalPrescriptionActivity history = open(HistoricalPrescriptionActivity.class,
                openFromWorkbench(ClinicSession.home(), "历史处方"));
        TestServer.await(() -> !history.records.isEmpty());
        assertEquals("陈静", history.records.get(0).getPatientUserName());
        Thread.sleep(500); // the history's rows ignore a tap within 1200 ms of the last one
        tapInRow(history.mRecyclerView, 0, R.id.ll_item_root);
        MedicalRecordDetail visit = ClinicSession.openNext(history, MedicalRecordDetail.class);
        assertEquals("咽炎", visit.tv_diagnose.getText().toString());
        assertEquals("￥12.5", visit.tv_zongji.getText().toString());
        TestServer.await(() -> visit.onlineMedicines.size() == 1);
        StringBuilder line = new StringBuilder();
        for (int id : new int[]{R.id.tv_name, R.id.tv_guige, R.id.tv_use_way, R.id.tv_use_day, R.id.tv_use_one, R.id.tv_he}) {
            line.append(' ').append(((TextView) inRow(visit.courseRecycler, 0, id)).getText());
        }
        assertEquals(" 阿莫西林胶囊 1 盒/盒 1盒 口服 一日三次 一次1盒", line.toString());
    }

    /** The pharmacy check before submitting: a medicine short of stock stops the prescription with its message. */
    @Test
    public void aMedicineShortOfStockStopsThePrescription() {
        ComfirmPerscriptionInfoAcitivity confirm = com.lanvilix.zhenlian.patients.ClinicSession.prescribe("13900000812", "布洛芬缓释胶囊", 0);
        click(confirm.findViewById(R.id.btn_Compelete));
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && String.valueOf(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText()).contains("库存不足"));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("我的药房中布洛芬缓释胶囊,库存不足，不可开处方！", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(orders().isEmpty());
    }

    private static List<Map<String, Object>> orders() {
        List<Map<String, Object>> mine = TestServer.BACKEND.records("t_prescription_order_api");
        mine.removeIf(o -> ((Number) o.get("orgId")).longValue() != UserManager.getInstance().getOrgInfo().getId());
        return mine;
    }
}
