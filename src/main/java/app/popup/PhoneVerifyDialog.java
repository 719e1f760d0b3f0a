/*
 * Runs a centered phone-verification popup that cannot be dismissed by touching outside. It
 * pre-fills the cached user's phone, then one click handler routes taps by view id and by the step
 * field. Step 0 verifies the phone with bindPhone. Step 1, entered through the change-phone link,
 * changes the phone with registerByPhone. Step 3 shows a success panel whose button closes the
 * popup. Code requests go through checkPhone at step 0 and sendPhoneSms otherwise, and a
 * successful request starts a 120-second countdown on the get-code label. Closing before any
 * success logs the user out and returns to the login screen.
 */
package app.popup;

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

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import app.net.ApiObserver;
import app.api.ApiRepository;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.ToastUtils;
import app.visitstatus.ResumeFlag;

import razerdp.basepopup.BasePopupWindow;

/**
 * 手机号验证/修改弹窗
 * step 0: 输入手机号 + 验证码 → 校验
 * step 1: 修改手机号
 * step 3: 成功后显示"开始使用"
 */
public class PhoneVerifyDialog extends BasePopupWindow implements View.OnClickListener {

    private TextView tvTitle, tvTips, tvGetCode, tvChangePhone, tvNextStep, tvTipsSuccess;
    private EditText etPhone, etPassword;
    private LinearLayout llPhone, llActivateSuccess;

    /**
     * 0 is verify, 1 is change phone and 3 is success; onClick and requestCode read it to choose
     * the action.
     */
    private int step = 0;
    /**
     * Set only by a successful verify or change; while it is false, the close button also logs the
     * user out.
     */
    private boolean verified = false;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the popup, and the
     * countdown updates the label on that thread.
     */
    private Handler handler = new Handler();

    public PhoneVerifyDialog(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setAdjustInputMethod(false);
        setAllowDismissWhenTouchOutside(false);
        bindViews();
        fillPhone();
    }

    private void bindViews() {
        tvTitle = findViewById(R.id.tv_title);
        tvTips = findViewById(R.id.tv_tips);
        llPhone = findViewById(R.id.ll_phone);
        etPhone = findViewById(R.id.etlogin);
        etPassword = findViewById(R.id.etLoginPassword);
        tvGetCode = findViewById(R.id.tv_get_code);
        tvChangePhone = findViewById(R.id.tv_change_phone);
        llActivateSuccess = findViewById(R.id.ll_activate_seccuss);
        tvTipsSuccess = findViewById(R.id.tv_tips_success);
        tvNextStep = findViewById(R.id.tv_next_step);
        findViewById(R.id.tv_close).setOnClickListener(this);
        tvNextStep.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        tvChangePhone.setOnClickListener(this);
    }

    private void fillPhone() {
        String phone = UserManager.getInstance().getUserInfo().getPhone();
        etPhone.setText(phone);
    }

    @Override
    public void onClick(View v) {
        // Taps inside the AppUtils2 fast-click window are dropped for every button.
        if (AppUtils2.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();
                // The popup is dismissed first, then the user is logged out if no verify or change
                // has succeeded.
                if (!verified) {
                    logoutAndExit();
                }
                break;

            case R.id.tv_next_step:
                if (step == 0) {
                    submitVerify();
                } else if (step == 1) {
                    submitChangePhone();
                } else if (step == 3) {
                    dismiss();
                }
                break;

            case R.id.tv_get_code:
                // During the countdown the label reads like "87s", which matches neither text, so
                // a new code cannot be requested until the resend text appears.
                if (tvGetCode.getText().toString().equals("获取验证码")
                        || tvGetCode.getText().toString().equals("重发验证码")) {
                    requestCode();
                }
                break;

            case R.id.tv_change_phone:
                switchToChangePhone();
                break;
        }
    }

    // ========== 未验证退出登录 ==========

