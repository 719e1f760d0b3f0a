/*
 * Runs the meeting sign-up screen for the MeetingInfo passed in the intent: it validates name,
 * sex, phone, SMS code and attendee count, then posts a sign-up request. If the server reports
 * isPay as 1, it toasts success and finishes; otherwise it requests a WeChat app payment for the
 * returned order id and hands the parsed PayInfo to the WeChat payment helper. The payment result
 * arrives later as a PayEvent on the main thread, and the waitingForPay flag, set just before the
 * pay request, decides whether that event is acted on. While the user types, the attendee-count
 * field updates the submit button with the total cost.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.study.bean.MeetingInfo;
import com.lanvilix.zhenlian.module.study.bean.MeetingOrderResultBean;
import com.lanvilix.zhenlian.module.study.bean.MeetintOrderPayBean;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyMeetingSign;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.http.bean.ReqBodyEmpty;

import app.util2.AppUtils2;
import app.util2.JsonUtils;
import app.util2.PageTracker;
import app.util2.ToastUtils;
import app.api.ApiRepository;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.AbstractNextObserver;
import ui.popup.SelectPopup;
import com.example.administrator.myapplication.bean.PayEvent;

import org.greenrobot.eventbus.ThreadMode;

import com.afollestad.materialdialogs.MaterialDialog;


import org.greenrobot.eventbus.Subscribe;

/**
 * 功能：报名参加会议
 **/
