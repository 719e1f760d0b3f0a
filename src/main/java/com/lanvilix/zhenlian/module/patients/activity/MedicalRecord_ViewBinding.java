/*
 * Finds MedicalRecord's header views, record list, filter label and refresh layout by id, and
 * sends filter and back clicks to its onViewClicked. Each lookup throws with the field's name if
 * the id is missing or the view has the wrong type. unbind sets those fields to null and removes
 * both listeners, which is why MedicalRecord.resetRefresh checks refresh for null.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

public class MedicalRecord_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind throws.
     */
    private MedicalRecord target;
    private View view;
    private View view2;

    @UiThread
    public MedicalRecord_ViewBinding(MedicalRecord target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MedicalRecord_ViewBinding(final MedicalRecord target, View source) {
        this.target = target;

        target.ivHeadicon = Utils.findRequiredViewAsType(source, R.id.headicon, "field 'ivHeadicon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.age, "field 'tvAge'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'tvTime'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.record, "field 'recyclerView'", RecyclerView.class);
        // One lookup supplies both the shaixuan field and the view that opens the filter popup on
        // click.
        view = Utils.findRequiredView(source, R.id.shaixuan, "field 'shaixuan' and method 'onViewClicked'");
        target.shaixuan = Utils.castView(view, R.id.shaixuan, "field 'shaixuan'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        // The back view only gets a click listener; no field holds it.
        view2 = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MedicalRecord target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.ivHeadicon = null;
            target.tvName = null;
            target.tvAge = null;
            target.tvTime = null;
            target.recyclerView = null;
            target.shaixuan = null;
            target.refresh = null;
            // Listeners are detached before the stored views are released.
            this.view.setOnClickListener(null);
            this.view = null;
            this.view2.setOnClickListener(null);
            this.view2 = null;
        }
    }
}
