/*
 * Shows a centered popup that has the logged-in user confirm their phone number with an SMS code,
 * or switch to entering and confirming a new number. The constructor binds the views and prefills
 * the stored phone. The code button requests an SMS through one of two endpoints, chosen by
 * `status`, and then runs a Handler countdown on its own label. The next-step button sends the
 * code to a verify or update endpoint. A "true" reply shows the success panel and sets `status` to
 * 3. Closing before any success logs the user out and returns to Login.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.driver.working.event.ExitEvent;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import razerdp.basepopup.BasePopupWindow;

/**
 * 用于手机号修改和验证
 */

public class OrgAuthPhonePopup extends BasePopupWindow implements View.OnClickListener {


    /**
     * Bound to the `tv_next_step` view; its label and its action both follow `status`.
     */
    private TextView btn_go2aut;

    private EditText etlogin;

    private TextView tv_get_code;

    private TextView tv_change_phone;

    private TextView tv_tips;
    private TextView tv_title;
    private EditText etLoginPassword;
    private LinearLayout ll_phone;
    private LinearLayout ll_activate_seccuss;
    private TextView tv_tips_success;
    /**
     * Mode flag: 0 at start (confirm the current phone), 1 after `changePhone`, and 3 after a
     * successful reply, when the next-step button only dismisses.
     */
    private int status = 0;
    /**
     * Set to true once a verify or update call returns "true"; closing while it is still false
     * logs the user out.
     */
    private boolean checked = false;
    /**
     * Created on the constructing thread, so `downRunnable` ticks run on that thread's looper.
     */
    private Handler mHandler = new Handler();

