/*
 * Loads the current user's coupons in pages of 10, filtered by an action code, for a coupon
 * fragment. The body carries the stored user's id and the action, with useSection fixed at 7.
 * pageNum advances only after a page loads, the page goes to fillData, and onEndNetwork ends the
 * view's refresh.
 */
package com.lanvilix.zhenlian.module.alraria.present;

import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.alraria.fragment.AlraRiaCouponMyFragment;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import lib.itkr.comm.mvp.XPresent;

public class AlraRiaCouponFragmentMyPresent extends XPresent<AlraRiaCouponMyFragment> {

    private int pageNum = 1;

    public void loadData(int action, boolean refreshBool) {
        // The stored user info is dereferenced directly, so a user must be stored before this is
        // called.
        BodyParameterLoadCoupon bodyParameter = new BodyParameterLoadCoupon(Long.valueOf(UserDataUtils.getInstance().getUserInfo().getId()), Integer.valueOf(action));
        // useSection is 7 on every request here, while AlraRiaCouponFragmentPresent sets it only
        // when pageTop is 1.
        bodyParameter.useSection = 7;

        // Page 1 on refresh, otherwise the next page; pageNum moves to it only after it loads.
        final int requestPage = refreshBool ? 1 : pageNum + 1;
        HttpUtils.getInstance().loadUserCoupon(action, requestPage, 10, bodyParameter, new BaseObserver<CouponResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(CouponResultBean couponResultBeans) {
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
}
