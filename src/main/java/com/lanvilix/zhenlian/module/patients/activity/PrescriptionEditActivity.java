/*
 * Screen for editing a patient's existing prescription. On init it prepares the shared
 * OpenPerscriptionBean instance with four fixed prescription types, then fires four requests
 * (saved medicines, additional costs, processing records, the medical record) behind one loading
 * dialog. Each callback stores its result in a field and calls onAllDataLoaded, which proceeds
 * only once all four fields are non-null; it then copies the loaded data into the shared instance
 * and adds a FragmentPrescription. The confirm view opens a popup for picking a cipher or
 * historical prescription, and the pick comes back through onActivityResult to that fragment. The
 * back key, the back button and the back view all finish the screen.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.activity.HistoricalPrescriptionActivity;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterDinagnosis;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.patients.widget.FragmentPrescription;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.activity.CipherPrescriptionActivity;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPrecriptionOrderDetail;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiRepository;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseFragment;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.PageTracker;
import app.util2.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Loaded state lives in public fields; recordInfo, medicineResults, additionalCosts and
 * processRecords start null and serve as readiness flags for onAllDataLoaded, so each loader sets
 * its own field to null before requesting.
 */
public class PrescriptionEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Replaced in setupPrescriptionTypes with the four fixed types; selectedTitles later copies
     * all four of them.
     */
    public  List<TitlePrescriptionBean> titlePrescriptions = new ArrayList<>();
    /**
     * Request code used when launching the cipher list and matched in onActivityResult.
     */
    public static final int REQUEST_CODE_CIPHER = 9530;
    private FragmentManager fragmentManager;
    /**
     * prescriptionFragment stays null until onAllDataLoaded gets past its readiness check;
     * currentFragment tracks the fragment switchFragment last showed.
     */
    public BaseFragment currentFragment, prescriptionFragment;
    public TextView titleView, confirmView;
    public ReceptionRootBean.ListBean receptionBean;
    public RecordInfo recordInfo;
    public List<ProcessRecordBean> processRecords;
    public List<TitlePrescriptionBean> selectedTitles = new ArrayList<>();
    /**
     * Built lazily on the first tap in showEditMenu and reused afterwards.
     */
    public PopupMenu popupMenu;
    public boolean firstLoad = true;
    /**
     * Reused across loads; onAllDataLoaded empties it before appending so types from an earlier
     * load do not carry over.
     */
    public StringBuffer medicineTypeBuffer = new StringBuffer();
    public List<RecordMedicineResultBean> medicineResults = null;
    public List<PrescriptionInfo.TadditionalCostListBean> additionalCosts = null;

    @Override
    public int getView() {
        return R.layout.activity_prescription;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visible period is
        // recorded once.
        PageTracker.onPageStart(mContext, "PrescriptionEditActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "PrescriptionEditActivity");
    }

    @Override
    public Toolbar getToolbar() {
        // Returns no Toolbar; the title and confirm views are looked up by id in init instead.
        return null;
    }

    @Override
    public void init() {
        // Runs first so the shared OpenPerscriptionBean instance is prepared before
        // setupPrescriptionTypes reads and fills it.
        OpenPerscriptionBean.getInstance().init();
        titleView = findViewById(R.id.tv_title);
        confirmView = findViewById(R.id.confirm);
        // The confirm view serves here as the anchor of the cipher/history menu rather than as a
        // confirm action.
        confirmView.setVisibility(View.VISIBLE);
        findViewById(R.id.iv_wdyf).setVisibility(View.GONE);
        findViewById(R.id.back).setOnClickListener(this);
        titleView.setText("编辑处方");
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditMenu();
            }
        });
        // 1. 准备处方类型和初始化药品数据
        setupPrescriptionTypes();
    }

    /**
     * 初始化处方类型和药品基础数据
     * 该方法负责：
     * 1. 获取传递的病人信息
     * 2. 检查处方房间设置
     * 3. 初始化处方类型列表
     * 4. 初始化药品相关数据结构
     * 5. 加载所有必要数据
     */
    private void setupPrescriptionTypes() {

        // 获取传递过来的病人接收信息
        receptionBean = getIntent().getParcelableExtra("ReceptionListBean");

        // 检查是否需要设置处方房间（共享机构相关）
        if (receptionBean.getSharedOrgId() != 0) {
            // For a shared org, checkProcessSetting marks room clinic selection on and may start a
            // separate processing-options fetch; that fetch is not tied to the loading dialog or
            // awaited by onAllDataLoaded.
            checkProcessSetting();
        } else {
            OpenPerscriptionBean.getInstance().setSelectRoomClinic(false);
        }
        // 初始化处方类型列表
        titlePrescriptions = new ArrayList<>();
        // The order of these four entries matters: the type string below reads indices 0 to 3
        // directly.
        titlePrescriptions.add(new TitlePrescriptionBean("成药", "成药", getResources().getString(R.string.string77)));
        titlePrescriptions.add(new TitlePrescriptionBean("袋装", "袋装", getResources().getString(R.string.string76)));
        titlePrescriptions.add(new TitlePrescriptionBean("瓶装", "瓶装", getResources().getString(R.string.string93)));
        titlePrescriptions.add(new TitlePrescriptionBean("饮片", "饮片", getResources().getString(R.string.string92)));

        // 构建处方类型字符串（逗号分隔）
        StringBuffer type = new StringBuffer();
        // Joins the four prescription values with commas and no trailing comma, so values a, b, c
        // and d give "a,b,c,d".
        type.append(titlePrescriptions.get(0).getPrescription()).append(",");
        type.append(titlePrescriptions.get(1).getPrescription()).append(",");
        type.append(titlePrescriptions.get(2).getPrescription()).append(",");
        type.append(titlePrescriptions.get(3).getPrescription());

        OpenPerscriptionBean.getInstance().setMedicineType(type.toString());
        OpenPerscriptionBean.getInstance().setTitlePrescriptionList(titlePrescriptions);

        // 初始化各类药品Map（用于存储不同处方类型的药品信息）
        HashMap<String, HashMap<String, MedicineInfo>> openMedicineMap = new HashMap<>();
        // Three fresh maps replace what the shared instance held; medicine lists and extras are
        // keyed by prescription, quantities by prescription plus medicine key.
        HashMap<String, Double> openMedicineNum = new HashMap<>();
        HashMap<String, PrescriptionInfo.TinstitutionPrescriptionListBean> openMedicineEntraInfo = new HashMap<>();

        // 遍历处方类型，初始化相关数据结构
        for (TitlePrescriptionBean item : titlePrescriptions) {
            String prescription = item.getPrescription();
            // 获取不同处方类型的药品列表
            HashMap<String, MedicineInfo> openMedicineListMap =
                    OpenPerscriptionBean.getInstance().getOpenMedicineListMap(prescription);
            // 提取药品数量信息
            for (Map.Entry<String, MedicineInfo> m : openMedicineListMap.entrySet()) {
                // The quantity key concatenates prescription and medicine key with no separator,
                // so prescription "T" with medicine key "42" is stored under "T42".
                openMedicineNum.put(prescription + m.getKey(), m.getValue().getAppOpenNum());
            }

            openMedicineMap.put(prescription, openMedicineListMap);

            // 初始化处方额外信息（用法、数量等）
            PrescriptionInfo.TinstitutionPrescriptionListBean prescriptionListBean =
                    OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(prescription);
            // A type with no stored extras gets a new default bean built from the prescription and
            // 1; an existing bean is carried over unchanged.
            if (prescriptionListBean == null) {
                openMedicineEntraInfo.put(prescription,
                        new PrescriptionInfo.TinstitutionPrescriptionListBean(prescription, 1));
            } else {
                openMedicineEntraInfo.put(prescription,
                        OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(prescription));
            }
        }
        // 设置药品相关数据到单例中
        OpenPerscriptionBean.getInstance().setOpenMedicineExtrasInfo(openMedicineEntraInfo);
        OpenPerscriptionBean.getInstance().setOpenMedicineNum(openMedicineNum);
        OpenPerscriptionBean.getInstance().setOpenMedicineMap(openMedicineMap);
        // The open type is set to -1 before loading; nothing else in this class changes it.
        OpenPerscriptionBean.getInstance().setOpenType(-1);
        // 开始加载所有需要的数据
        loadAllData();

        // 上报统计信息
        AppUtils2.submitCode("200300500", mActivity);
    }

    /**
     * 加载所有必要的数据（作为协调方法）
     */
    private void loadAllData() {
        // One dialog is shared by the four loaders: the last successful callback dismisses it
        // through onAllDataLoaded, and any loader's error dismisses it early.
        MaterialDialog loadingDialog = AppUtils2.buildSimpleDialog(mContext, "请稍等", "加载中...");
        // The back key can cancel it but a touch outside cannot, so the user can still abandon a
        // stalled load.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();

        // 并行加载各类数据
        loadMedicineResults(loadingDialog);
        loadAdditionalCosts(loadingDialog);
        loadProcessRecords(loadingDialog);
        // Callbacks may arrive in any order; each calls onAllDataLoaded, and only the call that
        // finds all four fields set does the work.
        loadRecordInfo(loadingDialog);
    }

    /**
     * 所有数据加载完成后的处理方法
     */
    private void onAllDataLoaded(MaterialDialog loadingDialog) {
        // 检查所有数据是否加载完成
        if (recordInfo == null || medicineResults == null || additionalCosts == null || processRecords == null) {
            // Returns until the fourth result arrives. If a loader failed, or the record came back
            // null, its field stays null and no fragment is added, so the menu actions keep
            // returning early.
            return; // 等待其他数据加载完成
        }

        dismissLoading(loadingDialog);

        HashMap<String, Double> openMedicineNum = new HashMap<>();
        // All four titles are selected whatever types have saved medicines.
        selectedTitles.clear();
        selectedTitles.addAll(titlePrescriptions);
        medicineTypeBuffer.delete(0, medicineTypeBuffer.length());
        // For each saved type this copies its medicine list into the shared instance, reads the
        // quantities back from the resulting map, and replaces that type's extras with a bean
        // built from the saved sale total, days, usage and take values.
        for (RecordMedicineResultBean medicineResultBean : medicineResults) {
            String medicineType = medicineResultBean.getMedicineType();
            medicineTypeBuffer.append(medicineType).append(",");
            OpenPerscriptionBean.copyMedicineList(true, medicineType, medicineResultBean.getDetailList());
            HashMap<String, MedicineInfo> openMedicineListMap =
                    OpenPerscriptionBean.getInstance().getOpenMedicineListMap(medicineType);
            for (Map.Entry<String, MedicineInfo> m : openMedicineListMap.entrySet()) {
                openMedicineNum.put(medicineType + m.getKey(), m.getValue().getAppOpenNum());
            }
            PrescriptionInfo.TinstitutionPrescriptionListBean bean = new PrescriptionInfo.TinstitutionPrescriptionListBean();
            bean.setMedicineType(medicineType);
            bean.setSaleTotal(medicineResultBean.getSaleTotal());
            bean.setUseDay(medicineResultBean.getUseDay());
            bean.setPusage(medicineResultBean.getPusage());
            bean.setTake(medicineResultBean.getTake());
            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo().put(medicineType, bean);
        }
        String finalType = "";
        if (medicineTypeBuffer.length() > 0) {
            // Drops the trailing comma: saved types A and B build "A,B," and become "A,B"; with no
            // saved results the type string stays empty.
            finalType = medicineTypeBuffer.substring(0, medicineTypeBuffer.length() - 1);
        }
        // Unlike setup, which listed all four types, the medicine type now names only types that
        // came back with saved medicines.
        OpenPerscriptionBean.getInstance().setMedicineType(finalType);
        OpenPerscriptionBean.getInstance().setTitlePrescriptionList(selectedTitles);
        // Replaces the quantity map built during setup, so quantities now come only from saved
        // results.
        OpenPerscriptionBean.getInstance().setOpenMedicineNum(openMedicineNum);

        OpenPerscriptionBean.getInstance().setPatientId(receptionBean.getPatientId());

        // Combines reception fields (name, sex, birthday, phone, medicine type) with record
        // fields; this bean is used here only to copy a few values onto the shared patient object.
        BodyParameterDinagnosis mBodyParameterDinagnosis = new BodyParameterDinagnosis(receptionBean.getMedicineType(),
                receptionBean.getUserName(), receptionBean.getSex(), receptionBean.getBirthday(), receptionBean.getUserPhone(), recordInfo.getIllnessReason(),
                recordInfo.getAllergyHistory(), recordInfo.getIllnessDate(), recordInfo.getPresMode(), recordInfo.getIllnessResult(), recordInfo.getIllnessTreatment());
        mBodyParameterDinagnosis.id = receptionBean.getPatientId();
        mBodyParameterDinagnosis.pregnant = recordInfo.getPregnant();//是否怀孕
        mBodyParameterDinagnosis.keshi = recordInfo.getKeshi();//科室
        mBodyParameterDinagnosis.patientUserId = recordInfo.getPatientUserId();//患者id
        mBodyParameterDinagnosis.patientAddress = recordInfo.getPatientAddress();//患者住址
        mBodyParameterDinagnosis.symptomPic = recordInfo.getSymptomPic();//患者症状图片
        mBodyParameterDinagnosis.orgId = recordInfo.getOrgId();//机构id
        mBodyParameterDinagnosis.secrecy = recordInfo.getSecrecy();
        // Shared-org id, name and phone are copied only when the record names a non-zero shared
        // org.
        if (recordInfo.getSharedOrgId() != 0) {
            mBodyParameterDinagnosis.sharedOrgId = recordInfo.getSharedOrgId();
            mBodyParameterDinagnosis.sharedOrgName = recordInfo.getSharedOrgName();
            mBodyParameterDinagnosis.sharedOrgPhone = recordInfo.getSharedOrgPhone();
        }
        OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().setId(receptionBean.getPatientId());
        OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().setKeshi(mBodyParameterDinagnosis.keshi);
        OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().setPatientUserName(mBodyParameterDinagnosis.patientUserName);
        OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().setIllnessReason(mBodyParameterDinagnosis.illnessReason);
        OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().setIllnessResult(mBodyParameterDinagnosis.illnessResult);

        // Clearing before addAll replaces the shared additional-cost list with the loaded one
        // instead of appending to it.
        OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTadditionalCostList().clear();
        OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTadditionalCostList().addAll(additionalCosts);

        fragmentManager = getSupportFragmentManager();
        // Assigning prescriptionFragment here is what enables the menu actions, which return early
        // while it is null.
        currentFragment = prescriptionFragment = FragmentPrescription.newInstance("1");
        fragmentManager.beginTransaction()
                .add(R.id.fl_container, currentFragment)
                .commit();

        // A fragment transaction commit runs asynchronously, so the list is pushed to the fragment
        // after a 300 ms delay to let it attach; the event with code 510 is posted right after.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //刷新一下界面
                FragmentPrescription fragmentPrescription = (FragmentPrescription) currentFragment;
                fragmentPrescription.setPrescriptionList(OpenPerscriptionBean.getInstance().getTitlePrescriptionList());
                AppUtils2.postEvent(new EventCenter<>(510, null, 1));
            }
        }, 300L);
    }

    /**
     * 加载病历详细信息
     */
    public void loadRecordInfo(MaterialDialog loadingDialog) {
        // Cleared first so a record from an earlier call cannot satisfy the readiness check.
        recordInfo = null;
        ApiRepository.getInstance().getRecordById(
                receptionBean.getPatientId(),
                new ApiObserver<RecordInfo>(mActivity) {
                    @Override
                    public void onHandleSuccess(RecordInfo rootBean) {
                        // A null body shows a toast and returns without storing anything, so
                        // recordInfo stays null and onAllDataLoaded cannot get past its check.
                        if (rootBean == null) {
                            ToastUtils.showToast(PrescriptionEditActivity.this.mContext, "后台数据异常，请重试！");
                            return;
                        }
                        recordInfo = rootBean;
                        onAllDataLoaded(loadingDialog);
                    }

                    @Override
                    public void onHandleErrorHint(String msg) {
                        super.onHandleErrorHint(msg);
                        // On error only the dialog is closed; results from the other loaders stay
                        // in their fields but the screen is not built.
                        dismissLoading(loadingDialog);
                    }
                }
        );
    }

    /**
     * 加载患者的处方用药记录
     */
    public void loadMedicineResults(MaterialDialog loadingDialog) {
        medicineResults = null;
        Long orgId = null;
        // A shared org id above zero is sent as the org filter as a long; otherwise null is
        // passed.
        if (receptionBean.getSharedOrgId() > 0) {
            orgId = (long) receptionBean.getSharedOrgId();
        }

        ApiRepository.getInstance().getRecordMedicineResults(
                receptionBean.getPatientId(),
                orgId,
                new ApiObserver<List<RecordMedicineResultBean>>(mActivity) {
                    @Override
                    public void onHandleSuccess(List<RecordMedicineResultBean> tList) {
                        // A null list becomes empty, so a patient with no saved medicines still
                        // counts as loaded.
                        if (tList == null) {
                            tList = new ArrayList<>();
                        }
                        medicineResults = tList;
                        onAllDataLoaded(loadingDialog);
                    }

                    @Override
                    public void onHandleErrorHint(String msg) {
                        super.onHandleErrorHint(msg);
                        dismissLoading(loadingDialog);
                    }

                }
        );
    }

    /**
     * 加载附加费用列表
     */
    public void loadAdditionalCosts(MaterialDialog loadingDialog) {
        additionalCosts = null;
        // The request body is built with a null argument and then carries only the patient id.
        ReqBodyPrecriptionOrderDetail reqBody = new ReqBodyPrecriptionOrderDetail(null);
        reqBody.patientId = receptionBean.getPatientId();

        ApiRepository.getInstance().listAdditionalCosts(
                reqBody,
                new ApiObserver<List<PrescriptionInfo.TadditionalCostListBean>>(mActivity) {
                    @Override
                    public void onHandleSuccess(List<PrescriptionInfo.TadditionalCostListBean> tList) {
                        // As with medicines, a null list becomes empty so the readiness check can
                        // pass.
                        if (tList == null) {
                            tList = new ArrayList<>();
                        }
                        additionalCosts = tList;
                        onAllDataLoaded(loadingDialog);
                    }

                    @Override
                    public void onHandleErrorHint(String msg) {
                        super.onHandleErrorHint(msg);
                        dismissLoading(loadingDialog);
                    }
                }
        );
    }

    /**
     * 加载加工记录，并按药品类型分组存入单例
     */
    private void loadProcessRecords(MaterialDialog loadingDialog) {
        processRecords = null;
        // Requested by the reception's own id, not by the patient id the other three loaders use.
        ApiRepository.getInstance().loadInstitutionProcessRecords(receptionBean.getId(),
                new ApiObserver<List<ProcessRecordBean>>(mActivity) {
                    @Override
                    public void onHandleSuccess(List<ProcessRecordBean> rootList) {
                        if (rootList == null) {
                            rootList = new ArrayList<>();
                        }

                        processRecords = rootList;

                        // Only a non-empty result touches the shared process map; an empty one
                        // leaves earlier entries as they were.
                        if (rootList != null && !rootList.isEmpty()) {
                            // An existing list is cleared and reused, so any other holder of that
                            // list reference sees the new contents.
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

                            // Each record is copied into a new bean with five fields, saleTotal
                            // moving into appAddNum, and filed by type name; other type names are
                            // dropped. Example: two bagged records and one decoction-piece record
                            // give lists of sizes 2, 0 and 1.
                            for (ProcessRecordBean pr : rootList) {

                                ProcessRecordBean processRecordBean = new ProcessRecordBean();
                                processRecordBean.setAppAddNum(pr.getSaleTotal());
                                processRecordBean.setMedicineName(pr.getMedicineName());
                                processRecordBean.setOrgId(pr.getOrgId());
                                processRecordBean.setPrice(pr.getPrice());
                                processRecordBean.setProcessType(pr.getProcessType());
                                if ("中药颗粒袋装".equals(pr.getTypeName())) {
                                    dProcessList.add(processRecordBean);
                                } else if ("中药颗粒瓶装".equals(pr.getTypeName())) {
                                    pProcessList.add(processRecordBean);
                                } else if ("中药饮片".equals(pr.getTypeName())) {
                                    yProcessList.add(processRecordBean);
                                }
                            }
                            // An empty group is stored as null rather than as an empty list; in
                            // the example above the bottled entry becomes null.
                            OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("中药颗粒袋装", dProcessList.isEmpty() ? null : dProcessList);
                            OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("中药颗粒瓶装", pProcessList.isEmpty() ? null : pProcessList);
                            OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("中药饮片", yProcessList.isEmpty() ? null : yProcessList);
                        }
                        // Called whether or not the list was empty, so an empty result still
                        // counts as loaded.
                        onAllDataLoaded(loadingDialog);
                    }

                    @Override
                    public void onHandleErrorHint(String msg) {
                        super.onHandleErrorHint(msg);
                        dismissLoading(loadingDialog);
                    }

                }
        );
    }

    /**
     * 关闭加载对话框
     */
    private void dismissLoading(MaterialDialog loadingDialog) {
        // Skips a dialog that is already closed, such as one the user cancelled.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // An IllegalArgumentException from dismiss, which can occur when the dialog's window
            // is no longer attached, is ignored.
            try {
                loadingDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    /**
     * Called only for shared-org receptions. Turns room clinic selection on, then loads processing
     * options if the relevant flag equals 1: the org's own flag for an ordinary org, otherwise the
     * flag of its medicine center room clinic.
     */
    private void checkProcessSetting() {
        OpenPerscriptionBean.getInstance().setSelectRoomClinic(true);
        if (UserManager.getInstance().isOrdinaryOrg()) {
            if (UserManager.getInstance().getOrgInfo().getIsMedicinalProcess() == 1) {
                loadOrgProcessRecords();
            }
        } else {
            if (UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getIsMedicinalProcess() == 1) {
                loadOrgProcessRecords();
            }
        }
    }

    /**
     * In both branches above, fetches records for the medicine center room clinic id, splits them
     * by process type 1 and 2, ignores other types, and stores both lists; a null response stores
     * two empty lists. No error override is given here.
     */
    private void loadOrgProcessRecords() {
        BaseReqBody reqBody = new BaseReqBody(true);
        reqBody.orgId = (long) UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getId();
        ApiRepository.getInstance().fetchProcessRecords(
                reqBody,
                new ApiObserver<List<ProcessRecordBean>>(mActivity) {
                    @Override
                    public void onHandleSuccess(List<ProcessRecordBean> rootList) {
                        List<ProcessRecordBean> gProcessList = new ArrayList<>();
                        List<ProcessRecordBean> wProcessList = new ArrayList<>();
                        if (rootList != null) {
                            for (ProcessRecordBean processRecordBean : rootList) {
                                if (processRecordBean.getProcessType() == 1) {
                                    gProcessList.add(processRecordBean);
                                } else if (processRecordBean.getProcessType() == 2) {
                                    wProcessList.add(processRecordBean);
                                }
                            }
                        }
                        OpenPerscriptionBean.getInstance().setgProcessList(gProcessList);
                        OpenPerscriptionBean.getInstance().setwProcessList(wProcessList);
                    }

                }
        );
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Only the back view registers this activity as its click listener, so any click arriving here
     * closes the screen.
     */
    @Override
    public void onClick(View v) {
        finishActivity();
    }

    /**
     * The menu and its listener are created once, on the first tap; later taps reuse the same
     * popup.
     */
    public void showEditMenu() {
        if (popupMenu == null) {
            popupMenu = new PopupMenu(mContext, confirmView);
            popupMenu.getMenuInflater().inflate(R.menu.popup_menu_prescription_calls, popupMenu.getMenu());

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.xiedingchuf:
                            openCipherList();
                            break;

                        case R.id.lishichuf:
                            openHistoryList();
                            break;

                    }
                    // Returns true for every item, consuming the click even for ids not handled
                    // above.
                    return true;
                }
            });
        }
        popupMenu.show();
    }

    /**
     * Launches the cipher list for a result, passing function 0, the shared org id widened to long
     * and the fragment's current prescription; the picked cipher returns through onActivityResult.
     */
    private void openCipherList() {
        if (prescriptionFragment == null) {
            return;
        }
        Intent cipherIntent = new Intent(mContext, CipherPrescriptionActivity.class);
        cipherIntent.putExtra("function", 0);
        cipherIntent.putExtra("shareOrgId", (long) receptionBean.getSharedOrgId());
        // This casts prescriptionFragment, which is set only after all data has loaded. Tapping
        // the menu earlier does nothing.
        cipherIntent.putExtra("medicineType", ((FragmentPrescription) prescriptionFragment).getCurrentPrescription());
        startActivityForResult(cipherIntent, REQUEST_CODE_CIPHER);
    }

    private void openHistoryList() {
        // Same null guard as openCipherList: nothing happens before the fragment exists.
        if (prescriptionFragment == null) {
            return;
        }
        // Passes the fragment's current prescription so the history list matches the type being
        // edited.
        HistoricalPrescriptionActivity.launch(mActivity, 0, ((FragmentPrescription) prescriptionFragment).getCurrentPrescription());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled; a cancelled pick changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CIPHER:
                    if (data != null) {
                        // The cipher arrives as a Serializable extra and is handed to the fragment
                        // only when present.
                        CipherBean.ListBean cipherInfo = (CipherBean.ListBean) data.getSerializableExtra("CipherListBean");
                        if (cipherInfo != null) {
                            ((FragmentPrescription) prescriptionFragment).loadPrescriptionFromCipher(cipherInfo);
                        }
                    }
                    break;

                case HistoricalPrescriptionActivity.REQUEST_CODE:
                    if (data != null) {
                        // The chosen record arrives as a Parcelable extra and is loaded into the
                        // fragment only when present.
                        RecordInfo pi = data.getParcelableExtra("recordinfo");
                        if (pi != null) {
                            ((FragmentPrescription) prescriptionFragment).loadHistoryPrescription(pi);
                        }
                    }
                    break;

                // A RESULT_OK reply with request code 16444 closes this screen.
                case 16444:
                    finish();
                    break;
            }
        }
    }

    /**
     * Hides from and shows to, adding to to the container only on first use, and puts each switch
     * on the back stack; commitAllowingStateLoss lets this run even after state has been saved.
     * When to is already current it is just re-shown. The title and confirm view are reset when to
     * is the prescription fragment.
     */
    private void switchFragment(BaseFragment from, BaseFragment to) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (to != currentFragment) {
            transaction.addToBackStack("1");
            if (!to.isAdded()) {
                //先判断是否被add过
                if (from == null) {
                    // With no previous fragment there is nothing to hide, so to is simply added.
                    transaction.add(R.id.fl_container, to).commitAllowingStateLoss();
                } else {
                    transaction.hide(from).add(R.id.fl_container, to).show(to).commitAllowingStateLoss();
                }
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss();
            }
        } else {
            transaction.show(to).commitAllowingStateLoss();
        }
        currentFragment = to;
        if (to instanceof FragmentPrescription) {
            titleView.setText("编辑处方");
            confirmView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Brings the prescription fragment forward, then gives it the list after 300 ms via the
     * application's handler rather than mHandler, leaving time for the transaction to take effect.
     */
    public void showPrescriptionList(final List<TitlePrescriptionBean> typeChuFangList) {
        switchFragment(currentFragment, prescriptionFragment);
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentPrescription fragmentPrescription = (FragmentPrescription) prescriptionFragment;
                fragmentPrescription.setPrescriptionList(typeChuFangList);
            }
        }, 300);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and finishes the screen, so fragments on the back stack are not
        // popped one by one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of letting the default handling pop the fragment back stack.
        finishActivity();
    }

    private void finishActivity() {
        finish();
    }

}
