/*
 * Runs the sign-in screen, which handles password login, WeChat authorization and phone
 * registration with a verification code on one layout by switching which rows are visible. A
 * successful login chains network calls: doLogin → handleUserToken → loadUserInfo, then either
 * straight to enterHome or through the organisation steps (loadUserOrgList, selectOrganization or
 * getOrgInfo), each ending in enterHome. The fields loginAccount and loginPassword are captured
 * when the user acts and are read again by later callbacks. wechatAuthData, once set, moves
 * doLogin, requestVerifyCode, submitVerifyCode and registerAccount onto their WeChat-bound
 * branches. One loading dialog is shared by every step, and waitLoginRunnable polls loginFinished
 * on handler to close it.
 */
package com.lanvilix.zhenlian.module.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.dorrevik.BindWxQrCodeDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.login.bean.OemConfigBean;
import com.lanvilix.zhenlian.module.my.activity.ChangeServiceAddressActivity;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetUserOrgList;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.user.setting.bean.OrgResultBean;
import com.lanvilix.zhenlian.user.setting.bean.PerfectObj;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import app.popup.ActivatePopup;
import app.popup.WxAuthorizePopup;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.dialog.PrivacyDialog;

import app.util2.AppUtils2;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import app.util2.JsonUtils;
import app.util2.MoneyFormatter;
import app.util2.ToastUtils;

import app.session.UserManager;

import com.afollestad.materialdialogs.MaterialDialog;

import app.api.ApiRepository;
import app.net.ApiObserver;

import app.visitstatus.ResumeFlag;

import login.popup.OrgSelectPopup;

import app.clipboard.ClipboardUtil;

/**
 * Acts as the OrgSelectPopup completion callback, so the organisation chosen in the popup comes
 * back through onOrgSelected.
 */
