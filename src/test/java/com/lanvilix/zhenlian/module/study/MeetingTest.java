/*
 * Covers meeting sign-up from the study tab's meeting list. The openSignUp helper goes from the
 * list to the detail and then to the sign-up form. It fills the name, sex and phone, plus the SMS
 * code the backend issued, and returns the form with the people count still unset. The
 * free-meeting test first asks for more people than remain, to check the refusal, then signs up
 * within the limit. It then checks the stored record and its paid flag, and that the detail now
 * reports the meeting full. The paid-meeting test checks that the record is stored unpaid and the
 * form stays open.
 */
package com.lanvilix.zhenlian.module.study;

import static com.lanvilix.zhenlian.module.study.StudyTestSupport.find;
import static com.lanvilix.zhenlian.module.study.StudyTestSupport.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A meeting stored in the stand-in shows under the study tab's 会议, opens, refuses more people than its free places, and a sign-up is stored. */
@RunWith(RobolectricTestRunner.class)
public class MeetingTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Test
    public void meetingShowsOpensAndSignUpIsStored() {
        StudyTestSupport.signIn("13900001601");
        // maxNumber 50 with actualNumber 48 makes the detail show "48/50" and leaves two places,
        // which sets up the refusal below.
        Map<String, Object> meeting = TestServer.BACKEND.put("t_meeting_api", record("title", "经方临床研讨会",
                "introduce", "三日研讨", "signCost", 0, "maxNumber", 50, "actualNumber", 48, "isCanFillNum", 1));

        SignUpMeetingActivity signUp = openSignUp("经方临床研讨会", "48/50", "13900001601");
        // The sex label is captured after the picker's first item was chosen, because the expected
        // stored sex is derived from whichever label that was.
        String sex = signUp.tv_sex.getText().toString();
        // more people than the places left are refused, with the number still free
        ((EditText) signUp.findViewById(R.id.et_meeting_num)).setText("3");
        ClinicSession.click(signUp.findViewById(R.id.tv_sign_up));
        // 50 − 48 = 2 places are free, so asking for 3 is refused with a toast naming 2.
        assertEquals("还可以报2人", ShadowToast.getTextOfLatestToast());
        ((EditText) signUp.findViewById(R.id.et_meeting_num)).setText("2");
        ClinicSession.click(signUp.findViewById(R.id.tv_sign_up));

        // The test waits for any matching record, then reads one and counts them all: exactly one
        // shows the refused attempt stored nothing.
        TestServer.await(() -> TestServer.BACKEND.records("t_meeting_sign_api").stream()
                .anyMatch(r -> String.valueOf(meeting.get("id")).equals(String.valueOf(r.get("meetingId")))));
        Map<String, Object> sign = TestServer.BACKEND.records("t_meeting_sign_api").stream()
                .filter(r -> String.valueOf(meeting.get("id")).equals(String.valueOf(r.get("meetingId")))).findFirst().get();
        assertEquals(1, TestServer.BACKEND.records("t_meeting_sign_api").stream()
                .filter(r -> String.valueOf(meeting.get("id")).equals(String.valueOf(r.get("meetingId")))).count());
        assertEquals("王医生", sign.get("fullName"));
        // The stored sex is expected to be 1 when the chosen label was 男 and 0 otherwise, so the
        // check holds whichever item the picker lists first.
        assertEquals("男".equals(sex) ? 1 : 0, ((Number) sign.get("sex")).intValue());
        assertEquals("2", String.valueOf(sign.get("peopleNumber")));
        // a free sign-up is paid at once, and its screen closes; the meeting is then full
        TestServer.await(signUp::isFinishing);
        // isPay is checked only once the screen has finished, and a value of 1 marks the free
        // sign-up as paid.
        assertEquals(1, sign.get("isPay"));
        // A fresh detail is built from the sign-up screen's intent and reloads the meeting, now
        // with 48 + 2 = 50 of 50 places taken, so its button must read 名额已满.
        MeetingDetailActivity full = Robolectric.buildActivity(MeetingDetailActivity.class, signUp.getIntent()).setup().get();
        TestServer.await(() -> full.meetingInfo != null);
        assertEquals("名额已满", ((TextView) full.findViewById(R.id.tv_sign_up)).getText().toString());
    }

    /** A paid meeting's sign-up goes on to its payment, which stays unpaid: the screen stays open for it. */
    @Test
    public void aPaidMeetingSignUpGoesOnToItsPayment() {
        StudyTestSupport.signIn("13900001602");
        Map<String, Object> meeting = TestServer.BACKEND.put("t_meeting_api", record("title", "针灸进修班",
                "introduce", "两日实操", "signCost", 200, "maxNumber", 30, "actualNumber", 0, "isCanFillNum", 1));
        SignUpMeetingActivity signUp = openSignUp("针灸进修班", "0/30", "13900001602");
        ((EditText) signUp.findViewById(R.id.et_meeting_num)).setText("1");
        ClinicSession.click(signUp.findViewById(R.id.tv_sign_up));
        TestServer.await(() -> TestServer.BACKEND.records("t_meeting_sign_api").stream()
                .anyMatch(r -> String.valueOf(meeting.get("id")).equals(String.valueOf(r.get("meetingId")))));
        // The latest dialog no longer showing is taken as the end of the sign-up's loading before
        // isPay is read.
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // isPay 0 means the order is still unpaid, since no payment completes during the test.
        assertEquals(0, TestServer.BACKEND.records("t_meeting_sign_api").stream()
                .filter(r -> String.valueOf(meeting.get("id")).equals(String.valueOf(r.get("meetingId")))).findFirst().get().get("isPay"));
        assertFalse(signUp.isFinishing());
        // The latest toast must not be 未知异常, so the step toward payment has not ended in that
        // message.
        assertNotEquals("未知异常", ShadowToast.getTextOfLatestToast());
    }

    /** The meeting's row on the study tab's 会议 list, its detail (places taken/places) and 报名, the form's name, sex, phone and its code filled. */
    private static SignUpMeetingActivity openSignUp(String title, String places, String phone) {
        HomeActivity home = StudyTestSupport.studyTab("会议");
        TestServer.await(() -> find(home.getWindow().getDecorView(), title) != null);
        // The row is clicked only after the wait above, because find returns null until the list
        // has shown the title.
        clickItem(find(home.getWindow().getDecorView(), title));

        Intent detailIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(MeetingDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        MeetingDetailActivity detail = Robolectric.buildActivity(MeetingDetailActivity.class, detailIntent).setup().get();
        TestServer.await(() -> detail.meetingInfo != null);
        assertEquals(places, ((TextView) detail.findViewById(R.id.tv_number)).getText().toString());
        // Clicking the detail's sign-up button starts the form, which is taken from the detail's
        // started-intent queue next.
        detail.findViewById(R.id.tv_sign_up).performClick();

        Intent signIntent = shadowOf(detail).getNextStartedActivity();
        SignUpMeetingActivity signUp = Robolectric.buildActivity(SignUpMeetingActivity.class, signIntent).setup().get();
        ((EditText) signUp.findViewById(R.id.et_name)).setText("王医生");
        ClinicSession.click(signUp.tv_sex);
        // Picks the first row of the sex picker's list by tapping that row's ll_item_root.
        ClinicSession.tapInRow(signUp.sexPicker.getContentView().findViewById(R.id.recyclerView), 0, R.id.ll_item_root);
        ((EditText) signUp.findViewById(R.id.et_phone)).setText(phone);
        ClinicSession.click(signUp.findViewById(R.id.tv_send_phone_code));
        // String.valueOf turns a missing toast into the text "null", so the wait keeps polling
        // instead of failing before any toast appears.
        TestServer.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("发送验证码成功"));
        ((EditText) signUp.findViewById(R.id.et_phone_code)).setText(TestServer.BACKEND.lastCode(phone));
        return signUp;
    }

    /** Taps the list row holding this view (the adapter listens on the row root). */
    static void clickItem(android.view.View v) {
        // Walking up from the found text reaches the row root whatever depth the text sits at in
        // the item layout.
        while (v.getId() != R.id.item_study_root) {
            v = (android.view.View) v.getParent();
        }
        ClinicSession.click(v);
    }
}
