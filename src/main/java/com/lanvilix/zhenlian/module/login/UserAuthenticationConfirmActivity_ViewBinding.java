/*
 * Binds the views of UserAuthenticationConfirmActivity: nine plain fields found by type and eleven
 * click sources, five of which are also stored as fields, all forwarding to one onViewClicked. For
 * each view the constructor looks it up, casts it to a field where needed, remembers the view and
 * sets a debounced listener. unbind undoes this by clearing the target reference, nulling every
 * bound field and detaching each listener. Adding a clickable view needs a new view_ field, a
 * lookup and listener in the constructor, and matching lines in unbind; otherwise the listener
 * keeps a reference to the activity after unbinding.
 */
package com.lanvilix.zhenlian.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lanvilix.zhenlian.R;

public class UserAuthenticationConfirmActivity_ViewBinding implements Unbinder {
  private UserAuthenticationConfirmActivity target;

  /**
   * Kept only so that unbind can remove the listeners. The five views that are also target fields
   * are held here too, because the target's copy is nulled separately.
   */
  private View view_back;
  private View view_tv_get_code;
  private View view_save;
  private View view_tv_bank_name;
  private View view_tv_bank_address;
  private View view_ll_content;
  private View view_ll_idcard_branch;
  private View view_et_idcard_branch;
  private View view_tv_save;
  private View view_iv_idcard_front;
  private View view_iv_idcard_back;

  @UiThread
  public UserAuthenticationConfirmActivity_ViewBinding(UserAuthenticationConfirmActivity target) {
    // Uses the activity's decor view, so every id below must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAuthenticationConfirmActivity_ViewBinding(final UserAuthenticationConfirmActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once, quoting the field description, if an id is absent or
    // the view has a different class.
    target.et_idcard_no = Utils.findRequiredViewAsType(source, R.id.et_idcard_no, "field 'et_idcard_no'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_id_no = Utils.findRequiredViewAsType(source, R.id.et_id_no, "field 'et_id_no'", EditText.class);
    target.et_id_sign_date = Utils.findRequiredViewAsType(source, R.id.et_id_sign_date, "field 'et_id_sign_date'", EditText.class);
    target.et_id_expiry_date = Utils.findRequiredViewAsType(source, R.id.et_id_expiry_date, "field 'et_id_expiry_date'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_auth_code = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'et_auth_code'", EditText.class);
    target.ll_idcard = Utils.findRequiredViewAsType(source, R.id.ll_idcard, "field 'll_idcard'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // back has no field. Only its listener is bound, and the view is kept in view_back so unbind
    // can detach it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view_back = view;
    // Debounced, so a quick second tap is ignored instead of calling onViewClicked twice. All
    // eleven listeners share that one method, which must branch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_code, "method 'onViewClicked'");
    view_tv_get_code = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    view_save = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_bank_name and tv_bank_address are bound both as TextView fields and as click sources, so
    // one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_bank_name, "field 'tv_bank_name' and method 'onViewClicked'");
    target.tv_bank_name = Utils.castView(view, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
    view_tv_bank_name = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bank_address, "field 'tv_bank_address' and method 'onViewClicked'");
    target.tv_bank_address = Utils.castView(view, R.id.tv_bank_address, "field 'tv_bank_address'", TextView.class);
    view_tv_bank_address = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_content, "method 'onViewClicked'");
    view_ll_content = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_idcard_branch, "method 'onViewClicked'");
    view_ll_idcard_branch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // et_idcard_branch is an EditText bound as a click source, so taps on it also go to
    // onViewClicked; ll_idcard_branch has its own separate listener.
    view = Utils.findRequiredView(source, R.id.et_idcard_branch, "field 'et_idcard_branch' and method 'onViewClicked'");
    target.et_idcard_branch = Utils.castView(view, R.id.et_idcard_branch, "field 'et_idcard_branch'", EditText.class);
    view_et_idcard_branch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // save and tv_save are distinct ids with separate listeners. Both reach onViewClicked, which
    // tells them apart by id.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    view_tv_save = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two image views are cast to ImageView after lookup, so changing the layout to another
    // view type fails here at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.iv_idcard_front, "field 'iv_idcard_front' and method 'onViewClicked'");
    target.iv_idcard_front = Utils.castView(view, R.id.iv_idcard_front, "field 'iv_idcard_front'", ImageView.class);
    view_iv_idcard_front = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard_back, "field 'iv_idcard_back' and method 'onViewClicked'");
    target.iv_idcard_back = Utils.castView(view, R.id.iv_idcard_back, "field 'iv_idcard_back'", ImageView.class);
    view_iv_idcard_back = view;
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
    UserAuthenticationConfirmActivity target = this.target;
    // Calling unbind twice throws, since the first call sets target to null before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity holds no views after unbinding; code that touches them
    // afterwards will see null.
    target.iv_idcard_front = null;
    target.iv_idcard_back = null;
    target.tv_bank_name = null;
    target.et_idcard_no = null;
    target.et_name = null;
    target.et_id_no = null;
    target.et_id_sign_date = null;
    target.et_id_expiry_date = null;
    target.et_phone = null;
    target.et_auth_code = null;
    target.tv_bank_address = null;
    target.et_idcard_branch = null;
    target.ll_idcard = null;
    target.recyclerView = null;

    // Listeners are detached because each one captures target; leaving one set would keep the
    // activity reachable from its view.
    view_back.setOnClickListener(null);
    view_back = null;
    view_tv_get_code.setOnClickListener(null);
    view_tv_get_code = null;
    view_save.setOnClickListener(null);
    view_save = null;
    view_tv_bank_name.setOnClickListener(null);
    view_tv_bank_name = null;
    view_tv_bank_address.setOnClickListener(null);
    view_tv_bank_address = null;
    view_ll_content.setOnClickListener(null);
    view_ll_content = null;
    view_ll_idcard_branch.setOnClickListener(null);
    view_ll_idcard_branch = null;
    view_et_idcard_branch.setOnClickListener(null);
    view_et_idcard_branch = null;
    view_tv_save.setOnClickListener(null);
    view_tv_save = null;
    view_iv_idcard_front.setOnClickListener(null);
    view_iv_idcard_front = null;
    view_iv_idcard_back.setOnClickListener(null);
    view_iv_idcard_back = null;
  }
}
