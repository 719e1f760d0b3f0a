/*
 * Bottom sheet that prompts for doctor authentication. It slides up over 500 ms, offers setters
 * for the title, body and button text, and forwards the action button's tap to a
 * StateSelectListener. The close button only dismisses.
 */
package com.lanvilix.zhenlian.module.visitsonline.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;

import razerdp.basepopup.BasePopupWindow;

public class DoctorAuthTipBottomPopup extends BasePopupWindow {
    Context mContext;
    private View popupView;
    private Button btn_go2aut;
    private TextView tv_title, tv_content;

    public DoctorAuthTipBottomPopup(Context context) {
        super(context);
        mContext = context;
        bindEvent();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.custom_dialog_aut_doctor_layout);
    }

    /**
     * tv_title holds the view with id org_aut_title and tv_content the view with id tv_title, so
     * setTitle and setContent write into those views respectively.
     */
    private void bindEvent() {
        tv_title = findViewById(R.id.org_aut_title);
        tv_content = findViewById(R.id.tv_title);
        btn_go2aut = findViewById(R.id.btn_go2aut);
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_go2aut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the action button does nothing, not even dismiss. With a
                // listener set, the popup closes before the callback runs.
                if (selectListener != null) {
                    dismiss();
                    selectListener.SelectedOnClick();
                }
            }
        });
    }

    public interface StateSelectListener {
        void SelectedOnClick();
    }

    private StateSelectListener selectListener;

    public void setStateSelectListener(StateSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Each setter skips silently when its view lookup returned null.
     */
    public void setTitle(String content) {
        if (tv_title != null) {
            tv_title.setText(content);
        }
    }

    public void setContent(String content) {
        if (tv_content != null) {
            tv_content.setText(content);
        }
    }

    public void setBtnContent(String content) {
        if (btn_go2aut != null) {
            btn_go2aut.setText(content);
        }
    }
}
