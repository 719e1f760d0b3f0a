/*
 * Binds selectable medicine rows used to build a prescription. Each row has a quantity stepper,
 * the name, a bracketed spec line, the manufacturer, stock, price, and an add icon showing whether
 * more can be added. The name and spec line depend on the item's kind, and course items replace
 * both and hide the manufacturer. Clicks on minus, add, the count and the whole row all go to the
 * adapter's child-click listener.
 */
package com.lanvilix.zhenlian.module.visitsonline.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;

import androidx.annotation.Nullable;

import java.util.List;

import app.util2.AppUtils2;
import app.util2.MoneyFormatter;

/**
 * @Description:  处方药品
 */
public class PrescriptionMedicineAdapter2 extends BaseAdapter<MedicineInfo, BaseViewHolder> {

    public PrescriptionMedicineAdapter2(int layoutResId, @Nullable List<MedicineInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void setNewData(@Nullable List<MedicineInfo> data) {
        super.setNewData(data);
    }

    @Override
    public void convert(BaseViewHolder helper, MedicineInfo item) {
        double openNum = item.getAppOpenNum();
        String num = "";
        // If AppUtils2.isInteger accepts openNum, the int cast drops the fraction, so 2.0 shows as
        // 2; otherwise the double's own text is used, such as 1.5.
        if (AppUtils2.isInteger(openNum)) {
            num += (int) openNum;
        } else {
            num += openNum;
        }
        // With nothing opened, meaning zero or less, the minus button and the count are hidden and
        // only the add icon is shown.
        if (openNum <= 0) {
            helper.setVisible(R.id.minus, false);
            helper.setVisible(R.id.tv_num, false);
        } else {
            helper.setVisible(R.id.minus, true);
            helper.setVisible(R.id.tv_num, true);
            helper.setText(R.id.tv_num, "" + openNum);
            helper.setText(R.id.tv_num, num);
        }
        String medName = item.getFullName();
        // Default spec line: an equivalent formatted as 10, weight unit mg and unit tablet give
        // [10mg/tablet].
        String typeStr = "[".concat(MoneyFormatter.format(item.getEquivalent())).concat("" + item.getWeightUnit()).concat("/").concat(item.getUnit() + "]");

        // This is reset to visible on every bind because a recycled holder may still be GONE from
        // an earlier course row.
        helper.getView(R.id.address).setVisibility(View.VISIBLE);
        // A non-empty course name wins over the type checks below, so course items never reach the
        // spec or net-weight formats.
        if (!TextUtils.isEmpty(item.getCourseName())) {
            medName = item.getCourseName();  //药品名称
            typeStr = "[" + item.getTypeName() + "]" + " 每疗程" + item.getTotalCount() + "次";
            helper.getView(R.id.address).setVisibility(View.GONE); //隐藏生产厂家
        } else if (AppUtils2.getString2(mContext, R.string.string77).equals(item.getTypeName()) || "输液".equals(item.getTypeName())) {
            typeStr = "[".concat(TextUtils.isEmpty(item.getSpec()) ? "规格未知" : item.getSpec()).concat("]");
        } else if (AppUtils2.getString2(mContext,R.string.m_tepy_pingzuang).equals(item.getTypeName())){
            typeStr = "[".concat(MoneyFormatter.format(item.getEquivalent())).concat("" + item.getWeightUnit()).concat("/").concat(item.getNetWeight()+"").concat(item.getWeightUnit() + "]");
        }
        helper.setText(R.id.nameMedicine, medName);
        helper.setText(R.id.amount, typeStr);
        helper.setText(R.id.address, item.getManufacturer());
        helper.setText(R.id.tv_remain, "余" + item.getStock());
        helper.setText(R.id.tv_purchasePrice, MoneyFormatter.format(item.getAppShowOpenRetailPrice()) + "元");
        ImageView imageView = (ImageView) helper.getView(R.id.iv_photo);
        imageView.setImageResource(R.drawable.ic_no_med);
        ImageView addIcon = helper.getView(R.id.add);

        // Adding needs a positive status, positive stock, and stock at least equal to the opened
        // count. Stock 5 with 5 opened passes, while stock 5 with 6 opened gets the alternate icon
        // and the deep-yellow name.
        if (item.getStatus() > 0 && item.getStock() > 0 && !(item.getStock() < item.getAppOpenNum())) {
            addIcon.setImageResource(R.drawable.chufang_tianjia);
            helper.setTextColor(R.id.nameMedicine, mContext.getResources().getColor(R.color.text_color_333));

        } else {
            addIcon.setImageResource(R.drawable.chufang_tianjia_no);
            helper.setTextColor(R.id.nameMedicine, mContext.getResources().getColor(R.color.yellow_deep_t));

        }
        helper.addOnClickListener(R.id.minus);
        helper.addOnClickListener(R.id.add);
        helper.addOnClickListener(R.id.tv_num);
        helper.addOnClickListener(R.id.ll_item_root);

    }
}
