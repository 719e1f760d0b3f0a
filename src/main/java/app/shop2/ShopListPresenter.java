/*
 * Pages through the shop's goods for ShopListFragment and reloads the server cart into the shared
 * ShopingCar singleton. As with the order list, pageIndex changes only in onHandleSuccess and the
 * refresh indicator is cleared in onEndNetwork. A cart reload shows the item count, replaces the
 * singleton's list and bean, and posts EventCenter 602 on the default EventBus.
 */
package app.shop2;

import com.lanvilix.zhenlian.module.shop.bean.BodyParameterShopList;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopRootBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopingCar;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.api.ApiRepository;
import app.net.ApiObserver;
import org.greenrobot.eventbus.EventBus;
import mvp.BasePresenter2;
import shop.order.ShopListFragment;

public class ShopListPresenter extends BasePresenter2<ShopListFragment> {
    /**
     * Last page loaded; starts at 1 and is reset to 1 on a successful refresh.
     */
    private int pageIndex = 1;
    public void loadShopList(boolean refreshBool){
        // A load-more requests the next page and advances pageIndex only on success, so a failed
        // request is retried on the next load-more.
        ApiRepository.getInstance().getShopList(refreshBool ? 1 : (pageIndex + 1), new BodyParameterShopList(), new ApiObserver<ShopRootBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(ShopRootBean rootBean) {
                if(refreshBool){
                    pageIndex = 1;
                } else {
                    // For example, from page 2 a successful load-more asks for page 3 and then
                    // leaves pageIndex at 3.
                    pageIndex++;
                }
                getView().showShopList(rootBean,refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getView().resetRefreshState();
            }
        });
    }

    public void loadShopCart() {
        ApiRepository.getInstance().getShopCar(new ApiObserver<ShopCarBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(ShopCarBean rootBean) {
                if (rootBean != null && rootBean.getTorderDetails() != null) {
                    // The count shown is the number of detail rows, not the sum of their
                    // quantities.
                    getView().showCartCount(rootBean.getTorderDetails().size());
                    // Clearing before addGoods leaves the list with only the fetched rows. A null
                    // reply or a null details list leaves the cart untouched and posts no event.
                    ShopingCar.getInstance().getShopList().clear();
                    ShopingCar.getInstance().setShopCarBean(rootBean);
                    for (int i = 0; i < rootBean.getTorderDetails().size(); i++) {
                        ShopCarBean.TorderDetailsBean torderDetailsBean = rootBean.getTorderDetails().get(i);
                        ShopingCar.getInstance().addGoods(torderDetailsBean.getId(), torderDetailsBean);
                    }
                    EventBus.getDefault().post(new EventCenter<>(602));
                }
            }
        });
    }
}
