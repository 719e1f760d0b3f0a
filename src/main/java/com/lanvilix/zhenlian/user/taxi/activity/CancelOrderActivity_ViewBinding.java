/*
 * Connects CancelOrderActivity to its layout: each annotated field is filled by looking its view
 * up by id in the source view, and the reason rows, both buttons and the rules link get click
 * listeners that call the activity's handler methods. Each view that gets a listener is also kept
 * in a private field, so unbind can detach the listener and drop both the view and the activity
 * references. Construction fills every field, and unbind nulls them all. Once unbind has run, the
 * binding cannot be used again.
 */
package com.lanvilix.zhenlian.user.taxi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class CancelOrderActivity_ViewBinding implements Unbinder {
    /**
     * Doubles as the "still bound" flag: unbind nulls it, and a second unbind call detects that
     * and throws.
     */
    private CancelOrderActivity target;

    /**
     * These eight views are the ones given click listeners; they are kept only so unbind can
     * detach those listeners.
     */
    private View tvOneView;
    private View tvTwoView;
    private View tvThreeView;
    private View tvFourView;
    private View tvFiveView;
    private View cancelButtonView;
    private View confirmButtonView;
    private View cancelRulesView;

    @UiThread
    public CancelOrderActivity_ViewBinding(CancelOrderActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view has to
        // be set before this runs or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CancelOrderActivity_ViewBinding(CancelOrderActivity target, View source) {
        this.target = target;

        // Required lookups throw if the id is missing or the view has the wrong type. The quoted
        // text names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", AutoToolbar.class);
        // One local is reused for every view that gets both a field and a listener: it is looked
        // up once, cast into the field, then stored for unbind.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_one, "field 'tvOne' and method 'onViewClicked'");
        target.tvOne = Utils.castView(view, R.id.tv_one, "field 'tvOne'", TextView.class);
        tvOneView = view;
        // A debouncing listener drops rapid repeat clicks and then passes the clicked view on,
        // which onViewClicked needs to read its text and tag.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Icons get only a field assignment and no listener, so they are not kept for unbind.
        target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_two, "field 'tvTwo' and method 'onViewClicked'");
        target.tvTwo = Utils.castView(view, R.id.tv_two, "field 'tvTwo'", TextView.class);
        tvTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'ivTwo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_three, "field 'tvThree' and method 'onViewClicked'");
        target.tvThree = Utils.castView(view, R.id.tv_three, "field 'tvThree'", TextView.class);
        tvThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'ivThree'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_four, "field 'tvFour' and method 'onViewClicked'");
        target.tvFour = Utils.castView(view, R.id.tv_four, "field 'tvFour'", TextView.class);
        tvFourView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivFour = Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'ivFour'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_five, "field 'tvFive' and method 'onViewClicked'");
        target.tvFive = Utils.castView(view, R.id.tv_five, "field 'tvFive'", TextView.class);
        tvFiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivFive = Utils.findRequiredViewAsType(source, R.id.iv_five, "field 'ivFive'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onCancelClicked'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        cancelButtonView = view;
        // The cancel and confirm handlers take no argument, so the clicked view is not passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onCancelClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onConfirmClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        confirmButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onConfirmClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel_rules, "field 'tvCancelRules' and method 'onCancelRules'");
        target.tvCancelRules = Utils.castView(view, R.id.tv_cancel_rules, "field 'tvCancelRules'", TextView.class);
        cancelRulesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onCancelRules();
            }
        });
        // These are the same five icon lookups as the single fields, so both refer to the same
        // objects. Null filtering has no effect here, because a required lookup throws instead of
        // returning null.
        target.views = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'views'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'views'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'views'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'views'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_five, "field 'views'", ImageView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        CancelOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the other fields so that a repeat call fails at the check above, not
        // partway through.
        this.target = null;

        target.tvTitle = null;
        target.toolBar = null;
        target.tvOne = null;
        target.ivOne = null;
        target.tvTwo = null;
        target.ivTwo = null;
        target.tvThree = null;
        target.ivThree = null;
        target.tvFour = null;
        target.ivFour = null;
        target.tvFive = null;
        target.ivFive = null;
        target.btnCancel = null;
        target.btnConfirm = null;
        target.tvCancelRules = null;
        target.views = null;

        // Detaching each listener removes the views' references to the anonymous listeners, which
        // hold the activity; the views are then dropped as well.
        tvOneView.setOnClickListener(null);
        tvOneView = null;
        tvTwoView.setOnClickListener(null);
        tvTwoView = null;
        tvThreeView.setOnClickListener(null);
        tvThreeView = null;
        tvFourView.setOnClickListener(null);
        tvFourView = null;
        tvFiveView.setOnClickListener(null);
        tvFiveView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
        cancelRulesView.setOnClickListener(null);
        cancelRulesView = null;
    }
}
