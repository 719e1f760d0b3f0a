/*
 * Builds the study-center screen: a four-entry function grid above a tab strip and a view pager of
 * child fragments for courses, meetings and live streams. lazyInitData fills three starting
 * titles, builds the grid and then the pager, and applies global video player options 100 ms
 * later. The grid and pager stay in step: grid entries 1 to 3 select pages 0 to 2, and each page
 * change moves the highlighted grid icon back the other way. The fragment's arguments choose the
 * starting page and whether the back button shows.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseFragment;
import com.lanvilix.zhenlian.base.BaseFragmentPagerAdapter;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.medknowledge.activity.MedicineKnowHomeActivity;
import com.lanvilix.zhenlian.module.medknowledge.utils.BrimeDexUserDataUtils;
import com.lanvilix.zhenlian.module.study.activity.SearchLiveActivity;
import com.lanvilix.zhenlian.module.study.bean.LiveTypes;
import com.lanvilix.zhenlian.module.working.adapter.FuncitonAdapter;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.JSON;
import com.lanvilix.zhenlian.utils.UMengUtil;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 学习中心
 */
public class FragmentStudy extends BaseFragment {
    @BindView(R.id.live_sliding_tab)
    SlidingTabLayout liveSlidingTab;
    @BindView(R.id.live_viewpager)
    BaseViewPager liveViewpager;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.v_line)
    View v_line;
    @BindView(R.id.rv_function)//功能模块列表
    RecyclerView rv_module;
    /**
     * Page selected when the pager is built; initData sets it from the "tab" argument, using 0
     * when none is given.
     */
    int tab;//第几个tab
    /**
     * Grid entry labels; their order fixes each entry's grid position, and the click handler
     * matches taps against these strings, so renaming one here changes both.
     */
    String[] nameArr = {"分享赚钱","视频教程","会议","直播"};
    /**
     * Unselected icons, one for each entry of nameArr at the same index; imgSrcSelectArr holds the
     * highlighted icons in the same order.
     */
    int[] imgSrcArr = {
            R.drawable.ic_brimedex_study_money_unselect,
            R.drawable.ic_brimedex_study_video_unselect,
            R.drawable.ic_brimedex_study_meeting_unselect,
            R.drawable.ic_brimedex_study_onlive_unselect};
    int[] imgSrcSelectArr = {
            R.drawable.ic_brimedex_study_money,
            R.drawable.ic_brimedex_study_video,
            R.drawable.ic_brimedex_study_meeting,
            R.drawable.ic_brimedex_study_onlive
    };
    /**
     * Backing list of the grid adapter; setTabFunctionSelect swaps icons inside these beans in
     * place, so it relies on the four entries that initModule adds.
     */
    ArrayList<FunctionBean> mainFunctionList = new ArrayList<>();
    FuncitonAdapter mMainFuncitonAdapter;
    /**
     * Pager titles, which also decide how many pages initview builds.
     */
    private List<String> mTilte = new ArrayList<>();
    private BaseFragmentPagerAdapter mTabPagerAdapter;
    /**
     * Sets only "function": any value above 0 hides the back button in initView, and with no "tab"
     * key initData opens page 0 with the default title bar.
     */
    public static FragmentStudy newInstance(int function) {
        FragmentStudy fragmentStudy = new FragmentStudy();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        fragmentStudy.setArguments(bundle);
        return fragmentStudy;
    }
    /**
     * Sets only the starting page: a tab of 0 or more also turns the title bar red and hides the
     * divider, and with no "function" key the back button stays visible.
     */
    public static FragmentStudy newInstanceTab(int tab) {
        FragmentStudy fragmentStudy = new FragmentStudy();
        Bundle bundle = new Bundle();
        bundle.putInt("tab", tab);
        fragmentStudy.setArguments(bundle);
        return fragmentStudy;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_study;
    }
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * Three fixed titles let the pager show before any server data arrives; the player options are
     * posted to the application's handler and run 100 ms after this method returns.
     */
    @Override
    protected void lazyInitData() {

        mTilte.add("课程");
        mTilte.add("会议");
        mTilte.add("直播");

        initModule();
        initview(new ArrayList<>());
        //延迟设置播放器参数
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initGSYPlayerUtils();
            }
        },100L);
    }
    /**
     * Fills the grid with one unselected bean per name and lays them out four to a row, so the
     * four entries form a single row.
     */
    private void initModule() {
        for (int i = 0; i < nameArr.length; i++) {
            FunctionBean functionBean = new FunctionBean(nameArr[i], imgSrcArr[i]);
            mainFunctionList.add(functionBean);
        }
        mMainFuncitonAdapter = new FuncitonAdapter(R.layout.item_working_main_function, mainFunctionList);
        mMainFuncitonAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that APPUtil.isDoubleClick reports as repeated are dropped.
                if (APPUtil.isDoubleClick())
                    return;
                String name = mMainFuncitonAdapter.getItem(position).getName();
                // Entry 0 opens the medicine knowledge home; entries 1 to 3 map to pager pages 0
                // to 2, one less than their grid index.
                if (name.equals(nameArr[0])) {
                    //用药知识首页
                    initMedicineKnowHomeData();
                } else if (name.equals(nameArr[1])) {
                    //视频教程
                    setTabSelect(0);
                } else if (name.equals(nameArr[2])) {
                    //会议
                    setTabSelect(1);
                } else if (name.equals(nameArr[3])) {
                    //直播
                    setTabSelect(2);
                }
            }
        });
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(mActivity, 4, GridLayoutManager.VERTICAL, false);
        rv_module.setLayoutManager(fullyGridLayoutManager);
        rv_module.setAdapter(mMainFuncitonAdapter);
        mMainFuncitonAdapter.notifyDataSetChanged();
    }
    /**
     * Copies the current user's id, name, role and phone into BrimeDexUserDataUtils before opening
     * MedicineKnowHomeActivity.
     */
    private void initMedicineKnowHomeData() {
        //跳转用药知识首页
        BrimeDexUserDataUtils.getInstance().setUserId(UserDataUtils.getInstance().getUserInfo().getId());
        BrimeDexUserDataUtils.getInstance().setUserName(UserDataUtils.getInstance().getUserInfo().getUserName());
        BrimeDexUserDataUtils.getInstance().setRoleName(UserDataUtils.getInstance().getUserInfo().getRoleName());
        BrimeDexUserDataUtils.getInstance().setUserPhone(UserDataUtils.getInstance().getUserInfo().getPhone());
        openActivity(MedicineKnowHomeActivity.class);
    }

    @Override
    public void initView() {
        // A fragment made with newInstanceTab has no "function" key, so this reads 0 and the back
        // button stays.
        int function = getArguments().getInt("function", 0);//有值时隐藏返回键
        if (function > 0) {
            iv_back.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        tab = getArguments().getInt("tab",-1);
        // The grid is hidden here while the pager stays swipeable and the tab strip visible; the
        // other methods still fill the grid and update its icons.
        rv_module.setVisibility(View.GONE);
        liveViewpager.setCanScroll(true);
        liveSlidingTab.setVisibility(View.VISIBLE);
        // A tab of 0 or more means the screen was opened for a given page, so the title bar turns
        // red and the divider is hidden; the default -1 falls back to page 0.
        if (tab>=0){
            ll_title.setBackgroundResource(R.color.red_brimedex);
            v_line.setVisibility(View.GONE);
        }else {
            tab = 0;
        }

    }


    /**
     * Fetches the video types and rebuilds the pager when isSet is true or when a fetched name
     * differs from the title one position later, because the titles keep a leading entry before
     * the fetched names. Example: titles [课程, 会议, 直播] and fetched [会议, 直播] match, so nothing is
     * rebuilt unless isSet is true.
     */
    protected void initTitle(boolean isSet) {
        HttpUtils.getInstance().query_condition(new BaseObserver<LiveTypes>(mActivity) {
            @Override
            protected void onHandleSuccess(LiveTypes liveTypes) {
                boolean flag = false;
                if (mTilte.size() > 0) {
                    if (liveTypes != null && liveTypes.getVideoTypes() != null && liveTypes.getVideoTypes().size() > 0) {
                        for (int i = 0; i < liveTypes.getVideoTypes().size(); i++) {
                            if (!liveTypes.getVideoTypes().get(i).getOptionName().equals(mTilte.get(i + 1))) {
                                flag = true;
                                break;
                            }
                        }
                    }
                }
                if (flag || isSet) {
                    initTabName(liveTypes);
                }
            }
        });
    }

    /**
     * Only a non-empty type list changes anything: its JSON is saved under "LiveTypes", then the
     * titles become "推荐" followed by each option name.
     */
    private void initTabName(LiveTypes liveTypes) {
        if (liveTypes != null && liveTypes.getVideoTypes() != null && liveTypes.getVideoTypes().size() > 0) {
            //持久化存储
            DiskCache.getInstance(mContext).put("LiveTypes", JSON.toJSONString(liveTypes));
            mTilte.clear();
            mTilte.add("推荐");
            for (LiveTypes.VideoTypesBean videoTypesBean : liveTypes.getVideoTypes()) {
                mTilte.add(videoTypesBean.getOptionName());
            }
            // An empty bean at the front lines the bean list up with the titles, so index 0 stands
            // for the "推荐" page.
            liveTypes.getVideoTypes().add(0, new LiveTypes.VideoTypesBean());
            initview(liveTypes.getVideoTypes());
        }
    }

    /**
     * Rebuilds the pager from mTilte; pages 0, 1 and 2 get LiveFirstFragment, LiveTwoFragment and
     * LiveThreeFragment, and each is given its own index.
     */
    public void initview(List<LiveTypes.VideoTypesBean> videoTypesBeans) {
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            if (i == 0) {
                LiveFirstFragment liveFragment = LiveFirstFragment.newInstance(i);
                fragments.add(liveFragment);
            } else if (i == 1) {
                LiveTwoFragment liveFragment = LiveTwoFragment.newInstance(i);
                fragments.add(liveFragment);
            } else if (i == 2) {
                LiveThreeFragment liveFragment = LiveThreeFragment.newInstance(i);
                fragments.add(liveFragment);
            }
        }
        mTabPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(),mTilte,fragments);
        liveViewpager.setAdapter(mTabPagerAdapter);
        // Keeps every page alive offscreen, with a limit equal to the title count.
        liveViewpager.setOffscreenPageLimit(mTilte.size());
        mTabPagerAdapter.notifyDataSetChanged();
        String[] titleArray = new String[mTilte.size()];
        String[] titles = mTilte.toArray(titleArray);
        // The tab strip takes the titles as an array and follows the pager from here on.
        liveSlidingTab.setViewPager(liveViewpager, titles);
        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes move the grid highlight as well, not only taps on the grid.
                setTabFunctionSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens the page held in tab; if initData has not run yet, tab still holds its default of
        // 0.
        setTabSelect(tab);//选择对应的tab

    }
    //设置选中某一个tab
    public void setTabSelect(int i) {
        // Moves the strip indicator, switches the page without animation and updates the grid; the
        // page change also fires onPageSelected, which sets the same highlight again.
        liveSlidingTab.setCurrentTab(i);//用于设置底部条位置
        liveViewpager.setCurrentItem(i,false);
        setTabFunctionSelect(i);//设置相应的侧边栏选中
    }
    /**
     * Turns a page index into a grid index by adding one, resets all four icons to unselected,
     * then highlights that entry; for example page 1 (meetings) becomes grid index 2 and shows the
     * selected meeting icon.
     */
    public void setTabFunctionSelect(int i) {
        i++;
        for (int j = 0; j < imgSrcArr.length; j++) {
            mainFunctionList.get(j).setImgSrc(imgSrcArr[j]);
        }
        mainFunctionList.get(i).setImgSrc(imgSrcSelectArr[i]);
        mMainFuncitonAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_back,R.id.fl_search})
    public void onViewClick(View v) {
        // Back closes the host activity, not only this fragment; the search box opens
        // SearchLiveActivity.
        switch (v.getId()) {
            case R.id.iv_back:
                mActivity.finish();
                break;
            case R.id.fl_search:
                openActivity(SearchLiveActivity.class);
                break;
            default:
        }
    }
    /**
     * Covers the page with a no-permission view when the user's permission list lacks
     * "learning_center"; doctors in visitor mode with no clinic chosen skip the check. The cast
     * needs the fragment's root view to be a ViewGroup.
     */
    public void hidePage() {
        if (UserDataUtils.getInstance().isDoctorVisitsNoSelectOrg()){//用户是访客模式并且未选择医馆
            return;//医生访客模式无需处理
        }
        if (!UserDataUtils.getInstance().getPermissionsList().contains("learning_center")) {
            View noPermissionsRootView = APPUtil.getNoPermissionsView(mContext);
            ((ViewGroup) getView()).addView(noPermissionsRootView);
        }
    }

    //播放器参数：分类 1 为 format，4 为 player
    private void initGSYPlayerUtils() {
        // Options go to the GSYVideoManager singleton, so they reach the players it drives after
        // this call and are not limited to this screen.
        List<VideoOptionModel> list = new ArrayList<>();
        // 设置分析流的最大时长
        list.add(new VideoOptionModel(1, "analyzemaxduration", 100));
        // 设置探测数据量（以字节为单位）
        list.add(new VideoOptionModel(1, "probesize", 10240));
        list.add(new VideoOptionModel(1, "flush_packets", 1));

        //关闭缓冲
        list.add(new VideoOptionModel(4, "packet-buffering", 0));
        //开启跳帧
        list.add(new VideoOptionModel(4, "framedrop", 1));
        //开启硬解码
        list.add(new VideoOptionModel(4, "mediacodec", 1));
        //关闭 videotoolbox
        list.add(new VideoOptionModel(4, "videotoolbox", 0));

        GSYVideoManager.instance().setOptionModelList(list);
    }


    /**
     * Reports page start and page end to UMeng under the name "ModuleStudy".
     */
    @Override
    public void umengPageStart() {
        UMengUtil.onPageStart(mContext, "ModuleStudy");
    }
    @Override
    public void umengPageEnd() {
        UMengUtil.onPageEnd(mContext, "ModuleStudy");
    }
    /**
     * Lets the host report visibility: true reports the page as started, false as ended.
     */
    public void setUMPageStartBool(boolean b) {
        if (b){
            umengPageStart();
        }else {
            umengPageEnd();
        }

    }
}
