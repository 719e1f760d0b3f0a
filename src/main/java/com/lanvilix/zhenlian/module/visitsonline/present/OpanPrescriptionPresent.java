/*
 * Presenter for OpenPrescriptionFragment that pages through shop orders filtered by the selected
 * status tab. loadData turns the tab into an order status and requests page 1 on a refresh or the
 * next page otherwise. It then has the fragment fill the list and, once the request ends, end its
 * refresh state.
 */
package com.lanvilix.zhenlian.module.visitsonline.present;

import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.shop.bean.BodyParameterOrderList;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;
import com.lanvilix.zhenlian.module.visitsonline.fragment.OpenPrescriptionFragment;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import lib.itkr.comm.mvp.XPresent;

public class OpanPrescriptionPresent extends XPresent<OpenPrescriptionFragment> {
    /**
     * Starts at 1, which is also the page every refresh requests.
     */
    private int pageNum = 1;

    public void loadData(final int selIndex, final boolean refreshBool) {
        BodyParameterOrderList parameter = new BodyParameterOrderList();
        // Tabs 1 to 4 map to orderStatus 0 to 3, e.g. tab 3 → 2. Any other index, such as 0,
        // leaves orderStatus at the BodyParameterOrderList default, and the request sends it
        // unchanged.
        if (selIndex == 1) {
            parameter.orderStatus = 0;
        } else if (selIndex == 2) {
            parameter.orderStatus = 1;
        } else if (selIndex == 3) {
            parameter.orderStatus = 2;
        } else if (selIndex == 4) {
            parameter.orderStatus = 3;
        }
        // The page is advanced only once the call succeeds, so a failed load-more asks for the
        // same page next time.
        final int page = refreshBool ? 1 : pageNum + 1;
        HttpUtils.getInstance().getShopOrderList(
                page, parameter,
                new BaseObserver<OrderResultBean>(getV().getActivity()) {
                    @Override
                    protected void onHandleSuccess(OrderResultBean orderResultBean) {
                        pageNum = page;
                        getV().fillData(orderResultBean, refreshBool);
                    }

                    @Override
                    public void onEndNetwork() {
                        // Clears the fragment's refresh or load-more state after BaseObserver's
                        // own end handling.
                        super.onEndNetwork();
                        getV().endRefreshList();
                    }
                });


    }

}
