/*
 * Builds a course home screen: a top advert carousel, a grid of course types, a list of the newest
 * courses, a row of recommended teachers, and one section per course type appended to a vertical
 * layout. initView must run first because it binds the views and creates the type, newest-course
 * and teacher adapters that the network callbacks later notify. Each list is first filled from
 * DiskCache, and network answers then overwrite that cache. refreshAll runs on the first lazy load
 * and on pull to refresh, and fires independent requests whose answers may arrive in any order.
 * Per-type sections are collected in sectionViews and attached only once every type has answered,
 * with sectionRound discarding answers from an earlier round.
 */
package app.popup2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.patients.widget.EmptyRvAdapter;
import com.lanvilix.zhenlian.module.study.activity.FamousTeachDetailActivity;
import com.lanvilix.zhenlian.module.study.activity.PayVideoActivity;
import com.lanvilix.zhenlian.module.study.activity.SearchFamousTeacherActivity;
import com.lanvilix.zhenlian.module.study.adapter.VideoHomeOemAdapter;
import com.lanvilix.zhenlian.module.study.adapter.VideoHomeShowAdapter;
import com.lanvilix.zhenlian.module.study.adapter.VideoTypeAdapter;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.FamousTeacherInfo;
import com.lanvilix.zhenlian.module.study.bean.LiveTypes;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoCourse;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseListBean;
import com.lanvilix.zhenlian.module.study.bean.VideoResultBean;
import com.lanvilix.zhenlian.rvhelper.GridManager;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.bingoogolapple.bgabanner.transformer.TransitionEffect;

import app.util2.AppUtils2;
import app.util2.DateUtils2;
import app.util2.JsonUtils;
import app.util2.MoneyFormatter;
import app.util2.PageTracker;

import app.dialog2.TitlePagerAdapter;

import app.session.UserManager;

import app.study.LiveBannerLoader;

import com.lanvilix.zhenlian.base.BaseFragment;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;

import app.api.ApiRepository;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 描述：直播-首页
 */
public class LiveFirstFragment extends BaseFragment {
    public RecyclerView typeRecycler,todayRecycler,teacherRecycler;
    public SlidingTabLayout tabLayout;
    public BaseViewPager viewPager;
    public BaseAdapter typeAdapter, todayAdapter, teacherAdapter;
    public BGABanner recommendBanner, banner,mainBanner;
    public CardView bannerCard;
    private List<String> tabTitles = new ArrayList<>();
    public SmartRefreshLayout refreshLayout;
    public LiveBannerLoader bannerAdapter;
    /**
     * Page name sent to loadAdverts to select the adverts for this screen.
     */
    private static final String LIVE_BANNER_PAGE_NAME = "app-课程首页";

    /**
     * Filled when the first advert result has type 2; when non-empty these adverts alone fill the
     * banner, as updateBanner shows.
     */
    public List<Object> topAdverts = new ArrayList<>();
    /**
     * Filled for type 4 adverts; shown together with fallbackAdverts only when topAdverts is
     * empty.
     */
    public List<Object> cardAdverts = new ArrayList<>();
    /**
     * Appended after cardAdverts in the combined list that updateBanner builds.
     */
    public List<Object> fallbackAdverts = new ArrayList<>();

    /**
     * Course types in display order, shared by the type grid, the tabs and the per-type sections;
     * both section ordering and the completion count in addTypeSectionView use this list.
     */
    public List<LiveTypes.VideoTypesBean> typeList = new ArrayList<>();

    /**
     * Backing list of todayAdapter; it is cleared and refilled in place so the adapter keeps
     * pointing at the same list.
     */
    public List<VideoCourseInfo> todayVideos = new ArrayList<> ();
    /**
     * Backing list of teacherAdapter, refilled in place for the same reason as todayVideos.
     */
    public List<FamousTeacherInfo> teachers = new ArrayList<>();

    /**
     * Per-type section views keyed by type option name; a null value marks a type that answered
     * with no courses, so the map size still counts that type as answered.
     */
    public Map<String, View> sectionViews = new HashMap<>();
    public LinearLayout rootLayout;
    /**
     * Generation counter bumped by applyTypes; each per-type request captures it and drops its
     * answer if it has changed in the meantime.
     */
    private int sectionRound;


