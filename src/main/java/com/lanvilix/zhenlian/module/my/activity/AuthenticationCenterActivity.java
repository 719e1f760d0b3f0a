/*
 * Runs the certification center, showing three statuses: organization, doctor and merchant. init
 * fills the organization label at once from the cached org info in UserManager, then starts two
 * async requests whose callbacks fill the doctor and merchant labels and cache the returned beans
 * in fields. Taps on the rows read those cached beans, so what a tap does depends on whether the
 * responses have arrived yet. The merchant tap checks, in order, boss role, existing approval,
 * organization approval and required photos before opening the confirmation form with data
 * prefilled from any existing payment account.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.login.OrgAuthActivity;
import com.lanvilix.zhenlian.module.login.UserAuthenticationActivity;
import com.lanvilix.zhenlian.module.login.UserAuthenticationConfirmActivity;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.visitsonline.bean.DoctorAutBean;
import com.lanvilix.zhenlian.user.setting.bean.AutUserInfo;
import com.lanvilix.zhenlian.user.setting.bean.OrgAuthBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import java.util.List;

import app.api.ApiRepository;
import app.dialog.AuthDialog;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.JsonUtils;
import app.util2.ToastUtils;

/**
 * 身份资质认证中心
 */
public class AuthenticationCenterActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.ll_auth_org)
    public LinearLayout ll_auth_org;
    @BindView(R.id.tv_auth_org_status)
    public TextView tv_auth_org_status;
    @BindView(R.id.tv_auth_doctor_status)
    public TextView tv_auth_doctor_status;
    @BindView(R.id.tv_auth_org_shop_status)
    public TextView tv_auth_org_shop_status;
    @BindView(R.id.ll_auth_org_shop)
    public LinearLayout ll_auth_org_shop;
    /**
     * Set from the doctor request and read by openDoctorAuth; stays null until a non-null response
     * arrives.
     */
    public DoctorAutBean doctorAutBean = null;
    public boolean doctorAuthPassed = false;
    /**
     * Set from the organization request, null if none arrived or the user has no org id; read by
     * the merchant row.
     */
    public OrgAuthBean orgAuthBean = null;

    @Override
    public int getView() {
        return R.layout.activity_auth_center;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        // updateOrgStatus is synchronous, while the two loads only send requests and update their
        // labels later in callbacks.
        mTvTitle.setText("认证中心");
        updateOrgStatus();
        loadDoctorAuth();
        loadOrgAuth();
    }

    public void updateOrgStatus() {
        // Defaults to 1 when no org info is cached, so a user without one sees the certified
        // label.
        int approvalStatus = 1;
        if (UserManager.getInstance().getOrgInfo() != null) {
            approvalStatus = UserManager.getInstance().getOrgInfo().getApprovalStatus();
        }
        // Only statuses -2 to 2 have a label; any other value leaves the text as set in the
        // layout.
        if (approvalStatus == -2) {
            tv_auth_org_status.setText("认证已过期");
        } else if (approvalStatus == -1) {
            tv_auth_org_status.setText("机构未认证");
        } else if (approvalStatus == 0) {
            tv_auth_org_status.setText("认证中");
        } else if (approvalStatus == 1) {
            tv_auth_org_status.setText("机构已认证");
        } else if (approvalStatus == 2) {
            tv_auth_org_status.setText("认证失败");
        }
        // Non-boss users lose both the organization and merchant rows, so they can only use the
        // doctor row.
        if (UserManager.getInstance().isBoss()) {
            ll_auth_org.setVisibility(View.VISIBLE);
            ll_auth_org_shop.setVisibility(View.VISIBLE);
        } else {
            //若不是老板，则机构认证与商户认证入口关闭
            ll_auth_org.setVisibility(View.GONE);
            ll_auth_org_shop.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.ll_auth_doctor, R.id.ll_auth_org_shop, R.id.ll_auth_org})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_auth_doctor://医生认证
                openDoctorAuth();
                break;
            case R.id.ll_auth_org_shop://商户认证
                openOrgShopAuth(orgAuthBean);
                break;
            case R.id.ll_auth_org://机构认证
                // Passes function 0; the merchant path passes 1 to the same screen.
                startOrgAuth(0);
                break;
        }
    }

    public void loadDoctorAuth() {
        // The current user's id serves as the doctor id, and the request is sent with a constant
        // 1.
        final int doctorId = UserManager.getInstance().getUserInfo().getId();
        ApiRepository.getInstance().loadDoctorAuth(doctorId, 1, new ApiObserver<DoctorAutBean>(mActivity) {
            @Override
            public void onHandleSuccess(DoctorAutBean bean) {
                if (bean != null) {
                    doctorAutBean = bean;
                    // 0：认证中 1：已认证 2：认证失败
                    if (doctorAutBean.getAuditStatus() == 1) {
                        doctorAuthPassed = true;
                        tv_auth_doctor_status.setText("已认证");
                    } else if (doctorAutBean.getAuditStatus() == 0) {
                        doctorAuthPassed = false;
                        tv_auth_doctor_status.setText("认证中");
                    } else if (doctorAutBean.getAuditStatus() == 2) {
                        doctorAuthPassed = false;
                        tv_auth_doctor_status.setText("认证失败");
                    }
                } else {
                    // A null body clears the flag but keeps any earlier doctorAutBean and the
                    // current label.
                    doctorAuthPassed = false;
                }
            }
        });
    }

    public void openDoctorAuth() {
        //  0：认证中 1：已认证 2：认证失败
        AuthDialog dialog = new AuthDialog(mActivity);
        // Status 0 skips the dialog and opens the authentication screen directly; a null bean or
        // any other status shows the dialog, with default button text unless status is 1 or 2.
        if (doctorAutBean != null) {
            if (doctorAutBean.getAuditStatus() == 1) {
                dialog.setButtonText("认证通过，可重新认证");
            } else if (doctorAutBean.getAuditStatus() == 0) {
                mActivity.startActivity(new Intent(mActivity, UserAuthenticationActivity.class));
                return;
            } else if (doctorAutBean.getAuditStatus() == 2) {
                dialog.setButtonText("认证失败，请重新认证");
            }
        }
        dialog.show();
    }

    public void startOrgAuth(int function) {
        Intent intent = new Intent(mContext, OrgAuthActivity.class);
        intent.putExtra("function", function);
        startActivity(intent);
    }

    private void loadOrgAuth() {
        // Without an org id no request is sent, so orgAuthBean stays null and the label keeps its
        // layout text.
        if (UserManager.getInstance().getUserInfo().getOrgId() == null) {
            return;
        }
        ApiRepository.getInstance().loadOrgAuth(UserManager.getInstance().getUserInfo().getOrgId(), new ApiObserver<OrgAuthBean>(mActivity) {
            @Override
            public void onHandleSuccess(OrgAuthBean tOrgAuthBean) {
                // Assigned even when null, so a later merchant tap sees the same record the label
                // was built from.
                orgAuthBean = tOrgAuthBean;
                if (tOrgAuthBean != null) {
                    // 认证状态：0、10 审核中，1 已认证，其余为认证失败
                    if (tOrgAuthBean.getStatus() == 0 || tOrgAuthBean.getStatus() == 10) {
                        tv_auth_org_shop_status.setText("审核中");
                    } else if (tOrgAuthBean.getStatus() == 1) {
                        tv_auth_org_shop_status.setText("已认证");
                    } else {
                        tv_auth_org_shop_status.setText("认证失败");
                    }

                }
            }

            @Override
            public void onHandleError(BaseErrorBean tBaseErrorBean) {
                // Only the default error handling runs; the label and field keep their previous
                // state.
                super.onHandleError(tBaseErrorBean);
            }
        });
    }

    /**
     * The only caller passes the orgAuthBean field, so the parameter and this.orgAuthBean refer to
     * the same object.
     */
    private void openOrgShopAuth(OrgAuthBean orgAuthBean) {
        if (!UserManager.getInstance().isBoss()) {
            ToastUtils.show(mContext, "请联系老板进行商户认证！");
            return;
        }
        //若已经认证通过，则提示
        if ((this.orgAuthBean != null) && (this.orgAuthBean.getStatus() == 1)) {
            ToastUtils.show(mContext, "商户认证审核已通过！");
            return;
        }

        //机构状态
        int state = 1;
        if (UserManager.getInstance().getOrgInfo() != null) {
            state = UserManager.getInstance().getOrgInfo().getApprovalStatus();
        }

        //机构未认证 则进入机构认证
        if (state < 0) {
            ToastUtils.show(mContext, "请先进行机构认证！");
            startOrgAuth(1);
            return;
        } else if (state == 0) {
            ToastUtils.show(mContext, "请先等待机构认证结果！");
            return;
        } else if (state == 1) {//是否添加了门头照与候车区照片
            OrgInfo orgInfo = UserManager.getInstance().getOrgInfo();
            if (orgInfo == null) {
                ToastUtils.show(mContext, "机构信息异常，请退出后重新登录！");
                return;
            }
            // Both the facade photo and the waiting area photo must be present before merchant
            // certification can continue.
            if (TextUtils.isEmpty(orgInfo.getFacadePath()) || TextUtils.isEmpty(orgInfo.getWaitingAreaPath())) {
                ToastUtils.show(mContext, "请先完善机构信息！");
                startOrgAuth(1);
                return;
            }

        } else if (state == 2) {
            ToastUtils.show(mContext, "请先进行机构认证！");
            startOrgAuth(1);
            return;
        }

        //商户认证是否进行过
        AutUserInfo userAutBean = new AutUserInfo();
        //首次认证没有个人信息则赋值空
        if (orgAuthBean != null && orgAuthBean.getTpaymentAccount() != null) {
            userAutBean.setDepositBank(orgAuthBean.getTpaymentAccount().getAccountBank());
            userAutBean.setBankAccountNo(orgAuthBean.getTpaymentAccount().getBankAccountNo());
            userAutBean.setBankName(orgAuthBean.getTpaymentAccount().getBankName());
            userAutBean.setPhone(orgAuthBean.getTpaymentAccount().getPhone());
            if (!TextUtils.isEmpty(orgAuthBean.getTpaymentAccount().getBankAddressCode())) {
                // The bank address code is parsed as an integer county id, so it must be numeric
                // text when present.
                userAutBean.setBankCountyId(Integer.parseInt(orgAuthBean.getTpaymentAccount().getBankAddressCode()));
            }
            userAutBean.setBankAccountName(orgAuthBean.getTpaymentAccount().getBankAccountName());
            userAutBean.setIdFrontUrl(orgAuthBean.getTpaymentAccount().getIdFrontUrl());
            userAutBean.setIdBackUrl(orgAuthBean.getTpaymentAccount().getIdBackUrl());
            userAutBean.setBankAccountNo(orgAuthBean.getTpaymentAccount().getBankAccountNo());
            userAutBean.setIdNo(orgAuthBean.getTpaymentAccount().getIdNo());
            if (!TextUtils.isEmpty(orgAuthBean.getTpaymentAccount().getIdCardValidTime())) {
                // The validity string is a JSON list whose first element is the sign date and
                // whose optional second element is the expiry date, so it must hold at least one
                // element.
                List<String> signAndExpiryDate = JsonUtils.parseList(orgAuthBean.getTpaymentAccount().getIdCardValidTime(), String.class);
                userAutBean.setIdSignDate(signAndExpiryDate.get(0));
                if (signAndExpiryDate.size() > 1) {
                    userAutBean.setIdExpiryDate(signAndExpiryDate.get(1));
                }
            }
        }
        Intent intent = new Intent();
        intent.putExtra("AutUserInfo", userAutBean);
        intent.setClass(mContext, UserAuthenticationConfirmActivity.class);
        // Opened for a result under request code 996, carrying the prefilled data as the
        // AutUserInfo extra.
        startActivityForResult(intent, 996);
    }

}
