/*
 * Loads the coupons on offer and lets the user claim one. loadData turns pageTop and platform into
 * body filters, requests 20 per page, moves pageNum only after a page loads, passes it to fillData
 * and ends the refresh in onEndNetwork. receiveCoupon claims a coupon by id and, on a "true"
 * reply, shows a toast and then posts a notice through APPUtil after 300 ms.
 */
package com.lanvilix.zhenlian.module.alraria.present;

import android.os.Handler;

import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.alraria.fragment.AlraRiaCouponFragment;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.zhenlian.module.my.bean.CouponResultAllBean;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import lib.itkr.comm.mvp.XPresent;

public class AlraRiaCouponFragmentPresent extends XPresent<AlraRiaCouponFragment> {

    private int pageNum = 1;

    public void loadData(int pageTop,int platform,boolean refreshBool) {
        BodyParameterLoadCoupon bodyParameter = new BodyParameterLoadCoupon();
        // Only pageTop 1 sets useSection; any other value leaves the body's default.
        if (pageTop == 1) {
            bodyParameter.useSection = 7;
        }
        // platform 1 maps to isPlatform 0 and platform 2 to isPlatform 1; any other value leaves
        // isPlatform at its default.
        if (platform == 1) {
            bodyParameter.isPlatform = 0;
        } else if (platform == 2) {
            bodyParameter.isPlatform = 1;
        }
        // This list pages 20 at a time, unlike the 10 used by the other lists here. A load-more
        // asks for the page after pageNum, which advances only once that page loads.
        final int requestPage = refreshBool ? 1 : pageNum + 1;
        HttpUtils.getInstance().loadAllCoupon(0, requestPage, 20, bodyParameter, new BaseObserver<CouponResultAllBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(CouponResultAllBean couponResultBeans) {
                pageNum = requestPage;
                getV().fillData(couponResultBeans, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().endRefreshList();
            }
        });
    }

    public void receiveCoupon(long id) {
        HttpUtils.getInstance().receiveCoupon(id, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    getV().getvDelegate().toastShort("领取优惠券成功！");
                    // A no-argument Handler binds to the Looper of the thread running this
                    // callback; the delay makes the notice follow the toast by 300 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //发送领取了优惠券的通知
                            APPUtil.post(692);
                        }
                    }, 300);
                }
            }
        });
    }
}
