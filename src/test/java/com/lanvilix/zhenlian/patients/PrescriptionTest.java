/*
 * Walks a visit from the prescribing helpers through to the backend records. The confirm screen's
 * choices and its submit are checked against the rows in t_prescription_order_api and its details
 * table. The history and the cashier's edit are then opened from the workbench and read. orders()
 * keeps only the signed-in clinic's orders, since the backend can hold those of other clinics, and
 * each test signs in with its own phone number.
 */
package com.lanvilix.zhenlian.patients;

import static com.lanvilix.zhenlian.module.working.ClinicSession.click;
import static com.lanvilix.zhenlian.module.working.ClinicSession.inRow;
import static com.lanvilix.zhenlian.module.working.ClinicSession.open;
import static com.lanvilix.zhenlian.module.working.ClinicSession.openFromWorkbench;
import static com.lanvilix.zhenlian.module.working.ClinicSession.tapInRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.my.activity.HistoricalPrescriptionActivity;
import com.lanvilix.zhenlian.module.patients.activity.ComfirmPerscriptionInfoAcitivity;
import com.lanvilix.zhenlian.module.patients.activity.MedicalRecordDetail;
import com.lanvilix.zhenlian.module.patients.activity.NewTag;
import com.lanvilix.zhenlian.module.patients.activity.PrescriptionActivity;
import com.lanvilix.zhenlian.module.patients.activity.PrescriptionEditActivity;
import com.lanvilix.zhenlian.module.patients.widget.FragmentPrescription;
import com.lanvilix.zhenlian.module.working.ClinicSession;
import com.lanvilix.zhenlian.module.working.activity.ReceptionAcitivity;
import com.lanvilix.zhenlian.module.working.widget.ReceptionFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import app.session.UserManager;

