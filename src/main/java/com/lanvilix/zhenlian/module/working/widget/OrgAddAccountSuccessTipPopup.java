/*
 * Centred popup that shows a temporary account name and password taken from a
 * ClinicTempResultBean, passed in at construction. Its next-step button copies them together with
 * the app name to the clipboard and closes; the close button just dismisses.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.config.ConfigDatas;
import com.lanvilix.zhenlian.module.working.bean.ClinicTempResultBean;
import com.lanvilix.zhenlian.utils.APPUtil;

import lib.itkr.comm.utils.AppUtils;

import razerdp.basepopup.BasePopupWindow;

public class OrgAddAccountSuccessTipPopup extends BasePopupWindow implements View.OnClickListener {
    TextView tv_account, tv_psd;
    ClinicTempResultBean rootBean;

    /**
     * The bean must be non-null, since initData reads it inside the constructor.
     */
    public OrgAddAccountSuccessTipPopup(Context context, ClinicTempResultBean clinicTempResultBean) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setAdjustInputMethod(false);
        setAllowDismissWhenTouchOutside(false);
        this.rootBean = clinicTempResultBean;
        bindEvent();
        initData();
    }

    private void bindEvent() {
        tv_account = findViewById(R.id.tv_account);
        tv_psd = findViewById(R.id.tv_psd);

        findViewById(R.id.tv_next_step).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);
    }

    private void initData() {
        tv_account.setText(rootBean.getTempUserName());
        tv_psd.setText(rootBean.getTempUserPassword());
    }

    @Override
    public void onClick(View v) {
        if (APPUtil.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_next_step:
                //一键复制 应用名称+临时账号密码
                String msg = ConfigDatas.getAppName() + " 临时账号密码："+rootBean.getTempUserName()+ "/" +rootBean.getTempUserPassword();
                AppUtils.copyToClipBoard(getContext(),msg);
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateContentView() {
        //加载xml布局界面
        View view = createPopupById(R.layout.custom_dialog_add_account_success);
        return view;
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
