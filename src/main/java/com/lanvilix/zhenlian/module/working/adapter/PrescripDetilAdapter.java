/*
 * Fills one prescription medicine row from a RecordMedicineInfo. The spec and dose text depend on
 * the medicine type. When the type equals the string32 resource, spec is shown as spec/unit and
 * dose as a per-time amount with eatUnit. Other types need equivalent, weightUnit and useOnce to
 * build a bracketed spec and a dose computed as equivalent times useOnce. Missing values show 未知
 * in place of the text, and ll_item_root taps go to the owner's item-child listener.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.text.TextUtils;

import app.util2.AppUtils2;
import app.util2.MoneyFormatter;


import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * 处方药品明细
 */
public class PrescripDetilAdapter extends BaseAdapter<RecordMedicineInfo, BaseViewHolder> {
    public PrescripDetilAdapter(int layoutResId, @Nullable List<RecordMedicineInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
        // The literal is compared first, so a null medicine type falls into the else branch
        // without an exception.
        if (mContext.getString(R.string.string32).equals(item.getMedicineType())) {
            // spec and unit must both be non-null to be joined as "spec/unit"; otherwise the spec
            // reads 未知.
            if (item.getSpec() != null && item.getUnit() != null) {
                helper.setText(R.id.tv_guige, item.getSpec().concat("/").concat(item.getUnit()));
            } else {
                helper.setText(R.id.tv_guige, "未知");
            }
            helper.setText(R.id.tv_jiliang, "一次" + MoneyFormatter.format(item.getEatOnce()) + item.getEatUnit());
            helper.setText(R.id.tv_type, item.getManufacturer());
        } else {
            // All three values must be present. A zero equivalent or a zero useOnce shows 未知 for
            // both spec and dose.
            if (item.getEquivalent() != 0.00 && !TextUtils.isEmpty(item.getWeightUnit()) && item.getUseOnce() != 0.00) {
                helper.setText(R.id.tv_guige, "【" + MoneyFormatter.format(item.getEquivalent())+ item.getWeightUnit() + "/" + item.getSaleUnit() + "】");
                // Dose is the weight per sale unit times the units per use. Example: equivalent 10
                // with weightUnit g and useOnce 3 gives 30, shown as 30g after roundHalfUp with 0
                // and formatNumber.
                double result = item.getEquivalent() * item.getUseOnce();
                helper.setText(R.id.tv_jiliang, AppUtils2.formatNumber(AppUtils2.roundHalfUp(result,0)) + item.getWeightUnit());
            } else {
                helper.setText(R.id.tv_guige, " 未知");
                helper.setText(R.id.tv_jiliang, " 未知");
            }

        }
        helper.setText(R.id.tv_name, item.getMedicinalName());
        // Quantity per use reads 未知 when useOnce is exactly 0; otherwise it is the formatted
        // amount followed by saleUnit.
        helper.setText(R.id.tv_shuliang, item.getUseOnce() == 0.00 ? "未知" : MoneyFormatter.format(item.getUseOnce()) + item.getSaleUnit());
        helper.setText(R.id.tv_yongfa, TextUtils.isEmpty(item.getUsage()) ? "未知" : item.getUsage());
        helper.setText(R.id.tv_yongyaopinci, TextUtils.isEmpty(item.getUseDay()) ? "未知" : item.getUseDay());
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
