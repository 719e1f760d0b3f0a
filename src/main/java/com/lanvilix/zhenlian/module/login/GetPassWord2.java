/*
 * Runs the second step of password recovery. It reads the phone and SMS code that the first step
 * put in the intent extras and shows the phone. The user enters a new password, and a checkbox
 * toggles whether it is visible. On submit the trimmed password must be 6 to 16 characters long.
 * The phone, password and code then go to ApiRepository.register, and a body code of "0" opens
 * Login and closes this screen.
 */
package com.lanvilix.zhenlian.module.login;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseSuccessBean;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.ToastUtils;
import app.visitstatus.ResumeFlag;

public class GetPassWord2 extends BaseActivity {


    @OnClick({R.id.back, R.id.registerb, R.id.isseepasswordlogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.registerb:
                submitNewPassword();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.isseepasswordlogin:
                bindPasswordVisibilityToggle();
                break;

            default:
                break;
        }
    }
    @Override
    public int getView() {
        return R.layout.activity_getpassword2;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void onExitEvent(ResumeFlag refresh) {

    }


    @BindView(R.id.phone)
    public TextView tvPhone;


    @BindView(R.id.etLoginPassword)
    public EditText etLoginPassword;

    @BindView(R.id.isseepasswordlogin)
    public CheckBox isseepasswordlogin;



    @Override
    public void init(){
        Intent intent =getIntent();
        String phone=intent.getStringExtra("phone");
        String captcha=intent.getStringExtra("captcha");
        tvPhone.setText(phone);
        // Registering the listener here makes the visibility checkbox work from the first tap.
        bindPasswordVisibilityToggle();
    }

    private void bindPasswordVisibilityToggle() {
        isseepasswordlogin.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                System.out.println("  lll cbIsSeeP setOnCheckedChangeListener" + isChecked);
                if (isChecked) {
                    // Changing the input type switches between plain and masked display of the
                    // same text; checked means visible.
                    etLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    etLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }

        });
    }

    private void submitNewPassword() {
        String password = etLoginPassword.getText().toString().trim();
        // Empty input gets its own message before the length rule is applied.
        if("".equals(password)){
            ToastUtils.showResToast(mContext,R.string.string62);
            return;
        }
        // Bounds are inclusive, so 6 and 16 characters pass while 5 or 17 fail; the length is
        // counted after trimming.
        if (password.length()<6 || password.length()>16){
            ToastUtils.showWarning(mContext,"请设置6-16位新密码");
            return;
        }
        // Phone and code are read again from the intent, so they are exactly what the first step
        // passed rather than anything on screen.
        Intent intent =getIntent();
        String phone=intent.getStringExtra("phone");
        String captcha=intent.getStringExtra("captcha");
        ApiRepository.getInstance().register(phone,password,captcha, new ApiObserver<BaseSuccessBean>(GetPassWord2.this) {
            @Override
            public void onHandleSuccess(BaseSuccessBean baseSuccessBean) {
                // On success, Login starts as a new screen and this one finishes. Any other code
                // keeps the screen open and shows the server's message.
                if("0".equals(baseSuccessBean.getCode())){
                    ToastUtils.showToast(GetPassWord2.this, "修改密码成功！");
                    startActivity(new Intent(GetPassWord2.this,Login.class));
                    finish();
                }else {
                    ToastUtils.showToast(GetPassWord2.this, baseSuccessBean.getMessage());
                }

            }

            @Override
            public void onHandleError(BaseErrorBean baseErrorBean) {
                super.onHandleError(baseErrorBean);
                ToastUtils.showToast(GetPassWord2.this, baseErrorBean.getMessage());
            }
        });
    }
}
