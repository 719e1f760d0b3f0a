/*
 * Binds the shared purchase detail screen: twenty-four views go into activity fields, and six
 * views get debounced click listeners. All six listeners call the activity's onViewClicked with
 * the clicked view. The tv_fukuan view is looked up only for its listener and gets no field. Each
 * clickable view is also kept in a private field so unbind can detach its listener after nulling
 * the activity's fields, and unbind may run only once.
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

public class PurchaseDetilShareAcitivity_ViewBinding implements Unbinder {
    private PurchaseDetilShareAcitivity target;

    /**
     * One saved view per click listener, in binding order. Each is set in the constructor and read
     * once in unbind.
     */
    private View checkView;
    private View refundView;
    private View receiptView;
    private View selectView;
    private View selectTipsView;
    private View payView;

    @UiThread
    public PurchaseDetilShareAcitivity_ViewBinding(PurchaseDetilShareAcitivity target) {
        // The lookup root is the decor view, so all ids must be in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PurchaseDetilShareAcitivity_ViewBinding(final PurchaseDetilShareAcitivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class throws IllegalStateException quoting the field
        // name, which aborts the bind before the later fields are set.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.tv_func = Utils.findRequiredViewAsType(source, R.id.tv_func, "field 'tv_func'", TextView.class);
        target.tv_caigouren = Utils.findRequiredViewAsType(source, R.id.tv_caigouren, "field 'tv_caigouren'", TextView.class);
        // shouhuodizhi and tv_shouhuodizhi are separate ids bound to separate fields.
        target.shouhuodizhi = Utils.findRequiredViewAsType(source, R.id.shouhuodizhi, "field 'shouhuodizhi'", TextView.class);
        target.tv_shouhuodizhi = Utils.findRequiredViewAsType(source, R.id.tv_shouhuodizhi, "field 'tv_shouhuodizhi'", TextView.class);
        target.tv_yifu = Utils.findRequiredViewAsType(source, R.id.tv_yifu, "field 'tv_yifu'", TextView.class);
        target.tv_fuliao = Utils.findRequiredViewAsType(source, R.id.tv_fuliao, "field 'tv_fuliao'", TextView.class);
        target.tv_caozuoren = Utils.findRequiredViewAsType(source, R.id.tv_caozuoren, "field 'tv_caozuoren'", TextView.class);
        target.tv_yingfujine = Utils.findRequiredViewAsType(source, R.id.tv_yingfujine, "field 'tv_yingfujine'", TextView.class);
        target.tv_beizhu = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'tv_beizhu'", TextView.class);
        // The same local view is reused for each clickable lookup. Each one is copied into its own
        // saved field before view is reassigned, or unbind could not reach it.
        View view = Utils.findRequiredView(source, R.id.tv_check, "field 'tv_check' and method 'onViewClicked'");
        target.tv_check = Utils.castView(view, R.id.tv_check, "field 'tv_check'", TextView.class);
        checkView = view;
        // All six listeners call the same onViewClicked and pass the clicked view, so that method
        // must tell them apart by the view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tuikuan, "field 'tv_tuikuan' and method 'onViewClicked'");
        target.tv_tuikuan = Utils.castView(view, R.id.tv_tuikuan, "field 'tv_tuikuan'", TextView.class);
        refundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shoukuan, "field 'tv_shoukuan' and method 'onViewClicked'");
        target.tv_shoukuan = Utils.castView(view, R.id.tv_shoukuan, "field 'tv_shoukuan'", TextView.class);
        receiptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_tjdn = Utils.findRequiredViewAsType(source, R.id.tv_tjdn, "field 'tv_tjdn'", TextView.class);
        target.iv_tjdn = Utils.findRequiredViewAsType(source, R.id.iv_tjdn, "field 'iv_tjdn'", ImageView.class);
        target.tv_send_time = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tv_send_time'", TextView.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_select, "field 'iv_select' and method 'onViewClicked'");
        target.iv_select = Utils.castView(view, R.id.iv_select, "field 'iv_select'", ImageView.class);
        selectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_select_tips, "field 'iv_select_tips' and method 'onViewClicked'");
        target.iv_select_tips = Utils.castView(view, R.id.iv_select_tips, "field 'iv_select_tips'", ImageView.class);
        selectTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.iv_bg_transparent = Utils.findRequiredViewAsType(source, R.id.iv_bg_transparent, "field 'iv_bg_transparent'", ImageView.class);
        target.ll_root_med = Utils.findRequiredViewAsType(source, R.id.ll_root_med, "field 'll_root_med'", LinearLayout.class);
        // The field name differs from the id: mRecyclerView is bound to rv_live.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        // Only the listener uses this view, so the description names the method alone and a
        // missing id reports just that.
        view = Utils.findRequiredView(source, R.id.tv_fukuan, "method 'onViewClicked'");
        payView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PurchaseDetilShareAcitivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mTvTitle = null;
        target.tv_func = null;
        target.tv_caigouren = null;
        target.shouhuodizhi = null;
        target.tv_shouhuodizhi = null;
        target.tv_yifu = null;
        target.tv_fuliao = null;
        target.tv_caozuoren = null;
        target.tv_yingfujine = null;
        target.tv_beizhu = null;
        target.tv_check = null;
        target.tv_tuikuan = null;
        target.tv_shoukuan = null;
        target.tv_tjdn = null;
        target.iv_tjdn = null;
        target.tv_send_time = null;
        target.tv_tips = null;
        target.iv_select = null;
        target.iv_select_tips = null;
        target.iv_bg_transparent = null;
        target.ll_root_med = null;
        target.mRecyclerView = null;
        target.refresh = null;

        // Listeners are removed from all six saved views, including tv_fukuan, whose view has no
        // activity field, so no listener keeps the activity reachable.
        checkView.setOnClickListener(null);
        checkView = null;
        refundView.setOnClickListener(null);
        refundView = null;
        receiptView.setOnClickListener(null);
        receiptView = null;
        selectView.setOnClickListener(null);
        selectView = null;
        selectTipsView.setOnClickListener(null);
        selectTipsView = null;
        payView.setOnClickListener(null);
        payView = null;
    }
}
