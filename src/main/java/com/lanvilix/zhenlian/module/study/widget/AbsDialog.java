/*
 * Base dialog that builds a fixed frame from dialog_base_tarde, with a title view, a FrameLayout
 * slot and OK and cancel text buttons. initDialogLayout must run before setTitleText or
 * setSubViewToParent, because those views exist only after setContentView.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;

/**
 * Base of the small edit dialogs: a title bar, a slot for the subclass's view and OK/cancel
 * buttons. Subclasses call initDialogLayout() and setLayout() from their constructor.
 */
public abstract class AbsDialog extends Dialog {
    protected Context mContext;
    private TextView titleText;
    protected TextView mTvOk, mTvCancel;

    public AbsDialog(Context context) {
        super(context, R.style.dialogstyle);
        mContext = context;
    }

    public void initDialogLayout() {
        setContentView(R.layout.dialog_base_tarde);
        titleText = findViewById(R.id.tv_dialog_title);
        mTvOk = findViewById(R.id.tv_pop_ok);
        mTvCancel = findViewById(R.id.tv_pop_cancel);
        mTvOk.setOnClickListener(v -> onClickOk());
        mTvCancel.setOnClickListener(v -> onClickCancel());
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    /**
     * Every call adds another child to the FrameLayout, so calling it twice stacks two views in
     * the slot.
     */
    public void setSubViewToParent(View view) {
        ((FrameLayout) findViewById(R.id.fl_dialog_container)).addView(view);
    }

    public void setLayout() {
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Does nothing by default, so OK leaves the dialog open unless a subclass dismisses it.
     */
    protected void onClickOk() {
    }

    protected void onClickCancel() {
        dismiss();
    }
}
