package com.lanvilix.zhenlian.module.working;

import static com.lanvilix.zhenlian.module.working.ClinicSession.map;
import static com.lanvilix.zhenlian.module.working.ClinicSession.tapInRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.working.activity.CourseCheckPhoneCodeActivity;
import com.lanvilix.zhenlian.module.working.activity.CourseManagementActivity;
import com.lanvilix.zhenlian.module.working.widget.AddCourseFragment;
import com.lanvilix.zhenlian.module.working.widget.AddProFragment;
import com.lanvilix.zhenlian.module.working.widget.AddProPackageFragment;
import com.lanvilix.zhenlian.module.working.widget.AddProPackageServiceFragment;
import com.lanvilix.zhenlian.module.working.widget.CourseProPackageFragment;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.session.UserManager;

/** J24 physiotherapy: a course prescription for a patient, then visits redeemed directly and by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    @Test
    public void createsACourseAndRedeemsVisits() {
        ClinicSession s = ClinicSession.login("13860000001", "the_course_of_management", "caseManage", 1, "verificationType", "3");
        TestServer.BACKEND.put("t_course_price_api", map("orgId", s.orgId, "courseName", "艾灸", "price", 60.0, "visitCycle", 3,
                "nursingCycle", 0, "status", 1, "medicineType", "疗程", "descs", "每次三十分钟"));

        CourseManagementActivity courses = Robolectric.buildActivity(CourseManagementActivity.class,
                new Intent().putExtra("function", 0)).setup().get();
        AddCourseFragment add = courses.addCourseFragment;
        add.tv_check.performClick();
        assertEquals(courses.getString(R.string.string69), ShadowToast.getTextOfLatestToast());

        add.getView().findViewById(R.id.iv_add_patient).performClick();
        Intent picker = shadowOf(courses).getNextStartedActivity();
        PatientsInfo patient = new PatientsInfo();
        patient.setId(501);
        patient.setUserName("吴九");
        patient.setPhone("13712345678");
        patient.setSex("男");
        patient.setBirthday("1980-05-01");
        List<PatientsInfo> picked = new ArrayList<>();
        picked.add(patient);
        shadowOf(courses).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("listSelectedPatient", (ArrayList<PatientsInfo>) picked));
        assertEquals("吴九", add.et_name.getText().toString());
        add.tv_check.performClick();
        assertEquals("请添加疗程服务！", ShadowToast.getTextOfLatestToast());

        add.getView().findViewById(R.id.ll_add_pro).performClick();
        ContainerActivity service = Robolectric.buildActivity(ContainerActivity.class, shadowOf(courses).getNextStartedActivity()).setup().get();
        AddProFragment pro = (AddProFragment) service.getSupportFragmentManager().getFragments().get(0);
        TestServer.await(() -> pro.typePicker.getData().size() == 1);
        pro.typePicker.listener.onItemSelected(0, pro.typePicker.getData().get(0));
        service.findViewById(R.id.save).performClick();
        assertEquals(1, add.prescription.tcoursePriceList.size());

        add.tv_check.performClick();
        TestServer.await(courses::isFinishing);
        assertEquals("开疗程成功！", ShadowToast.getTextOfLatestToast());

        CourseManagementActivity records = Robolectric.buildActivity(CourseManagementActivity.class).setup().get();
        TestServer.await(() -> records.records.size() == 1);
        assertEquals(3, records.records.get(0).getCourseCount());
        tapInRow(records.mRecyclerView, 0, R.id.tv_detil);
        records.verifyTypePopup.findViewById(R.id.tv_confirm).performClick();
        TestServer.await(() -> records.confirmPopup != null && records.confirmPopup.isShowing());
        records.confirmPopup.findViewById(R.id.tv_pop_ok).performClick();
        TestServer.await(() -> "核销成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1L, ((Number) course().get("completeCount")).longValue());

        UserManager.getInstance().getOrgInfo().setVerificationType("2");
        CourseManagementActivity byCode = Robolectric.buildActivity(CourseManagementActivity.class).setup().get();
        TestServer.await(() -> byCode.records.size() == 1);
        tapInRow(byCode.mRecyclerView, 0, R.id.tv_detil);
        byCode.verifyTypePopup.findViewById(R.id.tv_confirm).performClick();
        CourseCheckPhoneCodeActivity code = Robolectric.buildActivity(CourseCheckPhoneCodeActivity.class,
                shadowOf(byCode).getNextStartedActivity()).setup().get();
        code.tv_get_code.performClick();
        TestServer.await(() -> TestServer.BACKEND.lastCode("13712345678") != null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        code.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
        code.et_code.setText(TestServer.BACKEND.lastCode("13712345678"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        code.findViewById(R.id.tv_confirm).performClick();
        TestServer.await(() -> byCode.confirmPopup != null && byCode.confirmPopup.isShowing());
        byCode.confirmPopup.findViewById(R.id.tv_pop_ok).performClick();
        TestServer.await(() -> ((Number) course().get("completeCount")).longValue() == 2);
    }

    @Test
    public void setsUpAPackageOfServices() {
        ClinicSession s = ClinicSession.login("13860000002", "the_course_of_management");
        TestServer.BACKEND.put("t_course_price_api", map("orgId", s.orgId, "courseName", "推拿", "price", 80.0, "visitCycle", 2,
                "nursingCycle", 0, "status", 1, "medicineType", "疗程"));
        CourseManagementActivity courses = Robolectric.buildActivity(CourseManagementActivity.class).setup().get();
        courses.liveSlidingTab.setCurrentTab(3);
        courses.selectTab(3);
        CourseProPackageFragment packages = courses.packageFragment;
        packages.getView().findViewById(R.id.ll_add_pro_package).performClick();
        ContainerActivity edit = Robolectric.buildActivity(ContainerActivity.class, shadowOf(courses).getNextStartedActivity()).setup().get();
        AddProPackageFragment form = (AddProPackageFragment) edit.getSupportFragmentManager().getFragments().get(0);
        form.getView().findViewById(R.id.save).performClick();
        assertEquals("请输入名称！", ShadowToast.getTextOfLatestToast());

        form.getView().findViewById(R.id.ll_add_pro).performClick();
        ContainerActivity pick = Robolectric.buildActivity(ContainerActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        AddProPackageServiceFragment service = (AddProPackageServiceFragment) pick.getSupportFragmentManager().getFragments().get(0);
        TestServer.await(() -> service.typePicker.getData().size() == 1);
        service.typePicker.listener.onItemSelected(0, service.typePicker.getData().get(0));
        pick.findViewById(R.id.save).performClick();
        assertEquals(1, form.courseList.size());

        form.et_pro_name.setText("推拿套餐");
        form.et_price.setText("150");
        form.et_effective_day.setText("30");
        form.getView().findViewById(R.id.save).performClick();
        TestServer.await(edit::isFinishing);
        TestServer.await(() -> packages.packages.size() == 1);
        assertEquals("推拿套餐", packages.packages.get(0).getPackageName());
        assertEquals("推拿x2", packages.packages.get(0).getCourses());
    }

    private static Map<String, Object> course() {
        return TestServer.BACKEND.records("t_institution_prescription_detail_api").get(0);
    }
}
