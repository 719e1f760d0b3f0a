/*
 * Connects an OrderInfoAddressAddActivity to its views: the constructors look up the toolbar,
 * title, org name, form fields, paste box and default switch by id and store them in the
 * activity's public fields. unbind nulls those fields so the binding no longer holds the activity.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class OrderInfoAddressAddActivity_ViewBinding implements Unbinder {
  private OrderInfoAddressAddActivity target;

  @UiThread
  public OrderInfoAddressAddActivity_ViewBinding(OrderInfoAddressAddActivity target) {
    // Defaults the source to the decor view, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderInfoAddressAddActivity_ViewBinding(OrderInfoAddressAddActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // contain all nine views.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_org_name = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'tv_org_name'", TextView.class);
    target.et_user_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'et_user_name'", EditText.class);
    target.et_user_phone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'et_user_phone'", EditText.class);
    target.tv_user_address = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tv_user_address'", TextView.class);
    target.et_user_address_detail = Utils.findRequiredViewAsType(source, R.id.et_user_address_detail, "field 'et_user_address_detail'", EditText.class);
    target.et_address_original = Utils.findRequiredViewAsType(source, R.id.et_address_original, "field 'et_address_original'", EditText.class);
    target.s_address = Utils.findRequiredViewAsType(source, R.id.s_address, "field 's_address'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderInfoAddressAddActivity target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields, such as a late network or parser callback touching
    // them, sees null.
    target.mToolBar = null;
    target.mTvTitle = null;
    target.tv_org_name = null;
    target.et_user_name = null;
    target.et_user_phone = null;
    target.tv_user_address = null;
    target.et_user_address_detail = null;
    target.et_address_original = null;
    target.s_address = null;
  }
}
