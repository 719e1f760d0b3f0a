/*
 * Shows a form for a name and an 18-character ID number and checks both when confirm is tapped. If
 * both pass, it shows a wait dialog that cannot be cancelled. The back key needs two presses
 * within 2000 ms to go through; the first press only shows a warning toast.
 */
package com.lanvilix.zhenlian.user.wallet;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiRepository;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;

public class UserAuditActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tool_bar)
    public AutoToolbar toolBar;

    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_ir)
    public EditText etIr;

    private ApiRepository apiService;
    /**
     * Built once in init with an indeterminate progress bar and cancelable(false), so a back press
     * cannot dismiss it while it is shown.
     */
    private MaterialDialog loadingDialog;

    @Override
    public int getView() {
        return R.layout.activity_card_audit;
    }

    @Override
    public Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    public void init() {
        tvTitle.setText(getResources().getString(R.string.user_audit));
        apiService = ApiRepository.getInstance();

        loadingDialog = new MaterialDialog.Builder(this)
                .title(R.string.user_audit)
                .content(R.string.please_wait)
                .progress(true, 0)
                .cancelable(false)
                .build();
    }

    @OnClick(R.id.audit_confirm)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.audit_confirm) {
            // Both values are trimmed, so input that is only whitespace counts as empty.
            String name = etName.getText().toString().trim();
            String ir = etIr.getText().toString().trim();

            if (TextUtils.isEmpty(name)) {
                ToastUtils.showText(this, AppUtils2.getString2(this, R.string.warn_name_null));
                return;
            }
            if (TextUtils.isEmpty(ir)) {
                ToastUtils.showText(this, AppUtils2.getString2(this, R.string.warn_idcard_null));
                return;
            }
            // Only the length is checked: 17 or 19 characters are rejected, while any 18-character
            // string passes.
            if (ir.length() != 18) {
                ToastUtils.showText(this, AppUtils2.getString2(this, R.string.warn_idcard_length_error));
                return;
            }
            loadingDialog.show();
            UserManager.getInstance();
        }
    }


    @Override
    public boolean onBackEvent() {
        // A second press within 2000 ms of the first, for example 1500 ms later, returns false. A
        // press 2500 ms later instead restarts the window and shows the toast again.
        if ((System.currentTimeMillis() - mLastBackTime) < 2000) {
            return false;
        }
        mLastBackTime = System.currentTimeMillis();
        ToastUtils.showMessage(this, R.string.warn_user_register_finished);

        return true;
    }
}
