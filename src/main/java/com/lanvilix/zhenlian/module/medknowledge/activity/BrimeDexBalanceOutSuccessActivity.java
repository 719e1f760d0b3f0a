/*
 * Confirmation screen shown after a successful withdrawal. initData reads the amount, account and
 * time passed through start and displays them, and either button closes the screen with RESULT_OK.
 */
package com.lanvilix.zhenlian.module.medknowledge.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;

import app.util2.PageTracker;

import lib.itkr.comm.mvp.XActivity;

public class BrimeDexBalanceOutSuccessActivity extends XActivity implements View.OnClickListener {


    public TextView timeText;
    public TextView priceText;
    public TextView accountText;

    /**
     * Uses request code 9999, as the balance screen does. The keys "name", "time" and "balance"
     * must match initData, and money carries the gross amount withdrawn.
     */
    public static void start(Activity tActivity, String wechatName, String time,double money ) {
        Intent intent = new Intent(tActivity, BrimeDexBalanceOutSuccessActivity.class);
        intent.putExtra("name", wechatName);
        intent.putExtra("time", time);
        intent.putExtra("balance",money);
        tActivity.startActivityForResult(intent, 9999);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_brimedex_balance_out_success;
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
        // Page timing is recorded under this class's canonical name and is paired with onPageEnd
        // in onPause.
        PageTracker.onPageStart(context, BrimeDexBalanceOutSuccessActivity.class.getCanonicalName());
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(context, BrimeDexBalanceOutSuccessActivity.class.getCanonicalName());
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);

        priceText = findViewById(R.id.tv_price);
        accountText = findViewById(R.id.tv_account);
        timeText = findViewById(R.id.tv_time);

    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_withdraw).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        double balance = getIntent().getDoubleExtra("balance",0);
        String wechatName = getIntent().getStringExtra("name");
        String time = getIntent().getStringExtra("time");
        // String.valueOf on the double shows 100 as "100.0", with no currency unit. A missing
        // extra shows "0.0".
        priceText.setText(String.valueOf(balance));
        // Shows the account as 微信[value]. A missing name extra is formatted as "null".
        accountText.setText(String.format("微信[%s]", wechatName));
        timeText.setText(time);
    }

    @Override
    public void onClick(View v) {
        // Back and the withdraw button behave the same way: both return RESULT_OK and close.
        switch (v.getId()) {
            case R.id.back:
                finishWithResult();
                break;
            case R.id.tv_withdraw:
                finishWithResult();
                break;
        }
    }

    private void finishWithResult() {
        // The result is set before finish so that it goes back with the closing screen.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
