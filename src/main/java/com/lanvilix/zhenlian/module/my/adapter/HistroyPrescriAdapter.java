/*
 * Binds each prescription record into a history row: the patient, the date, the prescribing
 * doctor, the diagnosis text, the amount, the shared and consultation tags, an avatar by sex, the
 * payment state and the action buttons. The function field is set by the caller. It switches the
 * action label between load and print, and it changes which rows hide that button. Whether the
 * detail, delete and action views are shown also depends on the current user's approval and
 * organization membership, which are read from UserManager on every bind. Every tappable child is
 * registered, so the host receives taps through the adapter's child-click callback.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;

import java.util.List;

import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.MoneyFormatter;

/**
 * @des 历史处方
 */
public class HistroyPrescriAdapter extends BaseAdapter<RecordInfo, BaseViewHolder> {

    /**
     * Stays -1 until setFunction is called. Only 0 is tested, so any other value behaves as print
     * mode.
     */
    private int function = -1;

    public HistroyPrescriAdapter(int layoutResId, @Nullable List<RecordInfo> data) {
        super(layoutResId, data);
    }


    /**
     * Delegates to the base remove, which drops the item at that position from the data and
     * updates the list.
     */
    public void deleteItem(int pos) {
        remove(pos);
    }


    @Override
    public void convert(BaseViewHolder helper, RecordInfo item) {
        helper.setText(R.id.tv_name, "" + item.getPatientUserName());
        helper.setText(R.id.tv_num, item.getPatientPhone());
        String time = "未知";
        String createTime = item.getCreateTime();
        // Only strings longer than 10 characters are cut to their first 10. For example, a
        // 19-character timestamp keeps its leading date part, while a null, empty or exactly
        // 10-character value shows "未知".
        if (!TextUtils.isEmpty(createTime) && createTime.length() > 10) {
            time = item.getCreateTime().substring(0, 10);
        }

        helper.setText(R.id.tv_time, time);
        // An empty creator name shows "佚名".
        helper.setText(R.id.tv_doctor, TextUtils.isEmpty(item.getCreateUserName())?"佚名": item.getCreateUserName());
        // Reason and result are joined with a comma. With only a reason the text ends in a comma,
        // with only a result there is no comma, and with neither the field is empty.
        String content = "";
        if (!TextUtils.isEmpty(item.getIllnessReason())) {
            content = content + item.getIllnessReason() + ",";
        }
        if (!TextUtils.isEmpty(item.getIllnessResult())) {
            content = content + item.getIllnessResult();
        }
        helper.setText(R.id.tv_content, content);
        // Status 1 shows the paid price. Every other status shows the total price.
        if (item.getStatus() == 1) {
            helper.setText(R.id.tv_jine, "￥" + MoneyFormatter.format(item.getPayPrice()));
        } else {
            helper.setText(R.id.tv_jine, "￥" + MoneyFormatter.format(item.getTotalPrice()));
        }
        TextView tv_type = helper.getView(R.id.tv_type);
        // Both tags are reset to GONE first because rows are recycled, and a tag from a previous
        // item would otherwise remain.
        tv_type.setVisibility(View.GONE);
        if (item.getSharedOrgId() != 0) {
            tv_type.setVisibility(View.VISIBLE);
            tv_type.setText("共享");
        }
        TextView tv_type_cloud_clinic = helper.getView(R.id.tv_type_cloud_clinic);
        tv_type_cloud_clinic.setVisibility(View.GONE);
        if (item.getIsConsultation() == 1) {
            tv_type_cloud_clinic.setVisibility(View.VISIBLE);
            tv_type_cloud_clinic.setText("问诊");
        }
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        if ("男".equals(item.getPatientSex())) {
            iv_avatar.setImageResource(R.drawable.huanzh_nan);
        } else {
            iv_avatar.setImageResource(R.drawable.toux_nvz);
        }

        // Function 0 labels the action "载入" and any other value labels it "打印". Both branches make
        // the button visible again, which undoes a GONE set by the check further down on an
        // earlier bind.
        if (function == 0) {
            helper.setVisible(R.id.tv_function, true);
            helper.setText(R.id.tv_function, "载入");
        } else {
            helper.setVisible(R.id.tv_function, true);
            helper.setText(R.id.tv_function, "打印");
        }



        ImageView stateImageView = helper.getView(R.id.iv_state);
        stateImageView.setVisibility(View.GONE);
        ImageView iv_del = helper.getView(R.id.iv_del);
        TextView tv_state = helper.getView(R.id.tv_state);
        iv_del.setVisibility(View.GONE);

        // Status 0 is unpaid, 1 is paid, 2 is in arrears and 3 is refunded, and each has its own
        // label colour.
        if (item.getStatus() == 0) {

            stateImageView.setVisibility(View.VISIBLE);
            stateImageView.setImageResource(R.drawable.state_weifu);
            iv_del.setVisibility(View.VISIBLE);
            tv_state.setTextColor(AppUtils2.getColor2(mContext, R.color.red_deep_t));
            tv_state.setText("未支付");
        } else if (item.getStatus() == 1) {

            stateImageView.setVisibility(View.VISIBLE);
            stateImageView.setImageResource(R.drawable.state_yifu);
            tv_state.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_333));
            tv_state.setText("已支付");
        } else if (item.getStatus() == 2) {

            stateImageView.setVisibility(View.VISIBLE);
            stateImageView.setImageResource(R.drawable.state_qianfei);
            iv_del.setVisibility(View.VISIBLE);
            tv_state.setTextColor(AppUtils2.getColor2(mContext, R.color.yellow_deep_t));
            tv_state.setText("欠费");
        } else if (item.getStatus() == 3) {

            tv_state.setTextColor(AppUtils2.getColor2(mContext, R.color.red_shallow_t));
            tv_state.setText("退款");
        }

        iv_del.setVisibility(View.GONE);
        stateImageView.setVisibility(View.GONE);

        // An unpaid record with identification 0, viewed by a user who is neither approved nor an
        // organization member, loses the action button. Load mode (function 0) is exempt.
        if (function != 0 &&
                item.getIdentification() == 0 &&
                item.getStatus() == 0 &&
                !UserManager.getInstance().isApproved()  &&
                !UserManager.getInstance().isOrgMember()
        ) {
            helper.getView(R.id.tv_function).setVisibility(View.GONE);
        }

        // In every mode the same condition hides the detail and delete views. In every other case
        // both are shown.
        if ((item.getIdentification() == 0 && item.getStatus() == 0 &&
                !UserManager.getInstance().isApproved()  &&
                !UserManager.getInstance().isOrgMember()
        ))
        {
            helper.setVisible(R.id.tv_detil, false);
            helper.setVisible(R.id.iv_del, false);
        }
        else {
            helper.setVisible(R.id.tv_detil, true);
            helper.setVisible(R.id.iv_del, true);
        }

        // Registering these ids makes taps on them reach the adapter's child-click listener, where
        // the host tells them apart by view id.
        helper.addOnClickListener(R.id.iv_del);
        helper.addOnClickListener(R.id.tv_detil);
        helper.addOnClickListener(R.id.tv_function);
        helper.addOnClickListener(R.id.ll_item_root);
        helper.addOnClickListener(R.id.right_menu_1);

    }

    public int getFunction() {
        return function;
    }

    /**
     * Nothing is refreshed here, so a new value only shows on rows bound afterwards.
     */
    public void setFunction(int function) {
        this.function = function;
    }

}
