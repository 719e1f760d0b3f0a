/*
 * Builds the settings screen: a title, five option rows and a logout button, all routed to one
 * onClick switch. Password change, account change and server-address change open their own
 * screens. The agreement and privacy rows open the same agreement screen with a different title
 * and number. The server-address row appears only in debug builds. Logout first asks for
 * confirmation, then calls the server and clears the locally stored session once the request
 * finishes. Page start and end are reported in onResume and onPause.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.login.AgreementAcitivity;
import com.lanvilix.zhenlian.module.login.ChangePassWord;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import app.util2.PageTracker;
import app.visitstatus.ResumeFlag;

/**
 * 设置: change password, switch account, the user agreement and privacy policy, the server
 * environment (debug builds only) and log out.
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getView() {
        // BaseActivity inflates this layout. Every id looked up in init must exist in it, or the
        // cast or the setOnClickListener call fails.
        return R.layout.activity_set;
    }

    @Override
    public Toolbar getToolbar() {
        return findViewById(R.id.tool_bar);
    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("设置");
        findViewById(R.id.ll_change_password).setOnClickListener(this);
        findViewById(R.id.ll_change_account).setOnClickListener(this);
        findViewById(R.id.ll_user_agreement).setOnClickListener(this);
        findViewById(R.id.ll_privacy_policy).setOnClickListener(this);
        findViewById(R.id.ll_change_service).setOnClickListener(this);
        // The listener is attached even when the row is hidden. In release builds GONE keeps it
        // from being tapped.
        findViewById(R.id.ll_change_service).setVisibility(AppUtils2.isDebug() ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One handler serves all six views by matching the clicked id. A view that is registered
        // but has no case does nothing.
        switch (v.getId()) {
            case R.id.ll_change_password:
                startActivity(ChangePassWord.class);
                break;
            case R.id.ll_change_account:
                startActivity(ChangeAccountActivity.class);
                break;
            case R.id.ll_user_agreement:
                // The same screen serves both documents. The title and the number (1 here, 11 for
                // the privacy policy) are what differ.
                AgreementAcitivity.start(mActivity, "用户协议", 1);
                break;
            case R.id.ll_privacy_policy:
                AgreementAcitivity.start(mActivity, "隐私政策", 11);
                break;
            case R.id.ll_change_service:
                ChangeServiceAddressActivity.start(mActivity, 1);
                break;
            case R.id.tv_logout:
                // Only the positive button triggers logout. Any other dialog action closes the
                // dialog and leaves the session as it is.
                AppUtils2.buildDialog(mActivity, "退出登录", "确定退出当前账号？", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (which.equals(DialogAction.POSITIVE)) {
                            logout();
                        }
                    }
                }).show();
                break;
        }
    }

    /**
     * Ends the session on the server, then posts event 559, clears the token and the saved
     * password, and after 200 ms closes every screen (ResumeFlag) and opens Login.
     */
    public void logout() {
        // Reads the stored token from the "user_config" preferences and falls back to an empty
        // string when none is saved.
        String token = AppUtils2.getSharedPreferences(mContext, "user_config").getString("access_token", "");
        ApiRepository.getInstance().logout(token, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {
            }

            @Override
            public void onEndNetwork() {
                AppUtils2.postEvent(new EventCenter<>(559));
                // Both saved tokens are overwritten with empty strings.
                AppUtils2.saveTokens(mContext, "", "");
                // The username is saved again as it is and only the password is blanked, so the
                // name can still be offered on the login screen.
                AppUtils2.saveUserCredentials(mContext, AppUtils2.getUsername(mContext), "");
                // Runs 200 ms later on the application's handler. The event, the API reinit and
                // opening Login happen after the token and password have been cleared.
                SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils2.postEvent(new ResumeFlag());
                        ApiRepository.getInstance().reinit(mContext);
                        startActivity(new Intent(mContext, Login.class));
                    }
                }, 200);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visible stretch of
        // the screen is reported once.
        PageTracker.onPageStart(mContext, "SetActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "SetActivity");
    }
}
