/*
 * Shows the medicines of a record as rows on the quick-adapter base. Each row has the name with a
 * bracketed spec, a count with its sale unit, and the usage text, and every text is set in the
 * text_color_666 color with the divider line visible. The spec format depends on the medicine
 * type.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;

import java.util.List;

import org.apache.http.util.TextUtils;

public class AdapterRecordMedicine extends BaseAdapter<RecordMedicineInfo, BaseViewHolder> {

    private List<RecordMedicineInfo> patientsList;

    @Override
    protected void convert(BaseViewHolder helper, RecordMedicineInfo item) {
        //规格文字，按药品类型拼接
        String total = String.valueOf(item.getEquivalent())
                .concat(item.getWeightUnit() + "");
        // For the m_tepy_pingzuang type the slash is followed by net weight and weight unit. For
        // the string92 type the whole spec is replaced by equivalent followed by unit.
        if (mContext.getString(R.string.m_tepy_pingzuang).equals(item.getMedicineType())) {
            total = total.concat("/").concat(String.valueOf(item.getNetWeight()))
                    .concat(item.getWeightUnit() + "");
        } else if (mContext.getString(R.string.string92).equals(item.getMedicineType())) {
            total = String.valueOf(item.getEquivalent()).concat(item.getUnit() + "");
        } else {
            total = total.concat("/").concat(item.getUnit() + "");
        }

        helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.text_color_666));
        helper.setTextColor(R.id.tv_num, mContext.getResources().getColor(R.color.text_color_666));
        helper.setTextColor(R.id.tv_times, mContext.getResources().getColor(R.color.text_color_666));
        helper.setText(R.id.tv_name, item.getMedicinalName() + " [" + total + "]");
        helper.setText(R.id.tv_num, item.getMedicineCount() + "" + item.getSaleUnit());
        // Apache's TextUtils.isEmpty is true for null or a zero-length usage; both show "未知".
        helper.setText(R.id.tv_times, TextUtils.isEmpty(item.getUsage()) ? "未知" : item.getUsage());
        helper.getView(R.id.iv_line).setVisibility(View.VISIBLE);


    }


    /**
     * patientsList points to the same list object that is handed to the base adapter.
     */
    public AdapterRecordMedicine(int layoutResId, List<RecordMedicineInfo> data) {
        super(layoutResId, data);
        patientsList = data;
    }


}
