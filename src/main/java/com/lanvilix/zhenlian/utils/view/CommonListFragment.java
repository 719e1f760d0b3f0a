/*
 * A paged list screen template: subclasses supply the adapter, title, item-click handling and
 * loadData, and this class wires the list, an optional fixed view above it, an optional adapter
 * header, a back button and pull-to-refresh with load-more. A pull or the first lazy load calls
 * requestData(true), which resets paging and clears dataList; load-more calls requestData(false),
 * which advances pageIndex. Both then call loadData, and appendData adds a page to dataList and
 * marks the end when the page is short. The initView order matters because the refresh listeners
 * use the adapter built before them.
 */
package com.lanvilix.zhenlian.utils.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import com.lanvilix.zhenlian.base.BaseFragment;

import app.util2.AppUtils2;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 通用列表模板
 */
public abstract class CommonListFragment<T> extends BaseFragment implements View.OnClickListener {


    /**
     * One-based page number: requestData(true) sets it back to 1 and requestData(false) adds one
     * before loadData runs.
     */
    public int pageIndex = 1;
    /**
     * appendData treats any page with fewer items than this as the last page.
     */
    public int pageSize = 10;

    @BindView(R.id.rv_content)
    public RecyclerView mRecyclerView;
    /**
     * Set by createAdapter inside initRecyclerView, so requestData, appendData and showNoMoreData
     * need initView to have run first.
     */
    public com.lanvilix.zhenlian.base.BaseAdapter adapter;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.rl_title)
    public RelativeLayout rl_title;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.fl_fixed)
    public FrameLayout fl_fixed;
    /**
     * Rows gathered across pages; refresh empties it and appendData extends it.
     */
    public List<T> dataList = new ArrayList<>();

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_common_list;
    }

    @Override
    public void initView() {
        tv_title.setText(getTitle());
        addFixedView(getFixedViewId());
        // A tap on the back view reaches onClick, which finishes the host activity.
        mView.findViewById(R.id.back).setOnClickListener(this);
        // The recycler view is set up before initRefresh so the adapter exists before any refresh
        // or load-more listener can call requestData.
        initRecyclerView();
        initRefresh();
    }

    public abstract BaseAdapter createAdapter();

    /**
     * Example: after pages 1 and 2, load-more sets pageIndex to 3, while a refresh sets it to 1
     * and empties dataList before loadData runs.
     */
    public void requestData(boolean refreshBool) {
        if (refreshBool) {  //刷新
            pageIndex = 1;
            dataList.clear();
            // Clears the end flag from a previous short page so load-more works again after a
            // refresh.
            refresh.setNoMoreData(false);
            // Notifies at once so the old rows disappear before the new page arrives.
            adapter.notifyDataSetChanged();
        } else {
            pageIndex += 1;
        }
        loadData();
    }

    /**
     * With pageSize 10, a full page of 10 keeps load-more on, a page of 7 or 0 ends it, and null
     * data ends it only if dataList is still empty.
     */
    public void appendData(List<T> data) {
        if (data != null) {
            dataList.addAll(data);
        }
        if (dataList.size() == 0 || (data != null && data.size() == 0) ||
                (data != null && data.size() < pageSize)) {
            showNoMoreData();
        }
        // Notifies even when nothing was added, so a null page still redraws.
        adapter.notifyDataSetChanged();
    }

    /**
     * Override to change how rows are laid out; the default is a vertical linear list.
     */
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(context);
    }

    /**
     * xml布局里面RecyclerView上方固定区域的视图id
     */
    public int getFixedViewId() {
        return 0;
    }

    public View fixedView;

    /**
     * A layoutId of 0 or less adds nothing. Inflating with fl_fixed as parent but not attaching
     * gives the view FrameLayout params, whose width and height are then copied from the
     * container.
     */
    private void addFixedView(int layoutId) {
        if (layoutId <= 0) {
            return;
        }
        FrameLayout.LayoutParams params;
        fixedView = LayoutInflater.from(context).inflate(layoutId, fl_fixed, false);
        params = (FrameLayout.LayoutParams) fixedView.getLayoutParams();
        params.width = fl_fixed.getLayoutParams().width;
        params.height = fl_fixed.getLayoutParams().height;
        fixedView.setLayoutParams(params);
        fl_fixed.addView(fixedView);
    }

    /**
     * RecyclerView的headerView
     */
    public int getHeaderViewId() {
        return 0;
    }

    public View headerView;

    /**
     * Inflated with no parent, so the root's XML layout params are not applied. It only works
     * after createAdapter, which is why initRecyclerView calls it right after.
     */
    private void addHeaderView(int layoutId) {
        if (layoutId <= 0) {
            return;
        }
        headerView = LayoutInflater.from(context).inflate(layoutId, null);
        if (adapter != null) {
            adapter.addHeaderView(headerView);
        }
    }

    /**
     * Called for child-view clicks in a row, after clicks rejected by AppUtils2.isFastClick are
     * dropped.
     */
    public abstract void onItemChild(BaseQuickAdapter adapter, View view, int pos);

    public abstract String getTitle();

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(createLayoutManager());
        adapter = createAdapter();
        addHeaderView(getHeaderViewId());
        // The empty view goes onto the adapter before the adapter is attached to the list.
        AppUtils2.setEmptyView(context, adapter);
        mRecyclerView.setAdapter(adapter);
        //item点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
                if (AppUtils2.isFastClick()) {
                    return;
                }
                onItemChild(adapter, view, pos);
            }
        });
    }

    public abstract void loadData();


    private void initRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestData(false);
            }
        });
        // Lets the refresh layout start load-more by itself when the list is scrolled to the
        // bottom.
        refresh.setEnableAutoLoadMore(true);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void lazyInitData() {
        // The first load goes through autoRefresh, which fires onRefresh and so requestData(true).
        refresh.autoRefresh();
    }

    public void setTitleVisible(boolean isVisible) {
        rl_title.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Marks the end in both the adapter and the refresh layout, so neither starts another page.
     */
    public void showNoMoreData() {
        adapter.loadMoreEnd();
        refresh.setNoMoreData(true);
        refresh.finishLoadMoreWithNoMoreData();
    }

    /**
     * Returns without effect when refresh is null, as it is after unbind; otherwise it ends both
     * the refresh and load-more animations after 1 ms.
     */
    public void resetRefresh() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * Turns off both the pull and load-more gestures together; enableRefresh turns them back on.
     */
    public void disableRefresh() {
        if (refresh == null) {
            return;
        }
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
    }

    public void enableRefresh() {
        if (refresh == null) {
            return;
        }
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(true);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            activity.finish();
        }
    }
}
