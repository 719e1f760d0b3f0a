/*
 * Follows one case through the circle tab on a single home screen while two accounts take turns.
 * ClinicSession.login decides which account the next calls act as: first the author, then a second
 * doctor, then the author again. The author publishes a case and the list shows it; the second
 * doctor finds it through search and comments, first with an upload that cannot reach the file
 * store and then once more; the author opens the app again and reaches the comment through the
 * circle messages. Records in TestServer.BACKEND, the static HomeActivity.circleMessages and
 * AppConfig.csHost are shared across these steps, and csHost is always put back.
 */
package com.lanvilix.zhenlian.module.study;

import static com.lanvilix.zhenlian.module.study.StudyTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.flyco.tablayout.CommonTabLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.base.BaseFragmentPagerAdapter;
import com.lanvilix.zhenlian.module.login.AccountBackend;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.study.activity.CircleMessageListActivity;
import com.lanvilix.zhenlian.module.study.activity.FaYiAnAcitivity;
import com.lanvilix.zhenlian.module.study.activity.YiAnQuanActivity;
import com.lanvilix.zhenlian.module.study.activity.YiAnQuanDetailActivity;
import com.lanvilix.zhenlian.module.study.widget.YiAnQuanFragment;
import com.lanvilix.zhenlian.module.working.ClinicSession;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.constants.AppConfig;

import ui.popup.SafetyFragment;
import ui.popup.SafetyListFragment;

