package com.lanvilix.zhenlian.patients;

import static com.lanvilix.zhenlian.module.working.ClinicSession.click;
import static com.lanvilix.zhenlian.module.working.ClinicSession.open;
import static com.lanvilix.zhenlian.module.working.ClinicSession.openFromWorkbench;
import static com.lanvilix.zhenlian.module.working.ClinicSession.tapInRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.patients.activity.NewTag;
import com.lanvilix.zhenlian.module.patients.activity.PrescriptionActivity;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.ClinicSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J11/J12: the clinic's patients, added on the picker, are searched there and the one picked is seen. */
@RunWith(RobolectricTestRunner.class)
public class NewTagTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Test
    public void picksASearchedPatientForTheVisit() {
        ClinicSession.login("13900000801", "diagnotor,prescription,patient_info");
        HomeActivity home = ClinicSession.home();
        com.lanvilix.zhenlian.patients.ClinicSession.addPatient(open(NewTag.class, openFromWorkbench(home, "看病就诊")), "李明", "13800008001", false);
        com.lanvilix.zhenlian.patients.ClinicSession.addPatient(open(NewTag.class, openFromWorkbench(home, "看病就诊")), "王芳", "13800008002", true);

        Intent picking = openFromWorkbench(home, "看病就诊");
        NewTag picker = open(NewTag.class, picking);
        TestServer.await(() -> picker.adapter.getData().size() == 2);
        picker.etInput.setText("王");
        click(picker.findViewById(R.id.tv_search));
        assertEquals(1, picker.adapter.getData().size());
        tapInRow(picker.mRecyclerView, 0, R.id.item_content);
        TestServer.await(picker::isFinishing);

        shadowOf(home).receiveResult(picking, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Intent visit = shadowOf(home).getNextStartedActivity();
        assertEquals(PrescriptionActivity.class.getName(), visit.getComponent().getClassName());
        assertEquals("王芳", ((PatientsInfo) visit.getParcelableExtra("patientinfo")).getUserName());
    }
}
