/*
 * Shows a two-column grid of goods for one promotion section, with an optional advert banner above
 * it, and loads both through an AlraRiaPromotionPresenter. initData reads the section number from
 * the "function" argument, titles the page for sections 1 and 2, and requests the first page.
 * Refresh and load-more then request further pages for the same section. showList merges each page
 * into goodsList, redraws the adapter and toggles an empty placeholder. updateBanner reads the
 * presenter's two advert lists and picks which one the banner shows, and the inner BannerLoader
 * both draws each banner image and handles taps on it.
 */
package app.alraria;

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
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.adapter.AlraRiaGridAdapter;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;
import app.shop.AlraRiaPromotionPresenter;
import app.util2.AppUtils2;
import app.util2.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import org.greenrobot.eventbus.Subscribe;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class AlraRiaHotSellFragment2 extends XLazyFragment<AlraRiaPromotionPresenter> implements View.OnClickListener {

    /**
     * Section number taken from the "function" argument, 0 when absent; it is sent with every list
     * request.
     */
    public int functionType;

    public RecyclerView recyclerView;
    public LinearLayout emptyLayout;
    public SmartRefreshLayout refreshLayout;
    public CardView bannerContainer;
    public BGABanner banner;
    public BannerLoader bannerAdapter;

    public LinearLayout backButton;
    public TextView titleView;

    public BaseAdapter adapter;

    public List<MedGoodsInfo> goodsList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_hotsell;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);


        recyclerView = rootView.findViewById(R.id.rv_live);
        emptyLayout = rootView.findViewById(R.id.ll_empty);
        bannerContainer = rootView.findViewById(R.id.cv_banner);
        banner = rootView.findViewById(R.id.banner);
        refreshLayout = rootView.findViewById(R.id.refresh);
        backButton = rootView.findViewById(R.id.back);
        titleView = rootView.findViewById(R.id.tv_title);


        //banner
        banner.setVisibility(View.GONE);
        // The banner stays hidden until updateBanner finds adverts to show.
        bannerContainer.setVisibility(View.GONE);
        bannerAdapter = new BannerLoader();
        banner.setAdapter(bannerAdapter);
        // The same loader instance draws the items and supplies the tap handler.
        banner.setDelegate(bannerAdapter.getClickDelegate());

        initAdapter();
    }

    // 轮播图
    private void toggleBanner(boolean mCurrentPlay) {
        // Starting playback is refused unless the fragment is both resumed and visible, while
        // stopping is always allowed.
        if (mCurrentPlay && (!isResumed() || !isVisible())) return;
        if (banner != null) {
            if (mCurrentPlay) {
                banner.startAutoPlay();
            } else {
                banner.stopAutoPlay();
            }
        }
    }

    private void initAdapter() {
        adapter = new AlraRiaGridAdapter(goodsList);
        recyclerView.setAdapter(adapter);
        // Two items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
    }

    @Override
    public void bindEvent() {
        super.bindEvent();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新
                requestData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //加载更多
                requestData(false);
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);


        backButton.setOnClickListener(this);

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                mActivity.finish();
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event != null) {
            event.getEventCode();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public void requestData(boolean refreshBool) {
        // The section number rides along with the refresh flag, so refresh and load-more stay
        // within the section chosen in initData.
        getP().loadMedList(functionType, refreshBool);
    }

    public void showList(MedListResultBean rootBean, boolean refreshBool) {
        // Same paging rules as the free-shipping list; a null or empty page clears the list on
        // refresh and ends paging on load-more.
        if (rootBean != null && rootBean.getList() != null && rootBean.getList().size() > 0) {
            if (refreshBool) {
                goodsList.clear();
                goodsList.addAll(rootBean.getList());
                refreshLayout.setNoMoreData(false);
            } else {
                // As with a refresh, the check comes before the append. For example, with total 40
                // and 40 already shown, the new page is dropped and paging closes; with 30 shown,
                // the page is appended even if that passes 40.
                if (goodsList.size() >= rootBean.getTotal()) {
                    adapter.loadMoreEnd();
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    goodsList.addAll(rootBean.getList());
                }
            }
            adapter.notifyDataSetChanged();
        } else if (!refreshBool) {
            // An empty next page only calls finishLoadMoreWithNoMoreData; adapter.loadMoreEnd is
            // not called on this path.
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            goodsList.clear();
            adapter.notifyDataSetChanged();
            ToastUtils.show(mActivity, "没有查询到相关信息！");
        }

        // The placeholder follows the list after every branch. An empty refresh shows it, while an
        // empty load-more over existing items keeps it hidden.
        if (goodsList.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    public void resetRefresh() {
        if (refreshLayout == null) return;
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Missing arguments and a missing key both give section 0, which keeps the title set by
        // the layout.
        functionType = args != null ? args.getInt("function", 0) : 0;
        if (functionType == 1) {
            titleView.setText("控销专区");
        } else if (functionType == 2) {
            titleView.setText("精选推荐");
        }
        // Runs after functionType is set, so the first request already carries the right section.
        requestData(true);
    }

    @Override
    public AlraRiaPromotionPresenter newP() {
        return new AlraRiaPromotionPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void updateBanner() {
        List<Object> adImageList = getP().getBannerAdverts();
        List<Object> adBannerImageList = getP().getFloatAdverts();
        // Banner adverts take priority. When any exist, they are shown with autoplay off whatever
        // their count, and the float adverts are ignored.
        if (!adImageList.isEmpty()) {
            banner.setVisibility(View.VISIBLE);
            bannerContainer.setVisibility(View.VISIBLE);
            banner.setAutoPlayAble(false);
            banner.setData(adImageList, null);
        } else {
            // With neither list filled, the banner is hidden and given an empty list, so no
            // earlier adverts stay on it.
            if (adBannerImageList.isEmpty()) {
                banner.setVisibility(View.GONE);
                bannerContainer.setVisibility(View.GONE);
                banner.setAutoPlayAble(false);
                banner.setData(new ArrayList<>(), null);
            } else {
                banner.setVisibility(View.VISIBLE);
                bannerContainer.setVisibility(View.VISIBLE);
                // Float adverts rotate only when there are two or more: 3 adverts autoplay, while
                // a single one stays still.
                banner.setAutoPlayAble(adBannerImageList.size() != 1);
                banner.setData(adBannerImageList, null);
            }
        }
    }

    /**
     * Binds advert models to the banner's ImageViews and reacts to taps on them; models that are
     * not TadvertsBean are neither drawn from a picture address nor acted on when tapped.
     */
    public class BannerLoader implements BGABanner.Adapter<ImageView, Object> {
        public BGABanner.Delegate clickDelegate = new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                // Taps that AppUtils2.isFastClick flags are dropped before the model is looked at.
                if (AppUtils2.isFastClick()) return;
                if (model instanceof AdvertResultBean.TadvertsBean) {
                    AdvertResultBean.TadvertsBean advert = (AdvertResultBean.TadvertsBean) model;
                    AppUtils2.handleAdvertClick(advert);
                }
            }
        };

        @Override
        public void fillBannerItem(BGABanner banner, ImageView itemView, Object model, int position) {
            // A model of any other non-null type leaves the ImageView as it was.
            if (model == null) {
                AppUtils2.loadImageWithCache(itemView.getContext(), itemView, "model.getThumb()");
            } else if (model instanceof AdvertResultBean.TadvertsBean) {
                AdvertResultBean.TadvertsBean advert = (AdvertResultBean.TadvertsBean) model;
                if (TextUtils.isEmpty(advert.getPicUrl())) {
                    AppUtils2.loadImageWithCache(itemView.getContext(), itemView, "model.getThumb()");
                } else {
                    // picUrl may hold several comma-separated addresses, and only the first is
                    // drawn, so "a.jpg,b.jpg" loads a.jpg.
                    String[] thumbs = advert.getPicUrl().split(",");
                    AppUtils2.loadImageWithCache(itemView.getContext(), itemView, thumbs[0]);
                }
            }
        }

        /**
         * Handed to banner.setDelegate in bindUI.
         */
        public BGABanner.Delegate getClickDelegate() {
            return clickDelegate;
        }
    }

}
