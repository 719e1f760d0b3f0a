/*
 * Fills seven view fields of MakeMoneyFragment from the source view and gives seven clickable
 * views each a debounced listener that forwards to onViewClicked. The clickable views are kept in
 * one array so that unbind can walk the same set to remove the listeners, and unbind may not be
 * called a second time.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.working.widget.ticker.TickerView;

/**
 * Binds MakeMoneyFragment's lists, income figures and notice line, and sends the clicks of its
 * back button and income rows to onViewClicked.
 */
public class MakeMoneyFragment_ViewBinding implements Unbinder {
    private MakeMoneyFragment target;
    private View[] clickViews;

    @UiThread
    public MakeMoneyFragment_ViewBinding(final MakeMoneyFragment target, View source) {
        this.target = target;
        target.rv_no_finished = Utils.findRequiredViewAsType(source, R.id.rv_no_finished, "field 'rv_no_finished'", RecyclerView.class);
        // The field rv_module is bound to the view with id rv_function; the field name and the id
        // differ, so renaming either one needs care here.
        target.rv_module = Utils.findRequiredViewAsType(source, R.id.rv_function, "field 'rv_module'", RecyclerView.class);
        target.tv_total_income = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'tv_total_income'", TickerView.class);
        target.tv_yitixian = Utils.findRequiredViewAsType(source, R.id.tv_yitixian, "field 'tv_yitixian'", TickerView.class);
        target.tv_ketixian = Utils.findRequiredViewAsType(source, R.id.tv_ketixian, "field 'tv_ketixian'", TickerView.class);
        // tv_frist_notfice is typed AutoTextView, so the layout must declare that view class at
        // this id or the lookup fails.
        target.tv_frist_notfice = Utils.findRequiredViewAsType(source, R.id.tv_frist_notfice, "field 'tv_frist_notfice'", AutoTextView.class);
        target.tv_task_money = Utils.findRequiredViewAsType(source, R.id.tv_task_money, "field 'tv_task_money'", TextView.class);
        // The ids and clickViews share indexes, so adding a clickable view needs only a new id in
        // this array, and unbind picks it up automatically.
        int[] ids = {R.id.back, R.id.ll_all_money, R.id.ll_yitixian, R.id.ll_ketixian, R.id.ll_ketixian2, R.id.ll_yitixian2, R.id.ll_tips};
        clickViews = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
            // Every listener passes the tapped view, so onViewClicked must tell the seven sources
            // apart by their id.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        MakeMoneyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rv_no_finished = null;
        target.rv_module = null;
        target.tv_total_income = null;
        target.tv_yitixian = null;
        target.tv_ketixian = null;
        target.tv_frist_notfice = null;
        target.tv_task_money = null;
        // Walks the same array that the constructor filled, so every listener set there is
        // removed.
        for (View v : clickViews) {
            v.setOnClickListener(null);
        }
        clickViews = null;
    }
}
