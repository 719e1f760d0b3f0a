/*
 * Shows a paged list of prescriptions waiting for review and works out how much review time each
 * one has left, measured against a server-supplied time. Every reload goes through refreshIfIdle,
 * which calls autoRefresh on the SmartRefreshLayout. Callers are initData and EventBus events 719
 * and 720. The refresh listener then calls loadPrescriptions(true), and pulling up calls
 * loadPrescriptions(false); both go to the presenter. The result comes back through
 * showPrescriptionList, and resetRefreshState ends both animations. While one gesture is running,
 * its listener disables the other gesture, and showPrescriptionList decides when load-more and
 * refresh are enabled again.
 */
package app.visits;

import lib.itkr.comm.mvp.XLazyFragment;

import app.consult.presenter.PrescriptionPresenter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.PrescriptionDetailsActivity;
import com.lanvilix.zhenlian.module.visitsonline.adapter.WaitExamineAdapter;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionCheckingEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionEntity;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import app.util2.AppUtils2;
import app.util2.DateUtils2;

import java.util.List;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import org.greenrobot.eventbus.Subscribe;

public class PrescriptionVerifyFragment3 extends XLazyFragment<PrescriptionPresenter> {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private WaitExamineAdapter examineAdapter;

    /**
     * EventBus 通知事件处理
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Both event codes take the same path, so an event that arrives while a refresh is already
        // running does not start a second request.
        if (eventCenter.getEventCode() == 719) {//刷新待审核列表
            Log.e("onEventMainThread", "EventBus 通知 待审核列表 刷新");
            refreshIfIdle();
        } else if (eventCenter.getEventCode() == 720) {//点击 接单
            Log.e("onEventMainThread", "EventBus 通知 接单后 刷新审核列表");
            refreshIfIdle();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_prescription_verify;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public PrescriptionPresenter newP() {
        return new PrescriptionPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        refreshLayout = rootView.findViewById(R.id.refresh);
        recyclerView = rootView.findViewById(R.id.rv_order);

        // mActivity is used as the context for the adapter, layout manager and colour lookup.
        examineAdapter = new WaitExamineAdapter(mActivity, R.layout.item_wait_examine_order);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DeflateItemDecoration(0, 4, AppUtils2.getColor2(mActivity, R.color.base_F8F8F8)));
        recyclerView.setAdapter(examineAdapter);

        examineAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast relies on the adapter's data being OrderPrescriptionEntity rows, and
                // the details screen is opened with the row's institution id.
                OrderPrescriptionEntity orderPrescriptionEntity = (OrderPrescriptionEntity) adapter.getData().get(position);
                if (orderPrescriptionEntity != null) {
                    PrescriptionDetailsActivity.start(mActivity, orderPrescriptionEntity.getInstitutionId());
                }

            }
        });

        //设置下拉上拉刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.setEnableLoadMore(false);//这里这样设置防止，在刷新过程中上拉加载更多。
                // true asks the presenter for the first page; showPrescriptionList then replaces
                // the list rather than appending to it.
                loadPrescriptions(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.setEnableRefresh(false);//这里这样设置防止，在加载过程中下拉刷新。
                loadPrescriptions(false);
            }
        });

    }

    public void loadPrescriptions(boolean refreshBool) {
        getP().loadPrescriptionList(refreshBool);
    }

    /**
     * 数据初始化
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // The first load also goes through autoRefresh, so it passes through the refresh listener,
        // which disables load-more until the first page arrives.
        refreshIfIdle();
    }

    private void refreshIfIdle() {
        // This guard is what lets repeated events collapse into the refresh that is already in
        // flight.
        if (refreshLayout.isRefreshing()) {
            // 刷新中，忽略
            return;
        }
        // 没有刷新中，触发刷新
        refreshLayout.autoRefresh();
    }

    /**
     * 列表数据显示
     */
    public void showPrescriptionList(OrderPrescriptionCheckingEntity rootBean, String datatime, boolean refreshBool) {
        List<OrderPrescriptionEntity> list = rootBean.getList();
        // The server's time is used as "now", so the countdowns do not depend on the device clock.
        long datetime = DateUtils2.parseDate(datatime, "yyyy-MM-dd HH:mm:ss").getTime();
        for (OrderPrescriptionEntity orderPrescriptionEntity : list) {
            long graspTime = DateUtils2.parseDate(orderPrescriptionEntity.getGraspTime(), "yyyy-MM-dd HH:mm:ss").getTime();
            long elapsed = datetime - graspTime;//时间差
            // Example: a limit of 30 gives 30*60*1000 = 1,800,000 ms; grasped at 10:00:00 with a
            // server time of 10:20:00, elapsed is 1,200,000 and the countdown is 600,000 ms.
            long timeDown = orderPrescriptionEntity.getExaminerTimeount() * 60 * 1000;
            // Strictly greater, so when elapsed equals the limit the row gets a countdown of 0
            // with timeOut still false.
            if (elapsed > timeDown) {//超时：倒计时置0并标记超时
                orderPrescriptionEntity.setCountdown(0);
                orderPrescriptionEntity.setTimeOut(true);
            } else {
                long startTime = timeDown - elapsed;//计算倒计时（从后台传过来的时间差）
                orderPrescriptionEntity.setCountdown(startTime);//开始倒计时
                orderPrescriptionEntity.setTimeOut(false);
            }
        }
        int size = list.size();
        if (refreshBool) {
            if (size != 0) {
                // The old rows are cleared before setNewData, so a refresh replaces the list
                // instead of adding to it.
                examineAdapter.getData().clear();
                //本次有数据，若本次不足一页，则不需要上拉加载
                if (size < getP().pageSize) {
                    refreshLayout.setEnableLoadMore(false);//禁用上拉加载更多
                } else {
                    refreshLayout.setEnableLoadMore(true);//启用上拉加载更多
                }
                // This clears a "no more data" state left by an earlier load-more, so pulling up
                // works again after the refresh.
                refreshLayout.setNoMoreData(false);
                examineAdapter.setServerTime(datatime);
                examineAdapter.setNewData(list);
            } else {
                // An empty refresh leaves load-more in the disabled state set by onRefresh.
                examineAdapter.getData().clear();
                examineAdapter.notifyDataSetChanged();
            }
            refreshLayout.finishRefresh();
        } else {
            // This re-enables the refresh gesture that onLoadMore disabled, whatever the outcome
            // of the load.
            refreshLayout.setEnableRefresh(true);
            if (size != 0) {
                examineAdapter.setServerTime(datatime);
                examineAdapter.addData(list);
                //本次有数据，若本次不足一页，提示“没有更多数据”
                if (size < getP().pageSize) {
                    // A short page marks the end of the data, so the next pull-up shows "no more
                    // data".
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                refreshLayout.finishLoadMore();
            } else {
                // An empty page ends paging.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * 重置刷新、加载状态
     */
    public void resetRefreshState() {
        // The layout is null until bindUI has run, so this method may safely be called early.
        if (refreshLayout == null) {
            return;
        }
        // SmartRefreshLayout's int overload treats its argument as a delay in milliseconds, so
        // both animations close almost at once.
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    /**
     * Stores the position under the "function" argument key.
     */
    public static PrescriptionVerifyFragment3 newInstance(int position) {
        PrescriptionVerifyFragment3 fragment = new PrescriptionVerifyFragment3();
        Bundle bundle = new Bundle();
        bundle.putInt("function", position);
        fragment.setArguments(bundle);
        return fragment;
    }

}
