/*
 * Finds N14Colorcard's title text and AutoToolbar by id under a root view, which is the window's
 * decor view when no root is given. unbind sets both fields back to null. A missing id or a view
 * of the wrong type makes the constructor throw with the field's name. There are no click
 * bindings, so unbind has no listeners to remove.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class N14Colorcard_ViewBinding implements Unbinder {
    private N14Colorcard target;

    @UiThread
    public N14Colorcard_ViewBinding(N14Colorcard target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public N14Colorcard_ViewBinding(N14Colorcard target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        N14Colorcard target = this.target;
        // Calling unbind twice throws, because target was cleared on the first call.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTvTitle = null;
            target.mToolBar = null;
        }
    }
}
