/*
 * Loads the current user's coupons of one status in pages of 10 for the promotion view. A refresh
 * asks for page 1 and resets the counter. Load-more asks for one past the counter, and the success
 * callback stores that number before passing the result and the refresh flag to the view. The
 * view's refresh indicator is finished in the end-of-request hook.
 */
package app.shop;

import app.api.ApiRepository;
import app.alraria.PromotionFragment;
import app.net.ApiObserver;
import app.session.UserManager;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;

import lib.itkr.comm.mvp.XPresent;

public class CouponPresenter extends XPresent<PromotionFragment> {

    private int page = 1;

    public CouponPresenter() {
    }

    public void loadCoupons(int status, final boolean refreshBool) {
        // The body is built from the logged-in user's id, so UserManager must hold user info
        // before this runs.
        BodyParameterLoadCoupon bodyParameter = new BodyParameterLoadCoupon(UserManager.getInstance().getUserInfo().getId(), status);
        // Load-more asks for the next page; the counter advances only once that page has loaded.
        final int requestPage = refreshBool ? 1 : page + 1;
        ApiRepository.getInstance().loadCouponPage(status, requestPage,
                10, bodyParameter, new ApiObserver<CouponResultBean>(getV().getActivity()) {
                    @Override
                    public void onHandleSuccess(CouponResultBean rootBean) {
                        if (refreshBool) {
                            page = 1;
                        } else {
                            page = requestPage;
                        }
                        getV().onCouponsLoaded(rootBean, refreshBool);
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        // This runs in the end hook, separate from the success path that stores
                        // the page.
                        getV().finishRefresh();
                    }
                });
    }
}
