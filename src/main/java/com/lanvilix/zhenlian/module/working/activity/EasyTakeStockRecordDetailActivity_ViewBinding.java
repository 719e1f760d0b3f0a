/*
 * Connects the activity's public view fields to views in its layout and later clears them. The
 * constructor looks up each id under a root view and assigns it to the matching field, failing if
 * a view is missing or of the wrong type. unbind drops the activity reference and nulls every
 * field, and can succeed only once.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class EasyTakeStockRecordDetailActivity_ViewBinding implements Unbinder {
    private EasyTakeStockRecordDetailActivity target;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set when this runs.
     */
    @UiThread
    public EasyTakeStockRecordDetailActivity_ViewBinding(EasyTakeStockRecordDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EasyTakeStockRecordDetailActivity_ViewBinding(EasyTakeStockRecordDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view cannot be cast. The quoted
        // field description is used in that error message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.tv_way = Utils.findRequiredViewAsType(source, R.id.tv_way, "field 'tv_way'", TextView.class);
        target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_user = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tv_user'", TextView.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.tv_pal_count = Utils.findRequiredViewAsType(source, R.id.tv_pal_count, "field 'tv_pal_count'", TextView.class);
        target.tv_pal_count_state = Utils.findRequiredViewAsType(source, R.id.tv_pal_count_state, "field 'tv_pal_count_state'", TextView.class);
        target.tv_pal_cost = Utils.findRequiredViewAsType(source, R.id.tv_pal_cost, "field 'tv_pal_cost'", TextView.class);
        target.tv_pal_cost_state = Utils.findRequiredViewAsType(source, R.id.tv_pal_cost_state, "field 'tv_pal_cost_state'", TextView.class);
        target.tv_pal_price = Utils.findRequiredViewAsType(source, R.id.tv_pal_price, "field 'tv_pal_price'", TextView.class);
        target.tv_pal_price_state = Utils.findRequiredViewAsType(source, R.id.tv_pal_price_state, "field 'tv_pal_price_state'", TextView.class);
    }

    /**
     * Callers must not use the bound fields after this, since every one of them becomes null.
     */
    @CallSuper
    @Override
    public void unbind() {
        EasyTakeStockRecordDetailActivity target = this.target;
        // The first call clears target, so any second call fails here instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field is nulled so the activity keeps no references to its views after unbinding.
        target.mRecyclerView = null;
        target.refresh = null;
        target.tv_way = null;
        target.tv_code = null;
        target.tv_time = null;
        target.tv_user = null;
        target.tv_count = null;
        target.tv_pal_count = null;
        target.tv_pal_count_state = null;
        target.tv_pal_cost = null;
        target.tv_pal_cost_state = null;
        target.tv_pal_price = null;
        target.tv_pal_price_state = null;
    }
}
