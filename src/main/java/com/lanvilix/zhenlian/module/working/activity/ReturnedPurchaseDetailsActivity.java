/*
 * Shows one supplier return passed in through the intent. Header fields are filled straight from
 * that object, and the returned medicines are fetched by its order id and listed. The list starts
 * empty behind an empty view and is replaced as a whole when the request succeeds.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.working.bean.RefundOrderResultBean;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;

/**
 * One return to a supplier from the returns list: where it goes, its state and total, and the
 * medicines returned.
 */
public class ReturnedPurchaseDetailsActivity extends BaseActivity {
    /**
     * Backing list shared with the adapter and edited in place, so the adapter sees the changes.
     */
    private final List<RecordMedicineInfo> medicines = new ArrayList<>();
    private BaseAdapter<RecordMedicineInfo, BaseViewHolder> adapter;

    @Override
    public int getView() {
        return R.layout.activity_returned_purchase_details;
    }

    @Override
    public Toolbar getToolbar() {
        // The tool bar is looked up from the layout each time rather than held in a field.
        return findViewById(R.id.tool_bar);
    }

    @Override
    public void init() {
        // The caller must put a RefundOrderResultBean.ListBean under this key; without it the
        // first getter below throws. Receiver and phone are joined with two spaces, region and
        // street address with none, and the total gets a ¥ prefix through formatNumber.
        RefundOrderResultBean.ListBean order = (RefundOrderResultBean.ListBean) getIntent().getSerializableExtra("RefundOrderResultBean");
        ((TextView) findViewById(R.id.tv_title)).setText("退货详情");
        ((TextView) findViewById(R.id.tv_org_name)).setText(order.getReceiveOrgName());
        ((TextView) findViewById(R.id.tv_state)).setText(order.getAppShowState());
        ((TextView) findViewById(R.id.tv_data)).setText(order.getCreateTime());
        ((TextView) findViewById(R.id.tv_price)).setText("¥" + AppUtils2.formatNumber(order.getTotalPrice()));
        ((TextView) findViewById(R.id.tv_receiver)).setText(order.getReceiver() + "  " + order.getReceiverPhone());
        ((TextView) findViewById(R.id.tv_address)).setText(order.getRegionName() + order.getReceiveAddress());
        adapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_returned_purchase_medicine, medicines) {
            @Override
            public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                // Falls back to the medicinal name when there is no commodity name.
                helper.setText(R.id.tv_name, item.getCommodityName() == null ? item.getMedicinalName() : item.getCommodityName());
                helper.setText(R.id.tv_spec, item.getSpec());
                // Shows the returned quantity, so 3 becomes "x3".
                helper.setText(R.id.tv_num, "x" + item.getRefundCount());
                helper.setText(R.id.tv_price, "¥" + AppUtils2.formatNumber(item.getPrice()));
            }
        };
        AppUtils2.setEmptyView(mContext, adapter);
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(adapter);
        // The first argument is sent as null; only the order id picks the details.
        ApiRepository.getInstance().loadRefundOrderDetails(null, order.getOrderId(), new ApiObserver<List<RecordMedicineInfo>>(mActivity) {
            @Override
            public void onHandleSuccess(List<RecordMedicineInfo> data) {
                // Clearing before adding means a repeated response never doubles rows; a null list
                // leaves the empty view showing.
                medicines.clear();
                if (data != null) {
                    medicines.addAll(data);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
