/*
 * Hosts two list pages, SafetyListFragment instances 0 and 1, behind a tab bar. Title-bar buttons
 * open other screens, and an unread badge sits on the title. initView binds the views and shows
 * the badge. The pages, pager adapter and tab wiring are built later in lazyInitData, and the tab
 * bar and pager keep each other's position in step. The badge count is read from
 * HomeActivity.circleMessages at setup and again whenever an EventCenter with code 522 arrives on
 * the event bus. Actions that need an account pass through login and role checks first.
 */
package ui.popup;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.study.activity.CircleMessageListActivity;
import com.lanvilix.zhenlian.module.study.activity.FaYiAnAcitivity;
import com.lanvilix.zhenlian.module.study.activity.YiAnQuanActivity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import java.util.ArrayList;
import java.util.List;

import com.lanvilix.zhenlian.base.BaseFragment;
import com.lanvilix.zhenlian.base.BaseFragmentPagerAdapter;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.PageTracker;

import q.rorbin.badgeview.QBadgeView;

import circledemo.utils.CircleDatasUtil;

import org.greenrobot.eventbus.Subscribe;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.DisplayUtil;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class SafetyFragment extends BaseFragment {

    public CommonTabLayout tabLayout;
    public ViewPager viewPager;
    public BaseFragmentPagerAdapter pagerAdapter;
    private List<String> titles = new ArrayList<>();
    /**
     * Shared by every instance, and it stays 0 until the Runnable posted in initView has run.
     */
    public static int tabAreaHeight = 0;
    public RelativeLayout titleLayout;
    /**
     * Created on the first updateBadge call and reused after that.
     */
    public Badge badgeView;

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Every lookup goes through getView(), so this can only run once the fragment's view exists.
     * The three ids registered for clicks are the cases handled in onClick.
     */
    public void bindViews() {
        titleLayout = (RelativeLayout) getView().findViewById(R.id.rl_title);
        tabLayout = (CommonTabLayout) getView().findViewById(R.id.live_sliding_tab);
        viewPager = (ViewPager) getView().findViewById(R.id.live_viewpager);
        setClickListeners(R.id.confirm, R.id.back, R.id.tv_title);
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Null events are ignored, and any code other than 522 does nothing here.
        if (eventCenter == null) {
            return;
        }
        int code = eventCenter.getEventCode();
        if (code == 522) {
            handleCircleMessages();
        }
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_yian;
    }

    @Override
    public void initView() {
        bindViews();
        // Stored statically so other classes can read it; taken once the bars are laid out, as
        // they are not yet when initView runs.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabAreaHeight = titleLayout.getHeight() + tabLayout.getHeight();
            }
        });
        // The cast requires live_viewpager in the layout to be a BaseViewPager. Swiping is turned
        // off, so tab taps are the only way to change page.
        BaseViewPager viewPager = (BaseViewPager) this.viewPager;
        viewPager.setCanScroll(false);
        // The unread count (event 522) may have come before this page existed.
        handleCircleMessages();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void lazyInitData() {
        // The number of titles sets the offscreen limit, the number of pages (each created with
        // its index) and the number of tabs below.
        titles.add("病例互助");
        titles.add("我的发布");

        CircleDatasUtil.initCurUser();

        // A limit equal to the page count (2 here) keeps both pages alive instead of destroying
        // the one that is off screen.
        viewPager.setOffscreenPageLimit(titles.size());

        List<Fragment> mFragment = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            SafetyListFragment fragment = SafetyListFragment.newInstance(i);
            mFragment.add(fragment);
        }
        pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), titles, mFragment);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);

        String[] titleBuffer = new String[titles.size()];
        String[] titleArray = titles.toArray(titleBuffer);

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            tabEntities.add(new TabEntity(titles.get(i), 0, 0));
        }
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false jumps to the tapped tab's page without the scroll animation.
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the tab highlight when the page changes from code, as with
                // setCurrentItem(0) below.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                openFaYiAn();
                break;
            case R.id.back:
                openYiAnQuan();
                break;
            case R.id.tv_title:
                openCircleMessageList();
                break;
        }
    }

    /**
     * Does nothing for a logged-out user, unlike openFaYiAn, which sends them to Login. The extra
     * function is always 0.
     */
    private void openYiAnQuan() {
        if (UserManager.getInstance().isLoggedIn()) {
            Intent intent = new Intent(context, YiAnQuanActivity.class);
            intent.putExtra("function", 0);
            startActivity(intent);
        }
    }

    /**
     * A null or empty list counts as 0, which hides the badge. For example, three stored messages
     * give a badge showing 3.
     */
    private void handleCircleMessages() {
        if (HomeActivity.circleMessages != null && HomeActivity.circleMessages.size() > 0) {
            int count = HomeActivity.circleMessages.size();
            updateBadge(count);
        } else {
            updateBadge(0);
        }
    }

    /**
     * The first call binds a QBadgeView to the tv_title text, at its end and vertically centred.
     * Later calls only change the number on that same badge.
     */
    private void updateBadge(int count) {
        if (badgeView == null) {
            TextView tv_yianq = getView().findViewById(R.id.tv_title);
            badgeView = new QBadgeView(context).bindTarget(tv_yianq)
                    .setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL)
                    .setBadgeNumber(count);
            badgeView.setGravityOffset(DisplayUtil.dp2px(context, 2.0F), DisplayUtil.dp2px(context, -1.0F), true);
        }
        if (count == 0) {
            badgeView.setBadgeNumber(count);
            // For a count of 0 the badge is also hidden, with animation.
            badgeView.hide(true);
        } else {
            badgeView.setBadgeNumber(count);
        }
    }


    /**
     * Request code 9527 is the case handled in onActivityResult, where a RESULT_OK return posts an
     * EventCenter with code 531.
     */
    private void openFaYiAn() {
        if (checkLoginAndApproval()) {
            Intent intent = new Intent(activity, FaYiAnAcitivity.class);
            startActivityForResult(intent, 9527);
        }
    }

    /**
     * A logged-out user is sent to Login, the host activity is finished and false is returned.
     * Patrol, online and check doctors pass at once. Any other logged-in user passes only when the
     * org approval status is 1.
     */
    public boolean checkLoginAndApproval() {
        if (!UserManager.getInstance().isLoggedIn()) {
            startActivity(new Intent(activity, Login.class));
            activity.finish();
            return false;
        }

        if (UserManager.getInstance().isPatrolDoctor() || UserManager.getInstance().isOnlineDoctor() ||
                UserManager.getInstance().isCheckDoctor()) {
            return true;
        }

        // At this point the online and patrol checks are already known to be false, so only the
        // approval status decides. For example, status 0 posts an EventCenter with code 710 and
        // false, and the method returns false.
        if (!UserManager.getInstance().isOnlineDoctor() && !UserManager.getInstance().isPatrolDoctor() &&
                UserManager.getInstance().getOrgInfo().getApprovalStatus() != 1) {
            AppUtils2.postEvent(new EventCenter(710, false));
            return false;
        }
        return true;
    }

    /**
     * Opens only when there are stored messages. Request 9528 has no case in onActivityResult, so
     * that screen's result is ignored.
     */
    private void openCircleMessageList() {
        if (HomeActivity.circleMessages != null && HomeActivity.circleMessages.size() > 0) {
            Intent intent = new Intent(activity, CircleMessageListActivity.class);
            startActivityForResult(intent, 9528);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 9527:
                if (resultCode == Activity.RESULT_OK) {
                    AppUtils2.postEvent(new EventCenter(531));
                }
                break;

        }
    }

    /**
     * Starts page tracking under the name ModuleHelp when this is the main tab and ends it
     * otherwise.
     */
    public void toggleModuleHelp(boolean isMainTab) {
        if (isMainTab) {
            umengPageStart();
        } else {
            umengPageEnd();
        }
    }

    @Override
    public void umengPageStart() {
        PageTracker.onPageStart(context, "ModuleHelp");
    }

    @Override
    public void umengPageEnd() {
        PageTracker.onPageEnd(context, "ModuleHelp");
    }
}
