/*
 * Lists pending prescription orders with pull-to-refresh and paging, and lets the user submit a
 * check on one of them. The refresh and load-more listeners call requestOrders, and the presenter
 * answers through showOrders, finishRefresh and removeOrder. showOrders works out each order's
 * remaining countdown against a time string supplied with the page, then hands the list and that
 * time to the adapter. A child click stores its row in selectedPosition, which removeOrder later
 * uses to drop that row after a successful check. An EventBus event with code 722 reloads the list
 * from the first page.
 */
package app.visits;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.consult.presenter.PendingPrescriptionPresenter;
import app.util2.AppUtils2;
import app.util2.DateUtils2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.adapter.PrescriptionAdapter;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionEntity;

import java.util.ArrayList;
import java.util.List;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import lib.itkr.comm.mvp.XLazyFragment;
import org.greenrobot.eventbus.Subscribe;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class PrescriptionVerifyFragment2 extends XLazyFragment<PendingPrescriptionPresenter> {
    private RecyclerView orderList;
    private SmartRefreshLayout refreshLayout;
    private PrescriptionAdapter orderAdapter;
    /**
     * Position of the last clicked row. It stays -1 until a click and is read by removeOrder after
     * the presenter answers.
     */
    private int selectedPosition = -1;

    public List<String> datetimes = new ArrayList<>();

    public static PrescriptionVerifyFragment2 newInstance(int function) {
        PrescriptionVerifyFragment2 fragment = new PrescriptionVerifyFragment2();
        Bundle args = new Bundle();
        args.putInt("function", function);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_prescription_verify;
    }

    @Override
    public PendingPrescriptionPresenter newP() {
        return new PendingPrescriptionPresenter();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Code 722 restarts the list through refreshData, and all other codes are ignored.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 722:
                Log.e("onEventMainThread", "EventBus 通知 抢单列表 刷新");
                refreshData();
                break;
            default:
                break;
        }
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        refreshLayout = rootView.findViewById(R.id.refresh);
        orderList = rootView.findViewById(R.id.rv_order);

        orderAdapter = new PrescriptionAdapter(mActivity, R.layout.item_prescription_order, null);
        AppUtils2.setEmptyView(mActivity, orderAdapter);
        orderList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        orderList.addItemDecoration(new DeflateItemDecoration(0, 4, AppUtils2.getColor2(mActivity, R.color.base_F8F8F8)));
        orderList.setAdapter(orderAdapter);

        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is stored before the request so that removeOrder can find the row
                // when the result arrives. A second click before then overwrites it.
                selectedPosition = position;
                OrderPrescriptionEntity orderPrescriptionEntity = (OrderPrescriptionEntity) adapter.getData().get(position);
                getP().submitPrescriptionCheck(orderPrescriptionEntity);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more is switched off during a refresh so the two requests don't overlap.
                // showOrders switches it back on only when a refreshed page reaches pageSize.
                refreshLayout.setEnableLoadMore(false);
                requestOrders(true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Refresh is switched off during load-more in the same way, and the load-more
                // branch of showOrders switches it back on.
                refreshLayout.setEnableRefresh(false);
                requestOrders(false);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        refreshData();
    }

    /**
     * Skips the call when a refresh is already running, so an event arriving during the initial
     * load starts no second request. autoRefresh fires the onRefresh listener, which requests the
     * first page.
     */
    private void refreshData() {
        if (refreshLayout.isRefreshing())
            return;
        refreshLayout.autoRefresh();
    }

    public void showOrders(List<OrderPrescriptionEntity> entities, String datatime, boolean isRefresh) {
        // Countdowns are measured against the datatime that came with the page rather than the
        // device clock.
        long currentTime =  DateUtils2.parseDate(datatime, "yyyy-MM-dd HH:mm:ss").getTime();
        for (OrderPrescriptionEntity entity : entities) {
            long createTime;
            // Grasp time takes precedence, and create time is used only when grasp time is null.
            if (entity.getGraspTime() != null) {
                createTime =  DateUtils2.parseDate(entity.getGraspTime(), "yyyy-MM-dd HH:mm:ss").getTime();
            } else {
                createTime =  DateUtils2.parseDate(entity.getCreateTime(), "yyyy-MM-dd HH:mm:ss").getTime();
            }

            // 所有（时间差）计算都是毫秒单位
            long diff = currentTime - createTime;
            // Converts the timeout from minutes to milliseconds. Example: 15 minutes gives 900000
            // ms; an order grasped 10 minutes before datatime has diff 600000, so its countdown is
            // 300000.
            long timeout = entity.getReceiveOrderTimeount() * 60 * 1000;
            // A diff exactly equal to the timeout yields a countdown of 0 without marking the
            // order timed out.
            if (diff > timeout) {
                entity.setCountdown(0);
                entity.setTimeOut(true);
            } else {
                long countdown = timeout - diff;
                entity.setCountdown(countdown);
                entity.setTimeOut(false);
            }
        }

        int count = entities.size();
        // A refresh replaces the list, and an empty page leaves the adapter empty. A page shorter
        // than pageSize means there are no further pages, so load-more stays off; a full page
        // switches it on.
        if (isRefresh) {
            orderAdapter.getData().clear();
            if (count == 0) {
                orderAdapter.getData().clear();
                orderAdapter.notifyDataSetChanged();
            } else {
                orderAdapter.getData().clear();

                if (count < getP().pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
                refreshLayout.setNoMoreData(false);

                // The adapter receives the same reference time that the countdowns were computed
                // against.
                orderAdapter.setEndTime(datatime);
                orderAdapter.setNewData(entities);
            }
        } else {
            // The load-more branch switches refresh back on. An empty or short page marks the end
            // of the data, and a non-empty page is appended after the existing rows.
            refreshLayout.setEnableRefresh(true);

            if (count == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                if (count < getP().pageSize) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                refreshLayout.setEnableRefresh(true);

                orderAdapter.setEndTime(datatime);
                orderAdapter.addData(entities);
            }
        }
    }

    /**
     * Ends both indicators after a 1 ms delay. The null check covers a call that arrives before
     * bindUI has set the layout.
     */
    public void finishRefresh() {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    public void requestOrders(boolean isRefresh) {
        getP().loadPendingPrescriptions(isRefresh);
    }

    /**
     * Removes the row at selectedPosition only when the presenter reports success; a false result
     * leaves the list unchanged.
     */
    public void removeOrder(boolean result) {
        if (orderAdapter == null)
            return;

        if (result) {
            orderAdapter.remove(selectedPosition);
        }
    }
}
