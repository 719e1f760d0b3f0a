/*
 * Shows a flash-sale product list with a countdown to the sale's start or end. The presenter loads
 * the list, and handleGoodsList fills the adapter and picks the countdown target. That target is
 * the begin date of the first item, or its end date once the begin date has passed. countdownTask
 * runs on the main-thread handler once a second, writing days, hours, minutes and seconds into
 * four TextViews. When the target passes, it triggers a pull-to-refresh, which reloads the list
 * through loadData. The endTime field is the countdown state shared by startCountdown and
 * countdownTask.
 */
package app.alraria;

import android.os.Bundle;
import android.os.Handler;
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

import lib.itkr.comm.mvp.XLazyFragment;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.shop.SeckillPresenter;
import app.util2.AppUtils2;
import app.util2.DateUtils2;
import app.util2.ToastUtils;

/**
 * Fragment driven by SeckillPresenter; views are bound in bindUI, listeners in bindEvent, and the
 * first load happens in initData.
 */
public class SeckillFragment extends XLazyFragment<SeckillPresenter> implements View.OnClickListener {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public BaseAdapter adapter;
    /**
     * The adapter is built on this same list instance, so every clear/addAll here must be followed
     * by notifyDataSetChanged to show on screen.
     */
    public List<MedGoodsInfo> goodsList = new ArrayList<>();

