/*
 * Drives the physiotherapy course screens end to end against the in-memory TestServer backend,
 * with each test logging in its own clinic user first. The first test seeds one course price,
 * prescribes two units of it to a picked patient, and redeems one visit directly. It then switches
 * the org to redemption by SMS code, redeems a second visit, filters the record list, and checks
 * the cashier's order line. The other two tests build a package from that kind of course, then add
 * a service with a new type and save the clinic's redemption setting. Child screens are started by
 * building the activity from the intent the parent last started, and picker results are handed
 * back with receiveResult.
 */
package com.lanvilix.zhenlian.module.working;

import static com.lanvilix.zhenlian.module.working.ClinicSession.click;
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
import com.lanvilix.zhenlian.module.working.activity.ReceptionAcitivity;
import com.lanvilix.zhenlian.module.working.activity.ReceptionDetilAcitivity;
import com.lanvilix.zhenlian.module.working.widget.AddCourseFragment;
import com.lanvilix.zhenlian.module.working.widget.AddProFragment;
import com.lanvilix.zhenlian.module.working.widget.AddProPackageFragment;
import com.lanvilix.zhenlian.module.working.widget.AddProPackageServiceFragment;
import com.lanvilix.zhenlian.module.working.widget.AddProServicesFragment;
import com.lanvilix.zhenlian.module.working.widget.CourseProPackageFragment;
import com.lanvilix.zhenlian.module.working.widget.ReceptionFragment;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.session.UserManager;

