/*
 * Backs the prescription details screen with three requests: the prescription itself, the examiner
 * for the logged-in user, and submission of the edited prescription as JSON. A successful
 * submission moves the screen on to signing. Each request uses an ApiObserver bound to the view's
 * activity, and none waits on another's result.
 */
package app.consult.presenter;

import com.lanvilix.zhenlian.module.visitsonline.PrescriptionDetailsActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.ExaminerEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionEntity;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import lib.itkr.comm.mvp.XPresent;

public class PrescriptionDetailsPresenter extends XPresent<PrescriptionDetailsActivity> {
    /**
     * The detail reaches the view only through the overload that also receives a dateTime string,
     * and that string is passed on with it.
     */
    public void loadPrescriptionDetail(String id) {
        ApiRepository.getInstance().getPrescriptionDetail(id, new ApiObserver<OrderPrescriptionEntity>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(OrderPrescriptionEntity orderPrescriptionEntity) {

            }

            @Override
            public void onHandleSuccess(OrderPrescriptionEntity orderPrescriptionEntity, String dateTime) {
                getV().showPrescription(orderPrescriptionEntity, dateTime);
            }
        });
    }

    public void loadExaminer() {
        // The examiner is looked up by the id of the user held in UserManager, sent with the fixed
        // value 2.
        int userId = UserManager.getInstance().getUserInfo().getId();
        ApiRepository.getInstance().getExaminer(userId, 2, new ApiObserver<ExaminerEntity>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(ExaminerEntity examinerEntity) {
                getV().setExaminerInfo(examinerEntity);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    /**
     * Posts the prescription JSON as given. On success the reply string is not used and the view
     * opens the sign page.
     */
    public void submitPrescription(String json) {
        ApiRepository.getInstance().submitPrescription(json, new ApiObserver<String>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(String examinerEntity) {
                getV().goToSignPage();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });

    }
}
