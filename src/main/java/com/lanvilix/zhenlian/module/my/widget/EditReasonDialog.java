/*
 * Dialog that asks for a free-text reason inside the AbsDialog frame. The constructor inflates the
 * edit view into the parent and then lays it out. On OK the trimmed text is checked for being
 * non-empty, passed to the optional Callback, and the dialog is dismissed.
 */
package com.lanvilix.zhenlian.module.my.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.widget.AbsDialog;
import com.lanvilix.zhenlian.utils.ToastUtils;

public class EditReasonDialog extends AbsDialog {
    private EditText et_reason;
    Callback mCallback;

    @Override
    public void initDialogLayout() {
        super.initDialogLayout();

        // The reason view is inflated without a parent and then attached through
        // setSubViewToParent; et_reason is taken from it before it is attached.
        View leftCheckView = LayoutInflater.from(mContext).inflate(R.layout.view_edit_reason, null);
        et_reason = leftCheckView.findViewById(R.id.et_reason);
        setSubViewToParent(leftCheckView);
    }

    /**
     * initDialogLayout runs before setLayout, so et_reason is set by the time the constructor
     * returns; setEditHint depends on this.
     */
    public EditReasonDialog(Context context) {
        super(context);
        initDialogLayout();
        setLayout();
    }

    @Override
    protected void onClickOk() {
        String reason = et_reason.getText().toString().trim();
        // Text made only of spaces trims to empty, so it is refused with a toast and the dialog
        // stays open without calling the callback.
        if (reason.length() <= 0) {
            ToastUtils.showShort(mContext, "请输入理由");
            return;
        }
        if (mCallback != null) {
            mCallback.onChange(reason);
        }
        dismiss();
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public void setEditHint(String hint) {
        et_reason.setHint(hint);
    }

    public interface Callback {
        void onChange(String reason);
    }
}
