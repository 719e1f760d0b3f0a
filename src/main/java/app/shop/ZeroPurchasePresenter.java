/*
 * Presenter that loads the zero-purchase activity list ten per page for AlraRiaFreeFragment. A
 * refresh also starts loadZeroPurchaseStatus, whose string reply goes to showFreeShipCount. The
 * two requests run independently, so either reply may arrive first. pageIndex keeps the last list
 * page that loaded.
 */
package app.shop;

import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedListActivi;

import app.api.ApiRepository;
import app.alraria.AlraRiaFreeFragment;
import lib.itkr.comm.mvp.XPresent;
import app.net.ApiObserver;

public class ZeroPurchasePresenter extends XPresent<AlraRiaFreeFragment> {
    private int pageIndex = 1;

    public void loadZeroPurchase(boolean refreshBool) {
        // Only a refresh asks for the status again; a load-more keeps the value already shown.
        if(refreshBool)
            loadZeroPurchaseStatus();
        ReqBodyMedListActivi reqBody = new ReqBodyMedListActivi();
        reqBody.atype = "ZERO_PURCHASE";
        // excludZeroActivity is sent as null, replacing whatever the constructor set.
        reqBody.excludZeroActivity = null;
        // Load-more advances pageIndex only once its page has loaded.
        final int requestPage = refreshBool ? 1 : pageIndex + 1;
        ApiRepository.getInstance().fetchMedListByActivity(requestPage, 10, reqBody, new ApiObserver<MedListResultBean>(getV().getActivity()) {

            @Override
            public void onHandleSuccess(MedListResultBean rootBean) {
                if(refreshBool) {
                    pageIndex = 1;
                } else {
                    // e.g. pageIndex 2, load-more asks 3 and success stores 3.
                    pageIndex = requestPage;
                }
                getV().showList(rootBean, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().resetRefresh();
            }
        });
    }

    public void loadZeroPurchaseStatus() {
        ApiRepository.getInstance().fetchBanners(new ApiObserver<String>(getV().getActivity()) {

            @Override
            public void onHandleSuccess(String rootBean) {
                // The reply goes to the view without any null or content check.
                getV().showFreeShipCount(rootBean);
            }
        });
    }

}
