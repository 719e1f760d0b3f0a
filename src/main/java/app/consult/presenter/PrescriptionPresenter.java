/*
 * Loads pages of prescriptions awaiting review for the logged-in user and hands each page to the
 * fragment. The page counter advances only when a response succeeds, so a failed load-more asks
 * for the same page again.
 */
package app.consult.presenter;

import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionCheckingEntity;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.visits.PrescriptionVerifyFragment3;
import lib.itkr.comm.mvp.XPresent;

/**
 * 待审核：当前药师已抢到、尚未审完的处方（状态 2），每页 pageSize 条
 */
public class PrescriptionPresenter extends XPresent<PrescriptionVerifyFragment3> {
    private int pageNum = 1;
    public int pageSize = 10;

    public void loadPrescriptionList(boolean refreshBool) {
        BaseReqBody baseReqBody = new BaseReqBody(true);
        baseReqBody.prescriptionStatus = 2;
        // getUserInfo must return a non-null value here, or this throws before any request is
        // made.
        baseReqBody.userId = UserManager.getInstance().getUserInfo().getId();
        // A refresh asks for page 1; otherwise pageNum + 1 is requested, so after pages 1 and 2
        // succeeded the next load-more asks for page 3.
        ApiRepository.getInstance().getPrescriptionChecks(refreshBool ? 1 : pageNum + 1, pageSize, baseReqBody,
                new ApiObserver<OrderPrescriptionCheckingEntity>(getV().getActivity()) {
                    @Override
                    public void onHandleSuccess(OrderPrescriptionCheckingEntity rootBean) {
                    }

                    @Override
                    public void onHandleSuccess(OrderPrescriptionCheckingEntity rootBean, String dateTime) {
                        pageNum = refreshBool ? 1 : pageNum + 1;
                        getV().showPrescriptionList(rootBean, dateTime, refreshBool);
                    }

                    @Override
                    public void onEndNetwork() {
                        // Runs the base end-of-request work first, then stops the fragment's
                        // refresh indicator.
                        super.onEndNetwork();
                        getV().resetRefreshState();
                    }
                });
    }
}
