/*
 * Centred modal notice with one text and one button. Touches outside don't close it, so the button
 * is the way out. Pressing it dismisses the popup and then runs the optional callback.
 */
package com.lanvilix.zhenlian.module.my.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;

import razerdp.basepopup.BasePopupWindow;

public class StrongHintsTipPopup extends BasePopupWindow implements View.OnClickListener {

    private TextView tv_content;
    private Button mCompeleteButton;

    public void setCompeleteCallBack(compeleteCallBack compeleteCallBack) {
        this.compeleteCallBack = compeleteCallBack;
    }

    compeleteCallBack compeleteCallBack;

    /**
     * Ignored when the layout has no tv_content view, so the text is then dropped.
     */
    public void setContent(String content) {
        if (tv_content != null) {
            tv_content.setText(content);
        }
    }

    public StrongHintsTipPopup(Context context) {
        super(context);

        setPopupGravity(Gravity.CENTER);
        setAllowDismissWhenTouchOutside(false);
        tv_content = findViewById(R.id.tv_content);
        mCompeleteButton = findViewById(R.id.btn_Compelete);
        bindEvent();
    }

    private void bindEvent() {
        mCompeleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_Compelete:
                // The popup is dismissed before the callback runs, and the callback is skipped
                // when none has been set.
                dismiss();
                if (compeleteCallBack != null) {
                    compeleteCallBack.CallBack();
                }
                break;
        }
    }

    public interface compeleteCallBack {
        void CallBack();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_strong_hints_tip);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }
}
