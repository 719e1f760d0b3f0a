package com.lanvilix.zhenlian.module.alraria.present;

import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.alraria.fragment.AlraRiaActivFragment;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import lib.itkr.comm.mvp.XPresent;

public class AlraRiaActivFragmentPresent extends XPresent<AlraRiaActivFragment> {

    private int pageNum = 1;

    public void loadData(int action, boolean refreshBool) {
        BodyParameterLoadCoupon bodyParameter = new BodyParameterLoadCoupon(Long.valueOf(UserDataUtils.getInstance().getUserInfo().getId()), Integer.valueOf(action));
        // On refresh page 1 is requested; otherwise the page after pageNum, so with pageNum at 1
        // the next "load more" asks for page 2. Page size is fixed at 10.
        final int requestPage = refreshBool ? 1 : pageNum + 1;
        HttpUtils.getInstance().loadUserCoupon(action, requestPage, 10, bodyParameter, new BaseObserver<CouponResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(CouponResultBean couponResultBeans) {
                // The counter moves only once a page loads, so a failed load leaves the paging
                // position unchanged.
                pageNum = requestPage;
                getV().fillData(couponResultBeans, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                // endRefreshList runs here, after both success and the end of the request, so the
                // list's refresh spinner stops either way.
                super.onEndNetwork();
                getV().endRefreshList();
            }
        });
    }
}
