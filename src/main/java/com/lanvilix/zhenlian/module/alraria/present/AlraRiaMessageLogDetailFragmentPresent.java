/*
 * Loads the current user's coupon list for the logistics message detail fragment, one page of 10
 * at a time, keeping in pageNum the last page that loaded.
 */
package com.lanvilix.zhenlian.module.alraria.present;

import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.alraria.fragment.AlraRiaMessageLogisticsDetailFragment;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import lib.itkr.comm.mvp.XPresent;

public class AlraRiaMessageLogDetailFragmentPresent extends XPresent<AlraRiaMessageLogisticsDetailFragment> {
    private int pageNum = 1;

    public void loadData(int type,boolean refreshBool){
        // The user id is read from UserDataUtils on every call. type goes both into this body and
        // into the request's first argument.
        BodyParameterLoadCoupon loadCoupon = new BodyParameterLoadCoupon(UserDataUtils.getInstance().getUserInfo().getId(),type);
        // Pages of 10; a load-more asks for the page after pageNum, which advances only once that
        // page loads.
        final int requestPage = refreshBool ? 1 : pageNum + 1;
        HttpUtils.getInstance().loadUserCoupon(type,requestPage,10,loadCoupon,
                new BaseObserver<CouponResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(CouponResultBean couponList) {
                // On refresh requestPage is 1, so this single assignment also resets pageNum.
                pageNum = requestPage;

                getV().fillData(couponList,refreshBool);
            }

            @Override
            public void onEndNetwork() {
                // Stops the fragment's refresh indicator when the request ends, separately from
                // fillData.
                super.onEndNetwork();
                getV().endRefreshList();
            }
        });
    }
}
