/*
 * Fills AlraRiaMedEvaluateActivity's annotated view fields from a root view and sends clicks on
 * the save view to its onViewClicked. unbind reverses both steps and may be called only once.
 */
package com.lanvilix.zhenlian.module.alraria.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.StarLayout;

public class AlraRiaMedEvaluateActivity_ViewBinding implements Unbinder {
    private AlraRiaMedEvaluateActivity target;

    private View saveView;

    @UiThread
    public AlraRiaMedEvaluateActivity_ViewBinding(AlraRiaMedEvaluateActivity target) {
        // With no root given, the binding looks up views under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlraRiaMedEvaluateActivity_ViewBinding(final AlraRiaMedEvaluateActivity target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws if the id is missing under source or the
        // view is not of the given class, so the layout must contain all five views.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
        target.etLoginPassword1 = Utils.findRequiredViewAsType(source, R.id.etLoginPassword1, "field 'etLoginPassword1'", EditText.class);
        target.sl_star = Utils.findRequiredViewAsType(source, R.id.sl_star, "field 'sl_star'", StarLayout.class);
        target.s_anonymous = Utils.findRequiredViewAsType(source, R.id.s_anonymous, "field 's_anonymous'", Switch.class);

        View view;
        // The save view is stored so that unbind can remove the listener it gets here.
        view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
        saveView = view;
        // A Butter Knife DebouncingOnClickListener, which drops a repeated click that arrives
        // before the previous one has been handled.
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
        AlraRiaMedEvaluateActivity target = this.target;
        // target is cleared on the first call, so a second unbind always throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mToolBar = null;
        target.etLoginPassword1 = null;
        target.sl_star = null;
        target.s_anonymous = null;

        // Removing the listener drops the last reference the view holds to the activity through
        // this binding.
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
