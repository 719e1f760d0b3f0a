/*
 * Binds a PatientsFragment's views from a root view and wires its click handlers. The constructor
 * looks up each view by id, casts it into the target's field, and attaches debounced listeners to
 * four views that all call target.onViewClicked. The clicked views are kept in fields so that
 * unbind can detach their listeners. unbind then clears every field it set and refuses a second
 * call.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

import qdx.indexbarlayout.IndexLayout;

public class PatientsFragment_ViewBinding implements Unbinder {

    private PatientsFragment target;

    private View view7f09003e;
    private View view7f0906e8;
    private View view7f09094d;
    private View view7f090940;

    public PatientsFragment_ViewBinding(final PatientsFragment target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view of the wrong class, throws here, and the quoted text names the
        // field in that error.
        target.ilIndex = Utils.findRequiredViewAsType(source, R.id.indexlayout, "field 'ilIndex'", IndexLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recView, "field 'mRecyclerView'", RecyclerView.class);
        target.etInput = Utils.findRequiredViewAsType(source, R.id.inputMsg, "field 'etInput'", EditText.class);
        // This lookup serves both a field and a click method, so the view is found once, cast for
        // the field and then given a listener.
        view = Utils.findRequiredView(source, R.id.addpatient, "field 'addpatient' and method 'onViewClicked'");
        target.addpatient = Utils.castView(view, R.id.addpatient, "field 'addpatient'", LinearLayout.class);
        view7f09003e = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tagpatient, "field 'tagpatient' and method 'onViewClicked'");
        target.tagpatient = Utils.castView(view, R.id.tagpatient, "field 'tagpatient'", LinearLayout.class);
        view7f0906e8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rl_tilte = Utils.findRequiredViewAsType(source, R.id.rl_tilte, "field 'rl_tilte'", RelativeLayout.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        // tv_search and tv_reset get no field on the target, only a listener, but the view is
        // still stored so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        view7f09094d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
        view7f090940 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PatientsFragment target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ilIndex = null;
        target.mRecyclerView = null;
        target.etInput = null;
        target.addpatient = null;
        target.tagpatient = null;
        target.rl_tilte = null;
        target.refresh = null;

        // Removing the listeners ends the views' references to the fragment, which each anonymous
        // listener holds through target.
        view7f09003e.setOnClickListener(null);
        view7f09003e = null;
        view7f0906e8.setOnClickListener(null);
        view7f0906e8 = null;
        view7f09094d.setOnClickListener(null);
        view7f09094d = null;
        view7f090940.setOnClickListener(null);
        view7f090940 = null;
    }
}
