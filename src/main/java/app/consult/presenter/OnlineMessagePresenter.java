/*
 * Drives an online consultation screen: it loads consultation lists page by page, inquiry details,
 * record medicines with their processing records, medicine types, diagnoses and reply phrases, and
 * loads earlier prescriptions into the shared open-prescription state. Each method sends one
 * ApiRepository request, and its ApiObserver success callback hands the result to the view through
 * getV(). To load a prescription, loadValidStateMedicines or loadRecordPrescription first gets
 * validation results. checkAndConfirmPrescription sorts the problem medicines and may show a
 * confirm dialog, and dispatchPrescriptionAccess then loads either online or history medicines
 * into the OpenPerscriptionBean singleton before the view refreshes. The presenter keeps
 * pageIndex, hasWarnings and medicineType between calls, and most prescription data lives in the
 * singleton's maps.
 */
package app.consult.presenter;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import app.api.ApiRepository;
import lib.itkr.comm.mvp.XPresent;
import com.afollestad.materialdialogs.MaterialDialog;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.utils.listener.DialogListener;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.JsonUtils;

import com.lanvilix.zhenlian.module.patients.bean.DiseaseBean;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.patients.info.ValidStateMedicineInfo;
import com.lanvilix.zhenlian.module.visitsonline.OnlineMessage2Activity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineReplyResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrgMedicineTypeBean;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPrecriptionOrderList;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：前台接诊在线咨询页面presenter层实现
 */
public class OnlineMessagePresenter extends XPresent<OnlineMessage2Activity> {
    /**
     * Last page that loaded successfully. It starts at 1, so the first load-more asks for page 2,
     * and only a successful response changes it.
     */
    private int pageIndex = 1;
    /**
     * Written by each checkAndConfirmPrescription run. It becomes true when a medicine is missing,
     * off the shelf, short of stock or near expiry, but not for a zero price alone. The dialog
     * button reads it again at click time, so a later check that runs before the click changes
     * what the click does.
     */
    public boolean hasWarnings = false;
    /**
     * 中药类型
     */
    public String medicineType = "";

