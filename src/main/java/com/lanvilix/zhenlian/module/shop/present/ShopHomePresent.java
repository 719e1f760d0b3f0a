package com.lanvilix.zhenlian.module.shop.present;

import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.shop.bean.BodyParameterShopList;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopRootBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopingCar;
import com.lanvilix.zhenlian.module.shop.fragment.ShopHomeFragment;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import lib.itkr.comm.event.BusProvider;
import lib.itkr.comm.mvp.XPresent;

public class ShopHomePresent extends XPresent<ShopHomeFragment> {

    /**
     * The last page loaded; it starts at 1 and is set only after a page or a refresh has loaded.
     */
    private int pageNum = 1;

    /**
     * 获取商品列表
     */
    public void loadData(final boolean refreshBool) {
        // 刷新时请求第一页，页码在成功后才重置
        // Load more asks for the page after pageNum, which advances only once that page has
        // loaded. For example, pages 1 and 2 are loaded, page 3 fails, and the next load more asks
        // for page 3 again.
        final int page = refreshBool ? 1 : pageNum + 1;
        BodyParameterShopList bodyParameterShopList = new BodyParameterShopList();
        HttpUtils.getInstance().getShopList(page, bodyParameterShopList, new BaseObserver<ShopRootBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(ShopRootBean shopRootBean) {
                pageNum = page;
                if (refreshBool) {
                    pageNum = 1;
                }
                getV().fillData(shopRootBean, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Runs after the request ends whether it succeeded or failed, so the refresh
                // indicator always stops.
                getV().endRefreshList();
            }
        });
    }


    /**
     * 查询购物车数量
     */
    public void getShopCar() {
        HttpUtils.getInstance().getShopCar(new BaseObserver<ShopCarBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(ShopCarBean shopCarBean) {
                // A null cart or null detail list leaves the badge and the shared cart unchanged.
                if (shopCarBean == null || shopCarBean.getTorderDetails() == null) {
                    return;
                }
                getV().fillShopCarNum(shopCarBean.getTorderDetails().size());
                // The shared cart is cleared and rebuilt from the server copy, so local entries
                // not on the server are dropped. Each entry is keyed by its detail id, and event
                // 602 is posted once the rebuild is done.
                ShopingCar.getInstance().getShopList().clear();
                ShopingCar.getInstance().setShopCarBean(shopCarBean);
                for (int i = 0; i < shopCarBean.getTorderDetails().size(); i++) {
                    ShopCarBean.TorderDetailsBean bean = shopCarBean.getTorderDetails().get(i);
                    ShopingCar.getInstance().addGoods(bean.getId(), bean);
                }
                BusProvider.getBus().post(new EventCenter(602));
            }
        });
    }
}
