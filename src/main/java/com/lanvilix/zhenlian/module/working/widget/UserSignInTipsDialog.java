/*
 * Shows a sign-in prompt dialog that touching outside does not close. On construction it looks up
 * its views and starts a request for the continuous sign-in count, which lands in userSignInDay
 * when it succeeds. setData fills the day text. Tapping sign-in posts an event, finishes the host
 * Activity and closes the dialog; tapping close only dismisses it.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.MakeMoneyResultBean;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.http.HttpUtils;
import com.lanvilix.zhenlian.utils.view.BaseDialog;

public class UserSignInTipsDialog extends BaseDialog {
    Context mContext;
    TextView tv_day,tv_sign_in;
    /**
     * Stays null until the request in initData succeeds.
     */
    Integer userSignInDay;
    public UserSignInTipsDialog(Context context) {
        super(context, R.style.BaseDialog, R.layout.custom_dialog_signin);
        mContext = context;
        setCanceledOnTouchOutside(false);
        initView();
        initData();
    }

    private void initData() {
        // The cast means the dialog must be built with an Activity context, or construction fails
        // with ClassCastException.
        HttpUtils.getInstance().userSignInContinuousCountForShow(new BaseObserver<Integer>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(Integer day) {
                userSignInDay = day;
            }
        });
    }

    public void setData(MakeMoneyResultBean.TaskMoneyBean taskMoneyBean) {
        // extendValue1 is parsed as an Integer, so a non-numeric value throws
        // NumberFormatException; a value of "3" shows "3/7", then a line break and the fixed
        // points message.
        tv_day.setText(String.format("%s/7\n恭喜获得10积分",Integer.valueOf(taskMoneyBean.getExtendValue1())));
    }

    public void signIn() {
        // Posts event code 653 through APPUtil first, then finishes the host Activity, so signIn
        // needs the Activity context too.
        APPUtil.post(new EventCenter(653));
        ((Activity) mContext).finish();
        dismiss();
    }

    private void initView() {
        View close = findViewById(R.id.iv_close);
        tv_day = findViewById(R.id.tv_day);
        tv_sign_in = findViewById(R.id.tv_sign_in);
        tv_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signIn();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }



}
