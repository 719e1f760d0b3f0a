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

    /**
     * Pages of 10 coupons for the current user; the user info must be non-null when this is
     * called.
     */
    public void loadCoupons(int status, final boolean refreshBool) {
        BodyParameterLoadCoupon bodyParameter = new BodyParameterLoadCoupon(UserManager.getInstance().getUserInfo().getId(), status);
        // Load-more increments page before sending, so the counter stays ahead even when the
        // request fails.
        ApiRepository.getInstance().loadCouponPage(status, refreshBool ? 1 : (++page),
                10, bodyParameter, new ApiObserver<CouponResultBean>(getV().getActivity()) {
                    @Override
                    public void onHandleSuccess(CouponResultBean rootBean) {
                        // Counter returns to 1 only on a successful refresh.
                        if (refreshBool) {
                            page = 1;
                        }
                        getV().onCouponsLoaded(rootBean, refreshBool);
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        getV().finishRefresh();
                    }
                });
    }
}
