/*
 * Centred, wrap-content popup that offers three choices from view_popup_photo and reports the
 * chosen one as an EventCenter event before closing. It fades in when shown and fades out when
 * dismissed. The popup does not act on the choice itself; acting on it is left to whoever receives
 * the event.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.APPUtil;

import razerdp.basepopup.BasePopupWindow;

/**
 * 发照片
 */
public class PopupTakephoto extends BasePopupWindow {

    Context mContext;

    public PopupTakephoto(Context context) {
        super(context, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setPopupGravity(Gravity.CENTER);
        mContext = context;
        bindEvent();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultAlphaAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Passing false gives the fade-out that mirrors the fade-in used when showing.
        return getDefaultAlphaAnimation(false);
    }

    private void bindEvent() {

        // Each option posts its own code, 519, 520 or 521, and then dismisses the popup. A
        // receiver of EventCenter must handle these codes for the choice to have any effect.
        findViewById(R.id.ll_paishe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                APPUtil.post(new EventCenter(519));
                dismiss();
            }
        });

        findViewById(R.id.tv_xiangce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                APPUtil.post(new EventCenter(520));
                dismiss();
            }
        });
        findViewById(R.id.tv_paizhao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                APPUtil.post(new EventCenter(521));
                dismiss();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        // Inflates view_popup_photo as the content, which is where the three option ids used in
        // bindEvent are looked up.
        return createPopupById(R.layout.view_popup_photo);
    }
}
