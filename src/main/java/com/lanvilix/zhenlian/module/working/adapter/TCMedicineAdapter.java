/*
 * Renders prescribed medicine rows as one line of name, formatted count and unit, and shows the
 * manufacturer only when the current organisation's print-manufacturer setting is non-zero. The
 * constructor's type picks the fallback unit used when an item has none.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;

import app.session.UserManager;
import app.util2.MoneyFormatter;

import androidx.annotation.Nullable;

import java.util.List;

public class TCMedicineAdapter extends BaseAdapter<RecordMedicineInfo, BaseViewHolder> {

    private Context context;
    /**
     * Any other value appends no unit at all, not even the item's own unit.
     */
    private int type;//1: 默认单位"袋"  2：默认单位"g"

    public TCMedicineAdapter(Context context,int type, int layoutResId, @Nullable List<RecordMedicineInfo> datas) {
        super(layoutResId, datas);
        this.context = context;
        this.type = type;
    }

    @Override
    public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
        StringBuilder medSb = new StringBuilder();
        medSb.append(item.getMedicinalName());
        // Name, count and unit are joined with no separator, so the text is the three pieces run
        // together.
        medSb.append(MoneyFormatter.format(item.getMedicineCount()));
        if (type == 1) {
            medSb.append(TextUtils.isEmpty(item.getUnit()) ? "袋" : item.getUnit());
        } else if (type == 2) {
            medSb.append(TextUtils.isEmpty(item.getUnit())?"g":item.getUnit());
        }
        helper.setText(R.id.tv_name_drugs, medSb.toString());
        // The setting is read from the UserManager session on every bind, so org info must be
        // loaded before the list is shown; the true flag goes with filling the manufacturer and
        // false with clearing it.
        if (UserManager.getInstance().getOrgInfo().getPrintManufacturer() != 0) {
            helper.setGone(R.id.tv_org_name, true);
            helper.setText(R.id.tv_org_name, item.getManufacturer());
        } else {
            helper.setText(R.id.tv_org_name, "");
            helper.setGone(R.id.tv_org_name, false);
        }
    }
}
