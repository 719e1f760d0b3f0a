/*
 * Binds each medicine line of a reception order with its name or course name, unit price and a
 * quantity whose unit depends on the medicine type. The subtotal is the price times the rounded
 * quantity.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.text.TextUtils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;

import androidx.annotation.Nullable;

import java.util.List;

import app.util2.AppUtils2;

public class ReceptionDetilAdapter extends BaseAdapter<RecordMedicineInfo, BaseViewHolder> {

    public ReceptionDetilAdapter(int layoutResId, @Nullable List<RecordMedicineInfo> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder helper, RecordMedicineInfo item) {

        // A course-type line shows its course name, and any other line shows its medicinal name.
        helper.setText(R.id.tv_guige,"疗程".equals(item.getMedicinalType())?item.getCourseName():item.getMedicinalName());//药品规格
        helper.setText(R.id.tv_jiliang, "￥"+item.getPrice());//单价

        // Quantity is rounded to 4 decimals with roundHalfUpAlt, and that rounded value is used
        // for both the quantity text and the subtotal.
        double num = AppUtils2.roundHalfUpAlt(item.getMedicineTotalSale(),4);
        String danwei;
        if (TextUtils.isEmpty(item.getUnit())) {
            danwei = "袋";
        } else {
            danwei = item.getUnit();
        }

        // Any course name drops the unit. Otherwise the string77 type or "输液" uses
        // getAppShowMedicineUnit, the m_tepy_pingzuang type uses the unit or "g", and all other
        // types keep the unit or the "袋" default.
        if (!TextUtils.isEmpty(item.getCourseName())){
            danwei = "";
        }else if(AppUtils2.getString2(mContext, R.string.string77).equals(item.getMedicinalType()) ||
                "输液".equals(item.getMedicinalType())){
            danwei = item.getAppShowMedicineUnit();
        }else if(AppUtils2.getString2(mContext, R.string.m_tepy_pingzuang).equals(item.getMedicinalType())){
            danwei = TextUtils.isEmpty(item.getUnit())?"g":item.getUnit();
        }
        helper.setText(R.id.tv_shuliang,  num+ danwei);//数量

        // A price of 2.5 and a quantity of 3 give ￥7.5.
        helper.setText(R.id.tv_yongfa, "￥" + AppUtils2.roundHalfUpAlt(item.getPrice()*num,4));//小计

        helper.addOnClickListener(R.id.ll_item_root);
    }
}
