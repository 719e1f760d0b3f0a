/*
 * Shows goods in a two-column grid under an optional ad banner. The "function" argument chooses
 * the title and is sent to the presenter with every page request. Refresh and load-more pass
 * through refreshData and come back in fillData, which also shows or hides an empty layout.
 * setBannerData reads two ad lists from the presenter to choose between a card ad, a carousel, or
 * no banner at all. The inner adapter both fills the banner images and handles taps on them.
 */
package com.lanvilix.zhenlian.module.alraria.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.adapter.AlraRiaGridAdapter;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.present.AlraRiaHotSellPresent;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

import org.greenrobot.eventbus.Subscribe;

public class AlraRiaHotSellFragment extends XLazyFragment<AlraRiaHotSellPresent> implements View.OnClickListener {

    LinearLayout ll_empty;
    RecyclerView mRecyclerView;
    SmartRefreshLayout refresh;
    LinearLayout back;
    TextView tv_title;
    CardView cv_banner;
    BGABanner mBanner;
    /**
     * One adapter instance serves as the banner's item filler and also supplies its click
     * delegate.
     */
    AlraRiaBannerAdapter mBannerAdapter;

    //热销功能，1控销，2精选
    int function;


    BaseAdapter mListAdapter;
    List<MedGoodsInfo> list = new ArrayList<>();
    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_live);
        ll_empty = (LinearLayout) rootView.findViewById(R.id.ll_empty);
        cv_banner = (CardView) rootView.findViewById(R.id.cv_banner);
        mBanner = (BGABanner) rootView.findViewById(R.id.banner);
        refresh = (SmartRefreshLayout) rootView.findViewById(R.id.refresh);
        back = (LinearLayout) rootView.findViewById(R.id.back);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        // The banner and its card stay hidden until setBannerData finds ads to show.
        mBanner.setVisibility(View.GONE);
        cv_banner.setVisibility(View.GONE);
        mBannerAdapter = new AlraRiaBannerAdapter();
        mBanner.setAdapter(mBannerAdapter);
        mBanner.setDelegate(mBannerAdapter.getItemClickDelegate());
        initRv();
    }

    /**
     * Starting autoplay needs the fragment to be both resumed and visible, otherwise the call does
     * nothing. Stopping has no such check, and both paths skip the call when mBanner is null.
     */
    private void bannerStartAutoPlay(boolean isPlay) {
        if(isPlay) {
            if(!isResumed()||!isVisible()) {
                return;
            }
        }
        if(mBanner!=null) {
            if(isPlay) {
                mBanner.startAutoPlay();
            } else {
                mBanner.stopAutoPlay();
            }
        }
    }
    private void initRv() {
        mListAdapter = new AlraRiaGridAdapter(list);
        mRecyclerView.setAdapter(mListAdapter);
        // Uses a grid with two columns, so the goods are laid out in pairs.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity,2));
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        //下拉/上拉
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });
        refresh.setEnableAutoLoadMore(true);//开启自动加载功能
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button has a listener in bindEvent, so this is the only case handled.
        switch (v.getId()) {
            case R.id.back:
                mActivity.finish();
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(EventCenter center) {
        if(center!=null) {
            center.getEventCode();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public boolean useEventBus() {//是否使用event bus
        return true;
    }
    protected void refreshData(boolean isRefresh) {
        getP().loadData(function,isRefresh);
    }

    /**
     * A null or empty page clears the list on refresh and shows a toast. On load-more the rows are
     * kept and load-more is ended.
     */
    public void fillData(MedListResultBean s, boolean isRefresh) {
        if(s!=null&&s.getList()!=null&&s.getList().size()>0) {
            if(isRefresh) {
                list.clear();
                list.addAll(s.getList());
                refresh.setNoMoreData(false);
            } else {
                // This compares the size before the page is appended. With total 20 and 20 rows
                // already shown, the new page is not added and load-more ends. With 10 rows shown,
                // the page is appended.
                if(list.size()>=s.getTotal()) {
                    mListAdapter.loadMoreEnd();
                    refresh.finishLoadMoreWithNoMoreData();
                } else {
                    list.addAll(s.getList());
                }
            }
            mListAdapter.notifyDataSetChanged();
        } else {
            if(isRefresh) {
                list.clear();
                mListAdapter.notifyDataSetChanged();
                ToastUtils.showLong(mActivity, "没有查询到相关信息！");
            } else {
                // An empty load-more page leaves the rows as they are and only stops further
                // load-more.
                refresh.finishLoadMoreWithNoMoreData();
            }
        }
        // This runs after either branch, so the empty layout follows the final list contents.
        if(list.isEmpty()) {
            ll_empty.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.GONE);
        }
    }

    public void endRefreshList() {
        // refresh is only assigned in bindUI, so an earlier call returns without doing anything.
        if(refresh==null)return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void initData(Bundle savedInstance) {
        // This needs the fragment to have an arguments Bundle. If the "function" key is missing,
        // the value is 0 and no title is set.
        function = getArguments().getInt("function",0);
        if(function==1) {
            tv_title.setText("控销专区");
        } else if(function==2) {
            tv_title.setText("精选推荐");
        }
       // The first load is a refresh for the chosen function.
       refreshData(true);
    }
    @Override
    public AlraRiaHotSellPresent newP() {
        return new AlraRiaHotSellPresent();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_hotsell;
    }

    //设置广告位图片
    public void setBannerData() {
        List<Object> adImageList = getP().getAdImageList();
        List<Object> adBannerImageList = getP().getAdBannerImageList();
        if (!adImageList.isEmpty()) {//显示卡片式广告
            mBanner.setVisibility(View.VISIBLE);
            cv_banner.setVisibility(View.VISIBLE);
            mBanner.setAutoPlayAble(false);
            mBanner.setData(adImageList,null);
        } else if (adBannerImageList.isEmpty()) {//不显示广告
            mBanner.setVisibility(View.GONE);
            cv_banner.setVisibility(View.GONE);
            mBanner.setAutoPlayAble(false);
            // Setting an empty list clears any images left from an earlier call.
            mBanner.setData(new ArrayList<>(),null);
        } else {//显示轮播图广告
            mBanner.setVisibility(View.VISIBLE);
            cv_banner.setVisibility(View.VISIBLE);
            mBanner.setAutoPlayAble(adBannerImageList.size() != 1);
            mBanner.setData(adBannerImageList,null);
        }
    }



    /**
     * Turns each banner model into an image and routes taps on ads to APPUtil.advertStart.
     */
    public class AlraRiaBannerAdapter implements BGABanner.Adapter<ImageView, Object> {
        BGABanner.Delegate delegate;

        @Override
        public void fillBannerItem(BGABanner banner, ImageView itemView, Object model, int position) {
            if(model==null) {
                APPUtil.onLoadUrlImage(itemView.getContext(), itemView, "model.getThumb()");
            } else if(model instanceof AdvertResultBean.TadvertsBean) {
                AdvertResultBean.TadvertsBean data = (AdvertResultBean.TadvertsBean)model;
                if(TextUtils.isEmpty(data.getPicUrl())) {
                    APPUtil.onLoadUrlImage(itemView.getContext(), itemView, "model.getThumb()");
                } else {
                    // picUrl can hold several comma-separated URLs, and only the first is loaded.
                    // For example, "a,b" loads "a". Because picUrl is checked as non-empty first,
                    // the split always yields at least one element, so url[0] exists.
                    String[] url = data.getPicUrl().split(",");
                    APPUtil.onLoadUrlImage(itemView.getContext(), itemView, url[0]);
                }
            }
        }

        /**
         * The delegate is created on the first call and cached, so every later call returns the
         * same instance.
         */
        public BGABanner.Delegate getItemClickDelegate() {
            if(delegate==null) {
                delegate = new BGABanner.Delegate() {
                    @Override
                    public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                        // Repeated taps that APPUtil reports as a double click are dropped, so one
                        // ad does not open twice.
                        if(APPUtil.isDoubleClick()) {
                            return;
                        }
                        // Taps on models that are not ads are ignored.
                        if(model instanceof AdvertResultBean.TadvertsBean) {
                            AdvertResultBean.TadvertsBean data = (AdvertResultBean.TadvertsBean)model;
                            APPUtil.advertStart(data);
                        }
                    }
                };
            }
            return delegate;
        }
    }

}
