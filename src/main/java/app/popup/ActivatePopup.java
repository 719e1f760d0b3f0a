/*
 * Drives a multi-step account activation dialog whose stage is held in step and advanced by the
 * next-step button in onClick. Step 0 collects phone and SMS code and either skips the code check
 * or confirms it with the server through verifyCode. Step 1 validates and submits the password
 * through submitPassword, which on success saves credentials, shows step 2 and notifies the
 * listener. Step 3 shows a follow-the-public-account prompt with a QR image. useSmsMode, changed
 * by setUsername, picks which server calls send codes and submit the password, and a
 * Handler-driven countdown relabels the code button after each send.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.span.ColorClickSpan;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.login.AgreementAcitivity;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseSuccessBean;

import java.io.File;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import app.util2.BitmapUtils;
import app.util2.JsonUtils;
import app.util2.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import razerdp.basepopup.BasePopupWindow;

import app.clipboard.ClipboardUtil;

/**
 * 账号激活弹窗
 */
public class ActivatePopup extends BasePopupWindow implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvTips;
    private LinearLayout llPhone;
    private EditText etPhone;
    private EditText etCode;
    private EditText etPassword;
    private EditText etPasswordConfirm;
    private TextView tvGetCode;
    private LinearLayout llPassword;
    private LinearLayout llActivateSuccess;
    private TextView tvGetCodeTips;
    private LinearLayout llQrCode;
    private ImageView ivQrCode;
    private TextView tvNextStep;
    private CheckBox cbAgreement;
    /**
     * Must be set through setListener before a submit succeeds, because the delayed success task
     * calls it without a null check.
     */
    private OnActivateSuccessListener listener;
    private int step = 0; // 0:手机号验证, 1:设置密码, 2:激活成功, 3:关注公众号
    /**
     * Bound to the thread that builds the popup; it runs both the countdown ticks and the 300 ms
     * delayed listener call.
     */
    private Handler handler = new Handler();
    private String phoneStr = "";
    /**
     * qrSaved is set only by saveQrCode after the image reaches the album; qrLoaded is set only by
     * loadQrCode once a non-empty url comes back.
     */
    public boolean qrSaved = false;
    public boolean qrLoaded = false;

    //倒计时时间
    public int countdown = 60 * 2;
    /**
     * Each run shows the remaining seconds, then decrements and reposts itself one second later;
     * starting from 120 the button reads 120s, 119s … 1s, and when countdown hits 0 it reads
     * 重发验证码, which onClick accepts again as a send prompt.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdown != 0) {
                tvGetCode.setText(countdown-- + "s");
                handler.postDelayed(this, 1000);
            } else {
                tvGetCode.setText("重发验证码");
            }
        }
    };

    /**
     * Outside touches do not close the popup, so it closes only through tv_close or the next-step
     * button at steps 2 and 3.
     */
    public ActivatePopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setAdjustInputMethod(false);
        setAllowDismissWhenTouchOutside(false);
        initViews();
        initData();
    }

    /**
     * 为true时跳过验证码校验步骤
     */
    public boolean useSmsMode = true;

    /**
     * Receives the trimmed password, read back from the password field 300 ms after a successful
     * submit.
     */
    public interface OnActivateSuccessListener {
        void onActivateSuccess(String password);
    }

    public void setListener(OnActivateSuccessListener mActivateSuccessListener) {
        this.listener = mActivateSuccessListener;
    }

    /**
     * Binds the layout's views; the close button, the agreement link, next-step and get-code all
     * route to this class's onClick.
     */
    private void initViews() {
        tvTitle = findViewById(R.id.tv_title);
        tvTips = findViewById(R.id.tv_tips);
        llPhone = findViewById(R.id.ll_phone);
        etPhone = findViewById(R.id.etlogin);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_psd);
        etPasswordConfirm = findViewById(R.id.et_psd_confirm);
        tvGetCode = findViewById(R.id.tv_get_code);
        llPassword = findViewById(R.id.ll_psd);
        llActivateSuccess = findViewById(R.id.ll_activate_seccuss);
        tvGetCodeTips = findViewById(R.id.tv_get_code_tips);
        llQrCode = findViewById(R.id.ll_qr_code);
        ivQrCode = findViewById(R.id.iv_qc_code);
        tvNextStep = findViewById(R.id.tv_next_step);
        cbAgreement = findViewById(R.id.cb_agreement);

        findViewById(R.id.tv_close).setOnClickListener(this);
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);
        tvNextStep.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        if (AppUtils2.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_next_step:
                // step selects the action: in useSmsMode step 0 only switches forms, and the code
                // is checked by the server together with the password in submitPassword; otherwise
                // verifyCode must get "true" back before the form changes.
                if (step == 0) {
                    // 此模式下跳过验证码校验，直接进入设置密码步骤
                    if (useSmsMode) {
                        showPasswordStep();
                    } else {
                        verifyCode();
                    }
                } else if (step == 1) {
                    submitPassword();
                } else if (step == 2) {
                    dismiss();
                } else if (step == 3) {
                    // The follow step copies the fixed account name to the clipboard before
                    // closing, matching the tips text built in showFollowWechatStep.
                    ClipboardUtil.copyText(getContext(), "示例服务号");
                    dismiss();
                }
                break;
            case R.id.tv_get_code:
                // Sends only while the label shows one of the two prompt texts; during the
                // countdown it shows seconds such as "87s", so taps are ignored until it ends.
                if (tvGetCode.getText().toString().contains("获取验证码") || tvGetCode.getText().toString().contains("重发验证码")) {
                    sendVerifyCode();
                }
                break;
            case R.id.tv_user_agreement:
                // getContext must be an Activity here and for every ApiObserver below, since it is
                // cast directly.
                AgreementAcitivity.start((Activity) getContext(), "用户协议和隐私政策", 1);
                break;
        }
    }

    /**
     * Renders the QR ImageView to a bitmap and stores it in the album under a timestamped name;
     * qrSaved and the toast follow only when both capture and save return non-null.
     */
    private void saveQrCode() {
        Bitmap bitmap = BitmapUtils.captureView(ivQrCode);
        if (bitmap != null) {
            File file = BitmapUtils.saveToAlbum(getContext(), bitmap, "wechat_code" + System.currentTimeMillis());
            if (file != null) {
                qrSaved = true;
                ToastUtils.showMessage(getContext(), "邀请码保存成功！请去相册查看！");
            }
        }
    }

    /**
     * Switches to step 3: hides the phone, password and success panels, shows the QR panel and
     * title, and fills tvTips with text whose middle word 去关注 is coloured by buildLinkSpan.
     */
    private void showFollowWechatStep() {
        step = 3;
        tvTitle.setText("关注公众号");
        tvNextStep.setText("去关注");
        llPhone.setVisibility(View.GONE);
        llPassword.setVisibility(View.GONE);
        llActivateSuccess.setVisibility(View.GONE);
        llQrCode.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTips.setVisibility(View.VISIBLE);

        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableString center = buildLinkSpan("去关注", "去关注");
        builder.append("点击下面“");
        builder.append(center);
        builder.append("”，立即搜索并关注公众号\n点击后自动复制公众号名称，直接搜索即可.");

        tvTips.setText(builder);
    }

    /**
     * Wraps the whole text in a ColorClickSpan using main_color; its click handler is empty, so
     * the span only colours the text.
     */
    private SpannableString buildLinkSpan(String textStr, String title) {
        SpannableString subjectSpanText = new SpannableString(textStr);
        ColorClickSpan spanClick = new ColorClickSpan(AppUtils2.getColor2(getContext(), R.color.main_color)) {
            @Override
            public void onClick(View widget) {

            }
        };
        subjectSpanText.setSpan(spanClick, 0, subjectSpanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return subjectSpanText;
    }

    /**
     * Shows a loading dialog and requests the captcha endpoint, expecting JSON with a url field; a
     * non-empty url sets qrLoaded and loads the image into ivQrCode. Parse failures are only
     * logged, and onEndNetwork closes the dialog.
     */
    private void loadQrCode() {
        AppUtils2.logLongMessage("lll", "loadQCUrl");
        MaterialDialog mLoadingDialog = AppUtils2.buildSimpleDialog(getContext(), "请稍等", "正在加载...");
        mLoadingDialog.show();
        ApiRepository.getInstance().fetchCaptcha(new ApiObserver<String>((Activity) getContext()) {
            @Override
            public void onHandleSuccess(String t) {
                AppUtils2.logLongMessage("lll", "loadQCUrl-onHandleSuccess");
                try {
                    String url = JsonUtils.parseObject(t).getString("url");
                    if (!TextUtils.isEmpty(url)) {
                        qrLoaded = true;
                        AppUtils2.loadCenterImage(ivQrCode, url);
                        AppUtils2.logLongMessage("lll", "onLoadUrlImage");
                    }
                } catch (Exception e) {
                    AppUtils2.logLongMessage("lll", e.toString());
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                AppUtils2.logLongMessage("lll", "loadQCUrl-onHandleError");
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                mLoadingDialog.dismiss();
            }
        });
    }

    // 提交密码
    private void submitPassword() {
        // Checks run in a fixed order and the first failure shows its tip and returns: agreement
        // ticked, phone present, code present, password present, password 6 to 16 characters after
        // trimming (a 5-character password is refused), confirmation present and equal, and not
        // 888888. The phone is checked here only for emptiness, not format.
        if (!cbAgreement.isChecked()) {
            ToastUtils.showTip(getContext(), "请阅读我们的用户协议和隐私政策，并同意！");
            return;
        }
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String passwordConfirm = etPasswordConfirm.getText().toString().trim();

        if ("".equals(phone)) {
            ToastUtils.showTip(getContext(), "请输入手机号");
            return;
        }
        String code = etCode.getText().toString().trim();
        if ("".equals(code)) {
            ToastUtils.showTip(getContext(), "请输入验证码");
            return;
        }
        if ("".equals(password)) {
            ToastUtils.showTipRes(getContext(), R.string.string62);
            return;
        }
        if (password.length() < 6 || password.length() > 16) {
            ToastUtils.showTip(getContext(), "请设置6-16位新密码");
            return;
        }
        if ("".equals(passwordConfirm)) {
            ToastUtils.showTip(getContext(), "请输入确认密码");
            return;
        }
        if (!password.equals(passwordConfirm)) {
            ToastUtils.showTip(getContext(), "密码不一致，请重新输入！");
            return;
        }

        if (password.equals("888888")) {
            ToastUtils.showTip(getContext(), "密码不能为888888!");
            return;
        }
        // useSmsMode picks the endpoint: resetPasswordByPhone treats any handled success as done,
        // while register also needs code "0" in the body and otherwise toasts the server message.
        if (useSmsMode) {
            ApiRepository.getInstance().resetPasswordByPhone(phone, password, code, new ApiObserver<String>((Activity) getContext()) {
                @Override
                public void onHandleSuccess(String baseBean) {
                    // Credentials are saved before switching to the success step; 300 ms later the
                    // password is read again from its field, which the success step only hides,
                    // and handed to listener.
                    AppUtils2.saveUserCredentials(ActivatePopup.this.getContext(), phone, password);
                    showSuccessStep();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String passwordStr = etPassword.getText().toString().trim();
                            listener.onActivateSuccess(passwordStr);
                        }
                    }, 300);
                }

                @Override
                public void onHandleError(BaseErrorBean t) {
                    super.onHandleError(t);
                }
            });
        } else {
            ApiRepository.getInstance().register(phone, password, code, new ApiObserver<BaseSuccessBean>((Activity) getContext()) {
                @Override
                public void onHandleSuccess(BaseSuccessBean baseBean) {
                    if ("0".equals(baseBean.getCode())) {
                        AppUtils2.saveUserCredentials(ActivatePopup.this.getContext(), phone, password);
                        showSuccessStep();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String passwordStr = etPassword.getText().toString().trim();
                                listener.onActivateSuccess(passwordStr);
                            }
                        }, 300);
                    } else {
                        ToastUtils.showMessage(ActivatePopup.this.getContext(), baseBean.getMessage());
                    }
                }

                @Override
                public void onHandleError(BaseErrorBean t) {
                    super.onHandleError(t);
                    ToastUtils.showMessage(ActivatePopup.this.getContext(), t.getMessage());
                }
            });
        }

    }

    // 验证码验证
    private void verifyCode() {
        // The phone must pass the mobile-number check and the code must have at least 4
        // characters, so a 6-character code also passes; the server reply must be exactly "true"
        // to advance.
        String username = etPhone.getText().toString().trim();
        if (!AppUtils2.isMobileNumber(username)) {
            ToastUtils.showTipRes(getContext(), R.string.string9);
            return;
        }
        String code = etCode.getText().toString().trim();
        if (code.length() < 4) {
            ToastUtils.showTip(getContext(), "请输入4位验证码");
            return;
        }

        ApiRepository.getInstance().checkActivateCode(username, code, new ApiObserver<String>((Activity) getContext()) {
            @Override
            public void onHandleSuccess(String t) {
                if (t.equals("true")) {
                    showPasswordStep();
                } else {//验证码错误
                    ToastUtils.showMessage(ActivatePopup.this.getContext(), "校验失败,请输入正确的验证码！");
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
            }
        });
    }


    /**
     * Hides the phone panel but leaves etPhone and etCode filled, because submitPassword reads
     * both later.
     */
    private void showPasswordStep() {
        step = 1;
        tvNextStep.setText("完成激活");
        llPhone.setVisibility(View.GONE);
        llPassword.setVisibility(View.VISIBLE);
    }

    /**
     * The title is set INVISIBLE rather than GONE, so it keeps its space; the entered phone is
     * shown inside 【】 brackets.
     */
    private void showSuccessStep() {
        step = 2;
        tvNextStep.setText("确认");
        tvTips.setVisibility(View.GONE);
        llPhone.setVisibility(View.GONE);
        llPassword.setVisibility(View.GONE);
        llActivateSuccess.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.INVISIBLE);
        tvGetCodeTips.setText(String.format("【%s】", etPhone.getText().toString()));
    }


    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // Both modes validate the number first and differ only in the endpoint; a "true" reply
        // resets countdown to 120 and starts the ticks after 10 ms. Any other reply shows a
        // server-error toast and leaves the label as it was, so the button can be tapped again.
        String username = etPhone.getText().toString().trim();

        if (!AppUtils2.isMobileNumber(username)) {
            ToastUtils.showTipRes(getContext(), R.string.string9);
            return;
        }

        if (useSmsMode) {
            ApiRepository.getInstance().requestVerifyCodeByPhone(username, new ApiObserver<String>((Activity) getContext()) {
                @Override
                public void onHandleSuccess(String t) {
                    if (t.equals("true")) {
                        ToastUtils.showMessage(ActivatePopup.this.getContext(), "发送验证码成功，请注意查收！ ");
                        countdown = 60 * 2;
                        handler.postDelayed(countdownTask, 10);
                    } else {
                        ToastUtils.showMessage(ActivatePopup.this.getContext(), "服务器异常,请稍候重试！");
                    }
                }

                @Override
                public void onHandleError(BaseErrorBean t) {
                    super.onHandleError(t);
                }
            });
        } else {
            ApiRepository.getInstance().sendPasswordResetCode(username, new ApiObserver<String>((Activity) getContext()) {
                @Override
                public void onHandleSuccess(String t) {
                    if (t.equals("true")) {
                        ToastUtils.showMessage(ActivatePopup.this.getContext(), "发送验证码成功，请注意查收！ ");
                        countdown = 60 * 2;
                        handler.postDelayed(countdownTask, 10);
                    } else {
                        ToastUtils.showMessage(ActivatePopup.this.getContext(), "服务器异常,请稍候重试！");
                    }
                }

                @Override
                public void onHandleError(BaseErrorBean t) {
                    super.onHandleError(t);
                }
            });
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.custom_dialog_activate_org_layout);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Scales in on show and reverses the same scale on dismiss.
        return getDefaultScaleAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    /**
     * A name starting with zszx keeps useSmsMode true and leaves the phone field empty; any other
     * name turns useSmsMode off and fills etPhone, so later sends and submits use
     * sendPasswordResetCode and register. It should be called before the user acts, since
     * useSmsMode is read on each click.
     */
    public void setUsername(String username) {
        this.phoneStr = username;
        if (etPhone != null) {
            if (!username.startsWith("zszx")) {
                useSmsMode = false;
                etPhone.setText(username);
            }
        }
    }
}
