/*
 * Receives WeChat SDK responses via the Umeng share callback activity; for type 19 it casts to the
 * mini-program launch reply and reads extMsg, then always forwards to super.onResp.
 */
package com.lanvilix.wenzt.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{

    @Override
    public void onResp(BaseResp resp) {
        // 拉起小程序的回调
        if (resp.getType() == 19) {
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData =launchMiniProResp.extMsg;
        }
        super.onResp(resp);
    }
}
