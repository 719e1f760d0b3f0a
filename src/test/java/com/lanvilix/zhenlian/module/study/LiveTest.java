/*
 * Seeds two lives, one free with a course id and one with a sign cost, opens the study tab's live
 * list, and takes each through its detail screen. The free one shows its speaker and an enter
 * action that starts the course screen with the seeded course id. Clicking the paid one's
 * sign-up-and-pay action stores a sign record for WeChat payment. Because no payment ever
 * completes, the action text is checked again after the main looper has been drained. The private
 * open helper serves both lives and returns only once the detail's liveInfo has loaded.
 */
package com.lanvilix.zhenlian.module.study;

import static com.lanvilix.zhenlian.module.study.StudyTestSupport.find;
import static com.lanvilix.zhenlian.module.study.StudyTestSupport.record;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.study.activity.LiveDetailActivity;
import com.lanvilix.zhenlian.module.study.activity.LiveStudyActivity;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.ClinicSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Lives stored in the stand-in show under the study tab's 直播 (whose visit is reported to the page statistics); a free one opens its course, a paid one is signed up for, and the payment of its order asked for, which stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Test
    public void freeLiveOpensItsCourseAndAPaidOneIsSignedUpForUnpaid() {
        StudyTestSupport.signIn("13900001611");
        // With signCost 0 this live is expected to read 进入直播, and its courseId "77" is what the
        // started course intent must carry.
        TestServer.BACKEND.put("t_live_api", record("title", "针灸直播课", "speaker", "张教授", "signCost", 0,
                "courseId", "77", "liveStartDate", "2026-12-20 19:00"));
        // The returned map's id is later matched against the liveId of the stored sign record.
        Map<String, Object> paid = TestServer.BACKEND.put("t_live_api", record("title", "付费直播", "signCost", 30.5));

        HomeActivity home = StudyTestSupport.studyTab("直播");
        TestServer.await(() -> find(home.getWindow().getDecorView(), "针灸直播课") != null);
        // the visit to 直播 is reported to the platform's page statistics under its code
        TestServer.await(() -> TestServer.BACKEND.records("t_system_burying_log_api/buried_point").stream()
                .anyMatch(r -> "201503400".equals(String.valueOf(r.get("code")))));
        LiveDetailActivity detail = open(home, "针灸直播课");
        assertEquals("张教授", ((TextView) detail.findViewById(R.id.tv_speaker)).getText().toString());
        assertEquals("进入直播", detail.actionText.getText().toString());
        detail.actionText.performClick();
        // The course screen starts only after the click's work has finished, so the test polls
        // with peek, which leaves the intent queued for the get on the next line.
        TestServer.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent course = shadowOf(detail).getNextStartedActivity();
        assertEquals(LiveStudyActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("77", course.getStringExtra("courseId"));

        LiveDetailActivity paidDetail = open(home, "付费直播");
        assertEquals("报名并支付", paidDetail.actionText.getText().toString());
        // This click is expected to store a sign record, which is awaited below by the live's id
        // and the WECHAT channel.
        ClinicSession.click(paidDetail.actionText);
        // its order, paid for through WeChat, stays unpaid
        TestServer.await(() -> TestServer.BACKEND.records("t_live_sign_api").stream()
                .anyMatch(r -> String.valueOf(paid.get("id")).equals(String.valueOf(r.get("liveId"))) && "WECHAT".equals(r.get("payChannel"))));
        // Draining the main looper runs any callbacks still queued from the sign-up, so the text
        // check below sees the state after them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("报名并支付", paidDetail.actionText.getText().toString());
    }

    /** Taps the live's row in the list and opens its detail. */
    private static LiveDetailActivity open(HomeActivity home, String title) {
        // Reuses MeetingTest.clickItem, which climbs to the item_study_root view, so live rows
        // must use that same root id.
        MeetingTest.clickItem(find(home.getWindow().getDecorView(), title));
        Intent detailIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        LiveDetailActivity detail = Robolectric.buildActivity(LiveDetailActivity.class, detailIntent).setup().get();
        // A non-null liveInfo shows the detail request has returned, and callers then read views
        // filled from it.
        TestServer.await(() -> detail.liveInfo != null);
        return detail;
    }
}
