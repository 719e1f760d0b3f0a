/*
 * Shows the pickup and drop-off places of a finished order and lets the user submit a star rating
 * with a text comment. The order arrives as a Parcelable extra that createIntent stores and init
 * reads back under the same key. A toggle image flips the renameChecked flag, and that flag is
 * sent along with the rating. Submitting shows a progress dialog, closes it when the request ends,
 * and finishes the screen only on success.
 */
package com.lanvilix.zhenlian.driver.business;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.user.taxi.bean.OrderInfo;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.StarLayout;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 订单详情 (评价)
 */
public class OrderDetailActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar toolBar;
    @BindView(R.id.iv_rename)
    public ImageView ivRename;
    @BindView(R.id.sl_star)
    public StarLayout mSlStar;
    @BindView(R.id.et_cntent)
    public EditText mEtCntent;
    @BindView(R.id.tv_phone)
    public TextView mTvPhone;
    @BindView(R.id.tv_start)
    public TextView mTvStart;
    @BindView(R.id.tv_end)
    public TextView mTvEnd;
    /**
     * Starts true and flips on each iv_rename click; its current value is passed to
     * submitEvaluation as is.
     */
    private boolean renameChecked = true;
    /**
     * Set once in init and used again in submitEvaluation for the order id, so the starting intent
     * must carry the extra.
     */
    private OrderInfo orderInfo;

    @Override
    public int getView() {
        return R.layout.activity_order_detail;
    }

    @Override
    public Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    public void init() {
        tvTitle.setText(R.string.order_detail);
        // The key must match the one used in createIntent; init dereferences the result right
        // away.
        orderInfo = getIntent().getParcelableExtra("order_id");
        mTvStart.setText(orderInfo.getPlaceStart());
        mTvEnd.setText(orderInfo.getPlaceEnd());
    }

    @OnClick(R.id.ll_call)
    public void onViewClicked() {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:13000000000"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnClick({R.id.continue_business, R.id.iv_rename})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.continue_business:
                submitEvaluation();
                break;
            case R.id.iv_rename:
                // The image is swapped before the flag flips, so while the flag is still true the
                // unselected image is shown, matching the false value it is about to take.
                if (renameChecked) {
                    ivRename.setImageResource(R.drawable.un_select_pay);
                } else {
                    ivRename.setImageResource(R.drawable.select_pay);
                }
                renameChecked = !renameChecked;
                break;
        }
    }

    private void submitEvaluation() {
        final MaterialDialog dialog = AppUtils2.buildSimpleDialogRes(this, R.string.conform_ing, R.string.confirm_ing_wait);
        // Scaled to a 0–100 score in the call below; for example, 4 stars are sent as 80 and 5
        // stars as 100.
        int starNumber = mSlStar.getStarNumber();
        // Trimmed, so a comment made only of spaces is sent as an empty string.
        String content = mEtCntent.getText().toString().trim();
        // 星级换算为百分制评分
        ApiRepository.getInstance().submitEvaluation(orderInfo.getOrderId()
                , starNumber * 20
                , content, renameChecked, new ApiObserver<String>(this) {
                    @Override
                    public void onEndNetwork() {
                        // Dismisses the dialog built at the start of submitEvaluation, so it
                        // closes whatever the outcome.
                        dialog.dismiss();
                    }

                    @Override
                    public void onHandleSuccess(String data) {
                        // The toast and finish happen only on success; on failure the screen stays
                        // open so the user can try again.
                        ToastUtils.show(OrderDetailActivity.this, R.string.evaluate_success);
                        OrderDetailActivity.this.finish();
                    }
                });
    }

    /**
     * Despite the parameter name, the whole OrderInfo object is stored as a Parcelable under the
     * "order_id" key that init reads.
     */
    public static Intent createIntent(Context context, OrderInfo orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("order_id", orderId);
        return intent;
    }
}
