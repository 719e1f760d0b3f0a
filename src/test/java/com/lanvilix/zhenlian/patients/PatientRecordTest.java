package com.lanvilix.zhenlian.patients;

import static com.lanvilix.zhenlian.module.working.ClinicSession.click;
import static com.lanvilix.zhenlian.module.working.ClinicSession.clickLater;
import static com.lanvilix.zhenlian.module.working.ClinicSession.tapInRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.patients.activity.AddPatient;
import com.lanvilix.zhenlian.module.patients.activity.ComfirmPerscriptionInfoAcitivity;
import com.lanvilix.zhenlian.module.patients.activity.EditPatientActivity;
import com.lanvilix.zhenlian.module.patients.activity.MedicalRecord;
import com.lanvilix.zhenlian.module.patients.activity.MedicalRecordDetail;
import com.lanvilix.zhenlian.module.patients.activity.PatientsDetail;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** J12 patient records: a patient added through AddPatient opens in PatientsDetail and is edited there; a visit shows in the record. */
@RunWith(RobolectricTestRunner.class)
public class PatientRecordTest {

    @Test
    public void anAddedPatientIsShownAndEdited() {
        ClinicSession.signIn("13900000821");
        AddPatient form = Robolectric.buildActivity(AddPatient.class,
                new Intent(RuntimeEnvironment.getApplication(), AddPatient.class).putExtra("function", 1)).setup().get();
        form.etName.setText("周敏");
        form.etPhone.setText("13800008021");
        ((RadioGroup) form.findViewById(R.id.sexgroup)).check(R.id.radioButton3);
        form.birthday.setText("35-岁");
        click(form.findViewById(R.id.tv_save));
        TestServer.await(form::isFinishing);

        Intent shown = shadowOf(form).getNextStartedActivity();
        assertEquals(PatientsDetail.class.getName(), shown.getComponent().getClassName());
        PatientsDetail detail = Robolectric.buildActivity(PatientsDetail.class, shown).setup().get();
        assertEquals("周敏", detail.tvName.getText().toString());

        click(detail.findViewById(R.id.ll_edit));
        Intent editIntent = shadowOf(detail).getNextStartedActivity();
        EditPatientActivity edit = Robolectric.buildActivity(EditPatientActivity.class, editIntent).setup().get();
        edit.etAddress.setText("东关街12号");
        click(edit.findViewById(R.id.save));
        TestServer.await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        Map<String, Object> saved = null;
        for (Map<String, Object> r : TestServer.BACKEND.records("user_api")) {
            saved = "周敏".equals(r.get("userName")) ? r : saved;
        }
        assertEquals("东关街12号", saved.get("address"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.uran_female), saved.get("sex"));
    }

    /** A visit prescribed for a patient is in the patient's medical record and opens in full. */
    @Test
    public void aVisitIsListedInTheMedicalRecordAndOpens() {
        ComfirmPerscriptionInfoAcitivity confirm = PrescriptionTest.prescribe("13900000822", "阿莫西林胶囊", 20);
        click(confirm.findViewById(R.id.btn_Compelete));
        TestServer.await(() -> !TestServer.BACKEND.records("t_prescription_order_api").isEmpty());
        Map<String, Object> patient = TestServer.BACKEND.records("user_api").stream()
                .filter(r -> "陈静".equals(r.get("userName"))).findFirst().get();
        Intent shown = new Intent(RuntimeEnvironment.getApplication(), PatientsDetail.class)
                .putExtra("patientinfo", JSON.parseObject(JSON.toJSONString(patient), PatientsInfo.class));
        PatientsDetail detail = Robolectric.buildActivity(PatientsDetail.class, shown).setup().get();

        clickLater(detail.findViewById(R.id.go2MedicalRecord));
        MedicalRecord record = Robolectric.buildActivity(MedicalRecord.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        TestServer.await(() -> ((BaseQuickAdapter<?, ?>) record.recyclerView.getAdapter()).getData().size() == 1);
        tapInRow(record.recyclerView, 0, R.id.ll_record);
        MedicalRecordDetail visit = Robolectric.buildActivity(MedicalRecordDetail.class, shadowOf(record).getNextStartedActivity()).setup().get();
        assertEquals("咽炎", ((TextView) visit.findViewById(R.id.tv_diagnose)).getText().toString());
        assertEquals("￥12.5", ((TextView) visit.findViewById(R.id.tv_zongji)).getText().toString());
    }
}
