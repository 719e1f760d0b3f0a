/*
 * Drives the screen where a doctor fills in a visit record and opens a prescription for one
 * patient, then either closes or switches into a payment step. Medicine choice happens in
 * OnlinePrescriptionActivity; both screens share the OpenPerscriptionBean singleton, which holds
 * per-type medicine maps, quantities and extras, and onDestroyView resets it. This fragment reads
 * that state back to draw summaries and totals. Submitting runs submitPrescription, then
 * checkMedicineTaboo when Chinese-medicine types are present, then uploadPicturesThenSave, which
 * drives uploadTask through the picture queues before savePrescription. One suggestion popup
 * serves the complaint, diagnosis and advice fields, and focusedFieldId decides which field
 * receives a picked chip.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dorrevik.PrescriptionTypePopup;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterRecordList;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionResultBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.AdditionalCostInfo;
import com.lanvilix.zhenlian.module.patients.info.DoctorInfo;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseAdditionCost;
import com.lanvilix.zhenlian.module.patients.info.ParseDoctorsList;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.patients.info.Valid19VResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.OnlinePrescriptionActivity;
import com.lanvilix.zhenlian.module.visitsonline.adapter.TitlePerscriptionTextAdapter;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrgMedicineTypeBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.widget.ReceptionFragment;
import com.lanvilix.zhenlian.rvhelper.FlowLayoutManager;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import app.popup.BottomSelectPopup;
import app.popup.AddCostPopup;
import app.popup.DoctorPopup;

import androidx.annotation.NonNull;

import ui.popup.SelectPopup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util2.AppUtils2;
import app.util2.OssUploader;
import app.util2.PhotoPicker;
import app.util2.JsonUtils;
import app.util2.MoneyFormatter;
import app.util2.ToastUtils;
import app.util2.DataCacheLoader;

import app.dialog2.LastRecordPopup;

import app.study.PicturePickerAdapter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.afollestad.materialdialogs.MaterialDialog;

import com.tbruyelle.rxpermissions2.RxPermissions;

import app.api.ApiRepository;

import app.session.UserManager;

import razerdp.basepopup.BasePopupWindow;

import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseFragment;
import com.lanvilix.zhenlian.utils.listener.DialogListener;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnFocusChangeListener so that focusing the complaint, diagnosis or advice field opens
 * the shared suggestion popup through the same path as a click.
 */
public class OpenPerscriptionFragment extends BaseFragment implements View.OnFocusChangeListener {
    @BindView(R.id.line_changyongfang)
    public View line_changyongfang;
    @BindView(R.id.s_set_changyong)
    public Switch s_set_changyong;
    @BindView(R.id.chufmc)
    public View chufmc;
    @BindView(R.id.et_cf_name)
    public EditText et_cf_name;
    @BindView(R.id.tv_clinic_type)
    public TextView tv_clinic_type;
    @BindView(R.id.et_zhusu)
    public EditText bingshi;
    @BindView(R.id.et_diagnosis)
    public EditText zhenduanmessage;
    @BindView(R.id.et_yizhu)
    public EditText yizhu;
    @BindView(R.id.s_set_fuzhen)
    public Switch s_set_fuzhen;
    @BindView(R.id.cl_zyklpz)
    public ConstraintLayout cl_zyklpz;
    @BindView(R.id.tv_zyklpz_med)
    public TextView tv_zyklpz_med;
    @BindView(R.id.tv_zyklpz_way)
    public TextView tv_zyklpz_way;
    @BindView(R.id.cl_zyyp)
    public ConstraintLayout cl_zyyp;
    @BindView(R.id.tv_zyyp_med)
    public TextView tv_zyyp_med;
    @BindView(R.id.tv_zyyp_way)
    public TextView tv_zyyp_way;
    @BindView(R.id.cl_zxcy)
    public ConstraintLayout cl_zxcy;
    @BindView(R.id.rv_zxcy)
    public RecyclerView rv_zxcy;
    @BindView(R.id.cl_zykldz)
    public ConstraintLayout cl_zykldz;
    @BindView(R.id.tv_zykldz_med)
    public TextView tv_zykldz_med;
    @BindView(R.id.tv_zykldz_way)
    public TextView tv_zykldz_way;
    @BindView(R.id.fl_forbid)
    public FrameLayout fl_forbid;
    @BindView(R.id.btn_cancel)
    public Button btn_cancel;
    @BindView(R.id.btn_Compelete)
    public Button btn_Compelete;
    @BindView(R.id.tv_chufangfeiyong)
    public TextView tv_chufangfeiyong;
    @BindView(R.id.tv_zongji)
    public TextView tv_zongji;
    @BindView(R.id.tv_keshi)
    public TextView tv_keshi;
    @BindView(R.id.tv_date)
    public TextView tv_date;
    @BindView(R.id.et_guomingshi)
    public EditText et_guomingshi;
    @BindView(R.id.tv_open_name)
    public TextView tv_open_name;
    @BindView(R.id.et_subvisit_time)
    public EditText et_subvisit_time;
    @BindView(R.id.ll_content)
    public LinearLayout ll_content;
    @BindView(R.id.s_set_bm)
    public Switch s_set_bm;
    @BindView(R.id.tv_cost)
    public TextView tv_cost;

    /**
     * Medicine cost without additional costs. refreshMedicineSummary resets it to zero and
     * rebuilds it from the shared singleton each time it runs.
     */
    public double totalPrice = 0.0;
    /**
     * Request object sent by savePrescription. submitPrescription gives it a fresh patient bean on
     * every submit. uploadPicturesThenSave reads a null conditionPic or symptomPic on that bean as
     * "not uploaded yet".
     */
    private PrescriptionInfo prescription = new PrescriptionInfo();
    /**
     * Created in initPopupView. bindListeners, onFocusChange and showInputPopup call isShowing on
     * it without a null check, so initPopupView must run before any of them.
     */
    public PopupWindow selectPopup;
    public PrescriptionTypePopup typePopup;
    public LastRecordPopup recordSelectPopup;
    public SelectPopup clinicTypePicker;
    public BottomSelectPopup keshiPicker;
    public DoctorPopup doctorPicker;
    public AddCostPopup additionalCostPicker;
    public TextView collapseText;
    public BaseAdapter medicineAdapter;
    /**
     * The seven type beans are built in initTitles. refreshMedicineSummary and submitPrescription
     * compare medicine types against getPrescription() of the bag, bottle, decoction and patent
     * beans.
     */
    public TitlePrescriptionBean bagPrescription;
    public TitlePrescriptionBean bottlePrescription;
    public TitlePrescriptionBean patentPrescription;
    public TitlePrescriptionBean decoctionPrescription;
    public TitlePrescriptionBean plasterPrescription;
    public TitlePrescriptionBean infusionPrescription;
    public TitlePrescriptionBean coursePrescription;
    /**
     * Stays null until a save succeeds on an organisation without case management. After that, the
     * complete button calls finishPayment instead of submitting again.
     */
    private OpenPerscriptionResultBean orderResult;

