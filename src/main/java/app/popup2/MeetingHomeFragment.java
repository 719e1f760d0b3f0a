/*
 * Builds an academic-meeting home screen with two parts: a banner filled by an advert request, and
 * a list of up to ten meetings filled by a second request. refreshData triggers both, on the first
 * lazy load and on every pull-to-refresh. initView has to finish first, since it binds the views,
 * installs the banner adapter and creates meetingAdapter over meetingList. The meeting callback
 * then refills meetingList in place. The advert callback files the first advert group into
 * topAdverts or middleAdverts, or shows a dialog once per day per user, and finally redraws the
 * banner through updateBanner.
 */
package app.popup2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.activity.MeetingAllActivity;
import com.lanvilix.zhenlian.module.study.activity.MeetingDetailActivity;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.MeetingInfo;
import com.lanvilix.zhenlian.module.study.bean.MeetingResultBean;
import com.lanvilix.zhenlian.rvhelper.LinearManager;
import com.lanvilix.zhenlian.utils.cache.DiskCache;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseFragment;
import app.session.UserManager;
import app.study.LiveBannerLoader;
import app.util2.AppUtils2;
import app.util2.DateUtils2;
import app.util2.PageTracker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class MeetingHomeFragment extends BaseFragment {
    /**
     * Filled by bindViews and null before that, which the null checks in finishRefreshing and
     * setBannerPlaying rely on.
     */
    public SmartRefreshLayout refreshLayout;
    public LinearLayout rootLayout;
    public BGABanner banner;
    public RecyclerView recyclerView;

    public LiveBannerLoader bannerHelper;
    public BaseAdapter meetingAdapter;
    /**
     * Rebuilt on each advert response. A non-empty topAdverts replaces everything else in the
     * banner; otherwise middleAdverts come first, followed by otherBanners.
     */
    public List<Object> topAdverts = new ArrayList<>();
    public List<Object> middleAdverts = new ArrayList<>();
    /**
     * The same list object is handed to meetingAdapter. Responses clear it and add into it instead
     * of replacing it, and at most ten meetings remain.
     */
    public List<MeetingInfo> meetingList = new ArrayList<>();
    public List<Object> otherBanners = new ArrayList<>();

    /**
     * Resolves the four views from mView, the layout given by getContentViewLayoutID. It has to
     * run before anything else uses them.
     */
    public void bindViews() {
        refreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.refresh);
        rootLayout = (LinearLayout) mView.findViewById(R.id.ll_root);
        banner = (BGABanner) mView.findViewById(R.id.recommed_banner);
        recyclerView = (RecyclerView) mView.findViewById(R.id.rv_type_one);
    }

    /**
     * Creates the fragment and puts the given int into its arguments under "function".
     */
    public static MeetingHomeFragment newInstance(int data) {
        MeetingHomeFragment fragment = new MeetingHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", data);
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
    }

    /**
     * A request to play is ignored unless the fragment is resumed and visible. A request to stop
     * always goes through, provided the banner has been bound.
     */
    private void setBannerPlaying(boolean play) {
        if (play && (!isResumed() || !isVisible())) return;
        if (banner == null) return;
        if (play)
            banner.startAutoPlay();
        else
            banner.stopAutoPlay();
    }


    @Override
    public void umengPageStart() {
        PageTracker.onPageStart(context, "LiveTwoFragment");
    }

    @Override
    public void umengPageEnd() {
        PageTracker.onPageEnd(context, "LiveTwoFragment");
    }

    /**
     * Reports a visible period as a page start followed later by a page end, using the tracking
     * name from the two methods above.
     */
    public void onVisibilityChanged(boolean featureDiscoveredVisibility) {
        if (featureDiscoveredVisibility) {
            umengPageStart();
        } else {
            umengPageEnd();
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Event code 502 reloads the meeting list, but only after hasFetchData is true. Null events
     * and any other code are ignored.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (hasFetchData) {
                switch (eventCenter.getEventCode()){
                    case 502:
                        requestMeetingList();
                        break;
                }

            }
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_live_two;
    }

    /**
     * LiveBannerLoader serves as both the banner's item adapter and its click delegate.
     * Pull-to-refresh is routed to refreshData before the list and its header are built.
     */
    @Override
    public void initView() {
        bindViews();
        bannerHelper = new LiveBannerLoader();
        banner.setAdapter(bannerHelper);
        banner.setDelegate(bannerHelper.getClickListener());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        initRecommendHeader();
    }

    @Override
    public void initData() {

    }

    /**
     * Initial load: both requests, plus a submitCode call with a fixed code string.
     */
    @Override
    protected void lazyInitData() {
        refreshData(true);
        AppUtils2.submitCode("201503300", activity);
    }


    /**
     * Sends the meeting request and the advert request one after the other. Each callback changes
     * only its own state, so they may return in any order.
     */
    public void refreshData(boolean pullToRefresh) {
        requestMeetingList();
        requestAdverts();
    }

    private void requestAdverts() {
        ApiRepository.getInstance().loadAdverts("app-会议首页", new ApiObserver<List<AdvertResultBean>>(activity) {
            @Override
            public void onHandleSuccess(List<AdvertResultBean> rootList) {
                //网络广告列表
                topAdverts.clear();
                // Emptying both lists first means a response with no usable group ends with the
                // banner hidden, unless otherBanners holds items.
                middleAdverts.clear();
                // Only rootList.get(0) is examined. A null list, an empty list or a group with no
                // adverts skips straight to refreshBanner.
                if (rootList == null || rootList.isEmpty()
                        || rootList.get(0).getTadverts() == null
                        || rootList.get(0).getTadverts().isEmpty()) {
                } else {
                    AdvertResultBean advertResultBean = rootList.get(0);
                    // Type 2 goes to topAdverts and type 4 to middleAdverts. Type 1 shows the text
                    // dialog, and other types add nothing.
                    if (advertResultBean.getType() == 2) {
                        topAdverts.addAll(advertResultBean.getTadverts());
                    } else if (advertResultBean.getType() == 4) {
                        middleAdverts.addAll(advertResultBean.getTadverts());
                    } else if (advertResultBean.getType() == 1) {
                        //判断当天是否首次进入首页
                        String currDay = DateUtils2.getCurrentDate();
                        // The key is the user id plus a fixed meeting suffix, separate from the
                        // one used by the live screen. The stored value is the date the dialog was
                        // last shown.
                        String showAdDialogTime = DiskCache.getInstance(getContextForCache(MeetingHomeFragment.this)).get(UserManager.getInstance().getUserInfo().getId() + "showMeetingTextAdDialogTime");
                        if (currDay.equals(showAdDialogTime)) {
                            return;
                        } else {
                            // Writing today's date before showing the dialog makes every later
                            // response that day return at the check above.
                            DiskCache.getInstance(getContextForPut(MeetingHomeFragment.this)).put(UserManager.getInstance().getUserInfo().getId() + "showMeetingTextAdDialogTime", currDay);
                            // The first advert in the group provides the dialog's title and body
                            // text.
                            AdvertResultBean.TadvertsBean tadvertsBean = advertResultBean.getTadverts().get(0);
                            MaterialDialog dialog = AppUtils2.buildDialog(getHostActivity(MeetingHomeFragment.this), tadvertsBean.getTitle(), tadvertsBean.getIntroduce(), new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                    // Only the positive button passes the advert to
                                    // handleAdvertClick.
                                    if (action.equals(DialogAction.POSITIVE)) {
                                        AppUtils2.handleAdvertClick(tadvertsBean);
                                    }
                                }
                            });
                            dialog.show();

                        }
                    }
                }
                refreshBanner(MeetingHomeFragment.this);
            }
        });
    }

    /**
     * Decides the banner's data and autoplay. For example, one top advert is shown with autoplay
     * off. If there are no top adverts, one middle advert with no other banners yields a single
     * item, still without autoplay. Two or more items autoplay, and an empty combination hides the
     * banner.
     */
    private void updateBanner() {
        if (!topAdverts.isEmpty()) {
            banner.setVisibility(View.VISIBLE);
            banner.setAutoPlayAble(false);
            banner.setData(topAdverts, null);
        } else {
            List<Object> tList = new ArrayList<>();
            tList.addAll(middleAdverts);
            tList.addAll(otherBanners);
            if (tList.isEmpty()) {
                banner.setVisibility(View.GONE);
                banner.setAutoPlayAble(false);
                banner.setData(null, ImageView.ScaleType.CENTER_INSIDE, R.color.gray_dark, R.color.gray_dark);
            } else {
                banner.setVisibility(View.VISIBLE);
                banner.setAutoPlayAble(tList.size() != 1);
                banner.setData(tList, null);
            }
        }
    }

    /**
     * Finishes both the refresh and load-more animations after 1 ms, and returns quietly if the
     * layout was never bound.
     */
    private void finishRefreshing() {
        if (refreshLayout == null) return;
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }


    /**
     * 会议列表
     */
    public void requestMeetingList() {
        // Asks for page 1 with ten meetings per page, in line with the ten-row cap applied below.
        ApiRepository.getInstance().loadMeetings(1, 10, new ApiObserver<MeetingResultBean>(activity) {
            @Override
            public void onHandleSuccess(MeetingResultBean rootResult) {
                // An empty or missing result keeps whatever rows were shown before.
                if (rootResult != null && rootResult.getList() != null && !rootResult.getList().isEmpty()) {
                    // Keeps at most ten meetings: a reply with 12 leaves the first 10, while a
                    // reply with 4 leaves all 4.
                    if (rootResult.getList().size() > 10) {
                        meetingList.clear();
                        meetingList.addAll(rootResult.getList().subList(0, 10));
                    } else {
                        meetingList.clear();
                        meetingList.addAll(rootResult.getList());
                    }
                    meetingAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Stops the pull-to-refresh spinner at the end of the meeting request's network
                // phase. The advert request does not touch it.
                stopRefreshing(MeetingHomeFragment.this);
            }
        });

    }

    /**
     * Creates the list header with a fixed title and a see-all link, then the row adapter.
     * meetingAdapter is assigned inside the expression so the click listener is attached to the
     * adapter that gets used.
     */
    private void initRecommendHeader() {
        View dView = LayoutInflater.from(context).inflate(R.layout.view_recommend_vide_title, null);
        TextView tv_title = (TextView) dView.findViewById(R.id.tv_title);
        tv_title.setText("最近学术会");
        TextView tv_all = (TextView) dView.findViewById(R.id.tv_all);
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no meetings loaded yet, tapping see-all does nothing. Otherwise it opens
                // MeetingAllActivity with the header's title text and null as the third argument.
                if (!meetingList.isEmpty()) {
                    MeetingAllActivity.start(getContextForClick(MeetingHomeFragment.this), "最近学术会", null);
                }
            }
        });
        (meetingAdapter = new BaseAdapter<MeetingInfo, BaseViewHolder>(R.layout.item_study_meeting, meetingList) {
            @Override
            public void convert(BaseViewHolder helper, MeetingInfo itemBean) {
                ImageView mImageView = helper.getView(R.id.iv_thumb);
                // The thumbnail is loaded only for a non-empty picture URL.
                if (!TextUtils.isEmpty(itemBean.getHeadPictureUrl())) {
                    AppUtils2.loadImageWithCache(mContext, mImageView, itemBean.getHeadPictureUrl());
                }
                // An empty title shows a fixed placeholder label instead, and the sign cost is
                // prefixed with the yuan sign.
                helper.setText(R.id.tv_title, TextUtils.isEmpty(itemBean.getTitle()) ? "未知" : itemBean.getTitle());
                helper.setText(R.id.tv_content, itemBean.getIntroduce());
                TextView tv_price = helper.getView(R.id.tv_meeting_price);
                tv_price.setText("￥" + itemBean.getSignCost());
                // Registers the whole row as a child-click target, which is what drives
                // onItemChildClick below.
                helper.addOnClickListener(R.id.item_study_root);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks the meeting up in meetingList by the clicked position and opens its detail
                // screen.
                openMeetingItem(MeetingHomeFragment.this, meetingList.get(position));
            }
        });

        // The header view is placed above the meeting rows in the same RecyclerView.
        meetingAdapter.addHeaderView(dView);
        LinearLayoutManager manager = new LinearManager(activity);
        recyclerView.setLayoutManager(manager);
        recyclerView.setBackgroundColor(AppUtils2.getColor2(context, cn.npsmeter.sdk.R.color.white));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(context, R.color.gray_bg_t)));
        recyclerView.setAdapter(meetingAdapter);
        // The empty view is installed through AppUtils2 while meetingList is still empty, before
        // the first notify.
        AppUtils2.setEmptyView(context, meetingAdapter);
        meetingAdapter.notifyDataSetChanged();
    }

    /**
     * Starts MeetingDetailActivity with the meeting stored as a Parcelable under the "MeetingInfo"
     * key.
     */
    private void openMeetingDetail(MeetingInfo tMeetingInfo) {
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("MeetingInfo", tMeetingInfo);
        openActivity(MeetingDetailActivity.class, mBundle);
    }

    /**
     * Static helpers that give the anonymous callbacks this fragment's activity, context and
     * private methods through the instance passed in.
     */
    public static Activity getHostActivity(MeetingHomeFragment e) {
        return e.activity;
    }

    public static void refreshBanner(MeetingHomeFragment e) {
        e.updateBanner();
    }

    public static void stopRefreshing(MeetingHomeFragment e) {
        e.finishRefreshing();
    }

    public static Context getContextForClick(MeetingHomeFragment e) {
        return e.context;
    }

    public static void openMeetingItem(MeetingHomeFragment e, MeetingInfo meetingInfo) {
        e.openMeetingDetail(meetingInfo);
    }

    public static Context getContextForPut(MeetingHomeFragment e) {
        return e.context;
    }

    public static Context getContextForCache(MeetingHomeFragment e) {
        return e.context;
    }
}
