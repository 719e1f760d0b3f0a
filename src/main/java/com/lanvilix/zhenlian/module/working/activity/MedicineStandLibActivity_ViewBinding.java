/*
 * Binds the layout of MedicineStandLibActivity to that activity: twelve views go into its public
 * fields, and five clickable views all report to its single onViewClicked method. Only saotiaoma
 * is both a field and a click target; the manufacturer row, the imported-drugs label, reset and
 * back are wired for clicks but not stored. unbind nulls the twelve fields and removes the five
 * listeners, after which the activity must not use those fields.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

import qdx.indexbarlayout.IndexLayout;

public class MedicineStandLibActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a second unbind finds it null and throws.
     */
    private MedicineStandLibActivity target;

    /**
     * The five click sources, held only so unbind can detach their listeners.
     */
    private View saotiaomaView;
    private View manufacturerView;
    private View importedDrugsView;
    private View resetView;
    private View backView;

    @UiThread
    public MedicineStandLibActivity_ViewBinding(MedicineStandLibActivity target) {
        // Uses the window's decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MedicineStandLibActivity_ViewBinding(final MedicineStandLibActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view has another type, naming the field in
        // its message.
        target.et_manufacturer = Utils.findRequiredViewAsType(source, R.id.et_manufacturer, "field 'et_manufacturer'", EditText.class);
        target.iv_manufacturer_right = Utils.findRequiredViewAsType(source, R.id.iv_manufacturer_right, "field 'iv_manufacturer_right'", ImageView.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        // The view is fetched once untyped for the listener and then cast to LinearLayout for the
        // field; a failed cast throws with saotiaoma in the message.
        view = Utils.findRequiredView(source, R.id.saotiaoma, "field 'saotiaoma' and method 'onViewClicked'");
        target.saotiaoma = Utils.castView(view, R.id.saotiaoma, "field 'saotiaoma'", LinearLayout.class);
        saotiaomaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The field name ilIndex differs from the layout id indexlayout; only this line links
        // them, so renaming either side means editing it.
        target.ilIndex = Utils.findRequiredViewAsType(source, R.id.indexlayout, "field 'ilIndex'", IndexLayout.class);
        target.tv_all_select = Utils.findRequiredViewAsType(source, R.id.tv_all_select, "field 'tv_all_select'", TextView.class);
        target.tv_all_select_kuohao = Utils.findRequiredViewAsType(source, R.id.tv_all_select_kuohao, "field 'tv_all_select_kuohao'", TextView.class);
        target.tv_selected = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'tv_selected'", TextView.class);
        target.cb_all_select = Utils.findRequiredViewAsType(source, R.id.cb_all_select, "field 'cb_all_select'", CheckBox.class);
        target.cb_selected = Utils.findRequiredViewAsType(source, R.id.cb_selected, "field 'cb_selected'", CheckBox.class);
        // The views from here on are only click targets. All of them share onViewClicked, which
        // receives the tapped view and so must tell them apart by its id.
        view = Utils.findRequiredView(source, R.id.ll_manufacturer, "method 'onViewClicked'");
        manufacturerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_imported_drugs, "method 'onViewClicked'");
        importedDrugsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read before the field is cleared, so its view fields can still be nulled
        // after the guard.
        MedicineStandLibActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_manufacturer = null;
        target.iv_manufacturer_right = null;
        target.et_search = null;
        target.saotiaoma = null;
        target.refresh = null;
        target.recyclerView = null;
        target.ilIndex = null;
        target.tv_all_select = null;
        target.tv_all_select_kuohao = null;
        target.tv_selected = null;
        target.cb_all_select = null;
        target.cb_selected = null;

        // Listeners are removed so these views no longer hold the callbacks that reach back to the
        // activity.
        saotiaomaView.setOnClickListener(null);
        saotiaomaView = null;
        manufacturerView.setOnClickListener(null);
        manufacturerView = null;
        importedDrugsView.setOnClickListener(null);
        importedDrugsView = null;
        resetView.setOnClickListener(null);
        resetView = null;
        backView.setOnClickListener(null);
        backView = null;

    }
}
