/*
 * Binds EasyTakeStockRecordActivity's list, refresh layout, search box and filter view to its
 * layout. It routes taps on the filter, search, back and reset views to onViewClicked. unbind
 * clears the fields and the listeners, and it may run only once.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class EasyTakeStockRecordActivity_ViewBinding implements Unbinder {
    private EasyTakeStockRecordActivity target;

    /**
     * Each view with a click listener is kept here so unbind can detach it. The search, back and
     * reset views have no field on the activity.
     */
    private View viewShaixuan;
    private View viewSearch;
    private View viewBack;
    private View viewReset;

    @UiThread
    public EasyTakeStockRecordActivity_ViewBinding(EasyTakeStockRecordActivity target) {
        // Searches the whole window, starting from the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EasyTakeStockRecordActivity_ViewBinding(final EasyTakeStockRecordActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view is not of the requested type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        // tv_shaixuan is the only view that is both a field and a click source.
        view = Utils.findRequiredView(source, R.id.tv_shaixuan, "field 'tv_shaixuan' and method 'onViewClicked'");
        target.tv_shaixuan = Utils.castView(view, R.id.tv_shaixuan, "field 'tv_shaixuan'", TextView.class);
        viewShaixuan = view;
        // The debouncing listener drops a click that arrives before the previous click has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound only for its click. The activity's switch tells the four views apart by their ids.
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
        viewReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EasyTakeStockRecordActivity target = this.target;
        // A second call to unbind throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        // Clearing refresh is what makes resetRefreshState's null check skip a network callback
        // that arrives late.
        target.refresh = null;
        target.et_search = null;
        target.tv_shaixuan = null;

        // Removes every listener so the views no longer hold a reference back to the activity.
        viewShaixuan.setOnClickListener(null);
        viewShaixuan = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewReset.setOnClickListener(null);
        viewReset = null;
    }
}
