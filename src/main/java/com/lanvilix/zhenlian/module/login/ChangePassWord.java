/*
 * Lets a signed-in user change their password: tapping tv_save trims the three fields, checks them
 * in order, compares the old password with the one stored locally, and only then calls
 * changePassword for the current user's id. A reply of "true" leads to logoutOnServer, whose
 * onEndNetwork clears the saved tokens and session and reinitialises ApiRepository. After a 200 ms
 * delay it posts ResumeFlag, sets the first-use flag, opens Login and finishes this screen. Any
 * other reply only shows an error toast.
 */
package com.lanvilix.zhenlian.module.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiRepository;
import app.visitstatus.ResumeFlag;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.PageTracker;
import app.util2.ToastUtils;

public class ChangePassWord extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.etLoginPassword1)
    public EditText etLoginPassword1;
    @BindView(R.id.etLoginPassword2)
    public EditText etLoginPassword2;
    @BindView(R.id.etLoginPassword3)
    public EditText etLoginPassword3;

    @Override
    public int getView() {
        return R.layout.activity_change_password;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(mContext, "ModuleMyChangePassWord");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "ModuleMyChangePassWord");
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle.setText(R.string.change_password_title);
    }

    @OnClick(R.id.tv_save)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_save) {
            submitPasswordChange();
        }
    }

    /**
     * 校验表单并是否提交到服务器
     */
    private void submitPasswordChange() {

        String password = etLoginPassword1.getText().toString().trim();
        String newPassword = etLoginPassword2.getText().toString().trim();
        String newPassword2 = etLoginPassword3.getText().toString().trim();

        // Inputs are trimmed first, so a field holding only spaces counts as empty; the first rule
        // that fails shows the only toast.
        if ("".equals(password)) {
            ToastUtils.show(mContext, "请输入旧密码");
            return;
        }
        if ("".equals(newPassword)) {
            ToastUtils.showRes(mContext, R.string.new_password_empty);
            return;
        }
        // The length is checked after trimming, so 5 characters are rejected, 6 to 16 pass and 17
        // are rejected.
        if (!(newPassword.length() >= 6 && newPassword.length() <= 16)) {
            ToastUtils.show(mContext, "请设置6-16位新密码");
            return;
        }
        if ("".equals(newPassword2)) {
            ToastUtils.show(mContext, "请输入确认密码");
            return;
        }
        if (!newPassword.equals(newPassword2)) {
            ToastUtils.show(mContext, "修改密码不一致，请重新输入！");
            return;
        }

        // A wrong old password is caught locally and never sent to the server.
        String passWord4SP = AppUtils2.getPassword(mContext);
        if (!password.equals(passWord4SP)) {
            ToastUtils.show(mContext, "旧密码错误，请重新输入！");
            return;
        }

        // Needs a signed-in user, because getUserInfo() must return an object here.
        ApiRepository.getInstance().changePassword(UserManager.getInstance()
                .getUserInfo().getId(), password, newPassword, new ApiObserver<String>(this) {
            @Override
            public void onHandleSuccess(String s) {
                // Only the exact string "true" counts as success.
                if ("true".equals(s)) {
                    ToastUtils.showToast(ChangePassWord.this.mContext, "修改秘密成功 请重新登录！");
                    logoutOnServer();
                } else {
                    ToastUtils.showToast(ChangePassWord.this.mContext, "服务器异常,请稍候重试！");
                }
            }
        });

    }

    private void logoutOnServer() {
        //用户token
        String accessToken = AppUtils2.getSharedPreferences(mContext, "user_config").getString("access_token", "");
        // Reads access_token from the "user_config" preferences, empty if it is absent; the
        // cleanup runs from onEndNetwork rather than from the reply.
        ApiRepository.getInstance().bindToken(accessToken, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String rootInfo) {
                "true".equals(rootInfo);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                //清除用户数据
                clearSessionAndRestart();
            }
        });
    }

    /**
     * Empties the stored tokens and the in-memory token and user before ApiRepository is
     * reinitialised.
     */
    private void clearSessionAndRestart() {
        AppUtils2.saveTokens(mContext, "", "");
        UserManager.getInstance().setUserToken(null);
        UserManager.getInstance().setUserInfo(null);
        ApiRepository.getInstance().reinit(mContext);
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils2.postEvent(new ResumeFlag());
                // Sets first_use to true in "first_use_record" before Login starts.
                markFirstUse();
                startActivity(Login.class);
                finish();
            }
        }, 200);
    }

    public void markFirstUse(){
        SharedPreferences sharedPreferences = mContext
                .getSharedPreferences("first_use_record", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
        editor.putBoolean("first_use",true);
        editor.apply();
        editor.commit();//提交修改
    }

}
