/*
 * Lets the user withdraw balance to a bound WeChat account. The caller passes a balance, a name
 * and an image URL through start; initData shows them, pre-fills the largest allowed amount and
 * asks the server for the current bind status. That status, kept in wechatBindStatus, decides what
 * the bind button does and whether withdraw may go ahead. Binding goes through Umeng WeChat
 * authorization into bindWechat, and unbinding goes through a confirm dialog into unbindWechat;
 * both update the view afterwards. A successful withdrawal opens BrimeDexBalanceOutSuccessActivity
 * and closes this screen.
 */
package com.lanvilix.zhenlian.module.medknowledge.activity;

import android.os.SystemClock;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.medknowledge.bean.BaseObserverMK;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyBindWechat;
import com.lanvilix.zhenlian.module.my.bean.WechatBindStatusBean;

import com.lanvilix.zhenlian.module.medknowledge.utils.BrimeDexUserDataUtils;

import app.api.ApiRepository;
import com.lanvilix.zhenlian.module.medknowledge.widget.OutMoneyTipsDialog;
import app.image.ImageLoader;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.DateUtils2;
import app.util2.JsonUtils;
import app.util2.PageTracker;
import app.util2.ToastUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import lib.itkr.comm.mvp.XActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class BrimeDexBalanceActivity extends XActivity implements View.OnClickListener {


    public TextView wechatNameText;
    public LinearLayout wechatInfoLayout;
    public ImageView statusImage;
    public EditText priceEdit;
    public TextView moneyText;
    public ImageView avatarImage;
    public TextView bindText;
    public TextView balanceText;
    /**
     * Withdrawable amount, read once from the "balance" extra in initData. Both the text watcher
     * and withdraw clamp the entered amount to it.
     */
    public double balance;

    /**
     * Opens this screen for a result with request code 9999. The extra keys "url", "name" and
     * "balance" must match the ones initData reads.
     */
    public static void start(Activity tActivity, String wechatName,String statusImageUrl,double balance
                             ) {
        Intent intent = new Intent(tActivity, BrimeDexBalanceActivity.class);
        intent.putExtra("url", statusImageUrl);
        intent.putExtra("name", wechatName);
        intent.putExtra("balance", balance);
        tActivity.startActivityForResult(intent, 9999);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_brimedex_balance;
    }

    @Override
    public boolean onImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same canonical class name, so each visible
        // period is recorded as one start and one end.
        PageTracker.onPageStart(context, BrimeDexBalanceActivity.class.getCanonicalName());
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(context, BrimeDexBalanceActivity.class.getCanonicalName());
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);

        wechatInfoLayout = findViewById(R.id.ll_wechat_info);
        wechatNameText = findViewById(R.id.tv_wechat_name_);
        statusImage = findViewById(R.id.iv_status);
        avatarImage = findViewById(R.id.iv_avatar);
        balanceText = findViewById(R.id.tv_balance);
        moneyText = findViewById(R.id.tv_money);
        bindText = findViewById(R.id.tv_band);
        priceEdit = findViewById(R.id.et_price);
    }

    @Override
    public void initView() {
        super.initView();
        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Returns when the field lacks focus, so programmatic setText calls such as the
                // one in fillMaxWithdrawal are ignored here. That is why fillMaxWithdrawal
                // computes the received amount itself.
                if (!priceEdit.hasFocus()) {
                    return;
                }
                String etStr = priceEdit.getText().toString().trim();
                // Every edit that leaves the field empty shows this prompt, and the last received
                // amount stays on screen.
                if (TextUtils.isEmpty(etStr)) {
                    ToastUtils.show(context, "请输入提现的金额!");
                    return;
                }
                double num;
                try {
                    num = Double.parseDouble(etStr);
                } catch (NumberFormatException e) {
                    // Partial input such as "." fails to parse and is ignored silently, leaving
                    // the previous amount shown.
                    return;
                }
                // Clamps only to balance, not to the 5000 cap used by fillMaxWithdrawal. The
                // setText below re-enters this watcher, but the new text equals balance, so the
                // second pass does not clamp and the recursion stops. Example: balance 80, typed
                // 95, the field becomes "80.0".
                if (num > balance) {
                    num = balance;
                    priceEdit.setText(String.valueOf(balance));
                }

                // Deducts 0.6% of the amount. Typing 100 gives 100 − 0.6 = 99.4, which is rounded
                // to two decimals and shown as "99.4元".
                double realMoney = num - 0.006 * num  ;
                moneyText.setText(String.valueOf(AppUtils2.roundHalfUp(realMoney, 2))+"元");
            }
        });

        // All five clickable views are routed to onClick below.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_balance_all).setOnClickListener(this);
        findViewById(R.id.tv_withdraw).setOnClickListener(this);
        findViewById(R.id.tv_my_earnings).setOnClickListener(this);
        findViewById(R.id.tv_band).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Defaults to 0 when the extra is missing, which puts every withdrawal under the 0.30
        // minimum.
        balance = getIntent().getDoubleExtra("balance", 0);
        String wechatName = getIntent().getStringExtra("name");
        String url = getIntent().getStringExtra("url");
        // %s on a double prints Java's default form: 12.5 shows as "12.5", and 20 shows as "20.0".
        balanceText.setText(String.format("当前零钱余额: %s元", balance));
        // Shows the passed name until loadBindStatus replaces it with the nickname from the
        // server.
        wechatNameText.setText(wechatName);
        // Runs after balance is assigned because it reads balance.
        fillMaxWithdrawal();
        ImageLoader.loadUrl(statusImage, url);
        loadBindStatus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_band:
                // The label decides the action. After unbinding, the label reads "现在去绑定", which
                // contains "绑定", so a tap starts authorization. The code sets "更换" only in the
                // same step that stores wechatBindStatus, and that label leads to the rebind
                // confirm.
                if (bindText.getText().toString().contains("绑定")) {
                    authorizeWechat();
                } else {
                    showRebindConfirm();
                }
                break;
            case R.id.tv_my_earnings:
                Intent intent = new Intent(context, BrimeDexMyEarningsActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_withdraw:
                withdraw();
                break;
            case R.id.tv_balance_all:
                fillMaxWithdrawal();
                break;
        }
    }


    private void authorizeWechat() {
        // Requests the WeChat user profile through UMShareAPI. On completion the returned map
        // supplies the openid, the nickname and the avatar URL.
        UMShareAPI shareAPI = UMShareAPI.get(activity);
        shareAPI.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // A null or empty result is dropped without any message.
                if (map == null || map.isEmpty()) {
                    return;
                }
                // The WeChat fields go into bank-named request fields: openid as bankCard,
                // nickname as bankName and avatar URL as bankAddress. loadBindStatus reads them
                // back in the same way.
                bindWechat(map.get("openid"), map.get("name"), map.get("iconurl"), JsonUtils.toJson(map));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Toast.makeText(context, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Toast.makeText(context, "取消了", Toast.LENGTH_LONG).show();

            }
        });
    }

    private void bindWechat(String bankCard, String bankName, String bankAddress, String additionalInfo) {
        showLoadingDialog();
        ReqBodyBindWechat body = new ReqBodyBindWechat();
        body.bankCard = bankCard;
        body.bankName = bankName;
        body.bankAddress = bankAddress;
        // User and organization ids come from the UserManager session. The user id is cast to long
        // for the request body.
        body.userid = (long) UserManager.getInstance().getUserInfo().getId();
        body.orgId = UserManager.getInstance().getOrgInfo().getId();
        ApiRepository.getInstance().bindWechat(body, new ApiObserver<String>(activity) {
            @Override
            public void onHandleSuccess(String rootBean) {
                // Only the literal response "true" counts as success, after which the bind status
                // is reloaded to update the view. Any other response leaves the screen unchanged.
                if ("true".equals(rootBean)) {
                    loadBindStatus();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Closing the dialog here instead of in onHandleSuccess pairs it with
                // showLoadingDialog above, whatever the response content.
                dismissLoadingDialog();
            }
        });
    }


    /**
     * Bound account from the last successful status load, or null when none is known. withdraw
     * refuses to run while it is null, and unbindWechat reads its id.
     */
    public WechatBindStatusBean wechatBindStatus;

    private void loadBindStatus() {
        showLoadingDialog();
        // The user id comes from BrimeDexUserDataUtils, whereas bindWechat takes it from
        // UserManager.
        ApiRepository.getInstance().loadWechatBindStatus(BrimeDexUserDataUtils.getInstance().getUserId(),2, new ApiObserver<WechatBindStatusBean>(activity) {
            @Override
            public void onHandleSuccess(WechatBindStatusBean rootBean) {
                // An account counts as bound only when the status has a non-empty bankCard. The
                // nickname (bankName) and avatar URL (bankAddress) are then shown, and the button
                // becomes "更换".
                if (rootBean != null && !TextUtils.isEmpty(rootBean.getBankCard())) {
                    wechatBindStatus = rootBean;
                    wechatInfoLayout.setVisibility(View.VISIBLE);
                    wechatNameText.setText(String.format("(微信昵称：%s)", wechatBindStatus.getBankName()));
                    bindText.setText("更换");
                    AppUtils2.loadCenterImage(avatarImage, rootBean.getBankAddress());
                } else {
                    // In the unbound case only the info row is hidden; wechatBindStatus and the
                    // button label keep their previous values.
                    wechatInfoLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }

    private void showRebindConfirm() {
        // Only the positive button goes on to unbind; other actions do nothing here.
        MaterialDialog build = AppUtils2.buildDialog(activity, "更换", "更换需要先解绑，解绑后不可提现，是否确认解绑？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (which.equals(DialogAction.POSITIVE)) {
                    unbindWechat();
                }
            }
        });
        build.show();
    }

    private void unbindWechat() {
        showLoadingDialog();
        // Sends the id of the stored bind record through cancelOrder, so wechatBindStatus must be
        // non-null when this runs.
        ApiRepository.getInstance().cancelOrder(wechatBindStatus.getId(), new ApiObserver<String>(activity) {
            @Override
            public void onHandleSuccess(String rootBean) {
                // On "true" the screen returns to the unbound state: the info row is hidden, the
                // default icon is shown and the label contains "绑定", so the next tap authorizes
                // again. wechatBindStatus is cleared, which blocks withdraw.
                if ("true".equals(rootBean)) {
                    wechatInfoLayout.setVisibility(View.GONE);
                    avatarImage.setImageResource(R.drawable.ic_brimedex_wechat);
                    bindText.setText("现在去绑定");
                    wechatBindStatus = null;
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Pre-fills the smaller of balance and 5000 and shows the amount after the 0.6% deduction.
     * Example: with balance 8000 the field gets 5000 and the received amount is 4970. With balance
     * 120.5 it is 120.5 − 0.723 = 119.777, shown as "119.78元".
     */
    private void fillMaxWithdrawal(){
        double newMaCash = balance > 5000.00 ? 5000.00:balance;
        priceEdit.setText(String.valueOf(newMaCash));
        double realMoney = newMaCash - 0.006 * newMaCash  ;
        moneyText.setText(String.valueOf(AppUtils2.roundHalfUp(realMoney, 2))+"元");
    }

    /**
     * 提交提现
     */
    private void withdraw() {
        // Checks run in a fixed order: empty, unparseable, below the 0.30 minimum, then no bound
        // account. Each one stops with its own message before any request is sent.
        String etStr = priceEdit.getText().toString().trim();
        if (TextUtils.isEmpty(etStr)) {
            ToastUtils.show(context, "请输入提现的金额!");
            return;
        }
        double money;
        try {
            money = Double.parseDouble(etStr);
        } catch (NumberFormatException e) {
            ToastUtils.show(context, "请输入提现的金额!");
            return;
        }
        // Amounts under 0.30, including zero and negatives such as "-5", open OutMoneyTipsDialog
        // instead of a toast.
        if (money < 0.30) {
            OutMoneyTipsDialog outMoneyTipsDialog = new OutMoneyTipsDialog(activity);
            outMoneyTipsDialog.show();
            return;
        }
        if (wechatBindStatus == null) {
            ToastUtils.show(context, "请先绑定提现的微信！");
            return;
        }
        // Unlike the text watcher, this clamp also applies to text that was set while the field
        // had no focus.
        if (money > balance) {
            money = balance;
        }

        // This dialog is separate from showLoadingDialog and is dismissed in onEndNetwork below.
        MaterialDialog loadingDialog = AppUtils2.buildSimpleDialog(activity, "请稍等", "加载中...");
        loadingDialog.show();
        HashMap<String, Object> parms = new HashMap<>();
        // Sends the gross amount, not the amount after the 0.6% deduction shown on screen. The
        // payee is the stored bankCard, which bindWechat filled with the openid.
        parms.put("money", String.valueOf(money));
        parms.put("zlOpenId", wechatBindStatus.getBankCard());
        parms.put("source","zldoctor");
        // Copied into an effectively final local so the anonymous observer can use the clamped
        // value.
        double finalMoney = money;
        ApiRepository.getInstance().postJsonWithSource("https://api.clinic.example/sharetest/mine/cashWithdrawal", parms, new BaseObserverMK<String>(activity) {
            @Override
            public void onHandleSuccess(String rootStr) {
                // An empty response only closes the dialog. A non-empty response other than "true"
                // shows a failure toast.
                if (!TextUtils.isEmpty(rootStr)) {
                    boolean result = "true".equals(rootStr);
                    if (!result) {
                        ToastUtils.show(context, "提现失败");
                        return;
                    }
                    // Waits 500 ms on the calling thread. It then opens the success screen with
                    // the bankCard value, the current time and the sent amount, and closes this
                    // screen.
                    SystemClock.sleep(500);
                    BrimeDexBalanceOutSuccessActivity.start(activity,
                            wechatBindStatus.getBankCard(), DateUtils2.getCurrentDate("yyyy-MM-dd HH:mm:ss"), finalMoney);
                    finish();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog.dismiss();
            }
        });
    }

    private void finishWithResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
