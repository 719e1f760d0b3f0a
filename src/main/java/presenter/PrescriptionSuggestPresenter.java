/*
 * Issues three ApiRepository requests and hands each result to the attached
 * PrescriptionSuggestActivity through getV(). Each ApiObserver is built with getV(), so the view
 * must be attached when a method is called.
 */
package presenter;

import com.lanvilix.zhenlian.module.visitsonline.PrescriptionSuggestActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.ExaminerEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionEntity;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import lib.itkr.comm.mvp.XPresent;

/**
 * 审方给与建议：审方药师、待审处方，提交修改后的处方
 */
public class PrescriptionSuggestPresenter extends XPresent<PrescriptionSuggestActivity> {

    /** 当前用户作为审方药师（认证类型 2）的资料 */
    public void init() {
        // Uses the logged-in user's id from UserManager.
        ApiRepository.getInstance().getExaminer(UserManager.getInstance().getUserInfo().getId(), 2, new ApiObserver<ExaminerEntity>(getV()) {
            @Override
            public void onHandleSuccess(ExaminerEntity examinerEntity) {
                getV().setExaminerInfo(examinerEntity);
            }
        });
    }

    public void setInstitutionId(String institutionId) {
        // The id is passed to getPrescriptionDetail. Only the success variant that also carries a
        // dateTime string updates the screen; the single-argument one does nothing.
        ApiRepository.getInstance().getPrescriptionDetail(institutionId, new ApiObserver<OrderPrescriptionEntity>(getV()) {
            @Override
            public void onHandleSuccess(OrderPrescriptionEntity orderPrescriptionEntity) {
            }

            @Override
            public void onHandleSuccess(OrderPrescriptionEntity orderPrescriptionEntity, String dateTime) {
                getV().showPrescription(orderPrescriptionEntity, dateTime);
            }
        });
    }

    public void sendSubmit(String json) {
        // The JSON string is sent as is, and any success result moves the screen on to signing.
        ApiRepository.getInstance().submitPrescription(json, new ApiObserver<String>(getV()) {
            @Override
            public void onHandleSuccess(String result) {
                getV().navigateToSign();
            }
        });
    }
}
