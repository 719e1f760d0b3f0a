/*
 * Runs the first-login activation screen. The phone number arrives as the "phone" intent extra.
 * The user requests an SMS code, then submits that code with a new password typed twice to
 * ApiRepository.register. A code request disables the button while it is in flight, and a "true"
 * reply starts a 120-second countdown; countdownHandler and countdownRunnable share
 * countdownSeconds and write into tv_get_code. The button's text also acts as state, since a click
 * starts a new request only when the text equals getCodeLabel. A successful activation stores the
 * credentials, returns RESULT_OK and closes the screen.
 */
package com.lanvilix.zhenlian.module.login;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseSuccessBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import app.util2.PageTracker;
import app.util2.ToastUtils;
import app.visitstatus.ResumeFlag;

public class FirstActivationActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;

    @BindView(R.id.tv_get_code)
    public TextView tv_get_code;

    @BindView(R.id.etLoginPhone)
    public EditText etLoginPhone;

    @BindView(R.id.et_code)
    public EditText et_code;

    @BindView(R.id.etLoginPassword2)
    public EditText etLoginPassword2;

    @BindView(R.id.etLoginPassword3)
    public EditText etLoginPassword3;

    @BindView(R.id.cb_agreement)
    public CheckBox cb_agreement;

    /**
     * Phone number passed in by the caller; when the intent has no "phone" extra this is null, and
     * the phone field starts empty.
     */
    public String initialPhone;

    /**
     * Idle label of the get-code button, loaded in init. The click handler compares the button
     * text with it to tell idle from counting down, and the countdown restores it on reaching
     * zero.
     */
    public String getCodeLabel = "";

    private Handler countdownHandler = new Handler();
    /**
     * Seconds left on the resend countdown; reset to 120 on each successful send and decremented
     * once per tick.
     */
    public int countdownSeconds = 120;

    // Shows the remaining seconds once per second, then restores the button label
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace from 120: the first run shows "(120s)" and leaves 119, and the run that sees 1
            // shows "(1s)" and leaves 0. The next run, about 120 seconds after the start, puts the
            // label back and stops reposting.
            if (countdownSeconds != 0) {
                tv_get_code.setText("(" + (countdownSeconds--) + "s)");
                countdownHandler.postDelayed(this, 1000);
            } else {
                tv_get_code.setText(getCodeLabel);
            }
        }
    };

    @Override
    public int getView() {
        return R.layout.activity_first_activation;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(mContext, "FirstActivationActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "FirstActivationActivity");
    }

    @Override
    public void onExitEvent(ResumeFlag refresh) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick so the runnable does not write to views after the
        // activity is destroyed.
        countdownHandler.removeCallbacks(countdownRunnable);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle.setText("首次登录激活");
        initialPhone = getIntent().getStringExtra("phone");
        etLoginPhone.setText(initialPhone);
        // Must be loaded before any click, because the comparison in onViewClicked needs the
        // button text to equal this string when no countdown is running.
        getCodeLabel = getResources().getString(R.string.phone_login_yanzhengma);
    }

    @OnClick({R.id.tv_get_code, R.id.tv_user_agreement, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code: {
                    // During the countdown the text reads "(Ns)" and so differs from the label,
                    // which means taps then are ignored.
                    if (getCodeLabel.equals(tv_get_code.getText().toString())) {
                        requestVerificationCode();
                    }
            }
            break;
            case R.id.tv_user_agreement: {
                AgreementAcitivity.start((Activity) mContext, "用户协议和隐私政策", 1);
            }
            break;
            case R.id.tv_save: {
                submitActivation();
            }
            break;
        }



    }

    private void requestVerificationCode() {
        // Disabled before validation so a second tap cannot start a parallel request. The
        // invalid-number return re-enables it, and onEndNetwork does so after a request.
        tv_get_code.setEnabled(false);
        String username = etLoginPhone.getText().toString();
        if (!AppUtils2.isMobileNumber(username)) {
            ToastUtils.showResToast(mContext, R.string.string9);
            tv_get_code.setEnabled(true);
            return;
        }

        ApiRepository.getInstance().sendPhoneCode(username, new ApiObserver<String>(FirstActivationActivity.this) {
            @Override
            public void onHandleSuccess(String s) {
                // Only the literal reply "true" counts as sent. Any other string shows a
                // server-error toast and leaves the button on its label, so the user can retry.
                if (s.equals("true")) {
                    ToastUtils.showToast(mContext, "发送验证码成功，请注意查收！ ");
                    countdownSeconds = 120;
                    // The seconds are reset above before this post, and the first tick follows
                    // after 10 ms.
                    countdownHandler.postDelayed(countdownRunnable, 10);
                } else {
                    ToastUtils.showToast(mContext, "服务器异常,请稍候重试！");
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                tv_get_code.setEnabled(true);
            }
        });
    }

    private void submitActivation() {

        // Checks run in a fixed order and stop at the first failure, each showing one warning:
        // agreement, phone, code, password, confirmation, matching, then the password not being
        // 888888.
        if (cb_agreement.isChecked()==false){
            ToastUtils.showWarning(mContext, "请阅读我们的用户协议和隐私政策，并同意！");
            return;
        }

        // Inputs are trimmed, so a field holding only spaces counts as empty.
        String phone = etLoginPhone.getText().toString().trim();
        String newPassword = etLoginPassword2.getText().toString().trim();
        String newPassword2= etLoginPassword3.getText().toString().trim();
        if ("".equals(phone)){
            ToastUtils.showWarning(mContext,"请输入手机号");
            return;
        }
            String code = et_code.getText().toString().trim();
            if ("".equals(code)) {
                ToastUtils.showWarning(mContext, "请输入验证码");
                return;
            }


            if ("".equals(newPassword)){
                ToastUtils.showResToast(mContext,R.string.string62);
                return;
            }
            if ("".equals(newPassword2)){
                ToastUtils.showWarning(mContext,"请输入确认密码");
                return;
            }
            if(!newPassword.equals(newPassword2)){
                ToastUtils.showWarning(mContext,"密码不一致，请重新输入！");
                return;
            }
            if(newPassword.equals("888888")){
                ToastUtils.showWarning(mContext,"密码不能为888888!");
                return;
            }



        ApiRepository.getInstance().register(
                phone,
                newPassword,
                code, new ApiObserver<BaseSuccessBean>(FirstActivationActivity.this) {
            @Override
            public void onHandleSuccess(BaseSuccessBean baseSuccessBean) {
                // A body code of "0" means success. Any other code shows the server's message and
                // keeps the screen open so the input can be corrected.
                if ("0".equals(baseSuccessBean.getCode())) {
                    ToastUtils.showToast(mContext, "激活成功，正在登录，请稍等...");
                    // Credentials are stored before setResult and finish, so they already exist
                    // when the caller receives RESULT_OK.
                    AppUtils2.saveUserCredentials(mContext,phone,newPassword);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showToast(mContext, baseSuccessBean.getMessage());
                }

            }

            @Override
            public void onHandleError(BaseErrorBean baseErrorBean) {
                super.onHandleError(baseErrorBean);
                ToastUtils.showToast(mContext, baseErrorBean.getMessage());
            }
        });


    }

}
