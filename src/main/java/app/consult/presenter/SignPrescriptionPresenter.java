/*
 * Fetches the signing data for one inquiry order and hands it to PrescriptionSignFragment.
 */
package app.consult.presenter;

import com.lanvilix.zhenlian.module.visitsonline.bean.SignPrescriptionEntity;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.visits.PrescriptionSignFragment;
import lib.itkr.comm.mvp.XPresent;

public class SignPrescriptionPresenter extends XPresent<PrescriptionSignFragment> {
    /**
     * The entity is passed to the fragment as received, with no null check, and no follow-up
     * request is made.
     */
    public void loadSignPrescription(String inquiryOrder) {
        ApiRepository.getInstance().getSignPrescription(inquiryOrder, new ApiObserver<SignPrescriptionEntity>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(SignPrescriptionEntity signPrescriptionEntity) {
                getV().showSignPrescription(signPrescriptionEntity);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }
}
