/*
 * Lets a clinician write a prescription for the patient passed in the start intent, either by
 * choosing medicines or by attaching photos of a paper prescription, and then submits it. initView
 * inflates a single page and hands it to bindUI2, which binds every widget, wires the listeners
 * and finishes with initPatientInfo; that call builds the prescription-type beans, which
 * refreshPriceSummary needs. Chosen medicine types, medicines and per-type extras live in the
 * OpenPerscriptionBean singleton: openPrescriptionEditor writes it before launching the editor,
 * onResume and refreshPriceSummary read it back into the panels and totals, and submitOrder turns
 * it into a PrescriptionInfo. Diagnosis typing calls the presenter, whose results come back
 * through setDiseaseList. Submission may run a server taboo check, then saveOrder either posts
 * directly or first uploads each photo in turn through a handler-driven chain.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import app.consult.presenter.OpenPrescriptionPresenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.dorrevik.PrescriptionTypePopup;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.patients.bean.DiseaseBean;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionResultBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.patients.info.Valid19VResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.adapter.TitlePerscriptionTextAdapter;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrgMedicineTypeBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.rvhelper.FlowLayoutManager;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util2.AppUtils2;
import app.util2.OssUploader;
import app.util2.PhotoPicker;
import app.util2.MoneyFormatter;
import app.util2.StatusBarUtils;
import app.util3.ScreenUtils;
import app.util2.ToastUtils;

import lib.itkr.comm.mvp.XActivity;

import app.session.UserManager;

import app.net.ApiObserver;
import com.lanvilix.zhenlian.utils.listener.DialogListener;

import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import app.study.PicturePickerAdapter;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

import app.api.ApiRepository;

import com.flyco.tablayout.listener.OnTabSelectListener;

import app.ui2.PageViewAdapter;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import glide.GlideBitmapTarget;

/**
 * Acts as the click listener for the back, edit-medicine, submit and dial views, and as the focus
 * listener for the diagnosis field only, so onClick and onFocusChange below receive just those
 * views.
 */
