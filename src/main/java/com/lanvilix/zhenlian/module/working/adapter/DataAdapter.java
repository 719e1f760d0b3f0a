/*
 * Shows each FunctionBean as a name, a unit and a value, where the name field carries both name
 * and unit separated by a comma.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;

import androidx.annotation.NonNull;

import java.text.DecimalFormat;
import java.util.List;

public class DataAdapter extends BaseAdapter<FunctionBean, BaseViewHolder> {

    public DataAdapter(int layoutResId, @NonNull List<FunctionBean> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder helper, FunctionBean item) {
        // A name like "weight,kg" gives "weight" and "kg". A name without a comma yields one
        // element, and reading strings[1] then throws ArrayIndexOutOfBoundsException.
        String[] strings = item.getName().split(",");
        helper.setText(R.id.tv_name, strings[0]);
        helper.setText(R.id.tv_danwei, strings[1]);
        // Subtracting the header count gives the data index. The first three data rows show
        // getImgSrc as text, and later rows show getNum rounded to two decimals, for example 3.456
        // as "3.46".
        if (helper.getAdapterPosition()-getHeaderLayoutCount()>2){
            DecimalFormat df = new DecimalFormat("0.00");
            Double userDouble = new Double(item.getNum());
            helper.setText(R.id.tv_num, df.format(userDouble));
        }else {
            helper.setText(R.id.tv_num, "" + item.getImgSrc());
        }

        helper.addOnClickListener(R.id.ll_item_root);
    }
}
