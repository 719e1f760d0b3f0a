/*
 * Lets the user review and complete a prescription held in the shared OpenPerscriptionBean
 * instance. Each prescription type gets a tab with its medicine rows, dose count, frequency,
 * taking requirement and optional processing items, and the extra costs and prescriber are shared
 * by all tabs. A tab switch saves the current count under the old `currentType` before the new
 * type is read, and every edit writes back to the shared instance so later steps read it from
 * there. Submitting runs in order: local checks with an optional processing choice, a server stock
 * check, request assembly, a compatibility review for herbal types, and the open-prescription
 * call. After success the page either closes, or locks itself and the submit button then reloads
 * the reception form.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.bean.ObjectKaiChufang;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionResultBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.AdditionalCostInfo;
import com.lanvilix.zhenlian.module.patients.info.DoctorInfo;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseAdditionCost;
import com.lanvilix.zhenlian.module.patients.info.ParseDoctorsList;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.patients.info.Valid19VResultBean;
import com.lanvilix.zhenlian.module.patients.info.ValidStateMedicineInfo;
import com.lanvilix.zhenlian.module.prescription.activity.LauncherActivity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.adapter.ProcessAdapter;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.widget.ReceptionFragment;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import app.popup.AddCostPopup;
import app.popup.BottomSelectPopup;
import app.popup.DoctorPopup;
import app.popup.ProcessSelectPopup;
import app.popup.SelectIngredientsPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import app.util2.AppUtils2;
import app.util2.DataCacheLoader;
import app.util2.JsonUtils;
import app.util2.MoneyFormatter;
import app.util2.ToastUtils;

import app.dialog2.TextItemView;

import app.session.UserManager;

import app.dialog.ChangeNumDialog;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import com.afollestad.materialdialogs.MaterialDialog;

import app.net.ApiObserver;
import com.lanvilix.zhenlian.utils.listener.DialogListener;

import androidx.fragment.app.FragmentPagerAdapter;

import app.api.ApiRepository;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import androidx.fragment.app.FragmentManager;
import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * 确认处方信息
 */