    /**
     * 加载问诊列表
     */
    public void loadConsultationList(boolean refreshBool, Integer consultationUserId) {
        // The body is built empty, then narrowed to the given consultation user, and every request
        // from this method sends isConsultation as 1.
        ReqBodyPrecriptionOrderList reqBody = new ReqBodyPrecriptionOrderList(null);
        reqBody.consultationUserId = consultationUserId;
        reqBody.isConsultation = 1;
        ApiRepository apiRepo = ApiRepository.getInstance();
        // Loading more pages asks for the page after pageIndex and advances pageIndex only once
        // that request succeeds. A refresh always asks for page 1 and resets
        // pageIndex only once it succeeds.
        int pageNo = refreshBool ? 1 : pageIndex + 1;
        apiRepo.getPrescriptionOrderList(pageNo, reqBody, new ApiObserver<ReceptionRootBean>(getV().getViewContext()) {
            @Override
            public void onHandleSuccess(ReceptionRootBean rootBean) {
                // pageNo is captured by the callback. For example, with pageIndex 3 a load-more
                // sends 4 and success sets pageIndex to 4. A failed request leaves 3, so retrying
                // asks for 4 again.
                pageIndex = pageNo;
                getV().showConsultationList(rootBean, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // finishRefresh is placed in onEndNetwork rather than in onHandleSuccess, so
                // stopping the refresh indicator is not tied to the success path.
                getV().finishRefresh();
            }
        });
    }

    /**
     * 完成问诊
     */
    public void finishConsultation(int id) {
        ApiRepository.getInstance().finishConsultation(id, new ApiObserver<String>(getV().getViewContext()) {
            @Override
            public void onHandleSuccess(String rootBean) {
                // Only success reaches the view; failures are left to the ApiObserver base class.
                getV().onConsultationFinished();
            }
        });
    }

    /**
     * 修改问诊状态
     */
    public void updateConsultationStatus(int id, int status) {
        ApiRepository.getInstance().updateConsultationStatus(id, status, new ApiObserver<String>(getV().getViewContext()) {
            @Override
            public void onHandleSuccess(String rootBean) {
                // The view is notified first, and then a second, separate request closes the
                // inquiry. If that second request fails, the status change stays in place.
                getV().onConsultationStatusUpdated();
                closeConsultation(id);
            }
        });
    }

    /**
     * 关闭问诊
     */
    public void closeConsultation(int id) {
        // Sends the fixed status 5 for the given id. The success callback is empty, so the view
        // learns nothing about this request.
        ApiRepository.getInstance().updateInquiryStatus(id, 5, new ApiObserver<String>(getV().getViewContext()) {
            @Override
            public void onHandleSuccess(String rootBean) {
            }
        });
    }

    /**
     * 根据问诊单id获取问诊详情
     *
     * @param inquiryId 问诊单id
     */
    public void loadInquiryDetail(int inquiryId) {
        ApiRepository.getInstance().getInquiryDetail(inquiryId, new ApiObserver<ReceptionRootBean.ListBean>(getV().getViewContext()) {
            @Override
            public void onHandleSuccess(ReceptionRootBean.ListBean rootBean) {
                // Defaults to 0 so that medicine types still load with no shared organisation when
                // the detail comes back null.
                int sharedOrgId = 0;
                if (rootBean != null) {
                    // The inquiry id is stored on the view before the detail is shown, so view
                    // code running inside showInquiryDetail already sees the new id.
                    getV().currentInquiryId = rootBean.getId();
                    sharedOrgId = rootBean.getSharedOrgId();
                    getV().showInquiryDetail(rootBean);
                    // The medicine-type and basic-info requests start one after the other without
                    // waiting, so their callbacks can arrive in either order.
                    loadMedicineTypes(sharedOrgId);
                    loadInquiryBasicInfo(rootBean.getId());
                } else {
                    // Even with no detail, medicine types load with sharedOrgId 0, and
                    // currentInquiryId keeps its old value.
                    loadMedicineTypes(sharedOrgId);
                }
            }

            @Override
            public void onEndNetwork() {
                // Only calls the base implementation and adds nothing.
                super.onEndNetwork();
            }
        });
    }

    /**
     * 获取问诊单相关联的处方单图片信息
     *
     * @param inquiryId 问诊单id
     */
    public void loadPrescriptionImages(String inquiryId) {
        ApiRepository.getInstance().getInquiryRecord(inquiryId, new ApiObserver<RecordInfo>(getV().getViewContext()) {
            @Override
            public void onHandleSuccess(RecordInfo rootBean) {
                // A null record skips the view entirely, while a record with an empty picture
                // field still shows an empty list.
                if (rootBean != null) {
                    List<String> imgUrlList = new ArrayList<>();
                    if (!TextUtils.isEmpty(rootBean.getPrescriptionPic())) {
                        // prescriptionPic is a comma-separated list. For example, "a.jpg,b.jpg"
                        // gives two entries. String.split drops trailing empty pieces, so "a,b,"
                        // gives two, but a leading comma yields an empty first entry.
                        String[] split = rootBean.getPrescriptionPic().split(",");
                        for (int i = 0; i < split.length; i++) {
                            imgUrlList.add(split[i]);
                        }
                    }
                    getV().showPrescriptionImages(imgUrlList);
                }
            }
        });
    }

    /**
     * 根据问诊单id获取基本信息
     *
     * @param id 问诊单id
     */
    public void loadInquiryBasicInfo(String id) {
        ApiRepository.getInstance().getInquiryBasicInfo(id, new ApiObserver<ReceptionRootBean.ListBean>(getV().getViewContext()) {
            @Override
            public void onHandleSuccess(ReceptionRootBean.ListBean rootBean) {
                // A null basic-info result is ignored, so the view keeps whatever it showed
                // before.
                if (rootBean != null) {
                    getV().showInquiryBasicInfo(rootBean);
                }
            }
        });
    }

    /**
     * 根据记录ID获取药品详情，再查询加工信息
     */
    public void loadRecordMedicines(String id, int sharedOrgId) {
        // 0 means no shared organisation and is sent as null, while any other value is sent as a
        // Long. For example, 12 becomes 12L.
        Long orgId = sharedOrgId != 0 ? Long.valueOf(sharedOrgId) : null;
        ApiRepository.getInstance().getRecordMedicines(id, orgId, new ApiObserver<List<RecordMedicineResultBean>>(getV().getViewContext()) {
            @Override
            public void onHandleSuccess(List<RecordMedicineResultBean> recordMedicineResultBeans) {
                if (recordMedicineResultBeans != null) {
                    // The calls are chained, so processing records are fetched only after the
                    // medicines arrive and the view gets both in one step. A null list ends the
                    // chain without showing anything.
                    loadProcessRecordsAndShow(id, sharedOrgId, recordMedicineResultBeans);
                }
            }
        });
    }

    /**
     * Receives the same id that loadRecordMedicines was given and sends it to the
     * processing-record request.
     */
    private void loadProcessRecordsAndShow(String institutionId, int sharedOrgId, List<RecordMedicineResultBean> recordMedicineResultBeans) {
        ApiRepository.getInstance().getProcessRecords(institutionId, new ApiObserver<List<ProcessRecordBean>>(getV().getViewContext()) {
            @Override
            public void onHandleSuccess(List<ProcessRecordBean> rootList) {
                // A null or empty answer leaves the singleton's processing map untouched, but the
                // record medicines are still shown below.
                if (rootList != null && !rootList.isEmpty()) {
                    // The existing list under each of the three type keys is reused and cleared in
                    // place, so any other holder of that list also sees it emptied. A missing key
                    // gets a fresh list.
                    List<ProcessRecordBean> dProcessList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒袋装");
                    if (dProcessList != null) {
                        dProcessList.clear();
                    } else {
                        dProcessList = new ArrayList<>();
                    }
                    List<ProcessRecordBean> pProcessList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒瓶装");
                    if (pProcessList != null) {
                        pProcessList.clear();
                    } else {
                        pProcessList = new ArrayList<>();
                    }
                    List<ProcessRecordBean> yProcessList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药饮片");
                    if (yProcessList != null) {
                        yProcessList.clear();
                    } else {
                        yProcessList = new ArrayList<>();
                    }

                    // Each record is copied into a new bean, with its saleTotal moved into
                    // appAddNum. Records whose typeName matches none of the three keys are
                    // dropped.
                    for (ProcessRecordBean processRecordBean : rootList) {
                        ProcessRecordBean newProcessRecord = new ProcessRecordBean();
                        newProcessRecord.setAppAddNum(processRecordBean.getSaleTotal());
                        newProcessRecord.setMedicineName(processRecordBean.getMedicineName());
                        newProcessRecord.setOrgId(processRecordBean.getOrgId());
                        newProcessRecord.setPrice(processRecordBean.getPrice());
                        newProcessRecord.setProcessType(processRecordBean.getProcessType());
                        if ("中药颗粒袋装".equals(processRecordBean.getTypeName())) {
                            dProcessList.add(newProcessRecord);
                        } else if ("中药颗粒瓶装".equals(processRecordBean.getTypeName())) {
                            pProcessList.add(newProcessRecord);
                        } else if ("中药饮片".equals(processRecordBean.getTypeName())) {
                            yProcessList.add(newProcessRecord);
                        }
                    }

                    // An empty category is stored as null rather than as an empty list. For
                    // example, two bagged-granule records leave a 2-element list under that key
                    // and null under the other two.
                    OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("中药颗粒袋装", dProcessList.isEmpty() ? null : dProcessList);
                    OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("中药颗粒瓶装", pProcessList.isEmpty() ? null : pProcessList);
                    OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("中药饮片", yProcessList.isEmpty() ? null : yProcessList);
                }
                // Runs whether or not processing records came back, so the medicines always reach
                // the view once this request succeeds.
                getV().showRecordMedicines(sharedOrgId, recordMedicineResultBeans);
            }
        });
    }

    /**
     * 查询可开药的诊所分类
     */
    public void loadMedicineTypes(int sharedOrgId) {
        // The request always sends the fixed value 1. sharedOrgId does not go into the request and
        // is only passed on to the view.
        ApiRepository.getInstance().getOrgMedicineTypes(1, new ApiObserver<List<OrgMedicineTypeBean>>(getV().getViewContext()) {
            @Override
            public void onHandleSuccess(List<OrgMedicineTypeBean> rootList) {
                if (rootList != null) {
                    getV().showMedicineTypes(rootList, sharedOrgId);
                }
            }
        });
    }

    /**
     * 查询常用诊断
     */
    public void loadDiseases(String name) {
        // Searches by the given name with the fixed second argument 0, and passes the result to
        // the view even when it is null.
        ApiRepository.getInstance().searchDiseases(name, 0, new ApiObserver<List<DiseaseBean>>(getV().getViewContext()) {
            @Override
            public void onHandleSuccess(List<DiseaseBean> rootBean) {
                getV().showDiseases(rootBean);
            }
        });
    }

    /**
     * 查询在线回复语
     */
    public void loadOnlineReplies() {
        ApiRepository.getInstance().getOnlineReplies(new ApiObserver<List<OnlineReplyResultBean.ListBean>>(getV().getViewContext()) {
            @Override
            public void onHandleSuccess(List<OnlineReplyResultBean.ListBean> rootBean) {
                // A null or empty reply list does not call the view, so earlier replies stay on
                // screen.
                if (rootBean != null && !rootBean.isEmpty()) {
                    getV().showOnlineReplies(rootBean);
                }
            }
        });
    }

    public void handleJsonResult(String json) {
    }

    /**
     * 打开上次处方单获取申请开取药品
     */
    public void loadValidStateMedicines(CipherBean.ListBean mBean) {
        String id;
        // Uses the prescription id when it is present and the bean's own id otherwise.
        if (TextUtils.isEmpty(mBean.getPrescriptionId())) {
            id = mBean.getId();
        } else {
            id = mBean.getPrescriptionId();
        }
        // Overwrites the shared field. loadPrescriptionMedicines and the stock lookup in
        // checkAndConfirmPrescription read it, so it has to be set before the validation request
        // goes out.
        medicineType = mBean.getMedicineType();
        Long orgId = null;
        // An organisation is sent only when a shared pharmacy is selected in the singleton;
        // otherwise orgId stays null.
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            orgId = OpenPerscriptionBean.getInstance().getSelectClinicOrgId();
        }
        // id and orgId are assigned more than once, so they are not effectively final. These final
        // copies let the anonymous callback capture the values.
        Long finalOrgId = orgId;

        String finalId = id;
        // A non-empty result dismisses this dialog before the check runs. An empty result goes
        // straight to loading, where loadPrescriptionMedicines shows the dialog again and
        // dismisses it in its own callbacks.
        getV().showLoadingDialog();
        ApiRepository.getInstance().validatePrescriptionMedicines(medicineType, id, orgId, new ApiObserver<List<ValidStateMedicineInfo>>(getV().getViewContext()) {
            @Override
            public void onHandleSuccess(List<ValidStateMedicineInfo> tList) {
                // Any returned entries go through the check, while a null or empty list loads the
                // prescription without a dialog.
                if (tList != null && tList.size() > 0) {
                    getV().dismissLoadingDialog();
                    checkAndConfirmPrescription(false, tList, finalId, finalOrgId, false);
                } else {
                    dispatchPrescriptionAccess(false, finalId, finalOrgId);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                // The dialog is dismissed on error because the success path that would otherwise
                // dismiss it never runs.
                getV().dismissLoadingDialog();
            }
        });
    }

    /**
     * 验证申请开取药品列表是否符合条件
     */
    private void checkAndConfirmPrescription(boolean history, List<ValidStateMedicineInfo> tList, String id, Long finalOrgId, boolean comfirmVerify) {
        // Each medicine lands in at most one list, and the order of the else-if chain decides
        // which. Status -1 means missing, 0 means off the shelf, 1 with retail price 0 means zero
        // price, and 2 means near expiry; anything else is only checked for stock. For example,
        // status 1 with price 0 and stock 0 goes only to the price list.
        List<ValidStateMedicineInfo> noPriceList = new ArrayList<>();
        List<ValidStateMedicineInfo> noMedList = new ArrayList<>();
        List<ValidStateMedicineInfo> noStateList = new ArrayList<>();
        List<ValidStateMedicineInfo> noStockList = new ArrayList<>();
        List<ValidStateMedicineInfo> noDateList = new ArrayList<>();
        // Reset on every call so that warnings from an earlier check do not carry over into this
        // one.
        hasWarnings = false;
        for (ValidStateMedicineInfo validStateMedicineInfo : tList) {
            if (validStateMedicineInfo.getStatus() == -1) {
                noMedList.add(validStateMedicineInfo);
            } else if (validStateMedicineInfo.getStatus() == 0) {
                noStateList.add(validStateMedicineInfo);
            } else if (validStateMedicineInfo.getStatus() == 1 && validStateMedicineInfo.getRetailPrice() == 0) {
                noPriceList.add(validStateMedicineInfo);
            } else if (validStateMedicineInfo.getStatus() == 2) {
                noDateList.add(validStateMedicineInfo);
            } else if (validStateMedicineInfo.getStock() != null) {
                //根据是否选择共享药房及对应的库存开关，判断是否需要校验库存
                boolean canNotSell = (!OpenPerscriptionBean.getInstance().isSelectRoomClinic() && UserManager.getInstance().getUserInfo().getOpenStock() != 1)
                        || (OpenPerscriptionBean.getInstance().isSelectRoomClinic() && UserManager.getInstance().isRoomClinicEditable() && UserManager.getInstance().getUserInfo().getOpenStock() != 1)
                        || (OpenPerscriptionBean.getInstance().isSelectRoomClinic() && !UserManager.getInstance().isRoomClinicEditable() && (UserManager.getInstance().getUserInfo().getMedicineCenterRoomClinic() == null || UserManager.getInstance().getUserInfo().getMedicineCenterRoomClinic().getOpenStock() != 1));
                // canNotSell is true when the relevant stock switch is not 1. That switch is the
                // user's own for the own pharmacy or an editable shared pharmacy, and the medicine
                // centre room clinic's for a non-editable shared pharmacy, where a missing room
                // clinic also counts as not 1. Stock is compared only when canNotSell is true.
                if (canNotSell) {
                    // Flagged when stock is at most 0, or when the quantity already open in the
                    // singleton for this medicine under the current medicineType exceeds the
                    // stock. For example, stock 5 with 6 open is flagged, while 5 open is not.
                    // Stock is compared through intValue.
                    if (validStateMedicineInfo.getStock().intValue() <= 0 || OpenPerscriptionBean.getInstance().getOpenMedicine(medicineType, validStateMedicineInfo.getMedicineId()).getAppOpenNum() > validStateMedicineInfo.getStock().intValue()) {
                        noStockList.add(validStateMedicineInfo);
                    }
                }
            }
        }
        // With no problem in any list, loading continues at once and no dialog appears.
        if (noPriceList.isEmpty() && noMedList.isEmpty() && noStateList.isEmpty() && noStockList.isEmpty() && noDateList.isEmpty()) {
            //继续加载开售
            dispatchPrescriptionAccess(history, id, finalOrgId);
            return;
        }
        //处方单中的存在售价、状态、库存等问题的药品，开处方时给出提醒
        StringBuffer stringBuffer = new StringBuffer("我的药房中");
        // The message prefix depends on whether a shared pharmacy or the own pharmacy is selected.
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            stringBuffer = new StringBuffer("共享药房中");
        }
        //没有下列药品：
        if (!noMedList.isEmpty()) {
            // Each section appends its names followed by commas and then its label. For example,
            // missing A and off-shelf B give the prefix, then the missing label, then "A,", then
            // "B," and the off-shelf label.
            hasWarnings = true;
            stringBuffer.append("没有下列药品：");
            for (ValidStateMedicineInfo validStateMedicineInfo : noMedList) {
                stringBuffer.append(validStateMedicineInfo.getFullName());
                stringBuffer.append(",");
            }
        }
        //已下架
        if (!noStateList.isEmpty()) {
            hasWarnings = true;
            for (ValidStateMedicineInfo validStateMedicineInfo : noStateList) {
                stringBuffer.append(validStateMedicineInfo.getFullName());
                stringBuffer.append(",");
            }
            stringBuffer.append("已下架，");
        }
        //售价为0，
        if (!noPriceList.isEmpty()) {
            // Zero-price medicines are named in the message but do not set hasWarnings. If they
            // are the only problem, the button reads 确认 and clicking it loads nothing.
            for (ValidStateMedicineInfo validStateMedicineInfo : noPriceList) {
                stringBuffer.append(validStateMedicineInfo.getFullName());
                stringBuffer.append(",");
            }
            stringBuffer.append("售价为0，");
        }
        //库存不足
        if (!noStockList.isEmpty()) {
            hasWarnings = true;
            // Names are de-duplicated by substring search in the text built so far. For example,
            // after "AB," a later "A" is also skipped.
            StringBuffer stringBufferNoStock = new StringBuffer("");
            for (ValidStateMedicineInfo validStateMedicineInfo : noStockList) {
                //确保相同名称只提示一次
                if (!stringBufferNoStock.toString().contains(validStateMedicineInfo.getFullName())) {
                    stringBufferNoStock.append(validStateMedicineInfo.getFullName());
                    stringBufferNoStock.append(",");
                }
            }
            stringBuffer.append(stringBufferNoStock);
            stringBuffer.append("库存不足，");
        }
        //为临期药品
        if (!noDateList.isEmpty()) {
            hasWarnings = true;
            for (ValidStateMedicineInfo validStateMedicineInfo : noDateList) {
                stringBuffer.append(validStateMedicineInfo.getFullName());
                stringBuffer.append(",");
            }
            stringBuffer.append("为临期药品，");
        }
        // When comfirmVerify is set, the closing phrase is added if there are no stock problems,
        // or if there are stock problems and the user's stock switch is 1.
        if (comfirmVerify) {
            if (noStockList.isEmpty()) {
                stringBuffer.append("不可开处方！");
            } else if (UserManager.getInstance().getUserInfo().getOpenStock() == 1) {
                stringBuffer.append("不可开处方！");
            }
        }
        String positiveStr = "确认";
        // The button label tells the user whether confirming will go on to load the prescription.
        if (hasWarnings) {
            positiveStr = "继续载入";
        }
        MaterialDialog dialog = AppUtils2.createConfirmDialog(getV().getViewContext(),
                "温馨提示", stringBuffer.toString(),
                positiveStr, "取消", new DialogListener() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog) {
                        // Reads the field at click time rather than at dialog creation. Cancel has
                        // no listener here, so it only closes the dialog.
                        if (hasWarnings) {
                            dispatchPrescriptionAccess(history, id, finalOrgId);
                        }
                    }
                });
        dialog.show();
    }

    /**
     * 根据处方类别，加载在线咨询单或者历史处方单
     */
    private void dispatchPrescriptionAccess(boolean history, String id, Long finalMedicineOrgId) {
        // Picks the history-record endpoint or the online-prescription endpoint. Both write into
        // the same singleton maps.
        if (history) {
            loadHistoryMedicines(id, finalMedicineOrgId);
        } else {
            loadPrescriptionMedicines(id, finalMedicineOrgId);
        }
    }

    /**
     * 加载在线咨询处方信息
     */
    private void loadPrescriptionMedicines(String id, Long finalOrgId) {
        getV().showLoadingDialog();
        ApiRepository.getInstance().getPrescriptionMedicines(medicineType, id, finalOrgId, new ApiObserver<List<RecordMedicineInfo>>(getV()) {
            @Override
            public void onHandleSuccess(List<RecordMedicineInfo> tList) {
                getV().dismissLoadingDialog();
                // A null or empty list only dismisses the dialog, leaving the singleton and the
                // view unchanged.
                if (tList != null && tList.size() > 0) {
                    // The view switches to the type before the singleton is filled under that
                    // type, with false meaning not history, and before the refresh.
                    getV().switchMedicineType(medicineType);
                    OpenPerscriptionBean.copyMedicineList(false, medicineType, tList);
                    PrescriptionInfo.TinstitutionPrescriptionListBean tTinstitutionPrescriptionListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean();
                    tTinstitutionPrescriptionListBean.setMedicineType(medicineType);
                    // The extras come only from the first item: sale total, use days and usage,
                    // and take is filled from the same useDay value.
                    RecordMedicineInfo recordMedicineInfo = tList.get(0);
                    tTinstitutionPrescriptionListBean.setSaleTotal(recordMedicineInfo.getMedicineTotalSale());
                    tTinstitutionPrescriptionListBean.setUseDay(recordMedicineInfo.getUseDay());
                    tTinstitutionPrescriptionListBean.setPusage(recordMedicineInfo.getUsage());
                    tTinstitutionPrescriptionListBean.setTake(recordMedicineInfo.getUseDay());
                    // Keyed by medicineType, so any earlier extras for that type are replaced.
                    OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo().put(medicineType, tTinstitutionPrescriptionListBean);
                    getV().refreshOpenMedicines();
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                getV().dismissLoadingDialog();
            }
        });
        // Sent right after the medicine request without waiting for its result, and its own answer
        // is ignored.
        ApiRepository.getInstance().notifyPrescriptionLoaded(id, new ApiObserver<String>(getV()) {
            @Override
            public void onHandleSuccess(String s) {

            }
        });

    }

    /**
     * 加载历史处方药品信息
     */
    private void loadHistoryMedicines(String id, Long finalMedicineOrgId) {
        getV().showLoadingDialog();
        ApiRepository.getInstance().getHistoryRecordMedicines(id, finalMedicineOrgId, new ApiObserver<List<RecordMedicineResultBean>>(getV()) {
            @Override
            public void onHandleSuccess(List<RecordMedicineResultBean> tList) {
                getV().dismissLoadingDialog();
                if (tList != null && tList.size() > 0) {
                    HashMap<String, Double> openMedicineNum = new HashMap<>();
                    //处方笺分组处理
                    for (RecordMedicineResultBean recordMedicineResultBean : tList) {
                        // This local variable shadows the field, so the field's medicineType does
                        // not change during history loading.
                        String medicineType = recordMedicineResultBean.getMedicineType();
                        //判断当前处方种类是否包含该类型
                        boolean hasTitle = false;
                        // A group is kept only if some title prescription's text contains its type
                        // as a substring; other groups are skipped silently.
                        for (TitlePrescriptionBean titlePrescriptionBean : OpenPerscriptionBean.getInstance().getTitlePrescriptionList()) {
                            if (titlePrescriptionBean.getPrescription().contains(medicineType)) {
                                hasTitle = true;
                                break;
                            }
                        }
                        if (!hasTitle) {
                            continue;
                        }
                        // true marks the copy as history. The copied details then replace that
                        // type's open list, and the extras for the type are rebuilt from this
                        // group.
                        OpenPerscriptionBean.copyMedicineList(true, medicineType, recordMedicineResultBean.getDetailList());
                        HashMap<String, MedicineInfo> openMedicineListMap = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(medicineType);

                        for (Map.Entry<String, MedicineInfo> entry : openMedicineListMap.entrySet()) {
                            openMedicineNum.put(medicineType + entry.getKey(), entry.getValue().getAppOpenNum());
                        }
                        PrescriptionInfo.TinstitutionPrescriptionListBean tTinstitutionPrescriptionListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean();
                        tTinstitutionPrescriptionListBean.setMedicineType(medicineType);
                        tTinstitutionPrescriptionListBean.setSaleTotal(recordMedicineResultBean.getSaleTotal());
                        tTinstitutionPrescriptionListBean.setUseDay(recordMedicineResultBean.getUseDay());
                        tTinstitutionPrescriptionListBean.setPusage(recordMedicineResultBean.getPusage());
                        tTinstitutionPrescriptionListBean.setTake(recordMedicineResultBean.getTake());
                        OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo().put(medicineType, tTinstitutionPrescriptionListBean);
                    }
                    // Refreshes once after every group has been handled, even when every group was
                    // skipped.
                    getV().refreshOpenMedicines();

                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                getV().dismissLoadingDialog();
            }
        });
    }

    /**
     * 复制药品列表并校验药品
     */
    private void applyRecordMedicines(boolean history, List<RecordMedicineInfo> list, String medicineType) {
        // The list is copied into the singleton even when it is empty, but submitMedicineParams
        // runs only for a non-empty list.
        OpenPerscriptionBean.copyMedicineList(history, medicineType, list);
        if (list != null && !list.isEmpty()) {
            submitMedicineParams(list, medicineType);
        }
    }

    /**
     * 开取药品 初步确认
     */
    public void submitMedicineParams(List<RecordMedicineInfo> list, String medicineType) {
        // One list is shared by every loop pass, and each extras bean gets that same reference.
        // With 3 records, the map ends up holding the third bean with all 3 entries.
        List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean> commodityParamList = new ArrayList<>();

        HashMap<String, List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean>> map = new HashMap<>();

        for (RecordMedicineInfo recordMedicineInfo : list) {
            PrescriptionInfo.TinstitutionPrescriptionListBean tinstitutionPrescriptionListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean();
            PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean commodityParamListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean();
            commodityParamListBean.setMedicineId(recordMedicineInfo.getMedicineSerialNo());
            commodityParamListBean.setFullName(recordMedicineInfo.getMedicinalName());
            commodityParamListBean.setMedicineType(recordMedicineInfo.getMedicinalType());
            // The unit type is inverted: 0 becomes 1, and any other value becomes 0.
            commodityParamListBean.setUnitType(recordMedicineInfo.getUnitType() == 0 ? 1 : 0);

            // Uses the single dose when it is non-zero, cast so that 2.5 becomes 2, and the
            // medicine count otherwise. A result of 0 is raised to 1, so useOnce 0 with count 0
            // gives 1.
            int num = recordMedicineInfo.getUseOnce() != 0 ? (int) recordMedicineInfo.getUseOnce() : recordMedicineInfo.getMedicineCount();
            num = num == 0 ? 1 : num;
            commodityParamListBean.setSaleTotal(num);
            commodityParamList.add(commodityParamListBean);

            tinstitutionPrescriptionListBean.setSaleTotal(num);
            tinstitutionPrescriptionListBean.setUseDay(recordMedicineInfo.getUseDay());
            tinstitutionPrescriptionListBean.setPusage(recordMedicineInfo.getUsage());
            tinstitutionPrescriptionListBean.setCommodityParamList(commodityParamList);
            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo().put(medicineType, tinstitutionPrescriptionListBean);
        }

        // The request map holds exactly one key, the caller's medicine type.
        map.put(medicineType, commodityParamList);
        Long orgId = null;
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            orgId = OpenPerscriptionBean.getInstance().getSelectClinicOrgId();
        }
        ApiRepository.getInstance().validateMedicineParams(map, orgId, new ApiObserver<String>(getV().getViewContext()) {
            @Override
            public void onHandleSuccess(String tStr) {
                // The reply is parsed only when its text contains the type string; otherwise the
                // view just refreshes with the copied data.
                if (!TextUtils.isEmpty(tStr) && tStr.contains(medicineType)) {
                    try {
                        JSONObject jsonObject = new JSONObject(tStr);
                        // optString yields an empty string for a missing key, which leads to a
                        // plain refresh below.
                        String jsonObjectString = jsonObject.optString(medicineType);
                        if (!TextUtils.isEmpty(jsonObjectString)) {
                            List<ValidStateMedicineInfo> tList = JsonUtils.parseList(jsonObjectString, ValidStateMedicineInfo.class);
                            for (ValidStateMedicineInfo validStateMedicineInfo : tList) {
                                String medicineId = validStateMedicineInfo.getMedicineId();
                                // Status and, when present, stock are written back onto the
                                // matching open medicines in the singleton before the refresh.
                                OpenPerscriptionBean.getInstance().getOpenMedicine(medicineType, medicineId).setStatus(validStateMedicineInfo.getStatus());
                                if (validStateMedicineInfo.getStock() != null) {
                                    OpenPerscriptionBean.getInstance().getOpenMedicine(medicineType, medicineId).setStock(validStateMedicineInfo.getStock());
                                }

                            }
                            getV().refreshOpenMedicines();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, 500);
                        } else {
                            getV().refreshOpenMedicines();
                        }
                    } catch (JSONException e) {
                        // A malformed reply still refreshes the view, so the copied medicines
                        // appear without updated status or stock.
                        getV().refreshOpenMedicines();
                        e.printStackTrace();
                    }
                } else {
                    getV().refreshOpenMedicines();
                }
            }
        });
    }

    /**
     * 校验记录中的药品后载入处方
     */
    public void loadRecordPrescription(RecordInfo mBean) {
        Long medicineOrgId = null;
        // Sets the singleton's shared-pharmacy flag from the record. That flag then decides the
        // stock rule and the message prefix in checkAndConfirmPrescription and the orgId picked in
        // other methods.
        if (mBean.getSharedOrgId() != 0) {
            medicineOrgId = Long.valueOf(mBean.getSharedOrgId());
            OpenPerscriptionBean.getInstance().setSelectRoomClinic(true);
        } else {
            OpenPerscriptionBean.getInstance().setSelectRoomClinic(false);
        }
        Long finalMedicineOrgId = medicineOrgId;
        getV().showLoadingDialog();
        ApiRepository.getInstance().validateRecordMedicines(mBean.getId(), finalMedicineOrgId, new ApiObserver<String>(getV().getViewContext()) {
            @Override
            public void onHandleSuccess(String tStr) {
                // Only the key for the record's own medicine type is looked at. Without it,
                // history loading goes ahead without any check.
                if (!TextUtils.isEmpty(tStr) && tStr.contains(mBean.getMedicineType())) {
                    try {
                        JSONObject jsonObject = new JSONObject(tStr);
                        String jsonObjectString = jsonObject.optString(mBean.getMedicineType());
                        if (!TextUtils.isEmpty(jsonObjectString)) {
                            List<ValidStateMedicineInfo> tList = JsonUtils.parseList(jsonObjectString, ValidStateMedicineInfo.class);
                            // Passes history true, so continuing after the dialog goes to
                            // loadHistoryMedicines, which does not switch the view's medicine
                            // type.
                            checkAndConfirmPrescription(true, tList, mBean.getId(), finalMedicineOrgId, false);
                        } else {
                            loadRecordHistoryMedicines(mBean.getId(), finalMedicineOrgId, mBean.getMedicineType());
                        }
                    } catch (JSONException e) {
                        // A malformed reply loads nothing; the dialog is still dismissed in
                        // onEndNetwork.
                        e.printStackTrace();
                    }
                } else {
                    loadRecordHistoryMedicines(mBean.getId(), finalMedicineOrgId, mBean.getMedicineType());
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // loadRecordHistoryMedicines calls showLoadingDialog itself, so the dialog shown
                // for that load does not rely on this one.
                getV().dismissLoadingDialog();
            }
        });

    }

    /**
     * 加载记录药品并切换到对应药品类型
     */
    private void loadRecordHistoryMedicines(String id, Long finalMedicineOrgId, String typeMedicine) {
        // Works like loadHistoryMedicines, except that it first switches the view to the caller's
        // type.
        getV().showLoadingDialog();
        ApiRepository.getInstance().getHistoryRecordMedicines(id, finalMedicineOrgId, new ApiObserver<List<RecordMedicineResultBean>>(getV()) {
            @Override
            public void onHandleSuccess(List<RecordMedicineResultBean> tList) {
                getV().dismissLoadingDialog();
                if (tList != null && tList.size() > 0) {
                    // The switch uses the type passed in, which can differ from the types of the
                    // groups loaded below.
                    getV().switchMedicineType(typeMedicine);
                    HashMap<String, Double> openMedicineNum = new HashMap<>();
                    //处方笺分组处理
                    for (RecordMedicineResultBean recordMedicineResultBean : tList) {
                        String medicineType = recordMedicineResultBean.getMedicineType();
                        //判断当前处方种类是否包含该类型
                        boolean hasTitle = false;
                        for (TitlePrescriptionBean titlePrescriptionBean : OpenPerscriptionBean.getInstance().getTitlePrescriptionList()) {
                            if (titlePrescriptionBean.getPrescription().contains(medicineType)) {
                                hasTitle = true;
                                break;
                            }
                        }
                        if (!hasTitle) {
                            continue;
                        }
                        OpenPerscriptionBean.copyMedicineList(true, medicineType, recordMedicineResultBean.getDetailList());
                        HashMap<String, MedicineInfo> openMedicineListMap = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(medicineType);
                        for (Map.Entry<String, MedicineInfo> entry : openMedicineListMap.entrySet()) {
                            openMedicineNum.put(medicineType + entry.getKey(), entry.getValue().getAppOpenNum());
                        }
                        PrescriptionInfo.TinstitutionPrescriptionListBean tTinstitutionPrescriptionListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean();
                        tTinstitutionPrescriptionListBean.setMedicineType(medicineType);
                        tTinstitutionPrescriptionListBean.setSaleTotal(recordMedicineResultBean.getSaleTotal());
                        tTinstitutionPrescriptionListBean.setUseDay(recordMedicineResultBean.getUseDay());
                        tTinstitutionPrescriptionListBean.setPusage(recordMedicineResultBean.getPusage());
                        tTinstitutionPrescriptionListBean.setTake(recordMedicineResultBean.getTake());
                        OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo().put(medicineType, tTinstitutionPrescriptionListBean);

                    }
                    // Refreshes once after all groups, and only when the response list was
                    // non-empty.
                    getV().refreshOpenMedicines();
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                getV().dismissLoadingDialog();
            }
        });
    }
}
