/*
 * Loads pages of shop orders for a fragment, filtered by tab type, and hands each page to the view
 * to replace or append. The page counter is kept between calls and moves only when a page arrives.
 */
package com.lanvilix.zhenlian.module.visitsonline.present;

import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.shop.bean.BodyParameterOrderList;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;
import com.lanvilix.zhenlian.module.visitsonline.fragment.CommunicationFragment;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import lib.itkr.comm.mvp.XPresent;

public class CommunicationPresent extends XPresent<CommunicationFragment> {

    /**
     * Last page loaded successfully; load-more asks for the page after it.
     */
    private int pageNum = 1;

    public void loadData(int type, boolean isRefresh) {
        BodyParameterOrderList bparams = new BodyParameterOrderList();
        // Tab types 1 to 4 map to order status 0 to 3. Any other type leaves orderStatus at the
        // request body's default.
        if (type == 1) {
            bparams.orderStatus = 0;
        } else if (type == 2) {
            bparams.orderStatus = 1;
        } else if (type == 3) {
            bparams.orderStatus = 2;
        } else if (type == 4) {
            bparams.orderStatus = 3;
        }
        // A refresh asks for page 1; a load-more asks for the next page, and pageNum advances only
        // once that page has loaded, so a failed load-more is asked for again.
        final int requestPage = isRefresh ? 1 : pageNum + 1;
        HttpUtils.getInstance().getShopOrderList(requestPage, bparams, new BaseObserver<OrderResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(OrderResultBean orderResultBean) {
                // Example: with pageNum 2, load-more asks for page 3, and on success pageNum
                // becomes 3. On refresh requestPage is already 1, so both assignments agree.
                pageNum = requestPage;
                if (isRefresh) {
                    pageNum = 1;
                }
                getV().fillData(orderResultBean, isRefresh);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().endRefreshList();
            }
        });

    }

}
