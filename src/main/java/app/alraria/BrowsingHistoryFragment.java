/*
 * Shows a paged browsing history of medicine goods, with pull-to-refresh and load-more. initData
 * requests the first page at once. The refresh and load-more listeners call loadData with true and
 * false, and showResult takes a page along with that same flag to decide whether to replace
 * goodsList or append to it. goodsList is shared with the adapter and is changed in place before
 * every notify. Clearing the history goes to the presenter, and only while items are shown.
 */
package app.alraria;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.adapter.AlraRiaAdapter;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;

import java.util.ArrayList;
import java.util.List;

import app.shop.ActionListPresenter;
import app.util2.AppUtils2;
import app.util2.ToastUtils;
import lib.itkr.comm.mvp.XLazyFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 药品浏览历史
 */
public class BrowsingHistoryFragment extends XLazyFragment<ActionListPresenter> implements View.OnClickListener {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * The adapter reads this list directly, so it must never be swapped for another instance.
     */
    public List<MedGoodsInfo> goodsList = new ArrayList<>();
    public BaseAdapter adapter;
    /**
     * Shows the server's total from the last non-empty page, or "0" after an empty refresh.
     */
    public TextView totalText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_browsing_history;
    }

    @Override
    public ActionListPresenter newP() {
        return new ActionListPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);

        recyclerView = rootView.findViewById(R.id.rv_live);
        refreshLayout = rootView.findViewById(R.id.refresh);
        totalText = rootView.findViewById(R.id.tv_num);

        // initAdapter uses recyclerView, so it must come after the lookup above.
        initAdapter();
    }

    private void initAdapter() {
        // AlraRiaAdapter is created over goodsList itself, so showResult edits the list in place
        // and then notifies.
        adapter = new AlraRiaAdapter(goodsList);
        recyclerView.setAdapter(adapter);
        AppUtils2.setEmptyView(mActivity, adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        //下拉刷新的答复处理
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        //上拉加载的回复处理
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        refreshLayout.setEnableAutoLoadMore(true); //开启没有更多数据状态显示
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_clean_history).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                mActivity.finish();
                break;
            case R.id.tv_clean_history:
                // Only the items already loaded are checked. With none shown, no clear request is
                // sent.
                if (goodsList.isEmpty()){
                    ToastUtils.showToast(mActivity, "没有浏览历史需要清除！");
                    return;
                }

                // goodsList is not emptied here; the clear is handed to the presenter.
                getP().clearAllActions();

                break;
        }
    }

        @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void initData(Bundle savedInstanceState) {
        loadData(true);
    }


    /**
     * true asks for the first page and false for the next. showResult expects the same flag back.
     */
    public void loadData(boolean refreshBool) {
        getP().loadActions(refreshBool);
    }

    public void showResult(MedListResultBean rootBean, boolean refreshBool) {
        // On refresh, a null, missing or empty page resets the list and sets the count to "0".
        // On load-more it keeps the items already shown, and an empty page ends paging.
        if (rootBean == null || rootBean.getList() == null || rootBean.getList().size() <= 0) {
            // A null page on load-more returns without marking the end, so paging stays open for
            // another try.
            if (!refreshBool) {
                if (rootBean != null) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                return;
            }
            totalText.setText("0");
            goodsList.clear();
            adapter.notifyDataSetChanged();
            ToastUtils.showToast(mActivity, "没有查询到相关信息！");
            return;
        }

        // The count comes from the page's total, not from goodsList.size().
        totalText.setText(rootBean.getTotal() + "");
        if (refreshBool) {
            goodsList.clear();
            goodsList.addAll(rootBean.getList());
            // Reopens load-more after an earlier page marked the end.
            refreshLayout.setNoMoreData(false);
        } else {
            // The check uses the size before this page is added. Example: with total 25, a page
            // arriving when 20 are shown is appended, giving 25; the next page finds 25 >= 25, is
            // dropped, and paging is marked finished.
            if (goodsList.size() >= rootBean.getTotal()) {
                adapter.loadMoreEnd();
                refreshLayout.setNoMoreData(true);
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                goodsList.addAll(rootBean.getList());
            }
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * The null check covers calls made before bindUI assigns the layout. 1 is a delay in
     * milliseconds.
     */
    public void finishRefresh() {
        if (refreshLayout == null) return;
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
