/*
 * Shows the user's basic-information screen. init fills the title and status texts and reads the
 * identity type held by UserManager. From that value it decides whether the vehicle-certification
 * row and its divider are visible, and whether tapping that row may open DriverInfoActivity. The
 * flag canOpenDriverInfo carries that decision from init to onViewClicked. onResume re-runs init,
 * so the screen is rebuilt each time it returns to the foreground.
 */
package com.lanvilix.zhenlian.user.setting.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.driver.info.DriverInfoActivity;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoRelativeLayout;

import app.session.UserManager;

import app.util2.AppUtils2;

/**
 * 基础信息界面
 */
public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar toolBar;
    @BindView(R.id.tv_vip)
    public TextView tvVip;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_name_cert)
    public TextView tvNameCert;
    @BindView(R.id.rl_car_cert)
    public AutoRelativeLayout rlCarCert;//显示车辆认证
    @BindView(R.id.tv_driver_cert)
    public TextView tvDriverCert;
    @BindView(R.id.driver_regist_line)
    public View driverLine;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;

    /**
     * Set by init in both branches; onViewClicked reads it so a tap on the car row opens the
     * driver screen only when init made the row visible.
     */
    private boolean canOpenDriverInfo;

    @Override
    public int getView() {
        return R.layout.activity_user_info;
    }

    @Override
    public Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    public void init() {
        tvTitle.setText(AppUtils2.getString2(this, R.string.user_info));
        UserManager dataUtils = UserManager.getInstance();
        String vip = "";
        tvVip.setText(vip);
        String identityStatus = "";
        tvNameCert.setText(identityStatus);
        // Identity type 1 hides the car row and its divider and blocks navigation; any other
        // value, such as 2, shows them and allows it.
        if (dataUtils.getIdentityType()==1){
            rlCarCert.setVisibility(View.GONE);
            driverLine.setVisibility(View.GONE);
            canOpenDriverInfo = false;
        }else{
            rlCarCert.setVisibility(View.VISIBLE);
            driverLine.setVisibility(View.VISIBLE);
            canOpenDriverInfo = true;
            String carStatus = "";
            tvDriverCert.setText(carStatus);
        }
    }

    @OnClick({R.id.rl_name_cert, R.id.rl_car_cert})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_car_cert://车辆认证
                if (canOpenDriverInfo) {
                    startActivity(DriverInfoActivity.class);
                }
                break;
            case R.id.rl_name_cert:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading UserManager here lets row visibility follow an identity change made while
        // another screen was on top.
        init();
    }
}
