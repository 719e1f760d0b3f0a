/*
 * Shows a pull-to-refresh page with a banner above a list of at most ten live sessions. initView
 * wires the banner adapter and refresh listener and builds the list adapter with its header.
 * lazyInitData and every pull-to-refresh call refreshData, which starts two independent requests:
 * the live list and the adverts. Each response updates shared lists (adImageList,
 * adBannerImageList, mBannerList, mList), and both banner paths end in setBannerData, which
 * rebuilds the banner from whatever those lists hold at that moment. An EventBus event can also
 * reload the live list alone.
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
import com.lanvilix.zhenlian.module.study.activity.LiveAllActivity;
import com.lanvilix.zhenlian.module.study.activity.LiveDetailActivity;
import com.lanvilix.zhenlian.module.study.activity.SearchLiveActivity;
import com.lanvilix.zhenlian.module.study.adapter.StudyBannerAdapter;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.LiveInfo;
import com.lanvilix.zhenlian.module.study.bean.LiveResultBean;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.DateUtil;
import com.lanvilix.zhenlian.utils.UMengUtil;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class LiveThreeFragment extends BaseFragment {

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;

    @BindView(R.id.recommed_banner)
    BGABanner mBanner;

    StudyBannerAdapter mBannerAdapter;
    /**
     * Filled by type-2 adverts; when non-empty it replaces every other banner source and autoplay
     * is turned off.
     */
    List<Object> adImageList = new ArrayList<>();
    /**
     * Filled by type-4 adverts; these come before the recommended live items in the merged banner.
     */
    List<Object> adBannerImageList = new ArrayList<>();
    /**
     * Backing list of mTAdapter, which holds this same reference, so it is only cleared and
     * refilled in place, never reassigned.
     */
    List<LiveInfo> mList = new ArrayList<>();
    @BindView(R.id.rv_type_one)
    RecyclerView rv_type_one;

    BaseAdapter mTAdapter;

    /**
     * Live items whose isRecommend is 1, taken from the whole response rather than the ten-item
     * slice shown in the list.
     */
    List<Object> mBannerList = new ArrayList<>();

    /**
     * Stores the int under the "function" argument key; no code in this class reads it back.
     */
    public static LiveThreeFragment newInstance(int function) {
        LiveThreeFragment liveFragment = new LiveThreeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        liveFragment.setArguments(bundle);
        return liveFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void bannerStartAutoPlay(boolean start) {
        if (start) {
            if (!isResumed() || !isVisible()) {
                return;
            }
        }
        if (mBanner != null) {
            if (start) {
                mBanner.startAutoPlay();
            } else {
                mBanner.stopAutoPlay();
            }
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_live_two;
    }

    @Override
    public void umengPageStart() {
        UMengUtil.onPageStart(mContext, "ModuleStudy");
    }

    public void setUMPageStartBool(boolean start) {
        if (start) {
            umengPageStart();
        } else {
            umengPageEnd();
        }
    }

    @Override
    public void umengPageEnd() {
        UMengUtil.onPageEnd(mContext, "ModuleStudy");
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null && hasFetchData) {
            int eventCode = eventCenter.getEventCode();
            if (eventCode == 502) {
                getRecommendVideData();
            }
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        mBannerAdapter = new StudyBannerAdapter();
        mBanner.setAdapter(mBannerAdapter);
        mBanner.setDelegate(mBannerAdapter.getItemClickDelegate());
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });

        addViewPayVideo();
    }

    @Override
    protected void lazyInitData() {
        // First load; pull-to-refresh goes through refreshData(true) too.
        refreshData(true);
        APPUtil.buriedPoint("201503400", mActivity);
    }


    @OnClick({})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.fl_search:
                openActivity(SearchLiveActivity.class);
                break;
        }


    }


    public void refreshData(boolean isRefresh) {
        // The two requests run independently and each ends in setBannerData, so the banner always
        // reflects the latest state of both lists, whichever request finishes last.
        getRecommendVideData();
        getAdvert();
    }

    private void getAdvert() {
        HttpUtils.getInstance().getAdvert("app-直播首页", new BaseObserver<List<AdvertResultBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<AdvertResultBean> arr) {
                // Cleared before parsing, so an empty advert response removes banners left from an
                // earlier load.
                adImageList.clear();
                adBannerImageList.clear();
                if (arr != null && !arr.isEmpty()) {
                    // Only the first advert group is read, and its type chooses the route: 2 to
                    // adImageList, 4 to adBannerImageList, 1 to a one-time dialog.
                    if (arr.get(0).getTadverts() != null && !arr.get(0).getTadverts().isEmpty()) {
                        AdvertResultBean advert = arr.get(0);
                        if (advert.getType() == 2) {
                            adImageList.addAll(advert.getTadverts());
                        } else if (advert.getType() == 4) {
                            adBannerImageList.addAll(advert.getTadverts());
                        } else if (advert.getType() == 1) {
                            // text advert dialog is shown at most once per day per user
                            String currDay = DateUtil.currDay();
                            // The cache key is the user id plus a fixed suffix, and its value is
                            // the day string; a match means the dialog already appeared today, so
                            // the method returns before setBannerData.
                            if (currDay.equals(DiskCache.getInstance(mContext).get(UserDataUtils.getInstance().getUserInfo().getId() + "showLiveTextAdDialogTime"))) {
                                return;
                            }
                            // The day is saved before the dialog opens, so closing it without
                            // accepting still counts as shown for today.
                            DiskCache.getInstance(mContext).put(UserDataUtils.getInstance().getUserInfo().getId() + "showLiveTextAdDialogTime", currDay);
                            AdvertResultBean.TadvertsBean tadvertsBean = advert.getTadverts().get(0);
                            APPUtil.getConfirmDialog(mActivity, tadvertsBean.getTitle(), tadvertsBean.getIntroduce(), new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    if (which.equals(DialogAction.POSITIVE)) {
                                        // Only the positive button starts the advert action; any
                                        // other button just closes the dialog.
                                        APPUtil.advertStart(tadvertsBean);
                                    }
                                }
                            }).show();
                        }
                    }
                }
                setBannerData();
            }
        });
    }

    private void setBannerData() {
        if (mBanner == null) {
            return;
        }
        // Example: no type-2 adverts, one type-4 advert and two recommended lives give a
        // three-item banner with autoplay on; a single merged item shows with autoplay off, and
        // zero items hide the banner.
        if (!adImageList.isEmpty()) {
            mBanner.setVisibility(View.VISIBLE);
            mBanner.setAutoPlayAble(false);
            mBanner.setData(adImageList, null);
        } else {
            List<Object> list = new ArrayList<>();
            list.addAll(adBannerImageList);
            list.addAll(mBannerList);
            if (list.isEmpty()) {
                mBanner.setVisibility(View.GONE);
                mBanner.setAutoPlayAble(false);
                // Passes no data with the gray placeholder colors, so the hidden banner holds no
                // stale images.
                mBanner.setData(null, ImageView.ScaleType.CENTER_INSIDE, R.color.gray_dark, R.color.gray_dark);
            } else {
                mBanner.setVisibility(View.VISIBLE);
                mBanner.setAutoPlayAble(list.size() != 1);
                mBanner.setData(list, null);
            }
        }
    }

    private void endRefreshList() {
        // Guards against a response arriving after unbind has set refresh to null.
        if(refresh==null){
            return;
        }
        // The argument is a delay in milliseconds before the refresh and load-more indicators
        // close.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    public void getRecommendVideData() {
        //查询直播列表
        BaseReqBody idObj = new BaseReqBody(true);
        idObj.showEntrance = 2;
        // Asks for page 1 with page size 10, which matches the ten-item cap below.
        HttpUtils.getInstance().queryLiveList(idObj, 1, 10, new BaseObserver<LiveResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(LiveResultBean result) {
                // A null or empty result leaves the current list and banner as they were.
                if (result != null && result.getList() != null && !result.getList().isEmpty()) {
                    // Example: if the server returns 14 items, the list shows the first 10, but
                    // the recommendation loop below still scans all 14.
                    if (result.getList().size() > 10) {
                        mList.clear();
                        mList.addAll(result.getList().subList(0, 10));
                    }else{
                        mList.clear();
                        mList.addAll(result.getList());
                    }
                    mTAdapter.notifyDataSetChanged();
                    mBannerList.clear();
                    for (LiveInfo v : result.getList()) {
                        if (v.getIsRecommend() == 1) {
                            mBannerList.add(v);
                        }
                    }
                    setBannerData();
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                // Stops the refresh indicator once the request ends, whatever the response held.
                endRefreshList();
            }
        });
    }

    private void addViewPayVideo() {
        // Inflated with no parent because it becomes the adapter header rather than a child of
        // this layout.
        View header = LayoutInflater.from(mContext).inflate(R.layout.view_recommend_vide_title, null);
        TextView tv_title = header.findViewById(R.id.tv_title);
        tv_title.setText("最近直播");
        TextView tv_all = header.findViewById(R.id.tv_all);
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "all" link does nothing until at least one live item has loaded.
                if(!mList.isEmpty()){
                    LiveAllActivity.open(mContext,"最近直播",null);
                }
            }
        });

        (mTAdapter = new BaseAdapter<LiveInfo, BaseViewHolder>(R.layout.item_study_meeting, mList) {
            @Override
            protected void convert(BaseViewHolder helper, LiveInfo item) {
                ImageView imageView = helper.getView(R.id.iv_thumb);
                // The thumbnail is loaded only when a URL is present.
                if (!TextUtils.isEmpty(item.getHeadPictureUrl())) {
                    APPUtil.onLoadUrlImage(mContext, imageView, item.getHeadPictureUrl());
                }
                helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "未知" : item.getTitle());
                helper.setText(R.id.tv_content, item.getIntroduce());

                TextView tv_meeting_price = helper.getView(R.id.tv_meeting_price);
                // Shows the raw getSignCost value after a currency sign, with no number
                // formatting.
                tv_meeting_price.setText("￥" + item.getSignCost());
                // Registers the root view as a child click target, so taps reach onItemChildClick
                // below instead of a plain item click listener.
                helper.addOnClickListener(R.id.item_study_root);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used directly as an index into mList.
                go2Detail(mList.get(position));
            }
        });
        mTAdapter.addHeaderView(header);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mActivity);
        rv_type_one.setLayoutManager(linearLayoutManager1);
        rv_type_one.setBackgroundColor(APPUtil.getColor(mContext, R.color.white));
        rv_type_one.setNestedScrollingEnabled(false);
        rv_type_one.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        rv_type_one.setAdapter(mTAdapter);
        // Attaches the empty view shown while mList has no items.
        APPUtil.onBindEmptyView(mContext, mTAdapter);
        mTAdapter.notifyDataSetChanged();

    }

    private void go2Detail(LiveInfo item) {
        Bundle bundle = new Bundle();
        // Passes the whole LiveInfo object as a Parcelable under the "LiveInfo" key for the detail
        // screen.
        bundle.putParcelable("LiveInfo", item);
        openActivity(LiveDetailActivity.class, bundle);
    }

}
