/*
 * Loads shop orders filtered by a function code and pages them into OpenPrescriptionFragment as
 * prescriptions. The page counter moves only after a page is received, and the fragment's loading
 * indicator is stopped when the request ends.
 */
package app.consult.presenter;

import com.lanvilix.zhenlian.module.shop.bean.BodyParameterOrderList;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.visits.OpenPrescriptionFragment;
import lib.itkr.comm.mvp.XPresent;

public class ShopOrderPresenter extends XPresent<OpenPrescriptionFragment> {
    private int pageNum = 1;

    /**
     * Function codes 1 to 4 become orderStatus 0 to 3, so function 1 sends orderStatus 0. Other
     * codes leave orderStatus as the BodyParameterOrderList constructor set it.
     */
    public void loadOrders(int function, boolean refreshBool) {
        BodyParameterOrderList bodyParameterOrderList = new BodyParameterOrderList();
        if (function == 1) {
            bodyParameterOrderList.orderStatus = 0;
        } else if (function == 2) {
            bodyParameterOrderList.orderStatus = 1;
        } else if (function == 3) {
            bodyParameterOrderList.orderStatus = 2;
        } else if (function == 4) {
            bodyParameterOrderList.orderStatus = 3;
        }
        // Load-more requests the next page and only moves the counter on once the call succeeds.
        final int page = refreshBool ? 1 : pageNum + 1;
        // Example: a refresh from pageNum 5 requests page 1 and resets pageNum to 1 on success. A
        // failed load-more from page 5 keeps pageNum at 5.
        ApiRepository.getInstance().getOrderList(page, bodyParameterOrderList,
                new ApiObserver<OrderResultBean>(getV().getActivity()) {
                    @Override
                    public void onHandleSuccess(OrderResultBean rootBean) {
                        pageNum = page;
                        getV().showPrescriptions(rootBean, refreshBool);
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        getV().finishLoading();
                    }
                });
    }
}
