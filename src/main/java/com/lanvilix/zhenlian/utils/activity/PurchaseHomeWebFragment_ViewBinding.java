/*
 * Connects a PurchaseHomeWebFragment to its views. The constructor finds the title text, the back
 * layout and the close text inside the given root view and stores them in the fragment's fields.
 * unbind() clears those fields again.
 */
package com.lanvilix.zhenlian.utils.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

public class PurchaseHomeWebFragment_ViewBinding implements Unbinder {
  private PurchaseHomeWebFragment target;

  @UiThread
  public PurchaseHomeWebFragment_ViewBinding(PurchaseHomeWebFragment target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.tv_close = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tv_close'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseHomeWebFragment target = this.target;
    // A second unbind is an error. target is set to null first, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.back = null;
    target.tv_close = null;
  }
}
