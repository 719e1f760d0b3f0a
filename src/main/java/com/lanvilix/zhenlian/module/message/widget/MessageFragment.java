/*
 * Shows a vertical list of strings with pull-to-refresh and load-more. Its loading step waits 300
 * ms and then ends both indicators, and nothing here adds to dataList. initView builds the adapter
 * over dataList, connects the refresh and load-more listeners to loadData, and makes a first
 * loadData(true) call. MessageFragment_ViewBinding fills refresh and mRecyclerView and clears them
 * on unbind, which is why the timer task checks refresh for null.
 */
package com.lanvilix.zhenlian.module.message.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.message.adapter.MessageAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.lanvilix.zhenlian.base.BaseFragment;

import app.util2.AppUtils2;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class MessageFragment extends BaseFragment {
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    public int pageIndex = 1;
    public MessageAdapter adapter;
    public List<String> dataList = new ArrayList<>();
    public boolean isLazyLoad() {
        return false;
    }
    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_message;
    }

    @Override
    public void initView() {
        adapter = new MessageAdapter(R.layout.item_textview_select, dataList);
        AppUtils2.setEmptyView(context,adapter);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Pulling down calls loadData(true) and pulling up calls loadData(false); both calls end
        // the same way.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        // Load-more starts on its own when the list is scrolled to the bottom, without an explicit
        // pull.
        refresh.setEnableAutoLoadMore(true);
        loadData(true);

    }

    public void initListener() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void lazyInitData() {
    }

    @Override
    public void initData() {

    }

    public void loadData(boolean refreshBool){
        // Each call creates a new Timer, whose task runs on the Timer's own thread after 300 ms.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // refresh is null once MessageFragment_ViewBinding.unbind has run, for example
                // when the view is torn down before the 300 ms have passed.
                if (refresh==null) {
                    return;
                }
                // Both indicators are ended whatever refreshBool was; the argument 1 is a delay of
                // 1 ms.
                refresh.finishRefresh(1);
                refresh.finishLoadMore(1);

            }
        }, 300);
    }


    /**
     * Does the same as the timer task, but at once and on the caller's thread.
     */
    private void stopRefreshing () {

        if (refresh==null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }
}
