/*
 * Presenter for PersonalConsiliaFragment that loads shop orders one page at a time for the chosen
 * status tab. loadData builds the status filter, picks page 1 for a refresh or the following page
 * for load-more, and passes the result to the fragment's fillData. It ends the list's refresh
 * state when the request finishes.
 */
package com.lanvilix.zhenlian.module.visitsonline.present;

import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.shop.bean.BodyParameterOrderList;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;
import com.lanvilix.zhenlian.module.visitsonline.fragment.PersonalConsiliaFragment;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import lib.itkr.comm.mvp.XPresent;

public class PersonalConsiliaPresent extends XPresent<PersonalConsiliaFragment> {
    /**
     * Holds the last page fetched successfully, beginning at 1.
     */
    private int pageNum = 1;

    public void loadData(final int selIndex, final boolean refreshBool) {
        BodyParameterOrderList parameter = new BodyParameterOrderList();
        // Tab indexes 1 through 4 become orderStatus 0 through 3, e.g. tab 4 → 3. Other indexes
        // leave the field at whatever default BodyParameterOrderList gives it.
        if (selIndex == 1) {
            parameter.orderStatus = 0;
        } else if (selIndex == 2) {
            parameter.orderStatus = 1;
        } else if (selIndex == 3) {
            parameter.orderStatus = 2;
        } else if (selIndex == 4) {
            parameter.orderStatus = 3;
        }
        // pageNum moves only once the request succeeds, so a failed load-more is retried on the
        // same page.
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
                        // Lets the fragment stop its refresh indicator once BaseObserver has
                        // finished its end-of-request work.
                        super.onEndNetwork();
                        getV().endRefreshList();
                    }
                });


    }

}