/** Physiotherapy: a course prescription for a patient, then visits redeemed directly and by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    /**
     * Runs after each test so windows and dialogs left open by one test do not leak into the next.
     */
    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Test
    public void createsACourseAndRedeemsVisits() {
        // The trailing key/value pair gives the session a verificationType of 3. It is changed
        // later on the org info, and that change alters the redemption path.
        ClinicSession s = ClinicSession.login("13860000001", "the_course_of_management", "caseManage", 1, "verificationType", "3");
        // Seeds the only course price the add-service picker will list: 60 a unit, three visits a
        // unit, and a care cycle of 7.
        TestServer.BACKEND.put("t_course_price_api", map("orgId", s.orgId, "courseName", "艾灸", "price", 60.0, "visitCycle", 3,
                "nursingCycle", 7, "status", 1, "medicineType", "疗程", "descs", "每次三十分钟"));

        CourseManagementActivity courses = Robolectric.buildActivity(CourseManagementActivity.class,
                new Intent().putExtra("function", 0)).setup().get();
        AddCourseFragment add = courses.addCourseFragment;
        // Submitting with no patient yet must be refused with string69, and nothing is sent to the
        // backend.
        click(add.tv_check);
        assertEquals(courses.getString(R.string.string69), ShadowToast.getTextOfLatestToast());

        click(add.getView().findViewById(R.id.iv_add_patient));
        Intent picker = shadowOf(courses).getNextStartedActivity();
        PatientsInfo patient = new PatientsInfo();
        patient.setId(501);
        patient.setUserName("吴九");
        patient.setPhone("13712345678");
        patient.setSex("男");
        patient.setBirthday("1980-05-01");
        List<PatientsInfo> picked = new ArrayList<>();
        picked.add(patient);
        // The cast to ArrayList picks the Serializable putExtra overload, which List alone would
        // not match. The screen then reads the patient back from listSelectedPatient as if the
        // picker had returned RESULT_OK.
        shadowOf(courses).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("listSelectedPatient", (ArrayList<PatientsInfo>) picked));
        assertEquals("吴九", add.et_name.getText().toString());
        click(add.tv_check);
        // With a patient set, the next missing piece the screen checks is the course service list.
        assertEquals("请添加疗程服务！", ShadowToast.getTextOfLatestToast());

        click(add.getView().findViewById(R.id.ll_add_pro));
        ContainerActivity service = Robolectric.buildActivity(ContainerActivity.class, shadowOf(courses).getNextStartedActivity()).setup().get();
        AddProFragment pro = (AddProFragment) service.getSupportFragmentManager().getFragments().get(0);
        // The type list loads asynchronously, so the test waits until it holds the one seeded
        // course before selecting it.
        TestServer.await(() -> pro.typePicker.getData().size() == 1);
        // Calls the picker's listener directly, the same as tapping the first entry.
        pro.typePicker.listener.onItemSelected(0, pro.typePicker.getData().get(0));
        click(pro.getView().findViewById(R.id.iv_add));   // 数量 2
        click(pro.cb_care_cycle);   // the course's 护理周期 of 7 days, turned off
        click(service.findViewById(R.id.save));
        assertEquals(1, add.prescription.tcoursePriceList.size());
        // The cost column stays 0 because the care-cycle box was cleared before saving.
        assertEquals("0", ((android.widget.TextView) ClinicSession.inRow(add.rv_content, 0, R.id.tv_chengben)).getText().toString()); // no 护理周期

        click(add.tv_check);
        // A successful submission finishes the activity, so isFinishing marks the end of the save.
        TestServer.await(courses::isFinishing);
        assertEquals("开疗程成功！", ShadowToast.getTextOfLatestToast());

        CourseManagementActivity records = Robolectric.buildActivity(CourseManagementActivity.class).setup().get();
        TestServer.await(() -> records.records.size() == 1);
        // With two units of three visits each, the course has 2 × 3 = 6 visits.
        assertEquals(6, records.records.get(0).getCourseCount());
        assertEquals(2, records.records.get(0).getSaleTotal());   // two units of three visits
        tapInRow(records.mRecyclerView, 0, R.id.tv_detil);
        // The first popup chooses how to redeem. Confirming it with verificationType 3 leads
        // straight to a confirm popup instead of the code screen.
        click(records.verifyTypePopup.findViewById(R.id.tv_confirm));
        TestServer.await(() -> records.confirmPopup != null && records.confirmPopup.isShowing());
        click(records.confirmPopup.findViewById(R.id.tv_pop_ok));
        TestServer.await(() -> "核销成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Only one visit has been redeemed so far, so completeCount is 1.
        assertEquals(1L, ((Number) course().get("completeCount")).longValue());

        // Changing the in-memory org info makes the next list's redemption open
        // CourseCheckPhoneCodeActivity.
        UserManager.getInstance().getOrgInfo().setVerificationType("2");
        CourseManagementActivity byCode = Robolectric.buildActivity(CourseManagementActivity.class).setup().get();
        TestServer.await(() -> byCode.records.size() == 1);
        tapInRow(byCode.mRecyclerView, 0, R.id.tv_detil);
        click(byCode.verifyTypePopup.findViewById(R.id.tv_confirm));
        // The code screen is built from the intent the list started, so it carries that record.
        CourseCheckPhoneCodeActivity code = Robolectric.buildActivity(CourseCheckPhoneCodeActivity.class,
                shadowOf(byCode).getNextStartedActivity()).setup().get();
        click(code.tv_get_code);
        TestServer.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("发送验证码成功")); // the code is sent
        click(code.findViewById(R.id.tv_confirm));
        // Confirming with an empty code field is refused before anything reaches the backend.
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
        // Uses the code the backend last recorded for the patient's phone, the same one sent by
        // tv_get_code.
        code.et_code.setText(TestServer.BACKEND.lastCode("13712345678"));
        click(code.findViewById(R.id.tv_confirm));
        TestServer.await(() -> byCode.confirmPopup != null && byCode.confirmPopup.isShowing());
        click(byCode.confirmPopup.findViewById(R.id.tv_pop_ok));
        // The second redemption makes completeCount 2, which leaves 4 of the 6 visits.
        TestServer.await(() -> ((Number) course().get("completeCount")).longValue() == 2);

        // 状态 → 已完成: the course still has a visit left, so it leaves the list.
        // The list shows the redemption's reload, and no refresh is still running (it would drop the filter's).
        TestServer.await(() -> byCode.records.get(0).getCompleteCount() == 2 && byCode.refresh.getState() == RefreshState.None);
        click(byCode.tv_shaixuan);
        // Option 1 of the filter popup is the 已完成 status, and the label check below confirms it.
        tapInRow(byCode.filterPopup.findViewById(R.id.rv_options), 1, R.id.ll_item_root);
        assertEquals("已完成", byCode.tv_shaixuan.getText().toString());
        TestServer.await(byCode.records::isEmpty);

        // the cashier's order: its line is the two units at 60
        ReceptionAcitivity cashier = Robolectric.buildActivity(ReceptionAcitivity.class).setup().get();
        // Page 0 of the cashier's pager is the to-collect list, where the unpaid course order
        // appears.
        ReceptionFragment toCollect = (ReceptionFragment) cashier.pagerAdapter.getItem(0);
        TestServer.await(() -> toCollect.dataList.size() == 1);
        tapInRow(toCollect.mRecyclerView, 0, R.id.tv_detil);
        Activity order = Robolectric.buildActivity(ReceptionDetilAcitivity.class, shadowOf(cashier).getNextStartedActivity()).setup().get();
        // The row views are filled only after the detail loads, so the test waits for tv_jine to
        // exist.
        TestServer.await(() -> order.findViewById(R.id.tv_jine) != null);
        // The quantity is 2, and the amount is 2 units × 60 = 120.
        assertEquals("2 ￥120", text(order, R.id.tv_jine) + " " + text(order, R.id.tv_caozuo));
    }

    @Test
    public void setsUpAPackageOfServices() {
        ClinicSession s = ClinicSession.login("13860000002", "the_course_of_management");
        // The care cycle is 0 here, and the package is built from this single seeded course.
        TestServer.BACKEND.put("t_course_price_api", map("orgId", s.orgId, "courseName", "推拿", "price", 80.0, "visitCycle", 2,
                "nursingCycle", 0, "status", 1, "medicineType", "疗程"));
        CourseManagementActivity courses = Robolectric.buildActivity(CourseManagementActivity.class).setup().get();
        courses.liveSlidingTab.setCurrentTab(3);
        // Sets both the tab strip and the shown page, then idles the main looper so the package
        // fragment is attached before it is read.
        courses.selectTab(3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        CourseProPackageFragment packages = courses.packageFragment;
        click(packages.getView().findViewById(R.id.ll_add_pro_package));
        ContainerActivity edit = Robolectric.buildActivity(ContainerActivity.class, shadowOf(courses).getNextStartedActivity()).setup().get();
        AddProPackageFragment form = (AddProPackageFragment) edit.getSupportFragmentManager().getFragments().get(0);
        // Saving an empty form is refused first for the missing name.
        click(form.getView().findViewById(R.id.save));
        assertEquals("请输入名称！", ShadowToast.getTextOfLatestToast());

        click(form.getView().findViewById(R.id.ll_add_pro));
        ContainerActivity pick = Robolectric.buildActivity(ContainerActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        AddProPackageServiceFragment service = (AddProPackageServiceFragment) pick.getSupportFragmentManager().getFragments().get(0);
        TestServer.await(() -> service.typePicker.getData().size() == 1);
        service.typePicker.listener.onItemSelected(0, service.typePicker.getData().get(0));
        click(pick.findViewById(R.id.save));
        // Saving the picked service adds it to the package form's course list.
        assertEquals(1, form.courseList.size());

        form.et_pro_name.setText("推拿套餐");
        form.et_price.setText("150");
        form.et_effective_day.setText("30");
        click(form.getView().findViewById(R.id.save));
        TestServer.await(edit::isFinishing);
        TestServer.await(() -> packages.packages.size() == 1);
        assertEquals("推拿套餐", packages.packages.get(0).getPackageName());
        // The package's course summary is the course name followed by x2.
        assertEquals("推拿x2", packages.packages.get(0).getCourses());
    }

    @Test
    public void addsAServiceFromTheServicesTab() {
        ClinicSession.login("13860000003", "the_course_of_management");
        CourseManagementActivity courses = Robolectric.buildActivity(CourseManagementActivity.class).setup().get();
        courses.liveSlidingTab.setCurrentTab(2);
        courses.selectTab(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(courses.serviceFragment.getView().findViewById(R.id.ll_add_pro_service));
        ContainerActivity add = Robolectric.buildActivity(ContainerActivity.class, shadowOf(courses).getNextStartedActivity()).setup().get();
        AddProServicesFragment form = (AddProServicesFragment) add.getSupportFragmentManager().getFragments().get(0);
        form.et_pro_name.setText("拔罐");
        // Opens the type picker, where a new type name is typed in instead of picking an existing
        // one.
        click(form.tv_type);
        ((android.widget.EditText) form.typePicker.findViewById(R.id.et_name)).setText("拔罐类");
        click(form.typePicker.findViewById(R.id.tv_confirm));
        form.et_price.setText("50");
        click(add.findViewById(R.id.save));
        // Waits on the backend records, not the screen, for a course saved with both the typed
        // name and the new type.
        TestServer.await(() -> TestServer.BACKEND.records("t_course_price_api").stream()
                .anyMatch(c -> "拔罐".equals(c.get("courseName")) && "拔罐类".equals(c.get("typeName"))));
        TestServer.await(add::isFinishing);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());

        // 设置: 直接核销 ticked besides 微信核销 becomes the clinic's setting
        click(courses.findViewById(R.id.confirm));
        // Ticks option row 1 in addition to what is already selected.
        tapInRow(courses.settingPopup.findViewById(R.id.recyclerView), 1, R.id.ll_item_root);
        click(courses.settingPopup.findViewById(R.id.tv_confirm));
        TestServer.await(() -> "设置成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the org record stored by the backend, not the in-memory org info, so it proves the
        // setting was saved.
        assertEquals("1,3", ClinicSession.record("t_org_api", UserManager.getInstance().getOrgInfo().getId()).get("verificationType"));
    }

    /**
     * Reads the text of a TextView found by id on the given screen.
     */
    private static String text(Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first prescription detail record, which is the one course these tests create.
     */
    private static Map<String, Object> course() {
        return TestServer.BACKEND.records("t_institution_prescription_detail_api").get(0);
    }
}
