/*
 * Lists completed prescription orders in a paged pull-to-refresh list and opens the signing screen
 * for a tapped order. Each gesture disables the other: a refresh turns load-more off, and a
 * load-more turns refresh off, until showOrders turns them back on according to the page size. The
 * PrescriptionHistoryPresenter fetches pages and delivers them to showOrders, then finishLoading
 * closes the indicators. An EventBus event with code 721 triggers a new refresh, which is how
 * other screens ask this list to reload.
 */
package app.visits;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.consult.presenter.PrescriptionHistoryPresenter;
import app.util2.AppUtils2;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.PrescriptionSignActivity;
import com.lanvilix.zhenlian.module.visitsonline.adapter.OrderCompletedAdapter;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.PatientEntity;

import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import org.greenrobot.eventbus.Subscribe;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class PrescriptionVerifyFragment extends XLazyFragment<PrescriptionHistoryPresenter> {

    private SmartRefreshLayout refreshLayout;
    private OrderCompletedAdapter orderAdapter;
    private RecyclerView recyclerView;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_prescription_verify;
    }

    @Override
    public PrescriptionHistoryPresenter newP() {
        return new PrescriptionHistoryPresenter();
    }

    /**
     * Returning true registers the fragment with EventBus so onEventMainThread receives events.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }
    public static PrescriptionVerifyFragment newInstance(int position){
        PrescriptionVerifyFragment frg = new PrescriptionVerifyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function",position);
        frg.setArguments(bundle);
        return frg;
    }


    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        refreshLayout = rootView.findViewById(R.id.refresh);
        recyclerView = rootView.findViewById(R.id.rv_order);
        // The adapter starts without a data list; rows arrive later through setNewData on refresh
        // and addData on load-more.
        orderAdapter = new OrderCompletedAdapter(R.layout.item_order_completed,null);
        AppUtils2.setEmptyView(mActivity,orderAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DeflateItemDecoration(0,4, AppUtils2.getColor2(mActivity, R.color.base_F8F8F8)));
        recyclerView.setAdapter(orderAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more stays disabled until showOrders handles this refresh, so a page cannot
                // be appended to a list that is being replaced.
                refreshLayout.setEnableLoadMore(false);
                loadOrders(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Refresh is disabled while a page is loading; every load-more branch of
                // showOrders turns it back on.
                refreshLayout.setEnableRefresh(false);
                loadOrders(false);
            }
        });

        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The tapped order's illness, medicine, price, user, institution and signature
                // fields are copied into a PatientEntity, and where is set to 1 before the signing
                // screen is launched.
                OrderPrescriptionEntity orderPrescriptionEntity = (OrderPrescriptionEntity)adapter.getData().get(position);
                if (orderPrescriptionEntity != null) {
                    PatientEntity patientEntity = new PatientEntity();
                    patientEntity.setIllnessReason(orderPrescriptionEntity.getIllnessReason());
                    patientEntity.setIllnessResult(orderPrescriptionEntity.getIllnessResult());
                    patientEntity.setMedicineType(orderPrescriptionEntity.getMedicineType());
                    patientEntity.setTotalPrice(orderPrescriptionEntity.getTotalPrice());
                    patientEntity.setUserInfo(orderPrescriptionEntity.getUserInfo());
                    patientEntity.setInstitutionId(orderPrescriptionEntity.getInstitutionId());
                    patientEntity.setSignImg(orderPrescriptionEntity.getSignImg());
                    patientEntity.setWhere(1);
                    PrescriptionSignActivity.launch(mActivity, patientEntity);
                }
            }
        });

    }

    public void loadOrders(boolean refresh){
        getP().loadCompletedPrescriptions(refresh);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // The first load runs through autoRefresh, so it takes the same refresh-listener path as a
        // pull-down, including disabling load-more.
        autoRefresh();
    }

    private void autoRefresh() {
        // Skips the call when a refresh is already running, for example when event 721 arrives
        // during the initial load, so two refreshes do not overlap.
        if (refreshLayout.isRefreshing()) {
            return;
        }
        refreshLayout.autoRefresh();
    }

    /**
     * The list must be non-null. With a pageSize of 10: a refresh with 10 items enables load-more,
     * and one with 7 leaves it off. A load-more with 7 items appends them and marks no more data,
     * and one with 0 only marks no more data.
     */
    public void showOrders(List<OrderPrescriptionEntity> list, boolean byRefresh) {
        int size = list.size();
        if (byRefresh) {
            if (size != 0) {
                // The old rows are cleared before setNewData; load-more is re-enabled only for a
                // full page, since a short first page is already the last.
                orderAdapter.getData().clear();
                if (size < getP().pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
                refreshLayout.setNoMoreData(false);
                orderAdapter.setNewData(list);
            } else {
                // An empty refresh clears the rows and leaves load-more disabled, as onRefresh set
                // it.
                orderAdapter.getData().clear();
                orderAdapter.notifyDataSetChanged();
            }
        } else {

            // Re-enables the refresh that onLoadMore disabled, whichever branch follows.
            refreshLayout.setEnableRefresh(true);
            if (size != 0) {
                if (size < getP().pageSize) {
                    // a short page is the last one, but its items still belong in the list
                    orderAdapter.addData(list);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.setEnableRefresh(true);
                    orderAdapter.addData(list);
                }
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Can run before bindUI sets refreshLayout, hence the guard; both indicators are closed after
     * 1 ms, whichever gesture is active.
     */
    public void finishLoading() {
        if(refreshLayout == null){
            return;
        }
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }
    /**
     * Only event code 721 causes a reload; every other code is ignored.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == 721) {
            Log.e("onEventMainThread", "EventBus 通知 完成列表刷新");
            autoRefresh();
        }
    }
}
