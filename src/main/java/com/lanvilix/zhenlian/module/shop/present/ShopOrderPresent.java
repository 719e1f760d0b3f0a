/*
 * Presenter for a paged order list. loadData maps a tab to an order status, adds the search
 * keyword, requests one page and hands the result to the fragment. The fragment's refresh
 * indicator is stopped when the network call ends.
 */
package com.lanvilix.zhenlian.module.shop.present;

import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.shop.bean.BodyParameterOrderList;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;
import com.lanvilix.zhenlian.module.shop.fragment.ShopOrderFragment;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import lib.itkr.comm.mvp.XPresent;

public class ShopOrderPresent extends XPresent<ShopOrderFragment> {

    /**
     * Holds the page most recently loaded: a refresh sets it back to 1, and each successful load
     * more moves it forward by one.
     */
    private int pageNum = 1;

    /**
     * 获取订单列表
     */
    public void loadData(int tabIndex, String moreKeyword, final boolean refreshBool) {
        BodyParameterOrderList bodyParameterOrderList = new BodyParameterOrderList();
        bodyParameterOrderList.moreKeyword = moreKeyword;
        // Tabs 1 to 4 map to statuses 0, 1, 2 and 4, so status 3 is never requested here. Any
        // other tab, such as 0, leaves orderStatus at its default value.
        if (tabIndex == 1) {
            bodyParameterOrderList.orderStatus = 0;
        } else if (tabIndex == 2) {
            bodyParameterOrderList.orderStatus = 1;
        } else if (tabIndex == 3) {
            bodyParameterOrderList.orderStatus = 2;
        } else if (tabIndex == 4) {
            bodyParameterOrderList.orderStatus = 4;
        }
        // 刷新时请求第一页，页码在成功后才重置
        // Load more asks for the page after pageNum, which advances only once that page has
        // loaded, so a failed load more asks for the same page again.
        final int page = refreshBool ? 1 : pageNum + 1;
        HttpUtils.getInstance().getShopOrderList(page, bodyParameterOrderList, new BaseObserver<OrderResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(OrderResultBean orderResultBean) {
                // For a refresh, page is already 1, so both assignments give the same result. For
                // example, if pageNum is 3, a load more asks for page 4 and a success sets pageNum
                // to 4.
                pageNum = page;
                if (refreshBool) {
                    pageNum = 1;
                }
                getV().fillData(orderResultBean, refreshBool);
            }


            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // The indicator is stopped in onEndNetwork, after the base class's own handling,
                // not in the success callback.
                getV().endRefreshList();
            }
        });
    }


}