    /**
     * Touching outside cannot dismiss the popup, so every close goes through `tv_close` and its
     * logout check. `bindEvent` must run before `initData`, which writes into `etlogin`.
     */
    public OrgAuthPhonePopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setAdjustInputMethod(false);
        setAllowDismissWhenTouchOutside(false);
        bindEvent();
        initData();
    }

    private void bindEvent() {
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_tips = (TextView) this.findViewById(R.id.tv_tips);
        ll_phone = (LinearLayout) this.findViewById(R.id.ll_phone);
        etlogin = (EditText) this.findViewById(R.id.etlogin);
        etLoginPassword = (EditText) this.findViewById(R.id.etLoginPassword);
        tv_get_code = (TextView) this.findViewById(R.id.tv_get_code);
        tv_change_phone = (TextView) this.findViewById(R.id.tv_change_phone);

        ll_activate_seccuss = (LinearLayout) this.findViewById(R.id.ll_activate_seccuss);
        tv_tips_success = (TextView) this.findViewById(R.id.tv_tips_success);
        btn_go2aut = (TextView) this.findViewById(R.id.tv_next_step);
        this.findViewById(R.id.tv_close).setOnClickListener(this);
        btn_go2aut.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        tv_change_phone.setOnClickListener(this);
    }

    private void initData() {
        // Relies on user info already being loaded; a null `getUserInfo()` result would throw a
        // NullPointerException here.
        etlogin.setText(UserDataUtils.getInstance().getUserInfo().getPhone());
    }


    @Override
    public void onClick(View v) {
        // Drops rapid repeat taps so that one double tap cannot send two network requests.
        if (APPUtil.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_change_phone:
                changePhone();
                break;
            case R.id.tv_close:
                dismiss();
                // Dismisses first, then, if no verification succeeded, clears the session, so
                // leaving without verifying ends the login.
                if (!checked) {
                    logOut();
                }
                break;
            case R.id.tv_get_code:
                // The label doubles as the countdown state: only the two idle labels start a
                // request, and taps while it reads "57s" and the like are ignored.
                if (tv_get_code.getText().toString().equals("获取验证码")
                        || tv_get_code.getText().toString().equals("重发验证码")) {
                    getPhoneCode();
                }
                break;
            case R.id.tv_next_step:
                if (status == 0) {//验证手机号
                    validPhoneCode();
                } else if (status == 1) {//验证修改手机号
                    validChangePhoneCode();
                } else if (status == 3) {//验证或修改成功
                    dismiss();
                }

                break;
        }

    }

    /**
     * Clears the saved credentials, token and user info and rebuilds the HTTP client at once.
     * After 200 ms on the application handler it posts `ExitEvent`, resets the first-use flag,
     * opens Login and finishes the host. The context must be an Activity because of the cast.
     */
    private void logOut() {
        APPUtil.saveUserInfo(getContext(), "", "");
        UserDataUtils.getInstance().setUserTokenBean(null);
        UserDataUtils.getInstance().setUserInfo(null);
        HttpUtils.getInstance().reInit(getContext());
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                APPUtil.post(new ExitEvent());
                updateSave();
                getContext().startActivity(new Intent(getContext(),Login.class));
                ((Activity)getContext()).finish();
            }
        }, 200);
    }

    /**
     * Writes `first_use` = true into the "first_use_record" preferences in mode 0, which is
     * private mode.
     */
    public void updateSave() {
        SharedPreferences settings = getContext().getSharedPreferences("first_use_record", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("first_use", true);
        editor.apply();
        editor.commit();
    }

    /**
     * Clears the field so the user types the new number. From now on `getPhoneCode` uses the
     * second endpoint, because `status` is no longer 0.
     */
    private void changePhone() {
        status = 1;
        etlogin.setText("");
        tv_title.setText("修改手机号");
        tv_tips.setText("修改成功后，请使用新手机号登录");
        tv_change_phone.setVisibility(View.INVISIBLE);
        btn_go2aut.setText("确认");
    }

    private void validChangePhoneCode() {
        String phone = etlogin.getText().toString().trim();
        // A phone that fails `isMobile`, or a trimmed code shorter than 4 characters, shows a
        // toast and sends no request.
        if (!APPUtil.isMobile(phone)) {
            ToastUtils.showShort(getContext(), R.string.string9);
            return;
        }
        String code = etLoginPassword.getText().toString().trim();
        if (code.length() < 4) {
            ToastUtils.showShort(getContext(), "请输入4位验证码");
            return;
        }
        HttpUtils.getInstance().updateNewPhone(phone, code, new BaseObserver<String>((Activity) getContext()) {
            @Override
            protected void onHandleSuccess(String verifyCodeBean) {
                // The server answers with the string "true" on success; any other string is
                // treated as a wrong code.
                if (verifyCodeBean.equals("true")) {
                    checked = true;
                    ll_phone.setVisibility(View.GONE);
                    tv_tips.setVisibility(View.GONE);
                    ll_activate_seccuss.setVisibility(View.VISIBLE);
                    tv_tips_success.setText("恭喜您，修改成功！");
                    status = 3;
                    // Updates the cached phone in memory so later reads see the new number, then
                    // broadcasts 701 through `APPUtil.post`.
                    UserDataUtils.getInstance().getUserInfo().setPhone(phone);
                    APPUtil.post(701);
                    btn_go2aut.setText("开始使用");
                } else {
                    ToastUtils.showLong(getContext(), "校验失败,请输入正确的验证码！");
                }
            }

            @Override
            public void onHandleError(BaseErrorBean bzrrorBean) {
                // Errors go to `BaseObserver`'s default handling, and the popup stays in its
                // current mode.
                super.onHandleError(bzrrorBean);
            }
        });
    }

    /**
     * 验证手机验证码
     */
    private void validPhoneCode() {
        String phone = etlogin.getText().toString().trim();
        if (!APPUtil.isMobile(phone)) {
            ToastUtils.showShort(getContext(), R.string.string9);
            return;
        }
        String code = etLoginPassword.getText().toString().trim();
        if (code.length() < 4) {
            ToastUtils.showShort(getContext(), "请输入4位验证码");
            return;
        }
        HttpUtils.getInstance().verifyCode(phone, code, new BaseObserver<String>((Activity) getContext()) {
            @Override
            protected void onHandleSuccess(String verifyCodeBean) {
                // Same success handling as the change path, except that the cached phone is left
                // untouched.
                if (verifyCodeBean.equals("true")) {
                    checked = true;
                    ll_phone.setVisibility(View.GONE);
                    tv_tips.setVisibility(View.GONE);
                    ll_activate_seccuss.setVisibility(View.VISIBLE);
                    tv_tips_success.setText("恭喜您，验证成功！");
                    status = 3;
                    btn_go2aut.setText("开始使用");
                } else {
                    ToastUtils.showLong(getContext(), "校验失败,请输入正确的验证码！");
                }
            }

            @Override
            public void onHandleError(BaseErrorBean bzrrorBean) {
                super.onHandleError(bzrrorBean);
            }

        });
    }

    /**
     * 获取手机验证码
     */
    private void getPhoneCode() {
        String phone = etlogin.getText().toString().trim();
        if (!APPUtil.isMobile(phone)) {
            ToastUtils.showShort(getContext(), R.string.string9);
            return;
        }

        // Mode 0 requests the code with `activateOrgCode`; mode 1 uses `validSaveOrgPicCode`.
        if (status == 0) {
            HttpUtils.getInstance().activateOrgCode(phone, new BaseObserver<String>((Activity) getContext()) {
                @Override
                protected void onHandleSuccess(String verifyCodeBean) {
                    sendCodeSuccess(verifyCodeBean);
                }
            });
        } else {
            HttpUtils.getInstance().validSaveOrgPicCode(phone, new BaseObserver<String>((Activity) getContext()) {
                @Override
                protected void onHandleSuccess(String verifyCodeBean) {
                    sendCodeSuccess(verifyCodeBean);

                }
            });
        }

    }

    /**
     * A "true" reply resets `time` to 120 and starts the countdown after 10 ms; any other reply
     * only shows a toast.
     */
    private void sendCodeSuccess(String verifyCodeBean) {
        if (verifyCodeBean.equals("true")) {
            ToastUtils.showLong(getContext(), "发送验证码成功，请注意查收！ ");
            time = 120;
            mHandler.postDelayed(downRunnable, 10);
        } else {
            ToastUtils.showLong(getContext(), "服务器异常,请稍候重试！");
        }
    }

    /**
     * Seconds left in the countdown, shared between `sendCodeSuccess` and `downRunnable`.
     */
    int time = 120;


    Runnable downRunnable = new Runnable() {

        @Override
        public void run() {
            // Trace: with `time` at 120 the label shows "120s" and `time` becomes 119, with one
            // tick per second. After "1s" `time` is 0, so the next tick shows the resend label,
            // which the click handler accepts again.
            if (time != 0) {
                tv_get_code.setText(time-- + "s");
                mHandler.postDelayed(this, 1000);
            } else {
                tv_get_code.setText("重发验证码");
            }

        }
    };


    @Override
    public View onCreateContentView() {
        // Inflated by `BasePopupWindow` during `super(context)`, which is why the constructor can
        // call `findViewById` immediately afterwards.
        return createPopupById(R.layout.custom_dialog_auth_org_phone_layout);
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
