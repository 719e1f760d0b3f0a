/*
 * Shows one historical medical record passed in the intent extra "recordinfo". init fills the
 * patient header, visit times, diagnosis and totals straight from that RecordInfo, then requests
 * the record's prescription results. On success, showMedicineResults routes each result by
 * medicine type into the bag, bottle, slice, patent-medicine, course or infusion section, and
 * fetchProcessRecords then splits processing records into three lists that back the process grids.
 * Condition and symptom pictures come from comma-separated URL strings and open in one shared
 * ImageWatcher, which also gets first claim on the back key. The delete button confirms in a
 * dialog, then calls resetRecord and finishes the screen when the reply is "true".
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import ch.ielse.view.imagewatcher.ImageWatcher;

import circledemo.bean.PhotoInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.patients.widget.AdapterRecordCourse;
import com.lanvilix.zhenlian.module.patients.widget.AdapterRecordFluid;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.adapter.ProcessDetailAdapter;
import com.lanvilix.zhenlian.module.working.adapter.TCMedicineAdapter;

import androidx.annotation.NonNull;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.PageTracker;
import app.util3.ScreenUtils;
import app.util2.StatusBarUtils;
import app.util2.ToastUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import image.GlideBitmapTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史病历
 */
public class MedicalRecordDetail extends BaseActivity {

