/*
 * Lets the user withdraw part of their balance and shows the net amount after a 0.6% fee. The
 * caller passes a display name, an image URL and the balance as extras; initData reads them,
 * prefills the amount field and fetches a minimum amount from the server. While the user types, a
 * text watcher caps the amount at the balance and recomputes the net figure. Submitting checks the
 * amount against the minimum, shows a loading dialog and calls createRechargeOrder. A reply of
 * "true" opens a popup, and its callback finishes the page with RESULT_OK.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ApiRepository;
import com.lanvilix.zhenlian.module.my.widget.StrongHintsTipPopup;
import app.image.ImageLoader;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import app.util2.PageTracker;
import app.util2.ToastUtils;

import app.util2.MoneyFormatter;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;

import java.util.List;

import com.afollestad.materialdialogs.MaterialDialog;

import lib.itkr.comm.mvp.XActivity;

/**
 * 零钱余额提现页面
 */
public class BalanceWithdrawalActivity extends XActivity implements View.OnClickListener {

    public TextView wechatNameText;
    public TextView balanceText;
    public TextView moneyText;
    public ImageView statusImage;
    /**
     * Set once in initData from the "balane" extra, or 0 if that extra is absent; both the typed
     * amount and the submitted amount are capped at it.
     */
    public double balance;
    public EditText priceEdit;
    /**
     * Default minimum used until loadOnlineMoneyConfig replaces it, so a submit made before the
     * server replies is checked against 2.
     */
    public double minWithdrawal = 2;

    /**
     * Starts the page for request code 9999; the caller's onActivityResult gets RESULT_OK only
     * after a successful withdrawal. The "balane" key must match the one read in initData.
     */
    public static void launch(Activity activity, String name, String url, double balance) {
        Intent intent = new Intent(activity, BalanceWithdrawalActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("name", name);
        intent.putExtra("balane", balance);
        activity.startActivityForResult(intent, 9999);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_balance_withdrawal;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.trackPageStart(context, "BalanceWithdrawalActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.trackPageEnd(context, "BalanceWithdrawalActivity");
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        wechatNameText = (TextView) findViewById(R.id.tv_wechat_name);
        statusImage = (ImageView) findViewById(R.id.iv_status);
        balanceText = (TextView) findViewById(R.id.tv_balance);
        moneyText = (TextView) findViewById(R.id.tv_money);
        priceEdit = (EditText) findViewById(R.id.et_price);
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
                // Text set by code while the field lacks focus, such as the prefill from
                // fillAllBalance during initData, is ignored here, because fillAllBalance already
                // sets moneyText itself.
                if (!priceEdit.hasFocus()) return;
                String etStr = priceEdit.getText().toString().trim();
                if (TextUtils.isEmpty(etStr)) {
                    ToastUtils.showToast(context, "请输入提现的金额!");
                    return;
                }
                double num;
                try {
                    num = Double.parseDouble(etStr);
                } catch (NumberFormatException e) {
                    // Partial input such as "." fails to parse, and moneyText keeps its previous
                    // value.
                    return;
                }
                // With balance 100 and 150 typed, the field becomes "100.0"; that setText
                // re-enters this watcher, but now num equals balance, so there is no further
                // setText and the recursion stops.
                if (num > balance) {
                    num = balance;
                    priceEdit.setText(balance + "");
                }
                // Worked example: 100 gives a fee of 0.6 and a net of 99.4, which is then rounded
                // down to two decimals by AppUtils2.roundDown.
                double fee = num * 0.006;
                double money = num - fee;
                moneyText.setText(AppUtils2.roundDown(money, 2) + "元");
            }
        });
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_balance_all).setOnClickListener(this);
        findViewById(R.id.tv_withdraw).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        balance = getIntent().getDoubleExtra("balane", 0);
        String name = getIntent().getStringExtra("name");
        String url = getIntent().getStringExtra("url");
        balanceText.setText(String.format("当前零钱余额%s元", balance));
        wechatNameText.setText(name);
        fillAllBalance();
        ImageLoader.loadUrl(statusImage, url);
        loadOnlineMoneyConfig("clinic_online_money");
    }

    /**
     * Only the option name of the first TypeInfo is used; a null or empty list, or a blank name,
     * keeps the current minimum.
     */
    private void loadOnlineMoneyConfig(String typeCode) {
        ApiRepository.getInstance().getTypeList(typeCode, new ApiObserver<List<TypeInfo>>(activity) {
            @Override
            public void onHandleSuccess(List<TypeInfo> typeInfoList) {
                if (typeInfoList != null && !typeInfoList.isEmpty()) {
                    TypeInfo typeInfo = typeInfoList.get(0);
                    String amount = typeInfo.getOptionName();
                    if (!TextUtils.isEmpty(amount)) {
                        minWithdrawal = Double.parseDouble(amount);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.back) {
            finish();
        } else if (i == R.id.tv_balance_all) {
            fillAllBalance();
        } else if (i == R.id.tv_withdraw) {
            submitWithdrawal();
        }
    }

    /**
     * Unlike the typing path, this caps the amount at 5000: a balance of 8000 puts "5000.0" in the
     * field and shows 5000 − 30 = 4970 as the net.
     */
    private void fillAllBalance() {
        double withDrawalMoney = balance;
        if (withDrawalMoney > 5000) withDrawalMoney = 5000;
        priceEdit.setText(withDrawalMoney + "");
        double money = withDrawalMoney - 0.006 * withDrawalMoney;
        moneyText.setText(AppUtils2.roundDown(money, 2) + "元");
    }

    private void submitWithdrawal() {
        String etStr = priceEdit.getText().toString().trim();
        if (TextUtils.isEmpty(etStr)) {
            ToastUtils.showToast(context, "请输入提现的金额!");
            return;
        }
        double num;
        try {
            num = Double.parseDouble(etStr);
        } catch (NumberFormatException e) {
            ToastUtils.showToast(context, "请输入提现的金额!");
            return;
        }
        // The minimum is checked before the balance cap, so with balance 1 and minimum 2 an entry
        // of 1 is rejected.
        if (num < minWithdrawal) {
            ToastUtils.showToast(context, String.format("最少提现%s元！", MoneyFormatter.format(minWithdrawal)));
            return;
        }
        // The amount sent is capped at the balance, but the field text is left unchanged here.
        if (num > balance) {
            num = balance;
        }
        final MaterialDialog loadingDialog = AppUtils2.buildSimpleDialog(activity, "请稍等", "加载中...");
        loadingDialog.show();
        // Only the exact string "true" counts as success; any other reply leaves the page open
        // with no message, while onEndNetwork still closes the dialog.
        ApiRepository.getInstance().createRechargeOrder(num, 2, 1, new ApiObserver<String>(activity) {
            @Override
            public void onHandleSuccess(String rootBean) {
                if ("true".equals(rootBean)) {
                    StrongHintsTipPopup popup = new StrongHintsTipPopup(BalanceWithdrawalActivity.this.context);
                    popup.setCompeleteCallBack(new StrongHintsTipPopup.compeleteCallBack() {
                        @Override
                        public void CallBack() {
                            BalanceWithdrawalActivity.this.finishWithResult();
                        }
                    });
                    popup.showPopupWindow();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Reports RESULT_OK to the caller that used launch.
     */
    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }
}
