/*
 * Presenter that loads the signed-in user's coupons ten per page for AlraRiaCommonFragment.
 * function both builds the request body, together with the user id, and is passed to
 * loadCouponPage. pageIndex keeps the last page that loaded.
 */
package app.shop;

import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;

import app.api.ApiRepository;
import app.alraria.AlraRiaCommonFragment;
import lib.itkr.comm.mvp.XPresent;
import app.net.ApiObserver;
import app.session.UserManager;

public class CouponListPresenter extends XPresent<AlraRiaCommonFragment> {
    private int pageIndex = 1;

    public void loadCoupons(int function, boolean refreshBool) {
        // The user id is read on every call, so getUserInfo() must not return null here or this
        // line throws a NullPointerException.
        BodyParameterLoadCoupon bodyParameter = new BodyParameterLoadCoupon(
                UserManager.getInstance().getUserInfo().getId(), function);
        // A load-more asks for the next page and advances pageIndex only once it has loaded, so a
        // failed load is asked for again.
        final int requestPage = refreshBool ? 1 : pageIndex + 1;
        ApiRepository.getInstance().loadCouponPage(function, requestPage, 10, bodyParameter, new ApiObserver<CouponResultBean>(getV().getActivity()) {

            @Override
            public void onHandleSuccess(CouponResultBean rootBean) {
                // e.g. pageIndex 2, load-more asks 3 and success stores 3; a refresh stores 1.
                if(refreshBool)
                    pageIndex = 1;
                else
                    pageIndex = requestPage;
                getV().showCoupons(rootBean, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().resetRefreshState();
            }
        });
    }
}
