/*
 * Modal prompt that cannot be dismissed by touching outside it. Its button opens
 * UserAuthenticationActivity through the context given to the constructor and then closes the
 * dialog; the close view only dismisses it.
 */
package com.lanvilix.zhenlian.module.my.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.login.UserAuthenticationActivity;
import com.lanvilix.zhenlian.utils.view.BaseDialog;

public class DoctorAutTipsDialog extends BaseDialog {

    Button btn_go2aut;
    Context mContext;

    public DoctorAutTipsDialog(Context context) {
        super(context, R.style.BaseDialog, R.layout.custom_dialog_aut_layout);
        mContext = context;
        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * The button is found in initView, which the constructor runs, so the text can be set any time
     * after construction; the null check covers a layout without that id.
     */
    public void setBtnText(String text) {
        if (btn_go2aut != null) {
            btn_go2aut.setText(text);
        }
    }

    private void initView() {
        View tv_close = findViewById(R.id.tv_close);
        btn_go2aut = findViewById(R.id.btn_go2aut);
        btn_go2aut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, UserAuthenticationActivity.class));
                dismiss();
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

}
