/*
 * Shows one promotion zone as a two-column grid of goods, paged through ActivityListPresenter,
 * with an ad banner. initData reads the "function" argument, sets the title from it and requests
 * the first page. Pull-to-refresh starts over and load-more asks for the next page; both go
 * through requestGoods with the same functionType. showGoodsResult edits the shared goods list
 * that goodsAdapter is built over, then shows or hides the empty placeholder. resetRefreshState
 * ends the refresh layout's animations, and showBanner fills the banner that BannerLoader draws
 * and handles taps for.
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

import app.shop.ActivityListPresenter;
import app.util2.AppUtils2;
import app.util2.ToastUtils;
import org.greenrobot.eventbus.Subscribe;
import lib.itkr.comm.mvp.XLazyFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class AlraRiaHotSellFragment extends XLazyFragment<ActivityListPresenter> implements View.OnClickListener {

    public RecyclerView recyclerView;
    public LinearLayout emptyLayout;
    public SmartRefreshLayout refreshLayout;
    public BGABanner banner;
    public CardView bannerCard;
    public BannerLoader bannerLoader;
    public LinearLayout backView;
    public TextView titleView;
    public BaseAdapter goodsAdapter;
    public List<MedGoodsInfo> goods = new ArrayList<>();
    /**
     * Set from the arguments in initData and sent with every request, so every page belongs to the
     * same zone.
     */
    public int functionType;//功能类型

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_hotsell;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        recyclerView = rootView.findViewById(R.id.rv_live);
        emptyLayout = rootView.findViewById(R.id.ll_empty);
        bannerCard = rootView.findViewById(R.id.cv_banner);
        banner = rootView.findViewById(R.id.banner);
        refreshLayout = rootView.findViewById(R.id.refresh);
        backView = rootView.findViewById(R.id.back);
        titleView = rootView.findViewById(R.id.tv_title);
        // The card around the banner starts hidden; showBanner toggles only the banner view inside
        // it.
        bannerCard.setVisibility(View.GONE);
        bannerLoader = new BannerLoader();
        // A single BannerLoader acts as the banner's item adapter and, through
        // getItemClickListener, as its click delegate.
        banner.setAdapter(bannerLoader);
        banner.setDelegate(bannerLoader.getItemClickListener());
        setupGoodsGrid();
    }

    private void updateBannerPlayback(boolean start) {
        if (start && (!isResumed() || !isVisible())) {
            return;
        }
        if (banner != null) {
            if (start) {
                banner.startAutoPlay();
            } else {
                banner.stopAutoPlay();
            }
        }
    }

    private void setupGoodsGrid() {
        goodsAdapter = new AlraRiaGridAdapter(goods);
        recyclerView.setAdapter(goodsAdapter);
        // Two columns, so goods fill the grid row by row, two per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestGoods(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestGoods(false);
            }
        });
        // Pull-to-refresh and load-more stay enabled here. Auto load-more asks for the next page
        // as the list nears its end.
        refreshLayout.setEnableAutoLoadMore(true);
        backView.setOnClickListener(this);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            eventCenter.getEventCode();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                mActivity.finish();
                break;
            default:
                break;
        }
    }

    public void requestGoods(boolean refreshBool) {
        // refreshBool tells the presenter whether to start over or fetch the next page. The same
        // flag has to reach showGoodsResult so it knows whether to replace the list or append to
        // it.
        getP().loadActivities(functionType, refreshBool);
    }

    /**
     * An empty or null result clears the list only on a refresh, so an empty later page keeps goods
     * already shown.
     */
    public void showGoodsResult(MedListResultBean rootBean, boolean refreshBool) {
        // The "nothing found" toast appears for an empty result on both refresh and load-more.
        if (rootBean == null || rootBean.getList() == null || rootBean.getList().size() <= 0) {
            if (refreshBool) {
                goods.clear();
            }
            goodsAdapter.notifyDataSetChanged();
            ToastUtils.show(mActivity, "没有查询到相关信息！");
        } else {
            // A non-empty refresh replaces the whole list and re-enables load-more, undoing any
            // earlier no-more-data state.
            if (refreshBool) {
                goods.clear();
                goods.addAll(rootBean.getList());
                refreshLayout.setNoMoreData(false);
            } else {
                // The check runs before this page is added and uses the count already shown. For
                // example, with total 25 and 20 shown, a 5-item page is appended to reach 25. The
                // next load-more then sees 25 >= 25, ends paging and drops that page.
                if (goods.size() >= rootBean.getTotal()) {
                    goodsAdapter.loadMoreEnd();
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    goods.addAll(rootBean.getList());
                }
            }
            goodsAdapter.notifyDataSetChanged();
        }
        // The placeholder follows the list after every result, including a refresh that cleared
        // it.
        if (goods.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    public void resetRefreshState() {
        if (refreshLayout == null) {
            return;
        }
        // Ends any running refresh and load-more animation with a 1 ms delay. This is skipped when
        // the view has not been bound yet.
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Values 0 to 4 match the entries of AlraRiaCommonFragment. Any other value sets no title
        // here, but goods for that type are still requested.
        functionType = getArguments().getInt("function", 0);
        if (functionType == 0) {
            titleView.setText("满减专区");
        } else if (functionType == 1) {
            titleView.setText("打折专区");
        } else if (functionType == 2) {
            titleView.setText("包邮专区");
        } else if (functionType == 3) {
            titleView.setText("满赠专区");
        } else if (functionType == 4) {
            titleView.setText("秒杀专区");
        }
        requestGoods(true);
    }

    @Override
    public ActivityListPresenter newP() {
        return new ActivityListPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * tList must not be null. A single item gets no auto-play, since there is nothing to cycle. An
     * empty list hides the banner, turns auto-play off and passes the gray_dark resources instead
     * of remote data.
     */
    public void showBanner(List<Object> tList) {
        if (!tList.isEmpty()) {
            banner.setVisibility(View.VISIBLE);
            banner.setAutoPlayAble(tList.size() != 1);
            banner.setData(tList, null);
        } else {
            banner.setVisibility(View.GONE);
            banner.setAutoPlayAble(false);
            banner.setData(null, ImageView.ScaleType.CENTER_INSIDE, R.color.gray_dark, R.color.gray_dark);
        }
    }

    /**
     * Draws each banner item and opens it on tap. A tap is acted on only when the model is an
     * AdvertResultBean.TadvertsBean.
     */
    public class BannerLoader implements BGABanner.Adapter<ImageView, Object> {

        public BGABanner.Delegate clickListener;

        public BannerLoader() {
            this.clickListener = new BGABanner.Delegate() {
                @Override
                public void onBannerItemClick(BGABanner banner, View itemView, @Nullable final Object model, final int position) {
                    // A tap that AppUtils2.isFastClick reports as too quick is dropped before the
                    // advert is handled.
                    if (AppUtils2.isFastClick()) {
                        return;
                    }
                    if (model instanceof AdvertResultBean.TadvertsBean) {
                        AppUtils2.handleAdvertClick((AdvertResultBean.TadvertsBean) model);
                    }
                }
            };
        }

        @Override
        public void fillBannerItem(BGABanner banner, final ImageView itemView, final Object model, int position) {
            if (model == null) {
                AppUtils2.loadImageWithCache(itemView.getContext(), itemView, "model.getThumb()");
            } else if (model instanceof AdvertResultBean.TadvertsBean) {
                AdvertResultBean.TadvertsBean tAdvertsBean = (AdvertResultBean.TadvertsBean) model;
                ImageView ivThumb = itemView;
                if (TextUtils.isEmpty(tAdvertsBean.getPicUrl())) {
                    AppUtils2.loadImageWithCache(itemView.getContext(), ivThumb, "model.getThumb()");
                } else {
                    // picUrl may list several URLs separated by commas; only the first is loaded.
                    // For example, "a.jpg,b.jpg" loads a.jpg.
                    String[] split = tAdvertsBean.getPicUrl().split(",");
                    AppUtils2.loadImageWithCache(itemView.getContext(), ivThumb, split[0]);
                }
            }
        }

        public BGABanner.Delegate getItemClickListener() {
            return clickListener;
        }
    }

}
