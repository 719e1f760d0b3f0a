/*
 * Connects AddProServicesFragment's annotated fields to the views of an inflated layout and routes
 * clicks on five views to its onViewClicked. The constructor looks up each view in source by id
 * and casts it to the field's type. For clickable views it also installs a
 * DebouncingOnClickListener and keeps its own reference to the view, so unbind can detach the
 * listener later. unbind nulls every field and listener, and it may be called only once per
 * binding.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class AddProServicesFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here is how a second unbind call is detected.
     */
    private AddProServicesFragment target;

    /**
     * These are held separately from the target's fields for two reasons: back and save have no
     * field, and the listeners must still be removable after the fields are nulled.
     */
    private View viewTvType;
    private View viewFlBg;
    private View viewFlBgCareCycle;
    private View viewBack;
    private View viewSave;

    @UiThread
    public AddProServicesFragment_ViewBinding(final AddProServicesFragment target, View source) {
        this.target = target;

        View view;
        // The findRequired calls throw when the id is absent or the view has the wrong type. The
        // quoted text names the field or method in that error.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'onViewClicked'");
        target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
        viewTvType = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a fast double
        // tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.et_pro_name = Utils.findRequiredViewAsType(source, R.id.et_pro_name, "field 'et_pro_name'", EditText.class);
        target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
        target.et_price_cost = Utils.findRequiredViewAsType(source, R.id.et_price_cost, "field 'et_price_cost'", EditText.class);
        target.et_note = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'et_note'", EditText.class);
        target.cb_return_visit = Utils.findRequiredViewAsType(source, R.id.cb_return_visit, "field 'cb_return_visit'", CheckBox.class);
        target.et_subvisit_time = Utils.findRequiredViewAsType(source, R.id.et_subvisit_time, "field 'et_subvisit_time'", EditText.class);
        view = Utils.findRequiredView(source, R.id.fl_bg, "field 'fl_bg' and method 'onViewClicked'");
        target.fl_bg = Utils.castView(view, R.id.fl_bg, "field 'fl_bg'", FrameLayout.class);
        viewFlBg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cb_care_cycle = Utils.findRequiredViewAsType(source, R.id.cb_care_cycle, "field 'cb_care_cycle'", CheckBox.class);
        target.et_cb_care_cycle = Utils.findRequiredViewAsType(source, R.id.et_cb_care_cycle, "field 'et_cb_care_cycle'", EditText.class);
        view = Utils.findRequiredView(source, R.id.fl_bg_care_cycle, "field 'fl_bg_care_cycle' and method 'onViewClicked'");
        target.fl_bg_care_cycle = Utils.castView(view, R.id.fl_bg_care_cycle, "field 'fl_bg_care_cycle'", FrameLayout.class);
        viewFlBgCareCycle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
        target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
        // back and save are looked up only for their clicks, because the fragment has no field for
        // them.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AddProServicesFragment target = this.target;
        // A second call throws instead of clearing the bindings twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields lets the views be released while the fragment object lives on.
        target.tv_title = null;
        target.tv_type = null;
        target.et_pro_name = null;
        target.et_price = null;
        target.et_price_cost = null;
        target.et_note = null;
        target.cb_return_visit = null;
        target.et_subvisit_time = null;
        target.fl_bg = null;
        target.cb_care_cycle = null;
        target.et_cb_care_cycle = null;
        target.fl_bg_care_cycle = null;
        target.radio_group = null;
        target.cb_agreement = null;

        // Listeners are detached from the kept views so that they stop calling into the fragment.
        viewTvType.setOnClickListener(null);
        viewTvType = null;
        viewFlBg.setOnClickListener(null);
        viewFlBg = null;
        viewFlBgCareCycle.setOnClickListener(null);
        viewFlBgCareCycle = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
