/*
 * Connects RechargeMoneyActivity's annotated fields to its layout. The constructor looks up each
 * view by id and assigns it to the activity. It also routes clicks on the six amount views, both
 * pay-method rows and the pay button to onViewClicked. Those nine clickable views are kept in
 * fields so that unbind can detach their listeners before it nulls every bound field. Construction
 * needs the layout to be inflated already, and unbind may run only once per instance.
 */
package com.lanvilix.zhenlian.user.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoRelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class RechargeMoneyActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null once unbind has run; unbind's null check uses it to reject a second call.
     */
    private RechargeMoneyActivity boundActivity;
    /**
     * Kept only so unbind can remove this view's click listener; the other eight clickable views
     * are held the same way.
     */
    private View tvOneView;
    private View tvTwoView;
    private View tvThreeView;
    private View tvFourView;
    private View tvFiveView;
    private View tvSixView;
    private View rlAliView;
    private View rlWeixinView;
    private View btnPayView;

    @UiThread
    public RechargeMoneyActivity_ViewBinding(RechargeMoneyActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RechargeMoneyActivity_ViewBinding(final RechargeMoneyActivity target, View source) {
        boundActivity = target;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // string names the field in that error.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
        target.mTvMoneyBalance = Utils.findRequiredViewAsType(source, R.id.tv_money_balance, "field 'mTvMoneyBalance'", TextView.class);
        // A view that both fills a field and takes clicks is looked up once as a plain View and
        // then cast, so the listener and the field refer to the same instance.
        View tvOneView = Utils.findRequiredView(source, R.id.tv_one, "field 'mTvOne' and method 'onViewClicked'");
        target.mTvOne = Utils.castView(tvOneView, R.id.tv_one, "field 'mTvOne'", TextView.class);
        this.tvOneView = tvOneView;
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a quick double tap does not run onViewClicked twice.
        tvOneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every click target forwards to the same onViewClicked, which tells them apart by
                // view id.
                target.onViewClicked(p0);
            }
        });
        View tvTwoView = Utils.findRequiredView(source, R.id.tv_two, "field 'mTvTwo' and method 'onViewClicked'");
        target.mTvTwo = Utils.castView(tvTwoView, R.id.tv_two, "field 'mTvTwo'", TextView.class);
        this.tvTwoView = tvTwoView;
        tvTwoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View tvThreeView = Utils.findRequiredView(source, R.id.tv_three, "field 'mTvThree' and method 'onViewClicked'");
        target.mTvThree = Utils.castView(tvThreeView, R.id.tv_three, "field 'mTvThree'", TextView.class);
        this.tvThreeView = tvThreeView;
        tvThreeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View tvFourView = Utils.findRequiredView(source, R.id.tv_four, "field 'mTvFour' and method 'onViewClicked'");
        target.mTvFour = Utils.castView(tvFourView, R.id.tv_four, "field 'mTvFour'", TextView.class);
        this.tvFourView = tvFourView;
        tvFourView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View tvFiveView = Utils.findRequiredView(source, R.id.tv_five, "field 'mTvFive' and method 'onViewClicked'");
        target.mTvFive = Utils.castView(tvFiveView, R.id.tv_five, "field 'mTvFive'", TextView.class);
        this.tvFiveView = tvFiveView;
        tvFiveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View tvSixView = Utils.findRequiredView(source, R.id.tv_six, "field 'mTvSix' and method 'onViewClicked'");
        target.mTvSix = Utils.castView(tvSixView, R.id.tv_six, "field 'mTvSix'", TextView.class);
        this.tvSixView = tvSixView;
        tvSixView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The pay-method icons are bound without listeners; only the rows around them take clicks.
        target.mIvAli = Utils.findRequiredViewAsType(source, R.id.iv_ali, "field 'mIvAli'", ImageView.class);
        View rlAliView = Utils.findRequiredView(source, R.id.rl_ali, "field 'mRlAli' and method 'onViewClicked'");
        target.mRlAli = Utils.castView(rlAliView, R.id.rl_ali, "field 'mRlAli'", AutoRelativeLayout.class);
        this.rlAliView = rlAliView;
        rlAliView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvWeixin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'mIvWeixin'", ImageView.class);
        View rlWeixinView = Utils.findRequiredView(source, R.id.rl_weixin, "field 'mRlWeixin' and method 'onViewClicked'");
        target.mRlWeixin = Utils.castView(rlWeixinView, R.id.rl_weixin, "field 'mRlWeixin'", AutoRelativeLayout.class);
        this.rlWeixinView = rlWeixinView;
        rlWeixinView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View btnPayView = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onViewClicked'");
        target.mBtnPay = Utils.castView(btnPayView, R.id.btn_pay, "field 'mBtnPay'", TextView.class);
        this.btnPayView = btnPayView;
        // The pay button is the last click target wired; its tap sets paying and starts a payment.
        btnPayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvRule gets no click binding here; its taps are handled by the span that setupRuleText
        // adds.
        target.tvRule = Utils.findRequiredViewAsType(source, R.id.recharge_rule, "field 'tvRule'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading the activity into a local first lets the method clear the field and still null
        // the target's views.
        RechargeMoneyActivity target = boundActivity;
        // A second unbind fails fast instead of touching views that were already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        boundActivity = null;
        // Nulling these fields drops the activity's references to the view tree.
        target.mToolBar = null;
        target.mTvMoneyBalance = null;
        target.mTvOne = null;
        target.mTvTwo = null;
        target.mTvThree = null;
        target.mTvFour = null;
        target.mTvFive = null;
        target.mTvSix = null;
        target.mIvAli = null;
        target.mRlAli = null;
        target.mIvWeixin = null;
        target.mRlWeixin = null;
        target.mBtnPay = null;
        target.tvRule = null;
        // Each listener is removed before its field is cleared, so no stored view keeps calling
        // into the activity.
        tvOneView.setOnClickListener(null);
        tvOneView = null;
        tvTwoView.setOnClickListener(null);
        tvTwoView = null;
        tvThreeView.setOnClickListener(null);
        tvThreeView = null;
        tvFourView.setOnClickListener(null);
        tvFourView = null;
        tvFiveView.setOnClickListener(null);
        tvFiveView = null;
        tvSixView.setOnClickListener(null);
        tvSixView = null;
        rlAliView.setOnClickListener(null);
        rlAliView = null;
        rlWeixinView.setOnClickListener(null);
        rlWeixinView = null;
        btnPayView.setOnClickListener(null);
        btnPayView = null;
    }
}
