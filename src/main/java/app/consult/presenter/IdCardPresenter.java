/*
 * Loads the two things the ID-card screen shows: the QR code for the logged-in user within their
 * organization, and the organization's consulting settings. Each is passed to the view only when
 * the response is usable.
 */
package app.consult.presenter;

import app.api.ApiRepository;
import lib.itkr.comm.mvp.XPresent;
import app.net.ApiObserver;
import app.session.UserManager;
import com.lanvilix.zhenlian.module.visitsonline.MyIDCardActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.ConsultingSetBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.QRCodeBean;

public class IdCardPresenter extends XPresent<MyIDCardActivity> {
    public void loadQrCode() {
        ApiRepository.getInstance().loadQrCode(UserManager.getInstance().getOrgInfo().getId(), UserManager.getInstance().getUserInfo().getId(), new ApiObserver<QRCodeBean>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(QRCodeBean rootBean) {
                // A missing bean, a null code URL or an empty one is ignored, so bindQrCode only
                // ever receives a non-empty URL.
                if (rootBean != null && rootBean.getCodeUrl() != null && rootBean.getCodeUrl().length() > 0) {
                    getV().bindQrCode(rootBean);
                }
            }
        });
    }

    public void loadConsultingSet() {
        ApiRepository.getInstance().loadConsultingSet(UserManager.getInstance().getOrgInfo().getId(), new ApiObserver<ConsultingSetBean>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(ConsultingSetBean rootBean) {
                if (rootBean != null) {
                    getV().bindOnlineUser(rootBean);
                }
            }
        });
    }
}
