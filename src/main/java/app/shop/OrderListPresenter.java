package app.shop;

import app.api.ApiRepository;
import app.alraria.ShopOrderFragment;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyOrderList;

import lib.itkr.comm.mvp.XPresent;

public class OrderListPresenter extends XPresent<ShopOrderFragment> {
    private int page = 1;

    public OrderListPresenter() {
    }

    /**
     * The item at position is removed only when the reply is "true"; position must still be valid
     * when the reply arrives. The all and unpaid tabs then reload (690).
     */
    public void cancelOrder(String orderNum, final int position) {
        ApiRepository.getInstance().refundOrder(orderNum, new ApiObserver<String>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(String rootBean) {
                if ("true".equals(rootBean)) {
                    getV().removeItem(position);
                    AppUtils2.postEventCode(690);
                }
            }
        });
    }

    /**
     * Removes the row at position on a "true" reply; any list change made meanwhile shifts which
     * row that is. The all and to-review tabs then reload (694).
     */
    public void confirmReceipt(String orderNum, final int position) {
        ApiRepository.getInstance().confirmReceipt(orderNum, new ApiObserver<String>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(String rootBean) {
                if ("true".equals(rootBean)) {
                    getV().removeItem(position);
                    AppUtils2.postEventCode(694);
                }
            }
        });
    }

    /**
     * function 1–4 picks a state filter; any other value leaves compositiveState unset.
     */
    public void loadOrders(int function, final boolean refreshBool) {
        ReqBodyOrderList reqBodyOrderList = new ReqBodyOrderList();
        if (function == 1) {
            reqBodyOrderList.compositiveState = "UN_PAY";
        } else if (function == 2) {
            reqBodyOrderList.compositiveState = "UN_SEND";
        } else if (function == 3) {
            reqBodyOrderList.compositiveState = "SEND";
        }else if (function == 4) {
            reqBodyOrderList.compositiveState = "UN_COMMENT";
        }
        // Pages of 20; a refresh requests page 1, and load-more advances the counter once its page
        // has loaded.
        final int requestPage = refreshBool ? 1 : page + 1;
        ApiRepository.getInstance().fetchOrderList(requestPage,
                20, reqBodyOrderList, new ApiObserver<AlraRiaOrderListResultBean>(getV().getActivity()) {
                    @Override
                    public void onHandleSuccess(AlraRiaOrderListResultBean rootBean) {
                        // Reset only after a successful refresh.
                        if (refreshBool) {
                            page = 1;
                        } else {
                            page = requestPage;
                        }
                        getV().showOrders(rootBean, refreshBool);
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        getV().finishRefreshing();
                    }
                });
    }
}
