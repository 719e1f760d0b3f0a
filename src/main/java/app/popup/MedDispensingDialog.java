/*
 * Shows a dialog listing the medicines of one order. The constructor stores the order id and the
 * courier fields, builds a vertical list bound to the medicines list, then requests the order's
 * delivery details. A non-empty response replaces the list contents in place and refreshes it. An
 * empty or null response installs an empty view through AppUtils2 instead.
 */
package app.popup;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import app.util2.MoneyFormatter;

import com.lanvilix.zhenlian.utils.view.BaseDialog;

/**
 * 配药中弹窗 — 展示订单中的药品列表
 */
public class MedDispensingDialog extends BaseDialog {

    /**
     * Passed to the request observer, which takes an Activity.
     */
    public Activity activity;
    public RecyclerView rvList;
    public BaseAdapter adapter;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    public List<RecordMedicineInfo> medicines = new ArrayList<>();
    public String orderId;
    public String expressName;
    public String expressNumber;
    public Integer pendingCount;

    public MedDispensingDialog(Activity context, String orderId, String expressNumber, String expressName) {
        super(context, R.style.BaseDialog, R.layout.custom_dialog_med_dispensing);
        this.activity = context;
        this.orderId = orderId;
        this.expressNumber = expressNumber;
        this.expressName = expressName;
        setCanceledOnTouchOutside(false);
        // Must run before loadMedicines so the adapter exists when the response arrives.
        initViews();
        loadMedicines();
    }

    private void initViews() {
        View ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rvList = findViewById(R.id.rv_list);
        adapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_purchase_med_dispensing, medicines) {
            @Override
            public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                // Each row shows the purchased count, the sale total formatted by MoneyFormatter,
                // the name, and a 1-based index from the layout position (position 0 shows 1).
                helper.setText(R.id.tv_pur_num, item.getCommodityCount() + "");
                helper.setText(R.id.tv_dis_num, MoneyFormatter.format(item.getSaleTotal()));
                helper.setText(R.id.tv_name, item.getCommodityName() + "");
                helper.setText(R.id.tv_num, (helper.getLayoutPosition() + 1) + "");
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setAdapter(adapter);
    }

    private void loadMedicines() {
        ApiRepository.getInstance().loadDeliveryDetails(orderId, new ApiObserver<List<RecordMedicineInfo>>(activity) {
            @Override
            public void onHandleSuccess(List<RecordMedicineInfo> datas) {
                // On null or empty data the list is left untouched and only the empty view is set.
                if (datas != null && datas.size() > 0) {
                    medicines.clear();
                    medicines.addAll(datas);
                    adapter.notifyDataSetChanged();
                } else {
                    AppUtils2.setEmptyView(MedDispensingDialog.this.getContext(), adapter);
                }
            }
        });
    }

}
