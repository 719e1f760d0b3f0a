/*
 * Binds the four annotated views of AddPrescripAcitivity by id from a root view and clears them
 * again in unbind. The one-argument constructor uses the activity's window decor view as that
 * root. Each lookup is a required one with a field description, and unbind throws if the bindings
 * were already cleared. The other form views are looked up by the activity itself.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class AddPrescripAcitivity_ViewBinding implements Unbinder {
    private AddPrescripAcitivity target;


    @UiThread
    public AddPrescripAcitivity_ViewBinding(AddPrescripAcitivity target) {
        // Uses the whole window hierarchy as the lookup root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddPrescripAcitivity_ViewBinding(AddPrescripAcitivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.tv_title_left = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tv_title_left'", TextView.class);
        target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AddPrescripAcitivity target = this.target;
        // A second unbind call finds target null and throws rather than silently passing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolBar = null;
        target.mTvTitle = null;
        target.tv_title_left = null;
        target.tv_save = null;
    }
}
