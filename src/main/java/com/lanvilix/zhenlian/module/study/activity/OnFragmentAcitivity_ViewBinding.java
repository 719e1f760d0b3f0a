/*
 * Binds OnFragmentAcitivity's toolbar field by id, from the decor view unless a root view is
 * given, and clears it on unbind. The lookup fails at once if tool_bar is absent or is not an
 * AutoToolbar.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class OnFragmentAcitivity_ViewBinding implements Unbinder {
    private OnFragmentAcitivity target;

    @UiThread
    public OnFragmentAcitivity_ViewBinding(OnFragmentAcitivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OnFragmentAcitivity_ViewBinding(OnFragmentAcitivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OnFragmentAcitivity target = this.target;
        // Calling unbind twice throws, since target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
    }
}
