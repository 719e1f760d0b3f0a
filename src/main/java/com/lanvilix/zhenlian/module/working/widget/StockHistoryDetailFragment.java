/*
 * Shows a paged, searchable list of stock history records with pull-to-refresh, load-more, a
 * keyword box and a filter popup. initView builds the adapter and listeners, and lazyInitData
 * starts the first load and checks the history permission. Search, reset, filter confirmation and
 * two EventBus codes all call refresh.autoRefresh, which fires the refresh listener and so
 * loadList(true). Reaching the end of the list calls loadList(false). loadList sends keyword and
 * the date range, and its success callback fills medicineList, the adapter's backing list, and
 * moves page.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyHistoryPrescriptionState;
import com.lanvilix.zhenlian.module.my.bean.SupplierBean;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyStockHistoryList;
import com.lanvilix.zhenlian.module.working.bean.StockHistoryDetailRootBean;

import app.popup.SupplierFilterPopup;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;
import app.util2.MoneyFormatter;
import app.util2.ToastUtils;

import app.session.UserManager;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseFragment;
import app.api.ApiRepository;

import org.greenrobot.eventbus.Subscribe;

// 药品列表
public class StockHistoryDetailFragment extends BaseFragment implements SupplierFilterPopup.SupplierConfirmListener {
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.tv_shaixuan)
    public TextView tv_shaixuan;

    public BaseAdapter adapter;
    public SupplierFilterPopup filterPopup;
    public int page = 1;
    public List<RecordMedicineInfo> medicineList = new ArrayList<>();
    public String keyword = null;
    /**
     * These filter fields are set by the popup through onConfirm and cleared by clearFilterFields.
     */
    public String startTime = null;
    public String endTime = null;
    /**
     * This default matches popup status -1 and is the value clearFilterFields restores.
     */
    public String statusFilter = "-1,1,3";
    public Integer orderSource = null;

    /**
     * Create the fragment through this factory. initView reads the int back from the arguments and
     * would fail on a null bundle.
     */
    public static StockHistoryDetailFragment newInstance(int i) {
        StockHistoryDetailFragment stockHistoryDetailFragment = new StockHistoryDetailFragment();
        Bundle args = new Bundle();
        args.putInt("function", i);
        stockHistoryDetailFragment.setArguments(args);
        return stockHistoryDetailFragment;
    }

    public int function = 0;

    @Override
    public boolean isBindEventBusHere() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter){
        // A null event or any other code is ignored.
        if(eventCenter!=null && (eventCenter.getEventCode() == 514 || eventCenter.getEventCode() == 533)){
            //刷新历史记录
            refresh.autoRefresh();
        }
    }

    @OnClick({R.id.tv_reset, R.id.tv_search, R.id.tv_shaixuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_shaixuan:
                filterPopup.showPopupWindow((View) tv_shaixuan.getParent());
                break;
            case R.id.tv_reset:
                resetSearch();
                break;
            case R.id.tv_search:
                searchByKeyword();
                break;
        }
    }

    /**
     * Unlike a search, which takes the box's text even when it is empty, reset sets keyword to
     * null.
     */
    private void resetSearch() {
        et_search.setText("");
        keyword = null;
        resetFilter();
        refresh.autoRefresh();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_stok_history_detail;
    }

    private void resetFilter() {
        clearFilterFields();
        if (filterPopup != null) {
            filterPopup.resetFilters();
        }
    }

    private void clearFilterFields() {
        startTime = null;
        endTime = null;
        orderSource = null;
        statusFilter = "-1,1,3";
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        function = bundle.getInt("function", 0);

        adapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_stock_history_med_detail, medicineList) {

            @Override
            public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                helper.setText(R.id.tv_data, item.getWarehousingTime());
                helper.setText(R.id.tv_name, item.getFullName());
                String specText = null;
                // The spec text depends on the type name. The first two type names show spec as
                // is. Bagged granules build the text from a formatted equivalent E, the weight
                // unit (g when blank), the count, the unit and the pack unit, so E, blank, 20, u,
                // p gives Eg*20u/p. Any other type drops the equivalent part, giving 20u/p.
                if("中西成药".equals(item.getTypeName()) || "输液".equals(item.getTypeName())){
                    specText = item.getSpec();
                }else if("中药颗粒袋装".equals(item.getTypeName())){
                    specText = MoneyFormatter.format(item.getEquivalent()) + (TextUtils.isEmpty(item.getWeightUnit())?"g":item.getWeightUnit()) +
                            "*" + item.getUnitNo()+item.getUnit() + "/" + item.getPackUnit();
                }else {
                    specText = item.getUnitNo()+item.getUnit() + "/" + item.getPackUnit();
                }

                helper.setText(R.id.tv_unit, specText);
                helper.setText(R.id.tv_num, item.getStockCount()+item.getStockUnit());
                helper.setText(R.id.tv_price, AppUtils2.formatNumber(item.getTotalPrice()) +"元");


            }
        };
        AppUtils2.setEmptyView(context, adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(activity, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(adapter);
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter searches, so one press triggers one search. Returning
                // false lets the key keep its default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    searchByKeyword();
                }
                return false;
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadList(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadList(false);
            }
        });
        refresh.setEnableAutoLoadMore(true);

        // The popup is created here, so onViewClicked can show it once initView has run.
        initFilterPopup(new ArrayList<>());
    }


    @Override
    public void lazyInitData() {
        loadList(true);

        checkPermission();

        AppUtils2.submitCode("201002100", activity);
    }

    public void checkPermission() {
        // The overlay is added as a child of the fragment's root view, so that root must be a
        // ViewGroup. The list request from lazyInitData has already been sent by this point.
        if (!UserManager.getInstance().getPermissions().contains("library_history")) {

            View viewNoPermissions = AppUtils2.getNoPermissionView(context);

            ViewGroup view = (ViewGroup) getView();
            view.addView(viewNoPermissions);
        }
    }

    private void initFilterPopup(List<SupplierBean> supplierList) {
        if (filterPopup == null) {
            filterPopup = new SupplierFilterPopup(context, 2);
            filterPopup.setOnConfirmListener(this);
        }
    }


    public void searchByKeyword() {
        AppUtils2.hideKeyboardFromFocus(activity);
        keyword = et_search.getText().toString();
        // A keyword search also clears the date, source and status filters, both in the fields and
        // in the popup.
        resetFilter();
        refresh.autoRefresh();
    }

    public void loadList(boolean refreshBool) {
        ReqBodyStockHistoryList body = new ReqBodyStockHistoryList(keyword, startTime, endTime);
        // A refresh always asks for page 1; load-more asks for the next page, and page advances
        // only once that page has loaded.
        final int requestPage = refreshBool ? 1 : page + 1;
        ApiRepository.getInstance().loadStockHistoryDetail(requestPage, body, new ApiObserver<StockHistoryDetailRootBean>(activity) {

            @Override
            public void onHandleSuccess(StockHistoryDetailRootBean rootBean) {
                // For example, with page 2 loaded, a failed request for page 3 leaves page at 2,
                // so the next load-more asks for page 3 again.
                page = requestPage;
                if (refreshBool) {
                    page = 1;
                    medicineList.clear();
                    // A refresh turns load-more back on after an earlier end of data disabled it.
                    refresh.setNoMoreData(false);
                }

                if (rootBean != null && rootBean.getList() != null && rootBean.getList().size() > 0) {
                    medicineList.addAll(rootBean.getList());
                } else {
                    ToastUtils.show(context, "没有查询到相关信息！");

                }
                // Load-more stops when the list is empty, the reply is null, or the rows held
                // reach total. For example, with total 25 and 20-row pages, the second page brings
                // the list to 25 and stops it. The null test comes before getTotal so a null reply
                // never reaches that call.
                if (medicineList.size() == 0 || rootBean == null || medicineList.size() >= rootBean.getTotal()) {
                    adapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                finishRefresh();
            }
        });
    }


    private void finishRefresh() {
        // unbind nulls refresh, so a late reply after teardown stops here.
        if (refresh == null)
            return;
        // Either gesture may have started the request, so both indicators are ended. The argument
        // is a delay in milliseconds.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * 筛选回调
     *
     * @param data 页面数据
     */
    @Override
    public void onConfirm(ReqBodyHistoryPrescriptionState data) {
        // A null result clears the filter fields but, unlike reset, leaves the popup as it is.
        if (data == null) {
            clearFilterFields();
        } else {
            startTime = data.startTime;
            endTime = data.endTime;
            orderSource = data.orderSource;
            // Popup status maps to the filter string: -1 gives all three codes, 0 gives -1, 1
            // gives 1, and 2 gives 3. Any other value keeps the previous filter.
            if (data.status == -1) {
                statusFilter = "-1,1,3";
            } else if (data.status == 0) {
                statusFilter = "-1";
            } else if (data.status == 1) {
                statusFilter = "1";
            } else if (data.status == 2) {
                statusFilter = "3";
            }
        }
        refresh.autoRefresh();
    }

}
