/*
 * Binds the invitation screen's views to its activity. The constructor looks up two count labels
 * and three clickable views by id and stores the clickable views. It routes a click on any of the
 * three to the activity's onViewClicked, passing the clicked view. unbind undoes this once: it
 * clears the labels, the listeners and the stored views, so nothing left in the layout keeps a
 * reference to the activity.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

public class InvitationsToRegisterActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; a null value is how a second unbind is
     * detected.
     */
    private InvitationsToRegisterActivity target;

    private View viewBack;
    private View viewRegisterRightNow;
    private View viewRegisterFace;

    @UiThread
    public InvitationsToRegisterActivity_ViewBinding(InvitationsToRegisterActivity target) {
        // Without an explicit root, views are looked up in the activity window's decor view, so
        // the layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InvitationsToRegisterActivity_ViewBinding(final InvitationsToRegisterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails at bind time if the id is absent or of another type,
        // instead of leaving a null field.
        target.tv_register_count = Utils.findRequiredViewAsType(source, R.id.tv_register_count, "field 'tv_register_count'", TextView.class);
        target.tv_checked_count = Utils.findRequiredViewAsType(source, R.id.tv_checked_count, "field 'tv_checked_count'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register_right_now, "method 'onViewClicked'");
        viewRegisterRightNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register_face, "method 'onViewClicked'");
        viewRegisterFace = view;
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
        InvitationsToRegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_register_count = null;
        target.tv_checked_count = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
        viewRegisterRightNow.setOnClickListener(null);
        viewRegisterRightNow = null;
        viewRegisterFace.setOnClickListener(null);
        viewRegisterFace = null;
    }
}
