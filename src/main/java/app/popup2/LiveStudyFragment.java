/*
 * Hosts the study module's home screen: a tab pager of course, meeting and live pages, a four-item
 * function grid whose icons follow the selected tab, and search and back actions. Factory methods
 * put a "function" or "tab" argument that initView and initData read to choose the title layout
 * and starting tab. lazyInitData seeds three titles, builds the grid and then the pager, and that
 * order matters because setupPager ends in selectTab, which updates grid items. Live type lists
 * from the server can rebuild the titles and pager, and player options are set once on the shared
 * video manager after a short delay.
 */
package app.popup2;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.module.medknowledge.activity.MedicineKnowHomeActivity;
import com.lanvilix.zhenlian.module.study.activity.SearchLiveActivity;
import com.lanvilix.zhenlian.module.study.bean.LiveTypes;
import com.lanvilix.zhenlian.module.working.adapter.FuncitonAdapter;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseFragment;
import com.lanvilix.zhenlian.base.BaseFragmentPagerAdapter;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.JsonUtils;
import app.util2.PageTracker;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.lanvilix.zhenlian.module.medknowledge.utils.BrimeDexUserDataUtils;

/**
 * 学习直播首页
 */
public class LiveStudyFragment extends BaseFragment {
    /**
     * Rebuilt on every setupPager call so the pager always holds fragments for the current titles.
     */
    private BaseFragmentPagerAdapter pagerAdapter;
    public ImageView ivBack;
    public LinearLayout titleLayout;
    public SlidingTabLayout slidingTab;
    public BaseViewPager viewPager;
    public View line, line1;
    public RecyclerView functionList;
    public LinearLayout titleLayout3;
    public FuncitonAdapter functionAdapter;
    /**
     * Labels for the function grid; index 0 opens another screen, while indexes 1 to 3 map to
     * pager tabs 0 to 2.
     */
    public String[] tabNames = new String[]{"分享赚钱", "视频教程", "会议","直播"};
    public int[] unselectedIcons = new int[]{R.drawable.ic_brimedex_study_money_unselect,
            R.drawable.ic_brimedex_study_video_unselect, R.drawable.ic_brimedex_study_meeting_unselect,R.drawable.ic_brimedex_study_onlive_unselect};
    public int[] selectedIcons = new int[]{R.drawable.ic_brimedex_study_money, R.drawable.ic_brimedex_study_video,
            R.drawable.ic_brimedex_study_meeting,R.drawable.ic_brimedex_study_onlive};
    /**
     * Starting tab from the "tab" argument, or 0 when that argument is absent; selectTab uses it
     * once the pager is built.
     */
    public int tabIndex;
    /**
     * Grid items built in tabNames order, so an item's position equals its index in both icon
     * arrays.
     */
    public ArrayList<FunctionBean> functions = new ArrayList<>();

    /**
     * Requires the inflated root view; both search views are routed to onClick together with the
     * back button.
     */
    public void bindViews() {
        ivBack = getView().findViewById(R.id.iv_back);
        slidingTab = getView().findViewById(R.id.live_sliding_tab);
        viewPager = getView().findViewById(R.id.live_viewpager);
        titleLayout = getView().findViewById(R.id.ll_title);
        line1 = getView().findViewById(R.id.v_line1);
        line = getView().findViewById(R.id.v_line);
        functionList = getView().findViewById(R.id.rv_function);
        titleLayout3 = getView().findViewById(R.id.ll_title3);
        setClickListeners(R.id.fl_search, R.id.ll_search, R.id.iv_back);
    }

    /**
     * Arguments are needed because initView and initData read them without a null check, so the
     * fragment should come from this method or newInstanceByTab.
     */
    public static LiveStudyFragment newInstanceByFunction(int func) {
        LiveStudyFragment liveStudyFragment = new LiveStudyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", func);
        liveStudyFragment.setArguments(bundle);
        return liveStudyFragment;
    }

