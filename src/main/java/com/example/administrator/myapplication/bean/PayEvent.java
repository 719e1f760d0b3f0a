/*
 * Wraps one payment result from one of three sources, each with its own constructor. check runs
 * once per constructor and fixes isSuccess, which never changes afterwards.
 */
package com.example.administrator.myapplication.bean;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.Map;

public class PayEvent {
    /**
     * The other constructors set this to -1 because check only looks at values above 0.
     */
    private int yaobaPayStatus;
    /*
        微信支付结果
     */
    private BaseResp wxResp;
    /*
        支付宝支付结果
     */
    private Map<String, String> alipayResult;

    private boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }

    public PayEvent(BaseResp wxResp) {
        yaobaPayStatus = -1;
        this.wxResp = wxResp;
        check();
    }

    public PayEvent(Map<String, String> alipayResult) {
        yaobaPayStatus = -1;
        this.alipayResult = alipayResult;
        check();
    }

    public PayEvent(int yaobaPayStatus) {
        this.yaobaPayStatus = yaobaPayStatus;
        check();
    }

    /**
     * Only the source given to the constructor is non-null or positive. Examples: errCode 0 gives
     * true; "resultStatus" equal to "9000" gives true; status 2 gives true and 1 gives false; 0 or
     * lower leaves the default false.
     */
    private void check() {
        if(wxResp != null) {
            if(wxResp.errCode == 0) {
                isSuccess = true;
            } else {
                isSuccess = false;
            }
        }

        if(alipayResult != null) {
            if(alipayResult.get("resultStatus").equals("9000")) {
                isSuccess = true;
            } else {
                isSuccess = false;
            }
        }

        if(yaobaPayStatus > 0) {
            if(yaobaPayStatus == 2) {
                isSuccess = true;
            } else {
                isSuccess = false;
            }
        }
    }

    public BaseResp getWxResp() {
        return wxResp;
    }
}
