/*
 * Verifies a course record by a code sent to the patient's phone (验证码核销). The caller passes the
 * course record and a prepared request body as parcelable extras through start, and init reads
 * them back, pre-fills the phone field and builds the loading dialog. Tapping get-code validates
 * the phone, asks the server to send a code, and on success runs a 120-second countdown on the
 * button text through the Handler. Tapping confirm validates both fields, copies the code into the
 * shared request body and submits it. If the server answers "true", an event carrying the code is
 * posted and the screen closes; any other answer opens a tip dialog asking for re-entry.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.dorrevik.WarmTipDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCourseChecked;
import com.lanvilix.zhenlian.module.working.bean.CourseRecordResultBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import app.popup.DosagePopup;

import app.util2.AppUtils2;
import app.util2.PageTracker;
import app.util2.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import app.net.ApiObserver;
import app.api.ApiRepository;

/**
 * Description:验证码核销
 */
public class CourseCheckPhoneCodeActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    public EditText et_phone;
    @BindView(R.id.tv_get_code)
    public TextView tv_get_code;
    @BindView(R.id.et_code)
    public EditText et_code;

    public CourseRecordResultBean.ListBean courseBean;
    public BodyParameterCourseChecked bodyParameter;

    public String phone;
    public String code;

    /**
     * Seconds left on the countdown. A successful send request resets it to 120, and each tick of
     * countdownRunnable lowers it by one.
     */
    public int countdown = 120;  //计时长度
    public Handler handler;
    /**
     * On each tick a nonzero value is shown and then decremented, because the decrement comes
     * after the read. A run from 120 therefore shows "(120s)" down to "(1s)" over 120 ticks, and
     * the next tick restores the send label and stops rescheduling.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdown != 0) {
                tv_get_code.setText("(" + countdown-- + "s)");
                // Reposting itself is the only thing that keeps the countdown going, so the loop
                // ends on the first tick that finds countdown at 0.
                handler.postDelayed(this, 1000);  //每秒自动调用,相当于1秒循环一次
            } else {
                tv_get_code.setText("发送验证码");
            }
        }
    };

    /**
     * Both extras are required. init reads them back under the same keys and calls
     * courseBean.getPatientPhone() without a null check, so a missing record would throw there.
     */
    public static void start(Activity tActivity, CourseRecordResultBean.ListBean tBean, BodyParameterCourseChecked reqBodyParameter) {
        Intent intent = new Intent(tActivity, CourseCheckPhoneCodeActivity.class);
        intent.putExtra("ShowInfo", tBean);
        intent.putExtra("BodyParameterCourseChecked", reqBodyParameter);

        tActivity.startActivity(intent);
    }

    @Override
    public int getView() {
        return R.layout.activity_course_check_phone_code;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.pageStart(mContext, "CourseCheckPhoneCodeActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.pageEnd(mContext, "CourseCheckPhoneCodeActivity");
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        // new Handler() binds to the looper of the thread running init, and the countdown ticks
        // and text updates are posted back to that looper.
        handler = new Handler();
        courseBean = getIntent().getParcelableExtra("ShowInfo");
        bodyParameter = getIntent().getParcelableExtra("BodyParameterCourseChecked");
        et_phone.setText(courseBean.getPatientPhone());
        // This must be built before requestCode can run, because showLoading calls show on it
        // without a null check.
        loadingDialog = AppUtils2.buildSimpleDialog((Activity) mContext, "请稍等","加载中...");
    }

    @OnClick({R.id.back, R.id.tv_get_code,R.id.tv_confirm})
    public void onViewClicked(View view) {
        // Taps that AppUtils2 judges too close together return here before any request is made.
        if (AppUtils2.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_get_code:
                requestCode();
                break;
            case R.id.tv_confirm:
                submitCode();
                break;
        }
    }

    /**
     * 请求验证码
     */
    private void requestCode() {
        String username = et_phone.getText().toString();
        // The check uses whatever is in the field now, which may have been edited, not the phone
        // stored on the record.
        if (!AppUtils2.isMobileNumber(username)) {
            ToastUtils.showToast(mContext, "请修改患者的手机号为正确的手机号码！");
            return;
        }

        showLoading();
        // The server is asked to send a code to this number for the record's id. A result of
        // exactly "true" means the code was sent; any other string is treated as a server error.
        ApiRepository.getInstance().loadCheckedRecordByPhone(username, courseBean.getId(), new ApiObserver<String>(this) {
            @Override
            public void onHandleSuccess(String result) {
                if ("true".equals(result)) {
                    countdown = 120;
                    // The countdown starts only after a confirmed send, and its first tick runs
                    // 100 ms later.
                    handler.postDelayed(countdownRunnable, 100);  //0.1秒后开始倒计时
                    ToastUtils.showMessage(mContext, "发送验证码成功，请注意查收！ ");
                } else {
                    ToastUtils.showMessage(mContext, "服务器异常,请稍候重试！");
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                ToastUtils.showMessage(mContext, "未知异常,请稍候重试");
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                dismissLoading();
            }
        });
    }

    /**
     * 提交验证码
     */
    private void submitCode() {
        // Both values are also stored in fields. The observer below captures code and puts it in
        // the event it posts.
        phone = et_phone.getText().toString();
        code = et_code.getText().toString();
        if (!AppUtils2.isMobileNumber(phone)) {
            ToastUtils.showToast(mContext, "请修改患者的手机号为正确的手机号码！");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(mContext, "请输入验证码！");
            return;
        }
        // Codes shorter than 4 characters are rejected locally, with no request. For example,
        // "123" stops here and "1234" is submitted.
        if (code.length() < 4) {
            ToastUtils.showToast(mContext, "请输入正确的验证码！");
            return;
        }
        // This writes into the body object received from the caller, so the submitted request
        // carries the caller's other parameters plus this code.
        bodyParameter.code = code;
        // Unlike the send request, this submission shows no loading dialog.
        ApiRepository.getInstance().checkCourseByCode(bodyParameter, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String result) {
                if ("true".equals(result)) {
                    // An event with id 677 is posted with the verified code, and the screen then
                    // closes.
                    AppUtils2.postEvent(new EventCenter<>(677, code));

                    finish();
                } else {
                    showCodeErrorDialog();
                }
            }
        });
    }

    /**
     * The dialog is created lazily on the first wrong code and reused afterwards.
     */
    public WarmTipDialog messageDialog;

    private void showCodeErrorDialog() {
        if (messageDialog == null) {
            messageDialog = new WarmTipDialog(mContext);
            // The confirm listener is empty, so pressing the dialog's right button does nothing
            // more here.
            messageDialog.setConfirmListener(new DosagePopup.OnUnitConfirmListener() {
                @Override
                public void onUnitConfirmed(String value) {

                }
            });
        }
        // The texts are set again on every show, including when the dialog is reused.
        messageDialog.setTitle("温馨提示");
        messageDialog.setContent("验证码错误，请重新输入！");
        messageDialog.setRightText("重新输入");
        messageDialog.show();
    }

    public MaterialDialog loadingDialog;

    private void showLoading() {
        loadingDialog.show();
    }

    private void dismissLoading() {
        // The guards let this run when the dialog was never built or is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


}
