/*
 * Binds PrescripDetilAcitivity's layout views into its public fields and sends clicks on the
 * favorite row to onViewClicked. The one-argument constructor searches the window's decor view,
 * the two-argument one any root view. Lookups run in a fixed order. The favorite row is found once
 * and used both as a field and as the click source. unbind nulls every bound field and detaches
 * the listener, and a second call throws.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class PrescripDetilAcitivity_ViewBinding implements Unbinder {
    private PrescripDetilAcitivity target;

    /**
     * Held only so unbind can detach the click listener from the favorite row.
     */
    private View shoucangView;

    @UiThread
    public PrescripDetilAcitivity_ViewBinding(PrescripDetilAcitivity target) {
        // The search root is the whole window, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrescripDetilAcitivity_ViewBinding(final PrescripDetilAcitivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the field, if the id is absent or the view's type differs.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tv_times = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tv_times'", TextView.class);
        target.tv_func = Utils.findRequiredViewAsType(source, R.id.tv_func, "field 'tv_func'", TextView.class);
        target.jine = Utils.findRequiredViewAsType(source, R.id.jine, "field 'jine'", TextView.class);
        target.tv_laiyuan = Utils.findRequiredViewAsType(source, R.id.tv_laiyuan, "field 'tv_laiyuan'", TextView.class);
        // One lookup serves both the field and the click; castView then checks that the view is a
        // LinearLayout.
        view = Utils.findRequiredView(source, R.id.ll_shoucang, "field 'll_shoucang' and method 'onViewClicked'");
        target.ll_shoucang = Utils.castView(view, R.id.ll_shoucang, "field 'll_shoucang'", LinearLayout.class);
        shoucangView = view;
        // Drops a second click in the same frame, so one double tap cannot send both an add and a
        // remove.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.iv_shoucang = Utils.findRequiredViewAsType(source, R.id.iv_shoucang, "field 'iv_shoucang'", ImageView.class);
        target.collect = Utils.findRequiredViewAsType(source, R.id.collect, "field 'collect'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrescripDetilAcitivity target = this.target;
        // target is nulled first, so a second unbind fails here before touching any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mTvTitle = null;
        target.tv_name = null;
        target.tv_num = null;
        target.tv_time = null;
        target.tv_content = null;
        target.tv_times = null;
        target.tv_func = null;
        target.jine = null;
        target.tv_laiyuan = null;
        target.ll_shoucang = null;
        target.iv_shoucang = null;
        target.collect = null;
        target.mRecyclerView = null;
        // After this, a network reply arriving late sees refresh as null, which endRefresh and the
        // load callback check for.
        target.refresh = null;

        // Detaches the listener so the row stops calling into the activity.
        shoucangView.setOnClickListener(null);
        shoucangView = null;

    }
}
