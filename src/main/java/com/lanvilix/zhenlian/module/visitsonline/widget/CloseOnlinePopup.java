/*
 * Centered confirmation popup for closing the online service. The confirm button either calls a
 * registered listener or, when none is set, posts an EventCenter event with code 707. Confirm and
 * wait both dismiss the popup.
 */
package com.lanvilix.zhenlian.module.visitsonline.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.APPUtil;

import razerdp.basepopup.BasePopupWindow;

public class CloseOnlinePopup extends BasePopupWindow implements View.OnClickListener {
    public CloseOnlinePopup(Context context) {
        super(context);

        setPopupGravity(Gravity.CENTER);
        bindEvent();
        initData();
    }

    private void bindEvent() {
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.btn_wait).setOnClickListener(this);
    }

    /**
     * In the confirm branch, dismiss runs only after the callback or event, so the listener runs
     * while the popup is still showing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:

                if (closeOnlineListenter == null) {
                    APPUtil.post(new EventCenter(707));
                } else {
                    closeOnlineListenter.onClose();
                }
                dismiss();
                break;
            case R.id.btn_wait:
                dismiss();
                break;
            default:

                break;
        }
    }

    /**
     * Listener that replaces the default event broadcast when confirm is pressed.
     */
    public interface closeOnlineListenter {
        void onClose();
    }


    closeOnlineListenter closeOnlineListenter;


    /**
     * Passing null brings back the event broadcast on confirm.
     */
    public void setCloseOnlineListenter(CloseOnlinePopup.closeOnlineListenter closeOnlineListenter) {
        this.closeOnlineListenter = closeOnlineListenter;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.custom_dialog_close_online);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    private void initData() {
    }
}
