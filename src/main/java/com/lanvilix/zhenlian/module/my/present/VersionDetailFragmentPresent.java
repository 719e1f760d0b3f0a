/*
 * Pages through the current user's coupons for a function, ten per request, and hands each result
 * to VersionDetailFragment.fillData along with whether it was a refresh. pageNum records the last
 * page that loaded. A refresh requests page 1, and a load-more requests the page after the last
 * one that loaded.
 */
package com.lanvilix.zhenlian.module.my.present;

import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.module.my.widget.VersionDetailFragment;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import lib.itkr.comm.mvp.XPresent;

public class VersionDetailFragmentPresent extends XPresent<VersionDetailFragment> {

    /**
     * Last page that loaded successfully. It starts at 1, matching the first refresh.
     */
    private int pageNum = 1;

    public void loadData(int function, final boolean refreshBool) {
        BodyParameterLoadCoupon bodyParameterLoadCoupon=new BodyParameterLoadCoupon(
                UserDataUtils.getInstance().getUserInfo().getId(), function);
        // Load-more requests the page after pageNum; pageNum only advances once that request
        // succeeds, so a failed load-more is retried on the same page.
        final int requestPage = refreshBool ? 1 : pageNum + 1;
        HttpUtils.getInstance().loadUserCoupon(function, requestPage,
                10, bodyParameterLoadCoupon, new BaseObserver<CouponResultBean>(this.getV().getActivity()) {
            @Override
            protected void onHandleSuccess(CouponResultBean couponResultBean) {
                // On a refresh requestPage is already 1, so on both paths pageNum ends up equal to
                // the page just received. For example, a load-more from pageNum 3 that succeeds
                // sets it to 4.
                if (refreshBool){
                    pageNum=1;
                }
                pageNum=requestPage;
                getV().fillData(couponResultBean,refreshBool);
            }

            @Override
            public void onEndNetwork() {
                // Ending the view's refresh state here, once the network call has finished, rather
                // than in onHandleSuccess.
                super.onEndNetwork();
                getV().endRefreshList();
            }
        });

    }
}
