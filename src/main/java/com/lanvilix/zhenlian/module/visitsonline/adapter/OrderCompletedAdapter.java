/*
 * Binds one finished prescription order per row. It shows patient info, the consultation reason,
 * the diagnosis, a medicine-type label, the creation time, the total price and the prescription
 * details, all read straight from OrderPrescriptionEntity, and it registers no click handling.
 */
package com.lanvilix.zhenlian.module.visitsonline.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionEntity;

import androidx.annotation.Nullable;

import java.text.DecimalFormat;
import java.util.List;

public class OrderCompletedAdapter extends BaseAdapter<OrderPrescriptionEntity, BaseViewHolder> {

    public OrderCompletedAdapter(int layoutResId, @Nullable List<OrderPrescriptionEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, OrderPrescriptionEntity item) {
        //基本信息
        TextView userInfo = helper.getView(R.id.tv_user_info);
        //用户咨询原因
        TextView tvUserReason = helper.getView(R.id.tv_user_reason);
        //用户诊断结果
        TextView tvDiagnosisResult = helper.getView(R.id.tv_user_diagnosis_result);
        //处方信息
        TextView tv_PrescriptionInfo = helper.getView(R.id.tv_text_prescription_info);
        //创建时间
        TextView orderTime = helper.getView(R.id.order_time);
        //处方费用
        TextView tvOrderPackMoney = helper.getView(R.id.tv_order_money);
        //处方信息
        TextView tvTextP = helper.getView(R.id.tv_text_prescription);
        userInfo.setText(item.getUserInfo());
        tvUserReason.setText(item.getIllnessReason());
        tvDiagnosisResult.setText(item.getIllnessResult());
        // A full-width colon is appended so the medicine type reads as a label for the details
        // below it.
        tvTextP.setText(item.getMedicineType() + "：");
        orderTime.setText(item.getCreateTime());
        // The pattern groups thousands and always keeps two decimals, so 1234.5 becomes 1,234.50
        // and 0 becomes 0.00.
        tvOrderPackMoney.setText(new DecimalFormat("#,##0.00").format(item.getTotalPrice()));
        // An empty details string shows the placeholder text instead of a blank line.
        tv_PrescriptionInfo.setText(item.getDetailsInfo().equals("") ? "暂无信息" : item.getDetailsInfo());
    }
}
