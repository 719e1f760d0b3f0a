/*
 * Shows a centered confirmation popup after certification succeeds, which cannot be dismissed by
 * tapping outside it. Both of its buttons report to the server that the organization's first-time
 * flag is cleared, then close the popup. When the server replies with the string "true", the
 * cached org info in UserDataUtils is updated to match.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterPrefectInfo;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import razerdp.basepopup.BasePopupWindow;

public class OrgAutSuccessPopup extends BasePopupWindow implements View.OnClickListener {

    public OrgAutSuccessPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        // Tapping outside does nothing, so the only ways out are the two buttons, and each of them
        // sends the update.
        setAllowDismissWhenTouchOutside(false);
        bindEvent();
        initData();
    }

    private void updateOrgSetting() {
        BodyParameterPrefectInfo bodyParameterPrefectInfo = new BodyParameterPrefectInfo();
        bodyParameterPrefectInfo.id = UserDataUtils.getInstance().getOrgInfo().getId();
        bodyParameterPrefectInfo.isFirst = 0;
        HttpUtils.getInstance().updateOrgSetting(bodyParameterPrefectInfo,
                new BaseObserver<String>((Activity) getContext()) {
            @Override
            protected void onHandleSuccess(String o) {
                // Any reply other than exactly "true" leaves the local isFirst value unchanged.
                if ("true".equals(o)) {
                    //修改用户信息
                    UserDataUtils.getInstance().getOrgInfo().setIsFirst(0);
                }
            }
        });
    }

    private void initData() {
    }

    private void bindEvent() {
        findViewById(R.id.tv_close).setOnClickListener(this);
        findViewById(R.id.btn_go2aut).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go2aut:
            case R.id.tv_close:
                // The request is started before dismiss, for both buttons alike.
                updateOrgSetting();
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.custom_dialog_aut_org_success_layout);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }
}
