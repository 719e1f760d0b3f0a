/*
 * Presenter for OnlineMessageActivity that sends each request through the HttpUtils singleton and
 * hands successful results back to the activity it gets from getV(). Every request is given a
 * BaseObserver built on that activity, and view updates happen only in onHandleSuccess.
 * loadByInquiryId chains further calls. When it gets an item, it stores the order id and then
 * requests the medicine types for the shared org and the prescription detail. When it gets
 * nothing, it requests the medicine types with org 0. updateReceptionStatus likewise follows its
 * success with upDateInquiryStatus. pageNum is the only state the presenter keeps between calls.
 */
package com.lanvilix.zhenlian.module.visitsonline.present;

import android.text.TextUtils;

import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.patients.bean.DiseaseBean;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.visitsonline.OnlineMessageActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineReplyResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrgMedicineTypeBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPrecriptionOrderList;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XPresent;

public class OnlineMessagePresent extends XPresent<OnlineMessageActivity> {
    /**
     * Last page that loadData loaded successfully; starts at 1, and a successful refresh sets it
     * back to 1.
     */
    private int pageNum = 1;

    /**
     * Loads one page of prescription orders for the given consultation user, limited to
     * consultations (isConsultation 1). A refresh asks for page 1; otherwise it asks for the page
     * after pageNum, e.g. pageNum 3 requests page 4.
     */
    public void loadData(final boolean refreshBool, final Integer consultationUserId) {
        ReqBodyPrecriptionOrderList bodyParameter = new ReqBodyPrecriptionOrderList(null);
        bodyParameter.consultationUserId = consultationUserId;
        bodyParameter.isConsultation = 1;
        // pageNum moves only once the request succeeds, so a failed next-page call is retried on
        // the same page.
        final int page = refreshBool ? 1 : pageNum + 1;
        HttpUtils.getInstance().getPrescriptionOrderList(
                page, bodyParameter,
                new BaseObserver<ReceptionRootBean>(getV().getActivity()) {
                    @Override
                    protected void onHandleSuccess(ReceptionRootBean root) {
                        // Only a successful request moves the counter; a failed one keeps the
                        // old page number.
                        pageNum = page;
                        getV().fillTab0Data(root, refreshBool);
                    }

                    // Ends the list's refresh state whenever BaseObserver reports the end of the
                    // request, after its own end handling in super.
                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        getV().endRefreshList();
                    }
                });
    }
    public void endInquiry(final int inquiryId) {
        // The activity's endInquiry runs only after the server reports success, so its state still
        // matches the server if the call fails.
        HttpUtils.getInstance().endInquiry(inquiryId, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String s) {
                getV().endInquiry();
            }
        });
    }
    /**
     * Sets the reception status. Only on success does it then mark the inquiry itself with status
     * 5, so a failed first call never triggers the second.
     */
    public void updateReceptionStatus(final int id, int status) {
        HttpUtils.getInstance().updateReceptionStatus(id, status, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String status) {
                getV().setReceptionStatus();
                //更改问诊记录状态
                upDateInquiryStatus(id);
            }
        });
    }
    public void upDateInquiryStatus(int id){
        // Sends the fixed status 5 and discards the response body; the view is not told about
        // success.
        HttpUtils.getInstance().upDateInquiryStatus(id, 5, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String status) {

            }
        });
    }
    public void loadByInquiryId(int id){
        // Fetches the order linked to an inquiry.
        HttpUtils.getInstance().loadByInquiryId(id, new BaseObserver<ReceptionRootBean.ListBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(ReceptionRootBean.ListBean item) {
                // The activity's orderId field is written before the dependent calls start, and
                // the prescription detail is then loaded by that same id. A null body still
                // requests medicine types, with org 0, so the type request is made on both
                // branches.
                if(item!=null){
                    getV().orderId = item.getId();
                    int orgId=item.getSharedOrgId();
                    getV().setReceptionRootBean(item);
                    loadMedicineType(orgId);
                    getPersriptionDetail(item.getId());
                }else {
                    loadMedicineType(0);
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }


    /**
     * 根据问诊获取处方图片
     */
    public void getPrescriptionByInquiryId(String inquiryId){
        HttpUtils.getInstance().getPrescriptionByInquiryId(inquiryId, new BaseObserver<RecordInfo>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(RecordInfo recordInfo) {
                if(recordInfo!=null){
                    List<String> beanList=new ArrayList<>();
                    // prescriptionPic holds comma-separated image entries, e.g. "a.jpg,b.jpg"
                    // gives two items, and String.split drops trailing empties, so "a.jpg," gives
                    // one. A null or empty value leaves the list empty, and that empty list is
                    // still passed to setImageViews.
                    if(!TextUtils.isEmpty(recordInfo.getPrescriptionPic())){
                        String[] split = recordInfo.getPrescriptionPic().split(",");
                        for (int i = 0; i <split.length; i++) {
                            beanList.add(split[i]);
                        }
                    }
                    getV().setImageViews(beanList);
                }

            }
        });
    }

    /**
     * 获取处方详情
     */
    public void getPersriptionDetail(String orderId){
        // Loads the order's current state by its id and passes a non-null result to
        // reInitMedData2; a null body changes nothing.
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
        // orgId 0 is sent as a null org and any other value as its Long, e.g. 0 → null, 12 → 12L.
        // The original int, not the Long, goes to reInitMedList2 along with the list.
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
     * 获取自动回复列表
     */
    public void getOnlineAutoReplyList(){
        HttpUtils.getInstance().getOnlineAutoReplyList(new BaseObserver<List<OnlineReplyResultBean.ListBean>>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(List<OnlineReplyResultBean.ListBean> listBeans) {
                // A null or empty list returns early, so fillReplyData is never called with an
                // empty list and the view keeps whatever replies it already has.
                if(listBeans==null||listBeans.isEmpty())return;
                getV().fillReplyData(listBeans);
            }
        });
    }
    /**
     * 获取药品类型列表
     */
    public void loadMedicineType(int orgId) {
        // The request always sends the fixed value 1, whatever orgId is. orgId is only passed
        // along with the result to setMyPharmacyMedicineType.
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
        // Searches diseases by name with a fixed second argument of 0. The result goes to
        // onFillDiseaseData with no null check, so null may reach it.
        HttpUtils.getInstance().getDiseaseListByName(name,0,new BaseObserver<List<DiseaseBean>>(getV().getActivity()){
            @Override
            protected void onHandleSuccess(List<DiseaseBean> diseaseBeans) {
                getV().onFillDiseaseData(diseaseBeans);
            }
        });
    }
}
