/*
 * Centered confirmation popup for closing consultation intake. A confirm button and a wait button
 * share one onClick switch, and the popup scales in and out.
 */
package app.dorrevik;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.util2.AppUtils2;

import razerdp.basepopup.BasePopupWindow;

/**
 * 关闭接诊提示弹窗
 */
public class CloseOnlinePopup extends BasePopupWindow implements View.OnClickListener {

    /**
     * Callback for the confirm button; while it is null, confirm falls back to posting an event.
     */
    public CloseOnlineListener listener;

    public CloseOnlinePopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        initClickListeners();
        setupDefaults();
    }

    private void setupDefaults() {
    }

    private void initClickListeners() {
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.btn_wait).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Confirm hands control to the registered CloseOnlineListener or, when none is set, posts
        // an EventCenter event with code 707 through AppUtils2. Either way the popup then
        // dismisses, while wait only dismisses.
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (listener == null) {
                    AppUtils2.postEvent(new EventCenter<>(707));
                } else listener.onConfirm();
                dismiss();
                break;
            case R.id.btn_wait:
                dismiss();
                break;
        }
    }


    public void setCloseListener(CloseOnlineListener closeOnlineListenter) {
        this.listener = closeOnlineListenter;
    }

    public interface CloseOnlineListener {
        void onConfirm();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.custom_dialog_close_online);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

}
