package app.shop;

import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedListActivi;

import app.api.ApiRepository;
import app.alraria.AlraRiaFreeFragment;
import app.mvp.BasePresenter2;
import app.net.ApiObserver;

public class ZeroPurchasePresenter extends BasePresenter2<AlraRiaFreeFragment> {
    private int pageIndex = 1;

    public void loadZeroPurchase(boolean refreshBool) {
        // A refresh also re-fetches the status text, as a separate request whose result is
        // delivered apart from the list.
        if(refreshBool)
            loadZeroPurchaseStatus();
        ReqBodyMedListActivi reqBody = new ReqBodyMedListActivi();
        reqBody.atype = "ZERO_PURCHASE";
        // Clearing excludZeroActivity sends no exclusion filter with the zero-purchase query.
        reqBody.excludZeroActivity = null;
        // Load-more pre-increments pageIndex; a failed request still uses up the page number.
        ApiRepository.getInstance().fetchMedListByActivity(refreshBool ? 1:++pageIndex, 10, reqBody, new ApiObserver<MedListResultBean>(getView().getActivity()) {

            @Override
            public void onHandleSuccess(MedListResultBean rootBean) {
                if(refreshBool) {
                    pageIndex = 1;
                }
                getView().showList(rootBean, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Runs whether the request succeeded or failed.
                getView().resetRefresh();
            }
        });
    }

    public void loadZeroPurchaseStatus() {
        // The fetchBanners reply is passed straight through as the free-shipping count text, even
        // if it is null or empty.
        ApiRepository.getInstance().fetchBanners(new ApiObserver<String>(getView().getActivity()) {

            @Override
            public void onHandleSuccess(String rootBean) {
                getView().showFreeShipCount(rootBean);
            }
        });
    }

}
