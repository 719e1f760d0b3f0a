/*
 * Fills AlraRiaMyQualifiAuthActivity's annotated fields from a root view: a title, a toolbar, an
 * image, two text views, a submit view and two RecyclerViews. Clicks on the submit view go to the
 * activity's onViewClicked. unbind clears every field and the click listener, and it can run only
 * once per binding.
 */
package com.lanvilix.zhenlian.module.alraria.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class AlraRiaMyQualifiAuthActivity_ViewBinding implements Unbinder {
    private AlraRiaMyQualifiAuthActivity target;

    private View submitView;

    @UiThread
    public AlraRiaMyQualifiAuthActivity_ViewBinding(AlraRiaMyQualifiAuthActivity target) {
        // With no root given, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlraRiaMyQualifiAuthActivity_ViewBinding(final AlraRiaMyQualifiAuthActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or the view is not the given class.
        // et_name is bound as a TextView, so any TextView subclass found there satisfies it.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
        target.iv_photo_yyzz = Utils.findRequiredViewAsType(source, R.id.iv_photo_yyzz, "field 'iv_photo_yyzz'", ImageView.class);
        target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", TextView.class);

        View view;
        // tv_submit is both a field and a click target. It is looked up once here, then cast and
        // stored in the field.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onViewClicked'");
        target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        submitView = view;
        // Debounced, so a fast second tap on submit is dropped before onViewClicked runs again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two RecyclerViews are bound after the click wiring. Every lookup still finishes
        // inside the constructor before it returns.
        target.rv_type = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rv_type'", RecyclerView.class);
        target.rv_pic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rv_pic'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlraRiaMyQualifiAuthActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mToolBar = null;
        target.iv_photo_yyzz = null;
        target.tv_area = null;
        target.et_name = null;
        target.tv_submit = null;
        target.rv_type = null;
        target.rv_pic = null;

        // Removes the listener, which holds the activity, so the submit view no longer refers to
        // the unbound target.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
