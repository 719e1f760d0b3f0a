/*
 * Receives WeChat payment results. The activity hands its intent to the shared API object from
 * ApiRepository, which calls back onResp. Each response is posted as a PayEvent for other screens,
 * and the activity then closes itself.
 */
package com.lanvilix.gongxyf.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.example.administrator.myapplication.bean.PayEvent;
import app.util2.AppUtils2;
import app.api.ApiRepository;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ApiRepository.getInstance().getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return this callback's intent rather
        // than the one that first launched the activity.
        setIntent(intent);
        ApiRepository.getInstance().getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        //微信支付结果
        AppUtils2.postEvent(new PayEvent(resp));
        finish();
    }
}
