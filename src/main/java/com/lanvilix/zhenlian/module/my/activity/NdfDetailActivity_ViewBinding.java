/*
 * Binds the seven NdfDetailActivity view fields to their views by id in ButterKnife's
 * required-view style, and clears them again in unbind.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

public class NdfDetailActivity_ViewBinding implements Unbinder {
    private NdfDetailActivity target;

    @UiThread
    public NdfDetailActivity_ViewBinding(NdfDetailActivity target) {
        // Looks the views up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NdfDetailActivity_ViewBinding(NdfDetailActivity target, View source) {
        this.target = target;

        // Each lookup has to find a view of the given type, and the field name string describes
        // the failing field if it does not.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.tv_jgfx = Utils.findRequiredViewAsType(source, R.id.tv_jgfx, "field 'tv_jgfx'", TextView.class);
        target.tv_zjjy = Utils.findRequiredViewAsType(source, R.id.tv_zjjy, "field 'tv_zjjy'", TextView.class);
        target.tv_moshi = Utils.findRequiredViewAsType(source, R.id.tv_moshi, "field 'tv_moshi'", TextView.class);
        target.tv_dayin = Utils.findRequiredViewAsType(source, R.id.tv_dayin, "field 'tv_dayin'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
        target.ll_jbsc = Utils.findRequiredViewAsType(source, R.id.ll_jbsc, "field 'll_jbsc'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NdfDetailActivity target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the view references no longer stay reachable
        // through this binding.
        this.target = null;

        target.mRecyclerView = null;
        target.tv_jgfx = null;
        target.tv_zjjy = null;
        target.tv_moshi = null;
        target.tv_dayin = null;
        target.back = null;
        target.ll_jbsc = null;
    }
}
