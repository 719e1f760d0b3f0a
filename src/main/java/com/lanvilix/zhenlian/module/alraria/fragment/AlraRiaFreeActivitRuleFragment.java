/*
 * Shows a fixed page from its layout, and its only action is a back button that finishes the host
 * activity. bindUI finds the views and turns off both pull-to-refresh and load-more, so gestures
 * can't trigger the empty listeners that bindEvent installs. The fragment has no presenter and
 * loads no data.
 */
package com.lanvilix.zhenlian.module.alraria.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import lib.itkr.comm.mvp.XLazyFragment;

import org.greenrobot.eventbus.Subscribe;

public class AlraRiaFreeActivitRuleFragment extends XLazyFragment implements View.OnClickListener {

    SmartRefreshLayout refresh;
    LinearLayout back;
    TextView tv_title;
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        // No events are handled on this page
    }
    /**
     * Returns null, so this page has no presenter to call.
     */
    @Override
    public Object newP() {
        return null;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_free_rule;
    }
    @Override
    public void bindUI(View view) {
        super.bindUI(view);
        refresh = view.findViewById(R.id.refresh);
        back = view.findViewById(R.id.back);
        tv_title = view.findViewById(R.id.tv_title);
        // Both gestures are turned off here, before bindEvent sets its no-op listeners.
        refresh.setEnableLoadMore(false);
        refresh.setEnableRefresh(false);
        initRv();
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });

        refresh.setEnableAutoLoadMore(true);
        back.setOnClickListener(this);
    }
    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View view) {
        // Only the back view has this listener attached, and it closes the host activity.
        switch (view.getId()){
            case R.id.back:
                mActivity.finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Finishes both indicators after 1 ms once the layout exists, and returns early before bindUI
     * has run.
     */
    public void endRefreshList() {
        if(refresh == null){
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initRv() {
    }

}