public class ComfirmPerscriptionInfoAcitivity extends BaseActivity implements BottomSelectPopup.OnItemSelectListener, AddCostPopup.OnCostSelectedListener, DoctorPopup.OnDoctorSelectListener {
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.caigouren)
    public TextView tv_caigouren;
    @BindView(R.id.tv_zhusu)
    public TextView tv_zhusu;
    @BindView(R.id.tv_zhenduan)
    public TextView tv_zhenduan;
    @BindView(R.id.tv_fujiafeiyong)
    public TextView tv_fujiafeiyong;
    @BindView(R.id.tv_all_price_ingredients)
    public TextView tv_all_price_ingredients;
    @BindView(R.id.tv_take)
    public TextView tv_take;
    @BindView(R.id.rv_medicine)
    public RecyclerView rv_medicine;
    @BindView(R.id.ll_take)
    public LinearLayout ll_take;
    @BindView(R.id.ll_pingci)
    public LinearLayout ll_pingci;
    @BindView(R.id.ll_process)
    public LinearLayout ll_process;
    @BindView(R.id.ll_jishu)
    public LinearLayout ll_jishu;
    @BindView(R.id.tv_pingci_nun)
    public TextView tv_pingci_nun;
    @BindView(R.id.tv_kaifangren)
    public TextView tv_kaifangren;
    @BindView(R.id.rv_process)
    public RecyclerView rv_process;
    @BindView(R.id.rg_process)
    public RadioGroup rg_process;
    @BindView(R.id.rb_process_no)
    public RadioButton rb_process_no;
    @BindView(R.id.rb_process_g)
    public RadioButton rb_process_g;
    @BindView(R.id.rb_process_w)
    public RadioButton rb_process_w;
    /**
     * Overlay made visible once a prescription has been opened on the non-case-managed path; taps
     * on it reach onViewClicked, which only shows a toast, so the form beneath can no longer be
     * edited.
     */
    @BindView(R.id.fl_forbid)
    public FrameLayout fl_forbid;
    @BindView(R.id.btn_cancel)
    public Button btn_cancel;
    /**
     * Has two roles. Before a prescription is opened it starts checkPrescriptionBeforeSubmit. Once
     * openResult is set it is relabelled and calls submitReception instead. It is disabled during
     * each of those network calls and enabled again when the call ends.
     */
    @BindView(R.id.btn_Compelete)
    public Button btn_Compelete;

    public SlidingTabLayout tabLayout;
    public BaseViewPager viewPager;
    /**
     * Supplies one blank placeholder page per tab; the medicine rows live in rv_medicine outside
     * the pager and are reloaded for whichever tab is selected.
     */
    public TitlePagerAdapter pagerAdapter;
    public BaseAdapter medicineAdapter;
    public ProcessAdapter processAdapter; // 加工列表适配器

    /**
     * Prescription key of the selected tab, taken from TitlePrescriptionBean.getPrescription().
     * Nearly every read and write against the shared maps in OpenPerscriptionBean uses it as the
     * key, so it may change only after the outgoing tab's count has been saved.
     */
    private String currentType;
    private EditText numEdit;
    private ImageView addImage;
    private ImageView minusImage;
    /**
     * Stays null until openPrescription succeeds without case management. finish() and the submit
     * button both branch on it.
     */
    private OpenPerscriptionResultBean openResult; // 保存提交结果

    /**
     * A single progress dialog reused by every network step; verifyMedicineStock swaps in a new
     * instance, and all later show, hide and dismiss calls act on whichever instance is current.
     */
    private MaterialDialog loadingDialog;
    public DoctorPopup doctorPopup;
    /**
     * Replaced by the server list in loadDoctorList; until that arrives it is empty and
     * showDoctorPicker opens nothing.
     */
    public List<DoctorInfo> doctorList = new ArrayList<>();
    public SelectIngredientsPopup processPopup;// 加工项手动选择弹窗
    public ProcessSelectPopup processChoicePopup;// 加工方式选择弹窗
    public List<MedicineInfo> medicineList = new ArrayList<>();
    /**
     * Rows shown in rv_process. It is filled from the per-type cache or from the item picker, and
     * emptied on every radio change, so it holds at most the current tab's items.
     */
    public List<ProcessRecordBean> processList = new ArrayList<>();// 当前加工数据
    private List<TitlePrescriptionBean> titleList = new ArrayList<>();
    private int currentTab = 0;
    /**
     * Id of the medicine whose row child was last tapped; picker results for frequency or usage
     * and event 509 are applied to this medicine.
     */
    public String selectedMedicineId; // 保存当前选中的药品ID
    /**
     * Row of that medicine in medicineAdapter. A value of -1 means no row is known, and the
     * handlers then rebuild the whole list instead of refreshing one row.
     */
    public int selectedPosition = -1;
    private int pickerType = 1; // 1: 频次, 2: 药品频次, 3: 用法, 10: 服用要求
    /**
     * Dose count of the current tab. It mirrors numEdit and is copied into the tab's extras info
     * by the button, tab, back and submit handlers. The minus button keeps it from reaching 0.
     */
    private int saleNum = 1;
    public BottomSelectPopup typePopup;
    public AddCostPopup additionalCostPopup;
    /**
     * Copy of the last cost selection. prepareSubmit reads the costs from the shared prescription
     * info instead, which onCostsSelected rebuilds at the same time.
     */
    public List<AdditionalCostInfo> selectedCosts = new ArrayList<>(); // 保存用户选择的附加费用

    // 加工方式选择监听
    public RadioGroup.OnCheckedChangeListener processCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.rb_process_g) {
                // 先显示加工区域，并清空已有数据
                rv_process.setVisibility(View.VISIBLE);
                // Cleared before the cache check so the total reads zero while the picker is open;
                // setProcessList or the picker's callback fills it again.
                clearProcessList();

                // 检查缓存
                List<ProcessRecordBean> cachedProcesss = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(currentType);
                // Example: the cache for this type holds type-2 items and the user checks
                // rb_process_g, so the type test fails and the picker opens with nothing
                // preselected.
                if (cachedProcesss == null || cachedProcesss.isEmpty() || cachedProcesss.get(0).getProcessType() != 1) {
                    // 没有缓存或者缓存不是当前加工类型，显示选择弹窗
                    showProcessPopup();//显示加工选择列表
                } else {
                    // 有缓存，直接显示缓存数据
                    setProcessList(cachedProcesss);
                }
            } else if (checkedId == R.id.rb_process_w) {
                rv_process.setVisibility(View.VISIBLE);
                clearProcessList();

                // 检查缓存
                List<ProcessRecordBean> cachedProcessw = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(currentType);
                // Same test for the second processing kind: only a cached list whose first item
                // has type 2 is shown directly.
                if (cachedProcessw == null || cachedProcessw.isEmpty() || cachedProcessw.get(0).getProcessType() != 2) {
                    // 没有缓存或者缓存不是当前加工类型，显示选择弹窗
                    showProcessPopup();//显示加工选择列表
                } else {
                    // 有缓存，直接显示缓存数据
                    setProcessList(cachedProcessw);
                }
            } else if (checkedId == R.id.rb_process_no) {
                // With no processing chosen, the list area is hidden and its total drops to zero.
                rv_process.setVisibility(View.GONE);
                clearProcessList();
                // 当前处方类型的加工设为空列表
                OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put(currentType, new ArrayList<>());
            }
        }
    };

    /**
     * 开方请求参数
     */
    private ObjectKaiChufang prescriptionRequest = new ObjectKaiChufang();

    /**
     * 附加费用
     */
    public List<AdditionalCostInfo> additionalCostList = new ArrayList<>();
    /**
     * 饮片用法
     */
    public List<TypeInfo> usageList = new ArrayList<>();
    /**
     * 颗粒用法
     */
    public List<TypeInfo> klUsageList = new ArrayList<>();
    /**
     * 成药用法
     */
    public List<TypeInfo> cyUsageList = new ArrayList<>();
    /**
     * 饮片频次
     */
    public List<TypeInfo> zyFrequencyList = new ArrayList<>();
    /**
     * 颗粒频次
     */
    public List<TypeInfo> klFrequencyList = new ArrayList<>();
    /**
     * 成药频次
     */
    public List<TypeInfo> cyFrequencyList = new ArrayList<>();

    /**
     * Options for the taking-requirement picker, replaced by loadTakeTypes. Until that callback
     * runs the list is empty and showTypePicker shows nothing.
     */
    public List<TypeInfo> takeList = new ArrayList<>();


    /**
     * Handles every view bound by the annotation. The two picker cases set pickerType first, so
     * onItemSelected knows which field the chosen option belongs to.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_Compelete, R.id.fl_forbid, R.id.tv_fujiafeiyong, R.id.tv_kaifangren, R.id.tv_pingci_nun, R.id.tv_take})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_Compelete:
                // The count is checked and stored before either branch, so the first submit and
                // the later reception refresh both see the latest value. An empty or non-numeric
                // field stops here with a toast.
                String indexStr = numEdit.getText().toString().trim();
                if ("".equals(indexStr)) {
                    ToastUtils.showToast(mContext, "请输入要修改的数量！");
                    return;
                }
                try {
                    saleNum = Integer.parseInt(indexStr);
                    OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(currentType).setSaleTotal(saleNum);
                } catch (NumberFormatException e) {
                    ToastUtils.showToast(mContext, "请输入合法的数量！");

                    return;
                }

                // openResult is null until a prescription has been opened on the non-case-managed
                // path; after that, the same button only reloads the reception form.
                if (openResult == null) {
                    checkPrescriptionBeforeSubmit();
                } else {
                    // 处方已提交成功后才刷新接待单
                    submitReception();
                }
                break;
            case R.id.fl_forbid:
                Toast.makeText(mContext, "处方已开,不可修改，请患者付款！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_fujiafeiyong:
                showAdditionalCostPicker();
                break;
            case R.id.tv_kaifangren:
                showDoctorPicker();
                break;
            case R.id.tv_pingci_nun:
                // The option chosen after this goes to the tab-level frequency (useDay) of the
                // current tab, not to a single medicine.
                pickerType = 1; // 设置选择器类型为频次
                // 使用正确的频次列表
                List<TypeInfo> tFrequencyList; // 临时变量
                // Frequency options depend on the tab type: the herbal-piece list, the
                // patent-medicine list, or the granule list for every other type.
                if ("中药饮片".equals(currentType)) {
                    tFrequencyList = zyFrequencyList;
                } else if ("中西成药".equals(currentType)) {
                    tFrequencyList = cyFrequencyList;
                } else {
                    tFrequencyList = klFrequencyList; // 默认使用颗粒频次
                }
                // The label's current text is passed so the popup can mark it as selected.
                showTypePicker("用药频次", tFrequencyList, tv_pingci_nun.getText().toString());
                break;
            case R.id.tv_take:
                pickerType = 10; // 设置选择器类型为服用要求
                // Taking-requirement options are one list for all types, although the row is shown
                // only on herbal-piece tabs.
                showTypePicker("服用要求", takeList, tv_take.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Handles bus events posted elsewhere. Code 550 closes the page. Code 509 carries a medicine
     * count in its position field and applies it to the last tapped medicine. Code 723 only
     * recomputes the processing total.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == 550) {
                // 接收关闭事件，关闭当前页面
                finish();
                return;
            }

            if (eventCenter.getEventCode() == 509) { // 从EventCenter中获取已修改处方数量
                //更新已修改处方药品数量
                OpenPerscriptionBean.getInstance().getOpenMedicine(currentType, selectedMedicineId)
                        .setAppOpenNum(eventCenter.getEventPosition());
                // A negative position means no row was tapped, so the whole list is reloaded from
                // the shared data instead.
                if (selectedPosition < 0) {
                    refreshMedicineList();
                } else {
                    ((MedicineInfo) medicineAdapter.getItem(selectedPosition)).setAppOpenNum(eventCenter.getEventPosition());
                    medicineAdapter.notifyItemChanged(selectedPosition);
                }
            } else if (eventCenter.getEventCode() == 723) {

                // Only the processing total is recomputed; the medicine rows are left as they are.
                updateTotalPrice();
            }
        }
    }

    @Override
    public int getView() {
        return R.layout.activity_comfirm_perscription_info;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    /**
     * Reads the count field before leaving, so a typed but unconfirmed value reaches the current
     * tab's extras. If the field is empty or invalid, saleNum keeps its older value and that value
     * is stored.
     */
    @Override
    public boolean onBackEvent() {
        // 返回时自动保存数量
        saveSaleNum();
        PrescriptionInfo.TinstitutionPrescriptionListBean openMedicineExtrasInfo =
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(currentType);
        // Unlike the other handlers, this one checks for null before writing, so leaving does not
        // fail when the current type has no extras info.
        if (openMedicineExtrasInfo != null) {
            openMedicineExtrasInfo.setSaleTotal(saleNum);
        }
        return super.onBackEvent();
    }

    @Override
    public void finish() {
        // The shared prescription data is reset only after a prescription was opened here; backing
        // out of an unfinished one keeps its medicines and settings in the shared instance.
        if (openResult != null) {
            // 返回时清空处方数据
            OpenPerscriptionBean.getInstance().init();
        }

        super.finish();
    }

    @Override
    public void init() {
        // Adds the reception fragment into fl_container as the page is built.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, ReceptionFragment.newInstance(-1))
                .commit();
        // First progress dialog, used until verifyMedicineStock replaces it.
        loadingDialog = AppUtils2.buildSimpleDialog(mContext, "请稍等", "正在加载...");
        // Order matters. The tab views, count buttons and both adapters must exist before
        // initPrescriptionTabs, because that call fills the medicine list, reads numEdit and
        // clears the processing list. The option lists and the doctor list load afterwards and
        // asynchronously, so their pickers stay silent until each callback arrives.
        initTabViews();
        initView();
        initTabListeners();
        initNumButtons();
        initMedicineAdapter();
        initProcessAdapter();
        initPrescriptionTabs();
        loadUsageTypes(); // 初始化用法列表
        loadFrequencyTypes(); // 初始化频次列表
        loadTakeTypes(); // 初始化服用要求列表
        loadAdditionalCosts(); // 初始化附加费用列表
        loadDoctorList(); // 初始化医生列表
    }

    /**
     * 初始化数量加减按钮事件
     */
    private void initNumButtons() {
        // The count field and its two buttons are looked up by id rather than bound by annotation.
        numEdit = findViewById(R.id.tv_num);

        addImage = findViewById(R.id.iv_add);
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 先保存当前修改的数量
                saveSaleNum();
                numEdit.setText("" + ++saleNum);
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(currentType).setSaleTotal(saleNum);
            }
        });

        minusImage = findViewById(R.id.iv_jianshao);
        minusImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 先保存当前修改的数量
                saveSaleNum();
                // Only a result of exactly 0 is raised back to 1: 1 becomes 0 and then 1, while 3
                // becomes 2.
                saleNum--;
                if (saleNum == 0) {
                    saleNum = 1;
                }

                numEdit.setText("" + saleNum);
                // The new count is stored in the current tab's extras at once, so a tab switch or
                // submit without further typing still sees it.
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(currentType).setSaleTotal(saleNum);
            }
        });
    }

    /**
     * 保存数量方法
     */
    private void saveSaleNum() {

        // Parses the count field into saleNum and writes it nowhere else; callers copy saleNum
        // into the tab's extras. On empty or non-numeric text it only shows a toast, and saleNum
        // keeps its previous value.
        String indexStr = numEdit.getText().toString().trim();
        if ("".equals(indexStr)) {
            ToastUtils.showToast(mContext, "请输入要修改的数量！");
            return;

        }
        try {
            saleNum = Integer.parseInt(indexStr);
        } catch (NumberFormatException e) {
            ToastUtils.showToast(mContext, "请输入合法的数量！");
            return;
        }

    }

    private void initTabViews() {
        // Both widgets must be set before initTabListeners and initPrescriptionTabs, which attach
        // listeners to them and bind them together.
        tabLayout = findViewById(R.id.live_sliding_tab);
        viewPager = findViewById(R.id.live_viewpager);
    }

    private void initView() {
        // Patient name, complaint and diagnosis are read once from the shared prescription info
        // and are not refreshed afterwards.
        mTvTitle.setText("处方信息");
        // 设置患者姓名
        tv_caigouren.setText(OpenPerscriptionBean.getInstance().getPrescriptionInfo()
                .getTinstitutionPatient().getPatientUserName());
        //主诉
        tv_zhusu.setText(OpenPerscriptionBean.getInstance().getPrescriptionInfo()
                .getTinstitutionPatient().getIllnessReason());
        //初步诊断
        tv_zhenduan.setText(OpenPerscriptionBean.getInstance().getPrescriptionInfo()
                .getTinstitutionPatient().getIllnessResult());

    }

    /**
     * Wires the tab strip, the pager and the processing radio group. Tab taps are the only path
     * that changes currentType after startup.
     */
    public void initTabListeners() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                // 保存当前Tab的数量
                saveSaleNum();
                // 切换前保存当前药品数量
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(currentType).setSaleTotal(saleNum);

                // currentType may change only after the outgoing tab's count has been saved above;
                // everything after this line reads the incoming tab's data.
                currentTab = position;
                viewPager.setCurrentItem(position);
                currentType = titleList.get(position).getPrescription();
                refreshMedicineList();//刷新药品展示
                // Also rebuilds the processing area and reloads the count, frequency and taking
                // requirement for the new type, except on tabs that hide them.
                updateUsageVisibility();
            }
        });
        // The pager is set not to scroll, so pages change through the tab strip; this listener
        // keeps the strip in step whenever the page changes.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The same listener instance is detached and reattached by updateProcessSection while it
        // resets the group without side effects.
        rg_process.setOnCheckedChangeListener(processCheckListener);
    }

    private void clearProcessList() {
        // Empties only the on-screen list and its total; the per-type cache in
        // OpenPerscriptionBean is left alone.
        processList.clear();
        processAdapter.notifyDataSetChanged();
        updateTotalPrice();
    }

    private void setProcessList(List<ProcessRecordBean> tProcesslist) {
        // Copies the items into processList instead of keeping the given list, so a later clear
        // does not empty the cached list they came from.
        processList.clear();
        processList.addAll(tProcesslist);
        processAdapter.notifyDataSetChanged();

        // 更新总价
        updateTotalPrice();
    }

    /**
     * 更新总价计算方法
     */
    private void updateTotalPrice() {
        // Sums price times count over the items whose processing type is above 0, rounds half-up
        // to 2 places and shows the result after the currency sign. Example: items at 3.5 × 2 and
        // 1.25 × 1 give 8.25; an empty list gives 0.
        double allPrice = 0.0;
        for (ProcessRecordBean tProcess : processList) {
            // 只计算有效加工项
            if (tProcess.getProcessType() > 0) {
                allPrice += tProcess.getPrice() * tProcess.getAppAddNum();
            }
        }
        tv_all_price_ingredients.setText(String.format("\uffe5%s", MoneyFormatter.format(AppUtils2.roundHalfUp(allPrice, 2))));
    }

    /**
     * 提交前校验处方
     */
    private void checkPrescriptionBeforeSubmit() {
        // Builds the stock-check request, with one entry per tab keyed by prescription type, and
        // decides whether the user must first choose processing. A tab without medicines stops the
        // flow with a tip naming that tab.
        Map<String, List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean>> req = new HashMap<>();//提交校验参数集合
        boolean showProcess = false; //是否展示加工方式
        boolean showProcessd = false; //是否加工装袋
        boolean showProcessp = false; //是否加工装瓶
        boolean showProcessy = false; //是否加工饮片
        Long orgId = null;
        // Processing is offered only when the shared pharmacy is selected, that pharmacy has its
        // processing flag at 1, and at least one processing item list is non-empty. orgId stays
        // null unless the shared pharmacy is selected.
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            orgId = (long) UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getId();
            if (UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getIsMedicinalProcess() == 1 && (!OpenPerscriptionBean.getInstance().getgProcessList().isEmpty() || !OpenPerscriptionBean.getInstance().getwProcessList().isEmpty())) {
                showProcess = true;
            }
        }
        for (TitlePrescriptionBean titlePrescriptionBean : titleList) {
            String titlePrescription = titlePrescriptionBean.getPrescription();
            // Tabs are checked in order, so the tip names the first tab with no medicines, and
            // nothing is sent.
            if (OpenPerscriptionBean.getInstance().getOpenMedicineListMap(titlePrescription).size() < 1) {
                ToastUtils.showTip(mContext, "请添加" + titlePrescriptionBean.getTitle() + "处方相关药品");
                return;
            }
            List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean> commodityParamList = new ArrayList<>();
            for (MedicineInfo medicineInfo : OpenPerscriptionBean.getInstance().getOpenMedicineListMap(titlePrescription).values()) {
                PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean commodityParamListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean();
                commodityParamListBean.setMedicineId(medicineInfo.getMedicinalId());
                commodityParamListBean.setFullName(medicineInfo.getFullName());
                commodityParamListBean.setUnitType(medicineInfo.getIsShowOpenUnit());
                commodityParamListBean.setMedicineType(medicineInfo.getTypeName());
                // The count sent is the per-dose amount cast to int, times the tab's dose count.
                // Example: 2.5 per dose with 3 doses gives 2 × 3 = 6.
                commodityParamListBean.setSaleTotal((int) medicineInfo.getAppOpenNum() * OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(titlePrescription).getSaleTotal());
                commodityParamList.add(commodityParamListBean);
            }
            req.put(titlePrescription, commodityParamList);
            // A missing cache entry (null) means processing was never chosen for this type. The
            // empty list left by the no-processing option counts as chosen, so it raises no flag.
            if (titlePrescription.contains("袋装") && OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(titlePrescription) == null) {
                showProcessd = true;
            }
            if (titlePrescription.contains("瓶装") && OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(titlePrescription) == null) {
                showProcessp = true;
            }
            if (titlePrescription.contains("饮片") && OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(titlePrescription) == null) {
                showProcessy = true;
            }
        }
        // The choice popup resumes with verifyMedicineStock itself when the user completes it, so
        // this path returns here instead of continuing.
        if (showProcess && (showProcessd || showProcessp || showProcessy)) {
            showProcessChoicePopup(showProcessd, showProcessp, showProcessy, req, orgId);
            return;
        }
        verifyMedicineStock(req, orgId);
    }

    /**
     * 提交处方前校验药品状态
     *
     * @param req
     * @param orgId
     */
    private void verifyMedicineStock(Map<String, List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean>> req, Long orgId) {
        // Replaces loadingDialog with a new instance titled for checking; every later show or hide
        // acts on this instance.
        loadingDialog = AppUtils2.buildSimpleDialog(mContext, "请稍等", "正在校验...");
        loadingDialog.show();
        ApiRepository.getInstance().checkMedicineStock(req, orgId, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {
                // A reply of two characters or fewer, such as "{}", means there is nothing to
                // report, and submission continues.
                if (!TextUtils.isEmpty(s) && s.length() > 2) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // The items of every prescription type named in the reply are shown in
                        // one dialog. If the reply is longer but names none of the tab types,
                        // nothing further happens.
                        List<ValidStateMedicineInfo> allList = new ArrayList<>();
                        String foundType = null;
                        for (TitlePrescriptionBean titlePrescriptionBean : titleList) {
                            String typeMedicine = titlePrescriptionBean.getPrescription();
                            // optString returns an empty string for a type the reply does not
                            // name, so only named types add items, and foundType ends as the last
                            // of them in tab order.
                            String jsonString = jsonObject.optString(typeMedicine);
                            if (!TextUtils.isEmpty(jsonString)) {
                                List<ValidStateMedicineInfo> tList = JsonUtils.parseList(jsonString,
                                        ValidStateMedicineInfo.class);
                                allList.addAll(tList);
                                foundType = typeMedicine;
                            }
                        }
                        if (foundType != null) {
                            showInvalidMedicineDialog(foundType, allList, true);
                        }
                    } catch (JSONException e) {
                        // A malformed reply is only logged; no dialog appears and the flow stops
                        // here.
                        e.printStackTrace();
                    }
                } else {
                    prepareSubmit();
                }
            }

            @Override
            public void onEndNetwork() {
                // Runs before the reply is handled, so a later submit can show the dialog again.
                super.onEndNetwork();
                loadingDialog.hide();
            }
        });
    }

    /**
     * 展示药品不可用列表弹窗
     *
     * @param typeMedicine // 药品类型
     * @param tList        // 药品列表
     * @param colorTip     // 库存不足处方能否提交 true 可提交 false 不能提交 需提醒
     */
    private void showInvalidMedicineDialog(String typeMedicine, List<ValidStateMedicineInfo> tList, boolean colorTip) {
        // Splits the reported items by status using the labels the message gives them: -1 not in
        // the pharmacy, 0 taken off sale, 2 near expiry, and any other value short of stock. One
        // message is then built, group by group, in that order.
        List<ValidStateMedicineInfo> noStockList = new ArrayList();
        List<ValidStateMedicineInfo> noMedList = new ArrayList();
        List<ValidStateMedicineInfo> noStateList = new ArrayList();
        List<ValidStateMedicineInfo> noDateList = new ArrayList();

        for (ValidStateMedicineInfo validStateMedicineInfo : tList) {
            // 按状态分组
            if (validStateMedicineInfo.getStatus() == -1) {
                noMedList.add(validStateMedicineInfo);
            } else if (validStateMedicineInfo.getStatus() == 0) {
                noStateList.add(validStateMedicineInfo);
            } else if (validStateMedicineInfo.getStatus() == 2) {
                noDateList.add(validStateMedicineInfo);
            } else {
                //其余状态为库存不足
                noStockList.add(validStateMedicineInfo);
            }
        }
        // An empty input, for example when every named type held an empty array, skips the dialog
        // and submits straight away.
        if (noMedList.isEmpty() && noStateList.isEmpty() && noStockList.isEmpty() && noDateList.isEmpty()) {
            prepareSubmit();
            return;
        }
        // The message prefix names the pharmacy that was checked: the clinic's own by default, or
        // the shared one when it is selected.
        StringBuffer stringBuffer = new StringBuffer("我的药房中");
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            stringBuffer = new StringBuffer("共享药房中");
        }
        if (!noMedList.isEmpty()) {
            stringBuffer.append("没有下列药品：");
            for (ValidStateMedicineInfo validStateMedicineInfo : noMedList) {
                stringBuffer.append(validStateMedicineInfo.getFullName());
                stringBuffer.append(",");
            }
        }
        if (!noStateList.isEmpty()) {
            for (ValidStateMedicineInfo validStateMedicineInfo : noStateList) {
                stringBuffer.append(validStateMedicineInfo.getFullName());
                stringBuffer.append(",");
            }
            stringBuffer.append("已下架，");
        }
        if (!noStockList.isEmpty()) {
            StringBuffer stringBufferNoStock = new StringBuffer("");
            for (ValidStateMedicineInfo validStateMedicineInfo : noStockList) {
                // Short-of-stock names are listed once each. The test is a substring search, so a
                // name already contained in the text built so far is skipped as well.
                if (stringBufferNoStock.toString().indexOf((validStateMedicineInfo.getFullName())) < 0) {
                    stringBufferNoStock.append(validStateMedicineInfo.getFullName());
                    stringBufferNoStock.append(",");
                }
            }
            stringBuffer.append(stringBufferNoStock);
            stringBuffer.append("库存不足，");
        }
        if (!noDateList.isEmpty()) {
            for (ValidStateMedicineInfo validStateMedicineInfo : noDateList) {
                stringBuffer.append(validStateMedicineInfo.getFullName());
                stringBuffer.append(",");
            }
            stringBuffer.append("为临期药品，");
        }
        String positiveStr = "继续开方";
        // A stock shortage blocks submission only when the pharmacy in use has its open-stock flag
        // set to something other than 1. The button then reads as a plain confirm, colorTip
        // becomes false, and the message ends saying the prescription cannot be opened. The other
        // groups never block.
        if (!noStockList.isEmpty()) {
            if ((!OpenPerscriptionBean.getInstance().isSelectRoomClinic() && UserManager.getInstance().getOrgInfo().getOpenStock() != 1) || (OpenPerscriptionBean.getInstance().isSelectRoomClinic() && UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getOpenStock() != 1)) {
                positiveStr = "确认";
                colorTip = false;
                stringBuffer.append("不可开处方！");
            }
        }

        // The anonymous listener can only read a final copy of colorTip.
        boolean finalColorTip = colorTip;//结尾文案提示是否根据库存判断能否提交
        MaterialDialog dialog = AppUtils2.buildDialogWithTexts(mActivity,
                "温馨提示",
                stringBuffer.toString(),
                positiveStr,
                "取消",
                new DialogListener() {
                    @Override
                    public void onPositive(@NonNull @NotNull MaterialDialog dialog) {
                        // Hides the shared dialog whether or not submission goes on.
                        loadingDialog.hide();
                        if (finalColorTip) {
                            prepareSubmit();
                        }
                    }

                    @Override
                    public void onNegative(@NonNull @NotNull MaterialDialog dialog) {
                        // Cancel hides the progress dialog and stops the submission, with nothing
                        // sent.
                        loadingDialog.hide();
                    }
                });
        dialog.show();
    }


    /**
     * 校验不合理用药
     *
     * @param req
     */
    private void checkMedicineTaboo(List<PrescriptionInfo.TinstitutionPrescriptionListBean> req) {
        // 显示加载框
        loadingDialog.show();

        // Receives only the herbal prescriptions collected by prepareSubmit. A null result, or one
        // with neither taboo pairs nor toxic medicines, submits at once. Otherwise the progress
        // dialog is dismissed and a review dialog lists the findings, and only its positive button
        // submits.
        ApiRepository.getInstance().checkMedicineTaboo(req, new ApiObserver<Valid19VResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(final Valid19VResultBean rootbean) {
                if (rootbean != null) {
                    if ((rootbean.getMedicineTabooList() == null || rootbean.getMedicineTabooList().isEmpty())
                            && (rootbean.getToxicMedicineList() == null || rootbean.getToxicMedicineList().isEmpty())) {
                        //药品均合理，直接提交
                        submitPrescription();
                        return;
                    }
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    StringBuffer content = new StringBuffer();
                    if (rootbean.getMedicineTabooList() != null && !rootbean.getMedicineTabooList().isEmpty()) {
                        // Each taboo pair is written as two bracketed names joined by a connector,
                        // followed by a blank line.
                        content.append("当前处方中存在不合理情况，请核对药品配伍禁忌（十八禁十九畏）\n");
                        for (Valid19VResultBean.MedicineTabooListBean valid19VResultBean : rootbean.getMedicineTabooList()) {
                            content.append("【");
                            content.append(valid19VResultBean.getMedicineName());
                            content.append("】");
                            content.append("与");
                            content.append("【");
                            content.append(valid19VResultBean.getTabooMedicineName());
                            content.append("】");
                            // Taboo type 1 gets the opposing label and type 2 the fearing label;
                            // any other value adds no label to that pair.
                            if (valid19VResultBean.getTabooType() == 1) {
                                content.append("是反药");
                            } else if (valid19VResultBean.getTabooType() == 2) {
                                content.append("是畏药");
                            }
                            content.append("\n");
                            content.append("\n");
                        }
                    }

                    if (rootbean.getToxicMedicineList() != null && !rootbean.getToxicMedicineList().isEmpty()) {
                        content.append("当前处方中存在以下有毒药品，请谨慎使用： \n");
                        // Each toxic name is bracketed and followed by a separator, the last one
                        // included.
                        for (String tMedicineName : rootbean.getToxicMedicineList()) {
                            content.append("【");
                            content.append(tMedicineName);
                            content.append("】");
                            content.append("、");
                        }
                    }

                    MaterialDialog dialog = AppUtils2.buildDialogWithTexts(
                            ComfirmPerscriptionInfoAcitivity.this.mActivity,
                            "用药审查",
                            content.toString(),
                            "继续开方",
                            "取消",
                            new DialogListener() {
                                @Override
                                public void onPositive(@NonNull MaterialDialog dialog) {
                                    // The review dialog is dismissed before submitting, so it does
                                    // not stay on screen during the request.
                                    dialog.dismiss();
                                    submitPrescription();
                                }

                                // Cancel does nothing more, and nothing is submitted.
                                @Override
                                public void onNegative(@NonNull MaterialDialog dialog) {
                                }
                            }
                    );
                    dialog.show();

                } else {
                    //药品均合理，直接提交
                    submitPrescription();
                }
            }
        });
    }

    /**
     * Fills prescriptionRequest from the shared prescription data and chooses between direct
     * submission and the compatibility review. Per-medicine counts, usage and frequency are
     * written into each tab's extras info as a commodity list. Only prescriptions whose commodity
     * list is non-empty are sent.
     */
    private void prepareSubmit() {
        prescriptionRequest.setPayMoney(0.00);
        prescriptionRequest.setPatientId(OpenPerscriptionBean.getInstance().getPatientId());
        // This id is the one onDoctorSelected writes, so a changed prescriber is sent as the
        // creating user.
        prescriptionRequest.setCreateUserId("" + OpenPerscriptionBean.getInstance().getPrescriptionInfo()
                .getTinstitutionPatient().getCreateUserId());

        prescriptionRequest.setIllnessReason(OpenPerscriptionBean.getInstance().getPrescriptionInfo()
                .getTinstitutionPatient().getIllnessReason());
        prescriptionRequest.setIllnessResult(OpenPerscriptionBean.getInstance().getPrescriptionInfo()
                .getTinstitutionPatient().getIllnessResult());
        prescriptionRequest.setKeshi(OpenPerscriptionBean.getInstance().getPrescriptionInfo()
                .getTinstitutionPatient().getKeshi());

        prescriptionRequest.setLoginUserId(UserManager.getInstance().getUserInfo().getId());
        prescriptionRequest.setLoginOrgId(UserManager.getInstance().getUserInfo().getOrgId());
        //是否选择共享药房购药
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            // The shared pharmacy's id, name and phone are sent only when it is selected;
            // otherwise these fields keep whatever the request object already held.
            prescriptionRequest.setSharedOrgId(UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getId());
            prescriptionRequest.setSharedOrgName(UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getOrgName());
            prescriptionRequest.setSharedOrgPhone(UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getPhone());
        }
        // Each extra cost is copied into a new object carrying the patient id, and the costs are
        // summed to seed totalPrice.
        List<PrescriptionInfo.TadditionalCostListBean> tadditionalCostList = OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTadditionalCostList();
        List<PrescriptionInfo.TadditionalCostListBean> listTradd = new ArrayList<>(1);
        double totalPrice = 0;
        for (int i = 0; i < tadditionalCostList.size(); i++) {
            PrescriptionInfo.TadditionalCostListBean okctc = new PrescriptionInfo.TadditionalCostListBean();
            okctc.setName(tadditionalCostList.get(i).getName());
            okctc.setPatientId("" + OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getPatientUserId());
            okctc.setCost(tadditionalCostList.get(i).getCost());
            listTradd.add(okctc);
            totalPrice += okctc.getCost();
        }
        prescriptionRequest.setTadditionalCostList(listTradd);
        // 设置药品数量
        prescriptionRequest.setSaleTotal(Integer.parseInt(numEdit.getText().toString().trim()));

        //封装处方及数量
        for (TitlePrescriptionBean titlePrescriptionBean : titleList) {
            // Loops over tabs rather than over the stored prescriptions, so every tab's commodity
            // list is rebuilt before the prescriptions are filtered below.
            String medicineType = titlePrescriptionBean.getPrescription();
            //未调整数量的list
            List<MedicineInfo> openMedicineList = OpenPerscriptionBean.getInstance().getOpenMedicineList(medicineType);
            //调整过数量的list
            List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean> commodityParamList = new ArrayList<>();
            for (MedicineInfo medicineInfo : openMedicineList) {
                PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean commodityParamListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean();
                commodityParamListBean.setMedicineId(medicineInfo.getMedicineId());
                // The count comes from the count store in OpenPerscriptionBean, not from the row's
                // appOpenNum, and is cast to int.
                commodityParamListBean.setSaleTotal((int) OpenPerscriptionBean.getInstance().getOpenMedicineNum(medicineType, medicineInfo.getMedicinalId()));
                commodityParamListBean.setUsage(medicineInfo.getMedicineUsage());
                commodityParamListBean.setUseDay(medicineInfo.getDdds());
                commodityParamListBean.setFullName(medicineInfo.getFullName());
                commodityParamListBean.setUnitType(medicineInfo.getIsShowOpenUnit());
                // Only patent medicines carry a per-take amount and unit, taken from the
                // medicine's equivalent and unit.
                if ("中西成药".equals(medicineInfo.getTypeName())) {
                    commodityParamListBean.setEatOnce(medicineInfo.getEquivalent()); // 使用当量作为服用量
                    commodityParamListBean.setEatUnit(medicineInfo.getUnit()); // 使用单位
                }
                commodityParamList.add(commodityParamListBean);
                // Adds retail price × medicine count × tab dose count, rounded half-up to 4 places
                // after each addition. Example: an extra cost of 5, then 0.35 × 10 × 3 = 10.5,
                // gives 15.5 before the final 2-place rounding below.
                totalPrice = AppUtils2.roundHalfUp(totalPrice + medicineInfo.getAppShowOpenRetailPrice() * commodityParamListBean.getSaleTotal() * OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(medicineType).getSaleTotal(), 4);
            }
            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(medicineType).setCommodityParamList(commodityParamList);
        }
        // The 4-place running total is reduced to 2 places with AppUtils2.roundUp before it is
        // sent.
        prescriptionRequest.setTotalPrice(AppUtils2.roundUp(totalPrice, 2));
        List<PrescriptionInfo.TinstitutionPrescriptionListBean> tinstitutionPrescriptionList = OpenPerscriptionBean.getInstance().getTinstitutionPrescriptionList();
        List<PrescriptionInfo.TinstitutionPrescriptionListBean> reqTinstitutionPrescriptionList = new ArrayList<>();
        List<PrescriptionInfo.TinstitutionPrescriptionListBean> vList = new ArrayList<>();
        for (PrescriptionInfo.TinstitutionPrescriptionListBean tinstitutionPrescriptionListBean : tinstitutionPrescriptionList) {
            // Granule-bag, granule-bottle and herbal-piece prescriptions get their cached
            // processing items attached. Those that also have medicines go into vList for the
            // compatibility review.
            if ("中药颗粒袋装".equals(tinstitutionPrescriptionListBean.getMedicineType())
                    || "中药颗粒瓶装".equals(tinstitutionPrescriptionListBean.getMedicineType())
                    || "中药饮片".equals(tinstitutionPrescriptionListBean.getMedicineType())) {
                List<ProcessRecordBean> tProcessList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(tinstitutionPrescriptionListBean.getMedicineType());
                // A null or empty cache attaches nothing, so the prescription keeps whatever
                // processing list it already carries.
                if (tProcessList != null && !tProcessList.isEmpty()) {
                    List<PrescriptionInfo.TinstitutionPrescriptionListBean.ProcessMedicineParamBean> tinstitutionProcessMedicineList = new ArrayList<>();
                    for (ProcessRecordBean ProcessRecordBean1 : tProcessList) {
                        PrescriptionInfo.TinstitutionPrescriptionListBean.ProcessMedicineParamBean processMedicineParamBean = new PrescriptionInfo.TinstitutionPrescriptionListBean.ProcessMedicineParamBean();
                        processMedicineParamBean.setMedicineName(ProcessRecordBean1.getMedicineName());
                        processMedicineParamBean.setMedicineCount(ProcessRecordBean1.getAppAddNum());
                        processMedicineParamBean.setMedicinePrice((ProcessRecordBean1.getPrice()));
                        // The processing type (1 or 2, as used by the radio group) is sent in the
                        // medicine-type field.
                        processMedicineParamBean.setMedicineType(ProcessRecordBean1.getProcessType());
                        processMedicineParamBean.setPrescriptionType(tinstitutionPrescriptionListBean.getMedicineType());
                        tinstitutionProcessMedicineList.add(processMedicineParamBean);
                    }
                    tinstitutionPrescriptionListBean.setTinstitutionProcessMedicineList(tinstitutionProcessMedicineList);
                }
                if (tinstitutionPrescriptionListBean.getCommodityParamList() != null && !tinstitutionPrescriptionListBean.getCommodityParamList().isEmpty()) {
                    vList.add(tinstitutionPrescriptionListBean);
                }
            }
            // Every prescription with medicines is sent, herbal or not; those with an empty or
            // null commodity list are dropped.
            if (tinstitutionPrescriptionListBean.getCommodityParamList() != null && !tinstitutionPrescriptionListBean.getCommodityParamList().isEmpty()) {
                reqTinstitutionPrescriptionList.add(tinstitutionPrescriptionListBean);
            }
        }
        //设置处方及加工等参数
        prescriptionRequest.setTinstitutionPrescriptionList(reqTinstitutionPrescriptionList);

        // vList holds only herbal prescriptions that have medicines, so a request with none of
        // them skips the compatibility review.
        if (vList.isEmpty()) {
            //不包含中药，直接提交开方
            submitPrescription();
        } else {
            //包含中药，先进行用药审查，通过后提交处方
            checkMedicineTaboo(vList);
        }
    }


    /**
     * 提交处方
     */
    private void submitPrescription() {
        // A second call within 1000 ms returns here, and the button stays disabled until the
        // request ends, so repeated taps do not open a second prescription.
        if (AppUtils2.isFastClickWithin(1000L)) {
            return;
        }
        btn_Compelete.setEnabled(false);
        // 使用已有的loadingDialog
        loadingDialog.show();

        ApiRepository.getInstance().openPrescription(prescriptionRequest, new ApiObserver<OpenPerscriptionResultBean>((Activity) mContext) {
            @Override
            public void onHandleSuccess(OpenPerscriptionResultBean rootBean) {
                if (rootBean != null) {
                    // With case management (flag 1) the page closes at once through
                    // finishWithResult. Otherwise it stays open but locked: openResult is kept,
                    // the reception form is refreshed, the title and buttons change, and fl_forbid
                    // covers the form.
                    if (UserManager.getInstance().getOrgInfo().getCaseManage() == 1) {

                        // caseManage 为 1 时直接结束页面
                        finishWithResult();
                    } else {
                        // 保存处方结果
                        openResult = rootBean;
                        submitReception();//刷新接待单
                        Toast.makeText(ComfirmPerscriptionInfoAcitivity.this.mContext, "处方已开,不可修改，请患者付款！", Toast.LENGTH_SHORT).show();
                        mTvTitle.setText("处方已开、不可修改");
                        btn_cancel.setText("完成开方");
                        btn_Compelete.setText("收款");
                        fl_forbid.setVisibility(View.VISIBLE);
                        ((Activity) ComfirmPerscriptionInfoAcitivity.this.mContext).setResult(Activity.RESULT_OK);
                    }
                }

            }

            @Override
            public void onEndNetwork() {
                // Closes the progress dialog and enables the button again when the call ends.
                super.onEndNetwork();
                loadingDialog.hide();
                loadingDialog.dismiss();
                btn_Compelete.setEnabled(true);
            }
        });
    }

    /**
     * 根据订单号获取接待单并通知刷新
     */
    private void submitReception() {
        // 使用已有的loadingDialog
        btn_Compelete.setEnabled(false);
        loadingDialog.show();

        // Needs openResult to be set. It is called only right after a successful submission, or
        // from the button once openResult exists. A reception form that is found is broadcast with
        // event code 549.
        ApiRepository.getInstance().getReceptionByOrderId(openResult.getOrderId(), new ApiObserver<ReceptionRootBean.ListBean>(mActivity) {
            @Override
            public void onHandleSuccess(ReceptionRootBean.ListBean rootBean) {
                if (rootBean != null) {
                    //刷新接待单
                    AppUtils2.postEvent(new EventCenter<>(549, rootBean, -1));
                }

            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                //关闭进度框
                loadingDialog.hide();
                // The dialog is dismissed as well as hidden, so any later step shows it again from
                // scratch.
                loadingDialog.dismiss();
                btn_Compelete.setEnabled(true);
            }
        });
    }


    /**
     * 结束Activity并返回结果
     */
    private void finishWithResult() {
        // 显示操作成功提示
        if (OpenPerscriptionBean.getInstance().getOpenType() == -1) {
            // An open type of -1 takes the modified branch, which shows a different toast and also
            // posts event 727. Any other open type shows the opened toast only.
            Toast.makeText(mContext, "处方修改成功！", Toast.LENGTH_SHORT).show();
            AppUtils2.postEvent(new EventCenter<>(727));
        } else {
            Toast.makeText(mContext, "处方已开！", Toast.LENGTH_SHORT).show();
        }

        // 清理数据
        OpenPerscriptionBean.getInstance().init();

        // 设置结果并关闭界面
        ((Activity) mContext).setResult(Activity.RESULT_OK);
        ((Activity) mContext).finish();
    }


    /**
     * 刷新处方数量、频次及服用要求
     */
    private void refreshMedicineDetail() {
        // 设置数量
        saleNum = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(currentType).getSaleTotal();
        // The count field is reloaded from the extras of the newly selected type, so each tab
        // shows its own dose count.
        numEdit.setText("" + saleNum);
        //中药饮片隐藏频次，其他显示频次
        ll_pingci.setVisibility("中药饮片".equals(currentType) ? View.GONE : View.VISIBLE);
        // Frequency and taking requirement are tab-level values from the extras info; their rows
        // are hidden or shown by type just above.
        tv_pingci_nun.setText(OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(currentType).getUseDay());
        //中药饮片显示服用要求
        ll_take.setVisibility("中药饮片".equals(currentType) ? View.VISIBLE : View.GONE);
        tv_take.setText(OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(currentType).getTake());
    }

    /**
     * 设置附加费用
     */
    private void updateAdditionalCostText() {
        // Label text is each name, then its formatted cost and the yuan unit, with two spaces
        // between entries, the same format onCostsSelected builds. An empty list gives an empty
        // label.
        String feiyong = "";
        for (PrescriptionInfo.TadditionalCostListBean tadditionalCostListBean : OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTadditionalCostList()) {
            feiyong = feiyong + tadditionalCostListBean.getName() + MoneyFormatter.format(tadditionalCostListBean.getCost()) + "元" + "  ";
        }
        // 将拼接后的字符串设置给TextView
        tv_fujiafeiyong.setText(feiyong);
    }

    /**
     * 设置医师
     */
    private void updateDoctorName() {
        // 设置开方人
        tv_kaifangren.setText(OpenPerscriptionBean.getInstance().getPrescriptionInfo()
                .getTinstitutionPatient().getCreateUserName());
    }

    /**
     * 初始化药品列表
     */
    private void initMedicineAdapter() {
        // Each row is drawn from medicineList in one of four layouts chosen from the item. Course
        // items come first. Then items whose type equals the R.string.string77 text or 输液 get the
        // frequency, per-take amount and usage rows. Then bottled items. Everything else uses the
        // default bagged layout.
        medicineAdapter = new BaseAdapter<MedicineInfo, BaseViewHolder>(R.layout.item_change_per_med, medicineList) {
            @Override
            public void convert(BaseViewHolder helper, MedicineInfo item) {
                // 处理数量显示
                double appOpenNum = item.getAppOpenNum();
                String num = "";
                // When AppUtils2.isInteger accepts the count, it is printed as an int (3.0 as
                // "3"); otherwise the double's own text is used, such as "2.5".
                if (AppUtils2.isInteger(appOpenNum)) {
                    num = num + (int) appOpenNum;
                } else {
                    num = num + appOpenNum;
                }

                helper.setText(R.id.tv_nun, num);

                // 初始化布局显示状态
                View ll_pinci = helper.getView(R.id.ll_pinci);
                // All optional rows are hidden and usage is shown again on every bind, because a
                // recycled holder keeps the visibility set for its previous item.
                ll_pinci.setVisibility(View.GONE);

                View ll_usage_one = helper.getView(R.id.ll_usage_one);
                ll_usage_one.setVisibility(View.GONE);

                View ll_company = helper.getView(R.id.ll_company);
                ll_company.setVisibility(View.GONE);

                View tv_usage = helper.getView(R.id.tv_usage);
                tv_usage.setVisibility(View.VISIBLE);
                String medicinalName = item.getFullName();
                String type = " [" + MoneyFormatter.format(item.getEquivalent()) + item.getWeightUnit() + "/" + item.getUnit() + "]";
                double showPrice = item.getRetailPrice();
                // Empty unit and usage fall back to the bag unit and an unknown marker, which are
                // the defaults the later branches may override.
                String unit = TextUtils.isEmpty(item.getUnit()) ? "袋" : item.getUnit();
                String usage = TextUtils.isEmpty(item.getMedicineUsage()) ? "未知" : item.getMedicineUsage();

                // A non-empty course name wins over the type checks. The row then shows the course
                // price and no spec or unit.
                if (!TextUtils.isEmpty(item.getCourseName())) {
                    // 疗程处理
                    medicinalName = item.getCourseName();
                    type = "";
                    showPrice = item.getPrice();
                    unit = "";
                } else if (AppUtils2.getString2(mContext, R.string.string77).equals(item.getTypeName())
                        || "输液".equals(item.getTypeName())) {

                    type = "";
                    // These types show the open-unit retail price and open unit, and the usage
                    // moves into the per-take row.
                    showPrice = item.getAppShowOpenRetailPrice();
                    unit = item.getAppShowOpenUnit();
                    tv_usage.setVisibility(View.GONE);
                    ll_pinci.setVisibility(View.VISIBLE);
                    String pinci = !TextUtils.isEmpty(item.getDdds()) ? item.getDdds() : "未知";
                    helper.setText(R.id.tv_pinci, pinci);
                    helper.setText(R.id.tv_nun_one, MoneyFormatter.format(item.getEquivalent()));
                    helper.setText(R.id.tv_unit_one, "" + item.getUnit());
                    helper.setText(R.id.tv_usage_one, usage);
                    ll_usage_one.setVisibility(View.VISIBLE);

                } else if (AppUtils2.getString2(mContext, R.string.m_tepy_pingzuang).equals(item.getTypeName())) {
                    // 瓶装类型处理
                    type = " [" + MoneyFormatter.format(item.getEquivalent()) + item.getWeightUnit() + "/" +
                            String.valueOf(item.getNetWeight()) + item.getWeightUnit() + "]";
                    showPrice = item.getRetailPrice();
                    unit = TextUtils.isEmpty(item.getUnit()) ? "g" : item.getUnit();
                }

                // 设置视图显示
                helper.setText(R.id.tv_name, medicinalName);
                helper.setText(R.id.tv_type, type);
                helper.setText(R.id.tv_price, "\u00a5" + AppUtils2.formatNumber(showPrice));
                helper.setText(R.id.tv_unit, unit);
                helper.setText(R.id.tv_usage, usage);

                // 注册点击事件
                helper.addOnClickListener(R.id.minus_one)
                        .addOnClickListener(R.id.add_one)
                        .addOnClickListener(R.id.tv_pinci)
                        .addOnClickListener(R.id.tv_usage)
                        .addOnClickListener(R.id.tv_usage_one)
                        .addOnClickListener(R.id.minus)
                        .addOnClickListener(R.id.add)
                        .addOnClickListener(R.id.iv_del)
                        .addOnClickListener(R.id.ll_time)
                        .addOnClickListener(R.id.tv_scph)
                        .addOnClickListener(R.id.tv_nun)
                        .addOnClickListener(R.id.ll_item_root);
            }
        };

        // 设置点击监听
        medicineAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Clicks within 400 ms of the last one are dropped, before the selection is
                // recorded.
                if (AppUtils2.isFastClickWithin(400L)) {
                    return;
                }

                MedicineInfo item = (MedicineInfo) medicineAdapter.getItem(position);
                String mId = item.getMedicinalId();
                // 保存选中的药品ID和位置
                selectedMedicineId = mId;
                selectedPosition = position;

                switch (view.getId()) {
                    case R.id.minus: // 减数量
                        changeMedicineNum(false, mId, position);
                        break;
                    case R.id.add: // 加数量
                        changeMedicineNum(true, mId, position);
                        break;
                    case R.id.add_one: // 加当量
                        changeMedicineEquivalent(true, mId, position);
                        break;
                    case R.id.minus_one: // 减当量
                        changeMedicineEquivalent(false, mId, position);
                        break;
                    case R.id.tv_pinci: // 点击频次
                        // The option chosen after this goes to the tapped medicine's own frequency
                        // (ddds), not to the tab-level one.
                        pickerType = 2;
                        // 使用正确的频次列表
                        List<TypeInfo> tFrequencyList; // 临时变量
                        if ("中药饮片".equals(currentType)) {
                            tFrequencyList = zyFrequencyList;
                        } else if ("中西成药".equals(currentType)) {
                            tFrequencyList = cyFrequencyList;
                        } else {
                            tFrequencyList = klFrequencyList; // 默认使用颗粒频次
                        }
                        showTypePicker("用药频次", tFrequencyList, item.getDdds());
                        break;
                    case R.id.tv_usage:
                    case R.id.tv_usage_one:
                        // Usage options follow the same three-way choice by tab type as the
                        // frequency lists.
                        pickerType = 3;
                        // 使用正确的用法列表
                        List<TypeInfo> tUsageList; // 临时变量
                        if ("中药饮片".equals(currentType)) {
                            tUsageList = usageList;
                        } else if ("中西成药".equals(currentType)) {
                            tUsageList = cyUsageList;
                        } else {
                            tUsageList = klUsageList; // 默认使用颗粒用法
                        }
                        showTypePicker("用法", tUsageList, item.getMedicineUsage());
                        break;
                    case R.id.iv_del: // 删除
                        // 移除被删除的药品
                        removeMedicine(position, mId);
                        break;
                    case R.id.tv_nun: // 点击数量编辑
                        // The dialog starts from the row's count cast to int.
                        ChangeNumDialog absTradeDialog = new ChangeNumDialog(mContext);
                        absTradeDialog.setCountAndShow((int) item.getAppOpenNum());
                        absTradeDialog.show();
                        break;
                    default:
                        break;
                }
                // 刷新当前item
                medicineAdapter.notifyItemChanged(position);
            }
        });
        // 设置RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_medicine.setLayoutManager(layoutManager);
        rv_medicine.setNestedScrollingEnabled(false);
        rv_medicine.addItemDecoration(new DeflateItemDecoration(
                1, 1,
                AppUtils2.getColor2(mContext, R.color.gray_bg_t)));
        rv_medicine.setAdapter(medicineAdapter);
    }

    /**
     * 初始化 RecyclerView 列表
     */
    private void initProcessAdapter() {
        // 1. 初始化适配器
        processAdapter = new ProcessAdapter(processList);
        // 设置监听器
        processAdapter.setChangeListener(new ProcessAdapter.ProcessTypeChangeListener() {
            // The flag from the adapter is not used; the item picker simply reopens for the radio
            // that is checked.
            @Override
            public void onProcessTypeChanged(boolean showType) {
                // 重新选择加工项
                showProcessPopup();
            }
        });
        rv_process.setNestedScrollingEnabled(false);
        // 2. 设置列表管理器 (LinearLayoutManager 代表线性列表)
        rv_process.setLayoutManager(new LinearLayoutManager(mContext));
        // 给列表加分割线
        rv_process.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(mContext, R.color.gray_bg_t)));
        // 3. 绑定适配器到列表
        rv_process.setAdapter(processAdapter);
    }

    // 删除药品方法
    private void removeMedicine(int position, String mId) {
        // 从适配器中移除该药品
        medicineAdapter.remove(position);
        // 从OpenPerscriptionBean移除该药品
        OpenPerscriptionBean.getInstance().getOpenMedicineListMap(currentType).remove(mId);
        // 移除药品数量
        OpenPerscriptionBean.getInstance().removeOpenMedicineNum(currentType, mId);
        // 发送药品被删除事件
        AppUtils2.postEvent(new EventCenter<>(508, mId));

    }

    /**
     * 修改药品当量，每次加减1，最小为1
     *
     * @param add
     * @param mId
     * @param position
     */
    private void changeMedicineEquivalent(boolean add, String mId, int position) {
        // Steps the per-take equivalent by 1 with a floor of 1, rounded half-up to 2 places.
        // Examples: 0.5 plus becomes 1, 2.3 plus becomes 3.3, 1.5 minus becomes 0.5 and then 1,
        // 3.7 minus becomes 2.7.
        MedicineInfo openMedicine = OpenPerscriptionBean.getInstance().getOpenMedicine(currentType, mId);
        double integer = openMedicine.getEquivalent();

        if (add) {
            // 增加当量，最小值为1
            if (integer < 1) {
                integer = 1;
            } else {
                integer += 1;
            }
            openMedicine.setEquivalent(AppUtils2.roundHalfUp(integer, 2));
        } else {
            // 减少当量，最小值为1
            integer -= 1;
            if (integer < 1) {
                integer = 1;
            }
            openMedicine.setEquivalent(AppUtils2.roundHalfUp(integer, 2));
        }

        // 有位置时只刷新单条数据
        if (position < 0) {
            refreshMedicineList();
        } else {
            medicineAdapter.notifyItemChanged(position);
        }

    }

    /**
     * 修改药品数量，每次加减1
     *
     * @param add
     * @param mId
     * @param position
     */
    private void changeMedicineNum(boolean add, String mId, int position) {
        // 修改药品数量
        MedicineInfo openMedicine = OpenPerscriptionBean.getInstance().getOpenMedicine(currentType, mId);
        // The count is cast to int before stepping, so 2.5 becomes 3 on plus and 1 on minus.
        int integer = (int) openMedicine.getAppOpenNum();
        if (add) {
            // 增加数量，最小值为1
            if (integer < 1) {
                integer = 1;
            } else {
                integer += 1;

            }
            openMedicine.setAppOpenNum(integer);
        } else {
            // 减少数量，小于1时删除该药品
            integer -= 1;
            // A result below 1 on minus removes the medicine from the row list, the shared map and
            // the count store, and posts event 508, so the row refresh below is skipped.
            openMedicine.setAppOpenNum(integer);
            if (integer < 1) {
                removeMedicine(position, mId);
                return;
            }

        }
        // 有位置时只刷新单条数据
        if (position < 0) {
            refreshMedicineList();
        } else {
            //更新适配器数量
            medicineAdapter.notifyItemChanged(position);
        }
    }

    /**
     * 初始化处方Tab
     */
    private void initPrescriptionTabs() {
        // 获取所有需要显示的Tab标题
        titleList.clear();
        // Tabs come from the confirmation title list of the shared prescription, in that order.
        titleList.addAll(OpenPerscriptionBean.getInstance().getComfirmTitlePrescriptionList());
        // 设置ViewPager适配器
        pagerAdapter = new TitlePagerAdapter(getSupportFragmentManager(), titleList);
        // Swiping is turned off, so pages change only through the tab strip.
        viewPager.setCanScroll(false);
        viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the tab count, so all placeholder pages stay alive.
        viewPager.setOffscreenPageLimit(titleList.size()); // 保持所有页面缓存
        pagerAdapter.notifyDataSetChanged();

        // 配置Tab显示内容
        final String[] displayTitles = new String[titleList.size()];
        for (int i = 0; i < titleList.size(); i++) {
            displayTitles[i] = titleList.get(i).getTitle();
        }
        // With no tabs there is nothing to confirm: LauncherActivity is started and this page
        // finishes before currentType would be read from an empty list.
        if (displayTitles.length == 0) {
            // 无处方数据
            startActivity(LauncherActivity.class);
            finish();
            return;

        }
        tabLayout.setViewPager(viewPager, displayTitles); // 绑定ViewPager和Tab
        // The first tab's type becomes current, and every refresh below reads data for it.
        currentType = titleList.get(0).getPrescription();
        // 设置首个Tab为默认选中
        tabLayout.setCurrentTab(0, false);
        // 初始化药品列表显示
        refreshMedicineList();
        //刷新数量，频次及服用要求
        refreshMedicineDetail();
        //设置附加费用
        updateAdditionalCostText();
        //设置开方人
        updateDoctorName();
        //根据处方类型更新剂数和加工区域
        updateUsageVisibility();
        // 根据加工列表更新单选按钮
        updateProcessRadios();
    }

    /**
     * 刷新药品展示列表
     */
    private void refreshMedicineList() {
        medicineList.clear();
        medicineList.addAll(OpenPerscriptionBean.getInstance().getOpenMedicineList(currentType));
        medicineAdapter.notifyDataSetChanged();
    }

    /**
     * 根据加工列表是否为空，显示或隐藏对应的单选按钮。
     */
    private void updateProcessRadios() {
        // Each processing radio is shown only when its item list has entries: the first list backs
        // type 1 and the second backs type 2.
        if (OpenPerscriptionBean.getInstance().getgProcessList().isEmpty()) {
            rb_process_g.setVisibility(View.GONE); // 列表为空则隐藏
        } else {
            rb_process_g.setVisibility(View.VISIBLE); // 如果有数据，则显示
        }

        if (OpenPerscriptionBean.getInstance().getwProcessList().isEmpty()) {
            rb_process_w.setVisibility(View.GONE); // 列表为空则隐藏
        } else {
            rb_process_w.setVisibility(View.VISIBLE); // 如果有数据，则显示
        }
    }

    /**
     * 更新加工方式区域显示
     */
    private void updateProcessSection() {
        // 1. 先全局隐藏加工区域
        ll_process.setVisibility(View.GONE);

        // 2. 检查展示条件：业务开关开启 + 有加工数据
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic() && UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getIsMedicinalProcess() == 1 && (!OpenPerscriptionBean.getInstance().getgProcessList().isEmpty() || !OpenPerscriptionBean.getInstance().getwProcessList().isEmpty())) {

            // 显示加工方式选项（默认隐藏列表）
            ll_process.setVisibility(View.VISIBLE);
            // The list area starts hidden; a radio check below fires processCheckListener, which
            // shows it again.
            rv_process.setVisibility(View.GONE);

            // 3. 重置选中状态（不清除缓存数据）
            rg_process.setOnCheckedChangeListener(null);             // 暂时移除监听避免触发
            // 清除当前选中状态（但不清除缓存）
            rg_process.clearCheck();
            // The listener is detached around clearCheck so the reset runs none of its branches.
            // It is reattached before check() below, so that check does load the cache.
            rg_process.setOnCheckedChangeListener(processCheckListener);
            // Clears any list left from the previous tab before the cached one, if any, is loaded.
            clearProcessList();

            // 检查当前药品类型的缓存数据，只有缓存存在时才选中对应单选按钮
            List<ProcessRecordBean> tProcessList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(currentType);
            // A null entry leaves every radio unchecked. An empty list checks no processing.
            // Otherwise the first item's type picks the radio, and the listener then finds a
            // matching cache and shows it without opening the picker.
            if (tProcessList != null) {
                // 缓存存在，根据缓存的数据来选中对应的单选按钮
                if (tProcessList.isEmpty()) {
                    rg_process.check(R.id.rb_process_no);

                } else {
                    // 根据缓存的加工类型来选中对应的单选按钮
                    ProcessRecordBean process = tProcessList.get(0);
                    if (process.getProcessType() == 1) {
                        rg_process.check(R.id.rb_process_g);

                    } else if (process.getProcessType() == 2) {
                        rg_process.check(R.id.rb_process_w);

                    }

                }
            }

        }
    }

    /**
     * Patent-medicine, infusion and course tabs hide the dose count and processing. Every other
     * tab shows the dose count, rebuilds the processing area, and reloads the count, frequency and
     * taking requirement.
     */
    private void updateUsageVisibility() {
        // 中西成药、输液、疗程不显示剂数和加工模块
        if ("中西成药".equals(currentType) || "输液".equals(currentType) || "疗程".equals(currentType)) {
            ll_jishu.setVisibility(View.GONE);
            ll_process.setVisibility(View.GONE);
        } else {
            ll_jishu.setVisibility(View.VISIBLE);
            // 调用updateProcessSection+刷新数量
            updateProcessSection();
            refreshMedicineDetail();

        }
    }

    /**
     * 获取医生列表
     */
    private void loadDoctorList() {
        // Replaces doctorList when the server reply arrives. A failed request leaves it empty, and
        // the prescriber picker then never opens.
        ApiRepository.getInstance().getDoctorList(1, 999999, UserManager.getInstance().getUserInfo().getOrgId(), new ApiObserver<ParseDoctorsList>(mActivity) {
            @Override
            public void onHandleSuccess(ParseDoctorsList list) {
                doctorList = list.getList();
            }
        });
    }

    /**
     * 展示医生列表选择框
     */
    private void showDoctorPicker() {
        // The popup is built once and reused; only its list is refreshed on each opening.
        if (doctorPopup == null) {
            doctorPopup = new DoctorPopup(mContext);
            doctorPopup.setListener(this);
        }
        if (doctorList != null && !doctorList.isEmpty()) {
            doctorPopup.setDoctorList(doctorList);
            doctorPopup.showPopupWindow();
        }
    }


    /**
     * 显示加工项选择窗口（基于勾选弹窗）
     */
    private void showProcessPopup() {
        // The popup and its listener are built once; the listener reads currentType when a
        // selection arrives, so it always fills the tab that is current then.
        if (processPopup == null) {
            processPopup = new SelectIngredientsPopup(mContext);
            processPopup.setSelectionListener(new SelectIngredientsPopup.OnSelectionListener() {
                @Override
                public void onSelected(Set<String> selectSet) {
                    List<ProcessRecordBean> tProcessList = new ArrayList<>();
                    // 处理选中的加工项
                    for (ProcessRecordBean tProcessBean : processPopup.getItems()) {
                        // Only checked names become records, each tagged with the current type and
                        // a count of 1.
                        if (selectSet.contains(tProcessBean.getMedicineName())) {
                            tProcessBean = tProcessBean.copy(); // the same material picked for another type keeps its own record
                            tProcessBean.setTypeName(currentType); // 记录处方类型
                            // 数量默认为1
                            tProcessBean.setAppAddNum(1);
                            tProcessList.add(tProcessBean);
                        }
                        // The cache entry is written inside the loop, so whenever the popup has
                        // items it ends up as the new list; with no items the entry keeps its old
                        // value.
                        OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put(currentType, tProcessList);
                    }
                    setProcessList(tProcessList);//显示加工列表
                }
            });

        }
        // 准备已选项集合（从OpenPerscriptionBean获取当前类型已勾选项）
        Set<String> selectSet = new TreeSet<>();
        // Read before the popup opens, to work out which names to preselect.
        List<ProcessRecordBean> tProcessList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(currentType);

        // 设置当前选中的加工类型数据
        if (rg_process.getCheckedRadioButtonId() == R.id.rb_process_g) {
            processPopup.updateItems(OpenPerscriptionBean.getInstance().getgProcessList());
            if (tProcessList != null && !tProcessList.isEmpty() && tProcessList.get(0).getProcessType() == 1) {
                for (ProcessRecordBean ProcessRecordBean1 : tProcessList) {

                    selectSet.add(ProcessRecordBean1.getMedicineName());
                }
            }
        } else if (rg_process.getCheckedRadioButtonId() == R.id.rb_process_w) {
            processPopup.updateItems(OpenPerscriptionBean.getInstance().getwProcessList());
            if (tProcessList != null && !tProcessList.isEmpty() && tProcessList.get(0).getProcessType() == 2) {
                for (ProcessRecordBean ProcessRecordBean1 : tProcessList) {

                    selectSet.add(ProcessRecordBean1.getMedicineName());
                }
            }
        }
        // 应用已选项并显示
        processPopup.setSelectedNames(selectSet);
        processPopup.showPopupWindow();
    }

    /**
     * 展示加工方式选择框
     *
     * @param showProcessd // 是否加工装袋
     * @param showProcessp // 是否加工装瓶
     * @param showProcessy // 是否加工饮片
     * @param req          // 校验请求参数
     * @param orgId        // 机构id
     */
    private void showProcessChoicePopup(boolean showProcessd, boolean showProcessp, boolean showProcessy, Map<String, List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean>> req, Long orgId) {
        // A new popup is built on every call, showing only the kinds flagged by the caller. Both
        // outcomes rebuild the processing area from the cache, but only onComplete goes on to the
        // stock check, so cancelling ends that submit attempt.
        processChoicePopup = new ProcessSelectPopup(mContext, showProcessd, showProcessp, showProcessy);
        processChoicePopup.setOnProcessListener(new ProcessSelectPopup.OnProcessActionListener() {
            @Override
            public void onComplete() {
                // 刷新加工区域
                updateProcessSection();
                // 继续校验药品
                verifyMedicineStock(req, orgId);
            }

            @Override
            public void onCancel() {
                // 刷新加工区域
                updateProcessSection();
            }
        });
        processChoicePopup.showPopupWindow();
    }

    /**
     * 获取附加费用列表
     */
    private void loadAdditionalCosts() {
        // Replaces additionalCostList when the reply arrives; until then showAdditionalCostPicker
        // opens nothing.
        ApiRepository.getInstance().getAdditionalCostList(1, new ApiObserver<ParseAdditionCost>(mActivity) {
            @Override
            public void onHandleSuccess(ParseAdditionCost list) {
                additionalCostList = list.getList();
            }
        });
    }

    /**
     * 展示附加费用选择框
     */
    private void showAdditionalCostPicker() {
        if (additionalCostPopup == null) {
            additionalCostPopup = new AddCostPopup(mContext);
            additionalCostPopup.setOnItemClickListener(this);
        }
        // An empty or missing list shows nothing, while the popup object itself is still created.
        if (additionalCostList != null && additionalCostList.size() > 0) {
            additionalCostPopup.setCosts(additionalCostList);
            additionalCostPopup.showPopupWindow();
        }
    }

    /**
     * 获取用法类型列表
     */
    private void loadUsageTypes() {

        // 加载饮片用法
        DataCacheLoader.loadTypeJson("zyyp_usage", mActivity, new DataCacheLoader.StringCallback() {
            // Each callback replaces a whole list field. A picker opened before its list arrives
            // finds the empty initial list and shows nothing.
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                usageList = tTypeInfoList;
            }
        });

        // 加载颗粒用法
        DataCacheLoader.loadTypeJson("kl_usage", mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                klUsageList = tTypeInfoList;
            }
        });

        // 加载成药用法
        DataCacheLoader.loadTypeJson("cy_usage", mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                cyUsageList = tTypeInfoList;
            }
        });
    }

    /**
     * 获取频次类型列表
     */
    private void loadFrequencyTypes() {
        // 加载饮片频次
        DataCacheLoader.loadTypeJson("zyyp_frequency", mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                zyFrequencyList = tTypeInfoList;
            }
        });

        // 加载颗粒频次
        DataCacheLoader.loadTypeJson("kl_frequency", mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                klFrequencyList = tTypeInfoList;
            }
        });

        // 加载成药频次
        DataCacheLoader.loadTypeJson("cy_frequency", mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                cyFrequencyList = tTypeInfoList;
            }
        });
    }

    /**
     * 获取服用要求列表
     */
    private void loadTakeTypes() {

        // Loaded the same way as the usage and frequency lists; the key names the cached option
        // set.
        DataCacheLoader.loadTypeJson("take", mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                takeList = tTypeInfoList;
            }
        });
    }


    /**
     * 展示类型选择框
     *
     * @param title     标题
     * @param tList     用法、频次、服用要求的List
     * @param selectStr 当前选中项
     */
    private void showTypePicker(String title, List<TypeInfo> tList, String selectStr) {
        // The popup is built once. With a null or empty list nothing opens, although pickerType
        // has already been set by the caller.
        if (typePopup == null) {
            typePopup = new BottomSelectPopup(mContext, 2);
            typePopup.setListener(this);
        }
        if (tList != null && tList.size() > 0) {
            typePopup.updateList(tList);
            typePopup.setTitle(title);
            typePopup.setSelectedText(selectStr);
            typePopup.showPopupWindow();
        }
    }

    /**
     * 选择用法、频次、服用要求后的数据回传给UI
     *
     * @param position 选择索引
     * @param info     选择模型
     */
    @Override
    public void onItemSelected(int position, TypeInfo info) {
        // pickerType decides where the chosen option goes. Values 1 and 10 set the tab-level
        // frequency and taking requirement of the current type. Values 2 and 3 set the frequency
        // or usage of the medicine in selectedMedicineId.
        if (pickerType == 1) {
            // 更新频次
            tv_pingci_nun.setText(info.getOptionName());
            //设置频次
            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(currentType).setUseDay(info.getOptionName());
        } else if (pickerType == 10) {
            // 更新服用要求
            tv_take.setText(info.getOptionName());
            //设置服用要求
            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(currentType).setTake(info.getOptionName());
        } else if (pickerType == 2) {
            // Per-medicine edits depend on selectedMedicineId from the last row click, which is
            // recorded before the picker opens.
            MedicineInfo openMedicine = OpenPerscriptionBean.getInstance().getOpenMedicine(currentType, selectedMedicineId);
            openMedicine.setDdds(info.getOptionName());
            if (selectedPosition < 0) {
                refreshMedicineList();
            } else {
                ((MedicineInfo) medicineAdapter.getItem(selectedPosition)).setDdds(info.getOptionName());
                medicineAdapter.notifyItemChanged(selectedPosition);
            }
        } else if (pickerType == 3) {  // 修改用法
            MedicineInfo openMedicine = OpenPerscriptionBean.getInstance().getOpenMedicine(currentType, selectedMedicineId);
            openMedicine.setMedicineUsage(info.getOptionName());
            if (selectedPosition < 0) {
                refreshMedicineList();
            } else {
                ((MedicineInfo) medicineAdapter.getItem(selectedPosition)).setMedicineUsage(info.getOptionName());
                //刷新当前行
                medicineAdapter.notifyItemChanged(selectedPosition);
            }


        }

    }

    /**
     * 附加费用选择后更新UI
     *
     * @param selectList 新选择的附加费用列表
     */
    @Override
    public void onCostsSelected(List<AdditionalCostInfo> selectList) {
        // 保存选择的附加费用
        selectedCosts.clear();
        // The shared cost list is cleared and rebuilt, so deselected costs disappear and
        // prepareSubmit sends exactly this selection.
        selectedCosts.addAll(selectList);

        OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTadditionalCostList().clear();
        String feiyong = "";
        for (AdditionalCostInfo additionalCostInfo : selectList) {
            feiyong = feiyong + additionalCostInfo.getAdditionalName() + MoneyFormatter.format(additionalCostInfo.getPrice()) + "元  ";
            OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTadditionalCostList().add(new PrescriptionInfo.TadditionalCostListBean(additionalCostInfo.getPrice(), additionalCostInfo.getAdditionalName()));
        }
        tv_fujiafeiyong.setText(feiyong);

    }

    /**
     * 医师选择
     *
     * @param doctorInfo 新选择的医师
     */
    @Override
    public void onDoctorSelected(DoctorInfo doctorInfo) {
        // Both name and id go into the shared patient record; prepareSubmit later sends that id as
        // the creating user.
        tv_kaifangren.setText(doctorInfo.getUserName());
        OpenPerscriptionBean.getInstance().getPrescriptionInfo()
                .getTinstitutionPatient().setCreateUserName(doctorInfo.getUserName());
        OpenPerscriptionBean.getInstance().getPrescriptionInfo()
                .getTinstitutionPatient().setCreateUserId(doctorInfo.getId());
    }

    // 适配器内部类
    public static class TitlePagerAdapter extends FragmentPagerAdapter {
        /**
         * One blank TextItemView placeholder is created per title up front; the page count follows
         * the titles list passed in, which is the activity's titleList.
         */
        private List<Fragment> fragments = new ArrayList<>();
        private List<TitlePrescriptionBean> titles;
        private FragmentManager fragmentManager;

        public TitlePagerAdapter(FragmentManager fm, List<TitlePrescriptionBean> title) {
            super(fm);
            fragmentManager = fm;
            titles = title;
            for (int i = 0; i < titles.size(); i++) {
                fragments.add(new TextItemView());
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Page titles come from the same beans as the tab strip's titles.
            return titles.get(position).getTitle();
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }

}
