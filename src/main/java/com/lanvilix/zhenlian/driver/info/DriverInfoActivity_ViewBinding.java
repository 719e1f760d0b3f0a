/*
 * Connects DriverInfoActivity's annotated view fields to the views in its layout and routes five
 * clickable views to its onViewClicked. The two-argument constructor finds each view by id under
 * source and casts it to the field's type. It then attaches a DebouncingOnClickListener to each
 * clickable view and keeps that view so unbind can detach it. unbind nulls every bound field and
 * listener and may run only once.
 */
package com.lanvilix.zhenlian.driver.info;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class DriverInfoActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the bindings as already released.
     */
    private DriverInfoActivity target;
    /**
     * These five views are kept only so unbind can remove their click listeners.
     */
    private View view7f0907ca;
    private View view7f0901af;
    private View view7f0906a1;
    private View view7f090261;
    private View view7f09069f;

    @UiThread
    public DriverInfoActivity_ViewBinding(DriverInfoActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DriverInfoActivity_ViewBinding(final DriverInfoActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is by resource id under source; the quoted text names the field or method
        // tied to that id.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
        target.mSpCity = Utils.findRequiredViewAsType(source, R.id.sp_city, "field 'mSpCity'", Spinner.class);
        target.mTvDrivingPhoto = Utils.findRequiredViewAsType(source, R.id.tv_driving_photo, "field 'mTvDrivingPhoto'", TextView.class);
        target.mEtDriverName = Utils.findRequiredViewAsType(source, R.id.et_driver_name, "field 'mEtDriverName'", EditText.class);
        target.mEtDriverIdcard = Utils.findRequiredViewAsType(source, R.id.et_driver_idcard, "field 'mEtDriverIdcard'", EditText.class);
        target.mTvFirstDate = Utils.findRequiredViewAsType(source, R.id.tv_first_date, "field 'mTvFirstDate'", TextView.class);
        target.mTvRegistrationPhoto = Utils.findRequiredViewAsType(source, R.id.tv_registration_photo, "field 'mTvRegistrationPhoto'", TextView.class);
        target.mEtCarType = Utils.findRequiredViewAsType(source, R.id.et_car_type, "field 'mEtCarType'", EditText.class);
        target.mEtCarOwner = Utils.findRequiredViewAsType(source, R.id.et_car_owner, "field 'mEtCarOwner'", EditText.class);
        // submit_audit is both a field and a click target, so it is found once, cast for the
        // field, and then given a listener.
        view = Utils.findRequiredView(source, R.id.submit_audit, "field 'mSubmitAudit' and method 'onViewClicked'");
        target.mSubmitAudit = Utils.castView(view, R.id.submit_audit, "field 'mSubmitAudit'", Button.class);
        view7f0907ca = view;
        // DebouncingOnClickListener drops clicks that follow each other too quickly and forwards
        // the rest to onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvRegisterDate = Utils.findRequiredViewAsType(source, R.id.tv_register_date, "field 'mTvRegisterDate'", TextView.class);
        target.mEtCarNumber = Utils.findRequiredViewAsType(source, R.id.et_car_number, "field 'mEtCarNumber'", EditText.class);
        
        // The remaining four views get only a click binding, with no field.
        view = Utils.findRequiredView(source, R.id.driving_photo, "method 'onViewClicked'");
        view7f0901af = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.registration_photo, "method 'onViewClicked'");
        view7f0906a1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.first_date, "method 'onViewClicked'");
        view7f090261 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.register_date, "method 'onViewClicked'");
        view7f09069f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        DriverInfoActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mToolBar = null;
        target.mSpCity = null;
        target.mTvDrivingPhoto = null;
        target.mEtDriverName = null;
        target.mEtDriverIdcard = null;
        target.mTvFirstDate = null;
        target.mTvRegistrationPhoto = null;
        target.mEtCarType = null;
        target.mEtCarOwner = null;
        target.mSubmitAudit = null;
        target.mTvRegisterDate = null;
        target.mEtCarNumber = null;

        // Detaching the listeners stops the views from holding the activity through them.
        view7f0907ca.setOnClickListener(null);
        view7f0907ca = null;
        view7f0901af.setOnClickListener(null);
        view7f0901af = null;
        view7f0906a1.setOnClickListener(null);
        view7f0906a1 = null;
        view7f090261.setOnClickListener(null);
        view7f090261 = null;
        view7f09069f.setOnClickListener(null);
        view7f09069f = null;
    }
}
