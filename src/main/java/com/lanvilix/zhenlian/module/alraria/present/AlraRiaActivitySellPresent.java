/*
 * Loads paged lists of promotion goods for a fragment, picking a promotion type string from an
 * action code. loadData builds the request body and asks HttpUtils for a page of 10. On success it
 * moves pageNum to the requested page and hands the result to fillData. onEndNetwork then ends the
 * view's refresh state.
 */
package com.lanvilix.zhenlian.module.alraria.present;

import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedListActivi;
import com.lanvilix.zhenlian.module.alraria.fragment.AlraRiaAcitvitySellFragment;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import lib.itkr.comm.mvp.XPresent;

public class AlraRiaActivitySellPresent extends XPresent<AlraRiaAcitvitySellFragment> {

    private int pageNum = 1;

    public void loadData(int action, boolean refreshBool) {
        ReqBodyMedListActivi bodyActivi = new ReqBodyMedListActivi();

        // Codes 0 to 4 each pick one promotion type; any other code sends the body with atype left
        // at its default.
        if (action == 0) bodyActivi.atype = "REDUCTION";
        else if (action == 1) bodyActivi.atype = "DISCOUNT";
        else if (action == 2) bodyActivi.atype = "SHIPPING";
        else if (action == 3) bodyActivi.atype = "GIFT";
        else if (action == 4) {//限时秒杀
            bodyActivi.atype = "SECKILL";
            // Only the flash-sale code clears isActive; the other four codes keep the body's
            // default value.
            bodyActivi.isActive = null;
        }

        // Refresh always asks for page 1; "load more" asks for the next page, and pageNum moves
        // only after a successful load.
        final int requestPage = refreshBool ? 1 : pageNum + 1;
        HttpUtils.getInstance().getAlraRiaActivityGoods(requestPage, 10, bodyActivi, new BaseObserver<MedListResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(MedListResultBean alraRiaDetailsBeans) {
                pageNum = requestPage;
                getV().fillData(alraRiaDetailsBeans, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().endRefreshList();
            }
        });
    }

}
