/*
 * Binds the GetPassWord screen: five view fields and four clickable views, all routed to one
 * onViewClicked on the target. Lookups use the ids shown and fail at once, quoting the field
 * description, if a view is missing, so renaming an id in the layout must be matched here. Views
 * held only for their listeners are kept in the view_ fields so unbind can detach them. unbind
 * then nulls the target's fields so the activity keeps no references to its views.
 */
package com.lanvilix.zhenlian.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lanvilix.zhenlian.R;

public class GetPassWord_ViewBinding implements Unbinder {
  private GetPassWord target;

  private View view_back;
  private View view_get_message_code;
  private View view_imagecode;
  private View view_registerb;

  @UiThread
  public GetPassWord_ViewBinding(GetPassWord target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetPassWord_ViewBinding(final GetPassWord target, View source) {
    this.target = target;

    View view;
    // tvPhone is read from the id phoneno, not phone as in GetPassWord2, so the two screens need
    // different layouts.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.phoneno, "field 'tvPhone'", TextView.class);
    target.inputImage = Utils.findRequiredViewAsType(source, R.id.input_image, "field 'inputImage'", EditText.class);
    target.smscode = Utils.findRequiredViewAsType(source, R.id.smscode, "field 'smscode'", EditText.class);
    target.imageyanzheng = Utils.findRequiredViewAsType(source, R.id.imageyanzheng, "field 'imageyanzheng'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_message_code, "method 'onViewClicked'");
    view_get_message_code = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // imagecode is found once and used both as an ImageView field and as a click source.
    view = Utils.findRequiredView(source, R.id.imagecode, "field 'imagecode' and method 'onViewClicked'");
    target.imagecode = Utils.castView(view, R.id.imagecode, "field 'imagecode'", ImageView.class);
    view_imagecode = view;
    // Each handler only forwards the clicked view, so onViewClicked decides the action from its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerb, "method 'onViewClicked'");
    view_registerb = view;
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
    GetPassWord target = this.target;
    // Guards against a double unbind; target is cleared before the views, so a later call hits
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.imagecode = null;
    target.inputImage = null;
    target.smscode = null;
    target.imageyanzheng = null;

    view_back.setOnClickListener(null);
    view_back = null;
    view_get_message_code.setOnClickListener(null);
    view_get_message_code = null;
    view_imagecode.setOnClickListener(null);
    view_imagecode = null;
    view_registerb.setOnClickListener(null);
    view_registerb = null;
  }
}
