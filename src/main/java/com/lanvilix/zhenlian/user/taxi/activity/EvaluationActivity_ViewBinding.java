/*
 * The constructor looks up every view by id, stores it in EvaluationActivity's fields and attaches
 * debounced listeners, and unbind() undoes both and may run only once. The clickable views are
 * also kept in this object's own fields so that unbind() can detach their listeners after the
 * activity's fields are nulled.
 */
package com.lanvilix.zhenlian.user.taxi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.StarLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

/**
 * Binds the evaluation screen's views, its four tag labels (onViewClicked(View)) and the submit
 * button (onViewClicked()).
 */
public class EvaluationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null marks the binding as cleared.
   */
  private EvaluationActivity target;

  private View textOneView;

  private View textTwoView;

  private View textThreeView;

  private View textFourView;

  private View submitView;

  @UiThread
  public EvaluationActivity_ViewBinding(EvaluationActivity target) {
    // Uses the window's decor view as the search root, so every id looked up below must exist
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationActivity_ViewBinding(final EvaluationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // message names the field, so a layout change shows up here when the screen is created.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mSlStar = Utils.findRequiredViewAsType(source, R.id.sl_star, "field 'mSlStar'", StarLayout.class);
    // One listener serves all four tags. doClick receives the tapped view, so onViewClicked(View)
    // must tell the tags apart by that view. Because it debounces, a second tap arriving before
    // the first has been handled is ignored.
    DebouncingOnClickListener tagClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // Found as a plain View first because the same object is needed three ways: cast into the
    // field, kept for unbind() and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_text_one, "field 'mTvTextOne' and method 'onViewClicked'");
    target.mTvTextOne = Utils.castView(view, R.id.tv_text_one, "field 'mTvTextOne'", TextView.class);
    textOneView = view;
    view.setOnClickListener(tagClick);
    target.mIvSelectOne = Utils.findRequiredViewAsType(source, R.id.iv_select_one, "field 'mIvSelectOne'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_text_two, "field 'mTvTextTwo' and method 'onViewClicked'");
    target.mTvTextTwo = Utils.castView(view, R.id.tv_text_two, "field 'mTvTextTwo'", TextView.class);
    textTwoView = view;
    view.setOnClickListener(tagClick);
    target.mIvSelectTwo = Utils.findRequiredViewAsType(source, R.id.iv_select_two, "field 'mIvSelectTwo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_text_three, "field 'mTvTextThree' and method 'onViewClicked'");
    target.mTvTextThree = Utils.castView(view, R.id.tv_text_three, "field 'mTvTextThree'", TextView.class);
    textThreeView = view;
    view.setOnClickListener(tagClick);
    target.mIvSelectThree = Utils.findRequiredViewAsType(source, R.id.iv_select_three, "field 'mIvSelectThree'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_text_four, "field 'mTvTextFour' and method 'onViewClicked'");
    target.mTvTextFour = Utils.castView(view, R.id.tv_text_four, "field 'mTvTextFour'", TextView.class);
    textFourView = view;
    view.setOnClickListener(tagClick);
    target.mIvSelectFour = Utils.findRequiredViewAsType(source, R.id.iv_select_four, "field 'mIvSelectFour'", ImageView.class);
    target.mEtEvaluation = Utils.findRequiredViewAsType(source, R.id.et_evaluation, "field 'mEtEvaluation'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'mBtSubmit' and method 'onViewClicked'");
    target.mBtSubmit = Utils.castView(view, R.id.bt_submit, "field 'mBtSubmit'", Button.class);
    submitView = view;
    // Submit gets its own listener because it calls the no-argument onViewClicked().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationActivity target = this.target;
    // A second call to unbind() fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mToolBar = null;
    target.mSlStar = null;
    target.mTvTextOne = null;
    target.mIvSelectOne = null;
    target.mTvTextTwo = null;
    target.mIvSelectTwo = null;
    target.mTvTextThree = null;
    target.mIvSelectThree = null;
    target.mTvTextFour = null;
    target.mIvSelectFour = null;
    target.mEtEvaluation = null;
    target.mBtSubmit = null;

    // The listeners are removed because they capture target; views that outlive unbind() would
    // otherwise keep the activity reachable.
    textOneView.setOnClickListener(null);
    textOneView = null;
    textTwoView.setOnClickListener(null);
    textTwoView = null;
    textThreeView.setOnClickListener(null);
    textThreeView = null;
    textFourView.setOnClickListener(null);
    textFourView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
