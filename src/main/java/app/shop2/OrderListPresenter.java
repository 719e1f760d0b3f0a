/*
 * Pages through the user's orders for OrderListFragment, filtered by a keyword and by a status
 * derived from the list function. pageIndex is the one piece of state kept between calls and
 * changes only on a successful reply. The refresh indicator is reset when the network call ends.
 */
package app.shop2;

import com.lanvilix.zhenlian.module.shop.bean.BodyParameterOrderList;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;

import app.api.ApiRepository;
import app.net.ApiObserver;
import mvp.BasePresenter2;
import shop.order.OrderListFragment;

public class OrderListPresenter extends BasePresenter2<OrderListFragment> {
    private int pageIndex = 1;

    /**
     * Functions 1 to 4 map to statuses 0, 1, 2 and 4, so function 4 skips status 3. Any other
     * function leaves orderStatus at the bean's default.
     */
    public void loadOrders(int function, String keyWord,boolean refreshBool) {
        BodyParameterOrderList bodyParameterOrderList = new BodyParameterOrderList();
        bodyParameterOrderList.moreKeyword = keyWord;
        // Map the list function to the order status filter
        if (function == 1) {
            bodyParameterOrderList.orderStatus = 0;
        } else if (function == 2) {
            bodyParameterOrderList.orderStatus = 1;
        } else if (function == 3) {
            bodyParameterOrderList.orderStatus = 2;
        } else if (function == 4) {
            bodyParameterOrderList.orderStatus = 4;
        }
        // Load-more requests the next page; pageIndex only moves forward once that page has loaded.
        final int requestPage = refreshBool ? 1 : pageIndex + 1;
        ApiRepository.getInstance().getOrderList(requestPage, bodyParameterOrderList, new ApiObserver<OrderResultBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(OrderResultBean rootBean) {
                // Storing the page that was actually requested makes a refresh reset pageIndex to
                // 1 and a load-more after page 3 set it to 4.
                pageIndex = requestPage;
                getView().showOrderList(rootBean,refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // resetRefreshState runs in onEndNetwork rather than in onHandleSuccess, so the
                // indicator is cleared whenever the observer reports the end of the request.
                getView().resetRefreshState();
            }
        });
    }
}
