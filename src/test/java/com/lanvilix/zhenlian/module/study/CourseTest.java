/*
 * Robolectric tests of the study tab's courses. Each signs in, seeds the backend by putting
 * records into named tables, opens 课程 and drives the screens. BACKEND.put returns the stored
 * record, whose "id" later identifies the course. One test plays a free course, comments, collects
 * it and reopens it. Others buy a paid course with a coupon, search courses and lecturers, and
 * page through search results. The last plays a paid course's own video. Waits poll because every
 * load is asynchronous.
 */
package com.lanvilix.zhenlian.module.study;

import static com.lanvilix.zhenlian.module.study.StudyTestSupport.find;
import static com.lanvilix.zhenlian.module.study.StudyTestSupport.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.study.activity.LiveStudyActivity;
import com.lanvilix.zhenlian.module.study.activity.SearchLiveActivity;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.ClinicSession;
import com.lanvilix.zhenlian.module.my.MeTabTest;
import com.lanvilix.zhenlian.module.study.widget.FragmentLiveComment;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.lanvilix.zhenlian.utils.cache.DiskCache;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

/** A course stored in the stand-in shows under the study tab's 视频教程, opens, plays its video, and a posted comment shows; a collected course lists under 我的收藏; the study tab recommends lecturers, and its search finds courses and lecturers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CourseTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Test
    public void courseShowsOpensPlaysAndTakesAComment() {
        StudyTestSupport.signIn("13900001621");
        TestServer.platform();
        // The returned map carries the id given to the course, which the posted comment must name
        // as its topicId.
        Map<String, Object> course = TestServer.BACKEND.put("t_course_api", record("title", "伤寒论精讲", "isCharge", 0,
                "tvideoLists", Arrays.asList(record("id", 9501, "title", "第一讲", "isCharge", 0,
                        "videoUrl", "http://127.0.0.1/media/lesson1.mp4"))));

        HomeActivity study = StudyTestSupport.studyTab("课程");
        TestServer.await(() -> find(study.getWindow().getDecorView(), "伤寒论精讲") != null);
        // Waits for the banner list to be cached too, so both of the tab's loads are done before
        // the tap.
        TestServer.await(() -> DiskCache.getInstance(study).get("VideoBannerList") != null);
        MeetingTest.clickItem(find(study.getWindow().getDecorView(), "伤寒论精讲"));
        Intent open = shadowOf(study).getNextStartedActivity();
        assertEquals(LiveStudyActivity.class.getName(), open.getComponent().getClassName());

        LiveStudyActivity courseScreen = Robolectric.buildActivity(LiveStudyActivity.class, open).setup().get();
        // The course screen's fragments are searched by type for the lesson list.
        View videoList = courseScreen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.lanvilix.zhenlian.module.study.widget.FragmentLiveCourse).findFirst().get().getView();
        TestServer.await(() -> find(videoList, "第一讲") != null);
        View row = find(videoList, "第一讲");
        // Climbs from the title text to its row root, where the play button lives.
        while (row.getId() != R.id.ll_item_root) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tv_play).performClick();
        // Advances the main looper three seconds, enough for playback to start and pass one
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        StandardGSYVideoPlayer player = courseScreen.detailPlayer;
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
        assertTrue(player.getCurrentPositionWhenPlaying() >= 1000);

        // Page 2 of the course screen's pager is the comment tab.
        courseScreen.liveViewpager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentLiveComment comments = (FragmentLiveComment) courseScreen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentLiveComment).findFirst().get();
        comments.getView().findViewById(R.id.tv_comment).performClick();
        // The comment box opens as a popup window, found through the application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.circleEt)).setText("讲得清楚");
        popup.getContentView().findViewById(R.id.sendIv).performClick();
        TestServer.await(() -> !TestServer.BACKEND.records("comment_api").isEmpty());
        // topicId is stored as text, so the course id is compared as a string.
        assertEquals(String.valueOf(course.get("id")), TestServer.BACKEND.records("comment_api").get(0).get("topicId"));

        // 收藏 marks the course, which opens again collected
        assertEquals(R.drawable.xuexizx_mul_shouc, shadowOf(courseScreen.iv_shoucang.getDrawable()).getCreatedFromResId());
        TestServer.enableClicks(); // (the comment tab's tap left ButterKnife's guard on)
        ClinicSession.click(courseScreen.findViewById(R.id.ll_shoucang));
        TestServer.await(() -> shadowOf(courseScreen.iv_shoucang.getDrawable()).getCreatedFromResId() == R.drawable.xuexizx_mul_shouced);
        // the Me tab's 我的收藏 lists it
        android.app.Activity collected = MeTabTest.open(MeTabTest.item(MeTabTest.meTab(), "我的收藏"));
        TestServer.await(() -> find(collected.getWindow().getDecorView(), "伤寒论精讲") != null);

        // the course opened again lists the comment on its comment tab
        LiveStudyActivity again = Robolectric.buildActivity(LiveStudyActivity.class, open).setup().get();
        TestServer.await(() -> shadowOf(again.iv_shoucang.getDrawable()).getCreatedFromResId() == R.drawable.xuexizx_mul_shouced);
        again.liveViewpager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        View commentList = again.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentLiveComment).findFirst().get().getView();
        TestServer.await(() -> find(commentList, "讲得清楚") != null);
        // its row tells when it was posted
        View commentRow = find(commentList, "讲得清楚");
        // Climbs until a view holding tv_time is reached, which is the comment's row.
        while (commentRow.findViewById(R.id.tv_time) == null) {
            commentRow = (View) commentRow.getParent();
        }
        String posted = ((android.widget.TextView) commentRow.findViewById(R.id.tv_time)).getText().toString();
        // The posted time must read like 2024-01-31 08:05:09: date, a space, then time with
        // seconds.
        assertTrue(posted, posted.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
    }

    /** 购买课程 on a paid course offers the user's best coupon, makes its order and asks for its payment, which stays unpaid. */
    @Test
    public void buyingAPaidCourseGoesOnToItsPayment() {
        // The signed-in user's id ties the coupon below to this user.
        long userId = StudyTestSupport.signIn("13900001623").getId();
        TestServer.platform();
        // a coupon the platform gave the user
        TestServer.BACKEND.put("t_user_coupon_api", record("userId", userId, "couponId", 702, "status", 1, "receiveType", 2,
                "tcoupon", record("id", 702, "name", "无门槛5元", "amount", 5, "lowestConsumption", 0)));
        Map<String, Object> course = TestServer.BACKEND.put("t_course_api", record("title", "金匮要略讲义", "isCharge", 2,
                "videoPrice", 30.0, "videoCount", 1, "tvideoLists", Arrays.asList(record("id", 9502, "title", "第一讲", "isCharge", 2,
                        "videoPrice", 30.0, "videoUrl", "http://127.0.0.1/media/lesson1.mp4"))));
        HomeActivity study = StudyTestSupport.studyTab("课程");
        TestServer.await(() -> find(study.getWindow().getDecorView(), "金匮要略讲义") != null);
        MeetingTest.clickItem(find(study.getWindow().getDecorView(), "金匮要略讲义"));
        LiveStudyActivity courseScreen = Robolectric.buildActivity(LiveStudyActivity.class, shadowOf(study).getNextStartedActivity()).setup().get();
        // The buy bar only shows once the paid course has loaded.
        TestServer.await(() -> courseScreen.ll_buy.isShown());
        ClinicSession.click(courseScreen.ll_buy);
        // the buy popup takes the coupon off the price at once
        TestServer.await(() -> "无门槛5元".equals(((android.widget.TextView) courseScreen.buyPopup.findViewById(R.id.tv_select_coupon)).getText().toString()));
        // 30.0 less the 5 coupon gives 25.0, shown as 立即支付25.0元.
        assertEquals("立即支付25.0元", ((android.widget.TextView) courseScreen.buyPopup.findViewById(R.id.tv_pay_price)).getText().toString());
        ClinicSession.click(courseScreen.buyPopup.findViewById(R.id.ll_pay_btn));
        // Also waits for the latest dialog to close, so the payment request has finished.
        TestServer.await(() -> courseScreen.buyPopup.isPaid() && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(TestServer.BACKEND.records("t_course_order_api").stream()
                .anyMatch(o -> String.valueOf(course.get("id")).equals(String.valueOf(o.get("courseId"))) && Integer.valueOf(0).equals(o.get("isPay"))));
        // The latest toast must not be the generic 未知异常 error text.
        assertNotEquals("未知异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchListsMatchingCoursesAndLecturers() {
        StudyTestSupport.signIn("13900001622");
        TestServer.BACKEND.put("t_course_api", record("title", "伤寒论精讲", "isCharge", 0));
        TestServer.BACKEND.put("t_course_api", record("title", "针灸入门", "isCharge", 0));
        TestServer.BACKEND.put("expert_api", record("name", "伤寒派张老师", "title", "主任医师"));

        HomeActivity home = StudyTestSupport.studyTab("课程");
        // The lecturer first shows among the tab's recommended lecturers, before any search.
        TestServer.await(() -> find(home.getWindow().getDecorView(), "伤寒派张老师") != null); // 推荐名师
        ClinicSession.click(home.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.ll_search));
        SearchLiveActivity search = Robolectric.buildActivity(SearchLiveActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        search.et_search.setText("伤寒");
        search.findViewById(R.id.tv_search).performClick();
        TestServer.await(() -> find(search.getWindow().getDecorView(), "伤寒派张老师") != null);
        assertTrue(find(search.getWindow().getDecorView(), "伤寒论精讲") != null);
        // Searching 伤寒 lists the matching course and lecturer but not 针灸入门.
        assertTrue(find(search.getWindow().getDecorView(), "针灸入门") == null);
    }

    /** Loading more of the courses under 全部 and then of the lecturers under 讲师 lists the lecturers' second page next. */
    @Test
    public void loadingMoreOnAnotherSearchTabGoesOnFromItsOwnPage() {
        StudyTestSupport.signIn("13900001625");
        // Thirty courses make three pages of ten; twenty-five lecturers make pages of 10, 10 and
        // 5.
        for (int i = 1; i <= 30; i++) {
            TestServer.BACKEND.put("t_course_api", record("title", "温病课程" + i, "isCharge", 0));
        }
        for (int i = 1; i <= 25; i++) {
            TestServer.BACKEND.put("expert_api", record("name", "温病讲师" + i, "title", "主任医师"));
        }
        SearchLiveActivity search = Robolectric.buildActivity(SearchLiveActivity.class).setup().get();
        search.et_search.setText("温病");
        ClinicSession.click(search.tv_search);
        // Both lists sit in one scroll view, which is what is pulled up.
        View page = (View) search.findViewById(R.id.rv_live).getParent().getParent(); // the scroll view holding both lists
        // Waits for 10 and pulls, waits for 20 and pulls, then waits for 30 without pulling again.
        for (int shown : new int[]{10, 20, 30}) {
            TestServer.await(() -> search.courses.size() == shown && search.refresh.getState() == RefreshState.None);
            if (shown < 30) {
                ClinicSession.pullUp(search.refresh, page);
            }
        }
        // Tab 2 of the search tabs is 讲师, tapped through the title's grandparent.
        ClinicSession.click((View) search.search_type_tab.getTitleView(2).getParent().getParent());
        TestServer.await(() -> find(search.getWindow().getDecorView(), "温病讲师10") != null);
        ClinicSession.pullUp(search.refresh, page);
        // Twenty lecturers after one pull-up means page two of the lecturers was loaded, not a
        // page numbered on from the courses' three.
        TestServer.await(() -> search.teachers.size() == 20 && search.refresh.getState() == RefreshState.None);
        // 温病讲师11 is the first lecturer of the second page.
        assertTrue(find(search.getWindow().getDecorView(), "温病讲师11") != null);
    }

    /** A paid course's own video plays before any lesson is picked. */
    @Test
    public void aCoursesOwnVideoPlaysBeforeALessonIsPicked() {
        StudyTestSupport.signIn("13900001626");
        TestServer.platform();
        // The course has its own videoUrl and no lessons, so its own video is the only one it can
        // play.
        TestServer.BACKEND.put("t_course_api", record("title", "温病条辨导读", "isCharge", 2, "videoPrice", 30.0,
                "videoUrl", "http://127.0.0.1/media/intro.mp4", "tvideoLists", Arrays.asList()));
        HomeActivity study = StudyTestSupport.studyTab("课程");
        TestServer.await(() -> find(study.getWindow().getDecorView(), "温病条辨导读") != null);
        MeetingTest.clickItem(find(study.getWindow().getDecorView(), "温病条辨导读"));
        LiveStudyActivity courseScreen = Robolectric.buildActivity(LiveStudyActivity.class, shadowOf(study).getNextStartedActivity()).setup().get();
        // The player's title turning into the course title shows the course's video has been set
        // on it.
        TestServer.await(() -> courseScreen.ll_buy.isShown()
                && "温病条辨导读".contentEquals(courseScreen.detailPlayer.getTitleTextView().getText()));
        courseScreen.detailPlayer.startPlayLogic();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After three seconds of looper time, the course's own video is playing.
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, courseScreen.detailPlayer.getCurrentState());
    }
}
