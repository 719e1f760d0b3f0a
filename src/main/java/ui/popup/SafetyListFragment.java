/*
 * Builds a tabbed post list whose pages depend on the position argument. Position 0 gives two
 * YiAnQuanFragment pages with a tab strip. Any other position gives a single page for the current
 * user's posts, with the tab strip and tab bar hidden. Pages are created in lazyInitData rather
 * than initView, swiping between them is turned off, and the filter text opens a CircleStatePopup
 * whose choice is applied to the page currently shown.
 */
package ui.popup;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseFragment;
import com.lanvilix.zhenlian.base.BaseFragmentPagerAdapter;
import com.lanvilix.zhenlian.module.study.widget.YiAnQuanFragment;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import java.util.ArrayList;
import java.util.List;

import app.session.UserManager;
import app.util2.AppUtils2;

/**
 * 病例互助 / 我的发布 的帖子列表：第 0 页分“已回复”“未回复”两栏并可按状态筛选，第 1 页是本人发布的帖子。
 */
public class SafetyListFragment extends BaseFragment {
    public SlidingTabLayout tabLayout;
    public BaseViewPager viewPager;
    public LinearLayout tabBar;
    public TextView selectText;
    public CircleStatePopup statePopup;
    private final List<String> titles = new ArrayList<>();
    private final List<Fragment> pages = new ArrayList<>();

    /**
     * The position argument is read in lazyInitData, so the fragment has to be created through
     * this method.
     */
    public static SafetyListFragment newInstance(int position) {
        SafetyListFragment fragment = new SafetyListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_yian_tab;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void initView() {
        tabLayout = mView.findViewById(R.id.live_sliding_tab);
        viewPager = mView.findViewById(R.id.live_viewpager);
        tabBar = mView.findViewById(R.id.ll_tab);
        selectText = mView.findViewById(R.id.tv_select);
        // 列表顶部之上的标题栏和标签栏高度（评论框定位用），待标签栏排版后再取
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Stores SafetyFragment.tabAreaHeight plus this tab strip's height in the shared
                // UiConfig.titleHeight.
                UiConfig.titleHeight = SafetyFragment.tabAreaHeight + tabLayout.getHeight();
            }
        });
        // Pages change only through the tabs.
        viewPager.setCanScroll(false);
        selectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStatePopup(v);
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    protected void lazyInitData() {
        if (getArguments().getInt("position") == 0) {
            // 已回复 replyType 1，未回复 replyType 0
            titles.add("已回复");
            titles.add("未回复");
            pages.add(YiAnQuanFragment.newInstance(1, 1, 1, -1, 1, null, null));
            pages.add(YiAnQuanFragment.newInstance(1, 1, 0, -1, 1, null, null));
        } else {
            titles.add("我的发布");
            tabLayout.setVisibility(View.GONE);
            tabBar.setVisibility(View.GONE);
            // Without user info the id passed to the page is -1.
            int userId = UserManager.getInstance().getUserInfo() != null ? UserManager.getInstance().getUserInfo().getId() : -1;
            pages.add(YiAnQuanFragment.newInstance(2, 1, -1, userId, 1, null, null));
        }
        // The limit equals the page count, so every page stays alive and keeps its filter when
        // tabs are switched.
        viewPager.setOffscreenPageLimit(titles.size());
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), titles, pages));
        // Titles are passed as an array in page order, so tab i shows page i.
        tabLayout.setViewPager(viewPager, titles.toArray(new String[0]));
        tabLayout.setCurrentTab(0);
    }

    private void showStatePopup(View anchor) {
        // The popup and its listener are created once and then reused.
        if (statePopup == null) {
            statePopup = new CircleStatePopup(mContext);
            statePopup.setOnCompleteListener(new CircleStatePopup.OnCompleteListener() {
                @Override
                public void onComplete(int selectedPosition) {
                    // 筛选作用于当前显示的一栏；-1 为不筛选
                    ((YiAnQuanFragment) pages.get(viewPager.getCurrentItem())).setResultFilter(selectedPosition);
                    // Any negative choice turns the text back to gray; a real filter turns it to
                    // the main color.
                    selectText.setTextColor(AppUtils2.getColor2(mContext, selectedPosition < 0 ? R.color.text_color_666 : R.color.main_color));
                }
            });
        }
        statePopup.showPopupWindow(anchor);
    }
}
