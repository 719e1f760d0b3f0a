/*
 * Collects a text review, a star count and an anonymity switch for a product, then sends them to
 * the server. init reads function, orderNo and productId from the Intent that start() filled.
 * Tapping save runs submitComment. It rejects blank text, builds a ReqBodyOrderComment and,
 * depending on function, calls either submitComment or updateComment on ApiRepository. The views
 * are injected through the @BindView and @OnClick annotations by
 * AlraRiaMedEvaluateActivity_ViewBinding.
 */
package com.lanvilix.zhenlian.module.alraria.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import app.util2.PageTracker;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyOrderComment;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.StarLayout;

/**
 * 药品评价
 */
public class AlraRiaMedEvaluateActivity extends BaseActivity {

    /**
     * Lets the anonymous observer in submitComment reach this activity's mContext for its toast.
     */
    public static Context getActivityContext(AlraRiaMedEvaluateActivity activity) {
        return activity.mContext;
    }

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.etLoginPassword1)
    public EditText etLoginPassword1;
    @BindView(R.id.sl_star)
    public StarLayout sl_star;
    @BindView(R.id.s_anonymous)
    public Switch s_anonymous;

    /**
     * 1 selects the submitComment call; any other value, including the default 0, selects
     * updateComment.
     */
    public int function;
    /**
     * Sent as orderNo when function is 1, and as detailOrderId otherwise.
     */
    public String orderNo;
    public long productId;

    /**
     * Each argument goes into an extra of the same name, and init reads them back.
     */
    public static void start(int function, Activity tActivity, String orderNo,
                             Long productId) {

        Intent it = new Intent(tActivity, AlraRiaMedEvaluateActivity.class);
        it.putExtra("function", function);
        it.putExtra("productId", productId);
        it.putExtra("orderNo", orderNo);
        tActivity.startActivity(it);
    }

    @Override
    public int getView() {
        return R.layout.activity_alraria_med_evaluate;
    }

    @Override
    public boolean onImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.green_bg_t)
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    public void onResume() {
        PageTracker.onPageStart(mContext, "AlraRiaMedEvaluateActivity");
        super.onResume();
    }

    @Override
    public void onPause() {
        PageTracker.onPageEnd(mContext, "AlraRiaMedEvaluateActivity");
        super.onPause();
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle.setText("评价");
        mToolBar.setBackgroundResource(R.color.green_bg_t);
        // Default values when an extra is missing: productId 0, function 0 (the update path), and
        // orderNo null.
        productId = getIntent().getLongExtra("productId", 0);
        orderNo = getIntent().getStringExtra("orderNo");
        function = getIntent().getIntExtra("function", 0);
    }

    @OnClick({R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // save is the only id bound to this handler.
            case R.id.save:
                submitComment();
                break;
        }
    }

    private void submitComment() {
        // Trimmed, so input made only of spaces counts as empty and stops here with a toast.
        String adviceContent = etLoginPassword1.getText().toString().trim();
        if ("".equals(adviceContent)) {
            Toast.makeText(this, "请输入您的好评！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Made before the request body so that both branches below can hand the same observer to
        // their call.
        ApiObserver<String> baseObserver = new ApiObserver<String>(this) {
            @Override
            public void onHandleSuccess(String s) {
                // Only the body "true" closes the screen, and the order lists' all and to-review
                // tabs reload (694). Any other successful body leaves it open with no message.
                if ("true".equals(s)) {
                    Toast.makeText(getActivityContext(AlraRiaMedEvaluateActivity.this), "感谢您的好评！", Toast.LENGTH_SHORT).show();
                    AppUtils2.postEventCode(694);
                    AlraRiaMedEvaluateActivity.this.finish();
                }
            }
        };
        ReqBodyOrderComment reqBody = new ReqBodyOrderComment();
        reqBody.content = adviceContent;
        // The star count comes from StarLayout as it stands when save is tapped.
        reqBody.star = sl_star.getStarNumber();
        reqBody.goodsId = productId;
        reqBody.parentId = 0L;
        // Checked becomes 1 and unchecked becomes 0.
        reqBody.isAnonymity = s_anonymous.isChecked() ? 1 : 0;

        // For example, function 1 with orderNo "A" sends orderNo "A" and commentType "4" through
        // submitComment. Function 0 sends detailOrderId "A" and commentType "1" through
        // updateComment.
        if (function == 1) {
            reqBody.orderNo = orderNo;
            reqBody.commentType = "4";
            ApiRepository.getInstance().submitComment(reqBody, baseObserver);

        } else {
            reqBody.detailOrderId = orderNo;
            reqBody.commentType = "1";
            ApiRepository.getInstance().updateComment(reqBody, baseObserver);
        }

    }
}
