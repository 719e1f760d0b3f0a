/*
 * Shows a two-column grid of goods for one promotion type and pages through them with the
 * presenter. The promotion type comes from the "function" argument. initData sets the title from
 * that code and asks for the first page. Pull-down and load-more both go through refreshData,
 * which sends the code and a refresh flag to getP().loadData. fillData and endRefreshList are
 * public entry points that take a page of results and stop the refresh spinners. The list field is
 * shared with the grid adapter, so fillData changes it in place and then notifies the adapter.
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
import com.lanvilix.zhenlian.module.alraria.present.AlraRiaActivitySellPresent;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

import org.greenrobot.eventbus.Subscribe;

public class AlraRiaAcitvitySellFragment extends XLazyFragment<AlraRiaActivitySellPresent> implements View.OnClickListener {
    RecyclerView mRecyclerView;
    LinearLayout ll_empty;
    BGABanner mBanner;
    CardView cv_banner;
    SmartRefreshLayout refresh;
    BaseAdapter mListAdapter;
    /**
     * The adapter holds this same list object, so it is only cleared and appended to; assigning a
     * new list here would detach it from the grid.
     */
    List<MedGoodsInfo> list = new ArrayList<>();
    /**
     * Promotion type code 0 to 4, read once in initData and sent with every load.
     */
    int function = 0;
    AlraRiaBannerAdapter mBannerAdapter;
    LinearLayout back;
    TextView tv_title;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_hotsell;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        mRecyclerView = rootView.findViewById(R.id.rv_live);
        ll_empty = rootView.findViewById(R.id.ll_empty);
        cv_banner = rootView.findViewById(R.id.cv_banner);
        mBanner = rootView.findViewById(R.id.banner);
        refresh = rootView.findViewById(R.id.refresh);
        back = rootView.findViewById(R.id.back);
        tv_title = rootView.findViewById(R.id.tv_title);
        // The banner card starts hidden, and setBannerData only toggles the inner banner view,
        // never this card.
        cv_banner.setVisibility(View.GONE);
        mBannerAdapter = new AlraRiaBannerAdapter();
        mBanner.setAdapter(mBannerAdapter);
        // The adapter's delegate receives item taps, so clicks are handled by the same object that
        // fills the items.
        mBanner.setDelegate(mBannerAdapter.getItemClickDelegate());
        initRv();
    }

    /**
     * A start request is dropped unless the fragment is both resumed and visible; a stop request
     * goes through whenever the banner exists.
     */
    private void bannerStartAutoPlay(boolean start) {
        if (start) {
            if (!isResumed() || !isVisible()) {
                return;
            }
        }
        if (null != mBanner) {
            if (start) {
                mBanner.startAutoPlay();
            } else {
                mBanner.stopAutoPlay();
            }
        }
    }

    private void initRv() {
        mListAdapter = new AlraRiaGridAdapter(list);
        mRecyclerView.setAdapter(mListAdapter);
        // Two spans per row, so items fill left to right in pairs.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多
                refreshData(false);
            }
        });
        // Load-more fires on its own when the list is scrolled near its end, not only on a drag.
        refresh.setEnableAutoLoadMore(true);

        back.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                mActivity.finish();
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (null != eventCenter) {
            switch (eventCenter.getEventCode()) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * true asks for the first page and false for the next one; no page index is kept here, only
     * the flag is passed.
     */
    protected void refreshData(boolean isRefresh) {
        getP().loadData(function, isRefresh);
    }

    /**
     * The size check runs before appending. With total 25 and 20 rows shown, a load-more page of 5
     * is appended, giving 25. The next load-more sees 25 >= 25, ends paging and does not append
     * that page.
     */
    public void fillData(MedListResultBean model, boolean isRefresh) {
        if (null != model && model.getList() != null && model.getList().size() > 0) {
            if (isRefresh) {
                list.clear();
                list.addAll(model.getList());
                // Clears an earlier no-more-data state so load-more works again after a refresh.
                refresh.setNoMoreData(false);
            } else {
                if (list.size() >= model.getTotal()) {
                    mListAdapter.loadMoreEnd();
                    refresh.finishLoadMoreWithNoMoreData();
                } else {
                    list.addAll(model.getList());
                }
            }
            mListAdapter.notifyDataSetChanged();
        } else if (isRefresh) {
            // A null or empty reply on refresh clears the list and shows the toast.
            list.clear();
            mListAdapter.notifyDataSetChanged();
            ToastUtils.showLong(mActivity, "没有查询到相关信息！");
        } else {
            // On load-more, an empty reply keeps the rows already shown and ends paging.
            refresh.finishLoadMoreWithNoMoreData();
        }
        // Runs after all three branches, so the empty view always matches the final list size.
        if (list.isEmpty()) {
            ll_empty.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.GONE);
        }
    }

    /**
     * Stops both spinners after a 1 ms delay; the null check covers calls made before bindUI has
     * found the layout.
     */
    public void endRefreshList() {
        if (null == refresh) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Defaults to 0 when the key is absent; a code outside 0 to 4 leaves the title text as the
        // layout set it.
        function = getArguments().getInt("function", 0);
        //"function":活动类型 0满减 1打折 2包邮 3满赠 4秒杀
        if (function == 0) {
            tv_title.setText("满减专区");
        } else if (function == 1) {
            tv_title.setText("打折专区");
        } else if (function == 2) {
            tv_title.setText("包邮专区");
        } else if (function == 3) {
            tv_title.setText("满赠专区");
        } else if (function == 4) {
            tv_title.setText("秒杀专区");
        }
        refreshData(true);
    }

    @Override
    public AlraRiaActivitySellPresent newP() {
        return new AlraRiaActivitySellPresent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 绑定banner数据
     */
    public void setBannerData(List<Object> models) {
        // An empty list hides the banner and stops auto play. A single item is shown still, and
        // two or more items rotate.
        if (models.isEmpty()) {
            mBanner.setVisibility(View.GONE);
            mBanner.setAutoPlayAble(false);
            mBanner.setData(null, ImageView.ScaleType.CENTER_INSIDE, R.color.gray_dark, R.color.gray_dark);
        } else {
            mBanner.setVisibility(View.VISIBLE);
            mBanner.setAutoPlayAble(models.size() == 1 ? false : true);
            mBanner.setData(models, null);
        }
    }

    /**
     * Fills each banner slot with an image and opens the tapped advert through its delegate.
     */
    public class AlraRiaBannerAdapter implements BGABanner.Adapter<ImageView, Object> {
        BGABanner.Delegate delegate = new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                // Taps that arrive in quick succession are ignored.
                if (APPUtil.isDoubleClick()) return;
                if (model instanceof AdvertResultBean.TadvertsBean) {
                    APPUtil.advertStart((AdvertResultBean.TadvertsBean) model);
                }
            }
        };

        @Override
        public void fillBannerItem(BGABanner banner, ImageView imageView, Object o, int i) {
            if (null == o) {
                APPUtil.onLoadUrlImage(imageView.getContext(), imageView, "model.getThumb()");
            } else if (o instanceof AdvertResultBean.TadvertsBean) {
                AdvertResultBean.TadvertsBean data = (AdvertResultBean.TadvertsBean) o;
                if (TextUtils.isEmpty(data.getPicUrl())) {
                    APPUtil.onLoadUrlImage(imageView.getContext(), imageView, "model.getThumb()");
                } else {
                    // picUrl can hold several comma-separated URLs, and only the first is loaded,
                    // so "a.jpg,b.jpg" loads "a.jpg". An object of any other type leaves the image
                    // view unchanged.
                    String[] arr = data.getPicUrl().split(",");
                    APPUtil.onLoadUrlImage(imageView.getContext(), imageView, arr[0]);
                }
            }
        }

        public BGABanner.Delegate getItemClickDelegate() {
            return delegate;
        }
    }

}
