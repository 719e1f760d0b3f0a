/*
 * Connects two views in the fragment's inflated layout to its fields: the list at rv_live and the
 * refresh layout at refresh. unbind sets both back to null, which is what the fragment's refresh
 * == null checks in its reply handler rely on.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class MyBuyedVideoFragment_ViewBinding implements Unbinder {
    private MyBuyedVideoFragment target;

    /**
     * Each lookup fails with an exception naming the field if the view is missing or has another
     * type.
     */
    @UiThread
    public MyBuyedVideoFragment_ViewBinding(MyBuyedVideoFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    /**
     * Can run only once; a second call throws because the target was already cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        MyBuyedVideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.refresh = null;
    }
}