    //距开始还剩--距结束还剩
    public TextView beginText;
    //天
    public TextView dayText;
    //时
    public TextView hourText;
    //分
    public TextView minuteText;
    //秒
    public TextView secondText;
    //结束时间
    public long endTime;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_seckill;
    }

    @Override
    public SeckillPresenter newP() {
        return new SeckillPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        recyclerView = rootView.findViewById(R.id.rv_live);
        refreshLayout = rootView.findViewById(R.id.refresh);
        beginText = rootView.findViewById(R.id.tv_begin);
        dayText = rootView.findViewById(R.id.tv_day);
        hourText = rootView.findViewById(R.id.tv_hour);
        minuteText = rootView.findViewById(R.id.tv_minute);
        secondText = rootView.findViewById(R.id.tv_second);
        initReclylerView();
    }

    /**
     * The empty view is attached through AppUtils2, so it shows whenever goodsList is empty.
     */
    private void initReclylerView() {
        adapter = new AlraRiaAdapter(goodsList);
        recyclerView.setAdapter(adapter);
        AppUtils2.setEmptyView(mActivity, adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    /**
     * Created on the fragment's thread, so countdownTask always runs on the UI thread and may
     * touch views directly.
     */
    private Handler handler = new Handler();

    /**
     * Splits the remaining time into units by subtracting each larger unit. For example, remaining
     * = 90,061,000 ms gives day 1 (86,400,000 ms), which leaves 3,661,000; that gives hour 1, then
     * min 1, then sec 1. Hours are below 24, so the int product hour * 3,600,000 stays within int
     * range.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() < endTime) {
                long remaining = endTime - System.currentTimeMillis();
                int day = (int) (remaining / (1000 * 60 * 60 * 24));
                int hour = (int) ((remaining - day * 1000L * 60 * 60 * 24) / (1000 * 60 * 60));
                int min = (int) ((remaining - day * 1000L * 60 * 60 * 24 - hour * 1000 * 60 * 60) / (1000 * 60));
                int sec = (int) ((remaining - day * 1000L * 60 * 60 * 24 - hour * 1000 * 60 * 60 - min * 1000 * 60) / 1000);
                // Pads to two digits only when the value has a single digit; a day count of 100 or
                // more is shown in full.
                dayText.setText(String.valueOf(day).length() > 1 ? String.valueOf(day) : "0" + day);
                hourText.setText(String.valueOf(hour).length() > 1 ? String.valueOf(hour) : "0" + hour);
                minuteText.setText(String.valueOf(min).length() > 1 ? String.valueOf(min) : "0" + min);
                secondText.setText(String.valueOf(sec).length() > 1 ? String.valueOf(sec) : "0" + sec);
                // Reposts itself, so ticking continues until endTime is reached or the callbacks
                // are removed.
                handler.postDelayed(this, 1000);
            } else {
                // autoRefresh fires the OnRefreshListener, which calls loadData, so a new
                // countdown target is fetched after this one expires.
                refreshLayout.autoRefresh();
                clearCountdownText();
            }
        }
    };

    private void clearCountdownText() {
        dayText.setText("00");
        hourText.setText("00");
        minuteText.setText("00");
        secondText.setText("00");
    }

    @Override
    public void bindEvent() {
        super.bindEvent();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        // There is no paging here; load-more only stops the spinner.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                finishLoading();
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);

        findViewById(R.id.back).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            mActivity.finish();
        }
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Resets the no-more-data flag so the footer can load again after an earlier
     * finishLoadMoreWithNoMoreData.
     */
    public void loadData(boolean refreshBool) {
        refreshLayout.setNoMoreData(false);
        getP().loadSeckillList(true);
    }

    /**
     * A refresh replaces the list. A load-more appends only while fewer than getTotal items are
     * held, and otherwise marks the end. An empty or null result clears the list and shows a
     * toast.
     */
    public void handleListResult(MedListResultBean rootBean, boolean refreshBool) {
        if (rootBean != null && rootBean.getList() != null && rootBean.getList().size() > 0) {
            if (refreshBool) {
                goodsList.clear();
                goodsList.addAll(rootBean.getList());
                refreshLayout.setNoMoreData(false);
            } else {
                if (goodsList.size() >= rootBean.getTotal()) {
                    adapter.loadMoreEnd();
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    goodsList.addAll(rootBean.getList());
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            goodsList.clear();
            adapter.notifyDataSetChanged();
            ToastUtils.show(mActivity, "没有查询到相关信息！");
        }
    }

    /**
     * Guards against calls before bindUI has set refreshLayout; the argument is a delay of 1 ms.
     */
    public void finishLoading() {
        if (refreshLayout == null) {

            return;
        }
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadData(true);//商品列表
    }

    @Override
    public void onDestroy() {
        // Stops the repeating task so it no longer updates views after the fragment is destroyed.
        handler.removeCallbacks(countdownTask);
        super.onDestroy();
    }

    /**
     * Uses only the first item's dates to decide the countdown for the whole list.
     */
    public void handleGoodsList(List<MedGoodsInfo> medList) {
        finishLoading();
        if (medList.isEmpty()) {
            clearCountdownText();
            ToastUtils.show(mActivity, "没有查询到相关信息！");
        } else {
            // The local endTime shadows the field; the field is set only through startCountdown.
            long endTime = DateUtils2.parseDate(medList.get(0).getBeginDate(), "yyyy-MM-dd HH:mm:ss").getTime();
            if (System.currentTimeMillis() < endTime) {
                beginText.setText("距开始还剩");
                startCountdown(endTime);
            } else {
                endTime = DateUtils2.parseDate(medList.get(0).getEndDate(), "yyyy-MM-dd HH:mm:ss").getTime();
                beginText.setText("距结束还剩");
                if (System.currentTimeMillis() < endTime) {
                    startCountdown(endTime);
                } else {
                    // Both dates have passed, so any running tick is cancelled and the display is
                    // zeroed.
                    handler.removeCallbacks(countdownTask);
                    clearCountdownText();
                }
            }
        }
        goodsList.clear();
        goodsList.addAll(medList);
        adapter.notifyDataSetChanged();
        // The whole list arrives in one call, so the footer is switched to no-more-data straight
        // away.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * Removing callbacks before posting keeps a single tick chain. Without it, each reload would
     * add another chain, and the display would update several times a second.
     */
    private void startCountdown(long endTime) {
        this.endTime = endTime;
        handler.removeCallbacks(countdownTask);
        handler.post(countdownTask);
    }
}
