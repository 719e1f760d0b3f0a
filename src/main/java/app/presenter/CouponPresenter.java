/*
 * Loads one page of the current user's coupons for a given status and hands it to the fragment. A
 * refresh asks for page 1 and a load-more asks for the page after the last one loaded. The shared
 * page counter moves only inside the success callback, so a load-more that fails leaves it
 * unchanged and the same page is asked for again on the next try. The fragment's refresh indicator
 * is reset in onEndNetwork.
 */
package app.presenter;

import app.api.ApiRepository;
import app.dialog.CouponListFragment;
import app.net.ApiObserver;
import app.session.UserManager;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;

import lib.itkr.comm.mvp.XPresent;

/**
 * The user's coupons of one status for CouponListFragment, 10 a page.
 */
public class CouponPresenter extends XPresent<CouponListFragment> {

    /**
     * Last page loaded. It starts at 1, so a load-more before any refresh asks for page 2.
     */
    private int page = 1;

    public void getCouponList(int status, final boolean refreshBool) {
        // Needs a logged-in user, because the body carries the current user's id together with the
        // status.
        BodyParameterLoadCoupon bodyParameter = new BodyParameterLoadCoupon(UserManager.getInstance().getUserInfo().getId(), status);
        // Example: with page at 3, a load-more asks for 4 and a refresh asks for 1.
        final int requestPage = refreshBool ? 1 : page + 1;
        // 10 is the page size. The status is passed both as an argument and inside the body.
        ApiRepository.getInstance().loadCouponPage(status, requestPage, 10, bodyParameter,
                new ApiObserver<CouponResultBean>(getV().getActivity()) {
                    @Override
                    public void onHandleSuccess(CouponResultBean rootBean) {
                        // The counter is set only after success, so requestPage is kept final for
                        // the callback to read.
                        if (refreshBool) {
                            page = 1;
                        } else {
                            page = requestPage;
                        }
                        getV().showCouponResult(rootBean, refreshBool);
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        getV().resetRefreshState();
                    }
                });
    }
}
