/*
 * Connects UploadActivity's view fields and click handler to its layout. The constructor looks up
 * each required view by id and stores it in the matching activity field. It attaches a debouncing
 * listener that forwards clicks to onViewClicked and keeps every clickable view so that unbind can
 * detach its listener and clear the fields.
 */
package com.lanvilix.zhenlian.driver.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoLinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class UploadActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; null after unbind, which marks the bindings as cleared.
     */
    private UploadActivity target;

    /**
     * Kept only so unbind can remove the listener set on this view.
     */
    private View view7f0903f8;

    private View view7f0903f9;

    private View view7f0905f9;

    private View view7f0905fa;

    private View view7f090c2a;

    @UiThread
    public UploadActivity_ViewBinding(UploadActivity target) {
        // Uses the window's decor view as the root, so the ids are looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UploadActivity_ViewBinding(final UploadActivity target, View source) {
        this.target = target;

        View view;
        // A missing view, or one of the wrong type, throws, and the quoted description names the
        // field in the message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", AutoToolbar.class);
        target.tvPromptFront = Utils.findRequiredViewAsType(source, R.id.prompt_front, "field 'tvPromptFront'", TextView.class);
        target.tvPromptOppsite = Utils.findRequiredViewAsType(source, R.id.prompt_opposite, "field 'tvPromptOppsite'", TextView.class);
        // One lookup serves both the field and the click listener for the same view.
        view = Utils.findRequiredView(source, R.id.layout_to_camera, "field 'layoutFront' and method 'onViewClicked'");
        target.layoutFront = Utils.castView(view, R.id.layout_to_camera, "field 'layoutFront'", AutoLinearLayout.class);
        view7f0903f8 = view;
        // Filters repeated clicks in quick succession, so a double tap does not open two dialogs
        // or send the result twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_to_camera_second, "field 'layoutOppsite' and method 'onViewClicked'");
        target.layoutOppsite = Utils.castView(view, R.id.layout_to_camera_second, "field 'layoutOppsite'", AutoLinearLayout.class);
        view7f0903f9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.photo_front, "field 'ivFront' and method 'onViewClicked'");
        target.ivFront = Utils.castView(view, R.id.photo_front, "field 'ivFront'", ImageView.class);
        view7f0905f9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.photo_opposite, "field 'ivOpposite' and method 'onViewClicked'");
        target.ivOpposite = Utils.castView(view, R.id.photo_opposite, "field 'ivOpposite'", ImageView.class);
        view7f0905fa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The upload button has no field; only its click listener is bound.
        view = Utils.findRequiredView(source, R.id.upload_now, "method 'onViewClicked'");
        view7f090c2a = view;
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
        UploadActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.toolBar = null;
        target.tvPromptFront = null;
        target.tvPromptOppsite = null;
        target.layoutFront = null;
        target.layoutOppsite = null;
        target.ivFront = null;
        target.ivOpposite = null;

        // Detaching each listener drops its reference to the activity.
        view7f0903f8.setOnClickListener(null);
        view7f0903f8 = null;
        view7f0903f9.setOnClickListener(null);
        view7f0903f9 = null;
        view7f0905f9.setOnClickListener(null);
        view7f0905f9 = null;
        view7f0905fa.setOnClickListener(null);
        view7f0905fa = null;
        view7f090c2a.setOnClickListener(null);
        view7f090c2a = null;
    }
}