    @BindView(R.id.tv_zhusu)
    public TextView tv_zhusu;
    @BindView(R.id.tv_diagnose)
    public TextView tv_diagnose;
    @BindView(R.id.tv_cost)
    public TextView tv_cost;
    @BindView(R.id.timejiuzhen)
    public TextView timejiuzhen;
    @BindView(R.id.timefabing)
    public TextView timefabing;
    @BindView(R.id.bingshi)
    public TextView bingshi;
    @BindView(R.id.yizhu)
    public TextView yizhu;
    @BindView(R.id.zhenduan)
    public TextView zhenduan;
    @BindView(R.id.tv_keshi)
    public TextView keshi;
    @BindView(R.id.tv_clinic_time)
    public TextView tv_clinic_time;
    @BindView(R.id.tv_date)
    public TextView tv_date;
    @BindView(R.id.tv_clinic_type)
    public TextView tv_clinic_type;
    @BindView(R.id.tv_chufangfeiyong)
    public TextView tv_chufangfeiyong;
    @BindView(R.id.tv_zongji)
    public TextView tv_zongji;
    @BindView(R.id.tv_clinic_doctor)
    public TextView namedoctor;
    @BindView(R.id.tv_sex)
    public TextView tv_sex;
    @BindView(R.id.phone)
    public TextView phone;
    @BindView(R.id.address)
    public TextView address;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.ll_root)
    public LinearLayout ll_root;
    @BindView(R.id.age)
    public TextView age;
    @BindView(R.id.tv_delete)
    public TextView tv_delete;
    @BindView(R.id.rv_pic0)
    public RecyclerView rv_pic0;
    @BindView(R.id.rv_pic1)
    public RecyclerView rv_pic1;
    @BindView(R.id.username)
    public TextView username;
    @BindView(R.id.headicon)
    public ImageView headicon;

    /**
     * Backing lists for the three ProcessDetailAdapter instances created in initView.
     * fetchProcessRecords adds to them in place, so the adapters see the new items after
     * notifyDataSetChanged; replacing a list object would leave its adapter on the old list.
     */
    public List<ProcessRecordBean> bagProcessList = new ArrayList<>();
    public List<ProcessRecordBean> bottleProcessList = new ArrayList<>();
    public List<ProcessRecordBean> drinkProcessList = new ArrayList<>();

    /**
     * Bag-packed granule section, looked up in initView; showMedicineResults sets it visible when
     * a result's type matches bagPrescription.
     */
    public ConstraintLayout decoctionLayout; // 中药颗粒袋装
    public TextView decoctionWayText; // 袋装剂数与用法
    private RecyclerView decoctionMedView; // 袋装药品列表
    public TextView ruleText;
    public LinearLayout decoctionProcessLayout; // 袋装加工
    public TextView decoctionProcessText; // 加工方式
    public RecyclerView decoctionProcessRecycler; // 加工列表

    /**
     * Bottled granule section; it is laid out like the bag section and filled by the bottle branch
     * of showMedicineResults.
     */
    public ConstraintLayout bottleLayout; // 中药颗粒瓶装
    public TextView bottleWayText; // 瓶装剂数与用法
    private RecyclerView bottleMedView; // 瓶装药品列表
    public TextView bottleRuleText;
    public LinearLayout bottleProcessLayout; // 瓶装加工
    public TextView bottleProcessText; // 加工方式
    public RecyclerView bottleProcessRecycler; // 加工列表

    /**
     * Decoction-slice section; unlike the granule sections, its usage line is built from getTake()
     * rather than getUseDay().
     */
    public ConstraintLayout sliceLayout; // 中药饮片
    public TextView sliceWayText; // 饮片剂数与服法
    private RecyclerView sliceMedView; // 饮片药品列表
    public TextView sliceRuleText;
    public LinearLayout sliceProcessLayout; // 饮片加工
    public TextView sliceProcessText; // 加工方式
    public RecyclerView sliceProcessRecycler; // 加工列表

    /**
     * Patent-medicine section; courseRecycler shows onlineMedicines through onlineMedicineAdapter,
     * even though the name says course.
     */
    public ConstraintLayout courseLayout; // 成药
    public RecyclerView courseRecycler; // 成药列表
    /**
     * Container that course and infusion results append their own title view and list to, one pair
     * per result.
     */
    public LinearLayout medRecordLayout; // 疗程、输液列表布局
    /**
     * Filled by initPrescriptionTypes in the order bag, bottle, slice, pill; infusion, course and
     * plaster are kept only as fields.
     */
    public List<TitlePrescriptionBean> prescriptionTypes = new ArrayList<>(); // 类型列表
    public BaseAdapter bagProcessAdapter;
    public BaseAdapter bottleProcessAdapter;
    public BaseAdapter drinkProcessAdapter;
    public BaseAdapter onlineMedicineAdapter;

    /**
     * showMedicineResults compares a result's medicine type with getPrescription() of the bag,
     * bottle, drink and pill beans; course and infusion are matched by literal strings instead.
     */
    public TitlePrescriptionBean infusionPrescription;
    public TitlePrescriptionBean coursePrescription;
    public TitlePrescriptionBean bagPrescription; // 袋装
    public TitlePrescriptionBean plasterPrescription; // 敷贴
    public TitlePrescriptionBean pillPrescription; // 成药
    public TitlePrescriptionBean drinkPrescription; // 饮片
    public TitlePrescriptionBean bottlePrescription; // 瓶装
    public String[] picArray;
    /**
     * Backing list of onlineMedicineAdapter; the pill branch clears it and refills it from the
     * result's detail list.
     */
    public List<RecordMedicineInfo> onlineMedicines = new ArrayList<>();
    /**
     * Read from the intent at the start of init; almost every method reads its fields, so it must
     * be set before anything else runs.
     */
    public RecordInfo recordInfo;
    public ImageWatcher imageWatcher;
    public BaseAdapter conditionPicAdapter;
    /**
     * Picture URLs and the ImageViews that show them; a click position indexes the view list, and
     * the URL list is passed to the viewer whole.
     */
    public List<String> conditionPicUrls = new ArrayList<>();
    public List<ImageView> conditionPicViews = new ArrayList<>();

    /**
     * Same pairing as the condition pictures, for the symptom pictures shown in rv_pic1.
     */
    public List<String> symptomPicUrls = new ArrayList<>();
    public List<ImageView> symptomPicViews = new ArrayList<>();
    public BaseAdapter symptomPicAdapter;

    /**
     * Layout resource for this screen.
     */
    @Override
    public int getView() {
        return R.layout.activity_recorddetail;
    }

    /**
     * Starts page tracking under the same name that onPause ends, so each visible period is
     * counted once.
     */
    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(mContext, "HistoricalPrescriptionDetail");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "HistoricalPrescriptionDetail");
    }

    /**
     * No toolbar is supplied; back navigation comes from the R.id.back view handled in
     * onViewClicked.
     */
    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        // The record must be present in the intent; every following line dereferences it.
        recordInfo = getIntent().getParcelableExtra("recordinfo");
        keshi.setText(recordInfo.getKeshi());
        namedoctor.setText(recordInfo.getCreateUserName());
        tv_sex.setText(recordInfo.getPatientSex());
        // The patient's sex is compared with the uran_male string to pick the head icon; any other
        // value, null included, gets the other drawable.
        if (getString(R.string.uran_male).equals(recordInfo.getPatientSex())) {
            headicon.setBackgroundResource(R.drawable.huanzh_nan);
        } else {
            headicon.setBackgroundResource(R.drawable.toux_nvz);
        }
        username.setText(recordInfo.getPatientUserName());
        age.setText(AppUtils2.getAgeFromBirthday(recordInfo.getPatientBirthday()));
        // A null or empty phone is shown as empty text.
        phone.setText(TextUtils.isEmpty(recordInfo.getPatientPhone()) ? "" : recordInfo.getPatientPhone());
        address.setText(recordInfo.getPatientAddress());
        // The allergy label is always shown; only the value after it is blank when there is no
        // allergy history.
        tv_time.setText("过敏史：" + (TextUtils.isEmpty(recordInfo.getAllergyHistory()) ? "" : recordInfo.getAllergyHistory()));
        // Up to 16 characters of the creation time are shown; a shorter one is kept whole. A blank
        // value shows empty text.
        timejiuzhen.setText(TextUtils.isEmpty(recordInfo.getCreateTime()) ? "" : recordInfo.getCreateTime().substring(0, Math.min(16, recordInfo.getCreateTime().length())));
        // Only the first ten characters of the illness date are kept, so "yyyy-MM-dd HH:mm:ss"
        // becomes "yyyy-MM-dd".
        timefabing.setText(TextUtils.isEmpty(recordInfo.getIllnessDate()) ? "" : recordInfo.getIllnessDate().substring(0, 10));
        zhenduan.setText(recordInfo.getIllnessResult());
        yizhu.setText(recordInfo.getIllnessTreatment());
        tv_clinic_type.setText(recordInfo.getPresMode());
        // Same cut as the visit time above; a 19-character "yyyy-MM-dd HH:mm:ss" becomes the
        // 16-character "yyyy-MM-dd HH:mm".
        tv_clinic_time.setText(TextUtils.isEmpty(recordInfo.getCreateTime()) ? "" : recordInfo.getCreateTime().substring(0, Math.min(16, recordInfo.getCreateTime().length())));
        tv_date.setText(!TextUtils.isEmpty(recordInfo.getIllnessDate()) ? recordInfo.getIllnessDate().substring(0, 10) : "");
        tv_zhusu.setText(recordInfo.getIllnessReason());
        tv_diagnose.setText(recordInfo.getIllnessResult());
        bingshi.setText(recordInfo.getIllnessReason());
        // initView, initPrescriptionTypes and initOnlineMedicineList must run before
        // loadMedicineResults, because its success path uses the beans, layouts and adapters they
        // create.
        initView();
        initPrescriptionTypes();
        initOnlineMedicineList();

        // Results are requested when the user has prescription or record access, or when the
        // record's identification or status is non-zero; otherwise no prescription sections are
        // filled.
        if (UserManager.getInstance().hasPrescriptionAccess() || UserManager.getInstance().hasRecordAccess() || recordInfo.getIdentification() != 0 || recordInfo.getStatus() != 0) {
            loadMedicineResults(recordInfo.getId());
        }

        // The picture click handlers check imageWatcher for null, but onBackPressed does not, so
        // the watcher is set up here in init.
        initImageWatcher();
        initConditionPics();
        initSymptomPics();

        showTotalPrice();
    }

    /**
     * Finds the prescription views that ButterKnife does not bind. It then puts a two-column grid
     * with a ProcessDetailAdapter over each of the three process lists, so fetchProcessRecords
     * only has to fill the lists and notify.
     */
    private void initView() {
        decoctionLayout = (ConstraintLayout) findViewById(R.id.cl_zykldz);
        decoctionWayText = (TextView) findViewById(R.id.tv_zykldz_way);
        decoctionMedView = (RecyclerView) findViewById(R.id.rv_zykldz_med);
        decoctionProcessLayout = (LinearLayout) findViewById(R.id.ll_zykldz_process);
        decoctionProcessText = (TextView) findViewById(R.id.tv_zykldz_process);
        decoctionProcessRecycler = (RecyclerView) findViewById(R.id.rv_zykldz_process);

        bottleLayout = (ConstraintLayout) findViewById(R.id.cl_zyklpz);
        bottleWayText = (TextView) findViewById(R.id.tv_zyklpz_way);
        bottleMedView = (RecyclerView) findViewById(R.id.rv_tc_medicine_granules_bottled);
        bottleProcessLayout = (LinearLayout) findViewById(R.id.ll_zyklpz_process);
        bottleProcessText = (TextView) findViewById(R.id.tv_zyklpz_process);
        bottleProcessRecycler = (RecyclerView) findViewById(R.id.rv_zyklpz_process);

        sliceLayout = (ConstraintLayout) findViewById(R.id.cl_zyyp);
        sliceWayText = (TextView) findViewById(R.id.tv_zyyp_way);
        sliceMedView = (RecyclerView) findViewById(R.id.rv_tc_medicine_slices);
        sliceProcessLayout = (LinearLayout) findViewById(R.id.ll_zyyp_process);
        sliceProcessText = (TextView) findViewById(R.id.tv_zyyp_process);
        sliceProcessRecycler = (RecyclerView) findViewById(R.id.rv_zyyp_process);

        courseLayout = (ConstraintLayout) findViewById(R.id.cl_zxcy);
        courseRecycler = (RecyclerView) findViewById(R.id.rv_zxcy);

        medRecordLayout = (LinearLayout) findViewById(R.id.ll_med_record);

        bagProcessAdapter = new ProcessDetailAdapter(bagProcessList);
        decoctionProcessRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));
        decoctionProcessRecycler.setAdapter(bagProcessAdapter);

        bottleProcessAdapter = new ProcessDetailAdapter(bottleProcessList);
        bottleProcessRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));
        bottleProcessRecycler.setAdapter(bottleProcessAdapter);

        drinkProcessAdapter = new ProcessDetailAdapter(drinkProcessList);
        sliceProcessRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));
        sliceProcessRecycler.setAdapter(drinkProcessAdapter);
    }

    /**
     * Creates the type beans whose getPrescription() values showMedicineResults matches against.
     * The display texts for bag, bottle, slice and pill come from string resources.
     */
    private void initPrescriptionTypes() {
        bagPrescription = new TitlePrescriptionBean("袋装", "袋装", getResources().getString(R.string.string76));
        bottlePrescription = new TitlePrescriptionBean("瓶装", "瓶装", getResources().getString(R.string.string93));
        drinkPrescription = new TitlePrescriptionBean("饮片", "饮片", getResources().getString(R.string.string92));
        pillPrescription = new TitlePrescriptionBean("成药", "成药", getResources().getString(R.string.string77));
        infusionPrescription = new TitlePrescriptionBean("输液", "输液", "输液");
        coursePrescription = new TitlePrescriptionBean("疗程", "疗程", "疗程");
        plasterPrescription = new TitlePrescriptionBean("敷贴", "敷贴处方", "中药敷贴");
        prescriptionTypes.add(bagPrescription);
        prescriptionTypes.add(bottlePrescription);
        prescriptionTypes.add(drinkPrescription);
        prescriptionTypes.add(pillPrescription);
    }

    /**
     * Asks for the record's medicine results. The shared organisation id is sent only when it is
     * positive, so 0 or a negative id goes as null.
     */
    private void loadMedicineResults(String id) {
        ApiRepository.getInstance().getRecordMedicineResults(
                id,
                recordInfo.getSharedOrgId() > 0 ? Long.valueOf(recordInfo.getSharedOrgId()) : null,
                new ApiObserver<List<RecordMedicineResultBean>>(mActivity) {
                    @Override
                    public void onHandleSuccess(List<RecordMedicineResultBean> data) {
                        // An empty or null reply stops here, so processing records are fetched
                        // only when there are results to attach them to.
                        if (data == null || data.size() <= 0) {
                            return;
                        }
                        showMedicineResults(data);
                        // Runs after showMedicineResults has made the sections visible, so the
                        // process rows land inside sections that are already shown.
                        fetchProcessRecords(recordInfo.getId());
                    }
                });
    }

    /**
     * Loads processing records for the record id and groups them by exact typeName into the bag,
     * bottle and slice lists; records with any other type name are dropped.
     */
    private void fetchProcessRecords(String docId) {
        ApiRepository.getInstance().loadInstitutionProcessRecords(docId, new ApiObserver<List<ProcessRecordBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<ProcessRecordBean> root) {
                if (root == null || root.isEmpty()) {
                    return;
                }

                for (ProcessRecordBean temp : root) {
                    if ("中药颗粒袋装".equals(temp.getTypeName())) {
                        bagProcessList.add(temp);
                    } else if ("中药颗粒瓶装".equals(temp.getTypeName())) {
                        bottleProcessList.add(temp);
                    } else if ("中药饮片".equals(temp.getTypeName())) {
                        drinkProcessList.add(temp);
                    }
                }
                // Each group's header text comes from its first record's getAppShowProcessType();
                // a group with no records keeps its process layout as the layout defines it.
                if (!bagProcessList.isEmpty()) {
                    decoctionProcessLayout.setVisibility(View.VISIBLE);
                    decoctionProcessText.setText(bagProcessList.get(0).getAppShowProcessType());
                    bagProcessAdapter.notifyDataSetChanged();
                }
                if (!bottleProcessList.isEmpty()) {
                    bottleProcessLayout.setVisibility(View.VISIBLE);
                    bottleProcessText.setText(bottleProcessList.get(0).getAppShowProcessType());
                    bottleProcessAdapter.notifyDataSetChanged();
                }
                if (!drinkProcessList.isEmpty()) {
                    sliceProcessLayout.setVisibility(View.VISIBLE);
                    sliceProcessText.setText(drinkProcessList.get(0).getAppShowProcessType());
                    drinkProcessAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Each result reaches at most one branch, and unknown types are ignored. The bag, bottle and
     * slice branches each build a new TCMedicineAdapter, passing 1, 2 or 3, so a second result of
     * the same type replaces the first. Course and infusion results instead append new views, so
     * several of them stack in medRecordLayout.
     */
    private void showMedicineResults(List<RecordMedicineResultBean> recordMedicineResultList) {
        for (RecordMedicineResultBean bean : recordMedicineResultList) {
            if (bagPrescription.getPrescription().equals(bean.getMedicineType())) {
                decoctionLayout.setVisibility(View.VISIBLE);
                // A blank use-day falls back to "一日一次"; for example, a sale total of 7 with
                // use-day "一日两次" shows "7剂  一日两次".
                String usage = TextUtils.isEmpty(bean.getUseDay()) ? "一日一次" : bean.getUseDay();
                decoctionWayText.setText(bean.getSaleTotal() + "剂  " + usage);
                TCMedicineAdapter tcMedicineAdapter = new TCMedicineAdapter(mContext, 1, R.layout.item_rv_zykldz_med, null);
                decoctionMedView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
                decoctionMedView.setAdapter(tcMedicineAdapter);
                tcMedicineAdapter.setNewData(bean.getDetailList());
            } else if (bottlePrescription.getPrescription().equals(bean.getMedicineType())) {
                bottleLayout.setVisibility(View.VISIBLE);
                String usage = TextUtils.isEmpty(bean.getUseDay()) ? "一日一次" : bean.getUseDay();
                bottleWayText.setText(bean.getSaleTotal() + "剂  " + usage);
                TCMedicineAdapter tcMedicineAdapter = new TCMedicineAdapter(mContext, 2, R.layout.item_rv_zykldz_med, null);
                bottleMedView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
                bottleMedView.setAdapter(tcMedicineAdapter);
                tcMedicineAdapter.setNewData(bean.getDetailList());
            } else if (drinkPrescription.getPrescription().equals(bean.getMedicineType())) {
                sliceLayout.setVisibility(View.VISIBLE);
                // The slice line uses getTake(), and an empty string when it is blank, so it can
                // read just "7剂  ".
                String take = TextUtils.isEmpty(bean.getTake()) ? "" : bean.getTake();
                sliceWayText.setText(bean.getSaleTotal() + "剂  " + take);
                TCMedicineAdapter tcMedicineAdapter = new TCMedicineAdapter(mContext, 3, R.layout.item_rv_zykldz_med, null);
                sliceMedView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
                sliceMedView.setAdapter(tcMedicineAdapter);
                tcMedicineAdapter.setNewData(bean.getDetailList());
            } else if (pillPrescription.getPrescription().equals(bean.getMedicineType())) {
                courseLayout.setVisibility(View.VISIBLE);
                // Clearing before addAll keeps only the latest pill result's medicines in the
                // list.
                onlineMedicines.clear();
                onlineMedicines.addAll(bean.getDetailList());
                onlineMedicineAdapter.notifyDataSetChanged();
            } else if ("疗程".equals(bean.getMedicineType())) {
                // Inflated with a null parent, so the title view gets its layout params when
                // addView places it in medRecordLayout.
                View titleView = LayoutInflater.from(mContext).inflate(R.layout.view_record_detail_title, null);
                TextView medicinetype = (TextView) titleView.findViewById(R.id.medicinetype);
                medicinetype.setText(bean.getMedicineType());
                TextView useDay = (TextView) titleView.findViewById(R.id.useDay);
                String userDayText = "";
                if (!TextUtils.isEmpty(bean.getUseDay())) {
                    userDayText = "用药频率：" + bean.getUseDay();
                }
                // With a blank use-day only the total is shown, e.g. sale total 3 gives "  总剂数：3".
                useDay.setText(userDayText + "  总剂数：" + bean.getSaleTotal());
                TextView amount = (TextView) titleView.findViewById(R.id.amount);
                amount.setText("");
                RecyclerView recyclerView = createMedicineRecycler();
                BaseAdapter<RecordMedicineInfo, BaseViewHolder> recordDetailMedicineAdapter = new AdapterRecordCourse(R.layout.item_record_detail_course, bean.getDetailList());

                medRecordLayout.addView(titleView);
                medRecordLayout.addView(recyclerView);
                // The header row is inflated from the same layout as the data rows and added
                // without binding, so it shows that layout's own texts as column headings.
                View headerView = LayoutInflater.from(mContext).inflate(R.layout.item_record_detail_course, null);
                recordDetailMedicineAdapter.addHeaderView(headerView);
                recyclerView.setAdapter(recordDetailMedicineAdapter);
                recordDetailMedicineAdapter.notifyDataSetChanged();
            } else if ("输液".equals(bean.getMedicineType())) {
                View titleView = LayoutInflater.from(mContext).inflate(R.layout.view_record_detail_title, null);
                TextView medicinetype = (TextView) titleView.findViewById(R.id.medicinetype);
                medicinetype.setText(bean.getMedicineType());
                TextView useDay = (TextView) titleView.findViewById(R.id.useDay);
                String userDayText = "";
                if (!TextUtils.isEmpty(bean.getUseDay())) {
                    userDayText = "用药频率：" + bean.getUseDay();
                }
                useDay.setText(userDayText + "  总剂数：" + bean.getSaleTotal());

                RecyclerView recyclerView = createMedicineRecycler();
                BaseAdapter<RecordMedicineInfo, BaseViewHolder> recordDetailMedicineAdapter = new AdapterRecordFluid(R.layout.item_record_detail_fluid, bean.getDetailList());

                medRecordLayout.addView(titleView);
                medRecordLayout.addView(recyclerView);
                View headerView = LayoutInflater.from(mContext).inflate(R.layout.item_record_detail_fluid, null);
                recordDetailMedicineAdapter.addHeaderView(headerView);
                recyclerView.setAdapter(recordDetailMedicineAdapter);
                recordDetailMedicineAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Binds one patent medicine per row, with fallbacks for missing data: "规格未知" for the spec,
     * "未知" for usage and use-day, and "片" as the per-dose unit. The sale count and dose go through
     * AppUtils2.formatNumber before their unit is appended.
     */
    private void initOnlineMedicineList() {
        onlineMedicineAdapter = new BaseAdapter<RecordMedicineInfo, com.lanvilix.zhenlian.base.BaseViewHolder>(R.layout.item_chengyao_medicine_online, onlineMedicines) {
            @Override
            public void convert(com.lanvilix.zhenlian.base.BaseViewHolder helper, RecordMedicineInfo item) {
                helper.setText(R.id.tv_guige, TextUtils.isEmpty(item.getSpec()) ? "规格未知" : item.getSpec());
                helper.setText(R.id.tv_name, item.getMedicinalName());
                helper.setText(R.id.tv_use_way, AppUtils2.formatNumber(item.getMedicineSaleCount()) + item.getAppShowMedicineUnit());
                helper.setText(R.id.tv_use_day, TextUtils.isEmpty(item.getUsage()) ? "未知" : item.getUsage());
                helper.setText(R.id.tv_use_one, !TextUtils.isEmpty(item.getUseDay()) ? item.getUseDay() : "未知");
                helper.setText(R.id.tv_he, "一次" + AppUtils2.formatNumber(item.getEatOnce()) + (TextUtils.isEmpty(item.getEatUnit()) ? "片" : item.getEatUnit()));
                // The organisation's print-manufacturer setting decides the manufacturer cell:
                // when non-zero, the name is written and setGone gets true; when zero, the text is
                // cleared and setGone gets false.
                if (UserManager.getInstance().getOrgInfo().getPrintManufacturer() != 0) {
                    helper.setGone(R.id.tv_type, true);
                    helper.setText(R.id.tv_type, item.getManufacturer());
                } else {
                    helper.setText(R.id.tv_type, "");
                    helper.setGone(R.id.tv_type, false);
                }
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        courseRecycler.setLayoutManager(manager);
        // Nested scrolling is turned off so the list does not take part in nested scrolling with
        // the page.
        courseRecycler.setNestedScrollingEnabled(false);
        courseRecycler.setAdapter(onlineMedicineAdapter);
    }

    /**
     * Prescription fee and grand total both show the record's total price with a "￥" prefix.
     */
    private void showTotalPrice() {
        tv_chufangfeiyong.setText("￥" + recordInfo.getTotalPrice());
        tv_zongji.setText("￥" + recordInfo.getTotalPrice());
    }

    /**
     * Each course or infusion result gets its own recycler, with a white background and nested
     * scrolling off, sized to match its parent in medRecordLayout.
     */
    private RecyclerView createMedicineRecycler() {
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(manager);
        recyclerView.setBackgroundColor(AppUtils2.getColor2(mContext, R.color.white));
        recyclerView.setNestedScrollingEnabled(false);
        return recyclerView;
    }

    /**
     * Sets up the full-screen picture viewer shared by both picture grids.
     */
    private void initImageWatcher() {
        imageWatcher = (ImageWatcher) findViewById(R.id.image_watcher);
        imageWatcher.setTranslucentStatus(ScreenUtils.getInstance(mContext).getStatusBarHeight());
        imageWatcher.setErrorImageRes(R.mipmap.error_picture);
        imageWatcher.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView imageView, String url, int position) {
            }
        });
        // This later call replaces the status-bar height set above, so the viewer ends up with an
        // offset of 0.
        imageWatcher.setTranslucentStatus(0);
        imageWatcher.setLoader(new ImageWatcher.Loader() {
            @Override
            public void load(final Context context, String url, final ImageWatcher.LoadCallback loadCallback) {
                // Pictures are decoded as bitmaps by Glide, and GlideBitmapTarget reports the
                // result back to the viewer's loadCallback.
                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .into(new GlideBitmapTarget(loadCallback));
            }
        });
    }

    /**
     * Splits the condition-picture field on commas, so "a.jpg,b.jpg" gives two URLs; an empty
     * field leaves the five-column grid empty.
     */
    private void initConditionPics() {
        if (!TextUtils.isEmpty(recordInfo.getConditionPic())) {
            String[] array = recordInfo.getConditionPic().split(",");
            for (int i = 0; i < array.length; i++) {
                conditionPicUrls.add(array[i]);
            }
        }
        GridLayoutManager recordLayoutManager = new GridLayoutManager(mContext, 5, GridLayoutManager.VERTICAL, false);
        rv_pic0.setLayoutManager(recordLayoutManager);
        rv_pic0.setNestedScrollingEnabled(false);
        conditionPicAdapter = new BaseAdapter<String, com.lanvilix.zhenlian.base.BaseViewHolder>(R.layout.item_image_view, conditionPicUrls) {
            @Override
            public void convert(com.lanvilix.zhenlian.base.BaseViewHolder helper, String item) {
                ImageView iv_picture = (ImageView) helper.getView(R.id.iv_picture);
                // The view is appended each time a row is bound, and the click handler reads this
                // list by adapter position to find the tapped picture.
                conditionPicViews.add(iv_picture);
                // Pictures are center-cropped, show a plain color placeholder while loading, and
                // are cached on disk in every form.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext).load(item)
                        .apply(options)
                        .into(iv_picture);
                helper.addOnClickListener(R.id.iv_picture);
            }
        };
        conditionPicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the viewer on the tapped picture, with all condition views and URLs so the
                // user can swipe between them.
                if (imageWatcher != null) {
                    imageWatcher.show(
                            conditionPicViews.get(position),
                            conditionPicViews,
                            conditionPicUrls);
                }
            }
        });
        rv_pic0.setAdapter(conditionPicAdapter);
        conditionPicAdapter.notifyDataSetChanged();
    }

    /**
     * Same steps as initConditionPics, but for the symptom-picture field, rv_pic1 and the symptom
     * lists.
     */
    private void initSymptomPics() {
        if (!TextUtils.isEmpty(recordInfo.getSymptomPic())) {
            String[] array = recordInfo.getSymptomPic().split(",");
            for (int i = 0; i < array.length; i++) {
                symptomPicUrls.add(array[i]);
            }
        }
        GridLayoutManager recordLayoutManager = new GridLayoutManager(mContext, 5, GridLayoutManager.VERTICAL, false);
        rv_pic1.setLayoutManager(recordLayoutManager);
        rv_pic1.setNestedScrollingEnabled(false);
        symptomPicAdapter = new BaseAdapter<String, com.lanvilix.zhenlian.base.BaseViewHolder>(R.layout.item_image_view, symptomPicUrls) {
            @Override
            public void convert(com.lanvilix.zhenlian.base.BaseViewHolder helper, String item) {
                ImageView iv_picture = (ImageView) helper.getView(R.id.iv_picture);
                symptomPicViews.add(iv_picture);
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext).load(item)
                        .apply(options)
                        .into(iv_picture);
                helper.addOnClickListener(R.id.iv_picture);
            }
        };
        symptomPicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (imageWatcher != null) {
                    imageWatcher.show(
                            symptomPicViews.get(position),
                            symptomPicViews,
                            symptomPicUrls);
                }
            }
        });
        rv_pic1.setAdapter(symptomPicAdapter);
        symptomPicAdapter.notifyDataSetChanged();
    }

    /**
     * An open picture viewer gets the back key first; the activity handles back only when
     * handleBackPressed returns false.
     */
    @Override
    public void onBackPressed() {
        if (!imageWatcher.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    private void refreshView() {
    }

    /**
     * Builds a PhotoInfo for each comma-separated symptom URL, read straight from recordInfo
     * rather than from symptomPicUrls; it returns an empty list when there are no symptom
     * pictures.
     */
    public List<PhotoInfo> collectSymptomPhotos() {
        List<PhotoInfo> urlList = new ArrayList<>();
        if (!TextUtils.isEmpty(recordInfo.getSymptomPic())) {
            String[] array = recordInfo.getSymptomPic().split(",");
            for (int i = 0; i < array.length; i++) {
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.url = array[i];
                urlList.add(photoInfo);
            }
        }
        return urlList;
    }

    /**
     * Back closes the screen. Delete opens a confirmation dialog, and only its positive button
     * calls deleteRecordRemote.
     */
    @OnClick({R.id.back, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_delete:
                MaterialDialog dialog = AppUtils2.buildDialog(mActivity,
                        "删除",
                        "确认删除这条历史处方嘛？",
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                if (action.equals(
                                        DialogAction.POSITIVE)) {
                                    deleteRecordRemote();
                                }
                            }
                        });
                dialog.show();
                break;
        }
    }

    /**
     * A loading dialog stays up for the request and is dismissed in onEndNetwork rather than in
     * the success handler.
     */
    private void deleteRecordRemote() {
        showLoadingDialog();
        ApiRepository.getInstance().resetRecord(recordInfo.getId(), new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String data) {
                // Only the exact reply "true" counts as success. Then a toast is shown, an
                // EventCenter with code 541 is posted and the screen closes; any other reply shows
                // the failure toast and keeps the screen open.
                if ("true".equals(data)) {
                    ToastUtils.showToast(MedicalRecordDetail.this.mContext, "删除成功！");
                    AppUtils2.postEvent(new EventCenter<>(541));
                    MedicalRecordDetail.this.finish();
                } else {
                    ToastUtils.showToast(MedicalRecordDetail.this.mContext, "删除失败！");
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                MedicalRecordDetail.this.dismissLoadingDialog();
            }
        });
    }
}
