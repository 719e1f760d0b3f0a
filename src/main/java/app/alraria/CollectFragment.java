/*
 * Shows the user's collected goods in a paged list with a total count, and removes the goods the
 * user has selected. bindUI builds the adapter over the goods list, bindEvent wires refresh,
 * load-more and the header buttons, and initData asks CollectionPresenter for the first page.
 * Cancelling gathers the ids of the selected items and hands them to the presenter. showGoods and
 * resetRefreshState are public entry points for a page result and for ending the refresh
 * animations.
 */
package app.alraria;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.alraria.adapter.AlraRiaAdapter;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;
import app.util2.ToastUtils;
import app.shop.CollectionPresenter;
import lib.itkr.comm.mvp.XLazyFragment;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class CollectFragment extends XLazyFragment<CollectionPresenter> implements View.OnClickListener {
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public TextView countText;
    public AlraRiaAdapter adapter;
    /**
     * The backing list passed to AlraRiaAdapter. showGoods edits this same object and
     * cancelCollect reads it.
     */
    public List<MedGoodsInfo> goods = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_my_collect;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public CollectionPresenter newP() {
        return new CollectionPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        recyclerView = rootView.findViewById(R.id.rv_live);
        refreshLayout = rootView.findViewById(R.id.refresh);
        countText = rootView.findViewById(R.id.tv_num);
        // Built here rather than in bindEvent, so the adapter exists as soon as the views are
        // found.
        this.setupAdapter();
    }

    private void setupAdapter() {
        adapter = new AlraRiaAdapter(goods);
        adapter.setShowCheck(true);
        recyclerView.setAdapter(adapter);
        AppUtils2.setEmptyView(mActivity, adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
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
        refreshLayout.setEnableAutoLoadMore(true);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_clean_history).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                mActivity.finish();
                break;
            case R.id.tv_cancel:
                cancelCollect();
                break;
            default:
        }
    }

    /**
     * Sends the ids of all selected goods in list order; e.g. three items with only the second
     * selected gives a one-element list holding that item's id. With no goods, or with none
     * selected, it shows a toast and sends nothing.
     */
    private void cancelCollect() {
        if (goods.isEmpty()) {
            ToastUtils.show(mActivity, "暂无收藏商品！");
            return;
        }
        List<Object> req = new ArrayList<>();
        for (MedGoodsInfo medGoodsInfo: goods) {
            if (medGoodsInfo.isAppSelected()) {
                req.add(medGoodsInfo.getId());
            }
        }
        if (req.isEmpty()) {
            ToastUtils.show(mActivity, "请选择需要取消收藏的商品！");
            return;
        }
        // The goods list is left unchanged here; only the ids go to the presenter.
        getP().cancelCollection(req);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void requestGoods(boolean refreshBool) {
        getP().loadCollectList(refreshBool);
    }

    /**
     * The count text shows the server total on every non-empty reply, load-more pages included.
     */
    public void showGoods(MedListResultBean rootBean, boolean refreshBool) {
        if (rootBean != null && rootBean.getList() != null && rootBean.getList().size() > 0) {
            countText.setText("" + rootBean.getTotal());
            if (refreshBool) {
                goods.clear();
                goods.addAll(rootBean.getList());
                refreshLayout.setNoMoreData(false);
            } else {
                // Checked before appending. With 30 held and a total of 30, the page is dropped
                // and paging ends. With 20 held and a total of 30, the page is appended.
                if (goods.size() >= rootBean.getTotal()) {
                    adapter.loadMoreEnd();
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    goods.addAll(rootBean.getList());
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            // On an empty reply to a refresh the count is reset to 0 together with the list; an
            // empty load-more page ends paging instead.
            if (!refreshBool) {
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            goods.clear();
            adapter.notifyDataSetChanged();
            countText.setText("0");
            ToastUtils.show(mActivity, "没有查询到相关信息！");
        }
    }

    /**
     * Does nothing until bindUI has set refreshLayout. After that it ends both refresh and
     * load-more after a 1 ms delay.
     */
    public void resetRefreshState() {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts with a refresh so the list and the count are filled on first show.
        requestGoods(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
