/*
 * Fetches the current user's coupons of one status, 10 per page, for the coupon view. A refresh
 * asks for page 1 and resets the counter, while load-more asks for the next page and stores it in
 * the success callback. The view then gets the result and the refresh flag, and the end hook
 * resets the view's refresh state.
 */
package app.shop;

import app.api.ApiRepository;
import app.alraria.CouponFragment;
import app.net.ApiObserver;
import app.session.UserManager;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;

import lib.itkr.comm.mvp.XPresent;

public class ShopCouponPresenter extends XPresent<CouponFragment> {

    private int page = 1;

    public ShopCouponPresenter() {

    }

    public void loadCoupons(int status, final boolean refreshBool) {
        // Reading the user id directly requires UserManager to hold user info before this call.
        BodyParameterLoadCoupon bodyParameter = new BodyParameterLoadCoupon(UserManager.getInstance().getUserInfo().getId(), status);
        // Load-more requests the next page; page advances only once that page has loaded.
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
                        // By this point page already matches the page just shown, so the next
                        // load-more asks for the one after it.
                        getV().showCoupons(tBean, refreshBool);
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        // This runs in the end hook rather than on success, apart from the page
                        // update.
                        getV().resetRefreshState();
                    }
                });
    }
}
