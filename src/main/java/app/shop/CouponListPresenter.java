package app.shop;

import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;

import app.api.ApiRepository;
import app.alraria.AlraRiaCommonFragment;
import lib.itkr.comm.mvp.XPresent;
import app.net.ApiObserver;
import app.session.UserManager;

public class CouponListPresenter extends XPresent<AlraRiaCommonFragment> {
    /**
     * Last page requested; a refresh starts again from 1.
     */
    private int pageIndex = 1;

    public void loadCoupons(int function, boolean refreshBool) {
        BodyParameterLoadCoupon bodyParameter = new BodyParameterLoadCoupon(
                UserManager.getInstance().getUserInfo().getId(), function);
        // A load-more increments pageIndex before the request; if it fails, the counter stays
        // advanced and the next load skips a page.
        ApiRepository.getInstance().loadCouponPage(function, refreshBool ? 1:++pageIndex, 10, bodyParameter, new ApiObserver<CouponResultBean>(getV().getActivity()) {

            @Override
            public void onHandleSuccess(CouponResultBean rootBean) {
                // Reset only on success; the request itself already asked for page 1.
                if(refreshBool)
                    pageIndex = 1;
                getV().showCoupons(rootBean, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Runs after success or failure alike, so the refresh indicator is always cleared.
                getV().resetRefreshState();
            }
        });
    }
}
