/*
 * Configures the base dialog centered with only the confirm button showing; confirming just
 * dismisses, with no further action.
 */
package app.dialog;

import android.content.Context;

import app.popup2.BaseDialog;

/**
 * Tells the user a submission succeeded; its one button closes it.
 */
public class SuccessDialog extends BaseDialog {

    public SuccessDialog(Context ctx) {
        super(ctx);
        initView();
        setTitle("提交成功");
        setCancelVisible(false);
        setGravityCenter();
    }

    @Override
    public void onConfirm() {
        dismiss();
    }
}
