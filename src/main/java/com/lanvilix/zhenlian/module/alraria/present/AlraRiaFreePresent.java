/*
 * Loads zero-purchase goods in pages of 10 and, on each refresh, the zero-purchase count as well.
 * When refreshing, loadData sends the count request first and then the goods request. The two
 * replies go separately to fillZeroPurchaseCount and fillData. pageNum moves only after a goods
 * page loads, and onEndNetwork ends the list refresh.
 */
package com.lanvilix.zhenlian.module.alraria.present;

import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedListActivi;
import com.lanvilix.zhenlian.module.alraria.fragment.AlraRiaFreeFragment;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import lib.itkr.comm.mvp.XPresent;

public class AlraRiaFreePresent extends XPresent<AlraRiaFreeFragment> {

    private int pageNum = 1;

    public void loadData(boolean refreshBool) {
        // Load-more skips the count request, so the count changes only on refresh.
        if (refreshBool) {
            getZeroPurchaseCount();
        }
        ReqBodyMedListActivi reqBodyMedListActivi = new ReqBodyMedListActivi();
        reqBodyMedListActivi.atype = "ZERO_PURCHASE";
        // excludZeroActivity is cleared before sending, so this request carries no value for it.
        reqBodyMedListActivi.excludZeroActivity = null;

        // Page 1 on refresh, otherwise the next page; the counter moves only after a successful
        // load.
        final int requestPage = refreshBool ? 1 : pageNum + 1;
        HttpUtils.getInstance().getAlraRiaActivityGoods(requestPage, 10, reqBodyMedListActivi, new BaseObserver<MedListResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(MedListResultBean medListResultBean) {
                pageNum = requestPage;
                getV().fillData(medListResultBean, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().endRefreshList();
            }
        });
    }

    public void getZeroPurchaseCount(){
        HttpUtils.getInstance().getZeroPurchaseCount(new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String s) {
                // The reply string goes to the view as received, with no null or empty check here.
                getV().fillZeroPurchaseCount(s);
            }
        });
    }
}
