/*
 * Drives the online consultation message screen: each public method sends one request through
 * ApiRepository, wrapped in an ApiObserver built from the view's activity, and hands the reply to
 * OnlineMessageActivity. Some replies start further requests: inquiry detail leads to medicine
 * types and inquiry info, a status update leads to a state update, and medicine records lead to
 * process records before the view sees them. The shared state is the reception page counter and
 * the process-medicine map of the OpenPerscriptionBean singleton, which the process-record step
 * rewrites. A view must be attached before any call, since getV() is read while each request is
 * built.
 */
package app.consult.presenter;

import android.text.TextUtils;

import com.lanvilix.zhenlian.module.patients.bean.DiseaseBean;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.visitsonline.OnlineMessageActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineReplyResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrgMedicineTypeBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPrecriptionOrderList;

import app.api.ApiRepository;
import app.net.ApiObserver;
import lib.itkr.comm.mvp.XPresent;
import mvpbase.BaseView;

import java.util.ArrayList;
import java.util.List;

public class OnlineMessagePresenter2 extends XPresent<OnlineMessageActivity> {

    /**
     * Page of the reception list last loaded; starts at 1 and is reset to 1 by a successful
     * refresh.
     */
    private int pageNum = 1;

    // Lets PostFreightCallback reach the attached view.
    public static BaseView getAttachedView(OnlineMessagePresenter2 presenter) {
        return presenter.getV();
    }

    /**
     * Refresh asks for page 1; otherwise the next page is asked for, and pageNum only moves once
     * that page arrives, so a failed load-more is retried with the same page.
     */
    public void loadReceptionList(boolean refreshBool, Integer consultationUserId) {
        ReqBodyPrecriptionOrderList reqBodyPrecriptionOrderList = new ReqBodyPrecriptionOrderList(null);
        reqBodyPrecriptionOrderList.consultationUserId = consultationUserId;
        reqBodyPrecriptionOrderList.isConsultation = 1;
        // Example: with pageNum at 3, load-more asks for page 4 and refresh asks for page 1. The
        // value is kept in a final local so the callback records the page that was actually
        // requested.
        final int page = refreshBool ? 1 : pageNum + 1;
        ApiRepository.getInstance().getReceptionList(page, reqBodyPrecriptionOrderList,
                new ApiObserver<ReceptionRootBean>(getV().getActivity()) {
                    @Override
                    public void onHandleSuccess(ReceptionRootBean rootBean) {
                        // Only a successful request moves the counter; a failed one keeps the
                        // old page number.
                        pageNum = page;
                        getV().showReceptionList(rootBean, refreshBool);
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        // The refresh indicator is stopped in the end-of-request hook, after the
                        // base handling, rather than in onHandleSuccess, so stopping it does not
                        // depend on a successful reply.
                        getV().finishRefresh();
                    }
                });
    }

