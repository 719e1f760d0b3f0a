/*
 * Shows a driver's registration progress and a side menu of account screens. Each time the screen
 * resumes, it requests the audit info and repaints the three-step indicator, the result text and
 * the register button from the returned status. That status is also stored in the session token.
 * The toolbar's navigation button opens the start drawer, and menu taps start other activities. An
 * exit event with its resumed flag set opens StartActivity before the base class handles it.
 */
package com.lanvilix.zhenlian.driver.working.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.driver.bean.AuditInfo;
import com.lanvilix.zhenlian.user.setting.activity.InviteActivity;
import com.lanvilix.zhenlian.user.setting.activity.SettingActivity;
import com.lanvilix.zhenlian.user.setting.activity.StartActivity;
import com.lanvilix.zhenlian.user.setting.activity.UserInfoActivity;
import com.lanvilix.zhenlian.user.setting.activity.UserTravelActivity;
import com.lanvilix.zhenlian.user.wallet.WalletActivity;
import com.lanvilix.zhenlian.utils.http.WebActivity;
import com.lanvilix.zhenlian.utils.view.AutoDrawerLayout;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoRelativeLayout;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.visitstatus.ResumeFlag;

/**
 * Description：司机注册
 */
public class DriverRegisterActivity extends BaseActivity {
    @BindView(R.id.iv_head)
    public ImageView mIvHead;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.tv_invite)
    public TextView mTvInvite;
    @BindView(R.id.tv_travel)
    public TextView mTvTravel;
    @BindView(R.id.tv_user)
    public TextView mTvUser;
    @BindView(R.id.tv_wallet)
    public TextView mTvWallet;
    @BindView(R.id.btn_set)
    public Button mBtnSet;
    @BindView(R.id.btn_register)
    public Button mBtnRegister;
    @BindView(R.id.personal_layout)
    public AutoRelativeLayout mPersonalLayout;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.dl_root)
    public AutoDrawerLayout mDlRoot;
    @BindView(R.id.iv_start)
    public RoundedImageView mIvStart;
    @BindView(R.id.view_submit)
    public View mViewSubmit;
    @BindView(R.id.view_result)
    public View mViewResult;
    @BindView(R.id.iv_content)
    public RoundedImageView mIvContent;
    @BindView(R.id.iv_end)
    public RoundedImageView mIvEnd;
    @BindView(R.id.tv_audit)
    public TextView mTvAudit;
    @BindView(R.id.tv_why)
    public TextView mTvWhy;

    @Override
    public int getView() {
        return R.layout.activity_driver_register;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        // Taps on this icon are handled by the listener below, which opens the drawer.
        mToolBar.setNavigationIcon(R.drawable.bg_shape_white);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 8388611 = Gravity.START: open the start drawer if it is not open yet
                if (!mDlRoot.isDrawerOpen(8388611)) {
                    mDlRoot.openDrawer(8388611);
                }
            }
        });
        mTvTitle.setText(R.string.main);
    }

    private void loadAuditInfo() {
        // Only the success callback is overridden, and it is the only path that repaints the
        // status views.
        ApiObserver<AuditInfo> apiObserver = new ApiObserver<AuditInfo>(this) {
            @Override
            public void onHandleSuccess(AuditInfo auditInfo) {
                applyRegisterStatus(auditInfo.getDriverRegistStatus(), auditInfo.getRemarks());
            }
        };
        ApiRepository.getInstance().getAuditInfo(apiObserver);
    }

    private void applyRegisterStatus(int status, String why) {
        // The session takes every status received, whichever branch follows.
        UserManager.getInstance().getUserToken().setDriverRegistStatus(status);
        // Any status other than 0 or 1, negative or larger, takes the failure branch.
        if (status == 0) {
            //未提交
            mBtnRegister.setText(R.string.yao_driver_register);
            mViewSubmit.setBackgroundColor(getResources().getColor(R.color.driver_register_normal));
            mViewResult.setBackgroundColor(getResources().getColor(R.color.driver_register_normal));
            mIvStart.setImageResource(R.color.driver_register_normal);
            mIvContent.setImageResource(R.color.driver_register_normal);
            mIvEnd.setImageResource(R.color.driver_register_normal);
            mTvAudit.setText(R.string.audit_success);
        } else if (1 == status) {
            //审核中
            mViewSubmit.setBackgroundColor(getResources().getColor(R.color.driver_register_pressed));
            mViewResult.setBackgroundColor(getResources().getColor(R.color.driver_register_normal));
            mIvStart.setImageResource(R.color.driver_register_pressed);
            mTvAudit.setText(R.string.audit_success);
            mIvContent.setImageResource(R.drawable.bg_shape_white);
            mBtnRegister.setText(R.string.yao_driver_register_audit);
            // mTvWhy's visibility is changed only here, where it is hidden, and in the failure
            // branch when remarks are present, where it is shown.
            mTvWhy.setVisibility(View.GONE);
        } else {
            //审核失败
            mTvAudit.setText(R.string.audit_error);
            // Example: remarks "x" are formatted into audit_error_info and shown; empty or null
            // remarks leave mTvWhy as it was.
            if (!TextUtils.isEmpty(why)) {
                mTvWhy.setText(
                        String.format(getString(R.string.audit_error_info), why)
                );
                mTvWhy.setVisibility(View.VISIBLE);
            }
            mIvContent.setImageResource(R.color.driver_register_pressed);
            mIvStart.setImageResource(R.color.driver_register_pressed);
            mIvEnd.setImageResource(R.drawable.bg_shape_white);
            mViewSubmit.setBackgroundColor(getResources().getColor(R.color.driver_register_pressed));
            mViewResult.setBackgroundColor(getResources().getColor(R.color.driver_register_pressed));
            mBtnRegister.setText(R.string.yao_driver_register);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up status changes made while another screen was in
        // front.
        loadAuditInfo();
    }

    @Override
    public void onExitEvent(ResumeFlag flag) {
        // Only a resumed flag opens StartActivity; the base handler runs in every case, after it.
        if (flag.getResumed()) {
            startActivity(StartActivity.class);
        }
        super.onExitEvent(flag);
    }

    @OnClick({R.id.iv_head, R.id.btn_set, R.id.btn_register, R.id.tv_wallet, R.id.tv_qr, R.id.tv_invite, R.id.tv_user, R.id.tv_travel})
    public void onViewClicked(View view) {
        // btn_register reaches this switch, but its case does nothing.
        switch (view.getId()) {
            case R.id.btn_register:
                //司机注册  应该没用
                break;
            case R.id.btn_set:
                startActivity(SettingActivity.class);
                break;
            case R.id.iv_head:
                startActivity(UserInfoActivity.class);
                break;
            case R.id.tv_wallet:
                startActivity(WalletActivity.class);
                break;
            case R.id.tv_invite:
                startActivity(InviteActivity.class);
                break;
            case R.id.tv_qr:
                // The query carries the session's user id, for example "?uid=42" for user 42, and
                // is passed to WebActivity together with the fixed value 12.
                String webUrl = "?uid=" + UserManager.getInstance().getUserToken().getUserId();
                startActivity(WebActivity.createIntentWithParam(this, 12, webUrl));
                break;
            case R.id.tv_travel:
                startActivity(UserTravelActivity.class);
                break;
            case R.id.tv_user:
                // Unlike the other entries, this tap does not start a screen directly; it hands
                // off to onChangeIdentity.
                onChangeIdentity();
                break;
        }
    }

    @OnClick(R.id.btn_register)
    public void onViewClicked() {
    }
}
