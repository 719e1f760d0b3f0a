/*
 * Pages through checked prescriptions with status 4 for the logged-in user and hands each page,
 * with the refresh flag, to PrescriptionVerifyFragment. The page counter moves only when a page
 * arrives, and the fragment's loading indicator is stopped when the request ends.
 */
package app.consult.presenter;

import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionCheckingEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionEntity;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.visits.PrescriptionVerifyFragment;
import lib.itkr.comm.mvp.XPresent;

import java.util.List;

public class PrescriptionHistoryPresenter extends XPresent<PrescriptionVerifyFragment> {
    private int pageNum = 1;
    /**
     * Number of orders requested per page. It is public, so the fragment can read or change it
     * between loads.
     */
    public int pageSize = 10;

    public void loadCompletedPrescriptions(boolean refreshBool) {
        BaseReqBody baseReqBody = new BaseReqBody(true);
        baseReqBody.prescriptionStatus = 4;
        baseReqBody.userId = UserManager.getInstance().getUserInfo().getId();
        // Example: with pageNum at 2, load-more requests page 3 and refresh requests page 1. A
        // failed request leaves pageNum at 2, so the next load-more asks for page 3 again.
        final int requestPage = refreshBool ? 1 : pageNum + 1;
        ApiRepository.getInstance().getPrescriptionChecks(requestPage, pageSize, baseReqBody,
                new ApiObserver<OrderPrescriptionCheckingEntity>(getV().getActivity()) {
                    @Override
                    public void onHandleSuccess(OrderPrescriptionCheckingEntity orderPrescriptionCheckingEntity) {
                        // The page counter moves only once its page has loaded.
                        pageNum = requestPage;
                        List<OrderPrescriptionEntity> orders = orderPrescriptionCheckingEntity.getList();
                        getV().showOrders(orders, refreshBool);
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        getV().finishLoading();
                    }
                });
    }
}
