/*
 * Binds this screen's views from the given root into the activity's fields. It routes clicks on
 * the close icon, submit button, update-picture button and root layout to onViewClick through
 * debouncing listeners. unbind reverses both, nulling the fields and detaching the listeners, and
 * may run only once.
 */
package com.lanvilix.zhenlian.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

public class OrgInfoAuthenticationActivity_ViewBinding implements Unbinder {
    private OrgInfoAuthenticationActivity activity;

    private View closeView;
    private View confirmView;
    private View updatePicView;
    private View rootView;

    @UiThread
    public OrgInfoAuthenticationActivity_ViewBinding(OrgInfoAuthenticationActivity activity) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public OrgInfoAuthenticationActivity_ViewBinding(OrgInfoAuthenticationActivity target, View source) {
        this.activity = target;

        // Each lookup fails with an error naming the field if the view is absent or of another
        // type.
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'iv_avatar'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_tips_error = Utils.findRequiredViewAsType(source, R.id.tv_tips_error, "field 'tv_tips_error'", TextView.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        target.ll_end_date_tips = Utils.findRequiredViewAsType(source, R.id.ll_end_date_tips, "field 'll_end_date_tips'", LinearLayout.class);
        target.ll_activate_seccuss = Utils.findRequiredViewAsType(source, R.id.ll_activate_seccuss, "field 'll_activate_seccuss'", LinearLayout.class);
        target.ll_update_pic = Utils.findRequiredViewAsType(source, R.id.ll_update_pic, "field 'll_update_pic'", LinearLayout.class);
        target.tv_end_date = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tv_end_date'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_close, "field 'tv_close' and method 'onViewClick'");
        target.tv_close = Utils.castView(view, R.id.tv_close, "field 'tv_close'", ImageView.class);
        // The clickable views are kept in fields so unbind can detach their listeners.
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_go2aut, "field 'btn_go2aut' and method 'onViewClick'");
        target.btn_go2aut = Utils.castView(view, R.id.btn_go2aut, "field 'btn_go2aut'", Button.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });

        // The update-picture button and the root layout get only a click listener and no activity
        // field.
        view = Utils.findRequiredView(source, R.id.btn_update_pic, "method 'onViewClick'");
        updatePicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_root, "method 'onViewClick'");
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrgInfoAuthenticationActivity target = this.activity;
        // A second unbind throws because activity was already cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        target.iv_avatar = null;
        target.tv_title = null;
        target.tv_tips_error = null;
        target.tv_tips = null;
        target.ll_end_date_tips = null;
        target.ll_activate_seccuss = null;
        target.ll_update_pic = null;
        target.tv_end_date = null;
        target.tv_close = null;
        target.btn_go2aut = null;


        // Removing the listeners stops later clicks from reaching the released activity.
        closeView.setOnClickListener(null);
        closeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        updatePicView.setOnClickListener(null);
        updatePicView = null;
        rootView.setOnClickListener(null);
        rootView = null;
    }
}
