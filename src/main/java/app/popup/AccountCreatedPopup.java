/*
 * Shows a centered popup, which a touch outside cannot close, with a temporary account name and
 * password taken from a ClinicTempResultBean. The user can either close it or copy both
 * credentials to the clipboard. The constructor sets the popup behavior, binds the views and then
 * fills them from the bean, so the bean must be non-null when the popup is built.
 */
package app.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.working.bean.ClinicTempResultBean;

import app.constants.AppConfig;
import app.util2.AppUtils2;

import app.clipboard.ClipboardUtil;

import razerdp.basepopup.BasePopupWindow;

public class AccountCreatedPopup extends BasePopupWindow implements View.OnClickListener {
    public ClinicTempResultBean tempBean;
    public TextView accountView;
    public TextView passwordView;

    public AccountCreatedPopup(Context context, ClinicTempResultBean tempUser) {
        super(context);
        setPopupGravity( Gravity.CENTER);
        setAdjustInputMethod(false);
        setAllowDismissWhenTouchOutside(false);
        tempBean = tempUser;
        // initViews must run before fillData, because fillData writes into the TextViews that
        // initViews looks up.
        initViews();
        fillData();
    }

    private void initViews() {
        accountView = (TextView) findViewById(R.id.tv_account);
        passwordView = (TextView) findViewById(R.id.tv_psd);
        findViewById(R.id.tv_next_step).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);
    }

    private void fillData() {
        accountView.setText(tempBean.getTempUserName());
        passwordView.setText(tempBean.getTempUserPassword());
    }

    @Override
    public void onClick(View view) {
        // Taps that AppUtils2.isFastClick reports as too quick are dropped before either action
        // runs.
        if (AppUtils2.isFastClick()) {return;}
        switch (view.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_next_step:
                // The copied text is the app name, a fixed label, then the name and password
                // joined by a slash. For name u1 and password p1 it ends in "u1/p1".
                String accountText = AppConfig.getAppName()+" 临时账号密码："+tempBean.getTempUserName()+"/"+tempBean.getTempUserPassword();
                ClipboardUtil.copyText(getContext(), accountText);
                // The popup closes only after the copy has been handed to ClipboardUtil.
                dismiss();
                break;
        }
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.custom_dialog_add_account_success);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }
}
