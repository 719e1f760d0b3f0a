package app.consult.presenter;

import app.api.ApiRepository;
import lib.itkr.comm.mvp.XPresent;
import app.net.ApiObserver;
import app.visits.PersonalOrderFragment;
import com.lanvilix.zhenlian.module.shop.bean.BodyParameterOrderList;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;

/**
 * Holds the page number for the order list; a refresh always requests page 1, and any other load
 * asks for the next page and advances this counter once that page has loaded.
 */
public class OrderListPresenter extends XPresent<PersonalOrderFragment> {
    private int pageIndex = 1;

    public void loadOrderList(int function, boolean refreshBool) {
        BodyParameterOrderList bodyBool = new BodyParameterOrderList();
        if (function == 1) {
            bodyBool.orderStatus = 0;
        } else if (function == 2) {
            bodyBool.orderStatus = 1;
        } else if (function == 3) {
            bodyBool.orderStatus = 2;
        } else if (function == 4) {
            bodyBool.orderStatus = 3;
        }

        // The counter advances only once the page has loaded, so a failed load-more asks for the
        // same page again; refresh does not touch it until success.
        final int requestPage = refreshBool ? 1 : pageIndex + 1;
        ApiRepository.getInstance().getOrderList(requestPage, bodyBool, new ApiObserver<OrderResultBean>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(OrderResultBean rootBean) {
                if (refreshBool) {
                    pageIndex = 1;
                } else {
                    pageIndex = requestPage;
                }

                getV().onOrdersLoaded(rootBean, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Runs after success or failure, so the view's refresh or load-more indicator is
                // always cleared.
                getV().resetRefreshState();
            }
        });
    }
}
