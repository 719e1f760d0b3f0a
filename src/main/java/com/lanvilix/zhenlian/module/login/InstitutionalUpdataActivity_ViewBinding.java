/*
 * Connects an InstitutionalUpdataActivity to its layout. The constructor looks up each view by
 * resource id and stores it in the activity's fields. It also sends clicks on eleven views to the
 * activity's single onViewClicked method. Those clickable views are kept in this object's own
 * fields so that unbind can detach their listeners later. The order of use is: construct once
 * after the layout exists, then call unbind once. After unbind, the activity's view fields are
 * null again.
 */
package com.lanvilix.zhenlian.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class InstitutionalUpdataActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null here is how unbind detects that it has
   * already run.
   */
  private InstitutionalUpdataActivity activity;

  /**
   * Views that received a click listener, held only so unbind can remove it. areaIconView,
   * medicalSubjectIconView, orgTypeIconView and submitView are not stored on the activity at all,
   * so these fields are their only reference here.
   */
  private View photoFrontView;
  private View tvAreaView;
  private View tvOrgTypeView;
  private View tvMedicalSubjectView;
  private View photoOppositeView;
  private View idCardFrontView;
  private View idCardBackView;
  private View areaIconView;
  private View medicalSubjectIconView;
  private View orgTypeIconView;
  private View submitView;

  /**
   * Binds against the window's decor view, so every id must be found somewhere in the activity's
   * full window hierarchy.
   */
  @UiThread
  public InstitutionalUpdataActivity_ViewBinding(InstitutionalUpdataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup goes through ButterKnife's Utils, which throws IllegalStateException if the id is
   * missing or the view has the wrong class. The quoted description names the field or method in
   * that message. Binding stops at the first failure, leaving the fields assigned before it in
   * place.
   */
  @UiThread
  public InstitutionalUpdataActivity_ViewBinding(final InstitutionalUpdataActivity target,
      View source) {
    this.activity = target;

    // Reused for every clickable view. Each one is found once, cast into its activity field, saved
    // for unbind and then given a listener.
    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    // A single lookup serves both as the ivFront field and as the click source, so the stored
    // field and the listener are on the same object.
    view = Utils.findRequiredView(source, R.id.photo_front, "field 'ivFront' and method 'onViewClicked'");
    target.ivFront = Utils.castView(view, R.id.photo_front, "field 'ivFront'", ImageView.class);
    photoFrontView = view;
    // ButterKnife's DebouncingOnClickListener uses one guard shared by all such listeners and
    // clears it again through a post to the main thread. A second tap in the same moment, even on
    // another bound view, is dropped instead of calling onViewClicked twice. The tapped view is
    // passed on so the activity can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tv_area' and method 'onViewClicked'");
    target.tv_area = Utils.castView(view, R.id.tv_area, "field 'tv_area'", TextView.class);
    tvAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields with no click handler are found and cast in one step and need no cleanup beyond being
    // nulled.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", TextView.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_jigouleibie, "field 'tv_jigouleibie' and method 'onViewClicked'");
    target.tv_jigouleibie = Utils.castView(view, R.id.tv_jigouleibie, "field 'tv_jigouleibie'", TextView.class);
    tvOrgTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhenliaokemu, "field 'tv_zhenliaokemu' and method 'onViewClicked'");
    target.tv_zhenliaokemu = Utils.castView(view, R.id.tv_zhenliaokemu, "field 'tv_zhenliaokemu'", TextView.class);
    tvMedicalSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_opposite, "field 'ivOpposite' and method 'onViewClicked'");
    target.ivOpposite = Utils.castView(view, R.id.photo_opposite, "field 'ivOpposite'", ImageView.class);
    photoOppositeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard_front, "field 'iv_idcard_front' and method 'onViewClicked'");
    target.iv_idcard_front = Utils.castView(view, R.id.iv_idcard_front, "field 'iv_idcard_front'", ImageView.class);
    idCardFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard_back, "field 'iv_idcard_back' and method 'onViewClicked'");
    target.iv_idcard_back = Utils.castView(view, R.id.iv_idcard_back, "field 'iv_idcard_back'", ImageView.class);
    idCardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound only for their click handler are not cast and not written to the activity. Their
    // description strings therefore mention only the method.
    view = Utils.findRequiredView(source, R.id.iv_area, "method 'onViewClicked'");
    areaIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zhenliaokemu, "method 'onViewClicked'");
    medicalSubjectIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jigouleibie, "method 'onViewClicked'");
    orgTypeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit view also goes to onViewClicked, so submitting is told apart from the other taps
    // purely by view id inside the activity.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reading and clearing activity first means a second call throws IllegalStateException before
   * any view is touched.
   */
  @Override
  @CallSuper
  public void unbind() {
    InstitutionalUpdataActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    // Drops every activity field the constructor set, so the activity no longer holds the layout's
    // views.
    target.mTvTitle = null;
    target.mToolBar = null;
    target.ivFront = null;
    target.tv_area = null;
    target.et_name = null;
    target.et_address = null;
    target.tv_jigouleibie = null;
    target.tv_zhenliaokemu = null;
    target.ivOpposite = null;
    target.iv_idcard_front = null;
    target.iv_idcard_back = null;

    // Listeners are removed before the references are dropped because each anonymous listener
    // captures the activity as target. Leaving them attached would keep the activity reachable
    // from these views.
    photoFrontView.setOnClickListener(null);
    photoFrontView = null;
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    tvOrgTypeView.setOnClickListener(null);
    tvOrgTypeView = null;
    tvMedicalSubjectView.setOnClickListener(null);
    tvMedicalSubjectView = null;
    photoOppositeView.setOnClickListener(null);
    photoOppositeView = null;
    idCardFrontView.setOnClickListener(null);
    idCardFrontView = null;
    idCardBackView.setOnClickListener(null);
    idCardBackView = null;
    areaIconView.setOnClickListener(null);
    areaIconView = null;
    medicalSubjectIconView.setOnClickListener(null);
    medicalSubjectIconView = null;
    orgTypeIconView.setOnClickListener(null);
    orgTypeIconView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
