/*
 * Binds the title, toolbar and RecyclerView fields of CircleMessageListActivity by view id and
 * sets them back to null on unbind. The one-argument constructor uses the window's decor view as
 * the root to search. findRequiredViewAsType fails when a view with that id is missing or has
 * another type, and its description string names the field in that error.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class CircleMessageListActivity_ViewBinding implements Unbinder {
    private CircleMessageListActivity target;

    @UiThread
    public CircleMessageListActivity_ViewBinding(CircleMessageListActivity target) {
        // Requires the content view to be set already, or the ids cannot be found under the decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CircleMessageListActivity_ViewBinding(CircleMessageListActivity target, View source) {
        this.target = target;
        target.mTvTitle = Utils.findRequiredViewAsType
        (source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType
        (source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType
        (source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {

        CircleMessageListActivity target = this.target;
        // unbind works only once: target is nulled below, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mToolBar = null;
        target.mRecyclerView = null;
    }

}
