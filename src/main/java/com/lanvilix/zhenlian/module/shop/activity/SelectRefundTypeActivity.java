/*
 * Lets the user choose between two refund options for an order item. Instead of creating a new
 * intent, it reuses the intent it was started with, so the order item and position extras travel
 * on to ShopOrderRefundActivity. It adds a refund_and_goods flag of 0 or 1 depending on which
 * option was tapped. When the refund screen reports success, it posts event 641 and closes.
 */
package com.lanvilix.zhenlian.module.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.util2.AppUtils2;
import app.util2.PageTracker;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import lib.itkr.comm.mvp.XActivity;

public class SelectRefundTypeActivity extends XActivity implements View.OnClickListener {

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_select_refund_type;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(context, "SelectRefundTypeActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(context, "SelectRefundTypeActivity");
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        findViewById(R.id.cl_refund_and_goods).setOnClickListener(this);
        findViewById(R.id.cl_refund).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Started for a result under request code 9595; the item, function and position are only
     * stored here and read by the next screen.
     */
    public static void start(Activity tActivity, OrderResultBean.ListBean item,int function,int refundGoodPosition) {
        Intent intent = new Intent(tActivity, SelectRefundTypeActivity.class);
        intent.putExtra("OrderResultBean.ListBean",item);
        intent.putExtra("function",function);
        intent.putExtra("refundGoodPosition",refundGoodPosition);
        tActivity.startActivityForResult(intent, 9595);
    }


    @Override
    public void onClick(View v) {
        // Retargets the launch intent, so every extra passed to start is kept and refund_and_goods
        // is added to it.
        Intent intent = getIntent();
        intent.setClass(this, ShopOrderRefundActivity.class);
        switch (v.getId()) {
            case R.id.cl_refund_and_goods:
                intent.putExtra("refund_and_goods", 0);
                startActivityForResult(intent, 9966);
                break;
            case R.id.cl_refund:
                intent.putExtra("refund_and_goods", 1);
                startActivityForResult(intent, 9966);
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful refund, event 641 is broadcast so other screens can react before this
        // one closes.
        if (requestCode == 9966 && resultCode == RESULT_OK) {
            AppUtils2.postEvent(new EventCenter(641));
            finish();
        }
    }


}
