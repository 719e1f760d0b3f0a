/*
 * Shared helpers for the study tests: signing in through ClinicSession, building the home screen
 * and tapping its study tab, then either a strip tab chosen by title or the first entry of the
 * function grid. record builds seed maps from alternating keys and values. find searches a view
 * tree depth first for a shown text view containing the given text. The navigation helpers return
 * the HomeActivity so callers can take its started intents from it.
 */
package com.lanvilix.zhenlian.module.study;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.ClinicSession;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import app.popup2.LiveStudyFragment;
import app.session.UserManager;

/** Signing in, the home screen's study tab, seeding records, and finding shown text, for the study/circle/knowledge tests. */
final class StudyTestSupport {
    private StudyTestSupport() {
    }

    /** Logs in and keeps the session (token, user, clinic) as the login screen does. */
    static UserInfo signIn(String phone) {
        com.lanvilix.zhenlian.module.working.ClinicSession.login(phone, "");
        // Returns the user that login stored in UserManager.
        return UserManager.getInstance().getUserInfo();
    }

    /** The home screen with its 学习 tab tapped. */
    private static HomeActivity studyHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Index 1 is the study tab, and the click goes to the title view's grandparent, the whole
        // tab cell, rather than to the text.
        ClinicSession.click((View) ((CommonTabLayout) home.findViewById(R.id.home_tabs)).getTitleView(1).getParent().getParent());
        return home;
    }

    /** The home screen's study tab with the tab of its strip that bears this title tapped (课程, 会议, 直播). */
    static HomeActivity studyTab(String title) {
        HomeActivity home = studyHome();
        // The study fragment is looked up by its tag "tab1", and its slidingTab field is read
        // directly.
        SlidingTabLayout tabs = ((LiveStudyFragment) home.getSupportFragmentManager().findFragmentByTag("tab1")).slidingTab;
        // The tab count is the child count of the strip's first child, the row that holds one view
        // per tab.
        for (int i = 0; i < ((ViewGroup) tabs.getChildAt(0)).getChildCount(); i++) {
            // A tab must both match the title and be shown, so a hidden tab with the same title is
            // skipped, and no match ends in the AssertionError below.
            if (tabs.getTitleView(i).getText().toString().equals(title) && tabs.getTitleView(i).isShown()) {
                ClinicSession.click((View) tabs.getTitleView(i).getParent().getParent());
                return home;
            }
        }
        throw new AssertionError("no shown study tab " + title);
    }

    /**
     * The home screen's study tab with 分享赚钱 of its function grid tapped, which opens 医知圈. No control a user sees opens
     * 医知圈: this grid is hidden (LiveStudyFragment.initData), MakeMoneyFragment never calls its opener and no shown
     * control opens MakeMoneyActivity, FragmentStudy is hosted nowhere, and the workbench's 分享赚钱 opens a WeChat mini program.
     */
    static HomeActivity knowledgeFromStudyGrid() {
        HomeActivity home = studyHome();
        Fragment study = home.getSupportFragmentManager().findFragmentByTag("tab1");
        // Taps row 0 of rv_function at its ll_item_root, the grid entry that starts the knowledge
        // home.
        ClinicSession.tapInRow(study.getView().findViewById(R.id.rv_function), 0, R.id.ll_item_root);
        return home;
    }

    /**
     * Reads arguments two at a time as key and value: record("a", 1, "b", 2) gives {a=1, b=2}. A
     * repeated key keeps the later value, a key that is not a String throws ClassCastException,
     * and an odd count throws ArrayIndexOutOfBoundsException.
     */
    static Map<String, Object> record(Object... kv) {
        Map<String, Object> r = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            r.put((String) kv[i], kv[i + 1]);
        }
        return r;
    }

    /**
     * Searches depth first, checking a view before its children and children in index order, and
     * returns null if nothing matches. Matching is by containment, so searching for "冬季" also
     * finds a view showing "冬季养生要点", and the first such shown view wins.
     */
    static TextView find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && v.isShown()) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
