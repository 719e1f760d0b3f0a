/*
 * Lists seckill goods and runs a day/hour/minute/second countdown. Results enter through fillData,
 * which pages into list, or through fillAllData, which replaces list and sets the countdown
 * target. The adapter reads list directly, so both methods only change list and notify the
 * adapter. The countdown Runnable reposts itself every second on handler until the target passes,
 * then zeroes the digits and calls autoRefresh, which runs the refresh listener and so reloads
 * through refreshData.
 */
package com.lanvilix.zhenlian.module.alraria.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.adapter.AlraRiaAdapter;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.present.AlraRiaSeckillPresent;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;
import app.util2.DateUtils2;
import app.util2.ToastUtils;
import lib.itkr.comm.mvp.XLazyFragment;

/**
 * 药店--秒杀: the seckill goods list with a countdown to the start or end of the first goods'
 * activity.
 */
public class AlraRiaSeckillFragment extends XLazyFragment<AlraRiaSeckillPresent> implements View.OnClickListener {

    RecyclerView mRecyclerView;
    SmartRefreshLayout refresh;
    LinearLayout back;
    //距开始还剩/距结束还剩
    TextView tv_begin;
    TextView tv_day;
    TextView tv_hour;
    TextView tv_minute;
    TextView tv_second;
    BaseAdapter mListAdapter;
    /**
     * Shared with the adapter created in bindUI. It is changed in place and never replaced, so the
     * adapter always sees the current rows.
     */
    List<MedGoodsInfo> list = new ArrayList<>();
    long endTime;
    Handler handler = new Handler();

    Runnable countdown = new Runnable() {
        @Override
        public void run() {
            // The remaining time is recomputed from the clock on every tick, so a late tick cannot
            // drift. Example: 90,061,000 ms left gives day 1, hour 25 % 24 = 1, minute 1501 % 60 =
            // 1, second 90061 % 60 = 1, shown as 01 01 01 01.
            long l = endTime - System.currentTimeMillis();
            if (l > 0) {
                long day = l / (1000L * 60 * 60 * 24);
                long hour = l / (1000L * 60 * 60) % 24;
                long min = l / (1000L * 60) % 60;
                long sec = l / 1000 % 60;
                tv_day.setText(twoDigits(day));
                tv_hour.setText(twoDigits(hour));
                tv_minute.setText(twoDigits(min));
                tv_second.setText(twoDigits(sec));
                handler.postDelayed(this, 1000);
            } else {
                // There is no repost here, so the chain ends; autoRefresh then reloads through
                // refreshData(true).
                clearCountdown();
                refresh.autoRefresh();
            }
        }
    };

    /**
     * Pads single digits, so 7 becomes 07; a day count of 100 or more prints in full.
     */
    private static String twoDigits(long n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_seckill;
    }

    @Override
    public AlraRiaSeckillPresent newP() {
        return new AlraRiaSeckillPresent();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        mRecyclerView = rootView.findViewById(R.id.rv_live);
        refresh = rootView.findViewById(R.id.refresh);
        back = rootView.findViewById(R.id.back);
        tv_begin = rootView.findViewById(R.id.tv_begin);
        tv_day = rootView.findViewById(R.id.tv_day);
        tv_hour = rootView.findViewById(R.id.tv_hour);
        tv_minute = rootView.findViewById(R.id.tv_minute);
        tv_second = rootView.findViewById(R.id.tv_second);
        mListAdapter = new AlraRiaAdapter(list);
        mRecyclerView.setAdapter(mListAdapter);
        AppUtils2.setEmptyView(mActivity, mListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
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
        refresh.setEnableAutoLoadMore(true);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            mActivity.finish();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        refreshData(true);
    }

    protected void refreshData(boolean isRefresh) {
        // Cleared before every request so that an earlier no-more-data state does not block
        // load-more after a refresh.
        refresh.setNoMoreData(false);
        getP().loadData(isRefresh);
    }

    public void fillData(MedListResultBean s, boolean isRefresh) {
        // On refresh the rows are replaced. On load-more the page is appended only while fewer
        // than total rows are held; otherwise paging is closed. An empty or null result clears the
        // list on refresh only and leaves it untouched on load-more.
        if (s != null && s.getList() != null && s.getList().size() > 0) {
            if (isRefresh) {
                list.clear();
                list.addAll(s.getList());
                refresh.setNoMoreData(false);
            } else if (list.size() >= s.getTotal()) {
                mListAdapter.loadMoreEnd();
                refresh.finishLoadMoreWithNoMoreData();
            } else {
                list.addAll(s.getList());
            }
        } else if (isRefresh) {
            list.clear();
            ToastUtils.showLong(mActivity, "没有查询到相关信息！");
        }
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * All goods of the running seckill activities: the first goods' dates drive the countdown, to
     * its start while it has not begun, else to its end.
     */
    public void fillAllData(List<MedGoodsInfo> medList) {
        endRefreshList();
        if (medList.isEmpty()) {
            clearCountdown();
            ToastUtils.showLong(mActivity, "没有查询到相关信息！");
        } else {
            // Both dates are parsed with the pattern yyyy-MM-dd HH:mm:ss. Example: with begin one
            // hour ahead, the start label shows and that hour counts down; once begin has passed,
            // the same data counts toward endDate instead.
            long begin = DateUtils2.parseDate(medList.get(0).getBeginDate(), "yyyy-MM-dd HH:mm:ss").getTime();
            if (System.currentTimeMillis() < begin) {
                tv_begin.setText("距开始还剩");
                startCountdown(begin);
            } else {
                tv_begin.setText("距结束还剩");
                startCountdown(DateUtils2.parseDate(medList.get(0).getEndDate(), "yyyy-MM-dd HH:mm:ss").getTime());
            }
        }
        list.clear();
        list.addAll(medList);
        mListAdapter.notifyDataSetChanged();
        refresh.finishLoadMoreWithNoMoreData();
    }

    private void startCountdown(long time) {
        endTime = time;
        // Removing any pending tick first keeps a single chain running. Without it, each call
        // would add another chain and the seconds would update more than once per second.
        handler.removeCallbacks(countdown);
        handler.post(countdown);
    }

    private void clearCountdown() {
        tv_day.setText("00");
        tv_hour.setText("00");
        tv_minute.setText("00");
        tv_second.setText("00");
    }

    public void endRefreshList() {
        // refresh is null until bindUI has run, so an early call is ignored.
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onDestroy() {
        // Stops the ticking before teardown so the Runnable does not keep posting and writing to
        // the views of a destroyed fragment.
        handler.removeCallbacks(countdown);
        super.onDestroy();
    }
}
