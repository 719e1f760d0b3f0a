package com.lanvilix.zhenlian.patients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.patients.activity.AddPatient;
import com.lanvilix.zhenlian.module.patients.activity.NewTag;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** J11/J12: picking the patient to treat, and adding one on the way. */
@RunWith(RobolectricTestRunner.class)
public class NewTagTest {

    private static NewTag open(int function) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewTag.class).putExtra("function", function);
        return Robolectric.buildActivity(NewTag.class, intent).setup().get();
    }

    @Test
    public void picksASearchedPatientForTheVisit() {
        long org = ClinicSession.signIn("13900000801");
        ClinicSession.patient(org, "李明", "13800008001", "男");
        ClinicSession.patient(org, "王芳", "13800008002", "女");
        NewTag picker = open(0);
        TestServer.await(() -> picker.adapter.getData().size() == 2);

        picker.etInput.setText("王");
        picker.findViewById(R.id.tv_search).performClick();
        assertEquals(1, picker.adapter.getData().size());
        picker.mRecyclerView.measure(0, 0);
        picker.mRecyclerView.layout(0, 0, 1000, 1000);
        picker.mRecyclerView.getChildAt(0).performClick();

        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        List<PatientsInfo> picked = result.getParcelableArrayListExtra("listSelectedPatient");
        assertEquals("王芳", picked.get(0).getUserName());
        assertEquals(0, result.getIntExtra("function", -1));
    }

    @Test
    public void aPatientAddedWhilePickingIsPickedAndKept() {
        long org = ClinicSession.signIn("13900000802");
        NewTag picker = open(2);
        picker.findViewById(R.id.addpatient).performClick();
        Intent add = shadowOf(picker).getNextStartedActivity();
        assertEquals(AddPatient.class.getName(), add.getComponent().getClassName());

        AddPatient form = Robolectric.buildActivity(AddPatient.class, add).setup().get();
        form.etName.setText("赵强");
        form.etPhone.setText("13800008003");
        ((RadioGroup) form.findViewById(R.id.sexgroup)).check(R.id.radioButton4);
        form.birthday.setText("40-岁");
        form.findViewById(R.id.tv_save).performClick();
        TestServer.await(form::isFinishing);

        TestServer.await(picker::isFinishing);
        List<PatientsInfo> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("listSelectedPatient");
        assertEquals("赵强", picked.get(0).getUserName());
        Map<String, Object> saved = null;
        for (Map<String, Object> r : TestServer.BACKEND.records("user_api")) {
            if ("赵强".equals(r.get("userName"))) {
                saved = r;
            }
        }
        assertEquals("男", saved.get("sex"));
        assertEquals(org, ((Number) saved.get("orgId")).longValue());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }
}