    public static LiveStudyFragment newInstanceByTab(int tab) {
        LiveStudyFragment liveStudyFragment = new LiveStudyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab", tab);
        liveStudyFragment.setArguments(bundle);
        return liveStudyFragment;
    }

    /**
     * Any visible state starts page tracking and any hidden state ends it, both under the single
     * name "ModuleStudy".
     */
    public void setPageTracking(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            umengPageStart();
        } else {
            umengPageEnd();
        }
    }

    @Override
    public void umengPageStart() {
        PageTracker.onPageStart(context, "ModuleStudy");
    }

    @Override
    public void umengPageEnd() {
        PageTracker.onPageEnd(context, "ModuleStudy");
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_study;
    }

    @Override
    public void initView() {
        bindViews();
        // A positive "function" value swaps to the third title layout and hides the back button
        // and both divider lines.
        int fuction = getArguments().getInt("function", 0);
        if (fuction > 0) {
            ivBack.setVisibility(View.GONE);
            titleLayout3.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);
            titleLayout3.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // Missing "tab" yields -1, which keeps the default title style and falls back to tab 0;
        // any value of 0 or more switches to the red title background.
        tabIndex = getArguments().getInt("tab", -1);
        // The grid is built later in lazyInitData but stays hidden here; only the sliding tab bar
        // is shown.
        functionList.setVisibility(View.GONE);
        viewPager.setCanScroll(true);
        slidingTab.setVisibility(View.VISIBLE);
        if (tabIndex >= 0) {
            titleLayout.setBackgroundResource(R.color.red_brimedex);
            line.setVisibility(View.GONE);
        } else {
            tabIndex = 0;
        }
    }

    /**
     * Tab titles shared by the pager, the tab bar and loadLiveTypes' comparison; after
     * applyLiveTypes, index 0 is always "推荐".
     */
    private List<String> titles = new ArrayList<>();

    @Override
    protected void lazyInitData() {
        // Three titles give three fragments in setupPager, which match grid items 1 to 3.
        titles.add("课程");
        titles.add("会议");
        titles.add("直播");
        // Must come before setupPager, since selectTab at its end writes into functions and calls
        // functionAdapter.
        setupFunctionGrid();
        setupPager(new ArrayList<>());
        // Player options go to the global video manager 100 ms later through the application's
        // handler rather than during this setup.
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                configureVideoOptions();
            }
        }, 100);
    }

    private void setupFunctionGrid() {
        for (int i = 0; i < tabNames.length; i++) {
            FunctionBean functionBean = new FunctionBean(tabNames[i], unselectedIcons[i]);
            functions.add(functionBean);
        }
        functionAdapter = new FuncitonAdapter(R.layout.item_working_main_function, functions);
        functionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeated taps are dropped before the name is matched.
                if (AppUtils2.isFastClick()) return;
                String funcitonName = functionAdapter.getItem(position).getName();
                // Matching is by label rather than by position; for example, tapping "会议"
                // (tabNames[2]) selects pager tab 1.
                if (funcitonName.equals(tabNames[0])) {
                    openMedicineKnowledge();
                } else if (funcitonName.equals(tabNames[1])) {
                    selectTab(0);
                } else if (funcitonName.equals(tabNames[2])) {
                    selectTab(1);
                } else if (funcitonName.equals(tabNames[3])) {
                    selectTab(2);
                }
            }
        });

        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(activity, 4,
                GridLayoutManager.VERTICAL, false);
        functionList.setLayoutManager(gridLayoutManager);
        functionList.setAdapter(functionAdapter);
        functionAdapter.notifyDataSetChanged();
    }

    /**
     * The current user's id, name, role and phone are copied into the BrimeDexUserDataUtils
     * singleton before the activity starts, so it can read them there.
     */
    private void openMedicineKnowledge() {
        //去往医知圈首页
        BrimeDexUserDataUtils.getInstance().setUserId(UserManager.getInstance().getUserInfo().getId());
        BrimeDexUserDataUtils.getInstance().setUserName(UserManager.getInstance().getUserInfo().getUserName());
        BrimeDexUserDataUtils.getInstance().setRoleName(UserManager.getInstance().getUserInfo().getRoleName());
        BrimeDexUserDataUtils.getInstance().setUserPhone(UserManager.getInstance().getUserInfo().getPhone());
        openActivity(MedicineKnowHomeActivity.class);
    }

    /**
     * isFirst forces applyLiveTypes even when the server list matches the current titles.
     */
    public void loadLiveTypes(boolean isFirst) {
        ApiRepository.getInstance().getLiveTypes(new ApiObserver<LiveTypes>(activity) {
            @Override
            public void onHandleSuccess(LiveTypes liveTypes) {
                boolean flag = false;

                // Server type i is compared with titles[i + 1] because titles[0] is the
                // recommended tab; with titles [推荐, A, B], server [A, B] changes nothing, while
                // [A, C] fails at i = 1, and a longer list fails once i + 1 reaches the titles
                // size.
                if (titles.size() > 0 && liveTypes != null && liveTypes.getVideoTypes() != null &&
                        liveTypes.getVideoTypes().size() > 0) {
                    for (int i = 0; i < liveTypes.getVideoTypes().size(); i++) {
                        LiveTypes.VideoTypesBean videoTypesBean = liveTypes.getVideoTypes().get(i);
                        if (i + 1 >= titles.size() || !videoTypesBean.getOptionName().equals(titles.get(i + 1))) {
                            flag = true;
                            break;
                        }
                    }
                }

                if (flag || isFirst)
                    applyLiveTypes(liveTypes);
            }
        });
    }

    /**
     * 重新设置数据
     */
    private void applyLiveTypes(LiveTypes liveTypes) {
        // An empty or null type list leaves both the cache and the pager as they are.
        if (liveTypes != null && liveTypes.getVideoTypes() != null && liveTypes.getVideoTypes().size() > 0) {
            //对类型数据进行缓存
            DiskCache diskCache = DiskCache.getInstance(context);
            // The whole response is stored as JSON under the "LiveTypes" key, and this happens
            // before the placeholder bean is inserted below.
            diskCache.put("LiveTypes", JsonUtils.toJson(liveTypes));
            //标签处理
            titles.clear();
            titles.add("推荐");
            for (LiveTypes.VideoTypesBean videoTypesBean : liveTypes.getVideoTypes()) {
                titles.add(videoTypesBean.getOptionName());
            }
            //用于传递推荐，故此增加一条
            liveTypes.getVideoTypes().add(0, new LiveTypes.VideoTypesBean());
            setupPager(liveTypes.getVideoTypes());
        }
    }


    /**
     * 设置pager主体
     */
    public void setupPager(List<LiveTypes.VideoTypesBean> videoTypes) {
        //初始化对应标签的页面
        List<Fragment> mFragment = new ArrayList<>();
        // Fragments are created only for indexes 0 to 2, and each receives its own index.
        for (int i = 0; i < titles.size(); i++) {
            if (i == 0) {
                mFragment.add(LiveFirstFragment.newInstance(i));
            } else if (i == 1) {
                mFragment.add(MeetingHomeFragment.newInstance(i));
            } else if (i == 2) {
                mFragment.add(LiveHomeFragment.newInstance(i));
            }
        }
        pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), titles, mFragment);
        viewPager.setAdapter(pagerAdapter);
        // Keeps every tab's fragment alive instead of recreating pages when the user swipes away.
        viewPager.setOffscreenPageLimit(titles.size());
        pagerAdapter.notifyDataSetChanged();
        String[] strings = new String[titles.size()];
        String[] s = titles.toArray(strings);
        // The tab bar takes its labels from the same titles list as the adapter, so both show the
        // same order.
        slidingTab.setViewPager(viewPager, s);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Each page reports its own pair of fixed codes, and then grid icons are refreshed
                // so swiping stays in step with the grid.
                if (i == 0) {
                    AppUtils2.submitCode("201503200", activity);
                    AppUtils2.submitCodeNoActivity("500005005");
                } else if (i == 1) {
                    AppUtils2.submitCode("201503300", activity);
                    AppUtils2.submitCodeNoActivity("500006006");
                } else if (i == 2) {
                    AppUtils2.submitCode("201503400", activity);
                    AppUtils2.submitCodeNoActivity("500007007");
                }
                refreshFunctionIcons(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        selectTab(tabIndex);
    }

    /**
     * Moves the tab bar and the pager together, without animation, then highlights the matching
     * grid item.
     */
    public void selectTab(int tabIndex) {
        slidingTab.setCurrentTab(tabIndex);
        viewPager.setCurrentItem(tabIndex, false);
        refreshFunctionIcons(tabIndex);
    }

    /**
     * The grid item for a pager tab is tabIndex + 1, so tabIndex must be 0 to 2; for tab 1 every
     * icon is reset to unselected and only item 2 gets its selected icon.
     */
    public void refreshFunctionIcons(int tabIndex) {
        int selectedImgIndex = tabIndex + 1;
        for (int i = 0; i < unselectedIcons.length; i++) {
            functions.get(i).setImgSrc(unselectedIcons[i]);
        }
        functions.get(selectedImgIndex).setImgSrc(selectedIcons[selectedImgIndex]);
        functionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Debounces clicks the same way as the grid.
        if (AppUtils2.isFastClick())
            return;
        switch (v.getId()) {
            case R.id.iv_back:
                activity.finish();
                break;
            case R.id.ll_search:
            case R.id.fl_search:
                openActivity(SearchLiveActivity.class);
                break;
        }
    }

    /**
     * 显示无权限页
     */
    public void showNoPermissionView() {
        // Unbound patrol doctors skip the check entirely, so they never get the overlay.
        if (UserManager.getInstance().isPatrolDoctorUnbound())
            return;
        String permissions = UserManager.getInstance().getPermissions();
        // The overlay is added only when the permission string lacks "learning_center", and it is
        // placed on the root view, which must be a ViewGroup.
        if (!permissions.contains("learning_center")) {
            View view = AppUtils2.getNoPermissionView(context);
            ViewGroup viewGroup = (ViewGroup) getView();
            viewGroup.addView(view);
        }
    }

    /**
     * 配置播放器参数
     */
    private void configureVideoOptions() {
        // Category 1 entries are format options and category 4 entries are player options,
        // following the ijkplayer option categories this player library passes through.
        List<VideoOptionModel> videoOptionModelList = new ArrayList<>();
        //限制探测流信息的最长时长
        VideoOptionModel videoOptionModel = new VideoOptionModel(1, "analyzemaxduration", 100);
        videoOptionModelList.add(videoOptionModel);

        //探测流信息的数据量，越大可能越慢
        videoOptionModel = new VideoOptionModel(1, "probesize", 10240);
        videoOptionModelList.add(videoOptionModel);

        //立即发送缓冲数据
        videoOptionModel = new VideoOptionModel(1, "flush_packets", 1);
        videoOptionModelList.add(videoOptionModel);

        //关闭缓冲，用于直播流
        videoOptionModel = new VideoOptionModel(4, "packet-buffering", 0);
        videoOptionModelList.add(videoOptionModel);

        //开启framedrop，在视频帧处理不过来的时候丢弃一些帧达到同步的效果
        videoOptionModel = new VideoOptionModel(4, "framedrop", 1);
        videoOptionModelList.add(videoOptionModel);

        //开启硬解码
        videoOptionModel = new VideoOptionModel(4, "mediacodec", 1);
        videoOptionModelList.add(videoOptionModel);

        videoOptionModel = new VideoOptionModel(4, "videotoolbox", 0);
        videoOptionModelList.add(videoOptionModel);
        // The list is set on the singleton manager, so every player created afterwards uses these
        // options.
        GSYVideoManager.instance().setOptionModelList(videoOptionModelList);
    }
}
