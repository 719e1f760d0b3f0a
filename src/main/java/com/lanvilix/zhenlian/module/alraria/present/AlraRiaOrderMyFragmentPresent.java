/*
 * Fetches pages of orders filtered by a tab number and sends cancel and confirm-receipt requests,
 * handing each result to the fragment. Every request uses a BaseObserver tied to the fragment's
 * activity. Successes call fragment methods such as fillData or removeListData, and loads end the
 * list's refresh state from onEndNetwork. The only shared state is pageNum, which only loadData
 * reads and writes.
 */
package com.lanvilix.zhenlian.module.alraria.present;

import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyOrderList;
import com.lanvilix.zhenlian.module.alraria.fragment.AlraRiaOrderMyFragment;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import lib.itkr.comm.mvp.XPresent;

/**
 * 药店订单--我的
 */
public class AlraRiaOrderMyFragmentPresent extends XPresent<AlraRiaOrderMyFragment> {

    /**
     * Page counter shared by every tab type; a refresh requests page 1 and resets it, a load-more
     * advances it once its page has loaded.
     */
    private int pageNum = 1;

    /**
     * 加载数据
     */
    public void loadData(int type, final boolean refreshBool) {

        ReqBodyOrderList body = new ReqBodyOrderList();
        // Types 1 to 4 map to four order states; any other type leaves compositiveState as
        // ReqBodyOrderList sets it.
        if (type == 1) {
            body.compositiveState = "UN_PAY";//待付款
        } else if (type == 2) {
            body.compositiveState = "UN_SEND";//待发货
        } else if (type == 3) {
            body.compositiveState = "SEND";//已发货
        } else if (type == 4) {
            body.compositiveState = "UN_COMMENT";//待评价
        }
        // Page size is fixed at 20; with refreshBool false the counter advances only once the
        // page has loaded.
        final int requestPage = refreshBool ? 1 : pageNum + 1;
        HttpUtils.getInstance().loadAlraRiaOrderList(requestPage, 20, body, new BaseObserver<AlraRiaOrderListResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(AlraRiaOrderListResultBean list) {
                if (refreshBool) {
                    pageNum = 1;
                } else {
                    // Example: with pageNum at 3, a load-more requests page 4 and pageNum becomes
                    // 4 here; if the response never succeeds, pageNum stays 3, so the next
                    // load-more asks for page 4 again.
                    pageNum = requestPage;
                }
                getV().fillData(list, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Called from the end-of-network hook after super runs, not from onHandleSuccess.
                getV().endRefreshList();
            }
        });
    }

    /**
     * 取消订单
     */
    public void cancleStoreOrder(String orderId, final int position) {
        HttpUtils.getInstance().cancalAlraRiaOrder(orderId, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String result) {
                // Only the exact string "true" removes the row at position, the index given by the
                // caller; any other result, null included, leaves the list as it is.
                if ("true".equals(result)) {
                    getV().removeListData(position);
                }
            }
        });
    }

    /**
     * 确认收货
     */
    public void confirmReceipt(String orderId, final int position) {
        HttpUtils.getInstance().confirmReceiptAlraRiaOrder(orderId, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String result) {
                if ("true".equals(result)) {
                    // Same rule as cancelling: the confirmed order's row is removed only on
                    // "true".
                    getV().removeListData(position);
                }
            }
        });
    }
}
