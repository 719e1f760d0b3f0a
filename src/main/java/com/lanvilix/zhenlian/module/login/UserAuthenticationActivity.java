/*
 * Shows the current user's review status and leads to the form for submitting it. init binds the
 * views, wires back and submit, and then requests the status. The callback fills statusView and
 * submitView, so the views must be bound before the request starts. Submitting opens
 * UserAuthenticationInfoActivity with a prefilled AutUserInfo and closes this screen.
 */
package com.lanvilix.zhenlian.module.login;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.DoctorAutBean;
import com.lanvilix.zhenlian.user.setting.bean.AutUserInfo;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;

/**
 * 医师资格认证：当前审核状态，进入填写资料（UserAuthenticationInfoActivity）
 */
public class UserAuthenticationActivity extends BaseActivity {
    public TextView titleView;
    public TextView statusView;
    public TextView submitView;

    @Override
    public int getView() {
        return R.layout.activity_user_authentication;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        titleView = findViewById(R.id.tv_title);
        statusView = findViewById(R.id.tv_status);
        submitView = findViewById(R.id.tv_submit);
        titleView.setText("医师资格认证");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        submitView.setOnClickListener(v -> openAuthInfo());
        loadAuthStatus();
    }

    private void loadAuthStatus() {
        ApiRepository.getInstance().loadDoctorAuthByType(UserManager.getInstance().getUserInfo().getId(), 1, new ApiObserver<DoctorAutBean>(this) {
            @Override
            public void onHandleSuccess(DoctorAutBean bean) {
                // 1 通过，0 审核中，2 驳回；审核中不能重复提交
                if (bean == null) {
                    statusView.setText("未认证");
                    submitView.setText("去认证");
                } else if (bean.getAuditStatus() == 1) {
                    statusView.setText("认证通过");
                    submitView.setText("重新认证");
                } else if (bean.getAuditStatus() == 0) {
                    statusView.setText("医师资料认证中，请等待认证结果！");
                    submitView.setVisibility(View.GONE);
                } else {
                    statusView.setText("认证失败");
                    submitView.setText("重新认证");
                }
            }
        });
    }

    private void openAuthInfo() {
        AutUserInfo info = new AutUserInfo();
        // Phone and org name come from the session so the next screen starts prefilled. The extra
        // key AutUserInfo must match the key that screen reads.
        info.setPhone(UserManager.getInstance().getUserInfo().getPhone());
        info.setOrgName(UserManager.getInstance().getOrgInfo().getOrgName());
        Intent intent = new Intent(this, UserAuthenticationInfoActivity.class);
        intent.putExtra("AutUserInfo", info);
        startActivity(intent);
        // finish removes this screen, so the status screen is not left behind the form.
        finish();
    }
}