    private void logoutAndExit() {
        // Clears the stored tokens and the cached user and token before reinitialising
        // ApiRepository.
        AppUtils2.saveTokens(getContext(), "", "");
        UserManager.getInstance().setUserInfo(null);
        UserManager.getInstance().setUserToken(null);
        ApiRepository.getInstance().reinit(getContext());

        // After 200 ms on the application handler it posts ResumeFlag, records first use, opens
        // Login and finishes the host, which must be an Activity for the cast.
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils2.postEvent(new ResumeFlag());
                markFirstUseRecorded();
                getContext().startActivity(new Intent(getContext(), Login.class));
                ((Activity) getContext()).finish();
            }
        }, 200);
    }

    public void markFirstUseRecorded() {
        // Writes first_use = true into the first_use_record preferences.
        SharedPreferences sp = getContext().getSharedPreferences("first_use_record", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("first_use", true);
        editor.apply();
        editor.commit();
    }

    // ========== 切换到修改手机号模式 ==========

    private void switchToChangePhone() {
        // Clears the phone field for the new number but keeps the code field, and hides the change
        // link so this step cannot be entered again.
        step = 1;
        etPhone.setText("");
        tvTitle.setText("修改手机号");
        tvTips.setText("修改成功后，请使用新手机号登录");
        tvChangePhone.setVisibility(View.INVISIBLE);
        tvNextStep.setText("确认");
    }

    // ========== 提交 ==========

    private void submitChangePhone() {
        // Both submit paths reject a phone that fails isMobileNumber and a code shorter than four
        // characters; longer codes still pass.
        String phone = etPhone.getText().toString().trim();
        if (!AppUtils2.isMobileNumber(phone)) {
            ToastUtils.showRes(getContext(), R.string.string9);
            return;
        }
        String code = etPassword.getText().toString().trim();
        if (code.length() < 4) {
            ToastUtils.showTip(getContext(), "请输入4位验证码");
            return;
        }
        ApiRepository.getInstance().registerByPhone(phone, code, new ApiObserver<String>((Activity) getContext()) {
            @Override
            public void onHandleSuccess(String bean) {
                // Only the exact string "true" counts as success; any other value keeps the form
                // and shows a failure toast.
                if (bean.equals("true")) {
                    verified = true;
                    llPhone.setVisibility(View.GONE);
                    tvTips.setVisibility(View.GONE);
                    llActivateSuccess.setVisibility(View.VISIBLE);
                    tvTipsSuccess.setText("恭喜您，修改成功！");
                    step = 3;
                    // Keeps the cached user in step with the new number, then posts event code
                    // 701.
                    UserManager.getInstance().getUserInfo().setPhone(phone);
                    AppUtils2.postEventCode(701);
                    tvNextStep.setText("开始使用");
                } else {
                    ToastUtils.show(PhoneVerifyDialog.this.getContext(), "校验失败,请输入正确的验证码！");
                }
            }

            @Override
            public void onHandleError(BaseErrorBean bean) {
                // Defers to the ApiObserver default; nothing local changes on error, so the step
                // stays the same.
                super.onHandleError(bean);
            }
        });
    }

    private void submitVerify() {
        String phone = etPhone.getText().toString().trim();
        if (!AppUtils2.isMobileNumber(phone)) {
            ToastUtils.showRes(getContext(), R.string.string9);
            return;
        }
        String code = etPassword.getText().toString().trim();
        if (code.length() < 4) {
            ToastUtils.showTip(getContext(), "请输入4位验证码");
            return;
        }
        ApiRepository.getInstance().bindPhone(phone, code, new ApiObserver<String>((Activity) getContext()) {
            @Override
            public void onHandleSuccess(String data) {
                if (data.equals("true")) {
                    verified = true;
                    llPhone.setVisibility(View.GONE);
                    tvTips.setVisibility(View.GONE);
                    llActivateSuccess.setVisibility(View.VISIBLE);
                    tvTipsSuccess.setText("恭喜您，验证成功！");
                    step = 3;
                    tvNextStep.setText("开始使用");
                } else {
                    ToastUtils.show(PhoneVerifyDialog.this.getContext(), "校验失败,请输入正确的验证码！");
                }
            }

            @Override
            public void onHandleError(BaseErrorBean bean) {
                super.onHandleError(bean);
            }
        });
    }

    // ========== 获取验证码 ==========

    private void requestCode() {
        String phone = etPhone.getText().toString().trim();
        if (!AppUtils2.isMobileNumber(phone)) {
            ToastUtils.showRes(getContext(), R.string.string9);
            return;
        }

        // Step 0 checks the number through checkPhone, and any other step sends the SMS through
        // sendPhoneSms; both report through showCodeResult.
        if (step == 0) {
            ApiRepository.getInstance().checkPhone(phone, new ApiObserver<String>((Activity) getContext()) {
                @Override
                public void onHandleSuccess(String bean) {
                    showCodeResult(bean);
                }
            });
        } else {
            ApiRepository.getInstance().sendPhoneSms(phone, new ApiObserver<String>((Activity) getContext()) {
                @Override
                public void onHandleSuccess(String bean) {
                    showCodeResult(bean);
                }
            });
        }
    }

    private void showCodeResult(String bean) {
        if (bean.equals("true")) {
            ToastUtils.show(getContext(), "发送验证码成功，请注意查收！ ");
            // Resets the count to 120 and starts ticking after 10 ms. Each tick shows the current
            // value, then decrements it. The label runs from 120s down to 1s and shows the resend
            // text on the 121st run, about two minutes later.
            countdown = 120;
            handler.postDelayed(countdownTask, 10);
        } else {
            ToastUtils.show(getContext(), "服务器异常,请稍候重试！");
        }
    }

    // ========== 120秒倒计时 ==========

    public int countdown = 120;
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Reposts itself every second until countdown reaches 0.
            if (countdown != 0) {
                tvGetCode.setText(countdown-- + "s");
                handler.postDelayed(this, 1000L);
            } else {
                tvGetCode.setText("重发验证码");
            }
        }
    };

    @Override
    public View onCreateContentView() {
        // Inflates the popup layout whose views bindViews looks up.
        return createPopupById(R.layout.custom_dialog_auth_org_phone_layout);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Scales in on show; the dismiss animation scales out.
        return getDefaultScaleAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }
}
