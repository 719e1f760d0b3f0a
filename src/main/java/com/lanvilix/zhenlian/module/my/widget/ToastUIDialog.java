/*
 * Shows a notice that submitted details are under review. The title and a plain TextView body are
 * set in initDialogLayout before setLayout runs. Confirming only dismisses the dialog, and
 * cancelling is left wholly to the base dialog.
 */
package com.lanvilix.zhenlian.module.my.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvilix.zhenlian.module.study.widget.AbsDialog;

public class ToastUIDialog extends AbsDialog {

    public ToastUIDialog(Context context) {
        super(context);
        initDialogLayout();
        setLayout();
    }

    @Override
    public void initDialogLayout() {
        super.initDialogLayout();

        setTitleText("资料正在审核中...");

        TextView subView = new TextView(mContext);
        ViewGroup.LayoutParams parentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subView.setLayoutParams(parentParams);
        // This padding is 10 raw pixels, not dp, so its visible size changes with screen density.
        subView.setPadding(10, 10, 10, 10);
        subView.setText("审核通过之前不能进行操作，审核大概需要一个工作日，请关注手机短信通知！");
        setSubViewToParent(subView);
    }


    @Override
    protected void onClickOk() {
        dismiss();
    }

    @Override
    protected void onClickCancel() {
        super.onClickCancel();
    }
}
