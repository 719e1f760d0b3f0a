// Stand-in for U-Share's WeChat callback activity (com.umeng.socialize.weixin.view, not served): takes WeChat's answer and closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Unlike U-Share's activity, the answer is dropped, not passed on to the share or sign-in
        // listener.
        finish();
    }
}
