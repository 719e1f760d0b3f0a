/*
 * Loads the current user's coupons of one status in pages of 10 and passes each page to the view
 * with the refresh flag. A refresh asks for page 1 and sets the counter to 1. Load-more asks for
 * one past the counter and stores that number once its page arrives. The end hook resets the
 * view's refresh state.
 */
package app.shop;

import app.api.ApiRepository;
import app.alraria.LogisticsFragment;
import app.net.ApiObserver;
import app.session.UserManager;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;

import lib.itkr.comm.mvp.XPresent;

public class MyCouponPresenter extends XPresent<LogisticsFragment> {

    private int page = 1;

    public MyCouponPresenter() {
    }

    public void loadCoupons(int status, final boolean refreshBool) {
        // UserManager must hold user info here, because its id is read directly into the request
        // body.
        BodyParameterLoadCoupon bodyParameter = new BodyParameterLoadCoupon(UserManager.getInstance().getUserInfo().getId(), status);
        // page advances only once a load-more has loaded, so a failed one is asked for again.
        final int requestPage = refreshBool ? 1 : page + 1;
        ApiRepository.getInstance().loadCouponPage(status, requestPage,
                10, bodyParameter, new ApiObserver<CouponResultBean>(getV().getActivity()) {
                    @Override
                    public void onHandleSuccess(CouponResultBean tBean) {
                        if (refreshBool) {
                            page = 1;
                        } else {
                            page = requestPage;
                        }
                        getV().showCoupons(tBean, refreshBool);
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        // Resetting here ties the view's refresh state to the request's end hook,
                        // not to a successful reply.
                        getV().resetRefreshState();
                    }
                });
    }
}
