/*
 * Feeds the prescription form screen from four independent requests, each wrapped in an
 * ApiObserver built from the view's activity. The inquiry info fills the form, the medicine
 * records and organisation medicine types fill the medicine section, and a name search supplies
 * diseases. No request starts another, so the caller sets the order.
 */
package app.consult.presenter;

import com.lanvilix.zhenlian.module.patients.bean.DiseaseBean;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.visitsonline.OnlineOpanPerscriptionActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrgMedicineTypeBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;

import app.api.ApiRepository;
import app.net.ApiObserver;
import lib.itkr.comm.mvp.XPresent;

import java.util.List;

public class OpenPrescriptionPresenter extends XPresent<OnlineOpanPerscriptionActivity> {
    private int pageNum = 1;

    /**
     * Fills the form from the inquiry info only when the reply is not null.
     */
    public void loadPrescriptionInfo(String id) {
        ApiRepository.getInstance().getInquiryInfo(id, new ApiObserver<ReceptionRootBean.ListBean>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(ReceptionRootBean.ListBean rootBean) {
                if (rootBean != null) {
                    getV().fillFormFromOrder(rootBean);
                }
            }
        });
    }

    /**
     * A sharedOrgId of 0 is sent as a null org id, and any other value as a Long. The same
     * sharedOrgId is handed to the view with a non-null record list directly, without the
     * process-record step that OnlineMessagePresenter2 adds.
     */
    public void loadMedicineRecords(String id, int sharedOrgId) {
        Long orgId = null;
        if (sharedOrgId != 0) {
            orgId = Long.valueOf(sharedOrgId);
        }
        ApiRepository.getInstance().getRecordMedicines(id, orgId, new ApiObserver<List<RecordMedicineResultBean>>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(List<RecordMedicineResultBean> recordMedicineResultBeans) {
                if (recordMedicineResultBeans != null) {
                    getV().loadRecordMedicines(sharedOrgId, recordMedicineResultBeans);
                }
            }
        });
    }

    /**
     * Requests the types with the fixed argument 1. sharedOrgId is not sent to the server; it only
     * travels to the view with a non-null list.
     */
    public void loadMedicineTypes(int sharedOrgId) {
        ApiRepository.getInstance().getOrgMedicineTypes(1, new ApiObserver<List<OrgMedicineTypeBean>>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(List<OrgMedicineTypeBean> rootList) {
                if (rootList != null) {
                    getV().setTitlesByOrgMedicine(rootList, sharedOrgId);
                }
            }
        });
    }

    /**
     * Sends the name with a fixed second argument of 0; the result reaches the view unchecked,
     * including null.
     */
    public void searchDiseases(String name) {
        ApiRepository.getInstance().searchDiseases(name, 0, new ApiObserver<List<DiseaseBean>>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(List<DiseaseBean> rootBean) {
                getV().setDiseaseList(rootBean);
            }
        });
    }
}
