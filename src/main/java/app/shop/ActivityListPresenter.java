/*
 * Presenter that loads a paged product list for AlraRiaHotSellFragment, filtered by an activity
 * type chosen from an int. The request asks for 10 items per page. pageIndex holds the last page
 * that loaded, and only a successful reply changes it, so a failed load-more asks for the same
 * page again.
 */
package app.shop;

import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedListActivi;

import app.api.ApiRepository;
import app.alraria.AlraRiaHotSellFragment;
import lib.itkr.comm.mvp.XPresent;
import app.net.ApiObserver;

public class ActivityListPresenter extends XPresent<AlraRiaHotSellFragment> {
    private int pageIndex = 1;

    /**
     * function picks atype: 0 REDUCTION, 1 DISCOUNT, 2 SHIPPING, 3 GIFT, 4 SECKILL; any other
     * value leaves atype as the new request body set it.
     */
    public void loadActivities(int function, boolean refreshBool) {
        ReqBodyMedListActivi reqBody = new ReqBodyMedListActivi();
        if (function == 0) {
            reqBody.atype = "REDUCTION";
        } else if (function == 1) {
            reqBody.atype = "DISCOUNT";
        } else if (function == 2) {
            reqBody.atype = "SHIPPING";
        }else if (function == 3) {
            reqBody.atype = "GIFT";
        }else if (function == 4) {
            reqBody.atype = "SECKILL";
            // Only the SECKILL case clears isActive; every other case sends the body's own value.
            reqBody.isActive = null;
        }
        // Requests the next page on load-more, so the first extra page is 2; the counter advances
        // only when that page loads.
        final int nextPage = refreshBool ? 1 : pageIndex + 1;
        ApiRepository.getInstance().fetchMedListByActivity(nextPage, 10, reqBody, new ApiObserver<MedListResultBean>(getV().getActivity()) {

            @Override
            public void onHandleSuccess(MedListResultBean rootBean) {
                // e.g. pageIndex 2, load-more asks nextPage 3 and success stores 3; a refresh
                // stores 1.
                if(refreshBool) {
                    pageIndex = 1;
                } else {
                    pageIndex = nextPage;
                }
                getV().showGoodsResult(rootBean,refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // The view's refresh state is reset after the superclass's end-of-request
                // handling.
                getV().resetRefreshState();
            }
        });
    }
}
