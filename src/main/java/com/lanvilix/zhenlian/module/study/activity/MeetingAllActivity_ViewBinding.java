/*
 * Finds MeetingAllActivity's four @BindView fields by id in a root view and clears them on unbind.
 * The one-argument constructor uses the window's decor view as the root. Missing or wrongly typed
 * views make Utils.findRequiredViewAsType throw during binding. After unbind, refresh is null,
 * which handleMeetingResult and finishRefreshAndLoadMore check before touching the list.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class MeetingAllActivity_ViewBinding implements Unbinder {
    private MeetingAllActivity target;

    @UiThread
    public MeetingAllActivity_ViewBinding(MeetingAllActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MeetingAllActivity_ViewBinding(MeetingAllActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeetingAllActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw rather than run again.
        this.target = null;
        target.mTvTitle = null;
        target.mToolBar = null;
        target.mRecyclerView = null;
        target.refresh = null;
    }
}
