package app.consult.presenter;

import com.lanvilix.zhenlian.module.visitsonline.bean.SignPrescriptionEntity;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.visits.PrescriptionSignFragment;
import mvp.BasePresenter2;

/**
 * Presenter that loads the signature details for one inquiry order and passes them straight to the
 * view.
 */
public class SignPrescriptionPresenter extends BasePresenter2<PrescriptionSignFragment> {
    public void loadSignPrescription(String inquiryOrder) {
        ApiRepository.getInstance().getSignPrescription(inquiryOrder, new ApiObserver<SignPrescriptionEntity>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(SignPrescriptionEntity signPrescriptionEntity) {
                getView().showSignPrescription(signPrescriptionEntity);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }
}
