/*
 * Presents the wallet: a total balance, a second amount from getGetMoney and a coupon count, with
 * buttons that open the recharge, detail, card, coupon and membership screens. loadBalance runs
 * from init and again on every onResume, so the total refreshes after the user comes back from
 * RechargeMoneyActivity. Each fetch also stores the balance on the session token, which
 * RechargeMoneyActivity reads. initView also queries the user state once and treats the reply as
 * the coupon count.
 */
package com.lanvilix.zhenlian.user.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.user.setting.activity.UserVipActivity;
import com.lanvilix.zhenlian.user.wallet.bean.UserBalance;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;

import com.afollestad.materialdialogs.MaterialDialog;

public class WalletActivity extends BaseActivity {

    @BindView(R.id.tv_buy)
    public TextView mTvBuy;
    @BindView(R.id.btn_buy)
    public Button mBtnBuy;
    @BindView(R.id.tool_bar)
    public AutoToolbar toolBar;

    @BindView(R.id.balance_money)
    public TextView tvBalanceMoney;
    @BindView(R.id.fraze_money)
    public TextView tvFrazeMoney;
    @BindView(R.id.coupon_number)
    public TextView tvCouponNum;

    private ApiRepository apiService;
    private MaterialDialog loadingDialog;

    @Override
    public int getView() {
        return R.layout.activity_wallet;
    }

    @Override
    public Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    public void init() {
        apiService = ApiRepository.getInstance();
        initView();
    }

    @OnClick({R.id.ll_cost_detail, R.id.btn_pay, R.id.btn_cash, R.id.rl_discounts, R.id.rl_vip, R.id.btn_buy, R.id.rl_bank_card})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.ll_cost_detail:
                // The detail screen receives both its class and an intent built with 1; the other
                // targets pass only a class.
                startActivity(CostDetailActivity.class, CostDetailActivity.createIntent(this, 1));
                break;
            case R.id.btn_pay:
                startActivity(RechargeMoneyActivity.class);
                break;
            case R.id.btn_cash:
                onCashClick();
                break;
            case R.id.rl_bank_card:
                startActivity(BankCardActivity.class);
                break;
            case R.id.rl_discounts:
                startActivity(CouponsActivity.class);
                break;
            case R.id.rl_vip:
                startActivity(UserVipActivity.class);
                break;
            case R.id.btn_buy:
                startActivity(BuyVipActivity.class);
                break;
        }
    }

    private void onCashClick() {
    }

    public void initView() {
        loadBalance();
        // The reply string is parsed as an integer, and only a positive count is written, so zero
        // leaves the layout's text unchanged.
        apiService.queryUserState(UserManager.getInstance().getUserToken().getUserId(), new ApiObserver<String>(this) {
            @Override
            public void onHandleSuccess(String data) {
                int num = Integer.parseInt(data);
                if (num > 0) {
                    tvCouponNum.setText(data + "张");
                }
            }
        });
    }

    public void loadBalance() {
        apiService.getUserBalance(new ApiObserver<UserBalance>(this) {
            @Override
            public void onHandleSuccess(UserBalance entity) {
                // Caching the entity lets RechargeMoneyActivity show a balance without fetching
                // its own.
                UserManager.getInstance().getUserToken().setUserBalance(entity);
                // The total combines four parts, while RechargeMoneyActivity's cached total uses
                // only the first three.
                double balanceMoney = AppUtils2.addDecimals(entity.getRechargeBalance(), entity.getRewardBalance(), entity.getConsumeRewardBalance(), entity.getDriverOrderBalance());
                tvBalanceMoney.setText("¥" + balanceMoney);
                tvFrazeMoney.setText("¥" + AppUtils2.addDecimals(entity.getGetMoney()));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up a recharge made on another screen.
        loadBalance();
    }
}
