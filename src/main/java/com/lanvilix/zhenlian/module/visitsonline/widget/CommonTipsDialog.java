/*
 * Two-button tip dialog built on AbsDialog. The title is fixed, and the body is a centered
 * TextView created in initDialogLayout and inserted through setSubViewToParent. Callers set the
 * body text and both button labels. Confirm and cancel each notify an optional listener with an
 * empty string.
 */
package com.lanvilix.zhenlian.module.visitsonline.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhangwuji.im.utils.ScreenUtil;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.widget.AbsDialog;
import com.lanvilix.zhenlian.module.working.widget.ChangeDosageDialog;
import app.util2.AppUtils2;

public class CommonTipsDialog extends AbsDialog {
    TextView textView;
    public interface ClickCancelListener {
        void ClickCancel(String content);
    }
    public interface ConfirmClickListener {
        void ConfirmClick(String content);
    }
    /**
     * The confirm listener is typed as ChangeDosageDialog's ConfirmClickListener, not the
     * interface declared in this class, so callers must pass that type.
     */
    public void setConfirmClickListener(ChangeDosageDialog.ConfirmClickListener confirmClickListener) {
        this.ConfirmClickListener = confirmClickListener;
    }
    ClickCancelListener ClickCancelListener;
    ChangeDosageDialog.ConfirmClickListener ConfirmClickListener;
    public void setClickCancelListener(ClickCancelListener clickCancelListener) {
        this.ClickCancelListener = clickCancelListener;
    }
    /**
     * initDialogLayout runs before setLayout, so textView exists before any caller can reach
     * setTextView.
     */
    public CommonTipsDialog(Context context) {
        super(context);
        initDialogLayout();
        setLayout();
    }

    @Override
    public void initDialogLayout() {
        super.initDialogLayout();
        setTitleText("温馨提示");
        textView = new TextView(mContext);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_333));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(15);
        // Padding is 15 dp left and right and 10 dp top and bottom, converted to pixels for this
        // screen.
        textView.setPadding(ScreenUtil.dip2px(mContext, 15), ScreenUtil.dip2px(mContext, 10), ScreenUtil.dip2px(mContext, 15), ScreenUtil.dip2px(mContext, 10));
        setSubViewToParent(textView);
    }

    public void setTextView(String msg) {
        textView.setText(msg);
    }

    /**
     * mTvOk and mTvCancel are the inherited AbsDialog buttons; these setters only change their
     * labels.
     */
    public void setConfirmText(String msg) {
        mTvOk.setText(msg);
    }
    public void setCancelText(String msg) {
        mTvCancel.setText(msg);
    }


    @Override
    protected void onClickOk() {
        // As with cancel, the confirm listener is optional and only called when set. The listener
        // always receives an empty string.
        if (ConfirmClickListener != null) {
            ConfirmClickListener.ConfirmClick("");
        }
        dismiss();
    }

    /**
     * The base cancel handling runs first, and the listener is called afterwards.
     */
    @Override
    protected void onClickCancel() {
        super.onClickCancel();
        if (ClickCancelListener != null) {
            ClickCancelListener.ClickCancel("");
        }
    }
}
