/*
 * Wires the order detail screen's views into its fields and routes taps on six of them to one
 * handler. The two-argument constructor looks up each view by id under the source view, casts it
 * and assigns it to the target. The description strings only feed the error raised when a required
 * view is missing or has the wrong type. The clickable views are also kept in this object's own
 * fields, so unbind can detach their listeners after clearing the target's fields.
 */
package com.lanvilix.zhenlian.module.alraria.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

/**
 * Binds the views and click handlers of AlraRiaOrderDetailAcitivity to its fields. unbind
 * reverses every assignment.
 */
public class AlraRiaOrderDetailAcitivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets this to null, which marks the binding as cleared.
     */
    private AlraRiaOrderDetailAcitivity target;

    /**
     * Views that carry click listeners, kept only so unbind can remove them. ll_express_info and
     * tv_fukuan have no field on the target and are reachable only through expressInfoView and
     * payView.
     */
    private View checkView;
    private View refundView;
    private View receiptView;
    private View selectTipsView;
    private View expressInfoView;
    private View payView;

    @UiThread
    public AlraRiaOrderDetailAcitivity_ViewBinding(AlraRiaOrderDetailAcitivity target) {
        // The decor view covers the whole window, so each id is searched for in the activity's
        // full view hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlraRiaOrderDetailAcitivity_ViewBinding(final AlraRiaOrderDetailAcitivity target, View source) {
        // Stored so that unbind can reach the fields it must clear.
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.tv_func = Utils.findRequiredViewAsType(source, R.id.tv_func, "field 'tv_func'", TextView.class);
        target.tv_caigouren = Utils.findRequiredViewAsType(source, R.id.tv_caigouren, "field 'tv_caigouren'", TextView.class);
        target.tv_yifu = Utils.findRequiredViewAsType(source, R.id.tv_yifu, "field 'tv_yifu'", TextView.class);
        target.tv_caozuoren = Utils.findRequiredViewAsType(source, R.id.tv_caozuoren, "field 'tv_caozuoren'", TextView.class);
        target.tv_yingfujine = Utils.findRequiredViewAsType(source, R.id.tv_yingfujine, "field 'tv_yingfujine'", TextView.class);
        // Lookup and cast are done in separate steps because the same view is needed both as a
        // typed field and as a click source.
        View view = Utils.findRequiredView(source, R.id.tv_check, "field 'tv_check' and method 'onViewClicked'");
        target.tv_check = Utils.castView(view, R.id.tv_check, "field 'tv_check'", TextView.class);
        checkView = view;
        // The debouncing listener drops a repeat tap that arrives before it resets. All six views
        // forward to target.onViewClicked, which has to tell them apart by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tuikuan, "field 'tv_tuikuan' and method 'onViewClicked'");
        target.tv_tuikuan = Utils.castView(view, R.id.tv_tuikuan, "field 'tv_tuikuan'", TextView.class);
        refundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shoukuan, "field 'tv_shoukuan' and method 'onViewClicked'");
        target.tv_shoukuan = Utils.castView(view, R.id.tv_shoukuan, "field 'tv_shoukuan'", TextView.class);
        receiptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_tjdn = Utils.findRequiredViewAsType(source, R.id.tv_tjdn, "field 'tv_tjdn'", TextView.class);
        target.iv_tjdn = Utils.findRequiredViewAsType(source, R.id.iv_tjdn, "field 'iv_tjdn'", ImageView.class);
        target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_select_tips, "field 'iv_select_tips' and method 'onViewClicked'");
        target.iv_select_tips = Utils.castView(view, R.id.iv_select_tips, "field 'iv_select_tips'", ImageView.class);
        selectTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cl_time_line = Utils.findRequiredViewAsType(source, R.id.cl_time_line, "field 'cl_time_line'", ConstraintLayout.class);
        target.iv_bg_transparent = Utils.findRequiredViewAsType(source, R.id.iv_bg_transparent, "field 'iv_bg_transparent'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        // Click-only binding: the description names just the method because no field is assigned.
        view = Utils.findRequiredView(source, R.id.ll_express_info, "method 'onViewClicked'");
        expressInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fukuan, "method 'onViewClicked'");
        payView = view;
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
        AlraRiaOrderDetailAcitivity target = this.target;
        // A second unbind finds target already null and fails rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields means any further unbind call hits the check
        // above.
        this.target = null;

        target.mToolBar = null;
        target.mTvTitle = null;
        target.tv_func = null;
        target.tv_caigouren = null;
        target.tv_yifu = null;
        target.tv_caozuoren = null;
        target.tv_yingfujine = null;
        target.tv_check = null;
        target.tv_tuikuan = null;
        target.tv_shoukuan = null;
        target.tv_tjdn = null;
        target.iv_tjdn = null;
        target.tips = null;
        target.tv_tips = null;
        target.iv_select_tips = null;
        target.cl_time_line = null;
        target.iv_bg_transparent = null;
        target.mRecyclerView = null;
        target.refresh = null;

        // Listeners are removed before the saved views are dropped, so these views no longer hold
        // handlers that call into the target.
        checkView.setOnClickListener(null);
        checkView = null;
        refundView.setOnClickListener(null);
        refundView = null;
        receiptView.setOnClickListener(null);
        receiptView = null;
        selectTipsView.setOnClickListener(null);
        selectTipsView = null;
        expressInfoView.setOnClickListener(null);
        expressInfoView = null;
        payView.setOnClickListener(null);
        payView = null;
    }
}