    /**
     * Asks the server to close the inquiry with this id and notifies the view only on success; the
     * reply string is not used.
     */
    public void closeInquiry(int id) {
        ApiRepository.getInstance().closeInquiry(id, new ApiObserver<String>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(String rootBean) {
                getV().onInquiryClosed();
            }
        });
    }

    /**
     * Sends the new status for the inquiry. On success the view is told first, and then
     * updateInquiryState sends a second request for the same id.
     */
    public void updateStatus(int id, int status) {
        ApiRepository.getInstance().updateInquiryStatus(id, status, new ApiObserver<String>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(String rootBean) {
                getV().onStatusUpdated();
                updateInquiryState(id);
            }
        });
    }

    /**
     * Sends the fixed value 5 for this inquiry; the reply is not used and the view is not
     * notified.
     */
    public void updateInquiryState(int id) {
        ApiRepository.getInstance().updateInquiryState(id, 5, new ApiObserver<String>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(String rootBean) {

            }
        });
    }

    /**
     * Loads one inquiry and then starts two more requests. With a reply, the view's receptionId
     * field is set from it, the detail is shown, medicine types are loaded for its shared org id,
     * and the inquiry info is fetched by the reply's own id. Example: a reply with sharedOrgId 7
     * leads to loadMedicineTypes(7).
     */
    public void loadInquiryDetail(int inquiryId) {
        ApiRepository.getInstance().getInquiryDetail(inquiryId, new ApiObserver<ReceptionRootBean.ListBean>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(ReceptionRootBean.ListBean rootBean) {
                int sharedOrgId = 0;
                if (rootBean != null) {
                    getV().receptionId = rootBean.getId();
                    sharedOrgId = rootBean.getSharedOrgId();
                    getV().showInquiryDetail(rootBean);
                    loadMedicineTypes(sharedOrgId);
                    loadInquiryInfo(rootBean.getId());
                } else {
                    // With no reply, medicine types are still loaded, with the org id left at 0.
                    loadMedicineTypes(sharedOrgId);
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    /**
     * Turns one comma-separated picture string into a list of URLs. Example: "a.jpg,b.jpg" gives
     * two entries, and a trailing comma adds none because String.split drops trailing empty
     * strings. An empty or null string gives an empty list, which is still shown; a null record
     * leaves the view untouched.
     */
    public void loadPrescriptionPics(String inquiryId) {
        ApiRepository.getInstance().getRecordInfo(inquiryId, new ApiObserver<RecordInfo>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(RecordInfo rootBean) {
                if (rootBean != null) {
                    List<String> imgUrlList = new ArrayList<>();
                    if (!TextUtils.isEmpty(rootBean.getPrescriptionPic())) {
                        String[] picUrls = rootBean.getPrescriptionPic().split(",");
                        for (int i = 0; i < picUrls.length; i++) {
                            imgUrlList.add(picUrls[i]);
                        }
                    }
                    getV().showPrescriptionPics(imgUrlList);
                }
            }
        });
    }


    /**
     * Fetches the inquiry info for the id and passes it to the view only when the reply is not
     * null.
     */
    public void loadInquiryInfo(String id) {
        ApiRepository.getInstance().getInquiryInfo(id, new ApiObserver<ReceptionRootBean.ListBean>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(ReceptionRootBean.ListBean rootBean) {
                if (rootBean != null) {
                    getV().showInquiryInfo(rootBean);
                }
            }
        });
    }

    /**
     * A sharedOrgId of 0 is sent as a null org id, and any other value is widened to Long, so 12
     * becomes 12L. The records reach the view only after loadProcessRecords has also succeeded; a
     * null record list stops the chain.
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
                    loadProcessRecords(id, sharedOrgId, recordMedicineResultBeans);
                }
            }
        });
    }

    /**
     * Refills three process lists in the shared OpenPerscriptionBean map from the server's process
     * records, then hands the earlier medicine records to the view. The lists are keyed by fixed
     * type-name strings. The view is called even when the process list is null or empty, and in
     * that case the shared map keeps its old contents.
     */
    private void loadProcessRecords(String id, int sharedOrgId, List<RecordMedicineResultBean> recordMedicineResultBeans) {
        ApiRepository.getInstance().getProcessRecords(id, new ApiObserver<List<ProcessRecordBean>>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(List<ProcessRecordBean> rootList) {
                if (rootList != null && !rootList.isEmpty()) {
                    // An existing list is cleared in place rather than replaced, so any other
                    // holder of the same list object also sees it emptied. A missing key gets a
                    // new list.
                    List<ProcessRecordBean> dProcessList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("\u4e2d\u836f\u9897\u7c92\u888b\u88c5");
                    if (dProcessList != null) {
                        dProcessList.clear();
                    } else {
                        dProcessList = new ArrayList<>();
                    }
                    List<ProcessRecordBean> pProcessList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("\u4e2d\u836f\u9897\u7c92\u74f6\u88c5");
                    if (pProcessList != null) {
                        pProcessList.clear();
                    } else {
                        pProcessList = new ArrayList<>();
                    }
                    List<ProcessRecordBean> yProcessList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("\u4e2d\u836f\u996e\u7247");
                    if (yProcessList != null) {
                        yProcessList.clear();
                    } else {
                        yProcessList = new ArrayList<>();
                    }
                    for (ProcessRecordBean processRecordBean : rootList) {
                        // Each record is copied into a new bean, with saleTotal stored as
                        // appAddNum. The copy does not carry the type name, and a record whose
                        // type name matches none of the three keys is dropped.
                        ProcessRecordBean recordCopy = new ProcessRecordBean();
                        recordCopy.setAppAddNum(processRecordBean.getSaleTotal());
                        recordCopy.setMedicineName(processRecordBean.getMedicineName());
                        recordCopy.setOrgId(processRecordBean.getOrgId());
                        recordCopy.setPrice(processRecordBean.getPrice());
                        recordCopy.setProcessType(processRecordBean.getProcessType());
                        if ("\u4e2d\u836f\u9897\u7c92\u888b\u88c5".equals(processRecordBean.getTypeName())) {
                            dProcessList.add(recordCopy);
                        } else if ("\u4e2d\u836f\u9897\u7c92\u74f6\u88c5".equals(processRecordBean.getTypeName())) {
                            pProcessList.add(recordCopy);
                        } else if ("\u4e2d\u836f\u996e\u7247".equals(processRecordBean.getTypeName())) {
                            yProcessList.add(recordCopy);
                        }
                    }
                    // An empty list is stored as null rather than as an empty list. Example: two
                    // records of the first type plus one of an unmatched type leave a two-item
                    // list under the first key and null under the other two.
                    OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("\u4e2d\u836f\u9897\u7c92\u888b\u88c5",
                            dProcessList.isEmpty() ? null : dProcessList);
                    OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("\u4e2d\u836f\u9897\u7c92\u74f6\u88c5",
                            pProcessList.isEmpty() ? null : pProcessList);
                    OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("\u4e2d\u836f\u996e\u7247",
                            yProcessList.isEmpty() ? null : yProcessList);
                }
                getV().loadRecordMedicines(sharedOrgId, recordMedicineResultBeans);
            }
        });
    }

    /**
     * Requests the medicine types with the fixed argument 1. sharedOrgId is not sent to the
     * server; it is only passed to the view with a non-null list.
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
     * Searches diseases by name with a fixed second argument of 0 and passes the result to the
     * view as is, including null.
     */
    public void searchDiseases(String name) {
        ApiRepository.getInstance().searchDiseases(name, 0, new ApiObserver<List<DiseaseBean>>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(List<DiseaseBean> rootBean) {
                getV().setDiseaseList(rootBean);
            }
        });
    }

    /**
     * Shows the replies only when the list has at least one entry; an empty or null reply leaves
     * the view as it was.
     */
    public void loadOnlineReplies() {
        ApiRepository.getInstance().getOnlineReplies(new ApiObserver<List<OnlineReplyResultBean.ListBean>>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(List<OnlineReplyResultBean.ListBean> rootBean) {
                if (rootBean != null && !rootBean.isEmpty()) {
                    getV().showOnlineReplies(rootBean);
                }
            }
        });
    }

    public void saveDraftJson(String json) {
    }
}
