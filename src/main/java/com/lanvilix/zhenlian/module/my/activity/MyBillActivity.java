/*
 * Shows the signed-in user's bills for one month, paged and filtered by transaction type, with
 * income and expense totals. The filters live in actionType and queryTime and are set by the type
 * popup and the month picker. Each filter change, and every onResume, calls autoRefresh, whose
 * listener runs loadBills(true). loadBills sends the filters with a page index. Its callback
 * replaces or extends the shared bills list, advances pageNum and redraws the adapter and the
 * totals line.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.BillResultBean;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterBillList;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import app.popup.BottomSelectPopup;

import app.util2.MoneyFormatter;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import app.api.ApiRepository;

import app.net.ApiObserver;

import app.session.UserManager;

import app.util2.AppUtils2;
import app.util2.PageTracker;
import app.util2.ToastUtils;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyBillActivity extends BaseActivity implements WheelPickerLayout.PickerClickListener {
    private static final String TAG = "MyBillActivity";
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    /**
     * Last page that loaded successfully; a refresh sets it back to 1, and load-more asks for the
     * one after it.
     */
    public int pageNum = 1;
    public BaseAdapter adapter;
    public List<BillResultBean.PageInfoBean.ListBean> bills = new ArrayList<>();
    @BindView(R.id.tv_order_type)
    public TextView tv_order_type;
    @BindView(R.id.tv_order_time)
    public TextView tv_order_time;
    @BindView(R.id.tv_all_money)
    public TextView tv_all_money;
    private WheelPickerLayout wheelPicker;
    private BottomSheetDialog bottomDialog;

    private List<TypeInfo> typeOptions = new ArrayList<>();
    public BottomSelectPopup typePopup;

    /**
     * null means no type filter (the first option); otherwise 1 or 21, as mapped in
     * initTypeFilter.
     */
    public Integer actionType;
    /**
     * Full timestamp sent with each request, always written together with the month label by
     * updateOrderTime.
     */
    public String queryTime;

    @OnClick({R.id.back, R.id.tv_order_type, R.id.tv_order_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_order_type:
                typePopup.showPopupWindow();
                break;
            case R.id.tv_order_time:
                // The picker always opens on the current month, not on the last one chosen.
                showBottomDialog(System.currentTimeMillis());
                break;
        }
    }

    @Override
    public int getView() {
        return R.layout.activity_my_bill;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        // The order matters: queryTime must be set before any load, and the refresh listeners
        // registered in initList must exist before onResume calls autoRefresh.
        updateOrderTime(System.currentTimeMillis());
        initTypeFilter();
        initList();
    }

    private void updateOrderTime(long dateLong) {
        // The label shows only year and month, while the request gets the full date and time of
        // the same instant.
        tv_order_time.setText(AppUtils2.formatTime("yyyy-MM", dateLong));
        queryTime = AppUtils2.formatTime("yyyy-MM-dd HH:mm:ss", dateLong);
    }

    private void initTypeFilter() {
        typeOptions.add(new TypeInfo("全部"));//全部 0
        typeOptions.add(new TypeInfo("在线接诊"));//在线接诊 1
        // Positions map to request codes in the listener below: 0 clears the filter, 1 sends 1 and
        // 2 sends 21.
        typeOptions.add(new TypeInfo("提现"));//提现 21
        typePopup = new BottomSelectPopup(mContext, 3);
        typePopup.setTitle("选择交易类型");
        typePopup.updateList(typeOptions);
        typePopup.setListener((position, tTypeInfo) -> {
            // The chosen option's text is shown first; for the first option it is then overwritten
            // with a longer label.
            tv_order_type.setText(tTypeInfo.getOptionName());
            if (position == 0) {
                actionType = null;
                tv_order_type.setText("全部交易类型");
            } else if (position == 1) {
                actionType = 1;
            } else if (position == 2) {
                actionType = 21;
            }
            // Any pick, including the one already active, reloads from page 1 with the new filter.
            refresh.autoRefresh();
        });
    }


    public void initList() {
        adapter = new BaseAdapter<BillResultBean.PageInfoBean.ListBean, BaseViewHolder>(R.layout.item_my_bill, bills) {
            @Override
            public void convert(BaseViewHolder helper, BillResultBean.PageInfoBean.ListBean item) {
                String number = "+";
                // The colour is set on every bind because holders are reused; a row that was once
                // a type-2 row would otherwise keep the grey colour.
                helper.setTextColor(R.id.tv_price, AppUtils2.getColor2(mContext, R.color.red_deep_t));
                // Only type 2 is shown as a deduction; type 1 and any other value get a plus sign
                // and the red colour.
                if (item.getType() == 1) {
                } else if (item.getType() == 2) {
                    number = "-";
                    helper.setTextColor(R.id.tv_price, AppUtils2.getColor2(mContext, R.color.text_color_999));
                }
                helper.setText(R.id.tv_type, item.getMemo());
                helper.setText(R.id.tv_price, number + item.getMoney());
                helper.setText(R.id.tv_time, item.getAddtime());
                helper.setText(R.id.tv_balance, "余额" + String.valueOf(item.getAllMoney()));
                // Registers tv_call_phone as a child-click target of the adapter.
                helper.addOnClickListener(R.id.tv_call_phone);
            }

        };

        AppUtils2.setEmptyView(mContext, adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadBills(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadBills(false);
            }
        });
        refresh.setEnableAutoLoadMore(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(mContext, TAG);
        // The first page is fetched again on every resume, including the first resume after init,
        // using the current filters.
        refresh.autoRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, TAG);
    }

    public void loadBills(final boolean refresh) {
        BodyParameterBillList requestInfo = new BodyParameterBillList();
        requestInfo.actionType = actionType;
        requestInfo.queryTime = queryTime;
        // Requires a signed-in user, since the user info is dereferenced directly.
        requestInfo.userid = UserManager.getInstance().getUserInfo().getId();
        // Load-more asks for the page after pageNum, and pageNum advances only once that page has
        // loaded. For example, after a refresh pageNum is 1, so the next load asks for page 2.
        final int pageIndex = refresh ? 1 : pageNum + 1;
        ApiRepository.getInstance().loadBillPage(pageIndex, requestInfo, new ApiObserver<BillResultBean>(this.mActivity) {
            @Override
            public void onHandleSuccess(BillResultBean rootBean) {
                // pageNum advances only on a non-null body, so a load-more that returns nothing
                // can ask for the same page again.
                if (rootBean != null) {
                    pageNum = pageIndex;
                    if (refresh) {
                        pageNum = 1;
                        // A refresh replaces the rows and re-enables load-more, which an earlier
                        // end-of-data state may have turned off.
                        bills.clear();
                        bills.addAll(rootBean.getPageInfo().getList());
                        MyBillActivity.this.refresh.setNoMoreData(false);
                    } else {
                        // The check uses the row count before this page is added. With 20 rows
                        // held and a total of 20, the returned page is not appended and loading is
                        // marked finished. With 10 of 20 held, the page is appended and the next
                        // load-more runs the check again.
                        if (bills.size() >= rootBean.getPageInfo().getTotal()) {
                            adapter.loadMoreEnd();
                            MyBillActivity.this.refresh.setNoMoreData(true);
                            MyBillActivity.this.refresh.finishLoadMoreWithNoMoreData();
                        } else {
                            bills.addAll(rootBean.getPageInfo().getList());
                        }
                    }
                    adapter.notifyDataSetChanged();
                    showSummary(rootBean);
                } else {
                    // A null body empties the list and shows a toast instead of keeping the old
                    // rows.
                    bills.clear();
                    adapter.notifyDataSetChanged();
                    ToastUtils.show(MyBillActivity.this.mContext, "没有查询到相关信息！");
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Both indicators are finished here because the same callback serves refresh and
                // load-more.
                resetRefreshState();
            }
        });
    }

    /**
     * Each entry is assigned, not added, so when two entries share a status the later one wins;
     * other statuses are ignored, and a missing side shows 0. Example: entries (1, 30) and (-1,
     * 12) give income 30 and expense 12, printed expense first.
     */
    private void showSummary(BillResultBean rootBean) {
        double incomeSum = 0d;
        double expenseSum = 0d;
        for (BillResultBean.SumData sumDatum : rootBean.getSumData()) {
            if (sumDatum.getStatus() == 1) {//收入
                incomeSum = sumDatum.getMoney();
            } else if (sumDatum.getStatus() == -1) {//支出-1
                expenseSum = sumDatum.getMoney();
            }
        }
        tv_all_money.setText(String.format("支出￥%s 收入￥%s", MoneyFormatter.format(expenseSum), MoneyFormatter.format(incomeSum)));
    }

    /**
     * 结束刷新加载
     */
    private void resetRefreshState() {
        // refresh is cleared by the view binding's unbind, and the network callback can arrive
        // after that, so this returns early instead of failing.
        if (refresh == null) return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    private void showBottomDialog(long date) {
        // The dialog and picker are built once and reused; later openings only call refresh on the
        // existing picker.
        if (bottomDialog == null) {
            bottomDialog = new BottomSheetDialog(this);

            wheelPicker = new WheelPickerLayout(this);
            String currentDate = AppUtils2.formatNow("yyyy-MM-dd HH:mm");
            wheelPicker.initWithRange("2015-01-01 00:00:00", currentDate, currentDate, 0);
            wheelPicker.setTitle("请选择日期");
            wheelPicker.hideThirdPicker();

            bottomDialog.setContentView(wheelPicker);
            wheelPicker.setWheelPickerClickListener(this);
        } else {
            wheelPicker.refresh();
        }
        // Whatever the day in date, the picker is set to the first day of that month, with a fixed
        // time of day.
        wheelPicker.setTime(AppUtils2.formatTime("yyyy-MM", date) + "-01 08:08:08");
        bottomDialog.show();
    }


    @Override
    public void onCancel() {
        bottomDialog.dismiss();
    }

    @Override
    public void onSubmit(Long date) {
        bottomDialog.dismiss();
        // The label and queryTime are updated before autoRefresh, so the reload uses the chosen
        // month.
        updateOrderTime(date);
        refresh.autoRefresh();
    }

}
