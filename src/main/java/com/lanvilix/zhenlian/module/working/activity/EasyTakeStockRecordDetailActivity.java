/*
 * Displays one stock-count record. The header comes from a record bean passed in the launching
 * Intent, and the per-medicine lines are fetched from the API by that record's id. init reads the
 * record, fills the header, then builds the list adapter over the shared medicines list. onResume
 * then calls loadRecords, which replaces that list's contents and notifies the adapter. Each row
 * and each header figure shows a surplus, loss or balanced label, coloured yellow, red or main
 * colour by the sign of a count difference.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.InventoryRecordMedicineBean;
import com.lanvilix.zhenlian.module.my.bean.InventoryRecordResultBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetInventoryRecordList;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import app.util2.PageTracker;
import app.util2.ToastUtils;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

/**
 * 盘点记录详情页
 */
public class EasyTakeStockRecordDetailActivity extends BaseActivity {
    /**
     * These view fields are filled by the companion binding class from the layout ids and set back
     * to null when it unbinds.
     */
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.tv_way)
    public TextView tv_way;
    @BindView(R.id.tv_code)
    public TextView tv_code;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.tv_user)
    public TextView tv_user;
    @BindView(R.id.tv_count)
    public TextView tv_count;
    @BindView(R.id.tv_pal_count)
    public TextView tv_pal_count;
    @BindView(R.id.tv_pal_count_state)
    public TextView tv_pal_count_state;
    @BindView(R.id.tv_pal_cost)
    public TextView tv_pal_cost;
    @BindView(R.id.tv_pal_cost_state)
    public TextView tv_pal_cost_state;
    @BindView(R.id.tv_pal_price)
    public TextView tv_pal_price;
    @BindView(R.id.tv_pal_price_state)
    public TextView tv_pal_price_state;

    /**
     * Only ever reset to 1 in loadRecords. Pull-to-load-more is disabled, so no further pages are
     * requested.
     */
    public int page = 1;

    public BaseAdapter adapter;
    /**
     * Backing rows for the adapter. loadRecords clears and refills this same list object and then
     * calls notifyDataSetChanged.
     */
    public List<InventoryRecordMedicineBean> medicines = new ArrayList<>();
    /**
     * Set in init from the Intent extra. initView and loadRecords both dereference it, so the
     * activity must be started with that extra present.
     */
    public InventoryRecordResultBean.ListBean record;

    @Override
    public int getView() {
        return R.layout.activity_easy_take_stock_record_detail;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        findViewById(R.id.back).setOnClickListener(v -> {
            finish();
        });

        // The key must match the one the launching screen used when it put the parcelable record.
        record = getIntent().getParcelableExtra("InventoryRecordResultBean.ListBean");
        // initView needs record already read. initRecyclerView must create the adapter before the
        // callback in loadRecords calls notifyDataSetChanged on it.
        initView();
        initRecyclerView();
    }

    private void initView() {
        String way = "";
        // Inventory types 1, 2 and 3 map to three source labels. Any other value leaves the label
        // empty.
        if (record.getInventoryType() == 1) {
            way = "APP盘存";
        } else if (record.getInventoryType() == 2) {
            way = "pc导入";
        } else if (record.getInventoryType() == 3) {
            way = "pc盘存";
        }
        tv_way.setText(way);
        tv_code.setText(record.getInventoryNo());

        tv_time.setText(record.getCreateTime());
        tv_user.setText(record.getOperateName());
        // The %s placeholder inserts the number of medicine kinds into the total-count template.
        tv_count.setText(String.format("共%s种药品", record.getTypeCount()));
        tv_pal_price.setText(String.valueOf(record.getMedicinePrice()));
        tv_pal_cost.setText(String.valueOf(record.getMedicineCost()));
        tv_pal_count.setText(String.valueOf(record.getMedicineCount()));
        // The price, cost and count rows all take their colour and state label from the sign of
        // getMedicineCount alone. For example, a count of -3 marks all three rows red with the
        // loss label, whatever the sign of the price or cost.
        if (record.getMedicineCount() > 0) {
            tv_pal_price.setTextColor(AppUtils2.getColor2(mContext, R.color.yellow_deep_t));
            tv_pal_price_state.setTextColor(AppUtils2.getColor2(mContext, R.color.yellow_deep_t));
            tv_pal_price_state.setText("盈");
            tv_pal_cost.setTextColor(AppUtils2.getColor2(mContext, R.color.yellow_deep_t));
            tv_pal_cost_state.setTextColor(AppUtils2.getColor2(mContext, R.color.yellow_deep_t));
            tv_pal_cost_state.setText("盈");
            tv_pal_count.setTextColor(AppUtils2.getColor2(mContext, R.color.yellow_deep_t));
            tv_pal_count_state.setTextColor(AppUtils2.getColor2(mContext, R.color.yellow_deep_t));
            tv_pal_count_state.setText("盈");
        } else if (record.getMedicineCount() < 0) {
            tv_pal_price.setTextColor(AppUtils2.getColor2(mContext, R.color.red_deep_t));
            tv_pal_price_state.setTextColor(AppUtils2.getColor2(mContext, R.color.red_deep_t));
            tv_pal_price_state.setText("亏");
            tv_pal_cost.setTextColor(AppUtils2.getColor2(mContext, R.color.red_deep_t));
            tv_pal_cost_state.setTextColor(AppUtils2.getColor2(mContext, R.color.red_deep_t));
            tv_pal_cost_state.setText("亏");
            tv_pal_count.setTextColor(AppUtils2.getColor2(mContext, R.color.red_deep_t));
            tv_pal_count_state.setTextColor(AppUtils2.getColor2(mContext, R.color.red_deep_t));
            tv_pal_count_state.setText("亏");
        } else if (record.getMedicineCount() == 0) {
            tv_pal_price.setTextColor(AppUtils2.getColor2(mContext, R.color.main_color));
            tv_pal_price_state.setTextColor(AppUtils2.getColor2(mContext, R.color.main_color));
            tv_pal_price_state.setText("平衡");
            tv_pal_cost.setTextColor(AppUtils2.getColor2(mContext, R.color.main_color));
            tv_pal_cost_state.setTextColor(AppUtils2.getColor2(mContext, R.color.main_color));
            tv_pal_cost_state.setText("平衡");
            tv_pal_count.setTextColor(AppUtils2.getColor2(mContext, R.color.main_color));
            tv_pal_count_state.setTextColor(AppUtils2.getColor2(mContext, R.color.main_color));
            tv_pal_count_state.setText("平衡");
        }


    }


    public void initRecyclerView() {
        // Both pull gestures are off, so the list is filled only by loadRecords on resume.
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);

        //创建适配器
        adapter = new BaseAdapter<InventoryRecordMedicineBean, BaseViewHolder>(R.layout.item_take_stock_record_detail, medicines) {
            @Override
            public void convert(BaseViewHolder helper, InventoryRecordMedicineBean item) {
                helper.setText(R.id.tv_name, item.getMedicineName());
                helper.setText(R.id.tv_price, String.valueOf(item.getUnitPrice()));
                // For these two type names, stock is split into whole packs plus leftover base
                // units, using getUnitNo units per pack. getUnitNo must be non-zero here, or the
                // division throws.
                if ("中西成药".equals(item.getTypeName())
                        || "输液".equals(item.getTypeName())) {
                    String aStockStr = "";
                    // Example: after-stock 25 with 10 units per pack gives ai 2 and aj 5, shown as
                    // "2" plus pack unit then "5" plus unit. After-stock 20 shows only "2" plus
                    // pack unit.
                    int ai = item.getAfterStock() / item.getUnitNo();
                    if (ai != 0) {
                        aStockStr = ai + item.getPackUnit();
                    }
                    int aj = item.getAfterStock() % item.getUnitNo();
                    if (aj != 0) {
                        aStockStr = aStockStr + aj + item.getUnit();
                    }
                    // Without this branch, zero stock would produce an empty string. It shows "0"
                    // followed by the pack unit instead.
                    if (aj == 0 && ai == 0) {
                        aStockStr = ai + item.getPackUnit();
                    }
                    helper.setText(R.id.tv_actual_quotation, aStockStr);

                    String stockStr = "";
                    // Same split for the before-count stock. Here j holds the whole packs and i
                    // the remainder, the reverse of the names used above.
                    int j = item.getBeforeStock() / item.getUnitNo();
                    if (j != 0) {
                        stockStr = j + item.getPackUnit();
                    }
                    int i = item.getBeforeStock() % item.getUnitNo();
                    if (i != 0) {
                        stockStr = stockStr + i + item.getUnit();
                    }
                    if (i == 0 && j == 0) {
                        stockStr = j + item.getPackUnit();
                    }
                    helper.setText(R.id.tv_stock, stockStr);
                } else {
                    // All other types show the raw count followed by the base unit, with no pack
                    // split.
                    helper.setText(R.id.tv_actual_quotation, item.getAfterStock() + item.getUnit());
                    helper.setText(R.id.tv_stock, item.getBeforeStock() + item.getUnit());
                }


                helper.setText(R.id.tv_spec, String.valueOf(item.getAPPShowSpec()));
                // The amount text comes straight from the bean. Only its colour follows the stock
                // difference computed below.
                helper.setText(R.id.tv_profit_and_loss_price, String.valueOf(item.getCountTotalRetailPrice()));
                // Example: before 10 and after 7 gives -3. That row turns red and shows the loss
                // label followed by "-3", because the number keeps its sign.
                int profit_and_loss = item.getAfterStock() - item.getBeforeStock();
                if (profit_and_loss > 0) {
                    helper.setTextColor(R.id.tv_actual_quotation, AppUtils2.getColor2(mContext, R.color.yellow_deep_t));
                    helper.setTextColor(R.id.tv_profit_and_loss, AppUtils2.getColor2(mContext, R.color.yellow_deep_t));
                    helper.setTextColor(R.id.tv_profit_and_loss_price, AppUtils2.getColor2(mContext, R.color.yellow_deep_t));
                    helper.setText(R.id.tv_profit_and_loss, "盈" + profit_and_loss);
                } else if (profit_and_loss < 0) {
                    helper.setTextColor(R.id.tv_actual_quotation, AppUtils2.getColor2(mContext, R.color.red_deep_t));
                    helper.setTextColor(R.id.tv_profit_and_loss, AppUtils2.getColor2(mContext, R.color.red_deep_t));
                    helper.setTextColor(R.id.tv_profit_and_loss_price, AppUtils2.getColor2(mContext, R.color.red_deep_t));
                    helper.setText(R.id.tv_profit_and_loss, "亏" + profit_and_loss);
                } else if (profit_and_loss == 0) {
                    helper.setTextColor(R.id.tv_actual_quotation, AppUtils2.getColor2(mContext, R.color.main_color));
                    helper.setTextColor(R.id.tv_profit_and_loss, AppUtils2.getColor2(mContext, R.color.main_color));
                    helper.setTextColor(R.id.tv_profit_and_loss_price, AppUtils2.getColor2(mContext, R.color.main_color));
                    helper.setText(R.id.tv_profit_and_loss, "平衡");
                }
                helper.addOnClickListener(R.id.cl_content);
            }
        };

        AppUtils2.setEmptyView(mContext, adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(adapter);

        // The list is still empty at this point. The first real rows arrive through loadRecords.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is paired with onPause under the same page name.
        PageTracker.onPageStart(mContext, "EasyTakeStockRecordDetailActivity");
        // The list is refetched on every resume, so returning to this screen reloads the
        // medicines.
        loadRecords(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "EasyTakeStockRecordDetailActivity");
    }

    public void loadRecords(boolean refreshBool) {

        ReqBodyGetInventoryRecordList reqBodyGetInventoryRecordList = new ReqBodyGetInventoryRecordList();
        // Only the record id is set on the request, so every medicine line of that record comes
        // back in one call.
        reqBodyGetInventoryRecordList.recordId = record.getId();

        ApiRepository.getInstance().listInventoryRecordMedicines(reqBodyGetInventoryRecordList, new ApiObserver<List<InventoryRecordMedicineBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<InventoryRecordMedicineBean> rootBean) {
                // On a non-empty result, the list contents are replaced rather than appended, so
                // repeated resumes do not duplicate rows.
                if (rootBean != null && !rootBean.isEmpty()) {

                    page = 1;
                    medicines.clear();
                    medicines.addAll(rootBean);
                    adapter.notifyDataSetChanged();

                } else {
                    // On a null or empty result, rows left from an earlier load are cleared before
                    // the toast, so stale lines are not shown.
                    medicines.clear();
                    adapter.notifyDataSetChanged();
                    ToastUtils.show(mContext, "没有查询到相关信息！");
                }
            }
        });
    }
}
