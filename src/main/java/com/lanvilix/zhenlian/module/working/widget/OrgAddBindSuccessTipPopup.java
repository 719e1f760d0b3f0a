/*
 * Centred popup with a single confirm button: tapping it dismisses the popup and then calls the
 * registered onFinishListener, so the caller can react once the user acknowledges. Outside touches
 * do not close it.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.APPUtil;

import razerdp.basepopup.BasePopupWindow;

public class OrgAddBindSuccessTipPopup extends BasePopupWindow implements View.OnClickListener {

    public OrgAddBindSuccessTipPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setAdjustInputMethod(false);
        setAllowDismissWhenTouchOutside(false);
        bindEvent();
        initData();
    }


    private void bindEvent() {
        findViewById(R.id.tv_next_step).setOnClickListener(this);
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        if (APPUtil.isDoubleClick()) {
            return;
        }
        // Only tv_next_step is wired in bindEvent, so this is the one handled case.
        switch (v.getId()) {
            case R.id.tv_next_step:
                dismiss();
                // onFinish is called without a null check, so setOnFinishListener must be called
                // before the popup is shown.
                onFinishListener.onFinish();
                break;
        }
    }

    @Override
    public View onCreateContentView() {
        //加载xml布局界面
        View view = createPopupById(R.layout.custom_dialog_auth_success);
        return view;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    public interface onFinishListener {
        void onFinish();
    }

    private onFinishListener onFinishListener;

    public void setOnFinishListener(onFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }
}
