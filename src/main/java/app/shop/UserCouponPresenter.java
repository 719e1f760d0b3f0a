/*
 * Presenter that loads the signed-in user's coupons ten per page for MyCouponListFragment, with
 * useSection fixed to 7. A refresh asks for page 1. A load-more asks for the page after the last
 * one that loaded.
 */
package app.shop;

import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;

import app.api.ApiRepository;
import app.alraria.MyCouponListFragment;
import lib.itkr.comm.mvp.XPresent;
import app.net.ApiObserver;
import app.session.UserManager;

public class UserCouponPresenter extends XPresent<MyCouponListFragment> {
    private int pageIndex = 1;

    public void loadCoupons(int function, boolean refreshBool) {
        // getUserInfo() must not return null here, or building the body throws a
        // NullPointerException.
        BodyParameterLoadCoupon bodyParameter = new BodyParameterLoadCoupon(
                UserManager.getInstance().getUserInfo().getId(), function);
        bodyParameter.useSection = 7;
        // The page number advances only once a load-more has loaded, so a failed one is retried.
        final int requestPage = refreshBool ? 1 : pageIndex + 1;
        ApiRepository.getInstance().loadCouponPage(function, requestPage, 10, bodyParameter, new ApiObserver<CouponResultBean>(getV().getActivity()) {

            @Override
            public void onHandleSuccess(CouponResultBean rootBean) {
                // e.g. pageIndex 1, load-more asks 2 and success stores 2; a refresh stores 1.
                if(refreshBool)
                    pageIndex = 1;
                else
                    pageIndex = requestPage;
                getV().onCouponsLoaded(rootBean, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().resetRefreshState();
            }
        });
    }
}
