/*
 * Shows a dialog built from the custom_dialog_out_money layout that an outside touch cannot close.
 * Its close view only dismisses it, while tv_sign_in dismisses it and finishes the hosting
 * activity.
 */
package app.popup3;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lanvilix.wenzt.R;

import app.dialog.BaseDialog;

/**
 * 充值弹窗
 **/
public class OutOfMoneyDialog extends BaseDialog {
    public Context context;
    public OutOfMoneyDialog(Context context) {
        super(context, R.style.BaseDialog, R.layout.custom_dialog_out_money);
        this.context = context;
        setCanceledOnTouchOutside(false);
        bindClickListeners();
    }

    private void bindClickListeners() {
        View iv_close=findViewById(R.id.iv_close);
        View tv_sign_in=findViewById(R.id.tv_sign_in);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tv_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Casts the constructor's context to Activity, so the dialog must be built with an
                // Activity context.
                dismiss();
                ((Activity) context).finish();
            }
        });
    }


}