    /**
     * Looks up every view from mView; it must run before any other method touches these fields,
     * which is why initView calls it first.
     */
    public void bindViews() {
        refreshLayout = mView.findViewById(R.id.refresh);
        rootLayout = mView.findViewById(R.id.ll_root);
        recommendBanner = mView.findViewById(R.id.recommed_banner);
        banner = mView.findViewById(R.id.banner);
        bannerCard = mView.findViewById(R.id.cv_banner);
        typeRecycler = mView.findViewById(R.id.rv_type_tab);
        todayRecycler = mView.findViewById(R.id.rv_type_one);
        teacherRecycler = mView.findViewById(R.id.rv_type_two);

        teacherRecycler = mView.findViewById(R.id.rv_type_two);
        tabLayout = mView.findViewById(R.id.stl_title);
        viewPager = (BaseViewPager) mView.findViewById(R.id.bvp_line);
    }

    /**
     * Creates the fragment and stores func in its arguments under the key "function".
     */
    public static LiveFirstFragment newInstance(int func) {
        LiveFirstFragment fragment = new LiveFirstFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", func);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateBannerPlayback(false);
    }

    // Only starts auto play while the fragment is resumed and visible
    private void updateBannerPlayback(boolean shouldPlay) {
        // Only a start request is checked; stopping is never blocked, and the null check covers
        // calls made before initView assigned mainBanner.
        if (shouldPlay && (!isResumed() || !isVisible())) {
            return;
        }
        if (mainBanner != null) {
            if (shouldPlay) {
                mainBanner.startAutoPlay();
            } else {
                mainBanner.stopAutoPlay();
            }
        }
    }

    @Override
    public void umengPageStart() {
        PageTracker.onPageStart(mContext, "ModuleStudy");
        updateBannerPlayback(true);
    }

    @Override
    public void umengPageEnd() {
        PageTracker.onPageEnd(mContext, "ModuleStudy");
        updateBannerPlayback(false);
    }

    /**
     * Routes visibility changes to the page start and end hooks, so hiding the fragment also
     * pauses the banner.
     */
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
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
        if (eventCenter == null) return;

        if (hasFetchData) {
            switch (eventCenter.getEventCode()) {
                case 502:
                    requestLatestVideos();
                    loadPlaceholder();
                    break;
            }
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_live_first;
    }

    @Override
    public void initView() {
        bindViews();

        typeRecycler.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.GONE);

        bannerCard.setVisibility(View.VISIBLE);
        banner.setVisibility(View.VISIBLE);
        recommendBanner.setVisibility(View.GONE);

