/*
 * Loads pending prescription checks page by page for PrescriptionVerifyFragment2 and submits a
 * check for one order. The reply to the check tells the fragment how to remove that order. Both
 * requests go through ApiRepository with an ApiObserver built from the fragment's activity.
 */
package app.consult.presenter;

import android.util.Log;

import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionCheckingEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionEntity;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.visits.PrescriptionVerifyFragment2;
import lib.itkr.comm.mvp.XPresent;

import java.util.List;

public class PendingPrescriptionPresenter extends XPresent<PrescriptionVerifyFragment2> {
    private int pageNum = 1;
    /**
     * Number of orders requested per page. It is public, so the fragment can read or change it
     * between loads.
     */
    public int pageSize = 10;

    public void loadPendingPrescriptions(boolean refreshBool) {
        BaseReqBody baseReqBody = new BaseReqBody(true);
        baseReqBody.prescriptionStatus = 1;
        Log.e("userId", "" + UserManager.getInstance().getUserInfo().getId());
        // pageNum is updated before the request is sent, so the counter already holds the
        // requested page whether or not the page arrives. Example: from page 2, load-more sets and
        // requests 3, while refresh sets and requests 1.
        pageNum = refreshBool ? 1 : pageNum + 1;
        ApiRepository.getInstance().getPrescriptionChecks(pageNum, pageSize, baseReqBody,
                new ApiObserver<OrderPrescriptionCheckingEntity>(getV().getActivity()) {
                    @Override
                    public void onHandleSuccess(OrderPrescriptionCheckingEntity orderPrescriptionCheckingEntity) {

                    }

                    // Only this overload, which also receives a dateTime string, passes the orders
                    // on to the fragment, together with that string and the refresh flag.
                    @Override
                    public void onHandleSuccess(OrderPrescriptionCheckingEntity orderPrescriptionCheckingEntity, String dateTime) {
                        List<OrderPrescriptionEntity> orders = orderPrescriptionCheckingEntity.getList();
                        getV().showOrders(orders, dateTime, refreshBool);
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        getV().finishRefresh();
                    }
                });
    }

    /**
     * Submits the check for one order by its id. The order is removed with true only for the exact
     * reply "true"; equals is case-sensitive, so "TRUE" or any other string leads to false.
     */
    public void submitPrescriptionCheck(OrderPrescriptionEntity orderPrescriptionEntity) {
        ApiRepository.getInstance().checkPrescription(orderPrescriptionEntity.getId(), new ApiObserver<String>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(String str) {
                // A null reply counts as failure.
                if ("true".equals(str)) {
                    getV().removeOrder(true);
                } else {
                    getV().removeOrder(false);
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }
}