/** A case published from the circle tab lists there, takes a comment, and its author reads the comment among the circle messages, which open the case with it; their count shows on 医案圈 when the app opens anew. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CircleTest {

    @After
    public void closeWindows() {
        // Runs after every test, pass or fail, because of @After.
        TestServer.closeWindows();
    }

    /**
     * Supplies fresh empty files for pickPhoto, and JUnit deletes them after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void publishedCaseTakesACommentItsAuthorReads() throws Exception {
        // Signs in before the home screen is built, so the screen and its circle tab load as the
        // author.
        ClinicSession.login("13900004601", "");
        // The controller is kept so this screen can be paused, stopped and destroyed further down,
        // before the author opens the app again.
        ActivityController<HomeActivity> homeRun = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeRun.get();
        // Index 2 is the circle tab, and its fragment has tag "tab2". The click goes two levels up
        // from the title view, to the view that holds the whole tab.
        ClinicSession.click((View) ((CommonTabLayout) home.findViewById(R.id.home_tabs)).getTitleView(2).getParent().getParent());
        SafetyFragment circle = (SafetyFragment) home.getSupportFragmentManager().findFragmentByTag("tab2");

        ClinicSession.click(circle.getView().findViewById(R.id.confirm));
        // getNextStartedActivity removes the intent from the queue; it is kept so that
        // receiveResult below answers this exact request.
        Intent publish = shadowOf(home).getNextStartedActivity();
        FaYiAnAcitivity form = Robolectric.buildActivity(FaYiAnAcitivity.class, publish).setup().get();
        form.et_age.setText("36");
        form.et_content.setText("咳嗽三天，夜间加重");
        ClinicSession.click(form.tv_fabiao);
        // Publishing is asynchronous, so the test waits for the form to finish before it reports
        // back.
        TestServer.await(form::isFinishing);
        // The form's result is handed back by hand, because Robolectric does not return it on its
        // own.
        shadowOf(home).receiveResult(publish, Activity.RESULT_OK, null);
        // the case, unanswered, shows under 未回复 (a list the tab had loaded before it was published)
        SafetyListFragment cases = (SafetyListFragment) circle.pagerAdapter.getItem(0);
        // Title index 1 of the inner tab layout is the list whose fragment the pager returns as
        // item 1 further down.
        ClinicSession.click((View) cases.tabLayout.getTitleView(1).getParent().getParent());
        TestServer.await(() -> find(circle.getView(), "咳嗽三天，夜间加重") != null);
        // its comment box takes the place of the tab bar, which comes back when a touch below the cases closes the box
        View tabBar = home.findViewById(R.id.home_tabs);
        ClinicSession.click(find(circle.getView(), "评论"));
        // Opening the comment box hides the home tab bar; it should come back on the touch below.
        assertEquals(View.GONE, tabBar.getVisibility());
        YiAnQuanFragment unanswered = (YiAnQuanFragment) ((BaseFragmentPagerAdapter) cases.viewPager.getAdapter()).getItem(1);
        // The ACTION_DOWN is placed 10 px from the left and 10 px above the bottom of the list,
        // with down time, event time and meta state all 0.
        unanswered.mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10,
                unanswered.mRecyclerView.getHeight() - 10, 0));
        assertEquals(View.VISIBLE, tabBar.getVisibility());

        // The home screen stays as it is, but every later request now goes out as the second
        // account, which is the one that comments.
        ClinicSession.login("13900004602", "");
        // The back view on the circle tab opens the search screen, which is built from the intent
        // the home screen started.
        ClinicSession.click(circle.getView().findViewById(R.id.back));
        YiAnQuanActivity search = Robolectric.buildActivity(YiAnQuanActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        search.et_search.setText("咳嗽");
        ClinicSession.click(search.findViewById(R.id.tv_search));
        TestServer.await(() -> find(search.getWindow().getDecorView(), "咳嗽三天，夜间加重") != null);
        ClinicSession.click(find(search.getWindow().getDecorView(), "评论"));
        ((EditText) search.findViewById(R.id.circleEt)).setText("建议加服姜汤");
        // with a photo the file store does not take the comment is not posted; sent again once the photo is stored, it is
        String host = AppConfig.csHost;
        // Nothing listens on port 1 of the loopback address, so the photo upload fails; the
        // finally block restores the host even if an await times out, so later steps upload
        // normally.
        AppConfig.csHost = "http://127.0.0.1:1";
        try {
            AccountBackend.pickPhoto(search, search.findViewById(R.id.sendImg), tmp.newFile());
            ClinicSession.click(search.findViewById(R.id.sendIv));
            TestServer.await(() -> "图片上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            AppConfig.csHost = host;
        }
        // Proves the failed upload stopped the comment from being sent at all.
        assertTrue(TestServer.BACKEND.records("t_comment_api").isEmpty());
        // The box is opened again and sent without typing; the comment text typed before must
        // still be there for the check below to pass.
        ClinicSession.click(find(search.getWindow().getDecorView(), "评论"));
        ClinicSession.click(search.findViewById(R.id.sendIv));
        TestServer.await(() -> !TestServer.BACKEND.records("t_comment_api").isEmpty());
        TestServer.await(() -> find(search.getWindow().getDecorView(), "建议加服姜汤") != null);

        // the author opens the app anew: the count, read before the circle tab exists, shows on its 医案圈
        ClinicSession.login("13900004601", "");
        // The first home screen is taken through its full shutdown, so the new one starts afresh
        // rather than reusing its state.
        homeRun.pause().stop().destroy();
        HomeActivity again = ClinicSession.home();
        // circleMessages is static and filled before the circle tab exists; the badge check below
        // depends on it already holding the message.
        TestServer.await(() -> HomeActivity.circleMessages != null && !HomeActivity.circleMessages.isEmpty());
        ClinicSession.click((View) ((CommonTabLayout) again.findViewById(R.id.home_tabs)).getTitleView(2).getParent().getParent());
        SafetyFragment circleAgain = (SafetyFragment) again.getSupportFragmentManager().findFragmentByTag("tab2");
        // badgeView is cast to View to read its visibility, and it may still be null until the tab
        // has built it.
        TestServer.await(() -> circleAgain.badgeView != null && ((View) circleAgain.badgeView).getVisibility() == View.VISIBLE);
        ClinicSession.click(circleAgain.getView().findViewById(R.id.tv_title));
        CircleMessageListActivity messages = Robolectric.buildActivity(CircleMessageListActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        TestServer.await(() -> find(messages.getWindow().getDecorView(), "建议加服姜汤") != null);
        // the message opens its case, with the comment
        ClinicSession.tapInRow(messages.mRecyclerView, 0, R.id.ll_item_root);
        YiAnQuanDetailActivity detail = ClinicSession.openNext(messages, YiAnQuanDetailActivity.class);
        TestServer.await(() -> find(detail.getWindow().getDecorView(), "建议加服姜汤") != null);
    }
}
