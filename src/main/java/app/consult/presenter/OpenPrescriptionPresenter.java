package app.consult.presenter;

import com.lanvilix.zhenlian.module.patients.bean.DiseaseBean;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.visitsonline.OnlineOpanPerscriptionActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrgMedicineTypeBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;

import app.api.ApiRepository;
import app.net.ApiObserver;
import mvp.BasePresenter2;

import java.util.List;

/**
 * Presenter for the prescription-writing screen; it reads inquiry data, medicines and lookup
 * lists.
 */
public class OpenPrescriptionPresenter extends BasePresenter2<OnlineOpanPerscriptionActivity> {
    private int pageNum = 1;

    public void loadPrescriptionInfo(String id) {
        ApiRepository.getInstance().getInquiryInfo(id, new ApiObserver<ReceptionRootBean.ListBean>(getView().getHostActivity()) {
            @Override
            public void onHandleSuccess(ReceptionRootBean.ListBean rootBean) {
                if (rootBean != null) {
                    getView().fillFormFromOrder(rootBean);
                }
            }
        });
    }

    /**
     * An org id of 0 is sent as null so the request carries no org filter; a null result is not
     * passed to the view.
     */
    public void loadMedicineRecords(String id, int sharedOrgId) {
        Long orgId = null;
        if (sharedOrgId != 0) {
            orgId = Long.valueOf(sharedOrgId);
        }
        ApiRepository.getInstance().getRecordMedicines(id, orgId, new ApiObserver<List<RecordMedicineResultBean>>(getView().getHostActivity()) {
            @Override
            public void onHandleSuccess(List<RecordMedicineResultBean> recordMedicineResultBeans) {
                if (recordMedicineResultBeans != null) {
                    getView().loadRecordMedicines(sharedOrgId, recordMedicineResultBeans);
                }
            }
        });
    }

    /**
     * The type query is always made with argument 1; sharedOrgId only travels to the view.
     */
    public void loadMedicineTypes(int sharedOrgId) {
        ApiRepository.getInstance().getOrgMedicineTypes(1, new ApiObserver<List<OrgMedicineTypeBean>>(getView().getHostActivity()) {
            @Override
            public void onHandleSuccess(List<OrgMedicineTypeBean> rootList) {
                if (rootList != null) {
                    getView().setTitlesByOrgMedicine(rootList, sharedOrgId);
                }
            }
        });
    }

    public void searchDiseases(String name) {
        ApiRepository.getInstance().searchDiseases(name, 0, new ApiObserver<List<DiseaseBean>>(getView().getHostActivity()) {
            @Override
            public void onHandleSuccess(List<DiseaseBean> rootBean) {
                getView().setDiseaseList(rootBean);
            }
        });
    }
}
