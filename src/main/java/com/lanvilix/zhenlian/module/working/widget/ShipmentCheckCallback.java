/*
 * Handles the result of a request for an order item's processing records. With a null or empty
 * list it opens the fragment's type picker at once. Otherwise it shows a dialog that names the
 * record types in red. Through ConfirmClickListener, that dialog opens the same picker only when
 * the positive button is pressed.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.app.Activity;
import android.text.SpannableStringBuilder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;

import java.util.List;

import app.net.ApiObserver;
import app.util2.AppUtils2;

/**
 * Before shipping, asks for confirmation if the order still has items that need processing.
 */
public class ShipmentCheckCallback extends ApiObserver<List<ProcessRecordBean>> {
    public final PurchaseRequestHistoryFragment fragment;
    public final SharmacyOrderListResultBean.ListBean bean;

    public ShipmentCheckCallback(PurchaseRequestHistoryFragment fragment, Activity context, SharmacyOrderListResultBean.ListBean bean) {
        super(context);
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onHandleSuccess(List<ProcessRecordBean> rootList) {
        if (null == rootList || rootList.isEmpty()) {
            fragment.showTypePicker("填写快递信息", fragment.typeList, bean);
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("订单存在");
            String tipsTitle = "";
            // Type names are kept once each by checking whether tipsTitle already contains them.
            // For example, records A, B, A give "[A][B]".
            for (ProcessRecordBean processRecordBean : rootList) {
                if (!tipsTitle.contains(processRecordBean.getTypeName()))
                    tipsTitle = tipsTitle + "[" + processRecordBean.getTypeName() + "]";
            }
            builder.append(AppUtils2.getColoredSpan(PurchaseRequestHistoryFragment.getContextOf(fragment), R.color.red, tipsTitle, tipsTitle));
            builder.append("药品需要加工，确认已完成加工并发货嘛？");
            // Passing this lets the dialog's positive button reuse the fragment and bean stored
            // here.
            MaterialDialog dialog = AppUtils2.buildDialog(PurchaseRequestHistoryFragment.getActivityOf(fragment),
                    "发货提示",
                    builder, new ConfirmClickListener(this));
            dialog.show();
        }
    }
}
