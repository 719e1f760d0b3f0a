/*
 * Shows a paged, pull-to-refresh list of stock-in history records, queried with a keyword, a date
 * range, an order source and a status filter that are all kept in fields. Each filter change (the
 * search box, reset, the supplier popup's onConfirm callback or an event-bus event) writes those
 * fields and then calls refresh.autoRefresh(). The refresh listener then runs
 * loadStockHistory(true), and a pull-up runs loadStockHistory(false) for the next page. Results
 * are added in place to stockHistoryList, which the adapter shares. Row buttons open a detail
 * screen, cancel a stock-in through removeRecord, or fetch the record's medicines and post them as
 * event 551.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyHistoryPrescriptionState;
import com.lanvilix.zhenlian.module.my.bean.SupplierBean;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.activity.StockHistoryDetilAcitivity;
import com.lanvilix.zhenlian.module.working.adapter.StockHistoryAdapter;
import com.lanvilix.zhenlian.module.working.bean.PutInStockInfo;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyStockHistoryDetail;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyStockHistoryList;
import com.lanvilix.zhenlian.module.working.bean.StockHistoryRootBean;

import app.api.ApiRepository;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseFragment;
import app.popup.SupplierFilterPopup;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import androidx.annotation.NonNull;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements SupplierConfirmListener so that filterPopup, created in setSupplierList, reports the
 * chosen filters back through onConfirm.
 */
public class StockHistoryFragment extends BaseFragment implements SupplierFilterPopup.SupplierConfirmListener {

