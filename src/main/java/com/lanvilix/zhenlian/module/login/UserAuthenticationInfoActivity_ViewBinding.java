/*
 * Binds the views of UserAuthenticationInfoActivity's layout to its fields and sends clicks on
 * thirteen views to its onViewClick method. unbind undoes both. The one-argument constructor
 * searches the window's decor view. The two-argument one does the real work against any root, so
 * the layout must already be in place when it runs. Each clickable view is also kept in a private
 * field, only so that unbind can detach its listener later. unbind works once: the second call
 * finds target cleared and throws.
 */
package com.lanvilix.zhenlian.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lanvilix.zhenlian.R;

public class UserAuthenticationInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private UserAuthenticationInfoActivity target;

  /**
   * Clickable views are held here only so unbind can remove their listeners. back, save and
   * tv_save are clicked but never exposed as activity fields.
   */
  private View view_back;
  private View view_save;
  private View view_tv_save;
  private View view_tv_address;
  private View view_tv_job_title;
  private View view_tv_keshi;
  private View view_tv_id_type;
  private View view_tv_agreement;
  private View view_iv_id;
  private View view_iv_idcard;
  private View view_iv_idcard_front;
  private View view_iv_idcard_back;
  private View view_iv_idcard_more;

  @UiThread
  public UserAuthenticationInfoActivity_ViewBinding(UserAuthenticationInfoActivity target) {
    // The decor view is the search root, so the activity's content view must already be set or
    // every required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAuthenticationInfoActivity_ViewBinding(final UserAuthenticationInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not an
    // EditText. The quoted text only names the member in that error message.
    target.et_org_name = Utils.findRequiredViewAsType(source, R.id.et_org_name, "field 'et_org_name'", EditText.class);
    target.et_pre_introduction = Utils.findRequiredViewAsType(source, R.id.et_pre_introduction, "field 'et_pre_introduction'", EditText.class);
    // The one local view is reused for every lookup. Each listener calls through the captured
    // final target, not through view, so reusing it does not misroute clicks.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClick'");
    view_back = view;
    // DebouncingOnClickListener ignores a click that follows too closely on an earlier one, so a
    // quick double tap calls onViewClick only once. All thirteen views share that one method,
    // which must tell them apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClick'");
    view_save = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // save and tv_save go to the same handler, just as back does; onViewClick is what gives each
    // of them its meaning.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClick'");
    view_tv_save = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // A view that is both a field and a click target is looked up once, then cast with castView.
    // One lookup serves both bindings, and a wrong type throws an error naming the field.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'onViewClick'");
    target.tv_address = Utils.castView(view, R.id.tv_address, "field 'tv_address'", TextView.class);
    view_tv_address = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_job_title, "field 'tv_job_title' and method 'onViewClick'");
    target.tv_job_title = Utils.castView(view, R.id.tv_job_title, "field 'tv_job_title'", TextView.class);
    view_tv_job_title = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_keshi, "field 'tv_keshi' and method 'onViewClick'");
    target.tv_keshi = Utils.castView(view, R.id.tv_keshi, "field 'tv_keshi'", TextView.class);
    view_tv_keshi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_id_type, "field 'tv_id_type' and method 'onViewClick'");
    target.tv_id_type = Utils.castView(view, R.id.tv_id_type, "field 'tv_id_type'", TextView.class);
    view_tv_id_type = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'onViewClick'");
    target.tv_agreement = Utils.castView(view, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    view_tv_agreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The four image views follow the same pattern. Together with the text views, they are the
    // clickable fields that unbind later sets to null.
    view = Utils.findRequiredView(source, R.id.iv_id, "field 'iv_id' and method 'onViewClick'");
    target.iv_id = Utils.castView(view, R.id.iv_id, "field 'iv_id'", ImageView.class);
    view_iv_id = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard, "field 'iv_idcard' and method 'onViewClick'");
    target.iv_idcard = Utils.castView(view, R.id.iv_idcard, "field 'iv_idcard'", ImageView.class);
    view_iv_idcard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard_front, "field 'iv_idcard_front' and method 'onViewClick'");
    target.iv_idcard_front = Utils.castView(view, R.id.iv_idcard_front, "field 'iv_idcard_front'", ImageView.class);
    view_iv_idcard_front = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard_back, "field 'iv_idcard_back' and method 'onViewClick'");
    target.iv_idcard_back = Utils.castView(view, R.id.iv_idcard_back, "field 'iv_idcard_back'", ImageView.class);
    view_iv_idcard_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard_more, "field 'iv_idcard_more' and method 'onViewClick'");
    target.iv_idcard_more = Utils.castView(view, R.id.iv_idcard_more, "field 'iv_idcard_more'", ImageView.class);
    view_iv_idcard_more = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before clearing the field, so the nulling below can still reach
    // the activity.
    UserAuthenticationInfoActivity target = this.target;
    // Any call after the first fails here, because the first pass already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views. Code that reads these fields after unbind gets
    // null.
    target.tv_address = null;
    target.tv_keshi = null;
    target.tv_job_title = null;
    target.tv_id_type = null;
    target.et_org_name = null;
    target.et_pre_introduction = null;
    target.iv_id = null;
    target.iv_idcard = null;
    target.iv_idcard_front = null;
    target.iv_idcard_back = null;
    target.iv_idcard_more = null;
    target.tv_agreement = null;

    // Each listener is removed before its view reference is cleared, because the anonymous
    // listeners hold target. None of these fields is null here, since the constructor either sets
    // all of them or throws.
    view_back.setOnClickListener(null);
    view_back = null;
    view_save.setOnClickListener(null);
    view_save = null;
    view_tv_save.setOnClickListener(null);
    view_tv_save = null;
    view_tv_address.setOnClickListener(null);
    view_tv_address = null;
    view_tv_job_title.setOnClickListener(null);
    view_tv_job_title = null;
    view_tv_keshi.setOnClickListener(null);
    view_tv_keshi = null;
    view_tv_id_type.setOnClickListener(null);
    view_tv_id_type = null;
    view_tv_agreement.setOnClickListener(null);
    view_tv_agreement = null;
    view_iv_id.setOnClickListener(null);
    view_iv_id = null;
    view_iv_idcard.setOnClickListener(null);
    view_iv_idcard = null;
    view_iv_idcard_front.setOnClickListener(null);
    view_iv_idcard_front = null;
    view_iv_idcard_back.setOnClickListener(null);
    view_iv_idcard_back = null;
    view_iv_idcard_more.setOnClickListener(null);
    view_iv_idcard_more = null;
  }
}
