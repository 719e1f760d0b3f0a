/*
 * Shows a banner above a list of up to ten meetings. Each refresh starts a meeting request and an
 * advert request together. The meeting response fills mList for the list adapter and collects
 * recommended meetings into mBannerList. The advert response fills adImageList or
 * adBannerImageList, or shows a once-a-day dialog. Both responses normally end in setBannerData,
 * which rebuilds the banner from these shared lists, so whichever response arrives last decides
 * what the banner shows. The list and its header are built once in initView, and data loads from
 * lazyInitData, on pull-to-refresh, or when event 502 arrives while hasFetchData is set.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseFragment;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.activity.MeetingAllActivity;
import com.lanvilix.zhenlian.module.study.activity.MeetingDetailActivity;
import com.lanvilix.zhenlian.module.study.activity.SearchLiveActivity;
import com.lanvilix.zhenlian.module.study.adapter.StudyBannerAdapter;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.MeetingInfo;
import com.lanvilix.zhenlian.module.study.bean.MeetingResultBean;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.DateUtil;
import com.lanvilix.zhenlian.utils.UMengUtil;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 学术会议
 */
public class LiveTwoFragment extends BaseFragment {

    /**
     * The four views below are looked up by LiveTwoFragment_ViewBinding and set back to null by
     * its unbind, which is why bannerStartAutoPlay, setBannerData and endRefreshList check them
     * before use.
     */
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recommed_banner)
    BGABanner mBanner;
    @BindView(R.id.rv_type_one)
    RecyclerView rv_type_one;

    //轮播的广告图片
    List<Object> adImageList = new ArrayList<>();
    //轮播的广告图片
    List<Object> adBannerImageList = new ArrayList<>();

    /**
     * Adapter for the meeting list. It is created in addViewPayVideo and notified from the meeting
     * callback, so initView must run before any meeting response arrives.
     */
    BaseAdapter mTAdapter;
    /**
     * mTAdapter is built over this list, which is only cleared and refilled in place before each
     * notifyDataSetChanged.
     */
    List<MeetingInfo> mList = new ArrayList<>();
    StudyBannerAdapter mBannerAdapter;
    /**
     * Holds the meetings whose isRecommend is 1 from the last non-empty meeting response. They are
     * shown in the banner after the adverts from adBannerImageList.
     */
    List<Object> mBannerList = new ArrayList<>();

    /**
     * Puts the given value into the fragment's arguments under "function", so it is kept when the
     * framework recreates the fragment.
     */
    public static LiveTwoFragment newInstance(int function) {
        LiveTwoFragment fragment = new LiveTwoFragment();
        Bundle args = new Bundle();
        args.putInt("function", function);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_live_two;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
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
     * Starting autoplay is refused unless the fragment is both resumed and visible, but stopping
     * is always allowed. Both are skipped once mBanner has been unbound.
     */
    private void bannerStartAutoPlay(boolean b) {
        if (b && (!isResumed() || !isVisible())) {
            return;
        }
        if (null != mBanner) {
            if (b) {
                mBanner.startAutoPlay();
            } else {
                mBanner.stopAutoPlay();
            }
        }
    }

    @Override
    public void umengPageStart() {
        //友盟统计
        UMengUtil.onPageStart(mContext, "LiveTwoFragment");
    }

    @Override
    public void umengPageEnd() {
        //友盟统计
        UMengUtil.onPageEnd(mContext, "LiveTwoFragment");
    }

    /**
     * Passing true reports the page start and false reports the page end.
     */
    public void setUMPageStartBool(boolean umPageStartBool) {
        if (umPageStartBool) {
            umengPageStart();
        } else {
            umengPageEnd();
        }
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Only code 502 is handled, and only while hasFetchData is true. It reloads the meeting
        // list but not the adverts.
        if (eventCenter != null && hasFetchData) {
            switch (eventCenter.getEventCode()) {
                case 502:
                    getRecommendVideData();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void initView() {
        mBannerAdapter = new StudyBannerAdapter();
        mBanner.setAdapter(mBannerAdapter);
        // Banner item clicks are handled by the same adapter that renders the banner items.
        mBanner.setDelegate(mBannerAdapter.getItemClickDelegate());

        //设置刷新的方式
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });

        // Builds the list adapter and its header before any request is made, because the meeting
        // callback notifies mTAdapter.
        addViewPayVideo();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void lazyInitData() {
        //刷新相关数据
        refreshData(true);

        //计算用户浏览页面时间
        APPUtil.buriedPoint("201503300", mActivity);
    }

    @OnClick({})
    public void onViewClick(View view) {
        // Opens the live search screen when the view with id fl_search is passed in. Any other id
        // does nothing.
        switch (view.getId()) {
            case R.id.fl_search:
                //直播搜索
                openActivity(SearchLiveActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Starts both requests without waiting for either. Their responses may arrive in either order,
     * and each one rebuilds the banner from the shared lists.
     */
    public void refreshData(boolean isCleanCache) {
        getRecommendVideData();
        getAdvert();
    }

    private void getAdvert() {
        // Requests adverts for the slot "app-会议首页" and reads only the first result group. The
        // group's type picks the target: 2 fills adImageList, 4 fills adBannerImageList and 1
        // shows a dialog, while any other type leaves both lists empty.
        HttpUtils.getInstance().getAdvert("app-会议首页",
                new BaseObserver<List<AdvertResultBean>>(mActivity) {
                    @Override
                    protected void onHandleSuccess(List<AdvertResultBean> advertResultBeans) {
                        // Both lists are cleared before anything else, so a response with no
                        // adverts or an unhandled type removes the previous adverts from the
                        // banner.
                        adImageList.clear();
                        adBannerImageList.clear();
                        if (advertResultBeans != null && !advertResultBeans.isEmpty()
                                && advertResultBeans.get(0).getTadverts() != null && !advertResultBeans.get(0).getTadverts().isEmpty()) {
                            AdvertResultBean item = advertResultBeans.get(0);
                            if (item.getType() == 2) {
                                adImageList.addAll(item.getTadverts());
                            } else if (item.getType() == 4) {
                                adBannerImageList.addAll(item.getTadverts());
                            } else if (item.getType() == 1) {
                                // The dialog shows at most once per value of DateUtil.currDay for
                                // each user id, keyed by the id plus
                                // "showMeetingTextAdDialogTime". When the stored value matches
                                // today's, the callback returns here before setBannerData, so the
                                // banner keeps its earlier content.
                                String currDay = DateUtil.currDay();
                                if (currDay.equals(DiskCache.getInstance(mContext).get(UserDataUtils.getInstance().getUserInfo().getId() + "showMeetingTextAdDialogTime"))) {
                                    return;
                                }
                                // The value is stored before the dialog appears, so it counts as
                                // shown however the user closes it.
                                DiskCache.getInstance(mContext).put(UserDataUtils.getInstance().getUserInfo().getId() + "showMeetingTextAdDialogTime", currDay);
                                // Only the first advert in the group feeds the dialog.
                                AdvertResultBean.TadvertsBean tadvertsBean = (AdvertResultBean.TadvertsBean) item.getTadverts().get(0);
                                APPUtil.getConfirmDialog(mActivity, tadvertsBean.getTitle(), tadvertsBean.getIntroduce(), new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        // Only the positive button starts the advert. Any other
                                        // button does nothing here.
                                        if (which.equals(DialogAction.POSITIVE)) {
                                            APPUtil.advertStart(tadvertsBean);
                                        }
                                    }
                                }).show();
                            }
                        }

                        setBannerData();
                    }
                });
    }

    /**
     * Picks banner content by priority. A non-empty adImageList is shown on its own without
     * autoplay. Otherwise adBannerImageList is followed by mBannerList: for example, 2 adverts and
     * 3 recommended meetings give a 5-page autoplaying banner, a single item shows without
     * autoplay, and no items hide the banner.
     */
    private void setBannerData() {
        if (null == mBanner) {
            return;
        }
        if (!adImageList.isEmpty()) {
            mBanner.setVisibility(View.VISIBLE);
            mBanner.setAutoPlayAble(false);
            mBanner.setData(adImageList, null);
        } else {
            List<Object> bannerList = new ArrayList<>();
            bannerList.addAll(adBannerImageList);
            bannerList.addAll(mBannerList);
            if (bannerList.isEmpty()) {
                mBanner.setVisibility(View.GONE);
                mBanner.setAutoPlayAble(false);
                // Null data clears the banner's pages while it is hidden.
                mBanner.setData(null, ImageView.ScaleType.CENTER_INSIDE, R.color.gray_dark, R.color.gray_dark);
            } else {
                mBanner.setVisibility(View.VISIBLE);
                mBanner.setAutoPlayAble(bannerList.size() != 1);
                mBanner.setData(bannerList, null);
            }
        }
    }

    private void endRefreshList() {
        if (null == refresh) {
            return;
        }
        // The argument to both calls is a delay in milliseconds. Both the refresh and load-more
        // indicators are ended, whichever one is running.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * 最近会议列表
     */
    public void getRecommendVideData() {
        // Asks for page 1 with a size of 10. A null or empty response changes nothing, so the list
        // and the banner keep their previous data.
        HttpUtils.getInstance().queryMeetingList(1, 10, new BaseObserver<MeetingResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(final MeetingResultBean invitationListBean) {
                if (invitationListBean != null && invitationListBean.getList() != null && !invitationListBean.getList().isEmpty()) {
                    // The list is capped at the first 10 results even when more arrive. For
                    // example, 14 results show items 0 to 9.
                    if (invitationListBean.getList().size() > 10) {
                        mList.clear();
                        mList.addAll(invitationListBean.getList().subList(0, 10));
                    } else {
                        mList.clear();
                        mList.addAll(invitationListBean.getList());
                    }
                    mTAdapter.notifyDataSetChanged();

                    // Recommended items are taken from the whole response, not only the first 10.
                    // With 14 results, a recommended item at index 12 still reaches the banner.
                    mBannerList.clear();
                    for (MeetingInfo item : invitationListBean.getList()) {
                        if (item.getIsRecommend() == 1) {
                            mBannerList.add(item);
                        }
                    }

                    setBannerData();
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                endRefreshList();
            }
        });
    }

    /**
     * 增加头部
     */
    private void addViewPayVideo() {
        // Builds the header row with a title and an "all" link, shown above the meeting items.
        View viewTitle = LayoutInflater.from(mContext).inflate(R.layout.view_recommend_vide_title, null, false);
        ((TextView) viewTitle.findViewById(R.id.tv_title)).setText("最近学术会");
        viewTitle.findViewById(R.id.tv_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The all-meetings screen opens only after at least one meeting has loaded.
                if (!mList.isEmpty()) {
                    MeetingAllActivity.newInstance(mContext, "最近学术会", null);
                }
            }
        });
        // The thumbnail loads only for a non-empty URL, a missing title shows "未知", and the price
        // shows signCost after a yuan sign.
        mTAdapter = new BaseAdapter<MeetingInfo, BaseViewHolder>(R.layout.item_study_meeting, mList) {
            @Override
            protected void convert(BaseViewHolder helper, MeetingInfo item) {
                ImageView iv_thumb = helper.getView(R.id.iv_thumb);
                if (!TextUtils.isEmpty(item.getHeadPictureUrl())) {
                    APPUtil.onLoadUrlImage(mContext, iv_thumb, item.getHeadPictureUrl());
                }
                helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "未知" : item.getTitle());
                helper.setText(R.id.tv_content, item.getIntroduce());
                ((TextView) helper.getView(R.id.tv_meeting_price)).setText("￥" + item.getSignCost());

                // Registers the item root for child clicks, which the listener below turns into
                // opening the detail screen.
                helper.addOnClickListener(R.id.item_study_root);
            }
        };
        mTAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position given by the adapter is used directly as the index into mList.
                go2Detail(mList.get(position));
            }
        });
        mTAdapter.addHeaderView(viewTitle);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mActivity);
        rv_type_one.setLayoutManager(mLinearLayoutManager);
        rv_type_one.setBackgroundColor(APPUtil.getColor(mContext, R.color.white));
        rv_type_one.setNestedScrollingEnabled(false);
        int itemOffset = 1;
        rv_type_one.addItemDecoration(new DeflateItemDecoration(itemOffset, itemOffset, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        rv_type_one.setAdapter(mTAdapter);
        APPUtil.onBindEmptyView(mContext, mTAdapter);

        mTAdapter.notifyDataSetChanged();
    }


    /**
     * 跳转去线下会详情
     */
    private void go2Detail(MeetingInfo item) {
        // Passes the meeting as a Parcelable under the key "MeetingInfo".
        Bundle bundle = new Bundle();
        bundle.putParcelable("MeetingInfo", item);
        openActivity(MeetingDetailActivity.class, bundle);
    }
}
