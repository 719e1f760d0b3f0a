/*
 * Presenter for OnlineOpanPerscriptionActivity that makes the calls needed while writing a
 * prescription: order detail, an institution's medicine for a record, medicine types and disease
 * search. Each method sends one HttpUtils request and, on success, forwards the body to the
 * matching view method. None of these methods calls another, so the activity decides the order of
 * the calls. Their bodies behave like the same-named methods in OnlineMessagePresent.
 */
package com.lanvilix.zhenlian.module.visitsonline.present;

import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.patients.bean.DiseaseBean;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.visitsonline.OnlineOpanPerscriptionActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrgMedicineTypeBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.util.List;

import lib.itkr.comm.mvp.XPresent;

public class OnlineOpanPerscriptionPresent extends XPresent<OnlineOpanPerscriptionActivity> {
    private int pageNum = 1;
    public void getPersriptionDetail(String orderId){
        // Only a non-null order body reaches reInitMedData2.
        HttpUtils.getInstance().loadOrderStateById(orderId, new BaseObserver<ReceptionRootBean.ListBean>(getV().getActivity()){
            @Override
            protected void onHandleSuccess(ReceptionRootBean.ListBean listBean) {
                if(listBean!=null){
                    getV().reInitMedData2(listBean);
                }
            }
        });
    }
    public void getMedDetail(String recordId,int orgId){
        // orgId 0 becomes a null org in the request, and any other value becomes its Long, e.g. 7
        // → 7L. The view still receives the int.
        Long org=orgId!=0?Long.valueOf(orgId):null;
        HttpUtils.getInstance().getRecordMedicineInstitution(recordId,org,new BaseObserver<List<RecordMedicineResultBean>>(getV().getActivity()){
            @Override
            protected void onHandleSuccess(List<RecordMedicineResultBean> listBeans) {
                if(listBeans!=null){
                    getV().reInitMedList2(orgId,listBeans);
                }
            }
        });
    }

    /**
     * 获取药品类型列表
     */
    public void loadMedicineType(int orgId) {
        // The fixed value 1 is what the request sends; orgId travels only to the view with the
        // result.
        HttpUtils.getInstance().loadMedicineType(1, new BaseObserver<List<OrgMedicineTypeBean>>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(List<OrgMedicineTypeBean> listBean) {
                if(listBean!=null){
                    getV().setMyPharmacyMedicineType(listBean,orgId);
                }
            }
        });
    }
    public void getDiseaseListByName(String name){
        // The disease list reaches onFillDiseaseData without a null check.
        HttpUtils.getInstance().getDiseaseListByName(name,0,new BaseObserver<List<DiseaseBean>>(getV().getActivity()){
            @Override
            protected void onHandleSuccess(List<DiseaseBean> diseaseBeans) {
                getV().onFillDiseaseData(diseaseBeans);
            }
        });
    }
}
