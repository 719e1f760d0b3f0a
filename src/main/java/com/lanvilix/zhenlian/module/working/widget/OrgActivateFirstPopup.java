/*
 * Multi-step centred popup that activates an organisation account or resets its password. The user
 * enters a phone number and an SMS code, sets a password, sees a success panel, and is then guided
 * to follow an official account. The status field decides what the single next-step button does,
 * and each go2/follow method moves it forward while swapping which panel is visible.
 * noPhoneActivate, cleared by setUsername, picks the activation requests (bindActiveSendCode,
 * activateBindClinic) or the password-change requests (getSMS, auditCode, changePassword). A
 * Handler runs a resend countdown on the code button, and a successful submit reports the new
 * password through ActivateSuccessListener.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import circledemo.spannable.SpannableClickable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.login.AgreementAcitivity;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.JSON;
import com.lanvilix.zhenlian.utils.SimpleUtils;
import com.lanvilix.zhenlian.utils.ToastUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseSuccessBean;

import lib.itkr.comm.utils.AppUtils;

import razerdp.basepopup.BasePopupWindow;

public class OrgActivateFirstPopup extends BasePopupWindow implements View.OnClickListener {
    /**
     * Selects the branch taken for tv_next_step in onClick; it is only raised, to 1 by go2SetPSD,
     * to 2 by go2SetPSDSuccess and to 3 by followTheWechatOfficialAccount, and never lowered.
     */
    private int status = 0;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the popup; the countdown and the delayed listener calls run there.
     */
    private Handler mHandler = new Handler();

    private LinearLayout ll_phone;//状态0
    private EditText etlogin, et_code;//状态0
    private LinearLayout ll_psd;//状态1
    private EditText et_psd;
    private EditText et_psd_confirm;
    // 0获取验证码   1设置密码完成激活    2设置密码成功    3设置公众号跳转
    private TextView tv_get_code;
    private LinearLayout ll_activate_seccuss;//状态2
    private TextView tv_title, tv_tips;
    private TextView tv_get_code_tips;
    private CheckBox cb_agreement;
    private LinearLayout ll_qr_code;
    private ImageView iv_qc_code;
    private TextView btn_go2aut;
    private String username = "";
    boolean saveSuccess = false, loadSuccess = false;
    /**
     * Set back to 120 on each successful code send and counted down by downRunnable.
     */
    int time = 120;//默认是120秒后可发送
    /**
     * Each run shows the current value and then decrements it, re-posting itself one second later;
     * starting from 120 the button reads "120s", "119s" … "1s", and the run at 0 shows the resend
     * text, which is also what lets onClick accept another tap.
     */
    Runnable downRunnable = new Runnable() {
        public void run() {
            if (time != 0) {
                tv_get_code.setText((time--) + "s");
                mHandler.postDelayed(this, 1000);
            } else {
                tv_get_code.setText("重发验证码");
            }
        }
    };

    /**
     * bindEvent looks views up in the layout built by onCreateContentView, so it runs after
     * super(context); the popup is centred, ignores the soft keyboard and stays open on outside
     * touches.
     */
    public OrgActivateFirstPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setAdjustInputMethod(false);
        setAllowDismissWhenTouchOutside(false);
        bindEvent();
        initData();
    }

    /**
     * Invoked 300 ms after a successful activation or password change, with the password read back
     * from et_psd.
     */
    public interface ActivateSuccessListener {
        public void onActivateSuccess(String passwrod);
    }

    private ActivateSuccessListener mActivateSuccessListener;

    /**
     * Must be set before a submit succeeds, because the delayed callbacks call the listener
     * without a null check.
     */
    public void setActivateSuccessListener(ActivateSuccessListener listener) {
        this.mActivateSuccessListener = listener;
    }

    /**
     * The next-step button is stored as btn_go2aut, and its label is rewritten at each stage to
     * match the current status.
     */
    private void bindEvent() {
        tv_title = findViewById(R.id.tv_title);
        tv_tips = findViewById(R.id.tv_tips);
        ll_phone = findViewById(R.id.ll_phone);
        etlogin = findViewById(R.id.etlogin);
        et_code = findViewById(R.id.et_code);
        et_psd = findViewById(R.id.et_psd);
        et_psd_confirm = findViewById(R.id.et_psd_confirm);
        tv_get_code = findViewById(R.id.tv_get_code);
        ll_psd = findViewById(R.id.ll_psd);
        ll_activate_seccuss = findViewById(R.id.ll_activate_seccuss);
        tv_get_code_tips = findViewById(R.id.tv_get_code_tips);
        ll_qr_code = findViewById(R.id.ll_qr_code);
        iv_qc_code = findViewById(R.id.iv_qc_code);
        btn_go2aut = findViewById(R.id.tv_next_step);
        cb_agreement = findViewById(R.id.cb_agreement);
        findViewById(R.id.tv_close).setOnClickListener(this);
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);
        btn_go2aut.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
    }

    private void initData() {

    }

    /**
     * The double-click guard drops rapid repeat taps, so one tap cannot send two requests.
     */
    @Override
    public void onClick(View v) {
        if (APPUtil.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_user_agreement:
                // The context is cast to Activity here and in every BaseObserver below, so the
                // popup must be built from an Activity.
                AgreementAcitivity.open((Activity) getContext(), "用户协议和隐私政策", 1);
                break;
            case R.id.tv_get_code:
                // Requests a code only when the label shows the get-code or resend text, so taps
                // during the "Ns" countdown do nothing.
                if (tv_get_code.getText().toString().contains("获取验证码") || tv_get_code.getText().toString().contains("重发验证码")) {
                    getPhoneCode();
                }
                break;
            case R.id.tv_next_step:
                // In activation mode step 0 skips the server check and goes straight to the
                // password panel; the code typed there is sent later with activateBindClinic.
                if (status == 0) {
                    if (noPhoneActivate) {
                        go2SetPSD();
                    } else {
                        validPhoneCode();
                    }
                } else if (status == 1) {
                    activate();
                } else if (status == 2) {
                    //下一步
                    followTheWechatOfficialAccount();
                } else if (status == 3) {
                    //一键复制
                    AppUtils.copyToClipBoard(getContext(), "诊联大健康");
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Renders the QR ImageView to a bitmap, saves it under a name with the current millisecond
     * timestamp, and reports success only when a file name comes back.
     */
    private void activateFinish() {
        Bitmap cacheBitmap = SimpleUtils.getCacheBitmapFromView(iv_qc_code);
        if (cacheBitmap != null) {
            String fileName = SimpleUtils.saveBitmapToSdCard(getContext(), cacheBitmap, "wechat_code" + System.currentTimeMillis());
            if (fileName != null) {
                saveSuccess = true;
                ToastUtils.showLong(getContext(), "邀请码保存成功！请去相册查看！");
            }
        }
    }

    //激活成功后，引导关注公众号
    private void followTheWechatOfficialAccount() {
        status = 3;
        tv_title.setText("关注公众号");
        btn_go2aut.setText("去关注");
        ll_phone.setVisibility(View.GONE);
        ll_psd.setVisibility(View.GONE);
        ll_activate_seccuss.setVisibility(View.GONE);
        ll_qr_code.setVisibility(View.VISIBLE);
        tv_title.setVisibility(View.VISIBLE);
        tv_tips.setVisibility(View.VISIBLE);

        SpannableStringBuilder spanableInfo = new SpannableStringBuilder();
        spanableInfo.append("点击下面“");
        spanableInfo.append(setClickableUrlSpan("去关注", "去关注"));
        spanableInfo.append("”，立即搜索并关注公众号\n点击后自动复制公众号名称，直接搜索即可.");
        tv_tips.setText(spanableInfo);
    }

    /**
     * Applies one clickable span over the whole content in the app's main colour, so the button
     * name stands out inside the tips sentence.
     */
    private SpannableString setClickableUrlSpan(String content, String urlStr) {
        SpannableString ss = new SpannableString(content);
        SpannableClickable clickUrl = new SpannableClickable(APPUtil.getColor(getContext(), R.color.main_color)) {
            @Override
            public void onClick(View widget) {
            }
        };
        //将此监听设置到点击的文字上面去
        ss.setSpan(clickUrl, 0, ss.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Shows a loading dialog, asks bingOrgUser for JSON with a "url" field and loads that image
     * into iv_qc_code.
     */
    private void loadQCUrl() {
        APPUtil.i("lll", "loadQCUrl");
        MaterialDialog dialog = APPUtil.getLoadingDialog(getContext(), "请稍等", "正在加载...");
        dialog.show();
        HttpUtils.getInstance().bingOrgUser(new BaseObserver<String>((Activity) getContext()) {
            @Override
            protected void onHandleSuccess(String s) {
                APPUtil.i("lll", "loadQCUrl-onHandleSuccess");

                try {
                    String url = JSON.parseObject(s).getString("url");
                    // An empty url leaves the image unchanged and loadSuccess false; parse
                    // failures are caught and only logged.
                    if (!TextUtils.isEmpty(url)) {
                        loadSuccess = true;
                        APPUtil.onLoadUrlImage(iv_qc_code, url);
                        APPUtil.i("lll", "onLoadUrlImage");
                    }
                } catch (Exception e) {
                    APPUtil.i("lll", e.toString());
                }

            }

            @Override
            public void onHandleError(BaseErrorBean baseErrorBean) {
                APPUtil.i("lll", "loadQCUrl-onHandleError");

            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                dialog.dismiss();
            }
        });
    }

    //激活/修改密码
    boolean noPhoneActivate = true;

    /**
     * Checks in order: agreement ticked, phone and code non-empty, password non-empty and 6–16
     * characters after trimming, confirmation present and equal, and not 888888. For example,
     * "12345" stops at the length check and a 16-character password passes it. Phone and code are
     * read from the step-0 fields even though that panel is hidden by now.
     */
    private void activate() {
        if (!cb_agreement.isChecked()) {
            ToastUtils.showShort(getContext(), "请阅读我们的用户协议和隐私政策，并同意！");
            return;
        }
        //身份验证
        String phone = etlogin.getText().toString().trim();
        String newPsd = et_psd.getText().toString().trim();
        String newPsdConfirn = et_psd_confirm.getText().toString().trim();

        //手机号验证
        if ("".equals(phone)) {
            ToastUtils.showShort(getContext(), "请输入手机号");
            return;
        }
        String et_codeString = et_code.getText().toString().trim();
        if ("".equals(et_codeString)) {
            ToastUtils.showShort(getContext(), "请输入验证码");
            return;
        }

        //密码验证
        if ("".equals(newPsd)) {
            ToastUtils.showShort(getContext(), R.string.string62);
            return;
        }

        if (newPsd.length() < 6 || newPsd.length() > 16) {
            ToastUtils.showShort(getContext(), "请设置6-16位新密码");
            return;
        }
        if ("".equals(newPsdConfirn)) {
            ToastUtils.showShort(getContext(), "请输入确认密码");
            return;
        }
        if (!newPsd.equals(newPsdConfirn)) {
            ToastUtils.showShort(getContext(), "密码不一致，请重新输入！");
            return;
        }
        if (newPsd.equals("888888")) {
            ToastUtils.showShort(getContext(), "密码不能为888888!");
            return;
        }
        if (noPhoneActivate) {//激活
            // On success the new password is saved with the phone, the success panel is shown, and
            // the listener fires 300 ms later.
            HttpUtils.getInstance().activateBindClinic(phone, newPsd, et_codeString, new BaseObserver<String>((Activity) getContext()) {
                @Override
                protected void onHandleSuccess(String loginResultBean) {
                    //保存新密码
                    APPUtil.saveUserPassword(OrgActivateFirstPopup.this.getContext(), phone, newPsd);
                    go2SetPSDSuccess();

                    //激活成功，调用激活成功监听方法
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String password = et_psd.getText().toString().trim();
                            mActivateSuccessListener.onActivateSuccess(password);
                        }
                    }, 300);
                }

                @Override
                public void onHandleError(BaseErrorBean baseErrorBean) {
                    super.onHandleError(baseErrorBean);
                }
            });
        } else {
            HttpUtils.getInstance().changePassword(phone, newPsd
                    , et_codeString, new BaseObserver<BaseSuccessBean>((Activity) getContext()) {
                        @Override
                        protected void onHandleSuccess(BaseSuccessBean s) {
                            // A code of "0" counts as success; any other code shows the server
                            // message and stays on the password panel.
                            if ("0".equals(s.getCode())) {
                                //密码修改成功
                                //保存新密码
                                APPUtil.saveUserPassword(OrgActivateFirstPopup.this.getContext(), phone, newPsd);
                                go2SetPSDSuccess();
                                //修改密码成功，调用激活成功监听方法
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        String password = et_psd.getText().toString().trim();
                                        mActivateSuccessListener.onActivateSuccess(password);
                                    }
                                }, 300);
                            } else {
                                ToastUtils.showLong(OrgActivateFirstPopup.this.getContext(), s.getMessage());
                            }
                        }

                        @Override
                        public void onHandleError(BaseErrorBean baseErrorBean) {
                            super.onHandleError(baseErrorBean);
                            ToastUtils.showLong(OrgActivateFirstPopup.this.getContext(), baseErrorBean.getMessage());
                        }
                    });
        }

    }

    //校验验证码
    private void validPhoneCode() {
        //身份验证
        String phone = etlogin.getText().toString().trim();
        //手机号验证
        if (!APPUtil.isMobile(phone)) {
            ToastUtils.showShort(getContext(), R.string.string9);
            return;
        }

        String yanzhengma = et_code.getText().toString().trim();
        if (yanzhengma.length() < 4) {
            ToastUtils.showShort(getContext(), "请输入4位验证码");
            return;
        }
        HttpUtils.getInstance().auditCode(phone, yanzhengma
                , new BaseObserver<String>((Activity) getContext()) {
                    @Override
                    protected void onHandleSuccess(String s) {
                        if (s.equals("true")) {
                            //验证码验证成功，则设置密码保存
                            go2SetPSD();
                        } else {
                            ToastUtils.showLong(OrgActivateFirstPopup.this.getContext(), "校验失败,请输入正确的验证码！");
                        }
                    }

                    @Override
                    public void onHandleError(BaseErrorBean baseErrorBean) {
                        super.onHandleError(baseErrorBean);
                    }
                });
    }

    private void go2SetPSD() {
        status = 1;
        btn_go2aut.setText("完成激活");
        ll_phone.setVisibility(View.GONE);
        ll_psd.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the success panel with the phone number from etlogin in brackets, untrimmed, and
     * relabels the button for the move to status 3.
     */
    private void go2SetPSDSuccess() {
        status = 2;
        btn_go2aut.setText("确认");
        tv_tips.setVisibility(View.GONE);
        ll_phone.setVisibility(View.GONE);
        ll_psd.setVisibility(View.GONE);
        ll_activate_seccuss.setVisibility(View.VISIBLE);
        tv_title.setVisibility(View.INVISIBLE);
        String phoneNum = etlogin.getText().toString();
        tv_get_code_tips.setText(String.format("【%s】", phoneNum));
    }

    /**
     * Both branches treat only the reply "true" as sent. They then reset time and start the
     * countdown after 10 ms; other replies show a retry message.
     */
    private void getPhoneCode() {
        //身份验证
        String phone = etlogin.getText().toString().trim();
        //手机号验证
        if (!APPUtil.isMobile(phone)) {
            ToastUtils.showShort(getContext(), R.string.string9);
            return;
        }
        if (noPhoneActivate) {
            HttpUtils.getInstance().bindActiveSendCode(phone,
                    new BaseObserver<String>((Activity) getContext()) {
                        @Override
                        protected void onHandleSuccess(String s) {
                            if (s.equals("true")) {
                                ToastUtils.showLong(OrgActivateFirstPopup.this.getContext(), "发送验证码成功，请注意查收！ ");
                                time = 120;
                                mHandler.postDelayed(downRunnable, 10);
                            } else {
                                ToastUtils.showLong(OrgActivateFirstPopup.this.getContext(), "服务器异常,请稍候重试！");
                            }
                        }

                        @Override
                        public void onHandleError(BaseErrorBean baseErrorBean) {
                            super.onHandleError(baseErrorBean);
                        }
                    });
        } else {

            HttpUtils.getInstance().getSMS(phone, new BaseObserver<String>((Activity) getContext()) {
                @Override
                protected void onHandleSuccess(String s) {
                    if (s.equals("true")) {
                        ToastUtils.showLong(OrgActivateFirstPopup.this.getContext(), "发送验证码成功，请注意查收！ ");
                        time = 120;
                        mHandler.postDelayed(downRunnable, 10);
                    } else {
                        ToastUtils.showLong(OrgActivateFirstPopup.this.getContext(), "服务器异常,请稍候重试！");
                    }
                }

                @Override
                public void onHandleError(BaseErrorBean baseErrorBean) {
                    super.onHandleError(baseErrorBean);
                }
            });
        }
    }

    @Override
    public View onCreateContentView() {
        //加载xml布局界面
        View view = createPopupById(R.layout.custom_dialog_activate_org_layout);
        return view;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    /**
     * Call after construction, because etlogin is set by bindEvent; a username without the "zszx"
     * prefix switches to password-change mode and prefills it as the phone number.
     */
    public void setUsername(String username) {
        this.username = username;

        if (etlogin != null) {
            if (!username.startsWith("zszx")) {
                noPhoneActivate = false;
                etlogin.setText(username);
            }
        }
    }
}
