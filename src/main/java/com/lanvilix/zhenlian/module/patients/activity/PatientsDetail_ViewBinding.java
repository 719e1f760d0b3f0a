/*
 * Connects a PatientsDetail screen to its layout. The constructor finds each required view under a
 * root view and stores seven display views and two clickable layouts in the target's fields. It
 * also wires nine views so that every click goes to target.onViewClicked. This binding keeps the
 * nine clicked views so that unbind can later detach their listeners and clear the target's
 * fields. unbind may run only once; a second call throws.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class PatientsDetail_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which sets it to null and so marks the binding as released.
     */
    private PatientsDetail target;

    /**
     * Each of these nine keeps a clicked view so unbind can remove its listener; the first two are
     * also exposed on the target, while the other seven are only click sources.
     */
    private View viewKaichufang;
    private View viewGo2URAN;
    private View viewBack;
    private View viewTags;
    private View viewCallPhone;
    private View viewMedicalRecord;
    private View viewEdit;
    private View viewInfo;
    private View viewConfirm;

    @UiThread
    public PatientsDetail_ViewBinding(PatientsDetail target) {
        // Uses the activity's decor view as the search root, so every id must be findable
        // somewhere in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PatientsDetail_ViewBinding(final PatientsDetail target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException quoting the description string when
        // the id is absent or the view is not the given class, so a layout missing any of these
        // ids fails here instead of leaving a null field.
        target.ivHeadicon = Utils.findRequiredViewAsType(source, R.id.headicon, "field 'ivHeadicon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.patientname, "field 'tvName'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.age, "field 'tvAge'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'tvPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'tvAddress'", TextView.class);
        target.tvBingZheng = Utils.findRequiredViewAsType(source, R.id.bingzheng, "field 'tvBingZheng'", TextView.class);
        target.tv_tags = Utils.findRequiredViewAsType(source, R.id.tv_tags, "field 'tv_tags'", TextView.class);
        // The same view serves as both a field and a click source: it is looked up once, cast to
        // LinearLayout for the field, and then reused for the listener.
        view = Utils.findRequiredView(source, R.id.kaichufang, "field 'kaichufang' and method 'onViewClicked'");
        target.kaichufang = Utils.castView(view, R.id.kaichufang, "field 'kaichufang'", LinearLayout.class);
        viewKaichufang = view;
        // DebouncingOnClickListener drops further clicks that arrive before the main thread
        // re-enables clicking, so a fast double tap reaches onViewClicked once; all nine views
        // share that one handler, which must tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.go2URAN, "field 'go2URAN' and method 'onViewClicked'");
        target.go2URAN = Utils.castView(view, R.id.go2URAN, "field 'go2URAN'", LinearLayout.class);
        viewGo2URAN = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on the views only forward clicks; they are stored in this binding's own
        // fields, not on the target.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_tags, "method 'onViewClicked'");
        viewTags = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_call_phone, "method 'onViewClicked'");
        viewCallPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.go2MedicalRecord, "method 'onViewClicked'");
        viewMedicalRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_edit, "method 'onViewClicked'");
        viewEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_info, "method 'onViewClicked'");
        viewInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
        viewConfirm = view;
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
        // Reading into a local and then clearing the field means a second call finds null and
        // throws instead of silently doing nothing.
        PatientsDetail target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the target's view references keeps the activity from holding these views after
        // unbind.
        target.ivHeadicon = null;
        target.tvName = null;
        target.tvAge = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.tvBingZheng = null;
        target.tv_tags = null;
        target.kaichufang = null;
        target.go2URAN = null;

        // Each anonymous listener captures target, so removing it stops the view from keeping the
        // activity reachable after the binding is released.
        viewKaichufang.setOnClickListener(null);
        viewKaichufang = null;
        viewGo2URAN.setOnClickListener(null);
        viewGo2URAN = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewTags.setOnClickListener(null);
        viewTags = null;
        viewCallPhone.setOnClickListener(null);
        viewCallPhone = null;
        viewMedicalRecord.setOnClickListener(null);
        viewMedicalRecord = null;
        viewEdit.setOnClickListener(null);
        viewEdit = null;
        viewInfo.setOnClickListener(null);
        viewInfo = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
