/*
 * Binds stock-in history rows with time, rounded and formatted total and status text. It decides
 * whether the action button shows and whether it reads stock-in or revoke. removeItem changes the
 * backing list directly and redraws the whole list, and func and type are only stored for the
 * host.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.StockHistoryRootBean;

import androidx.annotation.Nullable;

import java.util.List;

import app.util2.AppUtils2;
import app.util2.MoneyFormatter;

public class StockHistoryAdapter extends BaseAdapter<StockHistoryRootBean.ListBean, BaseViewHolder> {

    private int func = -1;
    private int type = 0;

    public StockHistoryAdapter(int layoutResId, @Nullable List<StockHistoryRootBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * The position must be within the list, and later items shift down one place.
     * notifyDataSetChanged then redraws every row.
     */
    public void removeItem(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, StockHistoryRootBean.ListBean item) {

        helper.setText(R.id.tv_data, item.getCreateTime());//时间
        // The total is rounded half up to 2 places before formatting, so 12.345 becomes 12.35
        // before it reaches MoneyFormatter.
        helper.setText(R.id.tv_jine, "" + MoneyFormatter.format(AppUtils2.roundHalfUp(item.getTotalPrice(), 2)));//金额
        String stockStatus = item.getStockStatusStr();
        helper.setText(R.id.tv_state,stockStatus);
        // Only status 1 or -1 shows the action. A status string of 未入库 makes it a stock-in button.
        // Otherwise operateType 1 hides it and anything else makes it a revoke button, and all
        // other statuses hide it.
        if (item.getStockStatus() == 1 || item.getStockStatus()==-1){
            helper.setVisible(R.id.tv_cexiao, true);
            if ("未入库".equals(stockStatus)) {
                helper.setText(R.id.tv_cexiao, "入库");
            } else if (item.getOperateType() == 1){
                helper.setVisible(R.id.tv_cexiao, false);
            } else {
                helper.setText(R.id.tv_cexiao, "撤销");
            }
        } else {
            helper.setVisible(R.id.tv_cexiao, false);
        }

        // The ids are registered on every bind, including when the action is hidden. The host
        // tells the action, operation and row taps apart by view id.
        helper.addOnClickListener(R.id.tv_cexiao);
        helper.addOnClickListener(R.id.tv_caozuo);
        helper.addOnClickListener(R.id.ll_root);


    }

    public int getFunc() {
        return func;
    }

    public void setFunc(int func) {
        this.func = func;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