    /**
     * The bound view fields are not private because StockHistoryFragment_ViewBinding assigns them
     * directly. Its unbind sets them back to null.
     */
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.tv_shaixuan)
    public TextView tv_shaixuan;
    public StockHistoryAdapter stockAdapter;
    /**
     * The page number of the last page that was loaded. A refresh always asks for page 1, and a
     * load-more asks for the page after this one. The success handler sets it back to 1 when a
     * refresh returns.
     */
    public int pageNo = 1;
    /**
     * The adapter is built on this same list object, so the list is only cleared and appended to,
     * never reassigned; a new list would leave the adapter showing the old rows.
     */
    public List<StockHistoryRootBean.ListBean> stockHistoryList = new ArrayList<>();
    /**
     * A null keyword, start date or end date is passed as null to ReqBodyStockHistoryList;
     * resetSearchFilters sets all three back to null.
     */
    public String searchKeyword = null;
    public String startDate = null;
    public String endDate = null;
    // status filter sent as searchStatus
    public String statusFilter = "-1,1,3";
    /**
     * Set only by onConfirm and cleared to null by resetSearchFilters.
     */
    public Integer orderSource = null;
    /**
     * Created lazily by setSupplierList. initView calls that method with an empty list, so the
     * popup exists before tv_shaixuan can be clicked.
     */
    public SupplierFilterPopup filterPopup;
    // "function" argument handed to the adapter
    public int functionType = 0;

    /**
     * Use this factory to create the fragment: initView reads the "function" argument through
     * getArguments() without a null check.
     */
    public static StockHistoryFragment newInstance(int function) {
        StockHistoryFragment fragment = new StockHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isBindEventBusHere() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter == null) {
            return;
        }
        if (eventCenter.getEventCode() == 514 || eventCenter.getEventCode() == 533) {
            refresh.autoRefresh();
        } else if (eventCenter.getEventCode() == 515) {
            ReqBodyHistoryPrescriptionState info = (ReqBodyHistoryPrescriptionState) eventCenter.getData();
            startDate = info.startTime;
            endDate = info.endTime;
            refresh.autoRefresh();
        } else if (eventCenter.getEventCode() == 529) {
            List<SupplierBean> supplierList = (List<SupplierBean>) eventCenter.getData();
            setSupplierList(supplierList);
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_stok_history;
    }

    @Override
    public void initView() {
        functionType = getArguments().getInt("function", 0);
        stockAdapter = new StockHistoryAdapter(R.layout.item_stock_history_states, stockHistoryList);
        stockAdapter.setFunc(functionType);
        // Gives the adapter a view to show while stockHistoryList is empty.
        AppUtils2.setEmptyView(context, stockAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(activity, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(stockAdapter);

        stockAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read at click time and handed to the dialog callbacks, so a confirmed
                // action uses the record that was clicked.
                StockHistoryRootBean.ListBean item = stockAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("StockHistoryListBean", item);
                switch (view.getId()) {
                    // tv_caozuo and ll_root both open the detail screen with the whole record as
                    // the "StockHistoryListBean" extra.
                    case R.id.tv_caozuo:
                    case R.id.ll_root:
                        intent.setClass(activity, StockHistoryDetilAcitivity.class);
                        startActivity(intent);
                        break;
                    case R.id.tv_cexiao:
                        // Only stock status 1 (cancel) and -1 (stock in again) open a dialog; any
                        // other status makes tv_cexiao do nothing.
                        if (item.getStockStatus() == 1) {
                            MaterialDialog dialog = AppUtils2.buildDialog(getContext(), "提示", "你确定撤销入库嘛？", new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                    if (action.equals(DialogAction.POSITIVE)) {
                                        // The position is passed on so that cancelStockIn can
                                        // update this row in place once the server confirms.
                                        cancelStockIn(item.getId(), position);
                                    }
                                }
                            });
                            dialog.show();
                        } else if (item.getStockStatus() == -1) {
                            MaterialDialog dialog = AppUtils2.buildDialog(getContext(), "提示", "你确定去入库？", new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                    if (action.equals(DialogAction.POSITIVE)) {
                                        reStockIn(item, position);
                                    }
                                }
                            });
                            dialog.show();
                        }
                        break;
                }

            }
        });

        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_UP runs one search per Enter press. Returning false
                // still lets the EditText handle the key itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    searchByKeyword();
                }
                return false;
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadStockHistory(true);
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadStockHistory(false);
            }
        });

        refresh.setEnableAutoLoadMore(true);

        // Creates the filter popup with no suppliers; a later 529 event fills the list in.
        setSupplierList(new ArrayList<>());
    }


    @Override
    public void lazyInitData() {
        // The first page loads even without permission: showNoPermissionView only adds an overlay
        // view on top of the root, which must be a ViewGroup.
        loadStockHistory(true);
        showNoPermissionView();
        AppUtils2.submitCode("201002100", activity);
    }

    @Override
    public void initData() {

    }

    public void showNoPermissionView() {
        if (!UserManager.getInstance().getPermissions().contains("library_history")) {
            View view=AppUtils2.getNoPermissionView(context);
            ((ViewGroup) this.getView()).addView(view);
        }
    }


    @OnClick({R.id.tv_reset, R.id.tv_search, R.id.tv_shaixuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                resetFilters();
                break;
            case R.id.tv_search:
                searchByKeyword();
                break;

            case R.id.tv_shaixuan:
                // The popup is anchored to the filter button's parent container rather than to the
                // button.
                filterPopup.showPopupWindow((View) tv_shaixuan.getParent());
                break;
        }
    }

    /**
     * Clears the keyword as well as every other filter, unlike onConfirm with null, which keeps
     * the keyword.
     */
    private void resetFilters() {
        et_search.setText("");
        searchKeyword = null;
        reloadFilters();
        refresh.autoRefresh();
    }

    /**
     * Shared by reset and keyword search, so searching also drops any date, source and status
     * filters and resets the popup's own state.
     */
    private void reloadFilters() {
        resetSearchFilters();
        if (filterPopup != null) {
            filterPopup.resetFilters();
        }
    }

    private void resetSearchFilters() {
        startDate = null;
        endDate = null;
        orderSource = null;
        statusFilter = "-1,1,3";
    }

    /**
     * Reuses the existing popup, so the confirm listener is registered once and only the supplier
     * list is replaced.
     */
    private void setSupplierList(List<SupplierBean> suppliers) {
        if (filterPopup == null) {
            filterPopup = new SupplierFilterPopup(context);
            filterPopup.setOnConfirmListener(this);
        }
        filterPopup.setSuppliers(suppliers);
    }


    public void searchByKeyword() {
        AppUtils2.hideKeyboard(activity);
        // The text is taken as is: searching with an empty box sends "" where a reset sends null.
        searchKeyword = et_search.getText().toString();
        reloadFilters();
        refresh.autoRefresh();
    }

    public void loadStockHistory(boolean refreshBool) {
        // The request is built from the fields as they are at call time. Filter changes made while
        // a request is in flight apply only to the next load.
        ReqBodyStockHistoryList requestBody = new ReqBodyStockHistoryList(orderSource, searchKeyword, startDate, endDate);
        requestBody.searchStatus = statusFilter;
        // Load-more asks for the page after pageNo, which changes only once that page has loaded,
        // so after a failed load-more the next pull-up asks for the same page again.
        final int requestPage = refreshBool ? 1 : pageNo + 1;
        ApiRepository.getInstance().loadStockHistory(requestPage, requestBody, new ApiObserver<StockHistoryRootBean>(activity) {
            @Override
            public void onHandleSuccess(StockHistoryRootBean tList) {
                // Example: with pageNo 2, a load-more requests page 3 and a successful reply sets
                // pageNo to 3. A refresh requests page 1 and leaves pageNo at 1.
                pageNo = requestPage;
                if (refreshBool) {
                    pageNo = 1;
                    // Old rows are cleared only after a refresh succeeds, so a failed refresh
                    // keeps the list on screen.
                    stockHistoryList.clear();
                    // Re-enables load-more, which an earlier reply may have switched off.
                    refresh.setNoMoreData(false);
                }

                if (tList != null && tList.getList() != null && tList.getList().size() > 0) {
                    stockHistoryList.addAll(tList.getList());
                } else {
                    ToastUtils.show(context, "没有查询到相关信息！");
                }

                // Loading stops when there is no reply, the list is empty, or the rows held reach
                // the server total. For example, a total of 25 with 25 rows loaded ends paging.
                if (tList == null || stockHistoryList.size() == 0 || stockHistoryList.size() >= tList.getTotal()) {
                    stockAdapter.loadMoreEnd();
                    //设置为没有更多数据
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }

                // A full notify is needed because rows were cleared and appended in bulk.
                stockAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Stops the refresh and load-more indicators once the observer signals that the
                // request has ended.
                resetRefreshState();
            }
        });
    }

    /**
     * refresh is null once the binding has been unbound, so a reply arriving after the view is
     * gone must not touch it.
     */
    private void resetRefreshState() {
        if (refresh == null) {
            return;
        }
        // Both finish calls are made with a 1 ms delay because this method does not track which of
        // the two gestures started the request.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * Only the reply string "true" counts as success. The row is then marked status 3 locally, the
     * same value the "3" status filter selects, instead of reloading the list.
     */
    public void cancelStockIn(String stockHistoryId, int position) {
        ApiRepository.getInstance().removeRecord(stockHistoryId, new ApiObserver<String>(activity) {
            @Override
            public void onHandleSuccess(String data) {
                if ("true".equals(data)) {
                    stockAdapter.getItem(position).setStockStatus(3);
                    stockAdapter.notifyItemChanged(position);
                    ToastUtils.show(context, "撤销成功！");
                } else {
                    ToastUtils.show(context, "撤销失败！");
                }
            }
        });
    }

    public void reStockIn(StockHistoryRootBean.ListBean item, int position) {
        // The blocking dialog is shown before the request and is dismissed in onEndNetwork.
        MaterialDialog dialog = AppUtils2.buildSimpleDialog(activity, "请稍等", "加载中...");
        dialog.show();
        ApiRepository.getInstance().listStockHistory(new ReqBodyStockHistoryDetail(item.getId()), new ApiObserver<List<RecordMedicineInfo>>(activity) {
            @Override
            public void onHandleSuccess(List<RecordMedicineInfo> data) {
                // An empty medicine list returns silently; the dialog is still closed by
                // onEndNetwork.
                if (data == null || data.size() <= 0) {
                    return;
                }
                PutInStockInfo stockInfo = new PutInStockInfo();
                // The whole record is classified by the type name of its first medicine.
                stockInfo.typeName = data.get(0).getTypeName();
                stockInfo.supplierOrgId = item.getSupplierOrgId();
                stockInfo.supplierOrgName = item.getSupplierOrgName();
                stockInfo.stockHistoryId = item.getId();
                stockInfo.tList = data;
                // This is a substring test on one comma-joined literal: it passes whenever
                // typeName appears anywhere in that text.
                if ("中药颗粒瓶装，中药颗粒袋装，中药饮片，中西成药".contains(stockInfo.typeName)) {
                    // Sends the assembled stock-in data as event 551 to whichever subscriber
                    // handles it.
                    AppUtils2.postEvent(new EventCenter<>(551, stockInfo));
                } else {
                    ToastUtils.show(context, "手机暂时不支持" + stockInfo.typeName + "类型的药品入库！");
                }

            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onConfirm(ReqBodyHistoryPrescriptionState info) {
        if (info == null) {
            resetSearchFilters();
        } else {
            startDate = info.startTime;
            endDate = info.endTime;
            orderSource = info.orderSource;
            // map the chosen status to the searchStatus value
            if (info.status == -1) {
                statusFilter = "-1,1,3";
            } else if (info.status == 0) {
                statusFilter = "-1";
            } else if (info.status == 1) {
                statusFilter = "1";
            } else if (info.status == 2) {
                statusFilter = "3";
            }
        }
        // Both branches reload from page 1 so the list matches the new filters.
        refresh.autoRefresh();
    }
}
