/*
 * Dialog with one text field for a storage location number that passes the trimmed text to a
 * listener on confirm. setLocationNumber pre-fills the field, getEditTextString copies it into
 * num, and onClickOk forwards num and then dismisses.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.widget.AbsDialog;
import com.lanvilix.zhenlian.utils.ToastUtils;

public class ChangeLocationNumberDialog extends AbsDialog {
    private String num;
    private EditText et_num;

    private DialogComfirmListener mDialogComfirmListener;

    public void setDialogComfirmListener(DialogComfirmListener dialogComfirmListener) {
        mDialogComfirmListener = dialogComfirmListener;
    }

    public ChangeLocationNumberDialog(Context context) {
        super(context);

        initDialogLayout();
        setLayout();
    }

    @Override
    public void initDialogLayout() {
        super.initDialogLayout();
        setTitleText("修改库位号");
        View viewChangeNumber = LayoutInflater.from(mContext).inflate(R.layout.view_change_location_number, null);
        et_num = viewChangeNumber.findViewById(R.id.et_num);
        setSubViewToParent(viewChangeNumber);
    }


    private void getEditTextString() {
        if (et_num.getText() != null && et_num.getText().toString() != null) {
            // The text is trimmed, so "  A1 " is delivered as "A1"; an empty field yields an empty
            // string without a toast.
            num = et_num.getText().toString().trim();
        } else {
            ToastUtils.showLong(mContext, "请输入库位号！");
        }
    }

    @Override
    protected void onClickOk() {
        getEditTextString();
        // Confirm never blocks: without a listener the dialog still closes.
        if (mDialogComfirmListener != null) mDialogComfirmListener.okClick(num);
        dismiss();
    }

    /**
     * 业务方面的确定按钮回调接口
     */
    public interface DialogComfirmListener {
        void okClick(String num);
    }

    public void setLocationNumber(String locNumber) {
        // Fills the field the user then edits; call it after construction so the text is in place
        // before the dialog is shown.
        if (et_num != null) et_num.setText(locNumber);
    }
}
