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

    /**
     * Coupon paging of 10 items; a refresh requests page 1, and the current user must be logged
     * in.
     */
    public void loadCoupons(int status, final boolean refreshBool) {
        BodyParameterLoadCoupon bodyParameter = new BodyParameterLoadCoupon(UserManager.getInstance().getUserInfo().getId(), status);
        // Load-more bumps page before the call returns, so two quick load-mores request two
        // different pages.
        ApiRepository.getInstance().loadCouponPage(status, refreshBool ? 1 : (++page),
                10, bodyParameter, new ApiObserver<CouponResultBean>(getV().getActivity()) {
                    @Override
                    public void onHandleSuccess(CouponResultBean tBean) {
                        // A successful refresh puts the counter back to 1.
                        if (refreshBool) {
                            page = 1;
                        }
                        getV().showCoupons(tBean, refreshBool);
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        getV().resetRefreshState();
                    }
                });
    }
}
