/*
 * Builds the course home page: a banner, sliding category tabs, a short list of today's videos, a
 * grid of recommended teachers, and one section per course category that is added to ll_root at
 * runtime. At setup, JSON cached in DiskCache fills the banner, the tabs and the two fixed lists.
 * refreshData then fires five independent requests, and their callbacks replace the shared lists,
 * cache the new answers and notify the adapters. The banner is rebuilt from three lists filled by
 * two different requests. Category sections are collected in typeViewList and appended only when
 * every category has answered, and typeRound makes answers to an older category list be ignored.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseFragment;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.patients.widget.NullPagerAdapter;
import com.lanvilix.zhenlian.module.study.activity.FamousTeachDetailActivity;
import com.lanvilix.zhenlian.module.study.activity.LiveStudyActivity;
import com.lanvilix.zhenlian.module.study.activity.PayVideoActivity;
import com.lanvilix.zhenlian.module.study.activity.SearchFamousTeacherActivity;
import com.lanvilix.zhenlian.module.study.activity.SearchLiveActivity;
import com.lanvilix.zhenlian.module.study.adapter.PayVideoAdapter;
import com.lanvilix.zhenlian.module.study.adapter.StudyBannerAdapter;
import com.lanvilix.zhenlian.module.study.adapter.VideoHomeShowAdapter;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.FamousTeacherInfo;
import com.lanvilix.zhenlian.module.study.bean.LiveTypes;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoCourse;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseListBean;
import com.lanvilix.zhenlian.module.study.bean.VideoResultBean;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import com.lanvilix.zhenlian.rvhelper.FlowLayoutManager;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.DateUtil;
import com.lanvilix.zhenlian.utils.JSON;
import com.lanvilix.zhenlian.utils.UMengUtil;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class LiveFirstFragment extends BaseFragment {
    @BindView(R.id.recommed_banner)
    BGABanner mBanner;

    @BindView(R.id.stl_title)
    SlidingTabLayout stl_title;
    @BindView(R.id.bvp_line)
    BaseViewPager bvp_line;
    @BindView(R.id.rv_type_one)
    RecyclerView rv_type_one;
    @BindView(R.id.rv_type_two)
    RecyclerView rv_type_two;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv_type_tab)
    RecyclerView rv_type_tab;
    /**
     * Tab titles rebuilt from videoTypes in initTab, in the same order, so a tab position is also
     * an index into videoTypes.
     */
    private List<String> mTilte = new ArrayList<>();

    @BindView(R.id.ll_root)
    LinearLayout ll_root;

    StudyBannerAdapter mBannerAdapter;

    BaseAdapter mAdapterTab;
    BaseAdapter mTAdapter;
    BaseAdapter mTeacherAdapter;
    /**
     * Entries from an advert group of type 2; while this list is non-empty it alone fills the
     * banner, with auto-play off.
     */
    List<Object> adImageList = new ArrayList<>();
    /**
     * Entries from an advert group of type 4; placed before the carousel videos when the banner
     * list is merged.
     */
    List<Object> adBannerImageList = new ArrayList<>();
    /**
     * Carousel videos from getBannerData; a response with no items leaves the previous contents in
     * place.
     */
    List<Object> bannerImageList = new ArrayList<>();
    /**
     * Current category list, shared by the flow tab adapter, the sliding tabs and the ordering of
     * the category sections; only a non-empty answer replaces it.
     */
    List<LiveTypes.VideoTypesBean> videoTypes = new ArrayList<>();
    /**
     * Backing list of mTAdapter; it is changed in place with clear and addAll and the adapter is
     * then notified, so the list instance must not be reassigned.
     */
    List<VideoCourseInfo> tVideoList = new ArrayList<>();
    /**
     * Backing list of mTeacherAdapter; both the network path and the cache path cut it to at most
     * three teachers.
     */
    List<FamousTeacherInfo> mFamousTeacherList = new ArrayList<>();
    /**
     * Maps a category's option name to its section view, or to null when that category returned no
     * videos; null entries still count toward completion, so the map size reaching
     * videoTypes.size() means every category has answered.
     */
    Map<String, View> typeViewList = new HashMap<>();
    /**
     * Generation counter for category requests; initTypeTitle increments it before issuing a new
     * batch, and each callback compares it with the value it captured.
     */
    private int typeRound;


    /**
     * 创建一个带参数的碎片实例（创建一个碎片的同时传递一些参数进去，会将这些参数自动保存在Bundle里面）
     *
     * @param function 参数
     */
    public static LiveFirstFragment newInstance(int function) {
        LiveFirstFragment fragment = new LiveFirstFragment();
        Bundle args = new Bundle();
        args.putInt("function", function);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Banner auto-play is started only from umengPageStart, not from onResume, while onPause
     * always stops it.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        bannerStartAutoPlay(false);
    }

    /**
     * Stopping is always allowed, but starting is skipped unless the fragment is both resumed and
     * visible, so a hidden page never auto-plays; a null mBanner (views not bound) is ignored
     * either way.
     */
    private void bannerStartAutoPlay(boolean play) {
        //isVisible() 返回是否添加至处于激活状态的视图上
        if (play && (!isResumed() || !isVisible())) {
            //视图不再顶层
            return;
        }
        if (mBanner != null) {
            if (play) {
                mBanner.startAutoPlay();
            } else {
                mBanner.stopAutoPlay();
            }
        }
    }

    @Override
    public void umengPageStart() {
        UMengUtil.onPageStart(mContext, "ModuleStudy");
        bannerStartAutoPlay(true);
    }

    @Override
    public void umengPageEnd() {
        UMengUtil.onPageEnd(mContext, "ModuleStudy");
        bannerStartAutoPlay(false);
    }

    /**
     * Lets the host switch this page's analytics and banner auto-play on or off, for example when
     * the page is shown or hidden by a parent.
     */
    public void setUMPageStartBool(boolean isOnResumeStart) {
        if (isOnResumeStart) {
            umengPageStart();
        } else {
            umengPageEnd();
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Events are ignored until hasFetchData is true, so an event arriving before the first
        // load does not start requests early.
        if (eventCenter != null && hasFetchData) {
            //刷新推荐视频和轮播
            if (eventCenter.getEventCode() == 502) {
                // Code 502 reloads only today's videos and the carousel banner; categories,
                // teachers and adverts are left as they are.
                getRecommendVideData();
                getBannerData();
            }
        }
    }


    @Override
    public void initView() {
        // Order matters here: the banner adapter and the refresh listener come first, then the
        // cached categories and the two fixed lists, whose adapters mTAdapter and mTeacherAdapter
        // must exist before any refresh callback calls notifyDataSetChanged on them.
        mBannerAdapter = new StudyBannerAdapter();
        mBanner.setAdapter(mBannerAdapter);
        mBanner.setDelegate(mBannerAdapter.getItemClickDelegate());
        //最基本的设置，设置刷新监听和刷新数据
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh reruns the full load; the spinner is finished only when the
                // banner request ends, in endRefreshList.
                refreshData(true);
            }
        });
        //初始化
        initRecyclerView();
        //初始点击付费视频和推荐视频
        addViewPayVideo();
        addViewRecommentVideo();
    }

    public void initRecyclerView() {
        // Restores the last category list from cache so the tab adapter has data before the
        // network answers; when nothing is cached videoTypes stays empty.
        String videoResultBeanJson = DiskCache.getInstance(mContext).get("LiveTypes");
        if (null != videoResultBeanJson) {
            LiveTypes videoResultBeann = JSON.parseObject(videoResultBeanJson, LiveTypes.class);
            videoTypes.clear();
            videoTypes.addAll(videoResultBeann.getCourseTypes());
        }
        (mAdapterTab = new BaseAdapter<LiveTypes.VideoTypesBean, BaseViewHolder>(R.layout.item_video_type, videoTypes) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(@NonNull BaseViewHolder helper, LiveTypes.VideoTypesBean item) {
                helper.setText(R.id.tv_num, item.getOptionName());
                helper.addOnClickListener(R.id.ll_item_root);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // position indexes videoTypes directly because the adapter was built on that same
                // list.
                LiveTypes.VideoTypesBean videoTypesBean = videoTypes.get(position);
                go2PayVideoActivity(videoTypesBean);
            }
        });
        //禁用 RecyclerView 内部嵌套滑动效果
        rv_type_tab.setNestedScrollingEnabled(false);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        rv_type_tab.setLayoutManager(flowLayoutManager);
        rv_type_tab.setAdapter(mAdapterTab);
        // The flow-layout category list is kept but hidden; the sliding tab strip is shown
        // instead, and both routes open PayVideoActivity through go2PayVideoActivity.
        rv_type_tab.setVisibility(View.GONE);//默认改为viewPager平面
        stl_title.setVisibility(View.VISIBLE);//默认改为viewPager平面
        mAdapterTab.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        // Shows the last cached carousel immediately; the cached entry is written only by
        // getBannerData after a response with items.
        String videoResultBeanJson = DiskCache.getInstance(mContext).get("VideoBannerList");

        if (null != videoResultBeanJson) {
            VideoResultBean videoResultBeann = JSON.parseObject(videoResultBeanJson, VideoResultBean.class);
            mBanner.setData(videoResultBeann.getPageInfo().getList(), null);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_live_first;
    }

    @Override
    protected void lazyInitData() {
        // First real load of the page; the analytics point id is passed through as given.
        refreshData(true);
        APPUtil.buriedPoint("201503200", mActivity);
    }

    @OnClick({})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.fl_search://去搜索
                openActivity(SearchLiveActivity.class);
                break;
        }
    }

    /**
     * Issues five requests without waiting on each other; their answers can arrive in any order,
     * which is why setBannerData and the category sections are written to cope with partial data.
     * The isRefresh flag is not read here.
     */
    public void refreshData(boolean isRefresh) {
        initTypeTitle();
        getRecommendVideData();
        getRecommendFamousTeacherData();
        getAdvert();
        getBannerData();
    }

    private void getAdvert() {
        // Both advert lists are cleared on every successful answer, so adverts that are no longer
        // returned disappear from the banner.
        HttpUtils.getInstance().getAdvert("app-课程首页", new BaseObserver<List<AdvertResultBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<AdvertResultBean> advertResultBeans) {
                adImageList.clear();
                adBannerImageList.clear();
                if (advertResultBeans != null && !advertResultBeans.isEmpty()) {
                    // Only the first advert group is examined, and only when it has at least one
                    // entry; its type selects banner-only, mixed-banner or dialog handling.
                    if (advertResultBeans.get(0).getTadverts() != null && !advertResultBeans.get(0).getTadverts().isEmpty()) {
                        //广告
                        AdvertResultBean advertResultBean = advertResultBeans.get(0);
                        if (advertResultBean.getType() == 2) {
                            adImageList.addAll(advertResultBean.getTadverts());
                        } else if (advertResultBean.getType() == 4) {
                            adBannerImageList.addAll(advertResultBean.getTadverts());
                        } else if (advertResultBean.getType() == 1) {
                            //文字广告每天只弹一次
                            String day = DateUtil.currDay();
                            // The text-advert dialog is limited to once per day per user: the key
                            // combines the user id with a fixed suffix, and the stored value is
                            // the current day string.
                            Object cacheTime = DiskCache.getInstance(mContext).get(UserDataUtils.getInstance().getUserInfo().getId() + "showCourseTextAdDialogTime");
                            if(cacheTime != null && cacheTime.equals(day)){
                                // Returning here also skips the setBannerData call below, so after
                                // the cleared lists the banner is rebuilt by the next
                                // getBannerData answer instead.
                                return;
                            }
                            // The day is stored before the dialog is shown, so even a dismissed
                            // dialog counts as today's showing.
                            DiskCache.getInstance(mContext).put(UserDataUtils.getInstance().getUserInfo().getId() + "showCourseTextAdDialogTime",day);
                            //最新的一条广告数据
                            AdvertResultBean.TadvertsBean tadvertsBean0 = advertResultBean.getTadverts().get(0);

                            // Only the first advert entry is used; its title and introduce fill
                            // the dialog, and only the positive button starts the advert.
                            MaterialDialog v = APPUtil.getConfirmDialog(mActivity, tadvertsBean0.getTitle(), tadvertsBean0.getIntroduce(), new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    if (which.equals(DialogAction.POSITIVE)) {
                                        APPUtil.advertStart(tadvertsBean0);
                                    }
                                }
                            });
                            v.show();
                        }
                    }
                }
                // Rebuilds the banner from whatever advert and carousel data is present at this
                // moment.
                setBannerData();
            }
        });
    }

    private void getBannerData() {
        ReqBodyVideoCourse requestBody = new ReqBodyVideoCourse();
        // Asks for the first page of up to ten carousel videos, flagged as carousel and with
        // isRecommend set to "2".
        requestBody.isCarousel = 1;
        requestBody.isRecommend = "2";
        HttpUtils.getInstance().queryVideoListNoLogin(1, 10, requestBody, new BaseObserver<VideoResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(VideoResultBean videoResultBean) {
                // Only a response with at least one video replaces and caches the list; otherwise
                // the previous carousel is kept, but the banner is still rebuilt below.
                if (videoResultBean != null && videoResultBean.getPageInfo() != null && !videoResultBean.getPageInfo().getList().isEmpty()) {
                    DiskCache.getInstance(mContext).put("VideoBannerList", JSON.toJSONString(videoResultBean));
                    bannerImageList.clear();
                    bannerImageList.addAll(videoResultBean.getPageInfo().getList());
                }
                setBannerData();
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                // The refresh indicator is tied to this request alone, whether it succeeds or
                // fails.
                endRefreshList();
            }
        });
    }

    /**
     * Picks the banner content: type-2 adverts win outright; otherwise type-4 adverts and carousel
     * videos are merged, in that order. With two adverts and three videos the banner gets five
     * items and auto-plays; with one item in total auto-play is turned off; with none the banner
     * is hidden and emptied.
     */
    private void setBannerData() {
        if (mBanner == null) {
            return;
        }
        if (!adImageList.isEmpty()) {
            mBanner.setVisibility(View.VISIBLE);
            mBanner.setAutoPlayAble(false);
            mBanner.setData(adImageList, null);
        } else {
            List<Object> alllList = new ArrayList<>();
            alllList.addAll(adBannerImageList);
            alllList.addAll(bannerImageList);
            if (alllList.isEmpty()) {
                //空内容数据时
                mBanner.setVisibility(View.GONE);
                mBanner.setAutoPlayAble(false);
                mBanner.setData(null, ImageView.ScaleType.CENTER_INSIDE, R.color.gray_dark, R.color.gray_dark);
            } else {
                mBanner.setVisibility(View.VISIBLE);
                mBanner.setAutoPlayAble(alllList.size() != 1);
                mBanner.setData(alllList, null);
            }
        }
    }

    /**
     * Rebuilds the sliding tabs from videoTypes; called from the category callback after
     * videoTypes has been replaced.
     */
    private void initTab() {
        mTilte.clear();
        for (LiveTypes.VideoTypesBean item : videoTypes) {
            mTilte.add(item.getOptionName());
        }

        final ArrayList<TabEntity> mTabEntityies = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            mTabEntityies.add(new TabEntity(mTilte.get(i), 0, 0));
        }
        NullPagerAdapter viewPagerAdapter = new NullPagerAdapter(getChildFragmentManager(), mTilte);
        // The pager only carries tab positions for the strip; swiping is disabled so moving
        // between categories happens through tab taps that open PayVideoActivity.
        bvp_line.setCanScroll(false);//设置不可滚动
        bvp_line.setAdapter(viewPagerAdapter);
        // The offscreen limit equals the number of tabs, so every page of the NullPagerAdapter is
        // kept alive.
        bvp_line.setOffscreenPageLimit(mTilte.size());
        viewPagerAdapter.notifyDataSetChanged();

        String[] titlearry = new String[mTilte.size()];
        for (int i = 0; i < mTilte.size(); i++) {
            titlearry[i] = mTilte.get(i);
        }

        // A tab position indexes videoTypes because the titles were built from it in the same
        // order.
        stl_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                LiveTypes.VideoTypesBean videoTypesBean = videoTypes.get(position);
                go2PayVideoActivity(videoTypesBean);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Titles are passed explicitly to setViewPager as an array built from mTilte; the first
        // tab is selected only when at least one title exists.
        stl_title.setViewPager(bvp_line, titlearry);
        if (titlearry.length > 0) {
            stl_title.setCurrentTab(0);
        }
    }

    /**
     * The activity is opened 150 milliseconds later through the application handler, and the bean
     * is captured so the option name and id are read when the delay ends.
     */
    private void go2PayVideoActivity(LiveTypes.VideoTypesBean videoTypesBean) {
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PayVideoActivity.newInstance(mContext, videoTypesBean.getOptionName(), String.valueOf(videoTypesBean.getId()));
            }
        }, 150);
    }

    private void endRefreshList() {
        // The refresh view may be unbound when a late network callback arrives, so a null layout
        // is skipped.
        if (refresh == null) return;
        refresh.finishRefresh(true);
        refresh.finishLoadMore(true);
    }

    protected void initTypeTitle() {
        HttpUtils.getInstance().query_condition(new BaseObserver<LiveTypes>(mActivity) {
            @Override
            protected void onHandleSuccess(LiveTypes videoResultBean) {
                // An empty or missing category list keeps the current tabs and sections untouched
                // and issues no per-category requests.
                if (videoResultBean == null || videoResultBean.getCourseTypes() == null || videoResultBean.getCourseTypes().isEmpty()) {
                    return;
                }
                videoTypes.clear();
                videoTypes.addAll(videoResultBean.getCourseTypes());
                // The tab adapter, the sliding tabs and the cache are updated from the new list
                // before any section is requested.
                mAdapterTab.notifyDataSetChanged();
                initTab();

                //缓存当前获取类型
                DiskCache.getInstance(mContext).put("LiveTypes", JSON.toJSONString(videoResultBean));
                //清空容器
                for (View item : typeViewList.values()) {
                    if (item != null) {
                        ll_root.removeView(item);
                    }
                }
                typeViewList.clear();
                // Incremented before the new requests go out, so callbacks captured with an older
                // value are all dropped.
                typeRound++;

                // One request per category; the sections are added only when the last of them has
                // answered.
                for (LiveTypes.VideoTypesBean item : videoTypes) {
                    getVideoTypesData(item);
                }
            }
        });
    }

    /**
     * 根据类型id。请求类型的精选推荐数据
     */
    protected void getVideoTypesData(LiveTypes.VideoTypesBean videoType) {
        // The category id is converted to text; an empty id switches the request to a list sorted
        // by pv ascending and restricted by isCharge instead of filtering by type.
        String courseTypeId = String.valueOf(videoType.getId());
        ReqBodyVideoCourse requestBody = new ReqBodyVideoCourse();
        //不传类型id，表示为推荐视频，将设置排序字段
        if (TextUtils.isEmpty(courseTypeId)) {
            requestBody.isCharge = 1;
            requestBody.sortColumn = "pv";
            requestBody.sortTag = "asc";
        } else {
            requestBody.type = courseTypeId;
        }
        // Captures the generation this request belongs to, for comparison in each callback.
        final int round = typeRound;
        // Requests the first page with up to four videos per category.
        HttpUtils.getInstance().queryVideoList(1, 4, requestBody, new BaseObserver<VideoResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(VideoResultBean videoResultBean) {
                // Answers to an earlier type list are dropped; they would count toward this one.
                if (round == typeRound) {
                    addVideoTypesView(videoType, videoResultBean == null ? null : videoResultBean.getPageInfo());
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }

            // A failed answer counts as an empty type, so the other sections are still shown.
            @Override
            protected void onSuccessError(BaseEntity<VideoResultBean> t) {
                super.onSuccessError(t);
                if (round == typeRound) {
                    addVideoTypesView(videoType, null);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (round == typeRound) {
                    addVideoTypesView(videoType, null);
                }
            }
        });
    }

    /**
     * Records the answer for one category and, when every category in videoTypes has an entry,
     * appends all sections in order. A category with no videos is stored as null so it still
     * counts but adds no view.
     */
    private void addVideoTypesView(LiveTypes.VideoTypesBean videoTypesItem, VideoCourseListBean videoCourseListBean) {
        final String title = videoTypesItem.getOptionName();
        final String type = String.valueOf(videoTypesItem.getId());
        // A null page or list is treated the same as an empty list.
        final List<VideoCourseInfo> tList = videoCourseListBean == null || videoCourseListBean.getList() == null
                ? new ArrayList<VideoCourseInfo>() : videoCourseListBean.getList();
        if (tList.isEmpty()) {
            typeViewList.put(title, null);
            // Example: with three categories, if the empty one answers last, its null entry brings
            // the map to three and triggers the final append here.
            if (videoTypes.size() == typeViewList.size()) {
                addRecyclerView();
            }
            return;
        }
        // Each section gets its own header with the category name and an 'all' link that opens
        // PayVideoActivity for that category's name and id.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.view_recommend_vide_title, null);
        ((TextView) headView.findViewById(R.id.tv_title)).setText(title);
        TextView tvMore = headView.findViewById(R.id.tv_all);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tList.isEmpty()) {
                    PayVideoActivity.newInstance(mContext, title, type);
                }
            }
        });
        // Tapping a video opens the player with that item; the header occupies the adapter's first
        // row.
        BaseAdapter mAdapter = new VideoHomeShowAdapter(tList);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                VideoCourseInfo item = (VideoCourseInfo) adapter.getItem(position);
                go2PlayVide(item);
            }
        });
        mAdapter.addHeaderView(headView);

        // A new two-column grid is built per section and is attached to ll_root only in
        // addRecyclerView.
        RecyclerView recyclerView = createRecyclerView();
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        typeViewList.put(title, recyclerView);
        // Example: with categories A, B and C answering in the order C, A, B, the map reaches
        // three entries only after B, and addRecyclerView then adds A, B, C in videoTypes order.
        if (videoTypes.size() == typeViewList.size()) {//当所有条件添加才进行全部排序添加
            addRecyclerView();
        }
    }

    /**
     * 获取今日推荐视频，注意不是轮播中的推荐字段
     */
    public void getRecommendVideData() {
        // Asks for the three newest videos, sorted by create_time descending, with isCharge set to
        // 1.
        ReqBodyVideoCourse requestBody = new ReqBodyVideoCourse();
        //是否获取需要付费的视频
        requestBody.isCharge = 1;
        requestBody.sortColumn = "create_time";
        requestBody.sortTag = "desc";
        HttpUtils.getInstance().queryVideoList(1, 3, requestBody, new BaseObserver<VideoResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(VideoResultBean videoResultBean) {
                // An empty or missing page keeps the list already shown, whether from cache or
                // from an earlier answer.
                if (videoResultBean == null || videoResultBean.getPageInfo() == null || videoResultBean.getPageInfo().getList().isEmpty()) {
                    return;
                }
                VideoCourseListBean videoCourseListBean = videoResultBean.getPageInfo();
                // The list is cut to at most three entries even if the server returns more: five
                // results give the first three.
                if (videoCourseListBean.getList().size() > 3) {
                    tVideoList.clear();
                    tVideoList.addAll(videoCourseListBean.getList().subList(0, 3));
                } else {
                    tVideoList.clear();
                    tVideoList.addAll(videoCourseListBean.getList());
                }
                // mTAdapter is created in addViewPayVideo during initView, so this callback relies
                // on initView having run first.
                mTAdapter.notifyDataSetChanged();
                //缓存当前获取类型
                DiskCache.getInstance(mContext).put("VideoResultBean", JSON.toJSONString(videoResultBean));
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    public void getRecommendFamousTeacherData() {
        ReqBodyVideoCourse requestBody = new ReqBodyVideoCourse();
        // Asks for the first page of up to three teachers with isRecommend set to "2".
        requestBody.isRecommend = "2";
        HttpUtils.getInstance().queryFamousTeacherList(1, 3, requestBody, new BaseObserver<VideoResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(VideoResultBean videoResultBean) {
                // An empty or missing teacher list keeps the current grid as it is.
                if (videoResultBean == null || videoResultBean.getExperts() == null || videoResultBean.getExperts().isEmpty()) {
                    return;
                }
                List<FamousTeacherInfo> famousTeacherInfoList = videoResultBean.getExperts();
                // At most three teachers are kept, which fills exactly one row of the three-column
                // grid.
                if (famousTeacherInfoList.size() > 3) {
                    mFamousTeacherList.clear();
                    mFamousTeacherList.addAll(famousTeacherInfoList.subList(0, 3));
                } else {
                    mFamousTeacherList.clear();
                    mFamousTeacherList.addAll(famousTeacherInfoList);
                }
                mTeacherAdapter.notifyDataSetChanged();
                //缓存当前获取类型
                DiskCache.getInstance(mContext).put("FamousTeacherResultBean", JSON.toJSONString(videoResultBean));
            }
        });
    }

    /**
     * Sets up the fixed 'today' list on rv_type_one, filled first from the cached response if
     * there is one.
     */
    private void addViewPayVideo() {
        String videoResultBeanJson = DiskCache.getInstance(mContext).get("VideoResultBean");
        if (null != videoResultBeanJson) {
            VideoResultBean videoResultBeann = JSON.parseObject(videoResultBeanJson, VideoResultBean.class);
            tVideoList.clear();
            // The cached list is restored as stored, without the three-item cut applied by
            // getRecommendVideData.
            tVideoList.addAll(videoResultBeann.getPageInfo().getList());
        }
        View headView = LayoutInflater.from(mContext).inflate(R.layout.view_recommend_vide_title, null);
        ((TextView) headView.findViewById(R.id.tv_title)).setText("今日推荐");
        TextView tvMore = headView.findViewById(R.id.tv_all);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 'all' link does nothing while the list is empty; otherwise it opens
                // PayVideoActivity with the same title and a null category id.
                if (!tVideoList.isEmpty()) {
                    PayVideoActivity.newInstance(mContext, "今日推荐", null);
                }
            }
        });
        mTAdapter = new PayVideoAdapter(R.layout.item_study_video_pay, tVideoList);
        mTAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapters, @NonNull View view, int position) {
                VideoCourseInfo item = (VideoCourseInfo) adapters.getItem(position);
                go2PlayVide(item);
            }
        });

        mTAdapter.addHeaderView(headView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        rv_type_one.setLayoutManager(layoutManager);
        rv_type_one.setBackgroundColor(APPUtil.getColor(mContext, R.color.white));
        //禁用 RecyclerView 内部嵌套滑动效果
        rv_type_one.setNestedScrollingEnabled(false);

        // Adds a thin divider between rows in a gray background colour.
        rv_type_one.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        rv_type_one.setAdapter(mTAdapter);
        mTAdapter.notifyDataSetChanged();
    }

    private void addViewRecommentVideo() {
        // Same restore-and-trim as the network path: a cached list of five teachers shows the
        // first three.
        String json = DiskCache.getInstance(mContext).get("FamousTeacherResultBean");
        if (null != json) {
            VideoResultBean videoResultBeann = JSON.parseObject(json, VideoResultBean.class);
            List<FamousTeacherInfo> famousTeacherInfoList = videoResultBeann.getExperts();
            if (famousTeacherInfoList.size() > 3) {
                mFamousTeacherList.clear();
                mFamousTeacherList.addAll(famousTeacherInfoList.subList(0, 3));
            } else {
                mFamousTeacherList.clear();
                mFamousTeacherList.addAll(famousTeacherInfoList);
            }
        }

        View headView = LayoutInflater.from(mContext).inflate(R.layout.view_recommend_vide_title, null);
        ((TextView) headView.findViewById(R.id.tv_title)).setText("推荐名师");
        TextView tvMore = headView.findViewById(R.id.tv_all);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(SearchFamousTeacherActivity.class);
            }
        });
        (mTeacherAdapter = new BaseAdapter<FamousTeacherInfo, BaseViewHolder>(R.layout.item_study_video_recomment, mFamousTeacherList) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(@NonNull BaseViewHolder helper, FamousTeacherInfo item) {
                ImageView iv_thumb = helper.getView(R.id.iv_thumb);
                if (!TextUtils.isEmpty(item.getPic())) {
                    APPUtil.onLoadUrlImage(mContext, iv_thumb, item.getPic());
                }
                helper.setText(R.id.tv_author, TextUtils.isEmpty(item.getName()) ? "佚名" : item.getName());
                helper.setText(R.id.tv_content, TextUtils.isEmpty(item.getTitle()) ? "未知" : item.getTitle());
                helper.setText(R.id.tv_all_video, item.getCourseCount() + "个视频");
                helper.addOnClickListener(R.id.item_study_root);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapters, @NonNull View view, int position) {
                // Page type 0 is passed to the detail screen with the tapped teacher.
                int pageType = 0;//跳转专家视频
                FamousTeacherInfo item = (FamousTeacherInfo) adapters.getItem(position);
                FamousTeachDetailActivity.opan(mActivity, pageType, item);
            }
        });

        mTeacherAdapter.addHeaderView(headView);
        // Three columns, so the at most three teachers sit in one row under the header.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv_type_two.setLayoutManager(layoutManager);
        rv_type_two.setBackgroundColor(APPUtil.getColor(mContext, R.color.white));
        //禁用 RecyclerView 内部嵌套滑动效果
        rv_type_two.setNestedScrollingEnabled(false);
        rv_type_two.setAdapter(mTeacherAdapter);
        mTeacherAdapter.notifyDataSetChanged();
    }

    private void go2PlayVide(VideoCourseInfo item) {
        // A null item, for example from a position with no data, is ignored.
        if (item == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The whole item is passed to LiveStudyActivity as a Parcelable under the key
        // VideoListBean.
        bundle.putParcelable("VideoListBean", item);
        openActivity(LiveStudyActivity.class, bundle);
    }


    /**
     * Appends the finished sections in videoTypes order rather than in arrival order; null entries
     * from empty categories are skipped.
     */
    private void addRecyclerView() {
        for (int i = 0; i < videoTypes.size(); i++) {
            String optionName = videoTypes.get(i).getOptionName();
            View v = typeViewList.get(optionName);
            if (v != null) {
                ll_root.addView(v);
            }
        }
    }

    private RecyclerView createRecyclerView() {
        RecyclerView recyclerView = new RecyclerView(mContext);
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so each section spans the
        // parent's width and grows with its rows.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -2);
        recyclerView.setLayoutParams(params);//设置宽度满屏

        // Two columns with nested scrolling off, so the four requested videos of a category appear
        // as two rows that scroll with the page.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setBackgroundColor(APPUtil.getColor(mContext, R.color.white));
        //禁用 RecyclerView 内部嵌套滑动效果
        recyclerView.setNestedScrollingEnabled(false);
        return recyclerView;
    }
}
