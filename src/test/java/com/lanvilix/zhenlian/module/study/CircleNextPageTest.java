/*
 * Robolectric test of the circle case list's paging. It logs in, opens the home screen's third
 * tab, the circle fragment tagged "tab2", and publishes eleven cases through the publish form. It
 * then opens the case list's 未回复 tab and waits for a page of ten with the refresh layout idle. A
 * pull-up must append the eleventh case rather than replace the first page. Every published text
 * is then checked as present.
 */
package com.lanvilix.zhenlian.module.study;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.base.BaseFragmentPagerAdapter;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.study.activity.FaYiAnAcitivity;
import com.lanvilix.zhenlian.module.study.widget.YiAnQuanFragment;
import com.lanvilix.zhenlian.module.working.ClinicSession;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.function.Supplier;

import adapter.CircleAdapter;
import circledemo.bean.ListCircleItem;
import ui.popup.SafetyFragment;
import ui.popup.SafetyListFragment;

/** The circle lists ten cases a page; pulled up at its end, a list shows its next page below the first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CircleNextPageTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Test
    public void pullingUpAtTheEndShowsTheNextPageOfCases() {
        ClinicSession.login("13900004611", "");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ClinicSession.click((View) ((CommonTabLayout) home.findViewById(R.id.home_tabs)).getTitleView(2).getParent().getParent());
        SafetyFragment circle = (SafetyFragment) home.getSupportFragmentManager().findFragmentByTag("tab2");
        // Eleven is one more than a page of ten, so the second page holds exactly one case.
        for (int i = 1; i <= 11; i++) {
            ClinicSession.click(circle.getView().findViewById(R.id.confirm));
            // The same intent both builds the form and is answered below, so home sees the result
            // for the request it made.
            Intent publish = shadowOf(home).getNextStartedActivity();
            FaYiAnAcitivity form = Robolectric.buildActivity(FaYiAnAcitivity.class, publish).setup().get();
            form.et_age.setText("36");
            form.et_content.setText("第" + i + "例咳嗽");
            ClinicSession.click(form.tv_fabiao);
            // The form only finishes once publishing has gone through.
            TestServer.await(form::isFinishing);
            // Delivers RESULT_OK to home as if the form had returned on its own.
            shadowOf(home).receiveResult(publish, Activity.RESULT_OK, null);
        }
        // 未回复 shows the first ten
        SafetyListFragment cases = (SafetyListFragment) circle.pagerAdapter.getItem(0);
        // CommonTabLayout's title view sits two levels inside the clickable tab, so the tap goes
        // to its grandparent; tab 1 is 未回复.
        ClinicSession.click((View) cases.tabLayout.getTitleView(1).getParent().getParent());
        YiAnQuanFragment unanswered = (YiAnQuanFragment) ((BaseFragmentPagerAdapter) cases.viewPager.getAdapter()).getItem(1);
        // The adapter's list is re-read on every call, since a load may replace it.
        Supplier<List<ListCircleItem>> shown = () -> ((CircleAdapter) unanswered.mRecyclerView.getAdapter()).getDatas();
        // Waiting for RefreshState.None as well as ten rows makes the pull-up start from an idle
        // layout, not during the first load.
        TestServer.await(() -> shown.get().size() == 10 && unanswered.refresh.getState() == RefreshState.None);

        ClinicSession.pullUp(unanswered.refresh, unanswered.mRecyclerView);
        // the list's footer shows while the page loads
        assertTrue(unanswered.refresh.getRefreshFooter() != null && unanswered.refresh.getRefreshFooter().getView().isShown());
        // Eleven, not one, shows the second page was added below the first rather than replacing
        // it.
        TestServer.await(() -> shown.get().size() == 11);
        for (int i = 1; i <= 11; i++) {
            String text = "第" + i + "例咳嗽";
            // The case text is the assertion message, so a failure names the missing case.
            assertTrue(text, shown.get().stream().anyMatch(c -> text.equals(c.getContent())));
        }
    }
}
