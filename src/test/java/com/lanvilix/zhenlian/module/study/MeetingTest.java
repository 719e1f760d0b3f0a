package com.lanvilix.zhenlian.module.study;

import static com.lanvilix.zhenlian.module.study.StudyTestSupport.find;
import static com.lanvilix.zhenlian.module.study.StudyTestSupport.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.study.activity.MeetingDetailActivity;
import com.lanvilix.zhenlian.module.study.activity.SignUpMeetingActivity;
import com.lanvilix.zhenlian.module.study.activity.StudyAcitivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

/** J43: a meeting stored in the stand-in shows in the study page's meeting tab, opens, and a sign-up is stored. */
@RunWith(RobolectricTestRunner.class)
public class MeetingTest {

    @Test
    public void meetingShowsOpensAndSignUpIsStored() {
        StudyTestSupport.signIn("13900001601");
        Map<String, Object> meeting = TestServer.BACKEND.put("t_meeting_api", record("title", "经方临床研讨会",
                "introduce", "三日研讨", "signCost", 0, "maxNumber", 50, "actualNumber", 3, "isCanFillNum", 1));

        Intent tab = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), StudyAcitivity.class).putExtra("tab", 1);
        StudyAcitivity study = Robolectric.buildActivity(StudyAcitivity.class, tab).setup().get();
        TestServer.await(() -> find(study.getWindow().getDecorView(), "经方临床研讨会") != null);
        clickItem(find(study.getWindow().getDecorView(), "经方临床研讨会"));

        Intent detailIntent = shadowOf(study).getNextStartedActivity();
        assertEquals(MeetingDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        MeetingDetailActivity detail = Robolectric.buildActivity(MeetingDetailActivity.class, detailIntent).setup().get();
        TestServer.await(() -> detail.meetingInfo != null);
        assertEquals("3/50", ((TextView) detail.findViewById(R.id.tv_number)).getText().toString());
        detail.findViewById(R.id.tv_sign_up).performClick();

        Intent signIntent = shadowOf(detail).getNextStartedActivity();
        SignUpMeetingActivity signUp = Robolectric.buildActivity(SignUpMeetingActivity.class, signIntent).setup().get();
        ((EditText) signUp.findViewById(R.id.et_name)).setText("王医生");
        signUp.tv_sex.setText("男");
        ((EditText) signUp.findViewById(R.id.et_phone)).setText("13900001601");
        signUp.findViewById(R.id.tv_send_phone_code).performClick();
        TestServer.await(() -> TestServer.BACKEND.lastCode("13900001601") != null);
        ((EditText) signUp.findViewById(R.id.et_phone_code)).setText(TestServer.BACKEND.lastCode("13900001601"));
        ((EditText) signUp.findViewById(R.id.et_meeting_num)).setText("2");
        signUp.findViewById(R.id.tv_sign_up).performClick();

        TestServer.await(() -> !TestServer.BACKEND.records("t_meeting_sign_api").isEmpty());
        Map<String, Object> sign = TestServer.BACKEND.records("t_meeting_sign_api").get(0);
        assertEquals("王医生", sign.get("fullName"));
        assertEquals(String.valueOf(meeting.get("id")), String.valueOf(sign.get("meetingId")));
        assertEquals("2", String.valueOf(sign.get("peopleNumber")));
    }

    /** Taps the list row holding this view (the adapter listens on the row root). */
    static void clickItem(android.view.View v) {
        while (v.getId() != R.id.item_study_root) {
            v = (android.view.View) v.getParent();
        }
        v.performClick();
    }

    @Test
    public void signUpBeyondTheFreePlacesIsRefused() {
        StudyTestSupport.signIn("13900001602");
        Map<String, Object> meeting = TestServer.BACKEND.put("t_meeting_api", record("title", "满员会议",
                "signCost", 0, "maxNumber", 10, "actualNumber", 9, "isCanFillNum", 1));
        com.lanvilix.zhenlian.module.study.bean.MeetingInfo info = com.alibaba.fastjson.JSON.parseObject(
                com.alibaba.fastjson.JSON.toJSONString(meeting), com.lanvilix.zhenlian.module.study.bean.MeetingInfo.class);
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SignUpMeetingActivity.class).putExtra("MeetingInfo", info);
        SignUpMeetingActivity signUp = Robolectric.buildActivity(SignUpMeetingActivity.class, i).setup().get();
        ((EditText) signUp.findViewById(R.id.et_name)).setText("李医生");
        signUp.tv_sex.setText("女");
        ((EditText) signUp.findViewById(R.id.et_phone)).setText("13900001602");
        ((EditText) signUp.findViewById(R.id.et_phone_code)).setText("1234");
        ((EditText) signUp.findViewById(R.id.et_meeting_num)).setText("2");
        signUp.findViewById(R.id.tv_sign_up).performClick();
        assertEquals("还可以报1人", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, TestServer.BACKEND.records("t_meeting_sign_api").stream()
                .filter(r -> "李医生".equals(r.get("fullName"))).count());
    }
}
