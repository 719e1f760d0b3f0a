/*
 * Tests for the patient picker NewTag, reached from the workbench's 看病就诊. One test adds two
 * patients, narrows the list by a search and checks that the picked patient is handed on to
 * PrescriptionActivity. The other types an age in months in AgeInputDialog and checks how the
 * saved patient is listed. Every picker is built from the Intent the workbench started, and the
 * pick flows back to the home activity through receiveResult.
 */
package com.lanvilix.zhenlian.patients;

import static com.lanvilix.zhenlian.module.working.ClinicSession.click;
import static com.lanvilix.zhenlian.module.working.ClinicSession.inRow;
import static com.lanvilix.zhenlian.module.working.ClinicSession.open;
import static com.lanvilix.zhenlian.module.working.ClinicSession.openFromWorkbench;
import static com.lanvilix.zhenlian.module.working.ClinicSession.tapInRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.patients.activity.AddPatient;
import com.lanvilix.zhenlian.module.patients.activity.NewTag;
import com.lanvilix.zhenlian.module.patients.activity.PrescriptionActivity;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.ClinicSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog2.AgeInputDialog;

/** The clinic's patients, added on the picker, are searched there and the one picked is seen. */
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
        // Each patient is added through a fresh picker, since addPatient leaves the form finished.
        com.lanvilix.zhenlian.patients.ClinicSession.addPatient(open(NewTag.class, openFromWorkbench(home, "看病就诊")), "李明", "13800008001", false);
        com.lanvilix.zhenlian.patients.ClinicSession.addPatient(open(NewTag.class, openFromWorkbench(home, "看病就诊")), "王芳", "13800008002", true);

        Intent picking = openFromWorkbench(home, "看病就诊");
        NewTag picker = open(NewTag.class, picking);
        // The new picker must list both patients before the search runs.
        TestServer.await(() -> picker.adapter.getData().size() == 2);
        picker.etInput.setText("王");
        click(picker.findViewById(R.id.tv_search));
        // Only 王芳 contains 王, so the search leaves one row.
        assertEquals(1, picker.adapter.getData().size());
        // Tapping item_content picks the patient and finishes the picker with a result.
        tapInRow(picker.mRecyclerView, 0, R.id.item_content);
        TestServer.await(picker::isFinishing);

        // The result is handed back to home, which then starts PrescriptionActivity with the
        // patient in its patientinfo extra.
        shadowOf(home).receiveResult(picking, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Intent visit = shadowOf(home).getNextStartedActivity();
        assertEquals(PrescriptionActivity.class.getName(), visit.getComponent().getClassName());
        assertEquals("王芳", ((PatientsInfo) visit.getParcelableExtra("patientinfo")).getUserName());
    }

    /** A boy's age typed in months on the 添加 form (30 月): he is saved born 30 months ago and listed as 2 years old. */
    @Test
    public void anAgeInMonthsIsSavedAsTheBirthMonth() {
        ClinicSession.login("13900000802", "diagnotor,prescription,patient_info");
        HomeActivity home = ClinicSession.home();
        NewTag picker = open(NewTag.class, openFromWorkbench(home, "看病就诊"));
        click(picker.findViewById(R.id.addpatient));
        AddPatient form = open(AddPatient.class, shadowOf(picker).getNextStartedActivity());
        form.etName.setText("张小宝");
        form.etPhone.setText("13800008021");
        // radioButton4 is the boy's button, read back as 男 in the list.
        click(form.findViewById(R.id.radioButton4));
        click(form.birthday);
        AgeInputDialog age = (AgeInputDialog) ShadowDialog.getLatestDialog();
        // the unit wheel turned up by one item, from 岁 to 月
        WheelPicker unit = age.findViewById(R.id.wp_two);
        // item is the distance the gesture treats as one wheel item.
        float item = 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, unit.getResources().getDisplayMetrics());
        // The drag goes down at 3 items, moves to 2.5 and lifts at 2, 100 ms apart each. That is
        // an upward move of one item, half an item at a time.
        unit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 3 * item, 0));
        unit.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 10, 2.5f * item, 0));
        unit.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 10, 2 * item, 0));
        ((EditText) age.findViewById(R.id.et_num)).setText("30");
        click(age.findViewById(R.id.tv_pop_ok));
        // The form shows the number and the unit joined by a dash.
        assertEquals("30-月", form.birthday.getText().toString());
        click(form.findViewById(R.id.tv_save));
        TestServer.await(form::isFinishing);

        NewTag again = open(NewTag.class, openFromWorkbench(home, "看病就诊"));
        TestServer.await(() -> again.adapter.getData().size() == 1);
        // 30 months is 2 years and 6 months, and the list shows whole years: 2岁.
        assertEquals("男  2岁  13800008021", ((TextView) inRow(again.mRecyclerView, 0, R.id.usersex)).getText().toString());
    }
}