public class SignUpMeetingActivity extends BaseActivity {
    /**
     * Created on the first open of the sex picker and reused after that.
     */
    public SelectPopup sexPicker;
    @BindView(R.id.tv_sex)
    public TextView tv_sex;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_phone_code)
    public EditText et_phone_code;
    @BindView(R.id.tv_sign_up)
    public TextView tv_sign_up;
    //会议信息
    public MeetingInfo meetingInfo;
    @BindView(R.id.et_meeting_num)
    public EditText et_meeting_num;
    /**
     * Set true by startWechatPay and cleared by the first PayEvent that follows, so only that one
     * event shows success or failure.
     */
    private boolean waitingForPay;//是否正在等待支付回调
    private boolean payReturned = false;//标志是否已经返回过


    @Override
    public int getView() {

        return R.layout.activity_sign_up;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the same page name is tracked over each visible
        // period.
        PageTracker.onPageStart(this.mContext, "AddPatient");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(this.mContext, "AddPatient");
    }

    @Override
    public Toolbar getToolbar() {

        return null;
    }

    @Override
    public void init() {

        // The extra under "MeetingInfo" must be present, because init, the text watcher and
        // submitSignUp all read meetingInfo without a null check.
        meetingInfo = getIntent().getParcelableExtra("MeetingInfo");

        // An isCanFillNum of 0 locks the count at 1, greys out the field and shows the explanatory
        // label. The text is set before the watcher is attached, so it does not relabel the
        // button.
        if (meetingInfo.getIsCanFillNum() == 0) {
            ((LinearLayout) findViewById(R.id.ll_meeting_num)).setBackgroundResource(R.drawable.bg_shape_gray_5);
            findViewById(R.id.tv_meeting_num).setVisibility(View.VISIBLE);
            et_meeting_num.setTextColor(AppUtils2.getColor2(mActivity, R.color.text_color_999));
            et_meeting_num.setText("1");
            et_meeting_num.setEnabled(false);
        }
        et_meeting_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only changes made while the field has focus relabel the button, so text set by
                // code on an unfocused field is ignored.
                if (!et_meeting_num.hasFocus()) {
                    return;
                }
                String etStr = et_meeting_num.getText().toString().trim();
                // An empty count shows the label without an amount instead of parsing.
                if (TextUtils.isEmpty(etStr)) {
                    tv_sign_up.setText("提交并支付");
                    return;
                }
                // The field text is parsed as a plain int.
                int num = Integer.parseInt(etStr);
                if (meetingInfo.getSignCost() == 0) {
                    tv_sign_up.setText("提交");
                } else {
                    // The label shows count × signCost, rounded half-up to two decimals; for
                    // example, 3 × 49.5 gives 148.5 after the label text.
                    tv_sign_up.setText("提交并支付" + AppUtils2.roundHalfUp(num * meetingInfo.getSignCost(), 2));
                }
            }
        });
    }


    @OnClick({R.id.back, R.id.tv_sex, R.id.iv_select, R.id.tv_send_phone_code, R.id.tv_sign_up})
    public void onViewClicked(View view) {
        // The arrow icon and the sex text both open the same picker.
        switch (view.getId()) {
            case R.id.iv_select:
            case R.id.tv_sex:
                showSexPicker(tv_sex.getText().toString().trim());
                break;
            case R.id.back:
                finish();
                break;
            case R.id.tv_send_phone_code:
                sendPhoneCode();
                break;
            case R.id.tv_sign_up:
                submitSignUp();
                break;
        }
    }

    //显示选择性别popup
    private void showSexPicker(String sex) {
        if (sexPicker == null) {
            sexPicker = new SelectPopup(mContext, 1);
            sexPicker.setOnItemSelectListener(new SelectPopup.OnItemSelectListener() {
                @Override
                public void onItemSelected(int statePosition, String stateStr) {
                    // The chosen text is written into tv_sex, and submitSignUp later maps it to 1
                    // or 0.
                    tv_sex.setText(stateStr);
                }
            });
        }
        // Preselects the current text so that reopening the picker shows the earlier choice.
        sexPicker.selectByText(sex);
        sexPicker.showPopupWindow();
    }


    //发送验证码
    private void sendPhoneCode() {
        String username = etPhone.getText().toString();
        // An invalid mobile number shows the string9 toast and sends no SMS request.
        if (!AppUtils2.isMobileNumber(username)) {
            ToastUtils.showRes(mContext, R.string.string9);
            return;
        }
        ApiRepository.getInstance().requestSmsCode(username, new ApiObserver<String>(this) {
            @Override
            public void onHandleSuccess(String result) {
                // Success is the literal string "true"; any other string is reported as a server
                // error.
                if (result.equals("true")) {
                    ToastUtils.showText(contextForSendCode(SignUpMeetingActivity.this), "发送验证码成功，请注意查收！ ");
                } else {
                    ToastUtils.showText(contextForCodeFailure(SignUpMeetingActivity.this), "服务器异常,请稍候重试！");
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                ToastUtils.showText(contextForCodeError(SignUpMeetingActivity.this), "未知异常,请稍候重试");
            }
        });
    }
    /**
     * These three static helpers return the activity's mContext for toasts shown from the
     * observers.
     */
    private static Context contextForSendCode(SignUpMeetingActivity signUpMeetingActivity) {
        return signUpMeetingActivity.mContext;
    }

    private static Context contextForCodeFailure(SignUpMeetingActivity signUpMeetingActivity) {
        return signUpMeetingActivity.mContext;
    }

    private static Context contextForCodeError(SignUpMeetingActivity signUpMeetingActivity) {
        return signUpMeetingActivity.mContext;
    }

    //提交注册会议
    private void submitSignUp() {

        String name = etName.getText().toString().trim();//名字
        // The fields are checked in order (name, sex, phone, code, count), and the first empty one
        // shows a toast and stops the submit.
        if ("".equals(name)) {
            ToastUtils.showRes(mContext, R.string.string69);
            return;
        }

        String sex = tv_sex.getText().toString().trim();//性别
        if ("".equals(sex)) {
            ToastUtils.showMessage(mContext, "请选择性别!");
            return;
        }
        int sexInt;
        // "男" maps to 1, and any other non-empty text maps to 0.
        if ("男".equals(sex)) {
            sexInt = 1;
        } else {
            sexInt = 0;
        }
        String phone = etPhone.getText().toString().trim();//手机号
        if ("".equals(phone)) {
            ToastUtils.showMessage(mContext, "请输入手机号!");
            return;
        }

        String phoneCode = et_phone_code.getText().toString().trim();//验证码
        if ("".equals(phoneCode)) {
            ToastUtils.showMessage(mContext, "请输入验证码!");
            return;
        }

        String meetingNum = et_meeting_num.getText().toString().trim();//总共报名人数
        if ("".equals(meetingNum)) {
            ToastUtils.showMessage(mContext, "请输入参加人数!");
            return;
        }

        int tNum = Integer.parseInt(meetingNum);

        // Capacity check, for example: max 50, actual 48, request 3 gives 51 > 50, which toasts
        // "还可以报2人" and sends nothing.
        if (meetingInfo.getActualNumber() + tNum > meetingInfo.getMaxNumber()) {
            int i = meetingInfo.getMaxNumber() - meetingInfo.getActualNumber();
            ToastUtils.showMessage(mContext, "还可以报" + i + "人");
            return;
        }
        // The dialog is dismissed when the sign-up call ends and is also handed to startWechatPay,
        // whose observer dismisses it again when the pay call ends.
        MaterialDialog loadingDialog = AppUtils2.buildSimpleDialog(mContext, "", "加载中...");
        loadingDialog.show();
        // The SMS code goes both into the body constructor and as a separate argument to
        // signMeeting.
        ReqBodyMeetingSign reqBodyMeetingSign = new ReqBodyMeetingSign(phoneCode);
        reqBodyMeetingSign.fullName = name;
        reqBodyMeetingSign.phone = phone;
        reqBodyMeetingSign.sex = sexInt;
        reqBodyMeetingSign.peopleNumber = tNum;
        reqBodyMeetingSign.meetingId = meetingInfo.getId();

        ApiRepository.getInstance().signMeeting(phoneCode, reqBodyMeetingSign, new ApiObserver<MeetingOrderResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(MeetingOrderResultBean rootBean) {
                // A null result leaves the screen open without a message.
                if (rootBean != null) {
                    // An isPay of 1 finishes straight away; any other value starts payment for the
                    // returned orderId.
                    if (rootBean.getIsPay() == 1) {
                        finishAfterPayment(SignUpMeetingActivity.this);
                    } else {
                        /**
                         * 创建订单成功
                         * 准备支付报名订单
                         */
                        startWechatPay(loadingDialog, rootBean.getOrderId());
                    }
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Checks isShowing so the dialog is not dismissed twice if it is already closed.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }
    private static void finishAfterPayment(SignUpMeetingActivity signUpMeetingActivity) {
        signUpMeetingActivity.showSuccessAndFinish();
    }
    private void startWechatPay(MaterialDialog loadingDialog, String orderId) {
        // Resets both flags before the request so that the next PayEvent is taken as the result of
        // this order.
        payReturned = false;
        waitingForPay = true;
        // Requests WeChat app-payment parameters for the order with an empty body.
        ApiRepository.getInstance().payMeetingOrder("WECHAT", "WECHAT_APP", orderId, new ReqBodyEmpty(), new ApiObserver<MeetintOrderPayBean>(mActivity) {
            @Override
            public void onHandleSuccess(MeetintOrderPayBean memberOrderResultBean) {
                if (memberOrderResultBean != null) {
                    // A code of 1 is treated as a completed sign-up; otherwise data is expected to
                    // hold PayInfo JSON for the WeChat SDK.
                    if (memberOrderResultBean.getCode() == 1) {
                        finishAfterPayment(SignUpMeetingActivity.this);
                    } else {
                        // Empty data leaves waitingForPay true with no payment started and no
                        // message.
                        if (!TextUtils.isEmpty(memberOrderResultBean.getData())) {
                            PayInfo payInfo = JsonUtils.fromJson(memberOrderResultBean.getData(), PayInfo.class);
                            // The observer overrides nothing; the outcome reaches this screen only
                            // through onPayEvent.
                            AppUtils2.payByWechat(payInfo, new AbstractNextObserver() {
                            });
                        }
                    }
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                ToastUtils.show(contextForOrderError(SignUpMeetingActivity.this), "生成订单异常，请重试");
            }

            @Override
            public void onEndNetwork() {
                // Closes the loading dialog created in submitSignUp once the pay request ends,
                // whether it succeeded or failed.
                loadingDialog.dismiss();
            }
        });
    }
    private static Context contextForOrderError(SignUpMeetingActivity signUpMeetingActivity) {
        return signUpMeetingActivity.mContext;
    }

    /**
     * EventBus delivers this on the main thread, so UI calls here are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        payReturned = true;
        // Clearing the flag makes any duplicate or later PayEvent a no-op for the UI.
        if (waitingForPay) {
            waitingForPay = false;
            if (event.isSuccess()) {
                showSuccessAndFinish();
            } else {
                ToastUtils.showMessage(mActivity, "支付失败请重试！");
            }
        }
    }
    /**
     * Shared by the isPay, code-1 and successful PayEvent paths.
     */
    private void showSuccessAndFinish() {
        ToastUtils.showMessage(mActivity, "报名成功！");
        finish();
    }
}