/** Seeing a patient: add the patient, diagnose, pick medicines from the clinic's pharmacy, confirm and submit; then the history. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    /** Seeing a patient, then the history: the order waits for payment and the visit opens in full from the history, each medicine as it was written. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen, as the start command's
    public void aPrescriptionForANewPatientBecomesAnUnpaidOrderAndHistory() {
        TestServer.platform(); // the usages and frequencies offered
        // Two medicines at 12.5 each, so the order's total is 25.
        ComfirmPerscriptionInfoAcitivity confirm = com.lanvilix.zhenlian.patients.ClinicSession.prescribe("13900000811", "阿莫西林胶囊", 20, "板蓝根颗粒");
        // The popup lists come from the platform data and load asynchronously.
        TestServer.await(() -> !confirm.cyUsageList.isEmpty() && !confirm.cyFrequencyList.isEmpty());
        Map<String, String> picked = new java.util.HashMap<>(); // each line's name: its usage and frequency
        for (int row = 0; row < 2; row++) { // the first line 口服 一日三次, the second 外用 一日两次
            // Usage index row and frequency index 2 - row: row 0 takes usage 0 and frequency 2,
            // while row 1 takes usage 1 and frequency 1.
            for (int[] pick : new int[][]{{R.id.tv_usage_one, row}, {R.id.tv_pinci, 2 - row}}) {
                tapInRow(confirm.rv_medicine, row, pick[0]); // at a user's pace: the app drops a 完成 within 1 s of this tap
                // Each tap opens typePopup, and its row is chosen only once the popup is showing.
                TestServer.await(confirm.typePopup::isShowing);
                tapInRow(confirm.typePopup.findViewById(R.id.recyclerView), pick[1], R.id.ll_item_root);
            }
            // Keyed by the name shown in the row, since the rows' order is not fixed.
            picked.put(((TextView) inRow(confirm.rv_medicine, row, R.id.tv_name)).getText().toString(), row == 0 ? "口服 一日三次" : "外用 一日两次");
        }
        click(confirm.findViewById(R.id.btn_Compelete), 1000); // the confirm screen drops a submit within a second of the last tap
        // The submit is saved asynchronously, so the order is read once it exists.
        TestServer.await(() -> !orders().isEmpty());
        Map<String, Object> order = orders().get(0);
        assertEquals("陈静", order.get("userName"));
        assertEquals(25.0, ((Number) order.get("totalMoney")).doubleValue(), 0.001);
        // isPay 0 is the unpaid order waiting at the cashier.
        assertEquals(0, order.get("isPay"));
        List<Map<String, Object>> lines = TestServer.BACKEND.records("t_prescription_order_details_api");
        // The last two detail rows are this order's lines. They are compared as a set because
        // their order is not fixed.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("阿莫西林胶囊", "板蓝根颗粒")), new java.util.HashSet<>(java.util.Arrays.asList(
                lines.get(lines.size() - 2).get("medicinalName"), lines.get(lines.size() - 1).get("medicinalName"))));
        Map<String, String> saved = new java.util.HashMap<>();
        for (Map<String, Object> l : lines.subList(lines.size() - 2, lines.size())) {
            saved.put((String) l.get("medicinalName"), l.get("usage") + " " + l.get("useDay"));
        }
        // Each saved line's usage and useDay must equal what was picked for it on the confirm
        // screen.
        assertEquals(picked, saved);

        HistoricalPrescriptionActivity history = open(HistoricalPrescriptionActivity.class,
                openFromWorkbench(ClinicSession.home(), "历史处方"));
        TestServer.await(() -> !history.records.isEmpty());
        // The newest visit, the one just submitted, is first in the history.
        assertEquals("陈静", history.records.get(0).getPatientUserName());
        tapInRow(history.mRecyclerView, 0, R.id.ll_item_root, 1200); // the history's rows ignore a tap within 1200 ms of the last one
        MedicalRecordDetail visit = ClinicSession.openNext(history, MedicalRecordDetail.class);
        assertEquals("咽炎", visit.tv_diagnose.getText().toString());
        assertEquals("￥25.0", visit.tv_zongji.getText().toString());
        TestServer.await(() -> visit.onlineMedicines.size() == 2);
        shadowOf(android.os.Looper.getMainLooper()).idle(); // laid out as shown: both lines, the second below the first
        assertEquals(2, visit.courseRecycler.getChildCount());
        // The second row shows the name of the last detail record, so the rows follow the saved
        // order.
        assertEquals(lines.get(lines.size() - 1).get("medicinalName"),
                ((android.widget.TextView) visit.courseRecycler.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        StringBuilder line = new StringBuilder();
        for (int id : new int[]{R.id.tv_name, R.id.tv_guige}) {
            line.append(' ').append(((TextView) inRow(visit.courseRecycler, 0, id)).getText());
        }
        assertEquals(" 板蓝根颗粒 1 盒/盒", line.toString()); // its spec and units
        Map<String, String> shown = new java.util.HashMap<>();
        for (int row = 0; row < 2; row++) {
            // tv_use_day is read first: its text must be the usage and tv_use_one's the frequency
            // for these strings to equal the picked ones.
            shown.put(((TextView) inRow(visit.courseRecycler, row, R.id.tv_name)).getText().toString(),
                    ((TextView) inRow(visit.courseRecycler, row, R.id.tv_use_day)).getText() + " "
                    + ((TextView) inRow(visit.courseRecycler, row, R.id.tv_use_one)).getText());
        }
        assertEquals(picked, shown); // each line's usage and frequency
    }

    /** Re-opening a prescription: 编辑 on the cashier's unpaid prescription, one box more and 提交 again: the visit keeps one order, now ¥25. */
    @Test
    public void anUnpaidPrescriptionEditedAtTheCashierStaysOneOrder() {
        // One medicine with a stock of 20, so the order starts at 12.5.
        ComfirmPerscriptionInfoAcitivity confirm = com.lanvilix.zhenlian.patients.ClinicSession.prescribe("13900000813", "阿莫西林胶囊", 20);
        click(confirm.findViewById(R.id.btn_Compelete), 1000);
        // After a submit, the confirm screen relabels its button 收款 and enables it again; the test
        // waits for both.
        TestServer.await(() -> "收款".equals(((TextView) confirm.findViewById(R.id.btn_Compelete)).getText().toString())
                && confirm.findViewById(R.id.btn_Compelete).isEnabled());
        // Signing in again with the same phone keeps the same clinic and adds the cashier
        // permission.
        ClinicSession.login("13900000813", "diagnotor,prescription,patient_info,pharmacy_management,cashier");
        ReceptionAcitivity cashier = open(ReceptionAcitivity.class, openFromWorkbench(ClinicSession.home(), "收银管理"));
        ReceptionFragment toCollect = (ReceptionFragment) cashier.pagerAdapter.getItem(0);
        TestServer.await(() -> !toCollect.dataList.isEmpty());
        // tv_tuikuan on an unpaid row opens the prescription edit screen.
        tapInRow(toCollect.mRecyclerView, 0, R.id.tv_tuikuan);
        PrescriptionEditActivity edit = open(PrescriptionEditActivity.class, shadowOf(cashier).getNextStartedActivity());
        // The edit screen loads its fragment, pager and price asynchronously, and 12.5 shows that
        // the saved box has loaded.
        TestServer.await(() -> edit.currentFragment != null && ((FragmentPrescription) edit.currentFragment).pagerAdapter != null
                && "12.5".equals(((FragmentPrescription) edit.currentFragment).tv_price.getText().toString()));
        FragmentPrescription rx = (FragmentPrescription) edit.currentFragment;
        click(rx.tv_check);
        app.dialog2.DorreVikPopup box = (app.dialog2.DorreVikPopup) rx.getChildFragmentManager().findFragmentByTag("MedicalBoxBottomDialog");
        // The add button on the first medicine of the first group makes two boxes, 12.5 × 2 = 25.
        tapInRow(box.adapter.getItem(0).medicineList, 0, R.id.add);
        click(box.getView().findViewById(R.id.tv_check));
        ComfirmPerscriptionInfoAcitivity again = open(ComfirmPerscriptionInfoAcitivity.class, shadowOf(edit).getNextStartedActivity());
        click(again.findViewById(R.id.btn_Compelete), 1000);
        TestServer.await(() -> "收款".equals(((TextView) again.findViewById(R.id.btn_Compelete)).getText().toString()));
        // The resubmit updates the order already saved: still one order, now at 25.
        assertEquals(1, orders().size());
        assertEquals(25.0, ((Number) orders().get(0).get("totalMoney")).doubleValue(), 0.001);
    }

    /** The pharmacy check before submitting: a medicine short of stock stops the prescription with its message. */
    @Test
    public void aMedicineShortOfStockStopsThePrescription() {
        // A stock of 0 makes the pharmacy check fail on submit.
        ComfirmPerscriptionInfoAcitivity confirm = com.lanvilix.zhenlian.patients.ClinicSession.prescribe("13900000812", "布洛芬缓释胶囊", 0);
        click(confirm.findViewById(R.id.btn_Compelete), 1000);
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && String.valueOf(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText()).contains("库存不足"));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("我的药房中布洛芬缓释胶囊,库存不足，不可开处方！", dialog.getContentView().getText().toString());
        // The positive button dismisses the message, and idling the looper runs anything it posts;
        // no order may be saved.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(orders().isEmpty());
    }

    /** Seeing a patient on a turned phone: the visit's screen is made again from its saved state and shows one diagnosis, not a new one over the restored one. */
    @Test
    public void aRecreatedVisitShowsOneDiagnosis() {
        ClinicSession.login("13900000814", "diagnotor,prescription,patient_info");
        NewTag picker = open(NewTag.class, openFromWorkbench(ClinicSession.home(), "看病就诊"));
        android.app.Activity form = com.lanvilix.zhenlian.patients.ClinicSession.addPatient(picker, "陈静", "13800008014", true);
        ActivityController<PrescriptionActivity> visit = Robolectric.buildActivity(PrescriptionActivity.class, shadowOf(form).getNextStartedActivity()).setup();
        // Recreating rebuilds the activity from its saved state, as a turned phone would.
        visit.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // fl_container must hold one child after the rebuild.
        assertEquals(1, ((ViewGroup) visit.get().findViewById(R.id.fl_container)).getChildCount());
    }

    private static List<Map<String, Object>> orders() {
        List<Map<String, Object>> mine = TestServer.BACKEND.records("t_prescription_order_api");
        // Keeps only the records whose orgId equals the signed-in clinic's id.
        mine.removeIf(o -> ((Number) o.get("orgId")).longValue() != UserManager.getInstance().getOrgInfo().getId());
        return mine;
    }
}
