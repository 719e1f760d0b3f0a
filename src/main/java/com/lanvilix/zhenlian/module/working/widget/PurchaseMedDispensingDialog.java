/*
 * Shows a dialog listing the goods in one delivery, identified by `gid`. The constructor builds
 * the RecyclerView and its adapter and then requests the detail list. The adapter holds the same
 * `list` instance that the response callback refills.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.StringUtil;
import com.lanvilix.zhenlian.utils.http.HttpUtils;
import com.lanvilix.zhenlian.utils.view.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class PurchaseMedDispensingDialog extends BaseDialog {

    RecyclerView rv_list;
    BaseAdapter mListAdapter;
    List<RecordMedicineInfo> list = new ArrayList<>();
    Integer userSignInDay;
    Activity mContext;
    String gid, expressNumber, expressName;

    public PurchaseMedDispensingDialog(Activity context, String gid, String expressNumber, String expressName) {
        // `initView` runs before `initData` so that the adapter exists before the request's
        // callback can use it.
        super(context, R.style.BaseDialog, R.layout.custom_dialog_med_dispensing);
        mContext = context;
        this.gid = gid;
        this.expressNumber = expressNumber;
        this.expressName = expressName;
        setCanceledOnTouchOutside(false);
        initView();
        initData();
    }

    private void initData() {
        HttpUtils.getInstance().getDeliverGoodsDetailList(gid, new BaseObserver<List<RecordMedicineInfo>>(mContext) {
                    @Override
                    protected void onHandleSuccess(List<RecordMedicineInfo> response) {
                        // A non-empty response replaces the contents of `list` in place, keeping
                        // the adapter's reference valid. A null or empty response shows the empty
                        // view. Errors are left to `BaseObserver`.
                        if (response != null && response.size() > 0) {
                            list.clear();
                            list.addAll(response);

                            mListAdapter.notifyDataSetChanged();
                        } else {
                            APPUtil.onBindEmptyView(getContext(), mListAdapter);
                        }
                    }
                }
        );
    }

    private void initView() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rv_list = (RecyclerView) findViewById(R.id.rv_list);

        mListAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_purchase_med_dispensing, list) {

            @Override
            protected void convert(BaseViewHolder helper, final RecordMedicineInfo item) {
                // Items whose medicinal type matches the `m_tepy_pingzuang` resource have both
                // counts divided by `unitNo`. For example, a count of 20 with a `unitNo` of 10
                // shows 2; other items show the raw counts.
                if (mContext.getString(R.string.m_tepy_pingzuang).equals(item.getMedicinalType())) {
                    helper.setText(R.id.tv_pur_num, item.getCommodityCount() / item.getUnitNo() + "");
                    helper.setText(R.id.tv_dis_num, StringUtil.getString(item.getSaleTotal() / item.getUnitNo()));
                } else {
                    helper.setText(R.id.tv_pur_num, item.getCommodityCount() + "");
                    helper.setText(R.id.tv_dis_num, StringUtil.getString(item.getSaleTotal()));
                }

                helper.setText(R.id.tv_name, item.getCommodityName() + "");

                // Shows a 1-based row number taken from the holder's layout position.
                helper.setText(R.id.tv_num, helper.getLayoutPosition() + 1 + "");

            }
        };
        LinearLayoutManager ms = new LinearLayoutManager(getContext());
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(ms);
        rv_list.setAdapter(mListAdapter);
    }

}
