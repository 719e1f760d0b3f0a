package com.lanvilix.zhenlian.module.study;

import static com.lanvilix.zhenlian.module.study.StudyTestSupport.find;
import static com.lanvilix.zhenlian.module.study.StudyTestSupport.record;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.study.activity.MeetingDetailActivity;
import com.lanvilix.zhenlian.module.study.activity.SignUpMeetingActivity;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.ClinicSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** J43: a meeting stored in the stand-in shows under the study tab's 会议, opens, refuses more people than its free places, and a sign-up is stored. */
@RunWith(RobolectricTestRunner.class)
public class MeetingTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Test
    public void meetingShowsOpensAndSignUpIsStored() {
        StudyTestSupport.signIn("13900001601");
        Map<String, Object> meeting = TestServer.BACKEND.put("t_meeting_api", record("title", "经方临床研讨会",
                "introduce", "三日研讨", "signCost", 0, "maxNumber", 50, "actualNumber", 48, "isCanFillNum", 1));

        HomeActivity home = StudyTestSupport.studyTab("会议");
        TestServer.await(() -> find(home.getWindow().getDecorView(), "经方临床研讨会") != null);
        clickItem(find(home.getWindow().getDecorView(), "经方临床研讨会"));

        Intent detailIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(MeetingDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        MeetingDetailActivity detail = Robolectric.buildActivity(MeetingDetailActivity.class, detailIntent).setup().get();
        TestServer.await(() -> detail.meetingInfo != null);
        assertEquals("48/50", ((TextView) detail.findViewById(R.id.tv_number)).getText().toString());
        detail.findViewById(R.id.tv_sign_up).performClick();

        Intent signIntent = shadowOf(detail).getNextStartedActivity();
        SignUpMeetingActivity signUp = Robolectric.buildActivity(SignUpMeetingActivity.class, signIntent).setup().get();
        ((EditText) signUp.findViewById(R.id.et_name)).setText("王医生");
        ClinicSession.click(signUp.tv_sex);
        ClinicSession.tapInRow(signUp.sexPicker.getContentView().findViewById(R.id.recyclerView), 0, R.id.ll_item_root);
        String sex = signUp.tv_sex.getText().toString();
        ((EditText) signUp.findViewById(R.id.et_phone)).setText("13900001601");
        ClinicSession.clickLater(signUp.findViewById(R.id.tv_send_phone_code));
        TestServer.await(() -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).startsWith("发送验证码成功"));
        ((EditText) signUp.findViewById(R.id.et_phone_code)).setText(TestServer.BACKEND.lastCode("13900001601"));
        // more people than the places left are refused, with the number still free
        ((EditText) signUp.findViewById(R.id.et_meeting_num)).setText("3");
        ClinicSession.clickLater(signUp.findViewById(R.id.tv_sign_up));
        assertEquals("还可以报2人", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) signUp.findViewById(R.id.et_meeting_num)).setText("2");
        ClinicSession.clickLater(signUp.findViewById(R.id.tv_sign_up));

        TestServer.await(() -> TestServer.BACKEND.records("t_meeting_sign_api").stream()
                .anyMatch(r -> String.valueOf(meeting.get("id")).equals(String.valueOf(r.get("meetingId")))));
        Map<String, Object> sign = TestServer.BACKEND.records("t_meeting_sign_api").stream()
                .filter(r -> String.valueOf(meeting.get("id")).equals(String.valueOf(r.get("meetingId")))).findFirst().get();
        assertEquals(1, TestServer.BACKEND.records("t_meeting_sign_api").stream()
                .filter(r -> String.valueOf(meeting.get("id")).equals(String.valueOf(r.get("meetingId")))).count());
        assertEquals("王医生", sign.get("fullName"));
        assertEquals("男".equals(sex) ? 1 : 0, ((Number) sign.get("sex")).intValue());
        assertEquals("2", String.valueOf(sign.get("peopleNumber")));
    }

    /** Taps the list row holding this view (the adapter listens on the row root). */
    static void clickItem(android.view.View v) {
        while (v.getId() != R.id.item_study_root) {
            v = (android.view.View) v.getParent();
        }
        ClinicSession.clickLater(v);
    }
}
