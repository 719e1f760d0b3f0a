/*
 * Shows a tips dialog from custom_dialog_out_money that an outside touch cannot dismiss. Its close
 * icon only dismisses it, and its other button also finishes the hosting screen.
 */
package com.lanvilix.zhenlian.module.medknowledge.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.BaseDialog;

public class OutMoneyTipsDialog extends BaseDialog {
    Context mContext;
    public OutMoneyTipsDialog(Context context) {
        super(context, R.style.BaseDialog,R.layout.custom_dialog_out_money);
        mContext = context;
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        View iv_close = findViewById(R.id.iv_close);
        View tv_sign_in = findViewById(R.id.tv_sign_in);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constructor's context must be an Activity, because it is cast and finished
                // right after the dialog closes.
                dismiss();
                ((Activity)mContext).finish();
            }
        });
    }
}
