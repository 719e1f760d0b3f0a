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
import com.lanvilix.zhenlian.module.study.activity.StudyAcitivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** J44: lives stored in the stand-in show in the live tab; a free one opens its course, a paid one is signed up for and stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    @Test
    public void liveShowsAndAFreeLiveOpensItsCourse() {
        StudyTestSupport.signIn("13900001611");
        TestServer.BACKEND.put("t_live_api", record("title", "针灸直播课", "speaker", "张教授", "signCost", 0,
                "courseId", "77", "liveStartDate", "2026-12-20 19:00"));

        Intent tab = new Intent(RuntimeEnvironment.getApplication(), StudyAcitivity.class).putExtra("tab", 2);
        StudyAcitivity study = Robolectric.buildActivity(StudyAcitivity.class, tab).setup().get();
        TestServer.await(() -> find(study.getWindow().getDecorView(), "针灸直播课") != null);
        MeetingTest.clickItem(find(study.getWindow().getDecorView(), "针灸直播课"));

        Intent detailIntent = shadowOf(study).getNextStartedActivity();
        assertEquals(LiveDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        LiveDetailActivity detail = Robolectric.buildActivity(LiveDetailActivity.class, detailIntent).setup().get();
        TestServer.await(() -> detail.liveInfo != null);
        assertEquals("张教授", ((TextView) detail.findViewById(R.id.tv_speaker)).getText().toString());
        assertEquals("进入直播", detail.actionText.getText().toString());

        detail.actionText.performClick();
        TestServer.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent course = shadowOf(detail).getNextStartedActivity();
        assertEquals(LiveStudyActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("77", course.getStringExtra("courseId"));
    }

    @Test
    public void aPaidLiveIsSignedUpForAndStaysUnpaid() {
        StudyTestSupport.signIn("13900001612");
        Map<String, Object> live = TestServer.BACKEND.put("t_live_api", record("title", "付费直播", "signCost", 30.5));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class)
                .putExtra("id", String.valueOf(live.get("id")));
        LiveDetailActivity detail = Robolectric.buildActivity(LiveDetailActivity.class, i).setup().get();
        TestServer.await(() -> detail.liveInfo != null);
        assertEquals("报名并支付", detail.actionText.getText().toString());

        detail.actionText.performClick();
        TestServer.await(() -> !TestServer.BACKEND.records("t_live_sign_api").isEmpty());
        assertEquals(String.valueOf(live.get("id")), String.valueOf(TestServer.BACKEND.records("t_live_sign_api").get(0).get("liveId")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("报名并支付", detail.actionText.getText().toString());
    }
}
