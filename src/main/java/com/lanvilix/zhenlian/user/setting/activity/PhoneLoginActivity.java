/*
 * Signs a user in with a phone number and an SMS code. Clicks on the code link and on the login
 * button both go through onViewClicked, which first reads both fields. The code link requests an
 * SMS and, on success, starts a one-minute countdown shown on that same link. Login shows a
 * dialog, calls the login API, stores the returned tokens and closes the screen. The countdown's
 * subscription is kept in a field so that a successful login can stop it before finish, and back
 * exits the app instead of returning to an earlier screen.
 */
package com.lanvilix.zhenlian.user.setting.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;

import java.util.concurrent.TimeUnit;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

public class PhoneLoginActivity extends BaseActivity {
    @BindView(R.id.tv_code)
    public TextView mTvCode;
    @BindView(R.id.et_code)
    public EditText mEtCode;
    @BindView(R.id.et_phone)
    public EditText mEtPhone;
    /**
     * Seconds left on the resend countdown. It starts at 60 and is decremented before each
     * display, so the link shows 59 down to 0.
     */
    public int countdownSeconds = 60;
    public String phone;
    private String code;
    /**
     * Built once in init; showLoading shows it and the login observer's onEndNetwork dismisses it.
     */
    private MaterialDialog loadingDialog;
    /**
     * Holds the running countdown's subscription so onLoginSuccess can dispose it; it stays null
     * until the first countdown starts.
     */
    private Disposable disposable;

    @Override
    public int getView() {
        return R.layout.activity_phone_login;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        // The dialog has to exist before any click, because showLoading calls show() on this field
        // directly.
        loadingDialog = AppUtils2.buildSimpleDialogRes(this, R.string.login,R.string.please_wait);
    }

    @OnClick({
            R.id.tv_code
            , R.id.btn_login
    })
    public void onViewClicked(View view) {
        // Both fields are read and trimmed on every click, so input made only of spaces counts as
        // empty in the checks below.
        phone = mEtPhone.getText().toString().trim();
        code = mEtCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_code: {
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showMessage(this, getResources().getString(R.string.warn_fill_phone_number_first));
                } else {
                    sendVerifyCode(phone);
                }
                return;
            }
            case R.id.btn_login: {
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                    ToastUtils.showMessage(this, "请完善登录信息");
                } else {
                    // Besides showing the dialog, showLoading also sends the login request.
                    showLoading(phone, code);
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Shows the loading dialog and calls the login API. On success the access and refresh tokens
     * are saved before onLoginSuccess updates the session, and when the request ends the dialog is
     * dismissed.
     */
    private void showLoading(String phone, String code) {
        loadingDialog.show();
        ApiRepository.getInstance().login(phone, code, new ApiObserver<UserTokenBean>(this) {
            @Override
            public void onHandleSuccess(UserTokenBean userTokenBean) {
                AppUtils2.saveTokens(PhoneLoginActivity.this, userTokenBean.getAccess_token(), userTokenBean.getRefresh_token());
                onLoginSuccess(userTokenBean, null);
            }

            @Override
            public void onEndNetwork() {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Stops any running countdown and puts the token bean into UserManager. It then rebuilds the
     * API repository for the new session, stores the identity read back by AppUtils2.getIdentity,
     * and closes this screen.
     */
    private void onLoginSuccess(UserTokenBean userTokenBean, String pushid) {
        if (disposable != null) {
            disposable.dispose();
        }
        UserManager.getInstance().setUserToken(userTokenBean);
        ApiRepository.getInstance().reinit(PhoneLoginActivity.this);
        int identity = AppUtils2.getIdentity(PhoneLoginActivity.this);
        AppUtils2.setUserIdentity(PhoneLoginActivity.this, identity);
        finish();
    }


    /**
     * The code link is disabled while the SMS request is in flight so it cannot be sent twice;
     * onEndNetwork turns it back on.
     */
    public void sendVerifyCode(String phone) {
        mTvCode.setEnabled(false);
        ApiRepository.getInstance().requestSmsCode(phone, new ApiObserver<String>(this) {
            @Override
            public void onHandleSuccess(String s) {
                mTvCode.setEnabled(false);
                ToastUtils.showResMessage(PhoneLoginActivity.this, R.string.send_code_success);
                startCountdown();
            }

            @Override
            public void onEndNetwork() {
                mTvCode.setEnabled(true);
            }
        });
    }

    /**
     * send is a format string that takes the number of remaining seconds.
     */
    public void startCountdown() {
        String send = AppUtils2.getString2(this,R.string.resend_code_success);
        // interval(0, 1) fires at once and then every second, and take(60) stops after 60 ticks,
        // whose onComplete restores the link. Ticks are observed on the main thread because onNext
        // writes to a view.
        Observable.interval(0,1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(60)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        PhoneLoginActivity.this.disposable = disposable;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Resets a counter left at 0 by an earlier run. Example: after the first
                        // run ends at 0, the next run's first tick sets 60 and then shows 59.
                        if (countdownSeconds <= 0) countdownSeconds = 60;
                        mTvCode.setText(String.format(send, --countdownSeconds));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                        resetCodeButton();
                    }
                });
    }

    /**
     * Puts back the original label and re-enables the link once the countdown completes.
     */
    public void resetCodeButton() {
        mTvCode.setText(getResources().getString(R.string.phone_login_yanzhengma));
        mTvCode.setEnabled(true);
    }

    @Override
    public boolean onBackEvent() {
        // onExitApp runs before the base class handles the back event.
        onExitApp();
        return super.onBackEvent();
    }
}