    /**
     * uploadTask sets this flag once the current queue is drained. uploadPicturesThenSave reads it
     * to store the collected URLs and then clears it before moving on.
     */
    public boolean uploadFinished = false;
    /**
     * Uploaded URLs in queue order, each followed by a comma, so two pictures give "u1,u2,".
     * startPictureUpload empties it before each queue.
     */
    public StringBuffer picUrls = new StringBuffer();
    private BottomSheetDialog timeSheet;
    private WheelPickerLayout wheelPicker;
    private List<LocalMedia> uploadMedia = new ArrayList<>();
    public int uploadIndex = 0;
    /**
     * A Handler built with no looper argument binds to the looper of the thread that constructs
     * the fragment. uploadTask and the failure toast both run there.
     */
    public Handler handler = new Handler();
    /**
     * Handles one queue item per run and then reschedules itself through runUploadTask. For a
     * queue of two it uploads index 0, then index 1, and on the third run uploadIndex equals the
     * size, so it marks the queue finished and returns control to uploadPicturesThenSave.
     */
    public Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            if (uploadIndex == uploadMedia.size()) {
                uploadFinished = true;
                uploadPicturesThenSave();
            } else {
                LocalMedia tMedia = uploadMedia.get(uploadIndex);
                // Object key: bucket folder, then user id, "-c-", a timestamp from OssUploader's
                // date format, and an extension chosen by media type.
                StringBuffer fileName = new StringBuffer();
                fileName.append("example-bucket");
                fileName.append("/");
                fileName.append(UserManager.getInstance().getUserInfo().getId());
                fileName.append("-c-");
                fileName.append(OssUploader.getInstance(context).getDateFormat()
                        .format(new Date(System.currentTimeMillis())));
                if (PictureMimeType.getMimeType(tMedia.getMimeType()) == 2) {
                    //视频类型
                    fileName.append(".mp4");
                } else {
                    fileName.append(".jpg");
                }
                // The public URL is built ahead of time from the bucket, the region host and the
                // same key. It is added to picUrls only after the upload reports success.
                StringBuffer url = new StringBuffer();
                url.append("http://");
                url.append("example-bucket");
                url.append(".");
                url.append("oss-cn-beijing.aliyuncs.com");
                url.append("/");
                url.append(fileName);
                String path;
                // Source file choice: a cut image that is not compressed uses its cut path, and
                // any compressed image uses its compress path. Otherwise the original path is
                // used, converted from a content URI to a file path when it does not begin with
                // "file".
                if (tMedia.isCut() && !tMedia.isCompressed()) {
                    //裁剪图
                    path = tMedia.getCutPath();
                } else if (tMedia.isCompressed() || (tMedia.isCut() && tMedia.isCompressed())) {
                    //压缩或裁剪图是原图
                    path = tMedia.getCompressPath();
                } else {
                    //原图
                    path = tMedia.getPath();
                    if (!path.startsWith("file")) {
                        path = AppUtils2.getRealPathFromUri(context, Uri.parse(tMedia.getPath()));
                    }
                }
                // A media path that already starts with "http" is kept as is and not uploaded. An
                // empty local path is skipped without adding a URL. Both branches advance the
                // index so the queue keeps moving.
                if (tMedia.getPath().startsWith("http")) {
                    picUrls.append(tMedia.getPath()).append(",");
                    ++uploadIndex;
                    runUploadTask();
                } else if (TextUtils.isEmpty(path)) {
                    ++uploadIndex;
                    runUploadTask();
                } else {
                    AppUtils2.logLongMessage("oss", "url:" + url.toString());
                    // Uploads through the application context rather than the fragment's context.
                    OssUploader.getInstance(SampleApplication.getIntance()).upload(path, fileName.toString(),
                            new OssUploader.UploadCallback() {
                                @Override
                                public void onSuccess(String info) {
                                    // runUploadTask posts the next step through handler, so the
                                    // following item is processed on the handler's looper
                                    // whichever thread delivers this callback.
                                    picUrls.append(url).append(",");
                                    ++uploadIndex;
                                    runUploadTask();
                                }

                                @Override
                                public void onFailure(String error) {
                                    // On failure the queue stops, the loading dialog is closed and
                                    // the user can save again.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingDialog.dismiss();
                                            ToastUtils.showToast(context, "图片上传失败，请重试");
                                        }
                                    });
                                }
                            });
                }
            }
        }
    };
    /**
     * Backing list of medicineAdapter. It is cleared and refilled in place so the adapter keeps
     * the same reference.
     */
    public List<MedicineInfo> medicineList = new ArrayList<>();
    public PatientsInfo patientInfo;
    private MaterialDialog loadingDialog;
    private AdapterYizhu yizhuAdapter;

    /**
     * Passed to the TitlePerscriptionTextAdapter constructor as its initial data.
     */
    public List<TitlePrescriptionBean> conditionPics = new ArrayList<>();
    public TitlePerscriptionTextAdapter titleAdapter;

    /**
     * The four types that can be offered, in the order bag, bottle, decoction, patent. Pharmacy
     * type lists from the server are matched against this list.
     */
    public List<TitlePrescriptionBean> titleChoices = new ArrayList<>();
    /**
     * Checked only when typePopup is first built. A shared-clinic user turns it false at that
     * point, which hides the pharmacy tab for the rest of the fragment's life.
     */
    public boolean canSelectPharmacy = true;

    public List<TitlePrescriptionBean> selectedTitles = new ArrayList<>();
    /**
     * Prescription type strings joined by commas, with a trailing comma. Consumers drop the last
     * character before storing it, for example "A,B," becomes "A,B".
     */
    public StringBuffer selectedTypes = new StringBuffer();//当前选择的处方种类
    // ---------------------------------药品选择相关-------------------------------------------

    /**
     * ------------------------------------科室相关--------------------------------------------
     */
    public List<TypeInfo> keshiList = new ArrayList<>();
    /**
     * --------------------------------------主诉相关--------------------------------------
     */
    public List<TypeInfo> reasonList = new ArrayList<>();
    /**
     * --------------------------------------诊断相关--------------------------------------
     */
    public List<String> diagnosisNames = new ArrayList<>();
    /**
     * Default diagnosis chips: the first names of diagnosisNames, at most 30. filteredDiagnosis
     * replaces them in the adapter once the user types.
     */
    public List<TypeInfo> diagnosisList = new ArrayList<>();
    public List<TypeInfo> filteredDiagnosis = new ArrayList<>();
    /**
     * --------------------------------------弹框相关--------------------------------------
     */
    public List<TypeInfo> treatmentList = new ArrayList<>();
    public RecyclerView popupRecycler;
    /**
     * Both start as a fixed text, and lastChangeText is reset to it after a merge. Until real
     * input is stored, the merge check in filterDiagnosis cannot match.
     */
    public CharSequence lastInputText = "我是一条初始垃圾数据";
    public CharSequence lastChangeText = "我是一条初始垃圾数据";
    /**
     * Target field id for chip selections in initYizhuPopup. showInputPopup sets it only when the
     * chosen list has data.
     */
    public int focusedFieldId = 0;
    public List<String> pendingStrings = new ArrayList<>();

    /**
     * Sum of the selected additional costs, rounded to two decimals after each addition.
     * refreshTotals adds it only to the grand total.
     */
    public double additionalCostTotal = 0.0;
    /**
     * ------------------------图片相关---------------------------
     */
    @BindView(R.id.rv_pic)
    public RecyclerView rv_pic;
    @BindView(R.id.rv_pic0)
    public RecyclerView rv_pic0;
    /**
     * 0-病况  1-舌象
     */
    private int mediaKind = 0;
    /**
     * Condition pictures. They are uploaded first, and their URLs go to conditionPic.
     */
    private List<LocalMedia> conditionPics2 = new ArrayList<>();
    private int pictureStyle;
    private int maxPictures = 9;
    private PicturePickerAdapter picAdapter0;
    /**
     * Pictures from the second grid. They are uploaded after the condition pictures, and their
     * URLs go to symptomPic.
     */
    private List<LocalMedia> symptomPics = new ArrayList<>();
    private PicturePickerAdapter picAdapter1;

    @OnClick({R.id.btn_Compelete, R.id.btn_cancel, R.id.tv_keshi, R.id.tv_open_name, R.id.et_zhusu,
            R.id.et_diagnosis, R.id.et_yizhu, R.id.tv_clinic_type, R.id.tv_date, R.id.fl_forbid,
            R.id.tv_edit_med, R.id.tv_cost})
    public void onViewClicked(View v) {
        // onFocusChange also calls this method with the focused EditText, so focus and click on
        // the three text fields take the same branches.
        switch (v.getId()) {
            case R.id.tv_cost:
                //点击附加费用
                showAdditionalCostPicker();
                break;
            case R.id.tv_date:
                //点击发病日期
                showTimePicker(System.currentTimeMillis());
                break;
            case R.id.tv_edit_med:
                //编辑药品
                showPrescriptionPicker();
                break;
            case R.id.tv_clinic_type:
                //点击就诊类型
                showClinicTypePicker(tv_clinic_type.getText().toString().trim());
                break;
            case R.id.et_zhusu:
                //点击输入主诉
                showInputPopup(R.id.et_zhusu);
                break;
            case R.id.et_diagnosis:
                //点击输入诊断
                showInputPopup(R.id.et_diagnosis);
                break;
            case R.id.et_yizhu:
                //点击输入医嘱
                showInputPopup(R.id.et_yizhu);
                break;
            // fl_forbid is made visible after a successful save in payment mode. It covers the
            // form, so any tap on it lands here instead of on the fields.
            case R.id.fl_forbid:
                Toast.makeText(context, "处方已开,不可修改，请患者付款！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_cancel:
                activity.finish();
                break;
            // The complete button has two roles. Before a saved order exists it submits;
            // afterwards it requests the reception item for payment again.
            case R.id.btn_Compelete:
                if (orderResult == null) {
                    submitPrescription();
                } else {
                    finishPayment();
                }
                break;
            case R.id.tv_open_name:
                showDoctorPicker();
                break;
            case R.id.tv_keshi:
                showKeshiPicker();
                break;
        }
    }


    @Override
    public boolean isPageLoaded() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        // Event codes are compared as plain integers: 550 closes the host activity, 644 recomputes
        // the medicine summary, and 711 replaces patientInfo with the event data and refreshes the
        // allergy field.
        if (event != null) {
            if (event.getEventCode() == 550) {
                activity.finish();
            } else if (event.getEventCode() == 644) {
                //接收药品条目删除消息
                refreshMedicineSummary();
            } else if (event.getEventCode() == 711) {
                //接收编辑患者信息后返回的数据
                patientInfo = (PatientsInfo) event.getData();
                et_guomingshi.setText(patientInfo.getAllergy());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_open_perscription;
    }

    /**
     * The patient is stored under "patientinfo". initData reads it and calls getAllergy on it at
     * once, so callers must pass a non-null patient.
     */
    public static OpenPerscriptionFragment newInstance(PatientsInfo tPatientsInfo) {
        OpenPerscriptionFragment fragment = new OpenPerscriptionFragment();
        Bundle args = new Bundle();
        args.putParcelable("patientinfo", tPatientsInfo);
        fragment.setArguments(args);
        return fragment;
    }

    //fragment状态发生变化调用这个方法
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 刷新数据
     */
    @Override
    public void onResume() {
        // Recomputing here picks up edits made in OnlinePrescriptionActivity. That activity writes
        // to the shared singleton, and its result code is not read by onActivityResult.
        super.onResume();
        AppUtils2.hideKeyboard(activity);
        refreshMedicineSummary();
    }

    @Override
    public void onPageHidden() {

    }

    @Override
    public void onPageShown() {

    }

    @Override
    public void initView() {
        initData();
    }

    public void initData() {
        // The order below matters. initTitles creates titleAdapter, which later steps and
        // loadMedicineTypes use. initPopupView creates selectPopup and popupRecycler, which
        // initYizhuPopup and bindListeners need. initMedicineAdapter must run before any summary
        // refresh fills medicineList.
        patientInfo = getArguments().getParcelable("patientinfo");
        et_guomingshi.setText(patientInfo.getAllergy());
        // The default prescribing doctor is the creator stored in the shared prescription info.
        // showDoctorPicker can overwrite it.
        tv_open_name.setText(OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getCreateUserName());
        initTitles();//显示处方名称
        initPopupView();//显示文本输入框下面的 圆角文本框弹出列表
        initYizhuPopup();//初始"诊断，主诉，医嘱信息"弹出列表
        //绑定开关事件
        bindListeners();
        initPictureViews();
        initMedicineAdapter();
        loadDropdownData();
        // Embeds a ReceptionFragment created with -1 in the fl_container slot of this layout.
        getChildManager().beginTransaction().replace(R.id.fl_container, ReceptionFragment.newInstance(-1)).commit();
        // Built last, after the asynchronous loads have been started.
        loadingDialog = AppUtils2.buildSimpleDialog(context, "请稍等", "正在加载...");
    }

    /**
     * All seven loads are asynchronous. Their lists stay empty until the callbacks arrive, and
     * each picker checks for emptiness and shows nothing rather than an empty list.
     */
    public void loadDropdownData() {
        loadTreatmentTypes("illness_treatment");
        loadReasonTypes("illness_reason");
        loadDiagnosisNames();//诊断
        loadKeshiTypes("prescription_keshi");
        loadDoctors();
        loadAdditionalCosts();
        loadMedicineTypes(0);
    }

    private void loadTreatmentTypes(String typeCode) {
        // Each type loader clears and refills its list in place. showInputPopup later hands these
        // same list objects to yizhuAdapter.setNewData.
        DataCacheLoader.loadTypeJson(typeCode, activity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String json) {
                List<TypeInfo> temp = JsonUtils.parseList(json, TypeInfo.class);
                treatmentList.clear();
                treatmentList.addAll(temp);
            }
        });
    }

    private void loadReasonTypes(String typeCode) {
        DataCacheLoader.loadTypeJson(typeCode, activity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String json) {
                List<TypeInfo> temp = JsonUtils.parseList(json, TypeInfo.class);
                reasonList.clear();
                reasonList.addAll(temp);
            }
        });
    }

    private void loadKeshiTypes(String typeCode) {
        DataCacheLoader.loadTypeJson(typeCode, activity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String json) {
                List<TypeInfo> temp = JsonUtils.parseList(json, TypeInfo.class);
                keshiList.clear();
                keshiList.addAll(temp);
            }
        });
    }


    private void loadDiagnosisNames() {
        // diagnosisNames keeps every name for keyword search in filterDiagnosis. Only a prefix
        // goes into diagnosisList. With 100 names, subList(0, 30) yields 30 chips; with 12 names,
        // all 12.
        DataCacheLoader.loadDiseaseNames(activity, new DataCacheLoader.ResultCallback<List<String>>() {
            @Override
            public void onLoaded(List<String> list) {
                diagnosisList.clear();
                diagnosisNames.addAll(list);
                List<String> diagTemp = diagnosisNames.subList(0, Math.min(30, diagnosisNames.size()));
                for (int i = 0; i < diagTemp.size(); ++i) {
                    diagnosisList.add(new TypeInfo(diagTemp.get(i)));
                }
            }
        });
    }

    private void bindListeners() {
        //常用方开关  消失
        chufmc.setVisibility(View.GONE);
        line_changyongfang.setVisibility(View.GONE);
        s_set_changyong.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                chufmc.setVisibility(View.VISIBLE);
                line_changyongfang.setVisibility(View.VISIBLE);
            } else {
                chufmc.setVisibility(View.GONE);
                line_changyongfang.setVisibility(View.GONE);
            }
        });
        //监听输入框，动态关闭收起列表
        ll_content.setOnTouchListener((v, event) -> {
            if (selectPopup.isShowing()) {
                selectPopup.dismiss();
                return true;
            }
            return false;
        });
        bingshi.setOnFocusChangeListener(this);
        zhenduanmessage.setOnFocusChangeListener(this);
        yizhu.setOnFocusChangeListener(this);
        bingshi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入中的状态
                if (before <= 0 || count != 0) {
                    bingshi.setSelection(s.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        yizhu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入中的状态
                if (before <= 0 || count != 0) {
                    yizhu.setSelection(s.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        zhenduanmessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //输入前的状态
                AppUtils2.logLongMessage("lll输入前", "开始输入 " + s + " start: " + start + " count: " + count + " after: " + after);
                // Kept for logging context. filterDiagnosis relies on lastChangeText instead.
                lastInputText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入中的状态
                AppUtils2.logLongMessage("lll输入中", "文字变化 " + s + " start: " + start + " before: " + before + " count: " + count);
                if (before <= 0 || count != 0) {
                    zhenduanmessage.setSelection(s.length());
                }
                // Runs on every change to the diagnosis text, including the changes that
                // filterDiagnosis makes itself through setText.
                filterDiagnosis(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入后的状态
                AppUtils2.logLongMessage("lll输入后", "输入结束");
            }
        });

    }

    /**
     * Builds diagnosis suggestions from the changed text. It proceeds only when count > 0 and
     * either start or before is 0, so typing "ab" into an empty field (start 0, before 0, count 2)
     * gives changeSequence "ab" and addStr "ab". A replacement that shrinks the text (count <
     * before) stops here.
     */
    private void filterDiagnosis(CharSequence s, int start, int before, int count) {
        if (start != 0 && before != 0 || count <= 0) {
            return;
        }
        //newStr 为新增字符
        CharSequence changeSequence = s.subSequence(start, s.length());
        if (TextUtils.isEmpty(String.valueOf(changeSequence).trim())) {
            //新增字符为空，直接返回
            return;
        }
        if (count < before) {
            return;
        }
        // The new characters are taken from index before up to index count of the changed tail.
        String addStr = String.valueOf(changeSequence).substring(before, count);
        //处理输入出现合并字符的问题
        if (addStr.contains(lastChangeText) && before != 0) {
            String editStr = zhenduanmessage.getText().toString();
            //已输出的字符串
            String oldStr = editStr.substring(0, before);
            AppUtils2.logLongMessage("lll输入中", " oldStr:" + oldStr + " addStr: " + addStr + " changeChar: " + lastChangeText);
            String orgStr;
            try {
                orgStr = oldStr.substring(0, oldStr.length() - lastChangeText.length());
                String replaceStr = orgStr + addStr;//处理后的最终字符串
                //重置lastChangeText
                lastChangeText = "我是一条初始垃圾数据";
                zhenduanmessage.setText(replaceStr);
            } catch (StringIndexOutOfBoundsException e) {
                lastChangeText = "我是一条初始垃圾数据";
            }
            return;
        }
        // The changed tail becomes the search keyword. The loop below matches names by substring
        // containment.
        lastChangeText = changeSequence;
        //关键字匹配
        if (diagnosisNames.size() > 0) {
            List<TypeInfo> tempList = new ArrayList<>();
            for (int i = 0; i < diagnosisNames.size(); i++) {
                // The size check runs before each name is tested, so at most 41 matches are
                // collected. Each match is inserted at index 0, which lists later names first.
                if (tempList.size() > 40) {
                    //数量大于40，直接终止循环
                    break;
                }
                String s1 = diagnosisNames.get(i);
                if (s1.contains(lastChangeText)) {
                    tempList.add(0, new TypeInfo(s1));
                }
            }
            // When nothing matches, the previous suggestions stay on screen rather than being
            // cleared.
            if (tempList.size() > 0) {
                filteredDiagnosis.clear();
                filteredDiagnosis.addAll(tempList);
                yizhuAdapter.setNewData(filteredDiagnosis);
                yizhuAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        AppUtils2.logLongMessage("lll onFocusChange", "hasFocus:" + hasFocus);
        // On gaining focus the popup is opened through onViewClicked, unless it is already
        // showing. On losing focus a showing popup is dismissed, which keeps quick switches
        // between fields from leaving it open.
        if (hasFocus) {
            if (selectPopup.isShowing()) {
                //收起弹框的时候不需要再开启列表
                return;
            }
            onViewClicked(v);
        } else {
            if (selectPopup.isShowing()) {
                //解决快速切换输入框时，回焦和失焦弹框变化导致的异常现象
                selectPopup.dismiss();
            }
        }
    }

    /**
     * 刷新中药和西药摘要
     */
    private void refreshMedicineSummary() {
        // Rebuilds the three Chinese-medicine summaries and the patent list from the shared
        // singleton. Each Chinese type must have an extras entry whenever it has medicines,
        // because getSaleTotal and getUseDay are called on it without a null check.
        totalPrice = 0.00;
        List<MedicineInfo> datas = OpenPerscriptionBean.getInstance().getOpenMedicineList(bagPrescription.getPrescription());
        if (!datas.isEmpty()) {
            double buchongPrice = 0.00;
            StringBuffer medSb = new StringBuffer();
            for (MedicineInfo medicineInfo : datas) {
                medSb.append(medicineInfo.getFullName());
                // Quantities print without a decimal when whole, so 3.0 shows "3" and 2.5 shows
                // "2.5". The unit falls back to a default when empty.
                double integer = medicineInfo.getAppOpenNum();
                String num = "";
                if (AppUtils2.isInteger(integer)) {
                    num += (int) integer;
                } else {
                    num += integer;
                }
                medSb.append(num + "" + (TextUtils.isEmpty(medicineInfo.getUnit()) ? "袋" : medicineInfo.getUnit()));

                medSb.append("   ");
                buchongPrice += medicineInfo.getAppShowOpenRetailPrice() * integer;
            }
            int saleTotal = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(bagPrescription.getPrescription()).getSaleTotal();
            // A Chinese-medicine cost is the per-dose cost times the dose count. Herbs at 3 × 2.0
            // and 5 × 1.0 give 11.0 per dose, and with saleTotal 7 that is 77.0.
            buchongPrice = buchongPrice * saleTotal;
            totalPrice = totalPrice + buchongPrice;
            String useDay = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(bagPrescription.getPrescription()).getUseDay();
            // A missing usage text is replaced with a default and written back into the shared
            // extras, so later reads and the submitted prescription see it.
            if (TextUtils.isEmpty(useDay)) {
                useDay = "一日一次";
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(bagPrescription.getPrescription()).setUseDay(useDay);
            }
            cl_zykldz.setVisibility(View.VISIBLE);
            tv_zykldz_med.setText(medSb);
            tv_zykldz_way.setText(saleTotal + "剂  " + useDay);
        } else {
            cl_zykldz.setVisibility(View.GONE);
        }
        List<MedicineInfo> ydatas = OpenPerscriptionBean.getInstance().getOpenMedicineList(bottlePrescription.getPrescription());
        if (!ydatas.isEmpty()) {
            double buchongPrice = 0.00;
            StringBuffer medSb = new StringBuffer();
            for (MedicineInfo medicineInfo : ydatas) {
                medSb.append(medicineInfo.getFullName());
                double integer = medicineInfo.getAppOpenNum();
                String num = "";
                if (AppUtils2.isInteger(integer)) {
                    num += (int) integer;
                } else {
                    num += integer;
                }
                medSb.append(num + "" + (TextUtils.isEmpty(medicineInfo.getUnit()) ? "g" : medicineInfo.getUnit()));

                medSb.append("   ");
                buchongPrice += medicineInfo.getAppShowOpenRetailPrice() * integer;
            }
            int saleTotal = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(bottlePrescription.getPrescription()).getSaleTotal();
            buchongPrice = buchongPrice * saleTotal;
            totalPrice += buchongPrice;
            String useDay = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(bottlePrescription.getPrescription()).getUseDay();
            if (TextUtils.isEmpty(useDay)) {
                useDay = "一日一次";
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(bottlePrescription.getPrescription()).setUseDay(useDay);
            }
            cl_zyklpz.setVisibility(View.VISIBLE);
            tv_zyklpz_med.setText(medSb);
            tv_zyklpz_way.setText(saleTotal + "剂  " + useDay);
        } else {
            cl_zyklpz.setVisibility(View.GONE);
        }
        List<MedicineInfo> ldatas = OpenPerscriptionBean.getInstance().getOpenMedicineList(decoctionPrescription.getPrescription());
        if (!ldatas.isEmpty()) {
            double buchongPrice = 0.00;
            StringBuffer medSb = new StringBuffer();
            for (MedicineInfo medicineInfo : ldatas) {
                medSb.append(medicineInfo.getFullName());
                double integer = medicineInfo.getAppOpenNum();
                String num = "";
                if (AppUtils2.isInteger(integer)) {
                    num += (int) integer;
                } else {
                    num += integer;
                }
                medSb.append(num + "" + (TextUtils.isEmpty(medicineInfo.getUnit()) ? "g" : medicineInfo.getUnit()));

                medSb.append("   ");
                buchongPrice += medicineInfo.getAppShowOpenRetailPrice() * integer;
            }
            int saleTotal = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(decoctionPrescription.getPrescription()).getSaleTotal();
            buchongPrice = buchongPrice * saleTotal;
            totalPrice += buchongPrice;
            // For decoction pieces the shown text comes from getTake; the empty fallback writes
            // an empty string into useDay only when useDay is not set.
            String useDay = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(decoctionPrescription.getPrescription()).getTake();
            if (TextUtils.isEmpty(useDay)) {
                useDay = "";
                if (TextUtils.isEmpty(OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(decoctionPrescription.getPrescription()).getUseDay())) {
                    OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(decoctionPrescription.getPrescription()).setUseDay(useDay);
                }
            }
            cl_zyyp.setVisibility(View.VISIBLE);
            tv_zyyp_med.setText(medSb);
            tv_zyyp_way.setText(saleTotal + "剂  " + useDay);
        } else {
            cl_zyyp.setVisibility(View.GONE);
        }
        // Patent medicines are priced as retail price times quantity, with no dose multiplier.
        // Their rows are drawn by medicineAdapter rather than as a text summary.
        List<MedicineInfo> cdatas = OpenPerscriptionBean.getInstance().getOpenMedicineList(patentPrescription.getPrescription());
        if (!cdatas.isEmpty()) {
            for (MedicineInfo medicineInfo : cdatas) {
                totalPrice += medicineInfo.getAppShowOpenRetailPrice() * medicineInfo.getAppOpenNum();
            }
            cl_zxcy.setVisibility(View.VISIBLE);
            medicineList.clear();
            medicineList.addAll(cdatas);
            medicineAdapter.notifyDataSetChanged();
        } else {
            cl_zxcy.setVisibility(View.GONE);
        }
        //刷新费用和总计
        refreshTotals();
    }

    private void refreshTotals() {
        // Both labels use the same two-step AppUtils2 rounding: first to four decimals, then to
        // two. Only the grand total includes additionalCostTotal.
        tv_chufangfeiyong.setText("￥" + AppUtils2.roundUp(AppUtils2.roundHalfUpAlt(totalPrice, 4), 2));
        tv_zongji.setText("￥" + AppUtils2.roundUp(AppUtils2.roundHalfUpAlt(totalPrice + additionalCostTotal, 4), 2));
    }

    /**
     * 完成出诊流程
     */
    private void submitPrescription() {
        // Validation stops at the first failure with a toast, in this order: clinic type,
        // diagnosis, agreed-prescription name, follow-up days, at least one medicine. The loading
        // dialog is shown only after all of them pass.
        String presMode = tv_clinic_type.getText().toString().trim();
        String zhusu = "";
        if ("".equals(presMode)) {
            ToastUtils.showToast(context, "请选择就诊类型！");
            return;
        } else {
            zhusu = bingshi.getText().toString().trim();
        }
        String diagnosisStr = zhenduanmessage.getText().toString().trim();
        if ("".equals(diagnosisStr)) {
            ToastUtils.showToast(context, "请输入诊断信息！");
            return;
        } else {
            // One trailing ASCII or full-width comma is removed, so "A,B," is sent as "A,B".
            if (diagnosisStr.endsWith(",") || diagnosisStr.endsWith("，")) {
                diagnosisStr = diagnosisStr.substring(0, diagnosisStr.length() - 1);
            }
        }
        int secrecy = s_set_bm.isChecked() ? 1 : 0;
        int changyong = s_set_changyong.isChecked() ? 1 : 0;
        String cfNameStr = et_cf_name.getText().toString().trim();
        if (changyong == 1 && "".equals(cfNameStr)) {
            ToastUtils.showToast(context, "请输入协定处方名称！");
            return;
        }
        String yizhuS = yizhu.getText().toString().trim();
        Integer fuzhen = s_set_fuzhen.isChecked() ? 1 : 0;
        Integer fuzhenTian = null;
        String subVisitTime = et_subvisit_time.getText().toString().trim();
        // When follow-up is switched on, the days field must hold a non-negative integer.
        // Otherwise returnVisitDay stays null.
        if (fuzhen == 1) {
            if ("".equals(subVisitTime)) {
                ToastUtils.showToast(context, "请输入复诊时间");
                return;
            } else {
                fuzhenTian = Integer.parseInt(subVisitTime);
                if (fuzhenTian < 0) {
                    ToastUtils.showToast(context, "请输入有效的复诊时间");
                    return;
                }
            }
        }

        // The chosen types are read from the comma-joined string in the singleton that
        // confirmSelectedTypes or applyRecordSelection stored. Medicines are gathered across all
        // of those types.
        final String[] splitTypeArr = OpenPerscriptionBean.getInstance().getMedicineType().split(",");
        List<MedicineInfo> openALLList = new ArrayList<>();
        for (String type : splitTypeArr) {
            List<MedicineInfo> openMedList = OpenPerscriptionBean.getInstance().getOpenMedicineList(type);
            openALLList.addAll(openMedList);
        }
        if (openALLList.isEmpty()) {
            ToastUtils.showToast(context, "请先添加处方药品！");
            return;
        }

        String guomingshi = et_guomingshi.getText().toString().trim();
        String keshi = tv_keshi.getText().toString().trim();//科室
        // Empty department and onset date are sent as null rather than as empty strings.
        if (TextUtils.isEmpty(keshi)) {
            keshi = null;
        }
        String timefabingString = tv_date.getText().toString().trim();
        if (TextUtils.isEmpty(timefabingString)) {
            timefabingString = null;
        } else {
            // The picker writes only a date here, so a fixed time of day is appended to form a
            // full date-time string.
            timefabingString = timefabingString + " " + "10:20:30";
        }

        loadingDialog.show();
        //处方信息
        PrescriptionInfo.TinstitutionPatientBean tinstitutionPatientBean = new PrescriptionInfo.TinstitutionPatientBean();
        tinstitutionPatientBean.setId(null);
        tinstitutionPatientBean.setCreateUserId(OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getCreateUserId());
        tinstitutionPatientBean.setPatientUserId(patientInfo.getId());
        tinstitutionPatientBean.setPatientSex(patientInfo.getSex());
        tinstitutionPatientBean.setPatientUserName(patientInfo.getUserName());
        tinstitutionPatientBean.setPatientBirthday(patientInfo.getBirthday());
        tinstitutionPatientBean.setPatientPhone(patientInfo.getPhone());
        tinstitutionPatientBean.setAllergyHistory(guomingshi);
        tinstitutionPatientBean.setIllnessReason(zhusu);
        tinstitutionPatientBean.setIllnessResult(diagnosisStr);//诊断
        tinstitutionPatientBean.setKeshi(keshi);//科室
        tinstitutionPatientBean.setPresMode(presMode);//就诊类型
        tinstitutionPatientBean.setSecrecy(secrecy);//保密
        tinstitutionPatientBean.setIsUsePrescription(changyong);//常用方
        tinstitutionPatientBean.setPrescriptionName(cfNameStr);//协定处方名称
        tinstitutionPatientBean.setIllnessTreatment(yizhuS);//医嘱
        tinstitutionPatientBean.setIllnessDate(timefabingString);
        tinstitutionPatientBean.setMedicalOrders(yizhuS);  //医嘱

        tinstitutionPatientBean.setReturnVisitDay(fuzhenTian);//复诊时间
        tinstitutionPatientBean.setConsultation(0.0);
        tinstitutionPatientBean.setCreateUserId(OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getCreateUserId());
        tinstitutionPatientBean.setCreateUserName(OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getCreateUserName());
        // In room-clinic mode the shared organisation is recorded. A shared-clinic user sends its
        // own organisation with prescribeType 2. Any other user sends the medicine-center room
        // clinic attached to its organisation.
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            if (UserManager.getInstance().isSharedClinic()) {
                tinstitutionPatientBean.setPrescribeType(2);
                tinstitutionPatientBean.setSharedOrgId(UserManager.getInstance().getOrgInfo().getId());
                tinstitutionPatientBean.setSharedOrgName(UserManager.getInstance().getOrgInfo().getOrgName());
                tinstitutionPatientBean.setSharedOrgPhone(UserManager.getInstance().getOrgInfo().getPhone());
            } else {
                tinstitutionPatientBean.setSharedOrgId((long) UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getId());
                tinstitutionPatientBean.setSharedOrgName(UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getOrgName());
                tinstitutionPatientBean.setSharedOrgPhone(UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getPhone());
            }
        }
        //根据各处方种类开药物信息
        List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean> commodityParamList;
        // This local total hides the field of the same name. Each line adds retail price × the int
        // quantity stored by setSaleTotal × the type's dose count, rounded half up to four
        // decimals at every step, and the sum is rounded to two decimals when stored.
        double totalPrice = 0;
        for (String type : splitTypeArr) {
            List<MedicineInfo> openMedList = OpenPerscriptionBean.getInstance().getOpenMedicineList(type);
            commodityParamList = new ArrayList<>();
            for (MedicineInfo medicineInfo : openMedList) {
                PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean commodityParamListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean();
                commodityParamListBean.setMedicineId(medicineInfo.getMedicineId());//药物id
                commodityParamListBean.setSaleTotal((int) OpenPerscriptionBean.getInstance().getOpenMedicineNum(type, medicineInfo.getMedicinalId()));//处方所开的数量
                commodityParamListBean.setUsage(medicineInfo.getMedicineUsage());
                commodityParamListBean.setUseDay(medicineInfo.getDdds());
                commodityParamListBean.setFullName(medicineInfo.getFullName());
                commodityParamListBean.setUnitType(medicineInfo.getIsShowOpenUnit());
                if (patentPrescription.getPrescription().equals(medicineInfo.getTypeName())) {
                    commodityParamListBean.setEat_once(medicineInfo.getEquivalent());//成药 一次x
                    commodityParamListBean.setEat_unit(medicineInfo.getUnit());//成药 单位
                }
                commodityParamList.add(commodityParamListBean);
                totalPrice = AppUtils2.roundHalfUp(totalPrice + medicineInfo.getAppShowOpenRetailPrice() * commodityParamListBean.getSaleTotal() * OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(type).getSaleTotal(), 4);
            }
            // Each type's commodity list is attached to that type's extras bean in the singleton.
            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(type).setCommodityParamList(commodityParamList);
        }

        tinstitutionPatientBean.setMedicineType(OpenPerscriptionBean.getInstance().getMedicineType());

        List<PrescriptionInfo.TinstitutionPrescriptionListBean> tinstitutionPrescriptionList = OpenPerscriptionBean.getInstance().getTinstitutionPrescriptionList();
        tinstitutionPatientBean.setTotalPrice(AppUtils2.roundUp(totalPrice, 2));//设置

        prescription.setTinstitutionPatient(tinstitutionPatientBean);
        prescription.setTinstitutionPrescriptionList(tinstitutionPrescriptionList);

        prescription.setTadditionalCostList(OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTadditionalCostList());

        // Only bag granules, bottle granules and decoction pieces are sent for the compatibility
        // check. Other types go straight to the picture upload.
        List<PrescriptionInfo.TinstitutionPrescriptionListBean> vList = new ArrayList<>();
        for (PrescriptionInfo.TinstitutionPrescriptionListBean bean : tinstitutionPrescriptionList) {
            if ("中药颗粒袋装".equals(bean.getMedicineType()) || "中药颗粒瓶装"
                    .equals(bean.getMedicineType()) || "中药饮片".equals(bean.getMedicineType())) {
                vList.add(bean);
            }
        }
        if (vList.isEmpty()) {
            //上传图片
            uploadPicturesThenSave();
        } else {
            //如果有中药,进行药物禁忌和约束检测，再进行提交
            checkMedicineTaboo(vList);
        }
    }

    /**
     * 用药审查,（药物禁忌检测）
     */
    private void checkMedicineTaboo(List<PrescriptionInfo.TinstitutionPrescriptionListBean> vList) {
        loadingDialog.show();
        ApiRepository.getInstance().validatePrescriptions(vList, new ApiObserver<Valid19VResultBean>(activity) {
            @Override
            public void onHandleSuccess(Valid19VResultBean rootbean) {
                // A null result or two empty lists continues to the upload. Otherwise the dialog
                // lists each taboo pair and then the toxic medicines. "继续开方" continues the
                // submission, and cancel leaves the form as it is with the loading dialog closed.
                if (rootbean != null) {
                    if ((rootbean.getMedicineTabooList() == null || rootbean.getMedicineTabooList().isEmpty())
                            && (rootbean.getToxicMedicineList() == null || rootbean.getToxicMedicineList().isEmpty())) {
                        uploadPicturesThenSave();
                    } else {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        StringBuffer content = new StringBuffer();
                        if (rootbean.getMedicineTabooList() != null && !rootbean.getMedicineTabooList().isEmpty()) {
                            content.append("当前处方中存在不合理情况，请核对药品配伍禁忌（十八禁十九畏）\n");
                            for (Valid19VResultBean.MedicineTabooListBean medicineTabooListBean : rootbean.getMedicineTabooList()) {
                                content.append("【");
                                content.append(medicineTabooListBean.getMedicineName());
                                content.append("】");
                                content.append("与");
                                content.append("【");
                                content.append(medicineTabooListBean.getTabooMedicineName());
                                content.append("】");
                                // tabooType 1 appends the "反" wording and 2 the "畏" wording. Any
                                // other value leaves the pair without a suffix.
                                if (medicineTabooListBean.getTabooType() == 1) {
                                    content.append("是反药");
                                } else if (medicineTabooListBean.getTabooType() == 2) {
                                    content.append("是畏药");
                                }
                                content.append("\n");
                                content.append("\n");
                            }
                        }
                        if (rootbean.getToxicMedicineList() != null && !rootbean.getToxicMedicineList().isEmpty()) {
                            content.append("当前处方中存在以下有毒药品，请谨慎使用： \n");
                            for (String tMedicineName : rootbean.getToxicMedicineList()) {
                                content.append("【");
                                content.append(tMedicineName);
                                content.append("】");
                                // Every toxic name is followed by the separator, including the
                                // last one.
                                content.append("、");
                            }
                        }
                        MaterialDialog dialog = AppUtils2.buildDialogWithTexts(activity, "用药审查", content.toString(), "继续开方", "取消", new DialogListener() {
                            @Override
                            public void onConfirm(@NonNull MaterialDialog dialog) {
                                dialog.dismiss();
                                uploadPicturesThenSave();
                            }

                            @Override
                            public void onCancel(@NonNull MaterialDialog dialog) {

                            }
                        });
                        dialog.show();
                    }
                } else {
                    uploadPicturesThenSave();
                }
            }
        });
    }

    /**
     * 上传图片后保存处方
     */
    private void uploadPicturesThenSave() {
        // Works as a small state machine that re-enters itself. Example with two condition
        // pictures and one symptom picture: the condition queue is uploaded and "u1,u2," is
        // stored, then the symptom queue is uploaded and "u3," is stored. Once neither list is
        // pending, the prescription is saved. Because submitPrescription builds a fresh patient
        // bean, every submit uploads again.
        if (!conditionPics2.isEmpty() && prescription.getTinstitutionPatient().getConditionPic() == null) {
            //先上传图片
            if (uploadFinished) {
                //刚上传完图片
                prescription.getTinstitutionPatient().setConditionPic(String.valueOf(picUrls));
                uploadFinished = false;
                uploadPicturesThenSave();
            } else {
                startPictureUpload(conditionPics2);
            }
        } else if (!symptomPics.isEmpty() && prescription.getTinstitutionPatient().getSymptomPic() == null) {
            if (uploadFinished) {
                prescription.getTinstitutionPatient().setSymptomPic(String.valueOf(picUrls));
                uploadFinished = false;
                uploadPicturesThenSave();
            } else {
                startPictureUpload(symptomPics);
            }
        } else {
            savePrescription();
        }
    }

    /**
     * Resets the index and the URL buffer and copies the list, so later changes to the picture
     * lists do not affect a running queue.
     */
    private void startPictureUpload(List<LocalMedia> selectList) {
        loadingDialog.show();
        uploadIndex = 0;
        picUrls.delete(0, picUrls.length());//先清空
        uploadMedia.clear();
        uploadMedia.addAll(selectList);
        runUploadTask();
    }

    /**
     * 保存开的处方
     */
    private void savePrescription() {
        loadingDialog.show();
        ApiRepository.getInstance().openPrescription(prescription, new ApiObserver<OpenPerscriptionResultBean>((Activity) context) {
            @Override
            public void onHandleSuccess(OpenPerscriptionResultBean rootBean) {
                // The save counts as successful only when msg is "success" and both order id and
                // patient id are non-empty. Any other msg is shown to the user as is.
                if (rootBean != null) {
                    if ("success".equals(rootBean.getMsg())) {
                        String orderId = rootBean.getOrderId();
                        String patientId = rootBean.getPatientId();
                        if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(patientId)) {
                            // With case management equal to 1, the activity closes with RESULT_OK.
                            // Otherwise the screen stays in payment mode: the order is kept,
                            // payment is requested at once, the buttons are relabelled and the
                            // form is covered by fl_forbid.
                            if (UserManager.getInstance().getOrgInfo().getCaseManage() == 1) {
                                onPrescriptionSaved();
                            } else {
                                orderResult = rootBean;
                                finishPayment();
                                Toast.makeText(context, "处方已开,不可修改，请患者付款！", Toast.LENGTH_SHORT).show();
                                btn_cancel.setVisibility(View.VISIBLE);
                                btn_cancel.setText("完成开方");
                                btn_Compelete.setText("收款");
                                fl_forbid.setVisibility(View.VISIBLE);
                                ((Activity) context).setResult(Activity.RESULT_OK);
                            }
                        } else {
                            ToastUtils.showToast(context, "开处方异常，请重新发送！");
                        }
                    } else {
                        ToastUtils.showToast(context, rootBean.getMsg());
                    }
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog.hide();
                loadingDialog.dismiss();
            }
        });
    }

    private void finishPayment() {
        loadingDialog.show();
        // Loads the reception item for the saved order and broadcasts it as event 549. Requires
        // orderResult to be set, because getOrderId is called on it directly.
        ApiRepository.getInstance().loadReceptionItem(orderResult.getOrderId(), new ApiObserver<ReceptionRootBean.ListBean>(activity) {
            @Override
            public void onHandleSuccess(ReceptionRootBean.ListBean sendListBean) {
                if (sendListBean != null) {
                    AppUtils2.postEvent(new EventCenter<>(549, sendListBean, -1));
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog.hide();
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 安排上传图片任务
     */
    private void runUploadTask() {
        // Removing before posting leaves at most one pending run of uploadTask.
        handler.removeCallbacks(uploadTask);
        handler.post(uploadTask);
    }

    /**
     * 处方已保存
     */
    private void onPrescriptionSaved() {
        Toast.makeText(context, "处方已开！", Toast.LENGTH_SHORT).show();
        ((Activity) context).setResult(Activity.RESULT_OK);
        ((Activity) context).finish();
    }

    private void initMedicineAdapter() {
        // Row binder for patent medicines. Empty spec, usage and dosage text fall back to
        // placeholder labels, and the whole-number formatting matches refreshMedicineSummary.
        medicineAdapter = new BaseAdapter<MedicineInfo, BaseViewHolder>(R.layout.item_chengyao_medicine_online, medicineList) {
            @Override
            public void convert(BaseViewHolder helper, MedicineInfo item) {
                helper.setText(R.id.tv_guige, TextUtils.isEmpty(item.getSpec()) ? "规格未知" : item.getSpec());
                helper.setText(R.id.tv_name, item.getFullName());
                String unitStr = item.getAppShowOpenUnit();
                double integer = item.getAppOpenNum();
                String num = "";
                if (AppUtils2.isInteger(integer)) {
                    num += (int) integer;
                } else {
                    num += integer;
                }
                helper.setText(R.id.tv_use_way, num + unitStr);
                helper.setText(R.id.tv_use_day, TextUtils.isEmpty(item.getMedicineUsage()) ? "未知" : item.getMedicineUsage());
                helper.setText(R.id.tv_use_one, !TextUtils.isEmpty(item.getDdds()) ? item.getDdds() : "未知");
                helper.setText(R.id.tv_he, "一次" + MoneyFormatter.format(item.getEquivalent()) + item.getUnit());
                helper.setText(R.id.tv_type, item.getManufacturer());
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        rv_zxcy.setLayoutManager(manager);
        rv_zxcy.setNestedScrollingEnabled(false);
        rv_zxcy.setAdapter(medicineAdapter);
    }

    /**
     * 初始化处方种类
     */
    private void initTitles() {
        // getPrescription() of these beans is the type key used for the singleton's maps and for
        // server matching. Infusion, course and plaster beans are created but not added to
        // titleChoices.
        bagPrescription = new TitlePrescriptionBean("袋装", "袋装", getResources().getString(R.string.string76));
        bottlePrescription = new TitlePrescriptionBean("瓶装", "瓶装", getResources().getString(R.string.string93));
        decoctionPrescription = new TitlePrescriptionBean("饮片", "饮片", getResources().getString(R.string.string92));
        patentPrescription = new TitlePrescriptionBean("成药", "成药", getResources().getString(R.string.string77));
        infusionPrescription = new TitlePrescriptionBean("输液", "输液", "输液");
        coursePrescription = new TitlePrescriptionBean("疗程", "疗程", "疗程");
        plasterPrescription = new TitlePrescriptionBean("敷贴", "敷贴处方", "中药敷贴");
        titleChoices.add(bagPrescription);
        titleChoices.add(bottlePrescription);
        titleChoices.add(decoctionPrescription);
        titleChoices.add(patentPrescription);
        titleAdapter = new TitlePerscriptionTextAdapter(R.layout.item_textview_select, conditionPics);
        titleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the checked state of the tapped type. collectCheckedTitles reads these
                // states when the type popup is confirmed.
                titleAdapter.checkedStates.put(position, !titleAdapter.checkedStates.get(position));//更换
                titleAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * 加载机构药房的处方类型
     */
    public void loadMedicineTypes(int sharedOrgId) {
        // The argument passed to the API is fixed at 1. sharedOrgId is only forwarded to
        // applyPharmacyTypes.
        ApiRepository.getInstance().loadMedicineTypes(1, new ApiObserver<List<OrgMedicineTypeBean>>(activity) {
            @Override
            public void onHandleSuccess(List<OrgMedicineTypeBean> rootList) {
                if (rootList != null) {
                    applyPharmacyTypes(rootList, sharedOrgId);
                }
            }
        });
    }

    /**
     * Keeps each offered type that matches the full name of an organisation pharmacy type, in
     * server order. It then picks the dispensing mode: center pharmacy first, then shared clinic
     * (room clinic), otherwise own pharmacy.
     */
    public void applyPharmacyTypes(List<OrgMedicineTypeBean> rootList, int sharedOrgId) {
        List<TitlePrescriptionBean> myPharmacyTitlePrescriptionList = new ArrayList<>();
        for (OrgMedicineTypeBean orgMedicineTypeBean : rootList) {
            for (TitlePrescriptionBean titlePrescriptionBean : titleChoices) {
                if (titlePrescriptionBean.getPrescription().equals(orgMedicineTypeBean.getFullName())) {
                    myPharmacyTitlePrescriptionList.add(titlePrescriptionBean);
                }
            }
        }
        titleAdapter.setPharmacyItems(myPharmacyTitlePrescriptionList);

        if (UserManager.getInstance().hasCenterPharmacy()) {
            List<OrgInfo.MedicineCenterRoomPriceBean> medicineCenterRoomPrices = UserManager.getInstance().getOrgInfo().getMedicineCenterRoomPrice();
            applyCenterPharmacy(medicineCenterRoomPrices, sharedOrgId);
        } else if (UserManager.getInstance().isSharedClinic()) {
            setRoomClinic(true);
        } else {
            setRoomClinic(false);
        }
    }

    /**
     * Same matching against the center pharmacy price list by type name. The organisation's
     * pharmacy flag then decides: 1 selects room-clinic mode, anything else own pharmacy.
     */
    private void applyCenterPharmacy(List<OrgInfo.MedicineCenterRoomPriceBean> rootList, int sharedOrgId) {
        List<TitlePrescriptionBean> centerPharmacyTitlePrescriptionList = new ArrayList<>();
        for (OrgInfo.MedicineCenterRoomPriceBean orgMedicineTypeBean : rootList) {
            for (TitlePrescriptionBean titlePrescriptionBean : titleChoices) {
                if (titlePrescriptionBean.getPrescription().equals(orgMedicineTypeBean.getTypeName())) {
                    centerPharmacyTitlePrescriptionList.add(titlePrescriptionBean);
                }
            }
        }
        titleAdapter.setCenterItems(centerPharmacyTitlePrescriptionList);

        String roomCode = "";
        if (TextUtils.isEmpty(roomCode)) {
            if (UserManager.getInstance().getOrgInfo().getPharmacy() == 1) {
                setRoomClinic(true);
            } else {
                setRoomClinic(false);
            }
        } else {
            if (sharedOrgId != 0) {
                setRoomClinic(true);
            } else {
                setRoomClinic(false);
            }
        }
    }

    /**
     * Stores the mode for submitPrescription and sets the adapter's pharmacy mode to the opposite
     * value.
     */
    private void setRoomClinic(boolean isRoomClinic) {
        OpenPerscriptionBean.getInstance().setSelectRoomClinic(isRoomClinic);
        titleAdapter.setPharmacyMode(!isRoomClinic);
    }

    /**
     * 显示选择处方的弹出窗
     */
    private void showPrescriptionPicker() {
        // The popup and its listener are built once and reused. The adapter's checked states
        // therefore persist between openings.
        dismissPopups();
        if (typePopup == null) {
            if (canSelectPharmacy) {
                if (UserManager.getInstance().isSharedClinic()) {
                    canSelectPharmacy = false;
                }
            }
            typePopup = new PrescriptionTypePopup(context);
            typePopup.setAdapter(titleAdapter);
            typePopup.setPharmacyTab(canSelectPharmacy);
            typePopup.setSelectListener(new PrescriptionTypePopup.OnSelectListener() {
                @Override
                public void onSelect() {
                    confirmSelectedTypes();
                }
            });
        }
        typePopup.showPopupWindow();
    }

    private void confirmSelectedTypes() {
        // When no type is checked, a toast is shown and the popup is opened again instead of
        // continuing.
        if (!collectCheckedTitles()) {
            ToastUtils.showToastRes(context, R.string.string74);
            showPrescriptionPicker();
            return;
        }
        typePopup.dismiss();
        // This substring needs selectedTypes to be non-empty. The check above guarantees it,
        // because every checked item appends a type and a comma.
        String finalType = selectedTypes.substring(0, selectedTypes.length() - 1);//开完方之后是根据这个进行逻辑控制的
        OpenPerscriptionBean.getInstance().setMedicineType(finalType);
        OpenPerscriptionBean.getInstance().setTitlePrescriptionList(selectedTitles);
        //初始化开方的数据
        HashMap<String, HashMap<String, MedicineInfo>> openMedicineMap = new HashMap<>();//开方的备份信息
        HashMap<String, Double> openMedicineNum = new HashMap<>();//开方药品的数量
        HashMap<String, PrescriptionInfo.TinstitutionPrescriptionListBean> openMedicineEntraInfo = new HashMap<>();//开方的附加信息
        for (TitlePrescriptionBean typeName : selectedTitles) {
            String type = typeName.getPrescription();
            HashMap<String, MedicineInfo> openMedList = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(type);
            for (HashMap.Entry<String, MedicineInfo> stringMedicineInfoEntry : openMedList.entrySet()) {
                // Quantity keys join type and medicinal id with no separator, so type "T" and id
                // "12" become "T12".
                openMedicineNum.put((type + stringMedicineInfoEntry.getKey()), stringMedicineInfoEntry.getValue().getAppOpenNum());//药物的数量
            }
            openMedicineMap.put(type, openMedList);//添加数据
            // A type without extras gets a new bean built from (type, 1). Existing extras are
            // reused, so dose counts and usage survive re-editing.
            if (OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(type) == null) {
                //如果不存在的添加上，如果存在的，不需要修改
                openMedicineEntraInfo.put(type, new PrescriptionInfo.TinstitutionPrescriptionListBean(type, 1));
            } else {
                //编辑后再次进入打开
                openMedicineEntraInfo.put(type, OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(type));
            }

        }
        OpenPerscriptionBean.getInstance().setOpenMedicineExtrasInfo(openMedicineEntraInfo);
        OpenPerscriptionBean.getInstance().setOpenMedicineNum(openMedicineNum);
        OpenPerscriptionBean.getInstance().setOpenMedicineMap(openMedicineMap);

        Intent intent = new Intent();
        intent.setClass(activity, OnlinePrescriptionActivity.class);
        intent.putExtra("typeChuFangList", (Serializable) selectedTitles);
        // Started with request code 100, which onActivityResult does not handle. The summary
        // refresh in onResume picks up the result instead.
        startActivityForResult(intent, 100);

    }

    //收集选择的数据
    private boolean collectCheckedTitles() {
        // Rebuilds selectedTitles and selectedTypes from scratch. Null entries and positions with
        // no adapter item are skipped.
        boolean hasChecked = false;
        selectedTitles.clear();
        selectedTypes.delete(0, selectedTypes.length());
        for (Map.Entry<Integer, Boolean> status : titleAdapter.checkedStates.entrySet()) {
            if (status == null || status.getValue() == null) {
                continue;
            }
            if (status.getValue()) {
                TitlePrescriptionBean item = titleAdapter.getItem(status.getKey());
                if (item != null) {
                    selectedTitles.add(item);
                    selectedTypes.append(item.getPrescription()).append(",");//存的是type
                    hasChecked = true;
                }
            }
        }
        return hasChecked;
    }

    /**
     * ------------------------------------弹出窗选择相关部分代码----------------------------------
     */
    public void initYizhuPopup() {
        yizhuAdapter = new AdapterYizhu(R.layout.item_popup_yizhu, new ArrayList<>());
        yizhuAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles the chip first, then passes it to whichever field focusedFieldId names.
                // An id outside the three cases only changes the chip state.
                if (yizhuAdapter.checkedStates.get(position)) {
                    yizhuAdapter.checkedStates.put(position, false);//更换
                } else {
                    yizhuAdapter.checkedStates.put(position, true);//更换
                }
                yizhuAdapter.notifyDataSetChanged();
                switch (focusedFieldId) {
                    case R.id.et_diagnosis:
                        //诊断
                        toggleSelection(zhenduanmessage, position, yizhuAdapter.getData().get(position));
                        break;
                    case R.id.et_zhusu:
                        toggleSelection(bingshi, position, yizhuAdapter.getData().get(position));
                        break;
                    case R.id.et_yizhu:
                        toggleSelection(yizhu, position, yizhuAdapter.getData().get(position));
                        break;
                }
            }
        });
        //初始列表
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        popupRecycler.setLayoutManager(flowLayoutManager);
        popupRecycler.setAdapter(yizhuAdapter);
    }

    /**
     * Checking appends a space and the option name. Unchecking removes every occurrence of the
     * name and trims, so "A B" with "A" unchecked becomes " B" and then "B".
     */
    private void toggleSelection(EditText editText, int position, TypeInfo typeInfo) {
        if (yizhuAdapter.checkedStates.get(position)) {
            //勾选 添加到其前面的输入框中
            editText.setText(editText.getText().toString().concat(" ").concat(typeInfo.getOptionName()));
        } else {
            //删除此字段
            if (editText.getText().toString().contains(typeInfo.getOptionName())) {
                editText.setText(editText.getText().toString().replace(typeInfo.getOptionName(), "").trim());
            }
        }
    }

    /**
     * --------------------------------处理弹出框相关逻辑-----------------------------------------------------
     */
    private void showInputPopup(int fieldId) {
        // Toggles the popup first and then fills the list. An empty list returns early, which
        // leaves focusedFieldId and the recycler as they were.
        if (selectPopup.isShowing()) {
            selectPopup.dismiss();
        } else {
            showPopupAtInput();
        }
        switch (fieldId) {
            case R.id.et_zhusu:
                //主诉
                if (reasonList.size() <= 0) {
                    //没有信息数据，直接终止数据展示
                    return;
                }
                yizhuAdapter.setNewData(reasonList);
                break;
            case R.id.et_diagnosis:
                //诊断
                if (diagnosisList.size() <= 0) {
                    //没有信息数据，直接终止数据展示
                    return;
                }
                yizhuAdapter.setNewData(diagnosisList);
                break;
            case R.id.et_yizhu:
                if (treatmentList.size() <= 0) {
                    //没有信息数据，直接终止数据展示
                    return;
                }
                yizhuAdapter.setNewData(treatmentList);
                break;
        }
        focusedFieldId = fieldId;
        popupRecycler.setVisibility(View.VISIBLE);
    }

    private void initPopupView() {
        //初始化输入选择弹出框
        View popplview = getLayoutInflater().inflate(R.layout.view_popup_select, null);
        selectPopup = new PopupWindow(popplview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set, which PopupWindow needs on older platform versions to
        // react to outside touches and the back key.
        selectPopup.setBackgroundDrawable(new BitmapDrawable());
        this.popupRecycler = (RecyclerView) popplview.findViewById(R.id.recyclerView);
        this.collapseText = (TextView) popplview.findViewById(R.id.tv_shouqi);
        this.collapseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //收起框
                selectPopup.dismiss();
            }
        });
    }

    private void showPopupAtInput() {
        if (selectPopup.isShowing()) {
            selectPopup.dismiss();
            return;
        }
        if (yizhu != null) {
            // The show is posted so it runs after yizhu is attached. yizhu only supplies the
            // window token; Gravity.TOP with zero offsets places the popup at the top of that
            // window.
            yizhu.post(new Runnable() {
                @Override
                public void run() {
                    // 确保Activity仍然存在且有效
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    // 确保View仍然附加到窗口
                    if (yizhu != null && yizhu.getWindowToken() != null && yizhu.getRootView() != null) {
                        selectPopup.showAtLocation(yizhu, Gravity.TOP, 0, 0);
                    }
                }
            });
        }
    }


    /**
     * --------------------------------------------------fragment 生命周期---------------------------------------------------
     */

    @Override
    public void onDestroyView() {
        dismissPopups();
        // Resets the shared singleton so the next prescription screen starts with no medicines,
        // types or costs.
        OpenPerscriptionBean.getInstance().init();
        super.onDestroyView();
    }

    private void dismissPopups() {
        AppUtils2.hideKeyboard(activity);
        if (selectPopup != null && selectPopup.isShowing()) {
            selectPopup.dismiss();
        }
    }

    /**
     * 科室
     */
    private void showKeshiPicker() {
        dismissPopups();
        if (keshiPicker == null) {
            keshiPicker = new BottomSelectPopup(context);
            keshiPicker.setListener(new BottomSelectPopup.OnItemSelectListener() {
                @Override
                public void onItemSelected(int position, TypeInfo tTypeInfo) {
                    tv_keshi.setText(tTypeInfo.getOptionName());
                }
            });
        }
        // The list is refreshed on every opening, but the picker stays closed until the department
        // types have loaded.
        if (keshiList.size() > 0) {
            keshiPicker.updateList(keshiList);
            keshiPicker.showPopupWindow();
        }
    }

    public List<DoctorInfo> doctorList = new ArrayList<>();

    private void loadDoctors() {
        // Requests page 1 with a page size of 999999, so every doctor of the user's organisation
        // arrives in one response.
        ApiRepository.getInstance().loadDoctorsByOrg(1, 999999, UserManager.getInstance().getUserInfo().getOrgId(), new ApiObserver<ParseDoctorsList>(activity) {
            @Override
            public void onHandleSuccess(ParseDoctorsList rootBean) {
                doctorList = rootBean.getList();
            }
        });
    }

    private void showDoctorPicker() {
        dismissPopups();
        if (doctorPicker == null) {
            doctorPicker = new DoctorPopup(context);
            doctorPicker.setListener(new DoctorPopup.OnDoctorSelectListener() {
                @Override
                public void onDoctorSelected(DoctorInfo doctorInfo) {
                    tv_open_name.setText(doctorInfo.getUserName());
                    // The chosen doctor is written into the shared prescription info.
                    // submitPrescription reads the creator id and name from there.
                    OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().setCreateUserName(doctorInfo.getUserName());
                    OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().setCreateUserId(doctorInfo.getId());
                }
            });
        }
        if (doctorList != null && !doctorList.isEmpty()) {
            doctorPicker.setDoctorList(doctorList);
            doctorPicker.showPopupWindow();
        }

    }

    //--------------------------------------------选择附加费用--------------------------------------
    /**
     * 附加类型数据
     */
    public List<AdditionalCostInfo> additionalCosts = new ArrayList<>();

    private void loadAdditionalCosts() {
        ApiRepository.getInstance().listAdditionCosts(1, new ApiObserver<ParseAdditionCost>(activity) {
            @Override
            public void onHandleSuccess(ParseAdditionCost rootBean) {
                if (rootBean != null) {
                    if (rootBean.getList() != null && !rootBean.getList().isEmpty()) {
                        additionalCosts.clear();
                        additionalCosts.addAll(rootBean.getList());
                    }
                }
            }
        });
    }

    private void showAdditionalCostPicker() {
        dismissPopups();
        if (additionalCostPicker == null) {
            additionalCostPicker = new AddCostPopup(context);
            additionalCostPicker.setOnItemClickListener(new AddCostPopup.OnCostSelectedListener() {
                @Override
                public void onCostsSelected(List<AdditionalCostInfo> selectList) {
                    // Each confirmation replaces the shared cost list and recomputes the total.
                    // Choosing 10.5 and 20.25 gives additionalCostTotal 30.75 and a label listing
                    // both names with red prices.
                    OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTadditionalCostList().clear();//清空缓存
                    SpannableStringBuilder spannableStr = new SpannableStringBuilder();
                    additionalCostTotal = 0.0;
                    for (AdditionalCostInfo item : selectList) {
                        additionalCostTotal = AppUtils2.roundHalfUpAlt(additionalCostTotal + item.getPrice(), 2);
                        String sPrice = "￥" + MoneyFormatter.format(item.getPrice());
                        spannableStr.append(item.getAdditionalName()).append(AppUtils2.getColoredSpan(context, R.color.red, sPrice, sPrice));
                        OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTadditionalCostList().add(new PrescriptionInfo.TadditionalCostListBean(item.getPrice(), item.getAdditionalName()));
                    }
                    tv_cost.setText(spannableStr);
                    refreshTotals();
                }
            });
            // Costs are handed to the popup only when it is first built.
            additionalCostPicker.setCosts(additionalCosts);
        }
        if (!additionalCosts.isEmpty()) {
            additionalCostPicker.showPopupWindow();
        } else {
            ToastUtils.showToast(context, "没有设置附加费用！");
        }
    }

    //----------------------------------------------就诊类型弹窗---------------------------------------
    private void showClinicTypePicker(String clinicType) {
        AppUtils2.hideKeyboard(activity);
        if (clinicTypePicker == null) {
            clinicTypePicker = new SelectPopup(context, 2);
            clinicTypePicker.setOnItemSelectListener(new SelectPopup.OnItemSelectListener() {
                @Override
                public void onItemSelected(int statePosition, String value) {
                    tv_clinic_type.setText(value);
                    // Choosing the option at position 1 also opens the previous-record picker.
                    if (statePosition == 1) {
                        showRecordPopup();
                    }
                }
            });
        }
        clinicTypePicker.selectByText(clinicType);
        clinicTypePicker.showPopupWindow();
    }

    /**
     * -----------------------------------------------选择复诊记录---------------------------------------------
     */
    public RecordInfo recordInfo;

    private void showRecordPopup() {
        // After the first load the popup is reused and the record is not fetched again.
        BasePopupWindow recordPopup = this.recordSelectPopup;
        if (recordPopup != null) {
            recordPopup.showPopupWindow();
        } else {
            int patientId = patientInfo.getId();
            BodyParameterRecordList filters = new BodyParameterRecordList(patientId, null, null, null, null);
            ApiRepository.getInstance().getRecordByPatient(patientId, filters, new ApiObserver<RecordInfo>(activity) {
                @Override
                public void onHandleSuccess(RecordInfo recordLastInfo) {
                    if (recordLastInfo != null) {
                        recordInfo = recordLastInfo;
                        showRecordSelect(recordLastInfo);
                    }
                }
            });
        }
    }


    private void showRecordSelect(RecordInfo recordLastInfo) {
        if (recordSelectPopup == null) {
            recordSelectPopup = new LastRecordPopup(context);
            recordSelectPopup.setCompleteListener(new LastRecordPopup.CompleteListener() {
                @Override
                public void onComplete2(HashMap<String, Integer> selectMap) {
                    // A record with sharedOrgId 0 switches to own-pharmacy mode, and any other
                    // value to room-clinic mode, before the chosen fields are copied. The listener
                    // keeps the record passed at first creation.
                    if (recordLastInfo.getSharedOrgId() == 0) {
                        setRoomClinic(false);
                    } else {
                        setRoomClinic(true);
                    }
                    applyRecordSelection(selectMap);
                }
            });
        }
        recordSelectPopup.bindRecord(recordLastInfo);
        recordSelectPopup.showPopupWindow();
    }

    //应用复诊记录里选中的内容
    public void applyRecordSelection(HashMap<String, Integer> selectMap) {
        for (HashMap.Entry<String, Integer> selectEntry : selectMap.entrySet()) {
            String key = selectEntry.getKey();
            Integer value = selectEntry.getValue();
            if (key.equals("发病日期") && value == 1) {
                String data = recordInfo.getIllnessDate().substring(0, 10);
                tv_date.setText(data);
            } else if (key.equals("科室") && value == 1) {
                tv_keshi.setText(recordInfo.getKeshi());
            } else if (key.equals("主诉") && value == 1) {
                bingshi.setText(recordInfo.getIllnessReason());
            } else if (key.equals("诊断信息") && value == 1) {
                zhenduanmessage.setText(recordInfo.getIllnessResult());
            } else if (key.equals("处方") && value == 1) {
                //根据处方内容勾选处方种类
                List<RecordMedicineResultBean> list = recordInfo.getPrescriptionList();
                if (list != null && !list.isEmpty()) {
                    //初始化开方的数据
                    HashMap<String, HashMap<String, MedicineInfo>> openMedicineMap = new HashMap<>();//开方的备份信息
                    HashMap<String, Double> openMedicineNum = new HashMap<>();//开方药品的数量
                    HashMap<String, PrescriptionInfo.TinstitutionPrescriptionListBean> openMedicineEntraInfo = new HashMap<>();//开方的附加信息
                    selectedTypes.delete(0, selectedTypes.length());

                    for (RecordMedicineResultBean bean : list) {
                        // This local string hides the prescription field. It drives both the type
                        // list and fixed adapter positions 0 to 3 for the four known type names.
                        String prescription = bean.getMedicineType();
                        selectedTypes.append(prescription).append(",");//存的是type
                        if ("中药颗粒袋装".equals(prescription)) {
                            titleAdapter.checkedStates.put(0, true);//更换
                            titleAdapter.notifyDataSetChanged();
                        } else if ("中药颗粒瓶装".equals(prescription)) {
                            titleAdapter.checkedStates.put(1, true);//更换
                            titleAdapter.notifyDataSetChanged();
                        } else if ("中药饮片".equals(prescription)) {
                            titleAdapter.checkedStates.put(2, true);//更换
                            titleAdapter.notifyDataSetChanged();
                        } else if ("中西成药".equals(prescription)) {
                            titleAdapter.checkedStates.put(3, true);//更换
                            titleAdapter.notifyDataSetChanged();
                        }
                        HashMap<String, MedicineInfo> openMedicineListMap = new HashMap<>();
                        List<RecordMedicineInfo> detailList = bean.getDetailList();
                        // Rebuilds each recorded medicine as a MedicineInfo, with the record count
                        // as the opened quantity, keyed by medicinal serial number.
                        for (RecordMedicineInfo infoBean : detailList) {
                            MedicineInfo medicineInfo = new MedicineInfo();
                            medicineInfo.setId(infoBean.getId());
                            medicineInfo.setEquivalent(infoBean.getEquivalent());
                            medicineInfo.setFullName(infoBean.getMedicinalName());
                            medicineInfo.setMedicinalId(infoBean.getMedicinalSerialNo());
                            medicineInfo.setTypeName(infoBean.getMedicineType());
                            medicineInfo.setUnit(infoBean.getMedicinalUnit());
                            medicineInfo.setPackUnit(infoBean.getPackUnit());
                            medicineInfo.setUnit(infoBean.getUnit());
                            medicineInfo.setUnitNo(infoBean.getUnitNo());
                            medicineInfo.setWeightUnit(infoBean.getWeightUnit());
                            medicineInfo.setNetWeight(infoBean.getNetWeight());
                            medicineInfo.setMedicineUsage(infoBean.getUsage());
                            medicineInfo.setDdds(infoBean.getUseDay());
                            medicineInfo.setAddtime(infoBean.getSort());

                            medicineInfo.setStock(infoBean.getStock());
                            medicineInfo.setRetailPrice(infoBean.getPrice());
                            medicineInfo.setAppOpenNum(infoBean.getMedicineCount());
                            OpenPerscriptionBean.getInstance().setOpenMedicineNum(prescription, medicineInfo.getMedicinalId(), infoBean.getMedicineCount());//备份数据
                            openMedicineListMap.put(medicineInfo.getMedicinalId(), medicineInfo);
                        }

                        for (HashMap.Entry<String, MedicineInfo> stringMedicineInfoEntry : openMedicineListMap.entrySet()) {
                            openMedicineNum.put((prescription + stringMedicineInfoEntry.getKey()), stringMedicineInfoEntry.getValue().getAppOpenNum());//药物的数量
                        }

                        openMedicineMap.put(prescription, openMedicineListMap);//添加数据
                        // Built the same way as in confirmSelectedTypes. The maps then replace the
                        // singleton's current ones, and the summary is redrawn.
                        if (OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(prescription) == null) {
                            //如果不存在的添加上，如果存在的，不需要修改
                            openMedicineEntraInfo.put(prescription, new PrescriptionInfo.TinstitutionPrescriptionListBean(prescription, 1));
                        } else {
                            openMedicineEntraInfo.put(prescription, OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(prescription));
                        }
                    }
                    String finalType = selectedTypes.substring(0, selectedTypes.length() - 1);//开完方之后是根据这个进行逻辑控制的
                    OpenPerscriptionBean.getInstance().setMedicineType(finalType);
                    OpenPerscriptionBean.getInstance().setOpenMedicineNum(openMedicineNum);
                    OpenPerscriptionBean.getInstance().setOpenMedicineMap(openMedicineMap);
                    OpenPerscriptionBean.getInstance().setOpenMedicineExtrasInfo(openMedicineEntraInfo);
                    refreshMedicineSummary();
                }
            }
        }
    }


    //--------------------------------------------------初始化图片选择和初始化展示列表--------------------------------------------------------
    private void initPictureViews() {
        pictureStyle = R.style.picture_QQ_style;
        initPicAdapter0();
        initPicAdapter1();
        RxPermissions permissionRequester = new RxPermissions((FragmentActivity) activity);
        // When storage permission is granted, the picture library's image cache folder is deleted.
        // When it is refused, only a toast is shown.
        permissionRequester.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    PictureFileUtils.deleteCacheDirFile(context, PictureMimeType.ofImage());
                } else {
                    Toast.makeText(context, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * ------------------------------------------------病况--------------------------------------------------
     */
    private void initPicAdapter0() {
        // Five-column grid. The add button records mediaKind 0 before opening the picker, so
        // onActivityResult updates the condition list.
        GridLayoutManager manager0 = new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false);
        rv_pic0.setLayoutManager(manager0);
        rv_pic0.setNestedScrollingEnabled(false);
        picAdapter0 = new PicturePickerAdapter(context, new PicturePickerAdapter.OnAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                //0-病况  1-舌象
                mediaKind = 0;
                openImagePicker();
            }
        });
        picAdapter0.setImages(conditionPics2);
        picAdapter0.setMaxSelectNum(maxPictures);
        rv_pic0.setAdapter(picAdapter0);
        picAdapter0.setOnItemClickListener(new PicturePickerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (conditionPics2.size() > 0) {
                    LocalMedia media = conditionPics2.get(position);
                    String pictureType = media.getMimeType();
                    // Picture type codes 1, 2 and 3 open image, video and audio preview. Any other
                    // value does nothing.
                    int mediaType = PictureMimeType.getMimeType(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PhotoPicker.previewPictures(activity, position, conditionPics2);
                            break;
                        case 2:
                            // 预览视频
                            PhotoPicker.playVideo(activity, media);
                            break;
                        case 3:
                            // 预览音频
                            PhotoPicker.playAudio(activity, media);
                            break;
                    }
                }
            }
        });
    }

    /**
     * ------------------------------------------------舌象--------------------------------------------------
     */
    private void initPicAdapter1() {
        // Same grid as the condition pictures, but mediaKind 1 sends the picker result to
        // symptomPics.
        GridLayoutManager manager = new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false);
        rv_pic.setLayoutManager(manager);
        rv_pic.setNestedScrollingEnabled(false);
        picAdapter1 = new PicturePickerAdapter(context, new PicturePickerAdapter.OnAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                //0-病况  1-舌象
                mediaKind = 1;
                openImagePicker();
            }
        });
        picAdapter1.setImages(symptomPics);
        picAdapter1.setMaxSelectNum(maxPictures);
        rv_pic.setAdapter(picAdapter1);
        picAdapter1.setOnItemClickListener(new PicturePickerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (symptomPics.size() > 0) {
                    LocalMedia media = symptomPics.get(position);
                    String pictureType = media.getMimeType();
                    int mediaType = PictureMimeType.getMimeType(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PhotoPicker.previewPictures(activity, position, symptomPics);
                            break;
                        case 2:
                            // 预览视频
                            PhotoPicker.playVideo(activity, media);
                            break;
                        case 3:
                            // 预览音频
                            PhotoPicker.playAudio(activity, media);
                            break;
                    }
                }
            }
        });
    }

    /**
     * 打开图片选择器
     */
    private void openImagePicker() {
        openPictureSelector(PictureMimeType.ofImage(), false);
    }

    /**
     * 打开文件/图片选择器
     */
    private void openPictureSelector(int mimeType, boolean camera) {
        // Request code 188 must match onActivityResult. conditionPics2 is passed as the current
        // selection for both grids.
        PhotoPicker.openGallery(this, mimeType, camera, conditionPics2, 188);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new selection replaces the target list rather than being added to it, and the
        // adapter is rebound to the new list object.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 188) {
                if (mediaKind == 0) {
                    conditionPics2 = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : conditionPics2) {
                        AppUtils2.logLongMessage("图片-----》", media.getPath());
                    }
                    picAdapter0.setImages(conditionPics2);
                    picAdapter0.notifyDataSetChanged();
                } else {
                    symptomPics = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : symptomPics) {
                        AppUtils2.logLongMessage("图片-----》", media.getPath());
                    }
                    picAdapter1.setImages(symptomPics);
                    picAdapter1.notifyDataSetChanged();
                }
            }
        }
    }


    //--------------------------------------------------------发病日期选择--------------------------------------------------------------
    private void showTimePicker(long timeStamp) {
        dismissPopups();
        if (timeSheet == null) {
            timeSheet = new BottomSheetDialog(context);
            wheelPicker = new WheelPickerLayout(context);
            // The range runs from the start of 2010 to the current time, taken when the sheet is
            // first built. Later openings only refresh the wheel and set the time.
            String maxTime = AppUtils2.formatNow("yyyy-MM-dd HH:mm");
            // 时间范围
            wheelPicker.initWithRange("2010-01-01 00:00", maxTime, maxTime, 0);
            timeSheet.setContentView(wheelPicker);
            wheelPicker.setWheelPickerClickListener(new WheelPickerLayout.PickerClickListener() {
                @Override
                public void onCancel() {
                    timeSheet.dismiss();
                }

                @Override
                public void onSubmit(Long selectTime) {
                    // Only the formatted date is shown. submitPrescription adds a time of day when
                    // sending it.
                    tv_date.setText(AppUtils2.formatTimestamp(selectTime + ""));
                    timeSheet.dismiss();
                }
            });
            wheelPicker.setTitle("请选择发病日期");
        } else {
            wheelPicker.refresh();
        }
        wheelPicker.setTime(AppUtils2.formatTime("yyyy-MM-dd HH:mm", timeStamp));
        timeSheet.show();
    }
}
