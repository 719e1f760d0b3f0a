/*
 * Connects an AuthenticationCenterActivity to its views. The constructor looks up the title,
 * toolbar, three status labels and two row layouts and stores them in the activity's public
 * fields. It also attaches debounced click listeners to the organization, merchant and doctor
 * rows, and all three forward to onViewClicked. unbind nulls every stored field, removes the three
 * listeners and may run only once.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class AuthenticationCenterActivity_ViewBinding implements Unbinder {
    private AuthenticationCenterActivity target;

    private View authOrgView;
    private View authOrgShopView;
    private View authDoctorView;

    @UiThread
    public AuthenticationCenterActivity_ViewBinding(AuthenticationCenterActivity target) {
        // Uses the decor view as the search root, so the layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthenticationCenterActivity_ViewBinding(AuthenticationCenterActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);

        // One lookup serves both the field and the click listener; castView then checks that the
        // found view is a LinearLayout.
        View view = Utils.findRequiredView(source, R.id.ll_auth_org, "field 'll_auth_org' and method 'onViewClicked'");
        target.ll_auth_org = Utils.castView(view, R.id.ll_auth_org, "field 'll_auth_org'", LinearLayout.class);
        // The view is stored so unbind can remove its listener; the field on the activity is
        // nulled separately.
        authOrgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_auth_org_status = Utils.findRequiredViewAsType(source, R.id.tv_auth_org_status, "field 'tv_auth_org_status'", TextView.class);
        target.tv_auth_doctor_status = Utils.findRequiredViewAsType(source, R.id.tv_auth_doctor_status, "field 'tv_auth_doctor_status'", TextView.class);
        target.tv_auth_org_shop_status = Utils.findRequiredViewAsType(source, R.id.tv_auth_org_shop_status, "field 'tv_auth_org_shop_status'", TextView.class);

        View view1 = Utils.findRequiredView(source, R.id.ll_auth_org_shop, "field 'll_auth_org_shop' and method 'onViewClicked'");
        target.ll_auth_org_shop = Utils.castView(view1, R.id.ll_auth_org_shop, "field 'll_auth_org_shop'", LinearLayout.class);
        authOrgShopView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The doctor row has no field on the activity, only a click listener.
        View view2 = Utils.findRequiredView(source, R.id.ll_auth_doctor, "method 'onViewClicked'");
        authDoctorView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthenticationCenterActivity target = this.target;
        // Clearing target first makes a repeated unbind throw rather than run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mToolBar = null;
        target.ll_auth_org = null;
        target.tv_auth_org_status = null;
        target.tv_auth_doctor_status = null;
        target.tv_auth_org_shop_status = null;
        target.ll_auth_org_shop = null;

        // Detaching listeners keeps debounced clicks from reaching an activity whose bound fields
        // are already null.
        authOrgView.setOnClickListener(null);
        authOrgView = null;
        authOrgShopView.setOnClickListener(null);
        authOrgShopView = null;
        authDoctorView.setOnClickListener(null);
        authDoctorView = null;
    }
}
