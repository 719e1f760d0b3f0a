package com.lanvilix.gongxyf.wxapi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.administrator.myapplication.bean.PayEvent;
import com.lanvilix.zhenlian.TestServer;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** WeChat's pay answer reaches the pay screens' PayEvent subscribers and the entry screen closes. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    private PayEvent received;

    @Subscribe
    public void onPayEvent(PayEvent event) {
        received = event;
    }

    @Test
    public void failedPaymentIsRelayedAsUnpaid() {
        TestServer.BACKEND.port();
        EventBus.getDefault().register(this);
        try {
            WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            PayResp resp = new PayResp();
            resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
            activity.onResp(resp);
            assertFalse(received.isSuccess());
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