        // mainBanner is the one banner that later code drives; initData, updateBanner and
        // updateBannerPlayback all go through it.
        mainBanner=banner;
        mainBanner.setTransitionEffect(TransitionEffect.Cube);
        bannerAdapter=new LiveBannerLoader();
        mainBanner.setAdapter(bannerAdapter);
        // The same loader supplies both the item binding and the click delegate.
        mainBanner.setDelegate(bannerAdapter.getClickListener());

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull to refresh reruns every request; finishBannerRefresh ends the spinner
                // once the advert request ends.
                refreshAll(true);
            }
        });

        loadTypesFromCache();
        loadTodayVideos();
        loadTeachers();
    }

    /**
     * Fills typeList from the "LiveTypes" cache that applyTypes writes, then creates typeAdapter
     * on that same list in a four-column grid. The adapter is created even without a cache because
     * applyTypes later notifies it unconditionally.
     */
    public void loadTypesFromCache() {
        final String cache = DiskCache.getInstance(mContext).get("LiveTypes");
        if (!TextUtils.isEmpty(cache)) {
            LiveTypes tLiveTypes = JsonUtils.fromJson(cache, LiveTypes.class);
            typeList.clear();
            typeList.addAll(tLiveTypes.getCourseTypes());
        }

        typeAdapter = new VideoTypeAdapter(typeList);
        typeRecycler.setNestedScrollingEnabled(false);
        typeRecycler.setLayoutManager(new GridManager(mContext,4));
        typeRecycler.setAdapter(typeAdapter);
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        String bannerJson = DiskCache.getInstance(mContext).get("VideoBannerList");
        if (!MoneyFormatter.isEmpty(bannerJson)) {
            final VideoResultBean tVideoList = JsonUtils.fromJson(bannerJson, VideoResultBean.class);
            mainBanner.setData(tVideoList.getPageInfo().getList(), null);
        }
    }

    @Override
    protected void lazyInitData() {
        refreshAll(true);

        AppUtils2.submitCode("201503200", mActivity);
    }

    /**
     * Fires the type, newest-course, teacher, advert and carousel-course requests independently;
     * because answers may arrive in any order, each callback updates only its own part of the
     * screen.
     */
    public void refreshAll(boolean refreshTypeList) {
        requestTypes();
        requestLatestVideos();
        requestTeachers();
        requestAdverts();
        loadPlaceholder();
    }

    private void requestAdverts() {
        ApiRepository.getInstance().loadAdverts(LIVE_BANNER_PAGE_NAME, new ApiObserver<List<AdvertResultBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<AdvertResultBean> rootList) {
                // Both lists are cleared first, so an empty answer also empties the banner through
                // updateBanner.
                topAdverts.clear();
                cardAdverts.clear();
                // Only the first result is examined, and its type chooses the target: 2 fills the
                // top banner, 4 the card banner, and 1 shows a text dialog. Any other type leaves
                // both lists empty.
                if (rootList == null || rootList.isEmpty() || rootList.get(0).getTadverts() == null || rootList.get(0).getTadverts().isEmpty())
                {
                    //返回一个空
                } else {
                    AdvertResultBean advertResultBean = rootList.get(0);
                    if (advertResultBean.getType()==2) {
                        topAdverts.addAll(advertResultBean.getTadverts());
                    }else if (advertResultBean.getType()==4) {
                        cardAdverts.addAll(advertResultBean.getTadverts());
                    }else if (advertResultBean.getType()==1) {

                        // The text advert dialog is shown at most once a day per user
                        final String currDay = DateUtils2.getCurrentDate();
                        // The key joins the user id with a fixed suffix, and the stored value is
                        // the current date. If it equals today, the method returns early, which
                        // also skips the updateBanner call at the end. The date is written before
                        // the dialog shows, so a second answer on the same day finds it already
                        // set.
                        String showAdDialogTime = DiskCache.getInstance(mContext).get(
                                UserManager.getInstance().getUserInfo().getId() + "showCourseTextAdDialogTime");
                        if (currDay.equals(showAdDialogTime)) {
                            return;
                        }
                        DiskCache.getInstance(mContext).put(
                                UserManager.getInstance().getUserInfo().getId() + "showCourseTextAdDialogTime",
                                currDay);

                        // Only the first advert of this type is shown; choosing the positive
                        // button passes it to AppUtils2.handleAdvertClick.
                        final AdvertResultBean.TadvertsBean tadvertsBean=advertResultBean.getTadverts().get(0);
                        MaterialDialog dialog=AppUtils2.buildDialog(mActivity, tadvertsBean.getTitle(), tadvertsBean.getIntroduce(), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (which.equals(DialogAction.POSITIVE)) {
                                    AppUtils2.handleAdvertClick(tadvertsBean);
                                }
                            }
                        });
                        dialog.show();
                    }
                }
                updateBanner();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                finishBannerRefresh();
            }
        });
    }

    private void loadPlaceholder() {
        // Requests page 1 with 10 courses, filtered by isCarousel 1 and isRecommend "2";
        // VideoBannerCallback receives this fragment and handles the answer.
        ReqBodyVideoCourse reqBody = new ReqBodyVideoCourse();
        reqBody.isCarousel = 1;
        reqBody.isRecommend = "2";
        ApiRepository.getInstance().loadVideoCourseList(1, 10, reqBody, new VideoBannerCallback(this, mActivity));
    }


    /**
     * Chooses banner content by priority. Top adverts win and are shown without auto play.
     * Otherwise card adverts followed by fallbackAdverts are combined: an empty result hides the
     * banner and clears it with gray placeholders, a single item is shown still, and two or more
     * items auto play. For example, 0 top, 1 card and 1 fallback advert give a combined size of 2,
     * so auto play is on.
     */
    void updateBanner() {
        if (!topAdverts.isEmpty()) {
            mainBanner.setVisibility(View.VISIBLE);
            mainBanner.setAutoPlayAble(false);
            mainBanner.setData(topAdverts, null);
        } else {
            List<Object> combined = new ArrayList<>();
            combined.addAll(cardAdverts);
            combined.addAll(fallbackAdverts);
            if (combined.isEmpty()) {
                mainBanner.setVisibility(View.GONE);
                mainBanner.setAutoPlayAble(false);
                mainBanner.setData(null, ImageView.ScaleType.CENTER_INSIDE, R.color.gray_dark, R.color.gray_dark);
            } else {
                mainBanner.setVisibility(View.VISIBLE);
                mainBanner.setAutoPlayAble(combined.size() != 1);
                mainBanner.setData(combined, null);
            }
        }
    }

    /**
     * Rebuilds the tab titles from typeList and binds them to a pager that cannot be swiped; the
     * offscreen limit equals the tab count, so every page stays alive.
     */
    private void setupTabs() {
        tabTitles.clear();

        for (LiveTypes.VideoTypesBean videoType : typeList) {
            tabTitles.add(videoType.getOptionName());
        }

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            tabEntities.add(new TabEntity(tabTitles.get(i), 0, 0));
        }

        TitlePagerAdapter pagerAdapter = new TitlePagerAdapter(getChildFragmentManager(), tabTitles);
        viewPager.setCanScroll(false);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(tabTitles.size());
        pagerAdapter.notifyDataSetChanged();

        String[] stringTemp = new String[tabTitles.size()];
        for (int i = 0; i < tabTitles.size(); i++) {
            stringTemp[i] = tabTitles.get(i);
        }
        // Selecting a tab opens the course list of that type; the position indexes typeList
        // directly, which matches because the titles were built from typeList in the same order.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                LiveTypes.VideoTypesBean videoTypesBean = typeList.get(position);
                openVideoType(videoTypesBean);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Binding happens only when there is at least one title, so an empty type list leaves the
        // tab strip unbound.
        if (stringTemp.length > 0) {
            tabLayout.setViewPager(viewPager, stringTemp);
            tabLayout.setCurrentTab(0);
        }
    }

    private void openVideoType(LiveTypes.VideoTypesBean videoTypesBean) {
        // Launches PayVideoActivity with the type name and id after a 150 ms delay on the
        // application handler, not at once.
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PayVideoActivity.launch(mContext, videoTypesBean.getOptionName(), String.valueOf(videoTypesBean.getId()));
            }
        }, 150);
    }

    void finishBannerRefresh() {
        // The null check covers a call made before bindViews; the argument 1 is the finish delay
        // in milliseconds that SmartRefreshLayout waits.
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    /**
     * 所有视频类型
     */
    public void requestTypes() {
        // A null or empty answer is applied as an empty list with no root, which clears the grid,
        // the sections and the "LiveTypes" cache.
        ApiRepository.getInstance().getLiveTypes (new ApiObserver<LiveTypes>(mActivity) {
            @Override
            public void onHandleSuccess(LiveTypes liveTypes) {
                if (liveTypes == null || liveTypes.getCourseTypes() == null || liveTypes.getCourseTypes().isEmpty()) {
                    applyTypes(new ArrayList<>(), null);
                    return;
                }
                applyTypes(liveTypes.getCourseTypes(), liveTypes);
            }
        });
    }

    /**
     * Needs typeAdapter from loadTypesFromCache. It replaces typeList, refreshes the grid and
     * tabs, and writes or removes the type cache. Then it detaches every earlier section, clears
     * sectionViews and bumps sectionRound before requesting each type, so old and new sections
     * never mix. For example, round 3 answers still in flight after a refresh see sectionRound 4
     * and are dropped.
     */
    public void applyTypes(List<LiveTypes.VideoTypesBean> showList, LiveTypes rootBean) {
        typeList.clear();
        typeList.addAll(showList);
        typeAdapter.notifyDataSetChanged();

        setupTabs();

        if (rootBean != null) {
            DiskCache.getInstance(mContext).put("LiveTypes",
                    JsonUtils.toJson(rootBean));
        } else {
            DiskCache.getInstance(mContext).remove("LiveTypes");
        }

        for (View view : sectionViews.values()) {
            if (view != null) {
                rootLayout.removeView(view);
            }
        }
        sectionViews.clear();
        sectionRound++;

        for (LiveTypes.VideoTypesBean typeBean : typeList) {
            requestTypeVideos(typeBean);
        }
    }


    /**
     * Requests page 1 with up to 4 courses of one type and passes the page to addTypeSectionView.
     */
    public void requestTypeVideos(final LiveTypes.VideoTypesBean typeBean) {
        final String type = String.valueOf(typeBean.getId());
        ReqBodyVideoCourse reqBody = new ReqBodyVideoCourse();
        //全部，tag传空
        if (TextUtils.isEmpty(type)) {
            reqBody.isCharge = 1;
            reqBody.sortColumn = "pv";
            reqBody.sortTag = "asc";
        } else {
            reqBody.type = type;
        }

        // Captured when the request is made and compared in every callback, so only the latest
        // round can add sections.
        final int round = sectionRound;
        ApiRepository.getInstance().loadVideoCoursePage(1, 4, reqBody, new ApiObserver<VideoResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(VideoResultBean videoList) {
                if (round != sectionRound) {
                    return;
                }
                // A null answer becomes a null page, which addTypeSectionView treats as an empty
                // type.
                addTypeSectionView(typeBean, videoList == null ? null : videoList.getPageInfo());
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }

            // A failed answer counts as an empty type, so the other sections are still shown.
            // onEndNetwork cannot do this: it runs before onHandleSuccess.
            @Override
            public void onSuccessError(BaseEntity<VideoResultBean> value) {
                super.onSuccessError(value);
                if (round == sectionRound) {
                    addTypeSectionView(typeBean, null);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (round == sectionRound) {
                    addTypeSectionView(typeBean, null);
                }
            }
        });
    }

    /**
     * Records one type's answer. An empty or missing list stores a null placeholder under the
     * title; otherwise it builds a titled header with an "all" link and a two-column recycler of
     * the courses. Either way the map grows by one entry.
     */
    private void addTypeSectionView(LiveTypes.VideoTypesBean typeBean, VideoCourseListBean pageInfo) {
        final String title = typeBean.getOptionName();
        final String type = String.valueOf(typeBean.getId());
        final List<VideoCourseInfo> tList = pageInfo == null || pageInfo.getList() == null
                ? new ArrayList<VideoCourseInfo>() : pageInfo.getList();
        if (tList.isEmpty()) {
            sectionViews.put(title, null);
            if (typeList.size() == sectionViews.size()) {
                addSectionsInOrder();
            }
            return;
        }
        // Inflated without a parent; it becomes the adapter's header, above the course items.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.view_recommend_vide_title, null);
        TextView titleView = headerView.findViewById(R.id.tv_title);
        titleView.setText(title);

        TextView allView = headerView.findViewById(R.id.tv_all);
        allView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tList.isEmpty()) {
                    // Opens the full course list for this type by its name and id.
                    PayVideoActivity.launch(mContext, title, type);
                }
            }
        });

        VideoHomeShowAdapter homeShowAdapter = new VideoHomeShowAdapter(tList);
        final BaseAdapter typeAdapter = new VideoHomeOemAdapter(tList);
        typeAdapter.addHeaderView(headerView);

        RecyclerView resultRecycler = createVideoRecycler();
        resultRecycler.setAdapter(typeAdapter);
        typeAdapter.notifyDataSetChanged();
        sectionViews.put(title, resultRecycler);

        // Sections are added once every type has answered, in type order
        if (typeList.size() == sectionViews.size()) {
            addSectionsInOrder();
        }
    }

    /**
     * Fetches the 4 newest courses, by create_time descending, into todayVideos. A non-empty
     * answer is cached under "VideoResultBean" for loadTodayVideos, and an empty one removes that
     * cache. Needs todayAdapter from loadTodayVideos.
     */
    public void requestLatestVideos() {
        ReqBodyVideoCourse reqBody = new ReqBodyVideoCourse();
        reqBody.sortColumn = "create_time";
        reqBody.sortTag = "desc";

        ApiRepository.getInstance().loadVideoCoursePage(1, 4, reqBody, new ApiObserver<VideoResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(VideoResultBean rootBean) {
                todayVideos.clear();
                if (rootBean == null || rootBean.getPageInfo() == null || rootBean.getPageInfo().getList().isEmpty()) {
                    //没有返回内容
                    DiskCache.getInstance(mContext).remove("VideoResultBean");
                } else {
                    VideoCourseListBean videoCourseListBean = rootBean.getPageInfo();
                    todayVideos.addAll(videoCourseListBean.getList());
                    DiskCache.getInstance(mContext).put("VideoResultBean", JsonUtils.toJson(rootBean));
                }
                todayAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    public void requestTeachers() {
        // Fetches page 1 of size 3 with isRecommend "2" and reads the experts list. With no
        // experts the recycler gets an EmptyRvAdapter and the cache is removed; otherwise
        // teacherAdapter is attached and the answer is cached under "FamousTeacherResultBean" for
        // loadTeachers.
        ReqBodyVideoCourse reqBody = new ReqBodyVideoCourse();
        reqBody.isRecommend = "2";

        ApiRepository.getInstance().loadVideoCourseList(1, 3, reqBody, new ApiObserver<VideoResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(VideoResultBean rootBean) {
                teachers.clear();
                if (rootBean == null || rootBean.getExperts() == null || rootBean.getExperts().isEmpty()) {
                    teacherRecycler.setAdapter(new EmptyRvAdapter());
                    DiskCache.getInstance(mContext).remove("FamousTeacherResultBean");
                } else {
                    List<FamousTeacherInfo> tFamousTeacherList = rootBean.getExperts();
                    teachers.addAll(tFamousTeacherList);

                    if (!teachers.isEmpty()) {
                        teacherRecycler.setAdapter(teacherAdapter);
                    } else {
                        teacherRecycler.setAdapter(new EmptyRvAdapter());
                    }
                    DiskCache.getInstance(mContext).put("FamousTeacherResultBean", JsonUtils.toJson(rootBean));
                }
                teacherAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Prefills todayVideos from the cached newest-course answer, then builds its header and
     * two-column grid.
     */
    private void loadTodayVideos() {
        final String cache = DiskCache.getInstance(mContext).get("VideoResultBean");
        if (!MoneyFormatter.isEmpty(cache)) {
            final VideoResultBean tVideoResultBean = JsonUtils.fromJson(cache, VideoResultBean.class);
            todayVideos.clear();
            todayVideos.addAll(tVideoResultBean.getPageInfo().getList());
        }

        View headerView = LayoutInflater.from(mContext).inflate(R.layout.view_recommend_vide_title, null);
        TextView titleView = headerView.findViewById(R.id.tv_title);
        titleView.setText("今日推荐");

        TextView allView = headerView.findViewById(R.id.tv_all);
        allView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "all" link opens PayVideoActivity with no type, and only when the list has
                // items.
                if (!todayVideos.isEmpty()) {
                    PayVideoActivity.launch(mContext, "今日推荐", null);
                }
            }
        });

        // todayAdapter wraps todayVideos itself, so later clear and addAll calls appear after a
        // notify.
        todayAdapter = new VideoHomeOemAdapter(todayVideos);
        todayRecycler.setLayoutManager(new GridManager(mActivity, 2));
        todayAdapter.addHeaderView(headerView);
        todayRecycler.setBackgroundColor(AppUtils2.getColor2(mContext, cn.npsmeter.sdk.R.color.white));
        todayRecycler.setNestedScrollingEnabled(false);
        todayRecycler.setAdapter(todayAdapter);
        todayAdapter.notifyDataSetChanged();
    }

    private void loadTeachers() {
        // Prefills teachers from the cached expert answer, capped at 3: with 5 cached experts,
        // subList(0, 3) keeps the first three.
        final String cache = DiskCache.getInstance(mContext).get("FamousTeacherResultBean");
        if (!TextUtils.isEmpty(cache)) {
            final VideoResultBean tVideoResultBean = JsonUtils.fromJson(cache, VideoResultBean.class);
            List<FamousTeacherInfo> tFamousTeacherList = tVideoResultBean.getExperts();
            if (tFamousTeacherList.size() > 3) {
                teachers.clear();
                teachers.addAll(tFamousTeacherList.subList(0, 3));
            } else {
                teachers.clear();
                teachers.addAll(tFamousTeacherList);
            }
        }

        View headerView = LayoutInflater.from(mContext).inflate(R.layout.view_recommend_vide_title, null);
        TextView titleView = headerView.findViewById(R.id.tv_title);
        titleView.setText("推荐名师");

        TextView allView = headerView.findViewById(R.id.tv_all);
        allView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(SearchFamousTeacherActivity.class);
            }
        });

        teacherAdapter = new BaseAdapter<FamousTeacherInfo, BaseViewHolder>(R.layout.item_study_video_recomment, teachers) {
            @Override
            public void convert(BaseViewHolder helper, FamousTeacherInfo itemBean) {
                final ImageView mImageView = helper.getView(R.id.iv_thumb);
                if (!TextUtils.isEmpty(itemBean.getPic())) {
                    AppUtils2.loadImageWithCache(mContext, mImageView, itemBean.getPic());
                }

                // Empty names and titles fall back to fixed placeholder texts.
                helper.setText(R.id.tv_author, TextUtils.isEmpty(itemBean.getName()) ? "佚名" : itemBean.getName());
                helper.setText(R.id.tv_content, TextUtils.isEmpty(itemBean.getTitle()) ? "未知" : itemBean.getTitle());
                helper.setText(R.id.tv_all_video, itemBean.getCourseCount() + "个视频");
                // Taps on the item root reach the item child click listener set below.
                helper.addOnClickListener(R.id.item_study_root);
            }
        };
        teacherAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the teacher detail screen with 0 and the teacher at the tapped position.
                FamousTeachDetailActivity.start(mActivity, 0, ((FamousTeacherInfo) adapter.getItem(position)));
            }
        });

        teacherAdapter.addHeaderView(headerView);
        teacherRecycler.setLayoutManager(new GridManager(mContext, 3));
        teacherRecycler.setBackgroundColor(AppUtils2.getColor2(mContext, cn.npsmeter.sdk.R.color.white));
        teacherRecycler.setNestedScrollingEnabled(false);
        // The adapter is attached only when there are items; otherwise the recycler has no adapter
        // until requestTeachers sets one.
        if (!teachers.isEmpty()) {
            teacherRecycler.setAdapter(teacherAdapter);
        }
        teacherAdapter.notifyDataSetChanged();
    }

    private void addSectionsInOrder() {
        // Attaches sections in typeList order rather than answer order and skips null
        // placeholders. For example, types A, B and C answering as C, A, B with B empty add A and
        // then C after the third answer.
        for (int i = 0; i < typeList.size(); i++) {
            String typeTitle = typeList.get(i).getOptionName();
            View view = sectionViews.get(typeTitle);
            if (view != null) {
                rootLayout.addView(view);
            }
        }
    }

    /**
     * Builds a full-width, wrap-height, two-column recycler with a white background and nested
     * scrolling off, styled like the fixed lists.
     */
    private RecyclerView createVideoRecycler() {
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setLayoutManager(new GridManager(mActivity, 2));
        recyclerView.setBackgroundColor(AppUtils2.getColor2(mContext, cn.npsmeter.sdk.R.color.white));
        recyclerView.setNestedScrollingEnabled(false);
        return recyclerView;
    }
}