public class Login extends BaseActivity implements OrgSelectPopup.OnCompleteCallback {
    @BindView(R.id.go2register)
    public TextView tvGo2register;
    @BindView(R.id.et_username)
    public EditText et_username;
    /**
     * Created on first use in showOrgSelectPopup and reused, so later lists replace the contents
     * of the same popup.
     */
    public OrgSelectPopup orgSelectPopup;
    @BindView(R.id.isseepasswordlogin)
    public CheckBox cbIsSeeP;
    @BindView(R.id.recordcode)
    public CheckBox recordPassword;
    @BindView(R.id.cb_agreement)
    public CheckBox cb_agreement;
    /**
     * The password watcher only shows a warning once the length reaches this value; nothing in
     * this class cuts the text.
     */
    public static final int MAX_PASSWORD_LENGTH = 16;
    @BindView(R.id.etLoginPassword)
    public EditText etLoginP;
    @BindView(R.id.etlogin)
    public EditText etLogin;
    @BindView(R.id.ll_weixin)
    public View ll_weixin;
    @BindView(R.id.go2weixin)
    public View go2weixin;
    /**
     * QR dialog for binding WeChat, built once in showWxQrDialog and reused with a new URL each
     * time.
     */
    private BindWxQrCodeDialog dialog;
    /**
     * Shared by every network step; showLoadingDialog2 creates it lazily, and dismissLoadingDialog
     * closes it and also stops the login poll.
     */
    public MaterialDialog loadingDialog;
    /**
     * Set from the input fields when a login or code request starts; response callbacks read these
     * fields rather than the EditTexts, so registration uses the phone that was captured when the
     * code was requested.
     */
    private String loginAccount, loginPassword;
    /**
     * Created while the activity is built, so it posts to the main thread; it runs the login poll,
     * the resend countdown and the delayed login after registration.
     */
    private Handler handler = new Handler();
    /**
     * Null until WeChat authorization completes, and only onComplete assigns it, so after one
     * authorization every later login, code request and registration in this activity includes the
     * openid, unionid and the map as JSON.
     */
    public Map<String, String> wechatAuthData;
    @BindView(R.id.tv_use)
    public TextView tv_use;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.loginb)
    public TextView loginb;
    @BindView(R.id.ll_jump_register)
    public LinearLayout ll_jump_register;
    @BindView(R.id.ll_jump_login)
    public LinearLayout ll_jump_login;
    @BindView(R.id.ll_login_wechat)
    public LinearLayout ll_login_wechat;
    @BindView(R.id.v_bottom)
    public View v_bottom;
    @BindView(R.id.ll_name)
    public LinearLayout ll_name;
    @BindView(R.id.ll_phone)
    public LinearLayout ll_phone;
    @BindView(R.id.ll_psd)
    public LinearLayout ll_psd;
    @BindView(R.id.ll_user_agreement)
    public LinearLayout ll_user_agreement;
    @BindView(R.id.tv_get_code_tips)
    public TextView tv_get_code_tips;
    @BindView(R.id.tv_get_code)
    public TextView tv_get_code;
    @BindView(R.id.tv_next_step)
    public TextView tv_next_step;
    @BindView(R.id.tv_phone_num)
    public TextView tv_phone_num;
    @BindView(R.id.tv_call_phone)
    public TextView tv_call_phone;
    @BindView(R.id.ll_call_phone)
    public LinearLayout ll_call_phone;
    @BindView(R.id.iv_logo)
    public ImageView iv_logo;
    @BindView(R.id.ll_logo_bg)
    public LinearLayout ll_logo_bg;
    @BindView(R.id.iv_wechat_logo_bg)
    public ImageView iv_wechat_logo_bg;
    @BindView(R.id.cv_login)
    public CardView cv_login;
    @BindView(R.id.et_code)
    public EditText et_code;
    @BindView(R.id.tv_show_code)
    public TextView tv_show_code;
    @BindView(R.id.tv_send_phone)
    public TextView tv_send_phone;
    @BindView(R.id.cl_imput_code)
    public ConstraintLayout cl_imput_code;
    @BindView(R.id.tv_resend)
    public TextView tv_resend;
    @BindView(R.id.ll_register_tips)
    public LinearLayout ll_register_tips;
    private boolean firstUse = true;
    /**
     * Read by waitLoginRunnable; doLogin resets it to false, and the error paths and the end of
     * loadUserOrgList set it to true.
     */
    private boolean loginFinished = false;
    private boolean userInfoLoaded = false;

    /**
     * 沉浸式状态栏
     */
    @Override
    public boolean onImmersionBar() {
        // keyboardEnable lets the bar adjust the window for the soft keyboard, so the input fields
        // stay visible while typing.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.oem_3_login_status_bar)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    public int getView() {
        return R.layout.activity_login;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void onExitEvent(ResumeFlag event) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Auto-login runs before super.onCreate and needs both a stored access token and a stored
        // password. handleUserToken clears the tokens for accounts that need activation, so those
        // accounts always land back on this screen.
        String accessToken = AppUtils2.getAccessToken(this);
        String password = AppUtils2.getPassword(this);
        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(password)) {
            //自动登录
            UserTokenBean userTokenBean = new UserTokenBean();
            // Starts from the cached token bean when there is one, then overwrites its access
            // token with the one kept in preferences, so the stored token is the one used.
            String userTokenBeanJson = DiskCache.getInstance(this).get("UserTokenBean");
            if (!MoneyFormatter.isEmpty(userTokenBeanJson)) {
                userTokenBean = JsonUtils.fromJson(userTokenBeanJson, UserTokenBean.class);
            }
            userTokenBean.setAccess_token(accessToken);
            UserManager.getInstance().setUserToken(userTokenBean);
            ApiRepository.getInstance().reinit(this);
            // Goes to the home screen at once only when the user has neither a selected
            // organisation nor permissions; otherwise the login screen is built as usual.
            // enterHome(false) saves the restored token again and finishes this activity.
            if (!UserManager.getInstance().hasSelectedOrg() && !UserManager.getInstance().hasPermissions()) {
                enterHome(false);
            }
        }
        super.onCreate(savedInstanceState);
        // Read after super.onCreate; the value comes from the "first_use_record" preferences and
        // defaults to true.
        firstUse = isFirstUser();
    }

    @Override
    public void init() {
        // Focus goes to the unchecked eye checkbox so that neither text field takes focus when the
        // screen opens.
        cbIsSeeP.setChecked(false);
        cbIsSeeP.setFocusable(true);
        cbIsSeeP.setFocusableInTouchMode(true);
        cbIsSeeP.requestFocus();
        cbIsSeeP.findFocus();
        etLoginP.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        // setRawInputType shows a number keypad without restricting input to digits, so accounts
        // starting with "zszx" can still be typed.
        etLogin.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // Listeners are attached before fillSavedCredentials, so filling the saved account and
        // password fires the watchers and enables the login button.
        setupListeners();
        fillSavedCredentials();
        // Hides the WeChat entry when the configured app id is empty or shorter than four
        // characters.
        if (TextUtils.isEmpty("YOUR_WECHAT_APP_ID")
                || "YOUR_WECHAT_APP_ID".length() < 4) {
            ll_weixin.setVisibility(View.INVISIBLE);
            go2weixin.setVisibility(View.INVISIBLE);
        }
        hideWechatIfNoAppId();
        loadOemConfig();//加载OEM配置信息
    }

    /**
     * Loads the OEM branding cache-first: cached JSON is applied with no network call; otherwise
     * the config is fetched, applied, and cached under "OemConfig". Once it is cached, this method
     * never refreshes it.
     */
    private void loadOemConfig() {
        String oemConfigJson = DiskCache.getInstance(SampleApplication.getIntance()).getString("OemConfig");
        if (!MoneyFormatter.isEmpty(oemConfigJson)) {
            OemConfigBean oemConfigBean = JsonUtils.fromJson(oemConfigJson, OemConfigBean.class);
            applyOemConfig(oemConfigBean);
        } else {
            ApiRepository.getInstance().loadOemConfig(new ApiObserver<OemConfigBean>(mActivity) {
                @Override
                public void onHandleSuccess(OemConfigBean oemConfigBean) {
                    if (oemConfigBean != null) {
                        applyOemConfig(oemConfigBean);
                        DiskCache.getInstance(SampleApplication.getIntance()).putString("OemConfig", JsonUtils.toJson(oemConfigBean));
                    }
                }
            });
        }
    }

    private void applyOemConfig(OemConfigBean oemConfigBean) {
        // The logo is loaded but then made INVISIBLE below, so it keeps its space in the layout.
        AppUtils2.loadCenterImage(iv_logo, oemConfigBean.getLogo());
        ll_logo_bg.setBackgroundResource(R.color.main_color_soft);
        findViewById(R.id.v_bottom_oem).setVisibility(View.VISIBLE);
        cv_login.setCardElevation(0);
        cv_login.setBackgroundResource(R.color.gray_bg_t);
        tv_phone_num.setText(oemConfigBean.getServicePhone().trim());
        iv_logo.setVisibility(View.INVISIBLE);
        // This second setBackgroundResource replaces the colour set a few lines above, so the
        // drawable is what appears.
        ll_logo_bg.setBackgroundResource(R.drawable.ic_login_beijing);
        tv_call_phone.setVisibility(View.GONE);
        findViewById(R.id.iv_call_phone).setVisibility(View.VISIBLE);
    }

    private void hideWechatIfNoAppId() {
        if (TextUtils.isEmpty("YOUR_WECHAT_APP_ID") || "YOUR_WECHAT_APP_ID".length() < 4) {
            findViewById(R.id.ll_weixin).setVisibility(View.INVISIBLE);
            findViewById(R.id.go2weixin).setVisibility(View.INVISIBLE);
        }
    }

    private void checkTokenValidity() {
        // Reads the token from the "user_config" preferences and sends an empty string when none
        // is stored.
        SharedPreferences sp = AppUtils2.getSharedPreferences(mContext, "user_config");
        String accessToken = sp.getString("access_token", "");
        ApiRepository.getInstance().bindToken(accessToken, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String rootInfo) {
                "true".equals(rootInfo);
            }
        });
    }

    /**
     * Shown when a password login is tried without the agreement box checked. Agreeing checks the
     * box first, so the retried doLogin passes the agreement check and does not open this dialog
     * again.
     */
    private void showAgreementPrompt() {
        PrivacyDialog dialog = new PrivacyDialog(mContext);
        dialog.setAgreeListener(new PrivacyDialog.OnAgreeListener() {
            @Override
            public void onAgree() {
                cb_agreement.setChecked(true);
                doLogin(wechatAuthData == null);
            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing true closes the dialog outright and removes any pending waitLoginRunnable, so
        // coming back to this screen stops an old poll.
        dismissLoadingDialog(true);
    }

    /**
     * Polls every 200 ms (the first run is 500 ms after doLogin) and closes the dialog once
     * loginFinished is true. It only stops through that flag or when dismissLoadingDialog removes
     * its callbacks.
     */
    public Runnable waitLoginRunnable = new Runnable() {
        @Override
        public void run() {
            if (loginFinished) {
                // 如果登录完成了，立即关闭加载对话框
                hideLoadingDialog();
            } else {
                // 如果登录还没完成，继续检查
                handler.postDelayed(this, 200);
            }
        }
    };

    /**
     * Fills the form only when a password is stored. It also checks the agreement box, so doLogin
     * skips the privacy prompt, and checks the remember-password box.
     */
    private void fillSavedCredentials() {
        String password = AppUtils2.getPassword(this);
        if (!"".equals(password)) {
            String username = AppUtils2.getUsername(this);
            etLogin.setText(username);
            etLoginP.setText(password);
            cb_agreement.setChecked(true);
            recordPassword.setChecked(true);
        }
    }

    private void setupListeners() {
        cbIsSeeP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 显示密码
                    etLoginP.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    // 隐藏密码
                    etLoginP.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
            }
        });
        // Enables "get code" only when the phone field has exactly 11 characters and a name is
        // entered. The same rule is repeated in the phone watcher, so editing either field updates
        // the button.
        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etLogin.getText().toString().length() == 11 && et_username.getText().toString().length() > 0) {
                    tv_get_code.setEnabled(true);
                } else {
                    tv_get_code.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etLogin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String loginAccount = etLogin.getText().toString();
                // The login button needs an account that is either 11 characters long or starts
                // with "zszx" and has at least 10 characters, plus a password of at least 6. For
                // example, "zszx123456" with "abcdef" enables it, while "zszx12345" does not.
                if (!(loginAccount.length() == 11 || (loginAccount.startsWith("zszx") && loginAccount.length() >= 10))
                        || etLoginP.getText().toString().length() < 6) {
                    loginb.setEnabled(false);
                } else {
                    loginb.setEnabled(true);
                }
                if (etLogin.getText().toString().length() == 11 && et_username.getText().toString().length() > 0) {
                    tv_get_code.setEnabled(true);
                } else {
                    tv_get_code.setEnabled(false);
                }
                if (etLogin.getText().toString().length() == 11 && et_username.getText().toString().length() > 0) {
                    tv_get_code.setEnabled(true);
                } else {
                    tv_get_code.setEnabled(false);
                }
            }
        });
        etLoginP.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String loginAccount = etLogin.getText().toString();
                if (!(loginAccount.length() == 11 || (loginAccount.startsWith("zszx") && loginAccount.length() >= 10))
                        || etLoginP.getText().toString().length() < 6) {
                    loginb.setEnabled(false);
                } else {
                    loginb.setEnabled(true);
                }
                // The register button follows the same 6-character minimum that registerAccount
                // checks before sending.
                if (etLoginP.getText().toString().length() >= 6) {
                    tv_use.setEnabled(true);
                } else {
                    tv_use.setEnabled(false);
                }
                // Fires on every edit while the length is 16 or more, so each extra key press
                // shows the warning again.
                if (etLoginP.getText().toString().length() >= MAX_PASSWORD_LENGTH) {
                    ToastUtils.showWarning(mContext, "密码长度最长为" + MAX_PASSWORD_LENGTH + "位！！！");
                }
            }
        });
        // Four dashes, one for each code digit; the et_code watcher replaces them as digits are
        // typed.
        tv_show_code.setText("————");
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the typed digits followed by one dash per empty slot, for example "12"
                // becomes "12——". Codes longer than 4 match no branch, so the display keeps its
                // last 4-digit text.
                String code = editable.toString();
                if (code.length() == 0) {
                    tv_show_code.setText(code + "————");
                } else if (code.length() == 1) {
                    tv_show_code.setText(code + "———");
                } else if (code.length() == 2) {
                    tv_show_code.setText(code + "——");
                } else if (code.length() == 3) {
                    tv_show_code.setText(code + "—");
                } else if (code.length() == 4) {
                    tv_show_code.setText(code + "");
                }
            }
        });
        // The service-address screen opens only in debug builds; returning false leaves the long
        // click unconsumed.
        iv_logo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (AppUtils2.isDebug()) {
                    ChangeServiceAddressActivity.start(mActivity, 0);
                }
                return false;
            }
        });
    }

    @OnClick({R.id.loginb, R.id.go2weixin, R.id.getPassword, R.id.tv_use, R.id.go2Login
            , R.id.go2register, R.id.tv_phone_num, R.id.tv_get_code, R.id.tv_next_step, R.id.tv_call_phone
            , R.id.tv_user_agreement, R.id.tv_privacy_policy, R.id.iv_call_phone, R.id.tv_resend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loginb:
                // Passes true only when WeChat has not been authorized. After authorization this
                // button therefore logs in with the "bindapp" type, while the WeChat callback
                // itself uses "applogin".
                doLogin(wechatAuthData == null);
                break;
            case R.id.go2Login:
                showLoginLayout();
                break;
            case R.id.iv_call_phone:
            case R.id.tv_phone_num:
            case R.id.tv_call_phone:
                // All three phone views copy the service number to the clipboard instead of
                // dialing it; an empty number shows a warning.
                String info = tv_phone_num.getText().toString().trim();
                if (info.length() > 0) {
                    ClipboardUtil.copyText(mContext, info);
                } else {
                    ToastUtils.showWarning(mContext, "电话不正确！");
                }
                break;
            case R.id.getPassword: //重置密码
                openPasswordRecovery();
                break;
            case R.id.go2weixin://微信授权
                // WeChat authorization needs the agreement box checked first; unlike password
                // login, no dialog is offered here.
                if (!cb_agreement.isChecked()) {
                    ToastUtils.showWarning(mContext, "请仔细阅读我们的用户协议和隐私政策，并打钩同意！");
                } else {
                    startWechatAuth();
                }
                break;
            case R.id.go2register://跳转注册
                showRegisterLayout();
                break;
            case R.id.tv_get_code://获取验证码
                requestVerifyCode();
                break;
            case R.id.tv_resend://重发验证码
                // During the countdown the label reads like "120秒后可重发", which is not part of
                // "重发验证码", so resending is ignored until countdownRunnable resets the label.
                if ("重发验证码".contains(tv_resend.getText().toString())) {
                    requestVerifyCode();
                }
                break;
            case R.id.tv_next_step://下一步输入密码
                // This pre-check mirrors the one in submitVerifyCode, which trims the code and
                // checks again.
                if (et_code.getText().toString().length() >= 4) {
                    submitVerifyCode();
                } else {
                    ToastUtils.showWarning(mContext, "请输入4位以上验证码！");
                }
                break;
            case R.id.tv_use://注册账号
                registerAccount();
                break;
            case R.id.tv_user_agreement://用户协议
                AgreementAcitivity.start(((Activity) mContext), "用户协议", 1);
                break;
            case R.id.tv_privacy_policy://隐私政策
                AgreementAcitivity.start(((Activity) mContext), "隐私政策", 11);
                break;
        }
    }

    /**
     * The final registration step, run from the password layout. The phone number comes from the
     * loginAccount field set by requestVerifyCode, not from the phone field. After success it
     * saves the credentials, switches to the login layout and, 300 ms later, logs in with the same
     * phone and the password still in etLoginP.
     */
    private void registerAccount() {
        loginPassword = etLoginP.getText().toString().trim();
        if (loginPassword.length() < 6) {
            ToastUtils.showWarning(mContext, "请输入6位以上密码！");
            return;
        }
        String code = et_code.getText().toString();
        String userName = et_username.getText().toString();
        String openid = null;
        String unionid = null;
        String userInfoJson = null;
        // WeChat fields are sent only after authorization; otherwise the three values go out as
        // null.
        if (wechatAuthData != null) {
            openid = wechatAuthData.get("openid");
            unionid = wechatAuthData.get("unionid");
            userInfoJson = JsonUtils.toJson(wechatAuthData);
        }
        ApiRepository.getInstance().registerWithWechat(loginAccount, userName, loginPassword, openid, unionid, userInfoJson, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String resultS) {
                AppUtils2.saveUserCredentials(mContext, loginAccount, loginPassword);
                // An empty response ends the flow silently, with the user left on the password
                // layout.
                if (!TextUtils.isEmpty(resultS)) {
                    showLoginLayout();
                    ToastUtils.showToast(mContext, "注册成功！已可以登录！请完善机构信息！");
                    handler.postDelayed(new Runnable() {//延迟执行
                        @Override
                        public void run() {
                            doLogin(true);
                        }
                    }, 300);
                }
            }

            @Override
            public void onEndNetwork() {
                // Closes the shared loading dialog when the request ends, whether it succeeded or
                // failed.
                final Dialog loadingDialog = Login.this.loadingDialog;
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        Login.this.loadingDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Requests a verification code for the phone field, which must pass isMobileNumber. After
     * WeChat authorization the request goes out at once; otherwise the privacy dialog appears
     * first and the request is sent only if the user agrees. Both paths end in onCodeSent.
     */
    private void requestVerifyCode() {
        loginAccount = etLogin.getText().toString().trim();
        boolean isMobileNumber = AppUtils2.isMobileNumber(loginAccount);
        if (!isMobileNumber) {
            ToastUtils.showToastRes(mContext, R.string.string9);
            return;
        }
        if (wechatAuthData != null) {
            ApiRepository.getInstance().checkPhoneRegistered(loginAccount, new ApiObserver<String>(this) {
                @Override
                public void onHandleSuccess(String s) {
                    onCodeSent(s);
                }

                @Override
                public void onHandleError(BaseErrorBean t) {
                    super.onHandleError(t);
                    // A toast is shown on top of the base error handling only on the WeChat path;
                    // the non-WeChat path adds nothing.
                    ToastUtils.showToast(mContext, "未知异常,请稍候重试");
                }
            });
        } else {
            PrivacyDialog dialog = new PrivacyDialog(mContext);
            dialog.setAgreeListener(new PrivacyDialog.OnAgreeListener() {
                @Override
                public void onAgree() {
                    ApiRepository.getInstance().queryPhone(loginAccount, new ApiObserver<String>(Login.this) {
                        @Override
                        public void onHandleSuccess(String s) {
                            onCodeSent(s);
                        }

                        @Override
                        public void onHandleError(BaseErrorBean t) {
                            super.onHandleError(t);
                        }
                    });
                }
            });
            dialog.show();
        }
    }

    private void onCodeSent(String s) {
        // Only the exact string "true" counts as sent. That switches to the code-input layout and
        // restarts the 120-second countdown, whose first tick runs after 10 ms.
        if (s.equals("true")) {
            ToastUtils.showToast(mContext, "发送验证码成功，请注意查收！ ");
            showCodeInputLayout();
            countdownSeconds = 120;
            handler.postDelayed(countdownRunnable, 10);
        } else {
            ToastUtils.showToast(mContext, "服务器异常,请稍候重试！");
        }
    }

    /**
     * Checks the entered code. With WeChat data, bindWechat returns one of three forms. Exactly
     * {"result":"true"} leads to password entry for a new account. Exactly {"result":"false"}
     * means the code was wrong. Anything else is parsed as an object whose "result" holds
     * "userPassword" for an existing account, which is filled in and logged in directly. Without
     * WeChat data only "true" from loginByCode moves on.
     */
    private void submitVerifyCode() {
        String code = et_code.getText().toString().trim();
        if (code.length() < 4) {
            ToastUtils.showWarning(mContext, "请输入4位验证码");
            return;
        }
        if (wechatAuthData != null) {
            String openid = wechatAuthData.get("openid");
            String unionid = wechatAuthData.get("unionid");
            String userInfoJson = JsonUtils.toJson(wechatAuthData);
            ApiRepository.getInstance().bindWechat("YOUR_WECHAT_APP_ID", loginAccount, code, openid, unionid, userInfoJson, new ApiObserver<String>(this) {
                @Override
                public void onHandleSuccess(String s) {
                    if (s.equals("{\"result\":\"true\"}")) {
                        showPasswordLayout();
                    } else if (s.equals("{\"result\":\"false\"}")) {
                        ToastUtils.showToast(mContext, "验证码错误，请输入正确验证码！");
                    } else {
                        String password = JsonUtils.parseJsonObject(s).getJSONObject("result").getString("userPassword");
                        showLoginLayout();
                        etLogin.setText(loginAccount);
                        etLoginP.setText(password);
                        doLogin(true);
                    }
                }
            });
        } else {
            ApiRepository.getInstance().loginByCode(loginAccount, code, new ApiObserver<String>(this) {
                @Override
                public void onHandleSuccess(String s) {
                    if (s.equals("true")) {
                        showPasswordLayout();
                    } else {
                        ToastUtils.showToast(mContext, "验证码错误，请输入正确验证码！");
                    }
                }
            });
        }
    }

    /**
     * Seconds left before resending is allowed; onCodeSent sets it back to 120 before each
     * countdown.
     */
    public int countdownSeconds = 120;
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdownSeconds != 0) {
                // Shows the current value and then decrements it, so the labels run from
                // "120秒后可重发" to "1秒后可重发" one second apart. At 0 the label becomes "重发验证码" and no
                // further tick is posted.
                tv_resend.setText(countdownSeconds-- + "秒后可重发");
                handler.postDelayed(this, 1000);
            } else {
                tv_resend.setText("重发验证码");
            }
        }
    };

    /**
     * Shows the step where a password is chosen for registration, with the register button and the
     * agreement row. It clears etLoginP because registerAccount reads the new password from that
     * field. ll_name is not touched, so it keeps the state left by the code-input layout.
     */
    private void showPasswordLayout() {
        etLoginP.setText("");
        cl_imput_code.setVisibility(View.GONE);
        tv_name.setVisibility(View.GONE);
        ll_register_tips.setVisibility(View.VISIBLE);
        tv_get_code_tips.setVisibility(View.GONE);
        tv_get_code.setVisibility(View.GONE);
        tv_next_step.setVisibility(View.GONE);
        tv_use.setVisibility(View.VISIBLE);
        ll_phone.setVisibility(View.GONE);
        ll_psd.setVisibility(View.VISIBLE);
        ll_user_agreement.setVisibility(View.VISIBLE);
        loginb.setVisibility(View.GONE);
        ll_jump_register.setVisibility(View.GONE);
        ll_jump_login.setVisibility(View.GONE);
        ll_login_wechat.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the code-entry step. It hides the phone, password and name rows and clears any earlier
     * code, which through the watcher resets the dash display.
     */
    private void showCodeInputLayout() {
        tv_send_phone.setText("已发送到手机号：" + loginAccount);
        et_code.setText("");
        cl_imput_code.setVisibility(View.VISIBLE);
        ll_register_tips.setVisibility(View.VISIBLE);
        tv_get_code_tips.setVisibility(View.GONE);
        tv_name.setVisibility(View.GONE);
        tv_get_code.setVisibility(View.GONE);
        tv_next_step.setVisibility(View.VISIBLE);
        tv_use.setVisibility(View.GONE);
        ll_name.setVisibility(View.GONE);
        ll_phone.setVisibility(View.GONE);
        ll_psd.setVisibility(View.GONE);
        ll_user_agreement.setVisibility(View.GONE);
        loginb.setVisibility(View.GONE);
        ll_jump_register.setVisibility(View.GONE);
        ll_jump_login.setVisibility(View.GONE);
        ll_login_wechat.setVisibility(View.INVISIBLE);
    }

    /**
     * Shown when the server reports a first WeChat use. The WeChat name fills et_username even
     * though ll_name is not made visible, because "get code" is enabled only while that field is
     * non-empty.
     */
    private void showBindPhoneLayout() {
        ToastUtils.showToast(mContext, "授权成功，请绑定手机号码");
        tv_name.setVisibility(View.VISIBLE);
        tv_name.setText(wechatAuthData.get("name") + "，你好");
        et_username.setText(wechatAuthData.get("name"));
        tv_get_code_tips.setVisibility(View.VISIBLE);
        tv_get_code_tips.setText("* 授权成功，请绑定手机号码");
        cl_imput_code.setVisibility(View.GONE);
        ll_register_tips.setVisibility(View.GONE);
        tv_get_code.setVisibility(View.VISIBLE);
        tv_next_step.setVisibility(View.GONE);
        tv_use.setVisibility(View.GONE);
        ll_phone.setVisibility(View.VISIBLE);
        ll_psd.setVisibility(View.GONE);
        ll_user_agreement.setVisibility(View.GONE);
        loginb.setVisibility(View.GONE);
        ll_jump_register.setVisibility(View.GONE);
        ll_jump_login.setVisibility(View.GONE);
        ll_login_wechat.setVisibility(View.INVISIBLE);
    }

    /**
     * Switches to registration, with name and phone rows and the "get code" button; the login
     * button and WeChat row are hidden.
     */
    private void showRegisterLayout() {
        cl_imput_code.setVisibility(View.GONE);
        tv_name.setVisibility(View.GONE);
        ll_register_tips.setVisibility(View.VISIBLE);
        tv_get_code_tips.setVisibility(View.VISIBLE);
        tv_get_code_tips.setText("* 手机号码可用作登录账号");
        tv_get_code.setVisibility(View.VISIBLE);
        tv_next_step.setVisibility(View.GONE);
        tv_use.setVisibility(View.GONE);
        ll_name.setVisibility(View.VISIBLE);
        ll_phone.setVisibility(View.VISIBLE);
        ll_psd.setVisibility(View.GONE);
        ll_user_agreement.setVisibility(View.GONE);
        loginb.setVisibility(View.GONE);
        ll_jump_register.setVisibility(View.GONE);
        ll_jump_login.setVisibility(View.VISIBLE);
        ll_login_wechat.setVisibility(View.INVISIBLE);
    }

    /**
     * Restores the standard password-login layout. Registration and WeChat flows call it before
     * logging in automatically.
     */
    private void showLoginLayout() {
        cl_imput_code.setVisibility(View.GONE);
        tv_name.setVisibility(View.GONE);
        ll_register_tips.setVisibility(View.GONE);
        tv_get_code_tips.setVisibility(View.GONE);
        tv_get_code.setVisibility(View.GONE);
        tv_next_step.setVisibility(View.GONE);
        tv_use.setVisibility(View.GONE);
        ll_name.setVisibility(View.GONE);
        ll_phone.setVisibility(View.VISIBLE);
        ll_psd.setVisibility(View.VISIBLE);
        ll_user_agreement.setVisibility(View.VISIBLE);
        loginb.setVisibility(View.VISIBLE);
        ll_jump_register.setVisibility(View.VISIBLE);
        ll_jump_login.setVisibility(View.GONE);
        ll_login_wechat.setVisibility(View.VISIBLE);
    }

    /**
     * Deletes any earlier WeChat authorization and then asks for platform info again, so the user
     * always authorizes afresh. The calling thread waits 200 ms between the two calls.
     */
    private void startWechatAuth() {
        try {
            UMShareAPI.get(Login.this).deleteOauth(Login.this, SHARE_MEDIA.WEIXIN, null);
            Thread.sleep(200);
            UMShareAPI.get(Login.this).getPlatformInfo(Login.this, SHARE_MEDIA.WEIXIN, wechatAuthListener);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public UMAuthListener wechatAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // A null or empty result is ignored. Only the keys are logged, not the values. The
            // account and password fields are cleared because the login that follows relies on the
            // WeChat ids instead.
            if (map != null && !map.isEmpty()) {
                Iterator iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
                    AppUtils2.logLongMessage("wechat", "key:" + entry.getKey());
                }
                wechatAuthData = map;
                etLogin.setText("");
                etLoginP.setText("");
                doLogin(true);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(mContext, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    private void saveCredentials() {
        AppUtils2.saveUserCredentials(this, loginAccount, loginPassword);
    }

    private void openPasswordRecovery() {
        Intent intent = new Intent(Login.this, GetPassWord.class);
        startActivity(intent);
    }

    /**
     * Sends the login. loginBool matters only when WeChat data exists: true gives loginType
     * "applogin" and false gives "bindapp"; without WeChat data loginType stays null. Password
     * logins must pass three checks first: the account is a mobile number or starts with "zszx",
     * the password is non-empty, and the agreement is checked. The poll on waitLoginRunnable
     * starts right after the request is sent.
     */
    private void doLogin(final boolean loginBool) {
        loginAccount = etLogin.getText().toString().trim();
        loginPassword = etLoginP.getText().toString().trim();

        boolean needCheckPassword = true;
        String openid = null;
        String unionid = null;
        String userInfoJson = null;
        String loginType = null;
        if (wechatAuthData != null) {
            needCheckPassword = false;
            openid = wechatAuthData.get("openid");
            unionid = wechatAuthData.get("unionid");
        }
        if (needCheckPassword) {
            boolean isMobileNumber = AppUtils2.isMobileNumber(loginAccount);
            if (!isMobileNumber && !loginAccount.startsWith("zszx")) { //不是手机号，也不是zszx开头的账号
                ToastUtils.showToastRes(mContext, R.string.string9);
                return;
            }
            if ("".equals(loginPassword)) {
                ToastUtils.showToastRes(mContext, R.string.string10);
                return;
            }
            if (!cb_agreement.isChecked()) {
                showAgreementPrompt();
                return;
            }
        }
        showLoadingDialog2();
        loginFinished = false;
        // needCheckPassword is false exactly when wechatAuthData is non-null, so a login type is
        // set only for WeChat logins.
        if (!needCheckPassword) {
            if (loginBool) {
                loginType = "applogin";
            } else {
                loginType = "bindapp";
            }
        }
        if (wechatAuthData != null && !wechatAuthData.isEmpty()) {
            userInfoJson = JsonUtils.toJson(wechatAuthData);
        }
        // The app id, account, password and WeChat values are all sent together; for a WeChat
        // login the account and password are whatever the fields hold, which the auth callback has
        // emptied.
        ApiRepository.getInstance().loginWithAppId("YOUR_WECHAT_APP_ID", loginAccount, loginPassword, openid, unionid, userInfoJson, loginType, new ApiObserver<UserTokenBean>(this) {
            @Override
            public void onHandleSuccess(final UserTokenBean userTokenBean) {
                if (userTokenBean.getIs_perfect() == 1 || userTokenBean.getIs_sign() == 1) {
                    userTokenBean.getIs_clinic_owner();
                }
                // Online doctors whose is_online_perfect is 1 get a special step. With perfect_obj
                // code 8, the tokens are saved and the client re-initialised before the authorize
                // popup appears. Any other code shows the QR binding dialog. Everyone else
                // continues through handleUserToken.
                if (userTokenBean.getIs_online_doctor() == 1) {
                    if (userTokenBean.getIs_online_perfect() != 1) {
                        handleUserToken(userTokenBean);
                    } else {
                        if (userTokenBean.getPerfect_obj().getCode() == 8) {
                            /**
                             * 微信授权方式
                             */
                            AppUtils2.saveTokens(mContext, userTokenBean.getAccess_token(), userTokenBean.getRefresh_token());
                            ApiRepository.getInstance().reinit(Login.this);
                            showWxAuthorizePopup(userTokenBean.getPerfect_obj(), userTokenBean);
                        } else {
                            /**
                             * 显示绑定微信二维码弹框。
                             */
                            String qRurl = userTokenBean.getQr_online_url();
                            AppUtils2.logLongMessage("qRurl", qRurl + "");
                            showWxQrDialog(qRurl);
                        }
                        hideLoadingDialog();
                    }
                } else {
                    handleUserToken(userTokenBean);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                // Codes "10001" and "10002" both open the institution update flow. "-1" whose
                // message contains "首次使用微信" switches to binding a phone number. "318" shows a
                // toast. Any other code only closes the dialog and marks the login finished.
                hideLoadingDialog();
                loginFinished = true;
                if ("10001".equals(t.getCode())) {
                    openInstitutionUpdate();
                } else if ("10002".equals(t.getCode())) {
                    openInstitutionUpdate();
                } else if ("-1".equals(t.getCode()) && t.getMessage().contains("首次使用微信")) {
                    showBindPhoneLayout();
                } else if ("318".equals(t.getCode())) {
                    ToastUtils.showToast(mContext, "微信登录已关闭，请前往app开启");
                }
            }

            @Override
            public void onHandleErrorHint(String errorCode) {
                super.onHandleErrorHint(errorCode);
                hideLoadingDialog();
            }

            // Left empty, so closing the loading dialog is left to the success and error paths and
            // to the poll.
            @Override
            public void onEndNetwork() {

            }
        });
        // 开始轮询登录是否完成
        handler.postDelayed(waitLoginRunnable, 500);
    }

    /**
     * Saves the tokens and re-initialises the API client before checking activation. If
     * is_need_activate is 1, the stored tokens are wiped again, so onCreate will not auto-login
     * that account. Activation success puts the returned password in the field and leaves the next
     * login to the user. Otherwise the token bean is cached and placed in UserManager, and user
     * info is loaded.
     */
    private void handleUserToken(UserTokenBean userTokenBean) {
        AppUtils2.saveTokens(mContext, userTokenBean.getAccess_token(), userTokenBean.getRefresh_token());
        ApiRepository.getInstance().reinit(Login.this);
        if (userTokenBean.getIs_need_activate() == 1 || userTokenBean.getIs_bind_need_activate() == 1) {
            if (userTokenBean.getIs_need_activate() == 1) {
                AppUtils2.saveTokens(mContext, "", "");
            }
            ActivatePopup mOrgActivateFirstPopup = new ActivatePopup(mContext);
            mOrgActivateFirstPopup.setUsername(loginAccount);
            mOrgActivateFirstPopup.setListener(new ActivatePopup.OnActivateSuccessListener() {
                @Override
                public void onActivateSuccess(String psd) {
                    etLoginP.setText(psd);
                }
            });
            mOrgActivateFirstPopup.showPopupWindow();
            hideLoadingDialog();
        } else {
            DiskCache.getInstance(mContext).put("UserTokenBean", JsonUtils.toJson(userTokenBean));
            UserManager.getInstance().setUserToken(userTokenBean);
            loadUserInfo();
        }
    }

    /**
     * Safe to call repeatedly: the dialog is built once and shown only when it is not already
     * visible.
     */
    private void showLoadingDialog2() {
        if (loadingDialog == null) {
            loadingDialog = AppUtils2.buildSimpleDialog(mActivity, "请稍等", "加载中...");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoadingDialog() {
        dismissLoadingDialog(false);
    }

    /**
     * Always removes the pending login poll first, even when no dialog is showing. Dismissing can
     * throw IllegalArgumentException when the dialog's window is already detached, and that is
     * ignored.
     */
    private void dismissLoadingDialog(boolean dismiss) {
        handler.removeCallbacks(waitLoginRunnable);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
                if (!dismiss) {
                    loadingDialog.hide();
                }
            } catch (IllegalArgumentException e) {
            }
        }
    }

    /**
     * 获取机构信息并打开完善机构信息页面
     */
    private void openInstitutionUpdate() {
        showLoadingDialog2();
        ApiRepository.getInstance().getOrg(loginAccount, new ApiObserver<OrgResultBean>(this) {
            @Override
            public void onHandleSuccess(OrgResultBean org) {
                if (org != null) {
                    Intent intent = new Intent(mContext, InstitutionalUpdataActivity.class);
                    intent.putExtra("orgId", org.getId());
                    intent.putExtra("orgName", org.getOrgName());
                    intent.putExtra("phone", org.getPhone());
                    intent.putExtra("OrgResultBean", org);
                    startActivityForResult(intent, 9966);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                hideLoadingDialog();
            }
        });
    }

    /**
     * 获取机构信息
     */
    @Override
    public void getOrgInfo() {
        // Puts the cached OrgInfo into UserManager first, so it holds a value even if the request
        // fails. The network result then replaces it and refreshes the cache.
        String orgInfoJson = DiskCache.getInstance(mContext).get("OrgInfo");
        if (!MoneyFormatter.isEmpty(orgInfoJson)) {
            UserManager.getInstance().setOrgInfo(JsonUtils.fromJson(orgInfoJson, OrgInfo.class));
        }
        ApiRepository.getInstance().loadCurrentOrg(new ApiObserver<OrgInfo>((Activity) mContext) {
            @Override
            public void onHandleSuccess(OrgInfo org) {
                if (org != null) {
                    UserManager.getInstance().setOrgInfo(org);
                    DiskCache.getInstance(mContext).put("OrgInfo", JsonUtils.toJson(org));
                }
                // Goes home even when the server returns no organisation. enterHome(false) saves
                // the token held in UserManager again.
                enterHome(false);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                hideLoadingDialog();
            }
        });
    }

    /**
     * With false, the token in UserManager is saved to preferences, so UserManager must already
     * hold a token; true skips that because the success paths saved the tokens already. It marks
     * first use done, opens HomeActivity, and finishes this activity so Back does not return here.
     */
    private void enterHome(boolean isDoctorLogin) {
        if (!isDoctorLogin) {
            AppUtils2.saveTokens(Login.this, UserManager.getInstance().getUserToken().getAccess_token(),
                    UserManager.getInstance().getUserToken().getRefresh_token());
        }
        markFirstUseDone();
        Intent Home = new Intent(Login.this, HomeActivity.class);
        startActivity(Home);
        dismissLoadingDialog(true);
        finish();
    }

    private void showWxQrDialog(String qRurl) {
        if (dialog == null) {
            dialog = new BindWxQrCodeDialog(mActivity, R.style.BaseDialog, R.layout.bind_wx_rq_code_dialog);
            // Touching outside does not close the QR dialog.
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.showQrCode(qRurl);
        dialog.show();
    }


    /**
     * Shown for the code-8 case, after the tokens are saved. Confirming fetches the user info,
     * caches it with the token bean, sets both in UserManager and goes home. Cancelling continues
     * with the normal loadUserInfo routing.
     */
    private void showWxAuthorizePopup(PerfectObj perfectObj, UserTokenBean userTokenBean) {
        WxAuthorizePopup popup = new WxAuthorizePopup(this);
        popup.bindUserInfo(perfectObj);
        popup.setCallback(new WxAuthorizePopup.AuthCallback() {
            @Override
            public void onConfirm(String result) {
                ApiRepository.getInstance().fetchUserInfo(new ApiObserver<UserInfo>(mActivity) {
                    @Override
                    public void onHandleSuccess(UserInfo uInfo) {
                        if (uInfo != null) {
                            //加载 完成后再进
                            DiskCache.getInstance(mContext).put("UserInfoBean", JsonUtils.toJson(uInfo));
                            DiskCache.getInstance(mContext).put("UserTokenBean", JsonUtils.toJson(userTokenBean));
                            UserManager.getInstance().setUserToken(userTokenBean);
                            UserManager.getInstance().setUserInfo(uInfo);
                            enterHome(true);
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
                loadUserInfo();
            }
        });
        popup.showPopupWindow();
    }

    /**
     * Fetches the profile. The server's login name and password overwrite the saved credentials,
     * and the roles become the permissions in memory and on disk. Routing: a logged-in user whose
     * orgId is 0 goes home directly; a user with a selected org or permissions goes to the
     * organisation list; anyone else goes through getOrgInfo.
     */
    private void loadUserInfo() {
        showLoadingDialog2();
        ApiRepository.getInstance().fetchUserInfo(new ApiObserver<UserInfo>(mActivity) {
            @Override
            public void onHandleSuccess(UserInfo uInfo) {
                if (uInfo != null) {
                    // Hiding here also removes the poll; the next steps show the dialog again
                    // without restarting the poll.
                    hideLoadingDialog();
                    userInfoLoaded = true;
                    AppUtils2.saveUserCredentials(mContext, uInfo.getLoginName(), uInfo.getUserPassword());
                    UserManager.getInstance().setUserInfo(uInfo);
                    DiskCache.getInstance(mContext).put("UserInfoBean", JsonUtils.toJson(uInfo));
                    UserManager.getInstance().setPermissions(uInfo.getRoleList());
                    DiskCache.getInstance(mContext).put("PermissionsList", uInfo.getRoleList());
                    if (UserManager.getInstance().isLoggedIn() && UserManager.getInstance().getUserInfo().getOrgId() == 0) {
                        enterHome(true);
                    } else {
                        if (UserManager.getInstance().hasSelectedOrg() || UserManager.getInstance().hasPermissions()) {
                            loadUserOrgList();
                        } else {
                            getOrgInfo();
                        }
                    }
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                loginFinished = true;
                hideLoadingDialog();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    private void loadUserOrgList() {
        showLoadingDialog2();
        // One organisation is selected automatically. Several get an extra "不选择机构，直接进入" entry
        // added to the returned list before the popup shows. A null or empty list applies that
        // no-organisation entry directly.
        ApiRepository.getInstance().loadUserOrgs(new ReqBodyGetUserOrgList(), new ApiObserver<List<OrgInfo>>((Activity) mContext) {
            @Override
            public void onHandleSuccess(List<OrgInfo> tList) {
                OrgInfo noSelectOrgInfo = new OrgInfo();
                noSelectOrgInfo.setOrgName("不选择机构，直接进入");
                if (tList != null && tList.size() > 0) {
                    if (tList.size() == 1) {
                        selectOrganization(tList.get(0));
                    } else {
                        tList.add(noSelectOrgInfo);
                        showOrgSelectPopup(tList);
                    }
                } else {
                    applySelectedOrg(noSelectOrgInfo);
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Runs whether the list succeeded or failed, so the poll stops and the dialog
                // closes while the popup is still open.
                loginFinished = true;
                hideLoadingDialog();
            }
        });
    }

    private void showOrgSelectPopup(List<OrgInfo> tList) {
        if (orgSelectPopup == null) {
            orgSelectPopup = new OrgSelectPopup(mContext);
            orgSelectPopup.setCompleteCallback(this);
        }
        orgSelectPopup.setOrgList(tList);
        orgSelectPopup.showPopupWindow();
    }

    @Override
    public void onOrgSelected(OrgInfo item) {
        // An id of 0 marks the no-organisation entry: the cached permissions are removed and it is
        // applied without a server check. Real organisations are checked through
        // selectOrganization. The popup is dismissed at once in both cases, before any response
        // arrives.
        if (item.getId() == 0) {
            DiskCache.getInstance(mContext).remove("PermissionsList");
            applySelectedOrg(item);
        } else {
            selectOrganization(item);
        }
        orgSelectPopup.dismiss();
    }

    private void selectOrganization(final OrgInfo item) {
        showLoadingDialog2();
        ApiRepository.getInstance().loadOrgDetail(item.getId(), new ApiObserver<String>((Activity) mContext) {
            @Override
            public void onHandleSuccess(String resultStr) {
                if (!TextUtils.isEmpty(resultStr)) {
                    // Only the exact text "true" applies the organisation; any other answer leaves
                    // the user on this screen with the dialog closed.
                    if ("true".equals(resultStr)) {
                        applySelectedOrg(item);
                    }
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                hideLoadingDialog();
            }
        });
    }

    /**
     * Updates the user info already in UserManager, so loadUserInfo must have set it first. The
     * updated info is cached, and enterHome runs 360 ms later on the application handler.
     */
    private void applySelectedOrg(OrgInfo item) {
        UserManager.getInstance().setOrgInfo(item);
        UserManager.getInstance().getUserInfo().setOrgId(item.getId());
        UserManager.getInstance().getUserInfo().setRegionName(item.getRegionName());
        UserManager.getInstance().getUserInfo().setOrgName(item.getOrgName());

        DiskCache.getInstance(mContext).put("UserInfoBean", JsonUtils.toJson(UserManager.getInstance().getUserInfo()));
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                enterHome(true);
            }
        }, 360);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        ToastUtils.showToast(mContext, "您拒绝了相关权限，可能会导致相关功能不可用!");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9999 with RESULT_OK is handled: the saved account and password are
        // filled in and a login is started, WeChat-bound if authorization happened earlier.
        if (resultCode == Activity.RESULT_OK && requestCode == 9999) {
            String passWord = AppUtils2.getPassword(this);
            String uName = AppUtils2.getUsername(this);
            etLogin.setText(uName);
            etLoginP.setText(passWord);
            doLogin(wechatAuthData == null);
        }
    }

    public boolean isFirstUser() {
        // A missing key counts as first use.
        SharedPreferences sp = getSharedPreferences("first_use_record", MODE_PRIVATE);
        return sp.getBoolean("first_use", true);
    }

    /**
     * Stores false under "first_use", so isFirstUser returns false from then on.
     */
    public void markFirstUseDone() {
        SharedPreferences sp = getSharedPreferences("first_use_record", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("first_use", false);
        editor.apply();
        editor.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also removes the pending poll, so waitLoginRunnable does not run after the activity is
        // destroyed.
        hideLoadingDialog();
    }
}