public class OnlineOpanPerscriptionActivity extends XActivity<OpenPrescriptionPresenter> implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Back row in the title bar; onClick routes R.id.back to closePage.
     */
    public LinearLayout backLayout;
    public TextView titleText;
    public TextView titleLeftText;
    /**
     * Tab strip kept in sync with viewPager in both directions, but hidden in bindUI because there
     * is only one page.
     */
    public CommonTabLayout slidingTabLayout;
    /**
     * Custom pager with swiping switched off in bindUI, so page changes happen only through
     * selectTab or a tab click.
     */
    public BaseViewPager viewPager;

    /**
     * Wraps pageViews and pageTitles, which hold exactly one inflated prescription page.
     */
    public PageViewAdapter pagerAdapter;

    /**
     * Status line inside orderStatusLayout; refreshOrderState writes the text for status -1, 0, 1
     * and for discarded orders.
     */
    public TextView orderStateText;
    //==========开处方编辑框start==========
    public ImageView avatarImage;

    /**
     * Patient name from patientInfo, set once in initPatientInfo.
     */
    public TextView nameText;
    /**
     * Cleared to an empty string in initPatientInfo; the phone number is used only by callPatient.
     */
    public TextView phoneText;
    /**
     * Shows sex and age joined by spaces rather than an address; see initPatientInfo.
     */
    public TextView addressText;
    public TextView medicineWayLabel;
    public TextView medicineWayText;
    public TextView allergyLabel;
    /**
     * Hidden together with pastHistoryText when the patient has no past history.
     */
    public TextView pastHistoryLabel;

    /**
     * Five-column grid of condition pictures from imagePaths, filled by fillFormFromOrder.
     */
    public RecyclerView prescriptionImageRecycler;
    /**
     * Five-column grid driven by pictureAdapter over selectedMedia, used for prescription photos
     * in photo mode.
     */
    public RecyclerView pickerRecycler;

    /**
     * Chief complaint; submitOrder refuses to submit while its trimmed text is empty and sends it
     * as both condition and illness reason.
     */
    public EditText describeEdit;
    public TextView allergyText;
    public TextView pastHistoryText;
    /**
     * Diagnosis text made of segments separated by full-width commas; its watcher searches on the
     * last segment and its focus shows or hides the suggestion panel.
     */
    public EditText diagnosisEdit;

    /**
     * Photo-mode toggle; its selected state is the single flag that every submit path checks to
     * choose photo or online prescribing.
     */
    public ImageView photoPrescriptionIcon;
    /**
     * Visible only while photoPrescriptionIcon is selected; set by toggleOnlineSelect.
     */
    public LinearLayout photoPrescriptionLayout;
    /**
     * 选择常用处方模板
     */
    public LinearLayout commonPrescriptionLayout;
    /**
     * 订单状态
     */
    public LinearLayout orderStatusLayout;
    /**
     * 订单信息
     */
    public ReceptionRootBean.ListBean orderBean;
    /**
     * 中药颗粒袋装
     */
    public ConstraintLayout decoctionPanel;
    /**
     * refreshPriceSummary fills this with "<saleTotal>剂  <useDay>" for the type held by
     * medicalBean, and decoctionMedText with its medicine names and amounts.
     */
    public TextView decoctionWayText;
    public TextView decoctionMedText;
    /**
     * 中药颗粒瓶装
     */
    public ConstraintLayout bottlePanel;
    /**
     * Same layout as the decoction panel, filled from the type held by injectionBean, with "g" as
     * the default unit.
     */
    public TextView bottleWayText;
    public TextView bottleMedText;
    /**
     * 中药饮片
     */
    public ConstraintLayout drinkPanel;
    /**
     * Filled from the type held by drinkTitleBean; unlike the other two panels it shows the take
     * value instead of useDay.
     */
    public TextView drinkWayText;
    public TextView drinkMedText;

    /**
     * 中成药
     */
    public ConstraintLayout pillPanel;
    /**
     * Lists the medicines of the type held by plasterBean through medicineAdapter and
     * medicineList.
     */
    public RecyclerView pillRecycler;
    /**
     * 是否保密
     */
    public Switch secrecySwitch;
    /**
     * 是否协定处方--常用
     */
    public Switch commonUseSwitch;
    /**
     * 设置协定处方名称
     */
    public LinearLayout prescriptionNameLayout;
    /**
     * Required only when commonUseSwitch is on; submitOrder blocks with a toast if it is then
     * empty.
     */
    public EditText prescriptionNameEdit;
    /**
     * 用药医嘱
     */
    public EditText doctorAdviceEdit;
    /**
     * 是否设置复诊
     */
    public EditText revisitDaysEdit;
    /**
     * When checked, submitOrder requires revisitDaysEdit to hold a non-negative whole number of
     * days.
     */
    public Switch revisitSwitch;
    /**
     * Medicine cost only; updateTotalPrice writes it without the consultation fee.
     */
    public TextView prescriptionFeeText;
    /**
     * Consultation fee; its watcher recomputes totals only while it has focus, so setText calls
     * from code do not trigger it.
     */
    public EditText zhenjinEdit;
    /**
     * Medicine cost plus the consultation fee from zhenjinEdit.
     */
    public TextView totalPriceText;

    /**
     * Hidden in bindUI2 together with the medicine-way label and text; no code here shows them
     * again.
     */
    public View medicineWayLine;
    public View prescriptionNameLine;
    /**
     * Doctor-advice row, hidden in bindUI2; doctorAdviceEdit is still read by submitOrder.
     */
    public View doctorAdviceLayout;
    public TextView doctorAdviceLabel;
    public View doctorAdviceLine;
    /**
     * Submit button; setPhotoModeVisible(true) hides it while the order is locked.
     */
    public TextView submitText;

    /**
     * Overlay shown by setPhotoModeVisible(true) to lock the form; taps on it only show a toast
     * explaining the order state.
     */
    public FrameLayout bgFrame;
    public NestedScrollView contentScroll;
    /**
     * Suggestion panel under the diagnosis field, toggled by focus, by setDiseaseList and by
     * downward scrolling past 600.
     */
    public ConstraintLayout diagnoseLayout;
    public TextView diagnoseBackText;
    /**
     * Horizontal single-row list of suggestions (collapsed mode).
     */
    public RecyclerView diagnoseHRecycler;
    /**
     * Flow-layout list of the same suggestions (expanded mode); both recyclers read diseaseList.
     */
    public RecyclerView diagnoseVRecycler;

    /**
     * Binds medicineList into pillRecycler.
     */
    public BaseAdapter medicineAdapter;
    /**
     * 正在诊断变化的字符串
     */
    public CharSequence currentDiseaseName = "我是一条初始垃圾数据";
    /**
     * Set from the save response; empty means a new prescription, which setTitlesByCounterPrice
     * uses to decide the clinic mode and resetForm uses to decide whether to reload.
     */
    public String orderId = null;
    /**
     * Sent back as the patient record id on the next submit; a save response with it empty is
     * treated as failure and resets it to null.
     */
    public String patientId = null;


    /**
     * 已选处方类型
     */
    public List<TitlePrescriptionBean> selectedTitles = new ArrayList<>();
    /**
     * Comma-joined prescription names with a trailing comma; the comma is stripped before the
     * string is stored in the singleton.
     */
    public StringBuffer medicineTypeBuffer = new StringBuffer();

    /**
     * True between onResume and onPause.
     */
    public boolean resumed;
    //=========开处方编辑框end=========

    /**
     * 处方模板列表
     */
    public List<TitlePrescriptionBean> allTitles = new ArrayList<>();
    /**
     * Holds the four types that can be matched against pharmacy lists in setTitlesByOrgMedicine
     * and setTitlesByCenterPrice.
     */
    public List<TitlePrescriptionBean> titleList = new ArrayList<>();
    /**
     * 处方类型弹窗
     */
    public PrescriptionTypePopup popupWindow;
    /**
     * 使用诊所
     */
    public boolean useRoomClinic = true;
    /**
     * 处方模板列表
     */
    public TitlePerscriptionTextAdapter titleAdapter;
    /**
     * 处方名称
     */
    public TitlePrescriptionBean medicalBean, injectionBean, drinkTitleBean, plasterBean;
    /**
     * Built in initPrescriptionTitles but never added to titleList, so pharmacy matching cannot
     * offer them.
     */
    public TitlePrescriptionBean infusionBean, treatmentBean, pasteBean;
    /**
     * 价格
     */
    public double totalPrice = 0d;
    /**
     * 患者信息
     */
    public PatientsInfo patientInfo;
    /**
     * 提交处方的信息
     */
    private PrescriptionInfo prescriptionInfo = new PrescriptionInfo();

    private List<View> pageViews = new ArrayList<>();
    private List<String> pageTitles = new ArrayList<>();

    /**
     * Field list bound to medicineAdapter; refreshPriceSummary shadows the name with a local, so
     * it updates this one through this.medicineList.
     */
    public List<MedicineInfo> medicineList = new ArrayList<>();

    /**
     * Created in initPatientInfo; submitOrder, checkMedicineSafety and the save paths all show it,
     * so it must exist before any submit.
     */
    private MaterialDialog loadingDialog3;
    /**
     * When the last diagnosis segment equals this text, onDiseaseTextChanged searches with an
     * empty keyword instead.
     */
    public CharSequence emptyDiseasePlaceholder = "我是一条初始垃圾数据";
    /**
     * 上一次情况描述
     */
    public CharSequence previousInputText = "我是一条初始垃圾数据";
    /**
     * 当前选择的诊断
     */
    public DiseaseBean selectedDisease;
    /**
     * 当前是否允许主界面滚动
     */
    private boolean scrollEnabled = true;

    /**
     * Shared by diseaseAdapter and diseaseFlowAdapter; setDiseaseList clears and refills it, and
     * fillDiseaseName indexes it by adapter position.
     */
    private List<DiseaseBean> diseaseList = new ArrayList<>();
    public BaseAdapter diseaseAdapter;


    /**
     * URLs of condition pictures taken from an order's comma-separated conditionPic.
     */
    public List<String> imagePaths = new ArrayList<>();
    public BaseAdapter imageAdapter;
    /**
     * Appended to each time an image row is bound; the click handler looks up the tapped view here
     * by adapter position for ImageWatcher.
     */
    public ArrayList<ImageView> imageViews = new ArrayList<>();
    /**
     * 添加图片区域
     */
    private PicturePickerAdapter pictureAdapter;
    /**
     * Prescription photos; the same list instance is handed to pictureAdapter, so changes show
     * after notifyDataSetChanged, and uploadTask walks it by uploadIndex.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Upper bound passed to pictureAdapter.setMaxSelectNum.
     */
    private int maxPictureCount = 9;

    private int maxPictureCountValue;

    /* 图片预览查看器 */
    public ImageWatcher imageWatcher;

    /**
     * Only event code 644 is handled, which rebuilds the panels and totals from the singleton;
     * null events and any other code are ignored.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (null != eventCenter) {
            switch (eventCenter.getEventCode()) {
                case 644:
                    //刷新价格
                    refreshPriceSummary();
                    break;
            }
        }
    }

    /**
     * Loads one reception record by order number and opens the order detail screen when the result
     * is non-null; the loading dialog is dismissed in onEndNetwork whether the call succeeds or
     * fails.
     */
    public void jumpToOrderDetail(String orderNo) {
        showLoadingDialog();
        ApiRepository.getInstance().loadReceptionItem(orderNo, new ApiObserver<ReceptionRootBean.ListBean>(activity) {
            @Override
            public void onHandleSuccess(ReceptionRootBean.ListBean rootBean) {

                if (rootBean != null) {
                    OnlineOrderDetailAcitivity.startOrderDetail(OnlineOpanPerscriptionActivity.this.activity, rootBean);
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                OnlineOpanPerscriptionActivity.this.dismissLoadingDialog();
            }
        });
    }


    /**
     * The platform calls this two-argument overload only for activities whose persistableMode is
     * persistAcrossReboots; here it colours the status bar with the main colour and lets the bar
     * helper handle the keyboard.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.main_color)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public void reSetSaveInstanceState(Bundle savedInstanceState) {
        super.reSetSaveInstanceState(savedInstanceState);
    }

    /**
     * Passes the patient as a parcelable extra and starts for result with request code 9595; both
     * save paths call setResult(RESULT_OK) before finishing, so the caller can tell a saved
     * prescription from a back press.
     */
    public static void start(Activity tActivity, PatientsInfo patientsInfo) {
        Intent intent = new Intent(tActivity, OnlineOpanPerscriptionActivity.class);
        intent.putExtra("PatientsInfo", patientsInfo);
        tActivity.startActivityForResult(intent, 9595);
    }

    @Override
    public boolean onImmersionBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        // Outer layout with the title bar and pager; the prescription form itself is inflated
        // separately in initView.
        return R.layout.activity_visits_online_personal;
    }

    @Override
    public OpenPrescriptionPresenter createPresenter() {
        return new OpenPrescriptionPresenter();
    }

    /**
     * Binds the title bar and pager; the tab strip is hidden and pager swiping disabled because
     * only one page exists, and the left title label becomes the dial action.
     */
    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backLayout = findViewById(R.id.back);
        titleText = findViewById(R.id.tv_title);
        titleLeftText = findViewById(R.id.tv_title_left);
        slidingTabLayout = findViewById(R.id.live_sliding_tab);
        slidingTabLayout.setVisibility(View.GONE);
        viewPager = findViewById(R.id.live_viewpager);
        viewPager.setCanScroll(false);

        titleLeftText.setText("拨打电话");
    }


    /**
     * Sets up the one-page pager and its listeners, then binds the form page.
     */
    @Override
    public void initView() {
        super.initView();
        // Must be read before bindUI2, because bindUI2 ends with initPatientInfo, which
        // dereferences patientInfo.
        patientInfo = getIntent().getParcelableExtra("PatientsInfo");
        titleText.setText("开处方");

        pageTitles.add("开方");
        // With one title the limit is 1, which keeps every page alive.
        viewPager.setOffscreenPageLimit(pageTitles.size());
        View prescriptionPage = LayoutInflater.from(this).inflate(R.layout.fragment_opan_prescripton2, null);
        pageViews.add(prescriptionPage);
        pagerAdapter = new PageViewAdapter(pageViews, pageTitles);
        pagerAdapter.notifyDataSetChanged();

        viewPager.setAdapter(pagerAdapter);
        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        // One tab entry per page title, with no icons.
        for (int i = 0; i < pageTitles.size(); i++) {
            customTabEntities.add(new TabEntity(pageTitles.get(i), 0, 0));
        }

        slidingTabLayout.setTabData(customTabEntities);

        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                slidingTabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        backLayout.setOnClickListener(this);
        titleLeftText.setOnClickListener(this);

        // bindUI2 needs the inflated page, so it can only run after pageViews has been filled
        // above.
        bindUI2(pageViews.get(0));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registers before any event can arrive; onDestroy unregisters.
        EventBus.getDefault().register(this);
        loadInitialData();
    }

    /**
     * Selects the only page, asks the presenter for medicine types with argument 0, and posts
     * uploader initialisation to the application handler; onDestroy posts the matching release the
     * same way.
     */
    public void loadInitialData() {
        selectTab(0);
        getPresenter().loadMedicineTypes(0);
        SampleApplication.getIntance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                OssUploader.getInstance(activity).init();
            }
        });
    }

    /**
     * Keeps the tab strip and pager on the same index; all three branches set the same title, and
     * indexes above 2 leave the title as it was.
     */
    private void selectTab(int tab) {
        slidingTabLayout.setCurrentTab(tab);
        viewPager.setCurrentItem(tab);

        if (0 == tab) {
            titleText.setText("开方");
        } else if (1 == tab) {
            titleText.setText("开方");
        } else if (2 == tab) {
            titleText.setText("开方");
        }
    }

    /**
     * Binds every widget of the inflated form, hides the optional rows, wires the listeners, then
     * builds the adapters. initPatientInfo runs last because it needs the widgets, titleAdapter
     * and the disease adapters to exist.
     */
    public void bindUI2(View rootView) {
        avatarImage = rootView.findViewById(R.id.iv_avatar);
        nameText = rootView.findViewById(R.id.tv_name);
        phoneText = rootView.findViewById(R.id.tv_phone);
        addressText = rootView.findViewById(R.id.tv_address);
        medicineWayLabel = rootView.findViewById(R.id.yongyaofnagfa);
        medicineWayText = rootView.findViewById(R.id.tv_yongyaofnagfa);
        medicineWayLine = rootView.findViewById(R.id.line_yongyaofnagfa);
        describeEdit = rootView.findViewById(R.id.tv_describe);
        allergyLabel = rootView.findViewById(R.id.guomingshi);
        allergyText = rootView.findViewById(R.id.tv_guomingshi);
        pastHistoryLabel = rootView.findViewById(R.id.guowangbingshi);
        pastHistoryText = rootView.findViewById(R.id.tv_guowangbingshi);
        diagnosisEdit = rootView.findViewById(R.id.et_diagnosis);
        photoPrescriptionIcon = rootView.findViewById(R.id.iv_wdyf);
        photoPrescriptionLayout = rootView.findViewById(R.id.ll_img_prescription);
        commonPrescriptionLayout = rootView.findViewById(R.id.ll_changyongfang);

        orderStatusLayout = rootView.findViewById(R.id.ll_order_status);
        // Stays hidden until refreshOrderState finds a known order status or a discarded order.
        orderStatusLayout.setVisibility(View.GONE);
        orderStateText = rootView.findViewById(R.id.tv_order_state);

        prescriptionImageRecycler = rootView.findViewById(R.id.rv_pic);
        pickerRecycler = rootView.findViewById(R.id.rv_image);

        /**
         * 中药颗粒袋装
         */
        decoctionPanel = rootView.findViewById(R.id.cl_zykldz);
        decoctionWayText = rootView.findViewById(R.id.tv_zykldz_way);
        decoctionMedText = rootView.findViewById(R.id.tv_zykldz_med);

        bottlePanel = rootView.findViewById(R.id.cl_zyklpz);
        bottleWayText = rootView.findViewById(R.id.tv_zyklpz_way);
        bottleMedText = rootView.findViewById(R.id.tv_zyklpz_med);

        drinkPanel = rootView.findViewById(R.id.cl_zyyp);
        drinkWayText = rootView.findViewById(R.id.tv_zyyp_way);
        drinkMedText = rootView.findViewById(R.id.tv_zyyp_med);

        pillPanel = rootView.findViewById(R.id.cl_zxcy);
        pillRecycler = rootView.findViewById(R.id.rv_zxcy);

        secrecySwitch = rootView.findViewById(R.id.s_set_bm);
        commonUseSwitch = rootView.findViewById(R.id.s_set_changyong);

        prescriptionNameLayout = rootView.findViewById(R.id.chufmc);
        prescriptionNameEdit = rootView.findViewById(R.id.et_cf_name);

        doctorAdviceEdit = rootView.findViewById(R.id.et_yizhu);
        revisitDaysEdit = rootView.findViewById(R.id.et_subvisit_time);
        revisitSwitch = rootView.findViewById(R.id.s_set_fuzhen);
        prescriptionFeeText = rootView.findViewById(R.id.tv_chufangfeiyong);
        zhenjinEdit = rootView.findViewById(R.id.et_zhenjin);
        totalPriceText = rootView.findViewById(R.id.tv_zongji);

        prescriptionNameLine = rootView.findViewById(R.id.line_chufmc);
        doctorAdviceLayout = rootView.findViewById(R.id.yongyaoyizhu);
        doctorAdviceLabel = rootView.findViewById(R.id.tv_yongyaoyizhu);
        doctorAdviceLine = rootView.findViewById(R.id.line_yongyaoyizhu);
        submitText = rootView.findViewById(R.id.tv_fasong);
        bgFrame = rootView.findViewById(R.id.fl_bg);
        contentScroll = rootView.findViewById(R.id.nsv_content);


        diagnoseLayout = rootView.findViewById(R.id.cl_diagnose);
        diagnoseBackText = rootView.findViewById(R.id.tv_diagnose_back);
        diagnoseHRecycler = rootView.findViewById(R.id.rv_diagnose_h);
        diagnoseVRecycler = rootView.findViewById(R.id.rv_diagnose_v);

        // The medicine-way rows, the prescription-name rows and the doctor-advice rows start
        // hidden; only the prescription-name rows come back, through commonUseSwitch.
        medicineWayLabel.setVisibility(View.GONE);
        medicineWayText.setVisibility(View.GONE);

        medicineWayLine.setVisibility(View.GONE);

        prescriptionNameLayout.setVisibility(View.GONE);
        prescriptionNameLine.setVisibility(View.GONE);
        doctorAdviceLayout.setVisibility(View.GONE);
        doctorAdviceLabel.setVisibility(View.GONE);
        doctorAdviceLine.setVisibility(View.GONE);
        submitText.setOnClickListener(this);
        diagnosisEdit.setOnFocusChangeListener(this);

        // The overlay swallows taps on the locked form: status -1 and 0 get their own messages,
        // and every other case, including a null orderBean, gets the completed message.
        bgFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderBean != null && orderBean.getOrderStatus() == -1) {
                    //拍照处方已开，等待药房录药！暂不可操作
                    ToastUtils.showToast(context, "拍照处方已开，等待药房录药！暂不可操作");
                } else if (orderBean != null && orderBean.getOrderStatus() == 0) {
                    //处方已开，等待患者支付！暂不可操作
                    ToastUtils.showToast(context, "处方已开，等待患者支付！暂不可操作");
                } else {
                    ToastUtils.showToast(context, "处方状态已完成，不可操作！");
                }
            }
        });

        diagnoseLayout.setVisibility(View.GONE);
        diagnoseBackText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label acts as the mode flag: while it reads "返回" the tap collapses to the
                // horizontal list, any other label expands to the flow list.
                switchToDiseaseMode(diagnoseBackText.getText().toString());
            }
        });

        // Shows the name field only while the agreed-prescription switch is on; toggleOnlineSelect
        // turns the switch off when entering photo mode.
        commonUseSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    //协定处方
                    prescriptionNameLayout.setVisibility(View.VISIBLE);
                    prescriptionNameLine.setVisibility(View.VISIBLE);
                } else {
                    //协定处方
                    prescriptionNameLayout.setVisibility(View.GONE);
                    prescriptionNameLine.setVisibility(View.GONE);
                }
            }
        });
        // Photo prescribing is offered only to self-pharmacy users; for others the toggle stays
        // hidden and the online flow is the only one.
        if (UserManager.getInstance().isSelfPharmacy()) {
            photoPrescriptionIcon.setVisibility(View.VISIBLE);
        } else {
            photoPrescriptionIcon.setVisibility(View.GONE);
        }
        // The focus check stops programmatic setText calls, made while another view has focus,
        // from recalculating here; resetForm calls updateTotalPrice itself after setting the fee.
        zhenjinEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!zhenjinEdit.hasFocus()) {
                    return;
                }
                updateTotalPrice();
            }
        });
        // Only downward scrolls are considered; the panel is hidden once scrollY passes 600 unless
        // scrollEnabled is false, which switchToDiseaseMode sets for 300 ms after expanding.
        contentScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) {
                    AppUtils2.logLongMessage("lll ScrollChange", "scrollX " + scrollX + " scrollY: " + scrollY + " oldScrollX: " + oldScrollX + " oldScrollY: " + oldScrollY);
                    if (scrollEnabled && scrollY > 600 && diagnoseLayout.getVisibility() == View.VISIBLE) {
                        diagnoseLayout.setVisibility(View.GONE);
                    }

                }
            }
        });
        // Records the previous text, keeps the cursor at the end for insertions, and passes every
        // change to onDiseaseTextChanged.
        diagnosisEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                AppUtils2.logLongMessage("lll输入前", "开始输入 " + s + " start: " + start + " count: " + count + " after: " + after);
                previousInputText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AppUtils2.logLongMessage("lll输入中", "文字变化 " + s + " start: " + start + " before: " + before + " count: " + count);

                // before > 0 and count == 0 is a pure deletion, so the cursor is left where the
                // user put it.
                if (before > 0 && count == 0) {
                    //删除文字，光标不移动
                } else {
                    // Any insertion or replacement, including fillDiseaseName's setText, moves the
                    // cursor to the end of the text.
                    diagnosisEdit.setSelection(s.length());
                }
                onDiseaseTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                AppUtils2.logLongMessage("lll输入后", "输入结束: " + s);

            }
        });

        View changeView = rootView.findViewById(R.id.tv_change);
        // The change control in the form layout is always hidden on this screen.
        changeView.setVisibility(View.GONE);

        // Switching modes discards the data of the mode being left, so a confirmation is shown
        // when that data exists: entering photo mode with medicines chosen resets the singleton
        // and totals, leaving it with photos clears selectedMedia. Declining leaves both the mode
        // and the data unchanged; with nothing to lose the toggle happens at once.
        photoPrescriptionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //切换拍照开方状态
                if (!photoPrescriptionIcon.isSelected() && !OpenPerscriptionBean.getInstance().getOpenMedicineMap().isEmpty()) {
                    //选择已有药物,再选中的时候提示!
                    MaterialDialog dialog = AppUtils2.buildDialog(context, "注意", "切换拍照开方，已选药品将被清空，你确定要切换嘛？",
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction action) {
                                    if (action.equals(DialogAction.POSITIVE)) {
                                        resetPrescriptionData();
                                        refreshPriceSummary();
                                        toggleOnlineSelect();
                                    }
                                }
                            });
                    dialog.show();
                } else if (photoPrescriptionIcon.isSelected() && !OnlineOpanPerscriptionActivity.this.selectedMedia.isEmpty()) {
                    //取消选择,但是已经选择了图片,提示
                    MaterialDialog dialog = AppUtils2.buildDialog(context, "注意", "切换在线开方，已选处方照片将被清空，你确定要切换嘛？",
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction action) {
                                    if (action.equals(DialogAction.POSITIVE)) {
                                        OnlineOpanPerscriptionActivity.this.selectedMedia.clear();
                                        pictureAdapter.notifyDataSetChanged();
                                        toggleOnlineSelect();
                                    }
                                }
                            });
                    dialog.show();
                } else {
                    toggleOnlineSelect();
                }
            }
        });
        // Bound here, before initPatientInfo, because toggleOnlineSelect and setSelectedImages
        // change its visibility.
        editMedText = rootView.findViewById(R.id.tv_edit_med);
        editMedText.setOnClickListener(this);

        // Order matters: the disease adapters wrap diseaseList, the picker wraps selectedMedia,
        // and initPatientInfo last triggers a disease search and may call refreshOrderState, which
        // need the views above.
        initImageWatcher();
        initDiseaseAdapter();
        initDiseaseFlowAdapter();

        initImageAdapter();

        initPictureSelector();

        initMedicineAdapter();
        initPatientInfo();
    }

    /**
     * Maps the order state onto the status line and the form lock. Status -1 and 1 lock the form;
     * status 0 locks it only if photos are attached; a discarded order (discard == 1) overrides
     * any of these, unlocks the form and shows the reason, or a default message when it is empty.
     * Other statuses hide the line and leave the lock as it was. rootBean must not be null.
     */
    public void refreshOrderState(ReceptionRootBean.ListBean rootBean) {
        orderBean = rootBean;
        orderStatusLayout.setVisibility(View.GONE);
        if (orderBean.getOrderStatus() == -1) {
            orderStatusLayout.setVisibility(View.VISIBLE);
            orderStateText.setText("拍照处方已开，等待药房录药！");
            setPhotoModeVisible(true);
        } else if (orderBean.getOrderStatus() == 0) {
            orderStatusLayout.setVisibility(View.VISIBLE);
            orderStateText.setText("处方订单已生成，等待患者支付！");
            if (selectedMedia.isEmpty()) {
                setPhotoModeVisible(false);
            } else {
                setPhotoModeVisible(true);
            }
        } else if (orderBean.getOrderStatus() == 1) {
            orderStatusLayout.setVisibility(View.VISIBLE);
            orderStateText.setText("患者已支付！");
            setPhotoModeVisible(true);
        }
        if (orderBean.getDiscard() == 1) {
            orderStatusLayout.setVisibility(View.VISIBLE);
            orderStateText.setText(String.format("订单作废：%s", TextUtils.isEmpty(orderBean.getDiscardReason()) ? "拍照不清晰，请重新拍照。" : orderBean.getDiscardReason()));
            setPhotoModeVisible(false);
        }
    }

    /**
     * Replaces the photos with the given paths; a non-empty list makes the grid read-only and
     * flips photo mode with toggleOnlineSelect, which flips the current mode rather than setting
     * it. An empty list just clears the grid. Later remote paths starting with "http" are reused
     * by uploadTask instead of being uploaded.
     */
    public void setSelectedImages(List<String> logos) {
        selectedMedia.clear();
        if (!logos.isEmpty()) {
            for (String picture : logos
            ) {
                LocalMedia logo = new LocalMedia();
                logo.setPath(picture);
                selectedMedia.add(logo);
            }
            pictureAdapter.setShowDelete(false);
            pictureAdapter.setShowAddItem(false);
            toggleOnlineSelect();
        }
        pictureAdapter.notifyDataSetChanged();
        if (orderBean != null) {
            refreshOrderState(orderBean);
        }
    }

    /**
     * Flips photo mode and makes every dependent view follow the new state: photo layout, submit
     * label, the edit-medicine entry and the common-prescription entry. An agreed-prescription
     * switch left on is turned off when photo mode starts.
     */
    private void toggleOnlineSelect() {
        photoPrescriptionIcon.setSelected(!photoPrescriptionIcon.isSelected());
        photoPrescriptionLayout.setVisibility(photoPrescriptionIcon.isSelected() ? View.VISIBLE : View.GONE);
        submitText.setText(photoPrescriptionIcon.isSelected() ? "保存并通知药房录药" : "保存");
        editMedText.setVisibility(photoPrescriptionIcon.isSelected() ? View.GONE : View.VISIBLE);
        commonPrescriptionLayout.setVisibility(!photoPrescriptionIcon.isSelected() ? View.VISIBLE : View.GONE);
        if (commonUseSwitch.isChecked() && photoPrescriptionIcon.isSelected()) {
            commonUseSwitch.setChecked(false);
        }
    }

    /**
     * 清理处方内容
     */
    private void resetPrescriptionData() {
        // Resets the shared singleton that holds chosen types, medicines and extras; callers then
        // run refreshPriceSummary so the panels match the empty state.
        OpenPerscriptionBean.getInstance().init();
        //重置开方类型
        OpenPerscriptionBean.getInstance().setOpenType(1);
    }

    /**
     * Searches only for insertions (before == 0) or replacements starting at 0, with non-empty,
     * non-blank text that did not shrink. The keyword is the last segment after splitting on the
     * full-width comma: typing "热" after "头痛，发" gives start 4, before 0, count 1, so the search
     * runs for "发热". A segment equal to the already chosen disease name skips the search.
     */
    private void onDiseaseTextChanged(CharSequence s, int start, int before, int count) {
        if ((start == 0 || before == 0) && count > 0) {
            //允许触发查询
            if (TextUtils.isEmpty(String.valueOf(s).trim())) {
                //如果是清空输入框，不要走下面请求接口
                return;
            }
            if (count < before) {
                //如果有删除，不走下面请求接口
                return;
            }
            String[] splitStr = String.valueOf(s).split("，");
            currentDiseaseName = splitStr[splitStr.length - 1].trim();
            if (selectedDisease != null && selectedDisease.getName().equals(currentDiseaseName)) {
                //当前选择的诊断相同则不再更新
                return;
            }
            if (emptyDiseasePlaceholder.equals(currentDiseaseName)) {
                getPresenter().searchDiseases("");
            } else {

                getPresenter().searchDiseases(currentDiseaseName.toString());
            }
        }
    }

    /**
     * "返回" collapses to the horizontal row and shows the dots label; any other label expands to
     * the flow list and shows "返回". Expanding hides the keyboard and blocks scrolling for 300 ms,
     * then re-enables scrolling and returns focus to the diagnosis field, so the scroll listener
     * cannot hide the panel while it is being opened.
     */
    private void switchToDiseaseMode(String type) {
        if ("返回".equals(type)) {
            diagnoseBackText.setText("• • •");
            diagnoseVRecycler.setVisibility(View.GONE);
            diagnoseHRecycler.setVisibility(View.VISIBLE);
        } else {
            diagnoseBackText.setText("返回");
            scrollEnabled = false;
            contentScroll.setNestedScrollingEnabled(false);
            contentScroll.setSmoothScrollingEnabled(false);
            diagnoseVRecycler.setVisibility(View.VISIBLE);
            diagnoseHRecycler.setVisibility(View.GONE);
            AppUtils2.hideKeyboardFromFocus(activity);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollEnabled = true;
                    contentScroll.setNestedScrollingEnabled(true);
                    contentScroll.setSmoothScrollingEnabled(true);
                    diagnosisEdit.setFocusable(true);
                    diagnosisEdit.setFocusableInTouchMode(true);
                    diagnosisEdit.requestFocus();
                }
            }, 300);
        }
    }

    /**
     * Registered only on diagnosisEdit: gaining focus shows the suggestion panel, losing it hides
     * the panel; the visibility checks avoid redundant updates.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (diagnoseLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            diagnoseLayout.setVisibility(View.VISIBLE);
        } else {
            if (diagnoseLayout.getVisibility() == View.VISIBLE) {
                diagnoseLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the suggestions and scrolls the flow list back to the top. The panel is hidden
     * first and shown again only if the diagnosis field still has focus and results exist, always
     * in collapsed mode; null or empty results leave it hidden.
     */
    public void setDiseaseList(List<DiseaseBean> rootList) {
        diseaseList.clear();
        diagnoseLayout.setVisibility(View.GONE);
        if (rootList != null && !rootList.isEmpty()) {
            diseaseList.addAll(rootList);
            diagnoseVRecycler.scrollToPosition(0);
            diagnoseVRecycler.getLayoutManager().scrollToPosition(0);
            diagnoseVRecycler.getLayoutManager().smoothScrollToPosition(diagnoseVRecycler, null, 0);
        }
        diseaseAdapter.notifyDataSetChanged();
        diseaseFlowAdapter.notifyDataSetChanged();

        if (diagnosisEdit.hasFocus()) {
            if (!diseaseList.isEmpty()) {
                diagnoseLayout.setVisibility(View.VISIBLE);
                switchToDiseaseMode("返回");
            }
        }
    }

    /**
     * Horizontal row over diseaseList; tapping an item's root view writes that disease into the
     * diagnosis field.
     */
    private void initDiseaseAdapter() {
        diseaseAdapter = new BaseAdapter<DiseaseBean, BaseViewHolder>(R.layout.item_textview_wrap, diseaseList) {
            @Override
            public void convert(BaseViewHolder helper, DiseaseBean item) {
                helper.setText(R.id.tv_num, item.getName());
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        diseaseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                fillDiseaseName(diagnosisEdit, position);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        diagnoseHRecycler.setLayoutManager(layoutManager);
        diagnoseHRecycler.setAdapter(diseaseAdapter);
        diseaseAdapter.notifyDataSetChanged();
    }

    /**
     * Second adapter over the same diseaseList for the expanded flow layout; setDiseaseList
     * notifies both.
     */
    public BaseAdapter diseaseFlowAdapter;

    /**
     * Flow layout for the expanded panel; a tap behaves exactly as in the horizontal row.
     */
    private void initDiseaseFlowAdapter() {
        diseaseFlowAdapter = new BaseAdapter<DiseaseBean, BaseViewHolder>(R.layout.item_textview_wrap, diseaseList) {
            @Override
            public void convert(BaseViewHolder helper, DiseaseBean item) {
                helper.setText(R.id.tv_num, item.getName());
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        diseaseFlowAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                fillDiseaseName(diagnosisEdit, position);
            }
        });
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        diagnoseVRecycler.setLayoutManager(flowLayoutManager);
        diagnoseVRecycler.setAdapter(diseaseFlowAdapter);
        diseaseFlowAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the last comma segment with the chosen name and appends "， " to start a new one.
     * For "头痛，发" and a click on "发热" the segments are "头痛" and "发", giving "头痛，发热， ".
     * selectedDisease is set before setText, so the triggered watcher sees a blank last segment
     * and searches with an empty keyword. submitOrder later trims and drops the trailing comma.
     */
    private void fillDiseaseName(EditText editText, int position) {
        selectedDisease = diseaseList.get(position);
        Editable text = editText.getText();
        String[] splitStr = text.toString().split("，");

        StringBuffer regroupSb = new StringBuffer();
        for (int i = 0; i < splitStr.length - 1; i++) {
            regroupSb.append(splitStr[i]);
            regroupSb.append("，");
        }
        regroupSb.append(selectedDisease.getName());
        regroupSb.append("， ");
        editText.setText(regroupSb);
    }

    /**
     * Full-screen viewer for the condition pictures; its top offset is the status-bar height, a
     * bitmap is loaded through Glide into a target that feeds the viewer's callback, and long
     * presses do nothing.
     */
    private void initImageWatcher() {
        imageWatcher = (ImageWatcher) findViewById(R.id.image_watcher);
        imageWatcher.setTranslucentStatus(ScreenUtils.getInstance(context).getStatusBarHeight());
        imageWatcher.setErrorImageRes(com.lanvilix.zhenlian.R.mipmap.error_picture);  // 配置error图标
        imageWatcher.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView pictureView, String url, int pos) {
            }
        });

        imageWatcher.setLoader(new ImageWatcher.Loader() {
            @Override
            public void load(Context context, String url, ImageWatcher.LoadCallback lc) {
                Glide.with(context).asBitmap()
                        .load(url)
                        .into(new GlideBitmapTarget(lc));
            }
        });
    }

    /**
     * Five-column, non-scrolling grid so the outer scroll view handles scrolling; each bind loads
     * the URL centre-cropped with full disk caching and records the ImageView, and a tap opens the
     * viewer on that view with all paths.
     */
    private void initImageAdapter() {
        GridLayoutManager manager = new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false);
        prescriptionImageRecycler.setLayoutManager(manager);
        prescriptionImageRecycler.setNestedScrollingEnabled(false);
        imageAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_image_view, imagePaths) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
                ImageView iv_picture = (ImageView) helper.getView(R.id.iv_picture);

                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(com.lanvilix.zhenlian.R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);

                Glide.with(mContext).load(item).apply(options).into(iv_picture);
                imageViews.add(iv_picture);
                helper.addOnClickListener(R.id.iv_picture);

            }
        };
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (imageWatcher != null) {
                    imageWatcher.show(imageViews.get(position), imageViews, imagePaths);
                }
            }
        });
        prescriptionImageRecycler.setAdapter(imageAdapter);
    }

    /**
     * Connects the photo grid to selectedMedia with a limit of maxPictureCount, previews tapped
     * items by media type, and asks for storage permission to clear the picker's image cache; if
     * refused, a toast explains why.
     */
    private void initPictureSelector() {
        maxPictureCountValue = R.style.picture_QQ_style;
        GridLayoutManager manager = new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false);
        pickerRecycler.setLayoutManager(manager);
        pickerRecycler.setNestedScrollingEnabled(false);
        pictureAdapter = new PicturePickerAdapter(context, pictureCallback);
        pictureAdapter.setImages(selectedMedia);
        pictureAdapter.setMaxSelectNum(maxPictureCount);
        pickerRecycler.setAdapter(pictureAdapter);
        pictureAdapter.setOnItemClickListener(new PicturePickerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards position lookups while the list is empty; media types other than 1, 2 and
                // 3 do nothing.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    String pictureType = media.getMimeType();
                    int mimeType = PictureMimeType.getMimeType(pictureType);
                    switch (mimeType) {
                        case 1:
                            // 图片
                            PhotoPicker.previewImages(activity, position, selectedMedia);
                            break;
                        case 2:
                            // 视频
                            PhotoPicker.previewVideo(activity, media);
                            break;
                        case 3:
                            // 音频
                            PhotoPicker.playAudio(activity, media);
                            break;
                    }
                }
            }
        });

        // 清理图片缓存
        RxPermissions permissions = new RxPermissions((FragmentActivity) activity);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(context, PictureMimeType.ofImage());
                        } else {
                            Toast.makeText(context,
                                    getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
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
     * Tapping the add tile opens the picker for images only.
     */
    private PicturePickerAdapter.OnAddPicClickListener pictureCallback = new PicturePickerAdapter.OnAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            openPictureSelector();
        }
    };

    private void openPictureSelector() {
        startPictureSelector(PictureMimeType.ofImage(), false);
    }

    /**
     * Passes the current photos as the preselection; the result comes back to onActivityResult
     * under request code 376, which replaces selectedMedia.
     */
    private void startPictureSelector(int type, boolean camera) {
        PhotoPicker.startSelectionWithCamera(this, type, camera, selectedMedia, 376);
    }


    /**
     * Each row shows spec, name, amount with its display unit, usage, ddds and the equivalent per
     * dose; missing texts fall back to fixed defaults. Whole amounts print without a decimal, so
     * 2.0 shows as "2" and 1.5 as "1.5".
     */
    private void initMedicineAdapter() {
        medicineAdapter = new BaseAdapter<MedicineInfo, BaseViewHolder>(R.layout.item_chengyao_medicine_online, medicineList) {
            @Override
            public void convert(BaseViewHolder helper, MedicineInfo itemList) {
                helper.setText(R.id.tv_guige, !TextUtils.isEmpty(itemList.getSpec()) ? itemList.getSpec() : "规格未知");
                helper.setText(R.id.tv_name, itemList.getFullName());
                String unitStr = itemList.getAppShowOpenUnit();
                double openNum = itemList.getAppOpenNum();
                String num = "";
                if (AppUtils2.isInteger(openNum)) {
                    num = num + +((int) openNum);
                } else {
                    num = num + openNum;
                }
                helper.setText(R.id.tv_use_way, num + unitStr);
                helper.setText(R.id.tv_use_day, TextUtils.isEmpty(itemList.getMedicineUsage()) ? "未知" : itemList.getMedicineUsage());
                helper.setText(R.id.tv_use_one, !TextUtils.isEmpty(itemList.getDdds()) ? itemList.getDdds() : "未知");

                helper.setText(R.id.tv_he, "一次" + MoneyFormatter.format(itemList.getEquivalent()) + itemList.getUnit());

                helper.setText(R.id.tv_type, itemList.getManufacturer());
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        pillRecycler.setLayoutManager(manager);
        pillRecycler.setNestedScrollingEnabled(false);
        pillRecycler.setAdapter(medicineAdapter);
    }


    /**
     * 重新设置选择处方的数据,并更新显示
     */
    private void refreshPriceSummary() {
        // Rebuilds the four type panels and the price from the singleton. For each of the three
        // herbal types the cost is the sum of retail price × amount, multiplied by that type's
        // saleTotal: 3.5 × 2 plus 1.2 × 5 is 13, and with saleTotal 7 it adds 91. Requires
        // initPrescriptionTitles to have created the title beans.
        totalPrice = 0d;
        // The local list shadows the field of the same name; the field is updated only in the last
        // block.
        List<MedicineInfo> medicineList = OpenPerscriptionBean.getInstance().getOpenMedicineList(medicalBean.getPrescription());
        if (!medicineList.isEmpty()) {
            double price = 0d;
            StringBuffer medSb = new StringBuffer();
            for (MedicineInfo medicineInfo : medicineList
            ) {
                medSb.append(medicineInfo.getFullName());
                double maxCount = medicineInfo.getAppOpenNum();
                String num = "";
                if (AppUtils2.isInteger(maxCount)) {
                    num = num + +((int) maxCount);
                } else {
                    num = num + maxCount;
                }
                medSb.append(num + " " + (TextUtils.isEmpty(medicineInfo.getUnit()) ? "袋" : medicineInfo.getUnit()));
                medSb.append("   ");
                price += medicineInfo.getAppShowOpenRetailPrice() * maxCount;
            }
            // Extras for the type are read whenever the type has medicines, so the singleton must
            // hold an extras entry for each type with medicines.
            int num = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(medicalBean.getPrescription()).getSaleTotal();
            price = price * num;
            totalPrice = totalPrice + price;
            String useDay = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(medicalBean.getPrescription()).getUseDay();
            // A missing frequency is written back into the singleton as well as shown, so the
            // submitted extras carry the same default.
            if (TextUtils.isEmpty(useDay)) {
                useDay = "一日一次";
                //设置一个默认值
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(medicalBean.getPrescription()).setUseDay(useDay);
            }
            decoctionPanel.setVisibility(View.VISIBLE);
            decoctionMedText.setText(medSb);
            decoctionWayText.setText(num + "剂  " + useDay);
        } else {
            decoctionPanel.setVisibility(View.GONE);
        }
        List<MedicineInfo> medicineList2 = OpenPerscriptionBean.getInstance().getOpenMedicineList(injectionBean.getPrescription());
        if (!medicineList2.isEmpty()) {
            double price = 0d;
            StringBuffer medSb = new StringBuffer();
            for (MedicineInfo medicineInfo : medicineList2
            ) {
                medSb.append(medicineInfo.getFullName());
                double maxCount = medicineInfo.getAppOpenNum();
                String num = "";
                if (AppUtils2.isInteger(maxCount)) {
                    num = num + +((int) maxCount);
                } else {
                    num = num + maxCount;
                }
                // Bottled granules default to the unit "g", where the bagged block above defaults
                // to "袋".
                medSb.append(num + " " + (TextUtils.isEmpty(medicineInfo.getUnit()) ? "g" : medicineInfo.getUnit()));
                medSb.append("   ");
                price += medicineInfo.getAppShowOpenRetailPrice() * maxCount;
            }
            int num = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(injectionBean.getPrescription()).getSaleTotal();
            price = price * num;
            totalPrice = totalPrice + price;
            String useDay = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(injectionBean.getPrescription()).getUseDay();
            if (TextUtils.isEmpty(useDay)) {
                useDay = "一日一次";
                //设置一个默认值
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(injectionBean.getPrescription()).setUseDay(useDay);
            }
            bottlePanel.setVisibility(View.VISIBLE);
            bottleMedText.setText(medSb);
            bottleWayText.setText(num + "剂  " + useDay);
        } else {
            bottlePanel.setVisibility(View.GONE);
        }

        List<MedicineInfo> medicineList3 = OpenPerscriptionBean.getInstance().getOpenMedicineList(drinkTitleBean.getPrescription());
        if (!medicineList3.isEmpty()) {
            double price = 0d;
            StringBuffer medSb = new StringBuffer();
            for (MedicineInfo medicineInfo : medicineList3
            ) {
                medSb.append(medicineInfo.getFullName());
                double maxCount = medicineInfo.getAppOpenNum();
                String num = "";
                if (AppUtils2.isInteger(maxCount)) {
                    num = num + +((int) maxCount);
                } else {
                    num = num + maxCount;
                }
                medSb.append(num + " " + (TextUtils.isEmpty(medicineInfo.getUnit()) ? "g" : medicineInfo.getUnit()));
                medSb.append("   ");
                price += medicineInfo.getAppShowOpenRetailPrice() * maxCount;
            }
            int num = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(drinkTitleBean.getPrescription()).getSaleTotal();
            price = price * num;
            totalPrice = totalPrice + price;
            // Decoction pieces show the take value instead of useDay, and the default written back
            // is an empty string.
            String useDay = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(drinkTitleBean.getPrescription()).getTake();
            if (TextUtils.isEmpty(useDay)) {
                useDay = "";
                //设置一个默认值
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(drinkTitleBean.getPrescription()).setTake(useDay);
            }
            drinkPanel.setVisibility(View.VISIBLE);
            drinkMedText.setText(medSb);
            drinkWayText.setText(num + "剂  " + useDay);
        } else {
            drinkPanel.setVisibility(View.GONE);
        }

        List<MedicineInfo> medicineList4 = OpenPerscriptionBean.getInstance().getOpenMedicineList(plasterBean.getPrescription());

        // Patent medicines add retail price × amount with no saleTotal multiplier, and are listed
        // row by row instead of as one text line.
        if (!medicineList4.isEmpty()) {
            for (MedicineInfo medicineInfo : medicineList4
            ) {
                totalPrice = totalPrice + medicineInfo.getAppShowOpenRetailPrice() * medicineInfo.getAppOpenNum();
            }
            pillPanel.setVisibility(View.VISIBLE);
            this.medicineList.clear();
            this.medicineList.addAll(medicineList4);
            medicineAdapter.notifyDataSetChanged();
        } else {
            pillPanel.setVisibility(View.GONE);
        }
        // Pushes the new totalPrice into both price labels, adding the current fee.
        updateTotalPrice();
    }

    /**
     * The shown totals round the sum to 4 places and then round up to 2; the consultation fee is
     * added only to the grand total. A fee that is not a number counts as zero.
     */
    private void updateTotalPrice() {
        //重新填充价格
        String zhengjinStr = zhenjinEdit.getText().toString();
        // Empty text skips parsing, so the fee is zero without an exception.
        double zhengjin = 0d;
        if (!"".equals(zhengjinStr)) {
            try {
                zhengjin = Double.valueOf(zhengjinStr);
            } catch (NumberFormatException e) {
                zhengjin = 0d;
            }
        }
        prescriptionFeeText.setText("" + AppUtils2.roundUp(AppUtils2.roundHalfUpAlt(totalPrice, 4), 2));
        totalPriceText.setText("" + AppUtils2.roundUp(AppUtils2.roundHalfUpAlt(totalPrice + zhengjin, 4), 2));
    }

    /**
     * 重新设置患者信息,并初始化在线开处方
     */
    private void initPatientInfo() {
        // Fills the patient header, hides allergy and history rows that are empty, builds the type
        // beans, resets the singleton and runs an initial empty disease search; the dialog built
        // here is shared by all submit paths.
        loadingDialog3 = AppUtils2.buildSimpleDialog(context, "请稍等", "正在加载...");
        nameText.setText(patientInfo.getUserName());
        phoneText.setText("");
        // Header line is sex, age from the birthday, and a trailing space.
        String hangInfo = patientInfo.getSex() + " " + AppUtils2.getAgeFromBirthday(patientInfo.getBirthday()) + " " + "";
        addressText.setText(hangInfo);
        // Any sex value other than "男" gets the female avatar.
        if ("男".equals(patientInfo.getSex())) {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.headmale);
            avatarImage.setImageBitmap(bmp);
        } else {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale);
            avatarImage.setImageBitmap(bmp);
        }
        if (!TextUtils.isEmpty(patientInfo.getAllergy())) {
            allergyText.setText(patientInfo.getAllergy());
        } else {
            allergyLabel.setVisibility(View.GONE);
            allergyText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(patientInfo.getPastHistory())) {
            pastHistoryText.setText(patientInfo.getPastHistory());
        } else {
            pastHistoryLabel.setVisibility(View.GONE);
            pastHistoryText.setVisibility(View.GONE);
        }

        describeEdit.setText("");
        // orderBean is normally null this early; when set, the lock and status line are applied
        // straight away.
        if (orderBean != null) {
            refreshOrderState(orderBean);
        }
        initPrescriptionTitles();
        resetPrescriptionData();
        getPresenter().searchDiseases("");

    }

    /*提交处方
     *
     * */
    private void submitOrder() {
        // Validation runs in a fixed order and stops at the first failure with a toast, before the
        // loading dialog is shown: complaint, diagnosis, agreed-prescription name, revisit days,
        // fee, then medicines or photos depending on mode.
        String describeStr = describeEdit.getText().toString().trim();
        if ("".equals(describeStr)) {
            ToastUtils.showToast(context, "请输入患者主诉");
            return;
        }

        String diagnosisStr = diagnosisEdit.getText().toString().trim();
        if ("".equals(diagnosisStr)) {
            ToastUtils.showToast(context, "请输入诊断信息");
            return;
        }

        // The trailing comma left by fillDiseaseName is removed after trimming, so "头痛，发热， " is
        // sent as "头痛，发热".
        if (diagnosisStr.endsWith(",") || diagnosisStr.endsWith("，")) {
            diagnosisStr = diagnosisStr.substring(0, diagnosisStr.length() - 1);
        }

        int secrecy = secrecySwitch.isChecked() ? 1 : 0;
        int changyong = commonUseSwitch.isChecked() ? 1 : 0;
        String cfNameStr = prescriptionNameEdit.getText().toString().trim();
        if (changyong == 1 && "".equals(cfNameStr)) {
            ToastUtils.showToast(context, "请输入协定处方名称");
            return;
        }

        String yizhu = doctorAdviceEdit.getText().toString().trim();

        // Revisit days stay null unless the revisit switch is on, and are then sent as entered.
        Integer fuzhen = revisitSwitch.isChecked() ? 1 : 0;
        Integer fuzhenTian = null;
        String subVisitTime = revisitDaysEdit.getText().toString().trim();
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
        if ("".equals(subVisitTime)) {
        }

        // Unlike updateTotalPrice, which treats a bad fee as zero, submit refuses text that is not
        // a number.
        String zhenjinStr = zhenjinEdit.getText().toString().trim();
        if ("".equals(zhenjinStr)) {
            zhenjinStr = "0";
        }
        // Text that is not a number is rejected with a toast; empty text has already been turned
        // into "0".
        double zhenjin;
        try {
            zhenjin = Double.parseDouble(zhenjinStr);
        } catch (NumberFormatException e) {
            ToastUtils.showToast(context, "请输入正确的诊金");
            return;
        }
        // The singleton's type string is comma-joined, as built by openPrescriptionEditor or
        // loadRecordMedicines.
        String[] split = OpenPerscriptionBean.getInstance().getMedicineType().split(",");

        List<MedicineInfo> allOpenMedList = new ArrayList<>();
        for (String medType : split
        ) {
            allOpenMedList.addAll(OpenPerscriptionBean.getInstance().getOpenMedicineList(medType));
        }
        // Online mode needs at least one medicine across all chosen types; photo mode needs at
        // least one photo and ignores medicines.
        if (!photoPrescriptionIcon.isSelected() && allOpenMedList.isEmpty()) {
            ToastUtils.showToast(context, "请先添加处方药品！");
            return;
        }

        if (photoPrescriptionIcon.isSelected() && selectedMedia.isEmpty()) {
            ToastUtils.showToast(context, "请先添加处方照片！");
            return;
        }

        loadingDialog3.show();


        // The patient record takes the creator and department from the singleton's prescription
        // info and the rest from patientInfo and the form.
        PrescriptionInfo.TinstitutionPatientBean tinstitutionPatientBean = new PrescriptionInfo.TinstitutionPatientBean();
        tinstitutionPatientBean.setIsConsultation(1);
        tinstitutionPatientBean.setId(patientId);
        tinstitutionPatientBean.setConsultationUserId(patientInfo.getId());
        tinstitutionPatientBean.setCreateUserId(OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getCreateUserId());
        tinstitutionPatientBean.setPatientUserId(patientInfo.getId());
        tinstitutionPatientBean.setPatientSex(patientInfo.getSex());
        tinstitutionPatientBean.setPatientUserName(patientInfo.getUserName());

        String brithdayStr = patientInfo.getBirthday();
        if (brithdayStr.length() > 0 && brithdayStr.length() <= 10) {
            brithdayStr = brithdayStr + "00:00:00";
        }
        tinstitutionPatientBean.setPatientBirthday(brithdayStr);
        tinstitutionPatientBean.setPatientPhone(patientInfo.getPhone());
        tinstitutionPatientBean.setAllergyHistory(patientInfo.getAllergy());
        tinstitutionPatientBean.setConditionDesc(describeStr);
        tinstitutionPatientBean.setIllnessReason(describeStr);
        tinstitutionPatientBean.setIllnessResult(diagnosisStr);
        tinstitutionPatientBean.setKeshi(OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getKeshi());
        tinstitutionPatientBean.setSecrecy(secrecy);
        tinstitutionPatientBean.setIsUsePrescription(changyong);
        tinstitutionPatientBean.setPrescriptionName(cfNameStr);
        tinstitutionPatientBean.setIllnessTreatment(yizhu);
        tinstitutionPatientBean.setMedicalOrders(yizhu);
        tinstitutionPatientBean.setReturnVisitDay(fuzhenTian);
        tinstitutionPatientBean.setConsultation(zhenjin);

        // The shared organisation is set only when the room-clinic flag from setRoomClinicMode is
        // on: self-pharmacy users share their own organisation with prescribe type 2, others share
        // the centre room clinic of their organisation.
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            if (UserManager.getInstance().isSelfPharmacy()) {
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

        // Recomputes the medicine total from the singleton, rounding to 4 places after each
        // medicine: a retail price of 2.5 with an amount of 3 and a type saleTotal of 7 adds 52.5.
        // The stored total is then rounded to 2 places.
        double totalPrice = 0;
        for (String medicineType : split
        ) {
            // Processing stops at the first empty type name, which also covers an empty type
            // string.
            if (TextUtils.isEmpty(medicineType)) {
                break;
            }
            List<MedicineInfo> medicineList = OpenPerscriptionBean.getInstance().getOpenMedicineList(medicineType);
            List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean> commodityParamList = new ArrayList<>();
            for (MedicineInfo medicineInfo : medicineList
            ) {
                PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean commodityParamListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean();
                commodityParamListBean.setMedicineId(medicineInfo.getMedicineId());
                // The amount sent per medicine comes from the singleton's number map, keyed by
                // type and medicinal id, and is cast to int.
                commodityParamListBean.setSaleTotal((int) OpenPerscriptionBean.getInstance().getOpenMedicineNum(medicineType, medicineInfo.getMedicinalId()));
                commodityParamListBean.setUsage(medicineInfo.getMedicineUsage());
                commodityParamListBean.setUseDay(medicineInfo.getDdds());
                commodityParamListBean.setFullName(medicineInfo.getFullName());
                commodityParamListBean.setUnitType(medicineInfo.getIsShowOpenUnit());
                // Dose-per-time fields are sent only for medicines of the patent-medicine type,
                // matching the per-dose text shown in its rows.
                if (plasterBean.getPrescription().equals(medicineInfo.getTypeName())) {
                    commodityParamListBean.setEat_once(medicineInfo.getEquivalent());
                    commodityParamListBean.setEat_unit(medicineInfo.getUnit());
                }
                commodityParamList.add(commodityParamListBean);

                double totalPrice1 = totalPrice + medicineInfo.getAppShowOpenRetailPrice() *
                        commodityParamListBean.getSaleTotal() *
                        OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(medicineType).getSaleTotal();
                totalPrice = AppUtils2.roundHalfUp(totalPrice1, 4);

            }
            // The built medicine lines are stored on that type's extras in the singleton.
            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(medicineType).setCommodityParamList(commodityParamList);
        }
        tinstitutionPatientBean.setMedicineType(OpenPerscriptionBean.getInstance().getMedicineType());
        List<PrescriptionInfo.TinstitutionPrescriptionListBean> uploadTinstitutionPatientList = OpenPerscriptionBean.getInstance().getTinstitutionPrescriptionList();
        tinstitutionPatientBean.setTotalPrice(AppUtils2.roundUp(totalPrice, 2));

        prescriptionInfo.setTinstitutionPatient(tinstitutionPatientBean);
        prescriptionInfo.setTinstitutionPrescriptionList(uploadTinstitutionPatientList);

        List<PrescriptionInfo.TinstitutionPrescriptionListBean> requestList = new ArrayList<>();
        // Only bagged granules, bottled granules and decoction pieces go to the taboo check;
        // without any of them the prescription is saved at once.
        for (PrescriptionInfo.TinstitutionPrescriptionListBean prescriptionList : uploadTinstitutionPatientList
        ) {
            if ("中药颗粒袋装".equals(prescriptionList.getMedicineType()) || "中药颗粒瓶装".equals(prescriptionList.getMedicineType()) || "中药饮片".equals(prescriptionList.getMedicineType())) {
                requestList.add(prescriptionList);
            }
        }
        if (requestList.isEmpty()) {
            saveOrder();
        } else {
            checkMedicineSafety(requestList);
        }
    }

    /**
     * Asks the server to check the herbal prescriptions for incompatible pairs and toxic
     * medicines. A null result or two empty lists saves immediately; otherwise a dialog lists the
     * findings, "继续开方" saves anyway and cancelling leaves the form unchanged. onEndNetwork
     * dismisses the loading dialog, and saveOrder shows it again.
     */
    private void checkMedicineSafety(List<PrescriptionInfo.TinstitutionPrescriptionListBean> req) {
        //检查十八反十九畏
        loadingDialog3.show();
        ApiRepository.getInstance().checkMedicineTaboo(req, new ApiObserver<Valid19VResultBean>(activity) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                if (loadingDialog3 != null) {
                    loadingDialog3.dismiss();
                }
            }

            @Override
            public void onHandleSuccess(Valid19VResultBean rootbean) {
                if (rootbean != null) {
                    if ((rootbean.getMedicineTabooList() == null || rootbean.getMedicineTabooList().isEmpty())
                            && (rootbean.getToxicMedicineList() == null || rootbean.getToxicMedicineList().isEmpty())) {
                        //无不良药物
                        saveOrder();
                    } else {
                        //有不良药物
                        if (loadingDialog3 != null) {
                            loadingDialog3.dismiss();
                        }
                        StringBuffer content = new StringBuffer();
                        if (rootbean.getMedicineTabooList() != null && !rootbean.getMedicineTabooList().isEmpty()) {
                            content.append("当前处方中存在不合理情况，请核对药品配伍禁忌（十八禁十九畏）").append("\n");
                            for (Valid19VResultBean.MedicineTabooListBean valid19VResultBean : rootbean.getMedicineTabooList()) {
                                content.append("【").append(valid19VResultBean.getMedicineName()).append("】").
                                        append("与").append("【").append(valid19VResultBean.getTabooMedicineName()).append("】");
                                // Taboo type 1 and 2 get their own suffix; any other type is
                                // listed without one.
                                if (valid19VResultBean.getTabooType() == 1) {
                                    content.append("是反药");
                                } else if (valid19VResultBean.getTabooType() == 2) {
                                    content.append("是畏药");
                                }
                                content.append("\n").append("\n");
                            }
                        }
                        if (rootbean.getToxicMedicineList() != null && !rootbean.getToxicMedicineList().isEmpty()) {
                            content.append("当前处方中存在以下有毒药品，请谨慎使用： \n");
                            for (String tMedicineName : rootbean.getToxicMedicineList()
                            ) {
                                content.append("【").append(tMedicineName).append("】").append("、");
                            }
                        }
                        MaterialDialog dialog = AppUtils2.buildDialogWithTexts(OnlineOpanPerscriptionActivity.this.activity, "用药审查",
                                content.toString(), "继续开方", "取消", new DialogListener() {
                                    @Override
                                    public void onPositive(@NonNull MaterialDialog materialDialog) {
                                        materialDialog.dismiss();
                                        saveOrder();
                                    }

                                    @Override
                                    public void onNegative(@NonNull MaterialDialog materialDialog) {

                                    }
                                });
                        dialog.show();
                    }

                } else {
                    saveOrder();
                }
            }
        });
    }

    /**
     * 保存处方
     */
    private void saveOrder() {
        // Photo mode hands off to the upload chain; online mode posts the prescription directly.
        // Success needs msg "success" and both ids; the order is then marked status 0, RESULT_OK
        // is set and the screen closes. A missing id resets both ids and asks to resend, and any
        // other msg is shown as a toast.
        loadingDialog3.show();
        if (photoPrescriptionIcon.isSelected()) {
            saveOrderWithImages();
            return;
        }
        ApiRepository.getInstance().openPrescription(prescriptionInfo, new ApiObserver<OpenPerscriptionResultBean>((Activity) context) {
            @Override
            public void onHandleSuccess(OpenPerscriptionResultBean rootBean) {
                if (rootBean != null) {
                    if ("success".equals(rootBean.getMsg())) {
                        //保存患者订单ID和患者ID
                        prescriptionResult = rootBean;
                        orderId = rootBean.getOrderId();
                        patientId = rootBean.getPatientId();
                        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(patientId)) {
                            orderId = null;
                            patientId = null;
                            ToastUtils.showToast(OnlineOpanPerscriptionActivity.this.context, "开处方异常，请重新发送！");
                        } else {
                            selectTab(0);
                            if (orderBean == null) {
                                orderBean = new ReceptionRootBean.ListBean();
                            }
                            orderBean.setOrderStatus(0);
                            orderBean.setDiscard(0);
                            refreshOrderState(orderBean);
                            ToastUtils.showToast(OnlineOpanPerscriptionActivity.this.context, "处方已开,请患者付款！");
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    } else {
                        ToastUtils.showToast(OnlineOpanPerscriptionActivity.this.context, rootBean.getMsg());
                    }
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog3.hide();
                loadingDialog3.dismiss();
            }
        });
    }

    //=====================================上传处方图片===============================================

    public StringBuffer imageUrlBuffer = new StringBuffer();
    /**
     * Index of the next photo in selectedMedia to handle; reset to 0 by startImageUpload.
     */
    public int uploadIndex = 0;
    /**
     * Set by uploadTask once every photo is handled, so the next saveOrderWithImages submits
     * instead of uploading again.
     */
    public boolean uploadFinished = false;

    /**
     * Two-phase: the first call starts the uploads, and uploadTask calls back here after the last
     * photo with uploadFinished true. The URLs are then attached as the prescription picture,
     * trailing comma included, and the flag is cleared so a later save uploads again.
     */
    private void saveOrderWithImages() {
        if (uploadFinished) {
            prescriptionInfo.getTinstitutionPatient().setPrescriptionPic(String.valueOf(imageUrlBuffer));
            uploadFinished = false;
            submitPrescription();
        } else {
            startImageUpload();
        }
    }

    /**
     * Clears the index and URL buffer so a retry after a failed upload starts from the first
     * photo.
     */
    private void startImageUpload() {
        loadingDialog3.show();
        uploadIndex = 0;
        imageUrlBuffer.delete(0, imageUrlBuffer.length());
        uploadNextImage();
    }

    /**
     * 上传处方信息
     */
    private void submitPrescription() {
        // Posts the photo-based prescription. On success the order is marked status -1, RESULT_OK
        // is set and the screen closes; unlike saveOrder no msg value is checked, only the two
        // ids.
        loadingDialog3.show();
        ApiRepository.getInstance().openPrescriptionOnline(prescriptionInfo, new ApiObserver<OpenPerscriptionResultBean>((Activity) context) {
            @Override
            public void onHandleSuccess(OpenPerscriptionResultBean rootBean) {
                if (rootBean != null) {
                    //保存患者订单ID和患者ID
                    prescriptionResult = rootBean;
                    orderId = rootBean.getOrderId();
                    patientId = rootBean.getPatientId();
                    if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(patientId)) {
                        orderId = null;
                        patientId = null;
                        ToastUtils.showToast(OnlineOpanPerscriptionActivity.this.context, "开处方异常，请重新发送！");
                    } else {
                        selectTab(0);
                        if (orderBean == null) {
                            orderBean = new ReceptionRootBean.ListBean();
                        }
                        orderBean.setOrderStatus(-1);
                        orderBean.setDiscard(0);
                        refreshOrderState(orderBean);
                        setResult(Activity.RESULT_OK);
                        finish();
                        ToastUtils.showToast(OnlineOpanPerscriptionActivity.this.context, "拍照处方已开，请等待药房录入药品！");
                    }
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog3.hide();
                loadingDialog3.dismiss();
            }
        });
    }

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the activity.
     */
    public Handler uploadHandler = new Handler();
    /**
     * Handles one photo per run and then reposts itself through uploadNextImage, so uploads happen
     * strictly one after another and each continuation runs on uploadHandler's thread even when
     * the uploader calls back from elsewhere.
     */
    public Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            /**
             * 逐张上传处方图片,全部完成后再提交处方
             */

            if (uploadIndex == selectedMedia.size()) {
                // Reaching the list size, including an empty list, ends the chain and goes back to
                // saveOrderWithImages to submit.
                uploadFinished = true;
                saveOrderWithImages();
                return;
            }
            LocalMedia media = selectedMedia.get(uploadIndex);

            StringBuffer filename = new StringBuffer();
            /**
             * 文件名称格式：文件夹/用户ID-c-日期.jpg
             */
            filename.append("demo-bucket");
            // Object name is the bucket folder, the user id, "-c-", a formatted timestamp and an
            // extension: ".mp4" for media type 2, ".jpg" otherwise.
            filename.append("/");

            filename.append(UserManager.getInstance().getUserInfo().getId());
            filename.append("-c-");
            filename.append(OssUploader.getInstance(context).getDateFormat().format(new Date(System.currentTimeMillis())));
            if (PictureMimeType.getMimeType(media.getMimeType()) == 2) {
                filename.append(".mp4");

            } else {
                filename.append(".jpg");

            }
            StringBuffer url = new StringBuffer();
            // The recorded URL is assembled from the bucket and object name here; the path passed
            // to onSuccess is not used.
            url.append("http://").append("demo-bucket").append(".").append("oss-cn-beijing.aliyuncs.com").append("/").append(filename);
            String realPath = "";
            // Picks the file to upload: the cropped file if cropped but not compressed, the
            // original if not compressed (resolving content URIs that do not start with "file"),
            // otherwise the compressed file.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                realPath = media.getCutPath();
            } else if (!media.isCompressed() && !(media.isCut() && media.isCompressed())) {
                // 未压缩
                realPath = media.getPath();
                if (!realPath.startsWith("file")) {
                    realPath = AppUtils2.getRealPathFromUri(context, Uri.parse(media.getPath()));
                }
            } else {
                // 压缩过,以压缩后的图片为准
                realPath = media.getCompressPath();
            }

            // Paths that are already remote URLs, such as those from setSelectedImages, are reused
            // without uploading.
            if (media.getPath().startsWith("http")) {
                imageUrlBuffer.append(media.getPath()).append(",");
                uploadIndex++;
                uploadNextImage();
            } else {
                // A photo whose local path cannot be resolved is skipped, so the URL list can be
                // shorter than selectedMedia.
                if (TextUtils.isEmpty(realPath)) {
                    uploadIndex++;
                    uploadNextImage();
                } else {
                    AppUtils2.logLongMessage("oss", "url:" + url.toString());
                    // Uses the application context so the upload does not hold the activity.
                    OssUploader.getInstance(SampleApplication.getIntance()).upload(realPath, filename.toString(), new OssUploader.UploadCallback() {
                        @Override
                        public void onSuccess(String path) {
                            imageUrlBuffer.append(url).append(",");
                            uploadIndex++;
                            uploadNextImage();
                        }

                        @Override
                        public void onFailure(String failReason) {
                            // A failure ends the chain: no further photo is posted and the
                            // prescription is not submitted; the dialog closes and a toast asks
                            // the user to resend.
                            uploadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadingDialog3.dismiss();
                                    ToastUtils.showToast(OnlineOpanPerscriptionActivity.this.context, "图片上传失败，请重新发送！");
                                }
                            });
                        }
                    });
                }
            }
        }
    };

    /**
     * Removing queued runs first ensures only one pending uploadTask exists, so one photo is never
     * handled twice in parallel.
     */
    private void uploadNextImage() {
        uploadHandler.removeCallbacks(uploadTask);
        uploadHandler.post(uploadTask);
    }

    //====================================处方信息===================================================


    private void initPrescriptionTitles() {
        // Creates the four types offered for matching plus three extra beans; titleAdapter shows
        // allTitles, and tapping an item flips its entry in selectedMap, which must already hold a
        // value for that position.
        medicalBean = new TitlePrescriptionBean("袋装", "袋装", getResources().getString(R.string.string76));
        injectionBean = new TitlePrescriptionBean("瓶装", "瓶装", getResources().getString(R.string.string93));
        drinkTitleBean = new TitlePrescriptionBean("饮片", "饮片", getResources().getString(R.string.string92));

        plasterBean = new TitlePrescriptionBean("成药", "成药", getResources().getString(R.string.string77));

        infusionBean = new TitlePrescriptionBean("输液", "输液", "输液");
        treatmentBean = new TitlePrescriptionBean("疗程", "疗程", "疗程");
        pasteBean = new TitlePrescriptionBean("敷贴", "敷贴处方", "中药敷贴");

        titleList.add(medicalBean);
        titleList.add(injectionBean);
        titleList.add(drinkTitleBean);
        titleList.add(plasterBean);

        titleAdapter = new TitlePerscriptionTextAdapter(R.layout.item_textview_select, allTitles);

        /*
         * 点击选取对应的类型
         * */
        titleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                titleAdapter.selectedMap.put(position, !titleAdapter.selectedMap.get(position).booleanValue());
                titleAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * 根据处方药物药房列表设置标题显示
     */
    public void setTitlesByOrgMedicine(List<OrgMedicineTypeBean> mypharmacyList, int sharedOrgId) {
        // Keeps the types from titleList whose prescription name equals a pharmacy entry's full
        // name, in pharmacy-list order; duplicates in the input give duplicates here. Users with a
        // centre room then go through setTitlesByCenterPrice; others are in room-clinic mode only
        // if self-pharmacy.
        List<TitlePrescriptionBean> myPharmacyTitlePrescriptionList = new ArrayList<>();
        for (OrgMedicineTypeBean listBean : mypharmacyList
        ) {
            for (TitlePrescriptionBean titlePrescriptionBean : titleList
            ) {
                if (titlePrescriptionBean.getPrescription().equals(listBean.getFullName())) {
                    myPharmacyTitlePrescriptionList.add(titlePrescriptionBean);
                }
            }
        }
        titleAdapter.setMyPharmacyList(myPharmacyTitlePrescriptionList);

        if (UserManager.getInstance().hasMedicineCenterRoom()) {
            //加载中心药房处方类型
            List<OrgInfo.MedicineCenterRoomPriceBean> centerRoomClinicList = UserManager.getInstance().getOrgInfo().getMedicineCenterRoomPrice();
            setTitlesByCenterPrice(centerRoomClinicList, sharedOrgId);

        } else {
            if (UserManager.getInstance().isSelfPharmacy()) {
                setRoomClinicMode(true);
            } else {
                setRoomClinicMode(false);
            }
        }
    }

    /**
     * 根据中心处方列表设置标题显示
     */
    private void setTitlesByCenterPrice(List<OrgInfo.MedicineCenterRoomPriceBean> centerPrice, int sharedOrgId) {
        // Matches titleList against the centre price list by type name. A new prescription (empty
        // orderId) uses room-clinic mode when the organisation's pharmacy value is 1; an existing
        // order uses it when sharedOrgId is non-zero.
        List<TitlePrescriptionBean> centerPharmacyTitlePrescriptionList = new ArrayList<>();
        for (OrgInfo.MedicineCenterRoomPriceBean listBean : centerPrice
        ) {
            for (TitlePrescriptionBean titlePrescriptionBean : titleList
            ) {
                if (titlePrescriptionBean.getPrescription().equals(listBean.getTypeName())) {
                    centerPharmacyTitlePrescriptionList.add(titlePrescriptionBean);
                }
            }
        }
        titleAdapter.setCenterPharmacyList(centerPharmacyTitlePrescriptionList);
        if (TextUtils.isEmpty(orderId)) {
            //新开处方
            if (UserManager.getInstance().getOrgInfo().getPharmacy() == 1) {
                setRoomClinicMode(true);
            } else {
                setRoomClinicMode(false);
            }
        } else {
            //已有订单,按共享机构决定
            if (sharedOrgId != 0) {
                setRoomClinicMode(true);
            } else {
                setRoomClinicMode(false);
            }
        }
    }

    /**
     * 设置是否使用诊所
     *
     * @param useRoomClinic 是否使用诊所
     */
    private void setRoomClinicMode(boolean useRoomClinic) {
        // Stores the flag in the singleton, where submitOrder reads it to fill the shared
        // organisation, and switches the adapter's my-pharmacy tab off when the clinic is used.
        OpenPerscriptionBean.getInstance().setSelectRoomClinic(useRoomClinic);

        //使用诊所隐藏我的药房入口
        titleAdapter.switchPharmacy(!useRoomClinic);
    }

    /**
     * 重置开方表单
     */
    private void resetForm() {
        // Clears the form to defaults, with 5 revisit days and a fee of "0", empties the
        // prescription and totals, unlocks the form through status -2, and reloads the
        // prescription from the server when an order id exists.
        describeEdit.setText("");
        diagnosisEdit.setText("");
        doctorAdviceEdit.setText("");
        prescriptionNameEdit.setText("");
        revisitDaysEdit.setText("5");
        secrecySwitch.setChecked(false);
        commonUseSwitch.setChecked(false);
        revisitSwitch.setChecked(false);
        imagePaths.clear();
        imageViews.clear();
        imageAdapter.notifyDataSetChanged();
        resetPrescriptionData();
        refreshPriceSummary();
        zhenjinEdit.setText("0");
        updateTotalPrice();
        updateOrderStatusView(-2);
        if (!TextUtils.isEmpty(orderId)) {
            getPresenter().loadPrescriptionInfo(orderId);
        }
    }

    /**
     * Copies an existing order into the form; bean must not be null. Medicine history is requested
     * only when the order has prescriptions, the revisit switch is on when days are positive, the
     * agreed-prescription switch is always turned off, and a paid order (isPay non-zero) locks the
     * form.
     */
    public void fillFormFromOrder(ReceptionRootBean.ListBean bean) {
        if (bean != null && bean.getTinstitutionPrescriptionList() != null) {
            //加载处方历史记录
            getPresenter().loadMedicineRecords(bean.getPatientId(), bean.getSharedOrgId());
        }

        patientId = bean.getPatientId();
        zhenjinEdit.setText("" + bean.getConsultation());
        describeEdit.setText(bean.getConditionDesc());

        diagnosisEdit.setText(bean.getIllnessResult());
        doctorAdviceEdit.setText(bean.getMedicalOrders());

        revisitDaysEdit.setText("" + bean.getReturnVisitDay());
        secrecySwitch.setChecked(bean.getSecrecy() == 1);
        revisitSwitch.setChecked(bean.getReturnVisitDay() > 0);


        commonUseSwitch.setChecked(false);
        prescriptionNameEdit.setText("");

        if (!TextUtils.isEmpty(bean.getConditionPic())) {
            imagePaths.clear();
            imageViews.clear();
            String[] split = bean.getConditionPic().split(",");
            for (int i = 0; i < split.length; i++) {
                imagePaths.add(split[i]);
            }

            imageAdapter.notifyDataSetChanged();

        }
        if (bean.getIsPay() != 0) {
            setPhotoModeVisible(true);
        } else {
            setPhotoModeVisible(false);
        }
        if (orderBean != null) {
            refreshOrderState(orderBean);
        }
    }

    /**
     * 加载开处方历史记录回调
     */
    public void loadRecordMedicines(int sharedOrgId, List<RecordMedicineResultBean> records) {
        //先初始化变量
        HashMap<String, HashMap<String, MedicineInfo>> openMedicineMap = new HashMap<>();
        // Rebuilds the singleton from history records. Selection marks and chosen types are
        // cleared first, then the allowed types are chosen: sharedOrgId 0 uses my pharmacy for
        // self-pharmacy users and the centre list otherwise, and any other id uses my pharmacy.
        // Every record's medicines and extras are loaded, but only allowed types are ticked.
        HashMap<String, Double> openMedicineNum = new HashMap<>();
        HashMap<String, PrescriptionInfo.TinstitutionPrescriptionListBean> openMedicineEntraInfo = new HashMap<>();

        //清空选择标记
        for (int i = 0; i < allTitles.size(); i++) {
            titleAdapter.selectedMap.put(i, false);
        }
        titleAdapter.notifyDataSetChanged();

        //清空选择的处方类型
        selectedTitles.clear();
        medicineTypeBuffer.delete(0, medicineTypeBuffer.length());

        List<TitlePrescriptionBean> titleTypeList = new ArrayList<>();
        if (sharedOrgId == 0) {
            if (UserManager.getInstance().isSelfPharmacy()) {
                useRoomClinic = false;
                titleTypeList.addAll(titleAdapter.getMyPharmacyList());
            } else {
                useRoomClinic = true;
                titleTypeList.addAll(titleAdapter.getCenterPharmacyList());
            }
        } else {
            useRoomClinic = false;
            titleTypeList.addAll(titleAdapter.getMyPharmacyList());
        }
        if (popupWindow != null) {
            //刷新显示处方类型按钮
            popupWindow.setPharmacyTab(useRoomClinic);
        }

        //逐个处理模板信息
        for (RecordMedicineResultBean bean : records
        ) {
            String medicineType = bean.getMedicineType();
            //拼接类型
            medicineTypeBuffer.append(medicineType).append(",");

            //设置类型内药品列表
            OpenPerscriptionBean.copyMedicineList(true, medicineType, bean.getDetailList());

            //设置药品数量信息
            HashMap<String, MedicineInfo> medicineInfoHashMap = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(medicineType);
            for (Map.Entry<String, MedicineInfo> entry : medicineInfoHashMap.entrySet()) {
                // Amounts are keyed by type name followed by the medicine key, the same scheme
                // openPrescriptionEditor uses.
                openMedicineNum.put(medicineType + entry.getKey(), entry.getValue().getAppOpenNum());
            }

            //设置处方模板信息
            PrescriptionInfo.TinstitutionPrescriptionListBean prescriptionListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean();
            prescriptionListBean.setMedicineType(medicineType);
            prescriptionListBean.setSaleTotal(bean.getSaleTotal());

            prescriptionListBean.setUseDay(bean.getUseDay());
            prescriptionListBean.setTake(bean.getTake());
            openMedicineEntraInfo.put(medicineType, prescriptionListBean);

            //勾选处方类型,只能选可以使用类型
            for (int i = 0; i < titleTypeList.size(); i++) {
                TitlePrescriptionBean sBean = titleTypeList.get(i);
                // A record is ticked only if its type is in the allowed list; its tick position is
                // then looked up separately in allTitles.
                if (sBean.getPrescription().equals(medicineType)) {
                    //设置模板数据
                    selectedTitles.add(sBean);
                    //设置勾选显示
                    for (int j = 0; j < allTitles.size(); j++) {
                        TitlePrescriptionBean allBean = allTitles.get(j);
                        if (allBean.getPrescription().equals(medicineType)) {
                            titleAdapter.selectedMap.put(j, true);
                            break;
                        }
                    }
                }
            }
        }
        titleAdapter.notifyDataSetChanged();

        // Records for "饮片" and "成药" give "饮片,成药"; with no records the type string is empty.
        String resultTypes = "";
        if (medicineTypeBuffer.length() > 0) {
            resultTypes = medicineTypeBuffer.substring(0, medicineTypeBuffer.length() - 1);
        }
        OpenPerscriptionBean.getInstance().setMedicineType(resultTypes);
        OpenPerscriptionBean.getInstance().setTitlePrescriptionList(selectedTitles);
        OpenPerscriptionBean.getInstance().setOpenMedicineExtrasInfo(openMedicineEntraInfo);
        OpenPerscriptionBean.getInstance().setOpenMedicineNum(openMedicineNum);

        // Redraws panels and totals from the freshly loaded singleton.
        refreshPriceSummary();
    }

    /**
     * Statuses 1 to 4 lock the form; anything else, such as the -2 used by resetForm, unlocks it.
     */
    private void updateOrderStatusView(int status) {
        if (status >= 1 && status <= 4) {
            //隐藏订单特定元素
            setPhotoModeVisible(true);
        } else {
            setPhotoModeVisible(false);
        }
    }

    /**
     * true shows the blocking overlay and hides the submit button; false does the reverse.
     */
    private void setPhotoModeVisible(boolean visible) {
        bgFrame.setVisibility(visible ? View.VISIBLE : View.GONE);
        submitText.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Cleared before super.onPause so the flag is already false during the pause.
     */
    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The picture viewer gets the back press first, so an open preview closes instead of the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (!imageWatcher.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors onBackPressed for the back key: when the viewer consumes it, the key is not
        // passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!imageWatcher.handleBackPressed()) {
                return super.onKeyDown(keyCode, event);
            } else {
                return false;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK return here, before super.onActivityResult.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 376:
                // Photo-picker result: the returned list replaces selectedMedia and is handed to
                // the adapter again.
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : localMedia
                ) {
                    AppUtils2.logLongMessage("图片-----》", media.getPath());
                }

                selectedMedia.clear();
                selectedMedia.addAll(localMedia);

                pictureAdapter.setImages(selectedMedia);
                pictureAdapter.notifyDataSetChanged();
                break;
            // The medicine editor's request code 100 lands here; its changes reach the screen
            // through refreshPriceSummary in onResume.
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Every return to the foreground, including coming back from the medicine editor, redraws
        // panels and totals from the singleton.
        refreshPriceSummary();
    }

    @Override
    public void onDestroy() {
        // Unregisters before the activity goes away, and posts the uploader release the same way
        // loadInitialData posted its init.
        EventBus.getDefault().unregister(this);
        SampleApplication.getIntance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                OssUploader.getInstance(activity).release();
            }
        });
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped, which also keeps submit from firing twice.
        if (AppUtils2.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                closePage();
                break;
            case R.id.tv_edit_med:
                goToPrescriptionEdit();
                break;
            case R.id.tv_fasong:
                submitOrder();
                break;
            case R.id.tv_title_left:
                callPatient();
                break;
            default:
                break;
        }
    }

    private void closePage() {
        finish();
    }

    /**
     * 显示处方类型弹窗
     */
    private void goToPrescriptionEdit() {
        // Builds the type popup once and reuses it; on that first build a self-pharmacy user is
        // moved off room-clinic mode. Choosing in the popup calls openPrescriptionEditor.
        AppUtils2.hideKeyboard(activity);
        if (popupWindow == null) {
            if (useRoomClinic && UserManager.getInstance().isSelfPharmacy()) {
                useRoomClinic = false;
            }
            popupWindow = new PrescriptionTypePopup(context);
            popupWindow.setAdapter(titleAdapter);
            popupWindow.setPharmacyTab(useRoomClinic);
            popupWindow.setSelectListener(new PrescriptionTypePopup.OnSelectListener() {
                @Override
                public void onSelect() {
                    openPrescriptionEditor();
                }
            });
        }
        popupWindow.showPopupWindow();
    }

    /**
     * 按选中的处方类型进入开药页面
     */
    private void openPrescriptionEditor() {
        // With no type ticked a toast is shown and the popup reopens. Otherwise the chosen types
        // are stored in the singleton, each with its current medicines, amounts and extras; a type
        // without extras gets a new entry with 1. The editor starts with request code 100 and the
        // chosen titles.
        if (!collectSelectedTitles()) {
            ToastUtils.showToastRes(context, R.string.string74);
            goToPrescriptionEdit();
            return;
        }
        popupWindow.dismiss();
        // Safe because collectSelectedTitles returned true, so the buffer ends with at least one
        // name and a comma.
        String finalType = medicineTypeBuffer.substring(0, medicineTypeBuffer.length() - 1);
        OpenPerscriptionBean.getInstance().setMedicineType(finalType);
        OpenPerscriptionBean.getInstance().setTitlePrescriptionList(selectedTitles);
        HashMap<String, HashMap<String, MedicineInfo>> openMedicineMap = new HashMap<>();
        HashMap<String, Double> openMedicineNum = new HashMap<>();
        HashMap<String, PrescriptionInfo.TinstitutionPrescriptionListBean> openMedicineEntraInfo = new HashMap<>();
        for (TitlePrescriptionBean titlePrescriptionBean : selectedTitles) {
            String prescription = titlePrescriptionBean.getPrescription();
            HashMap<String, MedicineInfo> openMedicineListMap = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(prescription);
            for (Map.Entry<String, MedicineInfo> entry : openMedicineListMap.entrySet()) {
                openMedicineNum.put(prescription + entry.getKey(), entry.getValue().getAppOpenNum());
            }
            openMedicineMap.put(prescription, openMedicineListMap);
            if (OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(prescription) == null) {
                openMedicineEntraInfo.put(prescription, new PrescriptionInfo.TinstitutionPrescriptionListBean(prescription, 1));
                continue;
            }
            openMedicineEntraInfo.put(prescription, OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(prescription));
        }
        OpenPerscriptionBean.getInstance().setOpenMedicineExtrasInfo(openMedicineEntraInfo);
        OpenPerscriptionBean.getInstance().setOpenMedicineNum(openMedicineNum);
        OpenPerscriptionBean.getInstance().setOpenMedicineMap(openMedicineMap);
        Intent intent = new Intent();
        intent.setClass(activity, OnlinePrescriptionActivity.class);
        intent.putExtra("typeChuFangList", (Serializable) selectedTitles);
        startActivityForResult(intent, 100);
    }

    /**
     * 收集勾选的处方类型,返回是否有勾选
     */
    private boolean collectSelectedTitles() {
        // Rebuilds selectedTitles and medicineTypeBuffer from the adapter's ticked positions,
        // skipping null values and positions without an item; returns true only if at least one
        // type was added.
        selectedTitles.clear();
        medicineTypeBuffer.delete(0, medicineTypeBuffer.length());
        boolean checked = false;
        for (Map.Entry<Integer, Boolean> entry : titleAdapter.selectedMap.entrySet()) {
            if (entry != null && entry.getValue() != null && entry.getValue().booleanValue()) {
                TitlePrescriptionBean item = titleAdapter.getItem(entry.getKey().intValue());
                if (item != null) {
                    selectedTitles.add(item);
                    medicineTypeBuffer.append(item.getPrescription()).append(",");
                    checked = true;
                }
            }
        }
        return checked;
    }

    /**
     * Opens the dialer with the patient's number only if it is non-empty and passes the
     * mobile-number check; the dial action needs no call permission. Otherwise a toast reports a
     * bad number.
     */
    private void callPatient() {
        String phone = patientInfo.getPhone();
        if (!TextUtils.isEmpty(phone) && AppUtils2.isMobileNumber(phone)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        ToastUtils.showToast(context, "手机号不正确！");
    }


    //=====================================处方信息===================================================

    private OpenPerscriptionResultBean prescriptionResult;
    /**
     * Edit-medicine entry, bound in bindUI2; hidden in photo mode by toggleOnlineSelect and routed
     * to goToPrescriptionEdit by onClick.
     */
    public TextView editMedText;


}
