/*
 * Handles a shop screen's coupon list and the follow state of the shop. Coupons come in pages of
 * 10 for the current user, and the page counter is reset or advanced only in the success callback.
 * Following posts a collection body with operateType 2, and unfollowing sends operateCollection
 * code 2 with a one-id list. On a "true" reply each action shows a toast, posts event 691 carrying
 * the shop id with 1 or 0, and then updates the view.
 */
package app.shop;

import app.api.ApiRepository;
import app.alraria.ShopNavigator;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.ToastUtils;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodySetCollection;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XPresent;

public class ShopCollectionPresenter extends XPresent<ShopNavigator> {

    private int page = 1;

    public ShopCollectionPresenter() {
    }

    /**
     * Pages of 10 coupons for the current user; a refresh requests page 1, and load-more asks for
     * the next page.
     */
    public void loadCoupons(int status, final boolean refreshBool) {
        // UserManager must hold user info, because its id is read directly into the body.
        BodyParameterLoadCoupon bodyParameter = new BodyParameterLoadCoupon(UserManager.getInstance().getUserInfo().getId(), status);
        // With page at 1, load-more asks for 2 and page becomes 2 only when that reply succeeds; a
        // refresh sets it back to 1.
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
                        // The view's refresh state is reset in the end hook, separate from the
                        // page update.
                        getV().resetRefreshState();
                    }
                });
    }

    public void addShopFavorite(long objId) {
        ReqBodySetCollection reqBody = new ReqBodySetCollection();
        reqBody.objId = objId;
        // The same value 2 is the code removeShopFavorite passes to operateCollection.
        reqBody.operateType = 2;
        ApiRepository.getInstance().saveCollection(reqBody, new ApiObserver<String>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(String tBean) {
                // Any other reply, including null, shows no toast, posts no event and leaves the
                // view unchanged.
                if ("true".equals(tBean)) {
                    ToastUtils.show(getV().getActivity(), "关注成功！");
                    // Broadcasts event 691 with 1 and the shop's org id on follow, so other screens
                    // showing that shop update their follow state.
                    AppUtils2.postEvent(new EventCenter<>(691, objId, 1));
                    // The event is posted before the view switches, within the same callback.
                    getV().setFollowed();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    public void removeShopFavorite(long objId) {
        List<Object> req = new ArrayList<>();
        // The request carries a list of ids; here it holds only this shop's id.
        req.add(objId);
        ApiRepository.getInstance().operateCollection(2, req, new ApiObserver<String>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(String tBean) {
                if ("true".equals(tBean)) {
                    ToastUtils.show(getV().getActivity(), "取消成功！");
                    // This mirrors the follow event with 0 as its last argument, so listeners can
                    // tell an unfollow from a follow.
                    AppUtils2.postEvent(new EventCenter<>(691, objId, 0));
                    getV().setUnfollowed();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }
}
