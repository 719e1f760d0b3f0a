/*
 * Centered dialog with a fixed warm-tip title and a single text body set through setContent. The
 * right and left button texts can be changed. The two buttons report to callbacks supplied by the
 * caller.
 */
package app.dorrevik;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhangwuji.im.utils.ScreenUtil;
import com.lanvilix.wenzt.R;

import app.popup.DosagePopup;
import app.popup2.BaseDialog;
import app.util2.AppUtils2;

/**
 * 温馨提示弹窗
 */
public class WarmTipDialog extends BaseDialog {

    public DosagePopup.OnUnitConfirmListener confirmListener;
    public TextView contentView;
    public CancelListener cancelListener;

    public void setConfirmListener(DosagePopup.OnUnitConfirmListener confirmClickListener) {
        this.confirmListener = confirmClickListener;
    }

    public void setCancelListener(CancelListener clickCancelListener) {
        this.cancelListener = clickCancelListener;
    }

    public WarmTipDialog(Context context) {
        super(context);
        // initView runs inside the constructor, so the body view exists and setContent can be
        // called as soon as the dialog is created.
        initView();
        setGravityCenter();
    }


    @Override
    public void initView() {
        super.initView();
        setTitle("温馨提示");
        // The body fills the width and centers its 15 sp text. It gets 15 dp of side padding and
        // 10 dp of vertical padding before being added to the base dialog's content.
        contentView = new TextView(context);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.setTextColor(AppUtils2.getColor2(context, R.color.text_color_333));
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextSize(15);
        contentView.setPadding(ScreenUtil.dip2px(context, 15.0F), ScreenUtil.dip2px(context, 10.0F),
                ScreenUtil.dip2px(context, 15.0F), ScreenUtil.dip2px(context, 10.0F));
        addSubView(contentView);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }


    public void setRightText(String content) {
        okButton.setText(content);
    }

    public void setLeftText(String content) {
        cancelButton.setText(content);
    }

    @Override
    public void onConfirm() {
        // Passes an empty string to the registered unit-confirm callback, then dismisses.
        confirmListener.onUnitConfirmed("");
        dismiss();
    }

    @Override
    public void onCancel() {
        // Base cancel handling runs first. The cancel callback fires only if one was set, also
        // with an empty string.
        super.onCancel();
        if (cancelListener != null)
            cancelListener.onCancel("");
    }

    public interface ConfirmListener {
        void onConfirm(String data);
    }

    public interface CancelListener {
        void onCancel(String data);
    }

}
