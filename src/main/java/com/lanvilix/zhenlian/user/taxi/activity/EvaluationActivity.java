/*
 * Rating screen for a finished trip: the user sets a star count, toggles four option icons, types
 * a comment and submits once. A successful submit sets evaluated, locks the comment box and swaps
 * the button text to the coupon invitation; later presses send nothing. As a share listener, a
 * reported share result calls finishOrder and closes the screen shortly after. Back presses are
 * caught by a double-press window whose hint depends on evaluated, and onActivityResult passes
 * results on to the share SDK.
 */
package com.lanvilix.zhenlian.user.taxi.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.StarLayout;

import app.util2.AppUtils2;
import app.util2.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import app.api.ApiRepository;

import app.net.ApiObserver;

public class EvaluationActivity extends BaseActivity implements UMShareListener {

    @BindView(com.lanvilix.zhenlian.R.id.tv_title)
    public TextView mTvTitle;
    @BindView(com.lanvilix.zhenlian.R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(com.lanvilix.zhenlian.R.id.sl_star)
    public StarLayout mSlStar;
    @BindView(com.lanvilix.zhenlian.R.id.tv_text_one)
    public TextView mTvTextOne;
    @BindView(com.lanvilix.zhenlian.R.id.iv_select_one)
    public ImageView mIvSelectOne;
    @BindView(com.lanvilix.zhenlian.R.id.tv_text_two)
    public TextView mTvTextTwo;
    @BindView(com.lanvilix.zhenlian.R.id.iv_select_two)
    public ImageView mIvSelectTwo;
    @BindView(com.lanvilix.zhenlian.R.id.tv_text_three)
    public TextView mTvTextThree;
    @BindView(com.lanvilix.zhenlian.R.id.iv_select_three)
    public ImageView mIvSelectThree;
    @BindView(com.lanvilix.zhenlian.R.id.tv_text_four)
    public TextView mTvTextFour;
    @BindView(com.lanvilix.zhenlian.R.id.iv_select_four)
    public ImageView mIvSelectFour;
    @BindView(com.lanvilix.zhenlian.R.id.et_evaluation)
    public EditText mEtEvaluation;
    @BindView(com.lanvilix.zhenlian.R.id.bt_submit)
    public Button mBtSubmit;

    private String orderId;

    /**
     * Becomes true only after the server accepts the evaluation; it blocks resubmission and
     * chooses the back-press hint.
     */
    private boolean evaluated;

    @Override
    public int getView() {
        return com.lanvilix.zhenlian.R.layout.activity_evaluation;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle.setText(AppUtils2.getString2(this, com.lanvilix.zhenlian.R.string.order_evaluation));
        // Each option text carries its icon as a tag, so clicking the text can toggle that icon.
        mTvTextOne.setTag(mIvSelectOne);
        mTvTextTwo.setTag(mIvSelectTwo);
        mTvTextThree.setTag(mIvSelectThree);
        mTvTextFour.setTag(mIvSelectFour);

        orderId = getIntent().getStringExtra("order_id");
    }

    @OnClick({com.lanvilix.zhenlian.R.id.tv_text_one, com.lanvilix.zhenlian.R.id.tv_text_two,
            com.lanvilix.zhenlian.R.id.tv_text_three, com.lanvilix.zhenlian.R.id.tv_text_four})
    public void onViewClicked(View v) {
        final View imageView = (View) v.getTag();
        // Flips the icon's enabled state, so a second click on the same text undoes the first.
        imageView.setEnabled(!imageView.isEnabled());
    }

    @OnClick(com.lanvilix.zhenlian.R.id.bt_submit)
    public void onViewClicked() {
        if (!evaluated) {
            // Built before the request but shown after it is started. The same reference is
            // dismissed in the network end callback.
            final MaterialDialog dialog = AppUtils2.buildSimpleDialogRes(this, com.lanvilix.zhenlian.R.string.conform_ing, com.lanvilix.zhenlian.R.string.confirm_ing_wait);

            String evText = mEtEvaluation.getText().toString().trim();
            int starNumber = mSlStar.getStarNumber();

            // The score is sent as the star count times 20
            ApiRepository.getInstance().submitEvaluation(orderId, starNumber * 20, evText, false, new ApiObserver<String>(this) {

                @Override
                public void onEndNetwork() {
                    dialog.dismiss();
                }

                @Override
                public void onHandleSuccess(String bean) {
                    mEtEvaluation.setEnabled(false);
                    // The same button stays on screen with invitation text, but onViewClicked does
                    // nothing further once evaluated is true.
                    mBtSubmit.setText(com.lanvilix.zhenlian.R.string.invite_coupon);
                    ToastUtils.show(EvaluationActivity.this, com.lanvilix.zhenlian.R.string.evaluate_success);
                    evaluated = true;
                }
            });
            dialog.show();
        }
    }

    @Override
    public boolean onBackEvent() {
        long currentTimeMillis = System.currentTimeMillis();
        // A second press within 2000 ms returns false. Otherwise the time is recorded, a hint is
        // shown and true is returned. Example: presses at 10000 ms and 11500 ms differ by 1500, so
        // the second one returns false.
        if (currentTimeMillis - mLastBackTime < 2000) {
            return false;
        } else {
            mLastBackTime = System.currentTimeMillis();
            // The hint differs depending on whether the evaluation has already been submitted.
            ToastUtils.show(this, evaluated ? com.lanvilix.zhenlian.R.string.hint_invite_coupon : com.lanvilix.zhenlian.R.string.hint_invite_evalution_coupon);
            return true;
        }
    }

    public static Intent createIntent(Context ctx, String orderId) {
        Intent intent = new Intent(ctx, EvaluationActivity.class);
        intent.putExtra("order_id", orderId);
        return intent;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

        // A reported share result marks the order finished on the server. Only on success is the
        // coupon toast shown and the screen closed after 500 ms.
        ApiRepository.getInstance().finishOrder(orderId, new ApiObserver<String>(this) {

            @Override
            public void onHandleSuccess(String bean) {

                ToastUtils.show(EvaluationActivity.this, com.lanvilix.zhenlian.R.string.receive_coupon_success);

                onTimeFinsh(500);
            }
        });

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the share SDK so it can finish a share that went through
        // another app and report back through this listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
