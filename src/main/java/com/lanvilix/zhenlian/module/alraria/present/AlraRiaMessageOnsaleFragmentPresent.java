/*
 * Loads the current user's coupon list for the on-sale message fragment in pages of 10, with
 * pageNum recording the last page that loaded.
 */
package com.lanvilix.zhenlian.module.alraria.present;

import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.alraria.fragment.AlraRiaMessageOnsaleFragment;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import lib.itkr.comm.mvp.XPresent;

public class AlraRiaMessageOnsaleFragmentPresent extends XPresent<AlraRiaMessageOnsaleFragment> {
    private int pageNum = 1;

    public void loadData(int type,boolean refreshBool){
        // Carries the current user's id and the type; type is also passed separately as the first
        // argument of loadUserCoupon.
        BodyParameterLoadCoupon loadCoupon = new BodyParameterLoadCoupon(UserDataUtils.getInstance().getUserInfo().getId(),type);
        // Pages of 10; refresh asks for page 1, a load-more the page after pageNum, which
        // advances only once that page loads.
        final int requestPage = refreshBool ? 1 : pageNum + 1;
        HttpUtils.getInstance().loadUserCoupon(type,requestPage,10,loadCoupon,
                new BaseObserver<CouponResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(CouponResultBean couponList) {
                // requestPage is 1 on refresh, so pageNum resets there and otherwise advances to
                // the page just loaded.
                pageNum = requestPage;

                getV().fillData(couponList,refreshBool);
            }

            @Override
            public void onEndNetwork() {
                // Ends the fragment's refresh indicator when the request completes, independent of
                // fillData.
                super.onEndNetwork();
                getV().endRefreshList();
            }
        });
    }
}
