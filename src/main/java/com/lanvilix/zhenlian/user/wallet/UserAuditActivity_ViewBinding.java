/*
 * Binds UserAuditActivity's title, toolbar and two input fields by id, and routes clicks on
 * audit_confirm, its only click target, to onViewClicked. The activity has no field for the
 * confirm view, so it is kept here only for unbind to detach its listener.
 */
package com.lanvilix.zhenlian.user.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class UserAuditActivity_ViewBinding implements Unbinder {
    private UserAuditActivity boundActivity;
    private View auditConfirmView;

    @UiThread
    public UserAuditActivity_ViewBinding(UserAuditActivity target) {
        // Uses the decor view as the lookup root, so the layout must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserAuditActivity_ViewBinding(final UserAuditActivity target, View source) {
        boundActivity = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", AutoToolbar.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etIr = Utils.findRequiredViewAsType(source, R.id.et_ir, "field 'etIr'", EditText.class);
        // A missing view makes these required lookups throw, and the message names the field or
        // method involved.
        View auditConfirmView = Utils.findRequiredView(source, R.id.audit_confirm, "method 'onViewClicked'");
        this.auditConfirmView = auditConfirmView;
        auditConfirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserAuditActivity target = boundActivity;
        // A repeated unbind throws, because boundActivity is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        boundActivity = null;
        target.tvTitle = null;
        target.toolBar = null;
        target.etName = null;
        target.etIr = null;
        auditConfirmView.setOnClickListener(null);
        auditConfirmView = null;
    }
}
