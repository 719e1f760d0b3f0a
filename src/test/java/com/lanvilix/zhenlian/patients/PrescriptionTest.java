package com.lanvilix.zhenlian.patients;

import static com.lanvilix.zhenlian.module.working.ClinicSession.click;
import static com.lanvilix.zhenlian.module.working.ClinicSession.tapInRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.my.activity.HistoricalPrescriptionActivity;
import com.lanvilix.zhenlian.module.patients.activity.ComfirmPerscriptionInfoAcitivity;
import com.lanvilix.zhenlian.module.patients.activity.NewTag;
import com.lanvilix.zhenlian.module.patients.activity.PrescriptionActivity;
import com.lanvilix.zhenlian.module.patients.widget.DiseaseFragment;
import com.lanvilix.zhenlian.module.patients.widget.FragmentPrescription;
import com.lanvilix.zhenlian.module.patients.widget.FragmentPrescriptionMedicine;
import com.lanvilix.zhenlian.module.working.WorkbenchHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** J11 see a patient: diagnose, pick medicines from the clinic's pharmacy, confirm and submit the prescription. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionTest {

    static Map<String, Object> medicine(long org, String name, double price, int stock) {
        Map<String, Object> m = new HashMap<>();
        m.put("orgId", org);
        m.put("fullName", name);
        m.put("typeName", RuntimeEnvironment.getApplication().getString(R.string.string77));
        m.put("medicineId", "J11" + name.hashCode());
        m.put("medicinalId", "J11" + name.hashCode());
        m.put("retailPrice", price);
        m.put("unit", "盒");
        m.put("stock", stock);
        m.put("status", 1);
        return TestServer.BACKEND.put("medicine_clinic_api", m);
    }

    /** From the workbench's patient picker to the confirm screen with one medicine of the 成药 tab. */
    static ComfirmPerscriptionInfoAcitivity prescribe(String phone, String medicine, int stock) {
        long org = ClinicSession.signIn(phone);
        ClinicSession.patient(org, "陈静", "13800008011", "女");
        medicine(org, medicine, 12.5, stock);
        WorkbenchHost host = Robolectric.buildActivity(WorkbenchHost.class).setup().get();
        NewTag picker = Robolectric.buildActivity(NewTag.class, new Intent(RuntimeEnvironment.getApplication(), NewTag.class)
                .putExtra("function", 0)).setup().get();
        TestServer.await(() -> picker.adapter.getData().size() == 1);
        picker.mRecyclerView.measure(0, 0);
        picker.mRecyclerView.layout(0, 0, 1000, 1000);
        picker.mRecyclerView.getChildAt(0).performClick();
        host.fragment.onActivityResult(102, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        PrescriptionActivity screen = Robolectric.buildActivity(PrescriptionActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        DiseaseFragment disease = (DiseaseFragment) screen.diseaseFragment;
        disease.typejiuzheng.check(R.id.chuzhen);
        disease.zhenduanmessage.setText("咽炎");
        tapInRow(disease.tabRecyclerView, 0, R.id.checkBox);
        tapInRow(disease.tabRecyclerView, 3, R.id.checkBox);
        click(disease.tv_kaiyao);
        FragmentPrescription rx = (FragmentPrescription) screen.prescriptionFragment;
        addFirstMedicineAndOpenBox(rx);
        app.dialog2.DorreVikPopup box = (app.dialog2.DorreVikPopup) rx.getChildFragmentManager().findFragmentByTag("MedicalBoxBottomDialog");
        click(box.getView().findViewById(R.id.tv_check));
        Intent confirm = shadowOf(screen).getNextStartedActivity();
        assertEquals(ComfirmPerscriptionInfoAcitivity.class.getName(), confirm.getComponent().getClassName());
        return Robolectric.buildActivity(ComfirmPerscriptionInfoAcitivity.class, confirm).setup().get();
    }

    /** Adds the first medicine of the first tab's list and opens the medicine box. */
    static void addFirstMedicineAndOpenBox(FragmentPrescription rx) {
        TestServer.await(() -> rx.pagerAdapter != null);
        FragmentPrescriptionMedicine list = (FragmentPrescriptionMedicine) rx.pagerAdapter.getItem(0);
        TestServer.await(() -> list.medicines.size() == 1);
        tapInRow(list.recyclerView, 0, R.id.ll_item_root);
        click(rx.getView().findViewById(R.id.tv_check));
    }

    /** J11, then J14: the order waits for payment and the prescription is in the history. */
    @Test
    public void aPrescriptionForAPickedPatientBecomesAnUnpaidOrderAndHistory() {
        ComfirmPerscriptionInfoAcitivity confirm = prescribe("13900000811", "阿莫西林胶囊", 20);
        click(confirm.findViewById(R.id.btn_Compelete));
        TestServer.await(() -> !TestServer.BACKEND.records("t_prescription_order_api").isEmpty());
        Map<String, Object> order = TestServer.BACKEND.records("t_prescription_order_api").get(0);
        assertEquals("陈静", order.get("userName"));
        assertEquals(12.5, ((Number) order.get("totalMoney")).doubleValue(), 0.001);
        assertEquals(0, order.get("isPay"));
        assertEquals(0, order.get("dispensStatus"));
        List<Map<String, Object>> lines = TestServer.BACKEND.records("t_prescription_order_details_api");
        assertEquals("阿莫西林胶囊", lines.get(lines.size() - 1).get("medicinalName"));

        HistoricalPrescriptionActivity history = Robolectric.buildActivity(HistoricalPrescriptionActivity.class).setup().get();
        TestServer.await(() -> !history.records.isEmpty());
        assertEquals(1, history.records.size());
        assertEquals("陈静", history.records.get(0).getPatientUserName());
        assertEquals(12.5, history.records.get(0).getTotalPrice(), 0.001);
    }

    /** The pharmacy check before submitting: a medicine short of stock stops the prescription with its message. */
    @Test
    public void aMedicineShortOfStockStopsThePrescription() {
        ComfirmPerscriptionInfoAcitivity confirm = prescribe("13900000812", "布洛芬缓释胶囊", 0);
        click(confirm.findViewById(R.id.btn_Compelete));
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && String.valueOf(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText()).contains("库存不足"));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("我的药房中布洛芬缓释胶囊,库存不足，不可开处方！", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(TestServer.BACKEND.records("t_prescription_order_api").stream().noneMatch(o -> "布洛芬缓释胶囊".equals(o.get("userName"))));
    }
}
