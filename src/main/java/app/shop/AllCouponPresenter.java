/*
 * Presenter for ShopCouponListFragment that loads every coupon 20 per page and claims a single
 * coupon by id. The source and function arguments become filters on the request body. Paging keeps
 * the last loaded page and advances it only on success. A successful claim shows a toast and, 300
 * ms later, posts event code 692 through AppUtils2.
 */
package app.shop;

import android.os.Handler;

import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.zhenlian.module.my.bean.CouponResultAllBean;

import app.api.ApiRepository;
import app.alraria.ShopCouponListFragment;
import lib.itkr.comm.mvp.XPresent;
import app.net.ApiObserver;
import app.util2.AppUtils2;

public class AllCouponPresenter extends XPresent<ShopCouponListFragment> {
    private int pageIndex = 1;

    /**
     * source 1 sets useSection to 7; function 1 sends isPlatform 0 and function 2 sends isPlatform
     * 1; other values leave those fields as the body's defaults.
     */
    public void loadAllCoupons(int source, int function, boolean refreshBool) {
        BodyParameterLoadCoupon bodyParameter = new BodyParameterLoadCoupon();
        if(source == 1)
            bodyParameter.useSection = 7;
        if(function == 1) {
            bodyParameter.isPlatform = 0;
        }else if(function == 2){
            bodyParameter.isPlatform = 1;
        }

        // e.g. pageIndex 1, load-more asks page 2; if that call fails, the next load-more asks
        // page 2 again.
        final int page = refreshBool ? 1 : pageIndex + 1;
        ApiRepository.getInstance().loadAllCoupons(0,page, 20, bodyParameter, new ApiObserver<CouponResultAllBean>(getV().getActivity()) {

            @Override
            public void onHandleSuccess(CouponResultAllBean rootBean) {
                if(refreshBool) {
                    pageIndex = 1;
                } else {
                    pageIndex = page;
                }
                getV().onCouponsLoaded(rootBean, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().resetRefreshState();
            }
        });
    }

    public void receiveCoupon(long id) {
        ApiRepository.getInstance().fetchCouponInfo(id, new ApiObserver<String>(getV().getActivity()) {

            @Override
            public void onHandleSuccess(String TBean) {
                // Only the literal reply "true" counts as a successful claim; anything else shows
                // nothing and posts no event.
                if("true".equals(TBean)) {
                    getV().getvDelegate().toastShort("领取优惠券成功！");
                    // The no-argument Handler runs the post on the Looper of the thread running
                    // this callback, 300 ms after the toast.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils2.postEventCode(692);
                        }
                    }, 300L);
                }
            }
        });
    }
}
