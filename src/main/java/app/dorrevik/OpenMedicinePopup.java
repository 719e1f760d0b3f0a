/*
 * Shows a bottom popup where the medicines already added to a prescription can be reviewed, edited
 * per prescription-type tab and submitted for a stock check. The medicine data lives in the shared
 * OpenPerscriptionBean singleton and is keyed by the current tab's type, held in medicineType. The
 * local openMedicines list mirrors that data for the adapter, and refreshSummary recomputes the
 * count and total price from the singleton after each edit. Construction runs initView, which
 * binds views, builds the tabs and lists and starts loading the picker option lists
 * asynchronously; EventBus registration is tied to showPopupWindow and onDismiss. The done button
 * runs checkPrescriptions, which may first ask for a processing type and then calls
 * validateMedicines, whose response leads either to a warning dialog or to finishing the host
 * activity.
 */
package app.dorrevik;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.patients.info.ValidStateMedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.adapter.ProcessAdapter;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import app.popup.SelectIngredientsPopup;
import app.popup.ProcessSelectPopup;
import app.popup.BottomSelectPopup;

import androidx.annotation.NonNull;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import app.util2.AppUtils2;
import app.util2.DataCacheLoader;
import app.util2.JsonUtils;
import app.util2.MoneyFormatter;
import app.util2.ToastUtils;

import app.dialog.ChangeNumDialog;
import app.session.UserManager;
import app.api.ApiRepository;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.utils.listener.DialogListener;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

import com.flyco.tablayout.listener.OnTabSelectListener;

import org.jetbrains.annotations.NotNull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.pager.TitleTabAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

/**
 * 开处方弹出框
 */
public class OpenMedicinePopup extends BasePopupWindow implements View.OnClickListener, BottomSelectPopup.OnItemSelectListener {
    /**
     * Kept as a plain Context for views and dialogs; the same object is also cast to Activity in
     * hostActivity.
     */
    public Context context;
    public Activity hostActivity;
    public RecyclerView medicineRecycler;
    public BaseAdapter medicineAdapter;
    public LinearLayout tallyLayout;

    /**
     * Backing list of processAdapter; applyProcessList refills it, clearProcessRecords empties it,
     * and updateTotalPrice sums it for the processing total.
     */
    public List<ProcessRecordBean> processRecords = new ArrayList<>();//炮制记录集合
    public ProcessAdapter processAdapter;
    public RecyclerView processList;

    public ProcessSelectPopup processTypePopup;
    public SelectIngredientsPopup selectIngredientsPopup;
    public BottomSelectPopup pickerPopup;

    public SlidingTabLayout prescriptionTabs;
    public BaseViewPager prescriptionPager;
    /**
     * Tab entries copied from the singleton in loadPrescriptionTabs; a tab index maps to the entry
     * whose getPrescription() becomes medicineType on selection.
     */
    private List<TitlePrescriptionBean> titlePrescriptions = new ArrayList<>();//处方tab
    /**
     * Index of the selected tab; the constructor's value picks the tab shown first.
     */
    private int tabPosition = 0;
    private View rootView;

    private LinearLayout processLayout;//传统饮片处理
    private LinearLayout totalProcessLayout;//传统饮片处理合计金额
    private LinearLayout frequencyLayout;//用药频次布局，中药饮片隐藏
    private RadioGroup processGroup;
    private FrameLayout numLayout, priceLayout;
    private TextView frequencyText, takeText,//用药频次
            medicineCountText, priceText, totalPriceText;
    private TextView doneButton;//完成
    private TextView changeNumButton;//修改药品数量
    private CheckBox recordCheckBox;
    private LinearLayout takeLayout;
    private EditText numberInput;//总数
    private ImageView addButton, minusButton;

    /**
     * One BottomSelectPopup serves all four pickers, so this mode must be set before
     * showTypePicker and tells onItemSelected which field receives the chosen option.
     */
    private int pickerMode = 1;//1用药频次，2频次，3用法，4服用要求
    /**
     * Multiplier applied to the medicine price sum in refreshSummary; it is read from and written
     * back to the tab's extras info, and forced to 1 for tabs that hide the count area.
     */
    private int saleTotal = 1;//默认1
    /**
     * The same list instance is handed to the adapter in initMedicineList, so it is refilled in
     * place by refreshMedicineList rather than reassigned.
     */
    public List<MedicineInfo> openMedicines = new ArrayList<>();
    /**
     * Key into every per-type map of the singleton (medicines, extras, processing records);
     * changing tabs changes this first so all later reads follow the new tab.
     */
    private String medicineType;
    /**
     * Medicinal id of the most recently tapped row; picker modes 2 and 3 and event 509 use it to
     * find the medicine to update, and it is reset to an empty string afterwards.
     */
    public String selectedMedicineId;
    public int selectedPosition;

    //服用要求与用法
    public List<TypeInfo> takeTypes = new ArrayList<>();
    /**
     * Each usage list is replaced wholesale when its JSON arrives; until then it is empty and
     * showTypePicker shows nothing for it.
     */
    public List<TypeInfo> tcmUsageTypes = new ArrayList<>();
    public List<TypeInfo> klUsageTypes = new ArrayList<>();
    public List<TypeInfo> cyUsageTypes = new ArrayList<>();

    //用药频次
    public List<TypeInfo> tcmFrequencyTypes = new ArrayList<>();
    /**
     * Frequency option lists, chosen by tab type in the same three-way split as the usage lists
     * and filled asynchronously by loadFrequencyTypes.
     */
    public List<TypeInfo> klFrequencyTypes = new ArrayList<>();
    public List<TypeInfo> cyFrequencyTypes = new ArrayList<>();

    /**
     * Progress dialog shown while validateMedicines waits for the network and dismissed in
     * onEndNetwork.
     */
    public MaterialDialog loadingDialog;

    public OpenMedicinePopup(Context context, String tTypeMedicine, int tabPosition) {
        super(context);
        // Both fields are set before initView because loadPrescriptionTabs reads tabPosition to
        // select the tab and the per-type refreshes read medicineType.
        this.medicineType = tTypeMedicine;
        this.tabPosition = tabPosition;
        this.context = context;
        // The cast requires the popup to be created from an Activity; that activity is finished
        // once validation succeeds.
        this.hostActivity = (Activity) context;
        initView();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_bottom_medical_box2);
    }

    public void initView() {
        // Order matters: bindViews supplies the views the later steps use, and initProcessList
        // needs processList from bindViews.
        bindViews();//初始化控件
        initProcessList();//初始化炮制列表
        bindTabListener();//tab切换监听
        loadPrescriptionTabs();//加载处方 tab 和操作区域
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // Registering only while shown, and unregistering in onDismiss, limits onEventMainThread
        // to events posted while the popup is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        unregisterEventBus();
    }

    /**
     * 关闭页面，取消订阅
     */
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    public void bindTabListener() {
        prescriptionTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // medicineType and tabPosition are updated before the three refresh calls because
                // each of them reads the current type to pick the tab's data.
                prescriptionTabs.setCurrentTab(position);
                medicineType = titlePrescriptions.get(position).getPrescription();
                tabPosition = position;
                refreshMedicineList();
                updateTabVisibility();
                refreshSummary();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    private void bindViews() {
        doneButton = (TextView) findViewById(R.id.tv_check);
        changeNumButton = (TextView) findViewById(R.id.tv_change_num);
        recordCheckBox = (CheckBox) findViewById(R.id.recordcode);

        medicineCountText = (TextView) findViewById(R.id.tv_num);
        priceText = (TextView) findViewById(R.id.tv_price);
        totalPriceText = (TextView) findViewById(R.id.tv_all_price_ingredients);

        // The done button's label is set in code; its click runs checkPrescriptions through
        // onClick.
        doneButton.setText("完成");
        changeNumButton.setOnClickListener(this);
        findViewById(R.id.rl_root).setOnClickListener(this);

        findViewById(R.id.rl_all_select).setVisibility(View.GONE);

        findViewById(R.id.fl_title).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText("药品信息");

        doneButton.setOnClickListener(this);
        numLayout = (FrameLayout) findViewById(R.id.fl_num);
        priceLayout = (FrameLayout) findViewById(R.id.fl_price);
        processLayout = (LinearLayout) findViewById(R.id.ll_process);
        totalProcessLayout = (LinearLayout) findViewById(R.id.ll_total_process);

        frequencyLayout = (LinearLayout) findViewById(R.id.ll_pingci);//频次
        takeLayout = (LinearLayout) findViewById(R.id.ll_take);
        // Hidden at first; updateTabVisibility shows the take-requirement area only for the 中药饮片
        // type.
        takeLayout.setVisibility(View.GONE);

        processGroup = (RadioGroup) findViewById(R.id.rg_process);
        processList = (RecyclerView) findViewById(R.id.rv_process);

        // The listener field is attached here; refreshProcessLayout detaches it briefly so
        // clearing the selection does not trigger a reload.
        processGroup.setOnCheckedChangeListener(processCheckListener);

        numLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);

        prescriptionTabs = (SlidingTabLayout) findViewById(R.id.live_sliding_tab);
        prescriptionPager = (BaseViewPager) findViewById(R.id.vp_empty);
        recordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            }
        });

        frequencyText = (TextView) findViewById(R.id.tv_pingci_nun);
        frequencyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 1 edits the tab-level frequency stored in the type's extras info rather
                // than a single medicine. The option list follows the type: 中药饮片 uses the tcm
                // list, 中西成药 the cy list, and any other type falls back to the kl list.
                pickerMode = 1;
                List<TypeInfo> tFrequencyList = null;
                if ("中药饮片".equals(medicineType)) {
                    tFrequencyList = tcmFrequencyTypes;
                } else if ("中西成药".equals(medicineType)) {
                    tFrequencyList = cyFrequencyTypes;
                } else {
                    tFrequencyList = klFrequencyTypes;
                }

                showTypePicker("用药频次", tFrequencyList, frequencyText.getText().toString());
            }
        });

        takeText = (TextView) findViewById(R.id.tv_take);
        takeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 4 edits the tab-level take requirement and uses the single takeTypes list
                // for every type.
                pickerMode = 4;
                showTypePicker("服用要求", takeTypes, takeText.getText().toString());
            }
        });
    }

    /**
     * 炮制类型选择列表
     */
    private void initProcessList() {
        processAdapter = new ProcessAdapter(processRecords);
        // Whenever the adapter reports a type change, the ingredient selection popup reopens for
        // the current type; the showType flag is not read.
        processAdapter.setChangeListener(new ProcessAdapter.ProcessTypeChangeListener() {
            @Override
            public void onProcessTypeChanged(boolean showType) {
                showProcessSelectPopupInner();
            }
        });
        // Nested scrolling is off so the list scrolls together with the surrounding popup content.
        processList.setNestedScrollingEnabled(false);
        processList.setLayoutManager(new LinearLayoutManager(context));
        processList.addItemDecoration(new DeflateItemDecoration(1, 1,
                AppUtils2.getColor2(context, R.color.gray_bg_t)));
        processList.setAdapter(processAdapter);
    }

    /**
     * 加载处方类型 tab 数据，并初始化全部 Tab 内容和操作区域
     */
    private void loadPrescriptionTabs() {
        // Cleared before adding so reloading does not duplicate tabs.
        titlePrescriptions.clear();
        titlePrescriptions.addAll(OpenPerscriptionBean.getInstance().getTitlePrescriptionList());

        // The same title array feeds both the pager adapter and the tab strip, keeping their page
        // counts equal.
        String[] toArray = new String[titlePrescriptions.size()];
        for (int i = 0; i < titlePrescriptions.size(); i++) {
            toArray[i] = titlePrescriptions.get(i).getTitle();
        }

        // Swiping between pages is disabled, so tab changes arrive only through the tab listener.
        prescriptionPager.setCanScroll(false);
        prescriptionPager.setAdapter(new TitleTabAdapter(Arrays.asList(toArray)));
        prescriptionTabs.setViewPager(prescriptionPager, toArray);
        // Selects the initial tab without animation; setting it this way does not go through
        // onTabSelect, so medicineType stays as given to the constructor.
        prescriptionTabs.setCurrentTab(tabPosition, false);

        // refreshSummary reads only the singleton and already bound text views, so it can run
        // before the adapter exists.
        refreshSummary();

        // initMedicineList creates medicineAdapter and bindInputListeners binds tallyLayout and
        // numberInput; both must come before updateTabVisibility and refreshMedicineList, which
        // use those fields.
        initMedicineList();
        bindInputListeners();
        updateTabVisibility();
        refreshMedicineList();
        // The three loaders run last; their callbacks may arrive later and each replaces its list
        // field when it does.
        loadTakeTypes();
        loadUsageTypes();
        loadFrequencyTypes();
    }

    /**
     * 加载服用要求数据
     */
    private void loadTakeTypes() {
        DataCacheLoader.loadTypeJson("take", hostActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                // The parsed list replaces the field; showTypePicker checks for null and empty, so
                // a list that did not parse only keeps the picker from opening.
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                takeTypes = tTypeInfoList;
            }
        });
    }

    /**
     * 加载用法列表
     */
    private void loadUsageTypes() {
        // Three usage lists are fetched under separate keys, one for each branch of the usage
        // picker's type split.
        DataCacheLoader.loadTypeJson("zyyp_usage", hostActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                tcmUsageTypes = tTypeInfoList;
            }
        });

        DataCacheLoader.loadTypeJson("kl_usage", hostActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                klUsageTypes = tTypeInfoList;
            }
        });

        DataCacheLoader.loadTypeJson("cy_usage", hostActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                cyUsageTypes = tTypeInfoList;
            }
        });
    }

    /**
     * 加载用药频次列表
     */
    private void loadFrequencyTypes() {
        // Three frequency lists are fetched under separate keys, matching the 中药饮片, kl and 中西成药
        // branches of the frequency pickers.
        DataCacheLoader.loadTypeJson("zyyp_frequency", hostActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                tcmFrequencyTypes = tTypeInfoList;
            }
        });

        DataCacheLoader.loadTypeJson("kl_frequency", hostActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                klFrequencyTypes = tTypeInfoList;
            }
        });

        DataCacheLoader.loadTypeJson("cy_frequency", hostActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                cyFrequencyTypes = tTypeInfoList;
            }
        });
    }

    /**
     * 传统饮片处理方式变化
     */
    public RadioGroup.OnCheckedChangeListener processCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            List<ProcessRecordBean> process;
            // Both processing options follow one pattern: stored records for this type are reused
            // only when the first one has the matching process type (1 here, 2 for rb_process_w),
            // otherwise the selection popup opens. Example: stored records start with type 2 and
            // the user checks rb_process_g, so nothing is reused and the popup opens with no names
            // preselected.
            if (checkedId == R.id.rb_process_g) {
                processList.setVisibility(View.VISIBLE);
                // Records are cleared before deciding, so the list never shows records of the
                // other option.
                clearProcessRecords();
                process = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(medicineType);
                if (process != null && !process.isEmpty() && process.get(0).getProcessType() == 1) {
                    applyProcessList(process);
                } else {
                    showProcessSelectPopupInner();
                }
                refreshSummary();
            } else if (checkedId == R.id.rb_process_w) {
                processList.setVisibility(View.VISIBLE);
                clearProcessRecords();
                process = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(medicineType);
                if (process != null && !process.isEmpty() && process.get(0).getProcessType() == 2) {
                    applyProcessList(process);
                } else {
                    showProcessSelectPopupInner();
                }
                refreshSummary();
            } else if (checkedId == R.id.rb_process_no) {
                processList.setVisibility(View.GONE);
                // Choosing no processing stores an empty list rather than removing the entry;
                // refreshProcessLayout maps an empty list back to rb_process_no, and
                // checkPrescriptions treats any non-null entry as already decided.
                OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put(medicineType, new ArrayList<>());
                refreshSummary();
                clearProcessRecords();
            }
        }
    };

    /**
     * 清除炮制记录信息
     */
    private void clearProcessRecords() {
        // Also resets the processing total, since updateTotalPrice then sums an empty list to
        // zero.
        processRecords.clear();
        processAdapter.notifyDataSetChanged();
        updateTotalPrice();
    }

    /**
     * 更新炮制记录信息
     */
    private void applyProcessList(List<ProcessRecordBean> tProcesslist) {
        // Replaces the adapter contents and recomputes both the summary price and the processing
        // total from the new records.
        processRecords.clear();
        processRecords.addAll(tProcesslist);
        processAdapter.notifyDataSetChanged();
        refreshSummary();
        updateTotalPrice();
    }

    /**
     * 更新炮制合计信息
     */
    private void updateTotalPrice() {
        // Sums price times added count over records whose process type is above 0, then rounds
        // half-up to 2 decimals. Example: records of 3.5 with count 2 and 1.25 with count 1 give
        // 8.25. Unlike refreshSummary, which reads the singleton's list for the type, this reads
        // processRecords.
        double allPrice = 0.0;
        for (ProcessRecordBean tProcess : processRecords) {
            if (tProcess.getProcessType() > 0) {
                allPrice += tProcess.getPrice() * tProcess.getAppAddNum();
            }
        }
        totalPriceText.setText(String.format("￥%s", MoneyFormatter.format(AppUtils2.roundHalfUp(allPrice, 2))));
    }

    /**
     * 显示炮制项目选择弹框
     */
    private void showProcessSelectPopupInner() {
        // The popup is built once and reused; its listener reads medicineType when the user
        // confirms, so the result goes to whichever tab is current at that moment.
        if (selectIngredientsPopup == null) {
            selectIngredientsPopup = new SelectIngredientsPopup(context);
            selectIngredientsPopup.setSelectionListener(new SelectIngredientsPopup.OnSelectionListener() {
                @Override
                public void onSelected(Set<String> selectSet) {
                    List<ProcessRecordBean> tProcessList =  new ArrayList<>();
                    // Records from the popup's full item list are kept when their medicine name is
                    // in the selected set, so names act as the matching key.
                    for(ProcessRecordBean tProcessBean:selectIngredientsPopup.getItems()){
                        if(selectSet.contains(tProcessBean.getMedicineName())){
                            // Each selected record is copied, so the same material picked for
                            // another type keeps its own record. The copy is tagged with the
                            // current type and starts with an added count of 1.
                            tProcessBean = tProcessBean.copy();
                            tProcessBean.setTypeName(medicineType);
                            tProcessBean.setAppAddNum(1);
                            tProcessList.add(tProcessBean);
                        }
                        OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put(medicineType, tProcessList);
                    }
                    applyProcessList(tProcessList);
                }
            });
        }
        // Names to preselect are collected only when the stored records match the checked option's
        // process type; otherwise the popup opens with nothing selected. The item list comes from
        // the g or w processing list depending on the checked button.
        Set<String> selectSet = new TreeSet<>();
        List<ProcessRecordBean> tProcessList =  OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(medicineType);
        if (processGroup.getCheckedRadioButtonId() == R.id.rb_process_g) {
            selectIngredientsPopup.updateItems(OpenPerscriptionBean.getInstance().getgProcessList());
            if(tProcessList!=null && !tProcessList.isEmpty()
                    && tProcessList.get(0).getProcessType()==1){
                for(ProcessRecordBean processRecord : tProcessList){
                    selectSet.add(processRecord.getMedicineName());
                }
            }
        }else if (processGroup.getCheckedRadioButtonId() == R.id.rb_process_w) {
            selectIngredientsPopup.updateItems(OpenPerscriptionBean.getInstance().getwProcessList());
            if(tProcessList!=null && !tProcessList.isEmpty()
                    && tProcessList.get(0).getProcessType()==2){
                for(ProcessRecordBean processRecord : tProcessList){
                    selectSet.add(processRecord.getMedicineName());
                }
            }
        }
        selectIngredientsPopup.setSelectedNames(selectSet);
        selectIngredientsPopup.showPopupWindow();
    }

    /**
     * 显示炮制类型选择弹框
     */
    private void showProcessTypePopupInner(boolean showProcessd, boolean showProcessp, boolean showProcessy, HashMap hashMap, Long orgId) {
        // A new popup is built on each call with flags for the kinds (袋装, 瓶装, 饮片) that still lack
        // a processing choice. onComplete refreshes the processing area and then continues
        // validation with the request already built; onCancel only refreshes, so nothing is
        // submitted.
        processTypePopup = new ProcessSelectPopup(context, showProcessd, showProcessp, showProcessy);
        processTypePopup.setOnProcessListener(new ProcessSelectPopup.OnProcessActionListener() {
            @Override
            public void onComplete() {
                //更新炮制信息区域
                refreshProcessLayout();
                validateMedicines(hashMap, orgId);
            }

            @Override
            public void onCancel() {
                //更新炮制信息区域
                refreshProcessLayout();
            }
        });
        processTypePopup.showPopupWindow();
    }

    //更新炮制相关信息（如是否显示、列表内容）
    private void refreshProcessLayout() {
        // Both processing areas start hidden and are shown only when a room clinic is selected,
        // processing is enabled (value 1) for the user or for the user's medicine center room
        // clinic, and at least one of the g and w processing lists is non-empty.
        processLayout.setVisibility(View.GONE);
        totalProcessLayout.setVisibility(View.GONE);

        boolean tIsSelectRoomClinic = OpenPerscriptionBean.getInstance().isSelectRoomClinic();
        if (tIsSelectRoomClinic && (UserManager.getInstance().getUserInfo().getIsMedicinalProcess() == 1
                || (UserManager.getInstance().getUserInfo().getMedicineCenterRoomClinic() != null
                && UserManager.getInstance().getUserInfo().getMedicineCenterRoomClinic().getIsMedicinalProcess() == 1))
                && (!OpenPerscriptionBean.getInstance().getgProcessList().isEmpty()
                || !OpenPerscriptionBean.getInstance().getwProcessList().isEmpty())) {
            processLayout.setVisibility(View.VISIBLE);
            totalProcessLayout.setVisibility(View.VISIBLE);

            // The record list stays hidden until a radio button is checked below.
            processList.setVisibility(View.GONE);
            //清除选中状态时不触发监听
            processGroup.setOnCheckedChangeListener(null);
            processGroup.clearCheck();
            processGroup.setOnCheckedChangeListener(processCheckListener);
            // After clearing, the programmatic check() calls below fire processCheckListener,
            // which reloads the stored records. Example: stored records starting with type 1 check
            // rb_process_g, and the listener finds a match and applies them without opening the
            // popup. With no stored entry, or a first record of another type, no button is checked
            // and the list stays empty.
            clearProcessRecords();
            List<ProcessRecordBean> tProcessList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(medicineType);
            if (tProcessList != null) {
                if (tProcessList.isEmpty()) {
                    processGroup.check(R.id.rb_process_no);
                } else {
                    ProcessRecordBean process = tProcessList.get(0);
                    if (process.getProcessType() == 1) {
                        processGroup.check(R.id.rb_process_g);
                    } else if (process.getProcessType() == 2) {
                        processGroup.check(R.id.rb_process_w);
                    }
                }
            }
        }
    }

    /**
     * 刷新当前处方的药品列表
     */
    private void refreshMedicineList() {
        // Refilled in place because the adapter holds this exact list instance.
        openMedicines.clear();
        openMedicines.addAll(OpenPerscriptionBean.getInstance().getOpenMedicineList(medicineType));
        medicineAdapter.notifyDataSetChanged();
    }

    /**
     * 根据处方类型更新底部功能区的显示/隐藏控制
     */
    private void updateTabVisibility() {
        //中西成药、输液、疗程隐藏用量区域
        if ("中西成药".equals(medicineType) || "输液".equals(medicineType) || "疗程".equals(medicineType)) {
            // For these three types the count and processing areas are hidden and saleTotal is
            // forced to 1, so refreshSummary shows the plain sum of medicine prices.
            tallyLayout.setVisibility(View.GONE);
            processLayout.setVisibility(View.GONE);
            totalProcessLayout.setVisibility(View.GONE);
            processList.setVisibility(View.GONE);
            saleTotal = 1;
        } else {
            processList.setVisibility(View.GONE);
            tallyLayout.setVisibility(View.VISIBLE);
            // May check a processing button, which runs processCheckListener and reloads that
            // type's records.
            refreshProcessLayout();
            // Setting numberInput inside loadMedicineExtras fires its TextWatcher, which parses
            // the value back, stores it for the type and refreshes the summary.
            loadMedicineExtras();
        }
        // 中药饮片 shows the take requirement and hides the tab-level frequency; every other type
        // shows frequency and hides take.
        if ("中药饮片".equals(medicineType)) {
            takeLayout.setVisibility(View.VISIBLE);
            frequencyLayout.setVisibility(View.GONE);
        } else {
            takeLayout.setVisibility(View.GONE);
            frequencyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据当前 Tab 类型加载处理要求/频次/用量等外围信息
     */
    private void loadMedicineExtras() {
        // Restores the tab's saved count, frequency and take values from the type's extras info
        // into the count input and the two text views.
        saleTotal = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(medicineType).getSaleTotal();
        numberInput.setText("" + saleTotal);
        frequencyText.setText(OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(medicineType).getUseDay());
        takeText.setText(OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(medicineType).getTake());
    }

    /**
     * 用量输入监听
     */
    private void bindInputListeners() {
        // These views are bound here rather than in bindViews, so updateTabVisibility and
        // loadMedicineExtras depend on this method having run.
        tallyLayout = (LinearLayout) findViewById(R.id.ll_jishu);
        numberInput = (EditText) findViewById(R.id.tv_all_num);
        addButton = (ImageView) findViewById(R.id.iv_add);

        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // On empty or non-numeric input a toast appears and saleTotal keeps its previous
                // value, which is still stored and used for the summary.
                applyEditedNumInner();
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(medicineType).setSaleTotal(saleTotal);
                refreshSummary();
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed text is parsed first so a manual edit is not lost, then incremented.
                // Example: text "3" while saleTotal is 2 becomes 3, then 4 is shown; setText
                // triggers the watcher, which parses and stores 4 again.
                applyEditedNumInner();
                numberInput.setText("" + ++saleTotal);
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(medicineType).setSaleTotal(saleTotal);
                refreshSummary();
            }
        });
        minusButton = (ImageView) findViewById(R.id.iv_jianshao);
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyEditedNumInner();
                // A decrement that reaches exactly 0 is raised back to 1. Example: 1 becomes 0,
                // then 1 again.
                --saleTotal;
                if (saleTotal == 0) {
                    saleTotal = 1;
                }
                numberInput.setText("" + saleTotal);
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(medicineType).setSaleTotal(saleTotal);
                refreshSummary();
            }
        });
    }

    /**
     * 读取输入框中的数量
     */
    private void applyEditedNumInner() {
        // saleTotal changes only when the trimmed text parses as an int; Integer.parseInt accepts
        // a leading sign and throws on values outside the int range, which lands in the second
        // toast.
        String indexStr = numberInput.getText().toString().trim();
        if ("".equals(indexStr)) {
            ToastUtils.showToast(context, "请输入要修改的数量！");
            return;
        }
        try {
            saleTotal = Integer.parseInt(indexStr);
        } catch (NumberFormatException e) {
            ToastUtils.showToast(context, "请输入合法的数量！");
            return;
        }
    }

    /**
     * 更新药品数量与总价
     */
    private void refreshSummary() {
        // Count is the number of entries in the type's medicine map. Price is saleTotal times the
        // sum of retail price times open count, plus the sum of processing price times added
        // count. Example: medicines 10×2 and 5×3 give 35; with saleTotal 3 that is 105, and a
        // processing cost of 8 gives 113.
        HashMap<String, MedicineInfo> openMedicineListMap = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(medicineType);
        int size = openMedicineListMap.size();
        medicineCountText.setText("" + size);
        double allprice = 0.0;
        Iterator<Map.Entry<String, MedicineInfo>> iterator = openMedicineListMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, MedicineInfo> entry = iterator.next();
            if (entry == null || entry.getValue() == null) continue;
            MedicineInfo medicineInfo = entry.getValue();
            if (medicineInfo != null) {
                allprice += medicineInfo.getAppShowOpenRetailPrice() * medicineInfo.getAppOpenNum();
            }
        }
        double pPrice = 0;
        List<ProcessRecordBean> processRecordList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(medicineType);
        if (processRecordList != null && !processRecordList.isEmpty()) {
            for (ProcessRecordBean bean : processRecordList) {
                pPrice += bean.getPrice() * bean.getAppAddNum();
            }
        }
        // When both sums are zero the text shows 0.00 directly instead of formatting.
        if (allprice + pPrice > 0) {
            priceText.setText(AppUtils2.formatNumber(saleTotal * allprice + pPrice));
        } else {
            priceText.setText("0.00");
        }
        // Event 510 is posted after every summary refresh; onEventMainThread ignores 510, so this
        // post does not loop back into refreshSummary.
        AppUtils2.postEvent(new EventCenter<>(510));
    }

    //接收EventBus消息
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Code 510 is filtered out so the popup's own summary broadcast does not re-enter. Code
        // 723 recomputes the summary and the processing total.
        if (eventCenter != null && eventCenter.getEventCode() != 510) {
            if (eventCenter.getEventCode() == 723) {
                refreshSummary();
                updateTotalPrice();
            } else if (eventCenter.getEventCode() == 509) {
                // Code 509 is applied only while a row id is selected. When its data string is
                // empty, the event position is taken as the new open count for that medicine; the
                // list and summary are then reloaded and the selection is reset.
                if (TextUtils.isEmpty(selectedMedicineId))
                    return;
                String typeMed = (String) eventCenter.getData();
                int num = eventCenter.getEventPosition();
                if (TextUtils.isEmpty(typeMed)) {
                    OpenPerscriptionBean.getInstance().getOpenMedicine(medicineType, selectedMedicineId).setAppOpenNum(num);
                }
                refreshMedicineList();
                refreshSummary();
                selectedMedicineId = "";
            } else if (eventCenter.getEventCode() == 723) {
                updateTotalPrice();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps on the root or on the count and price areas close the popup; tv_check starts the
        // submission flow.
        switch (v.getId()) {
            case R.id.fl_num:
            case R.id.fl_price:
            case R.id.rl_root:
                dismiss();
                break;
            case R.id.tv_change_num:
                if (hasSelectedMedicine()) {
                    ChangeNumDialog absTradeDialog = new ChangeNumDialog(context);
                    absTradeDialog.setTypeMed(medicineType);
                    absTradeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {//关闭监听
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // The id stays set for 500 ms after the dialog closes, so a 509 event
                            // arriving in that window can still apply its count; afterwards it is
                            // reset.
                            priceText.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    selectedMedicineId = "";
                                }
                            }, 500);
                        }
                    });
                    absTradeDialog.show();
                } else {
                    ToastUtils.showWarning(context, "请选择需要修改的药品！");
                }
                break;
            case R.id.tv_check:
                checkPrescriptions();
                break;
        }
    }

    private boolean hasSelectedMedicine() {
        boolean isSelected = false;
        return isSelected;
    }

    /**
     * 校验医嘱及炮制方式
     */
    private void checkPrescriptions() {
        // Builds a request map from each tab's prescription type to its list of commodity
        // parameters, one entry per medicine in that type's map.
        HashMap hashMap = new HashMap<>(); //medicineType<List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean>>
        boolean showProcess = false, showProcessd = false, showProcessp = false, showProcessy = false; //是否显示炮制选项
        Long orgId = null;
        // The processing prompt is considered only when a room clinic is selected, its processing
        // value is 1 and a g or w processing list exists.
        boolean tIsSelectRoomClinic = OpenPerscriptionBean.getInstance().isSelectRoomClinic();
        if (tIsSelectRoomClinic) {
            orgId = OpenPerscriptionBean.getInstance().getSelectClinicOrgId();
            int isMedicinalProcess = OpenPerscriptionBean.getInstance().getIsMedicinalProcess();
            if (isMedicinalProcess == 1 && (!OpenPerscriptionBean.getInstance().getgProcessList().isEmpty() || !OpenPerscriptionBean.getInstance().getwProcessList().isEmpty())) {
                showProcess = true;
            }
        }

        List<MedicineInfo> notIntList = new ArrayList<>();
        for (TitlePrescriptionBean titlePrescriptionBean : titlePrescriptions) {
            String titlePrescription = titlePrescriptionBean.getPrescription();
            HashMap<String, MedicineInfo> openMedicineListMap = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(titlePrescription);
            // Stops at the first tab with no medicines, showing its title in a warning; no request
            // is sent.
            if (openMedicineListMap.size() < 1) {
                ToastUtils.showWarning(context, "请添加" + titlePrescriptionBean.getTitle() + "处方相关药品");
                return;
            }
            dismiss();
            List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean> commodityParamList = new ArrayList<>();
            for (MedicineInfo medicineInfo : openMedicineListMap.values()) {
                PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean commodityParamListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean();
                commodityParamListBean.setMedicineId(medicineInfo.getMedicinalId());
                commodityParamListBean.setFullName(medicineInfo.getFullName());
                commodityParamListBean.setUnitType(medicineInfo.getIsShowOpenUnit());
                commodityParamListBean.setMedicineType(medicineInfo.getTypeName());
                // The open count is truncated to int for the request; any count that is not a
                // whole number is collected in notIntList, which blocks submission below. Example:
                // 2.5 is sent as 2 but also listed in the dialog.
                commodityParamListBean.setSaleTotal((int) medicineInfo.getAppOpenNum());
                commodityParamList.add(commodityParamListBean);
                if (!AppUtils2.isInteger(medicineInfo.getAppOpenNum())) {
                    notIntList.add(medicineInfo);
                }
            }
            // After its entry is added, a tab is flagged for a processing choice when its type
            // contains 袋装, 瓶装 or 饮片 and it has no processing entry at all; an empty list counts as
            // a choice already made.
            hashMap.put(titlePrescription, commodityParamList);

            //是否需要选择炮制类型（校验）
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
        StringBuffer stringBuffer = new StringBuffer("");
        // The dialog lists each non-integer medicine name followed by a comma and only informs;
        // the return stops before any processing prompt or validation.
        if (!notIntList.isEmpty()) {
            stringBuffer.append("下列药品：");
            for (MedicineInfo medicineInfo : notIntList) {
                stringBuffer.append(medicineInfo.getFullName());
                stringBuffer.append(",");
            }
            stringBuffer.append("用量必须为整数，请修改用量为整数！");
            MaterialDialog dialog = AppUtils2.buildDialog(context, "温馨提示", stringBuffer.toString(), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (which.equals(DialogAction.POSITIVE)) {

                            }
                        }
                    }
            );
            dialog.show();
            return;
        }

        // The type popup is shown only when processing applies and at least one flagged kind lacks
        // a choice; otherwise validation starts at once.
        if (showProcess && (showProcessd || showProcessp || showProcessy)) {
            //1、需要选择炮制类型
            showProcessTypePopupInner(showProcessd, showProcessp, showProcessy, hashMap, orgId);
        } else {
            //2、直接校验
            validateMedicines(hashMap, orgId);
        }
    }

    /**
     * 将库存用量信息校验
     */
    private void validateMedicines(Map req, Long orgId) {
        // The progress dialog is shown before the request and closed in onEndNetwork.
        loadingDialog = AppUtils2.buildSimpleDialog(context, "请稍等", "正在校验...");
        loadingDialog.show();
        ApiRepository.getInstance().submitMapWithOrg(req, orgId, new ApiObserver<String>((Activity) context) {
            @Override
            public void onHandleSuccess(String tStr) {
                // A response longer than 2 characters is parsed as a JSON object keyed by
                // prescription type; a shorter or empty one, such as "{}", means no problems, so
                // the popup closes and the host activity finishes.
                if (!TextUtils.isEmpty(tStr) && tStr.length() > 2) {
                    try {
                        JSONObject jsonObject = new JSONObject(tStr);
                        // Each tab's type is looked up in the response, and each non-empty value
                        // is parsed as a status list and shown through showStockWarningsInner with
                        // colorTip true. A JSONException is only printed, leaving the popup open.
                        for (TitlePrescriptionBean titlePrescriptionBean : titlePrescriptions) {
                            String typeMedicine = titlePrescriptionBean.getPrescription();
                            String jsonObjectString = jsonObject.optString(typeMedicine);
                            if (!TextUtils.isEmpty(jsonObjectString)) {
                                List<ValidStateMedicineInfo> tList = JsonUtils.parseList(jsonObjectString, ValidStateMedicineInfo.class);
                                showStockWarningsInner(typeMedicine, tList, true);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    dismissAndFinish();
                }
            }

            @Override
            public void onEndNetwork() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    private void dismissAndFinish() {
        // Closes the popup and then finishes the host activity, ending the prescription flow.
        dismiss();
        hostActivity.finish();
    }

    /**
     * 显示库存警告弹框
     */
    private void showStockWarningsInner(String typeMedicine, List<ValidStateMedicineInfo> tList, boolean colorTip) {
        // Status -1 means missing, 0 means off the shelf, 2 means near expiry, and any other
        // status is counted as insufficient stock.
        List<ValidStateMedicineInfo> noStockList = new ArrayList<>();//库存不足
        List<ValidStateMedicineInfo> noMedList = new ArrayList<>();//药品不存在
        List<ValidStateMedicineInfo> noStateList = new ArrayList<>();//药品已下架
        List<ValidStateMedicineInfo> noDateList = new ArrayList<>();//临期
        for (ValidStateMedicineInfo validStateMedicineInfo : tList) {
            if (validStateMedicineInfo.getStatus() == -1) {
                noMedList.add(validStateMedicineInfo);
            } else if (validStateMedicineInfo.getStatus() == 0) {
                noStateList.add(validStateMedicineInfo);
            } else if (validStateMedicineInfo.getStatus() == 2) {
                noDateList.add(validStateMedicineInfo);
            } else {
                noStockList.add(validStateMedicineInfo);
            }
        }
        if (!noMedList.isEmpty() || !noStateList.isEmpty() || !noStockList.isEmpty() || !noDateList.isEmpty()) {
            // The message opens with 我的药房中, or 共享药房中 when a room clinic is selected, and then
            // appends one sentence part per non-empty group.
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
                // Stock names are deduplicated by a substring check on the text built so far.
                // Example: after "AB," a later "A" is skipped as well, since "A" is contained in
                // it.
                for (ValidStateMedicineInfo validStateMedicineInfo : noStockList) {
                    if (stringBufferNoStock.toString().contains(validStateMedicineInfo.getFullName()))
                        continue;//去重复药品
                    stringBufferNoStock.append(validStateMedicineInfo.getFullName());
                    stringBufferNoStock.append(",");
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
            String positiveStr = "继续";
            // When stock is short and getOpenStock() is not 1, either for the user when no room
            // clinic is selected or for the medicine center room clinic when one is (a missing
            // room clinic counts the same), the button reads 确认, 不可开处方 is appended and confirming
            // only closes the dialog. In every other case the button reads 继续 and confirming
            // finishes through dismissAndFinish.
            if (!noStockList.isEmpty()) {
                if (!OpenPerscriptionBean.getInstance().isSelectRoomClinic() && UserManager.getInstance().getUserInfo().getOpenStock() != 1
                        || OpenPerscriptionBean.getInstance().isSelectRoomClinic() && (UserManager.getInstance().getUserInfo().getMedicineCenterRoomClinic() == null || UserManager.getInstance().getUserInfo().getMedicineCenterRoomClinic().getOpenStock() != 1)) {
                    colorTip = false;
                    positiveStr = "确认";
                    stringBuffer.append("不可开处方！");
                }
            }
            // A final copy is needed because the anonymous listener below captures the value.
            final boolean finalColorTip = colorTip;

            MaterialDialog dialog = AppUtils2.buildDialogWithTexts(context, "温馨提示", stringBuffer.toString(),
                    positiveStr, "取消",
                    new DialogListener() {
                        @Override
                        public void onConfirm(@NonNull @NotNull MaterialDialog dialog) {
                            if (finalColorTip)
                                dismissAndFinish();
                        }
                    });
            dialog.show();
        } else {
            // A type whose status list contains no entries finishes the flow directly.
            dismissAndFinish();
        }
    }

    /**
     * 初始化已加药品列表
     */
    public void initMedicineList() {
        // Rows render openMedicines through the adapter; convert sets every text on each bind
        // because recycled holders keep the previous row's visibility and values.
        medicineRecycler = (RecyclerView) findViewById(R.id.rv_medicine);
        medicineAdapter = new BaseAdapter<MedicineInfo, BaseViewHolder>(R.layout.item_change_per_med_2, openMedicines) {
            @Override
            public void convert(BaseViewHolder helper, MedicineInfo item) {
                // A whole-number count is shown without decimals. Example: 3.0 shows "3" and 2.5
                // shows "2.5".
                double appOpenNum = item.getAppOpenNum();
                String num = "";
                if (AppUtils2.isInteger(appOpenNum)) {
                    num += ((int) appOpenNum);
                } else {
                    num += appOpenNum;
                }

                helper.setText(R.id.tv_nun, num);

                View ll_pinci = helper.getView(R.id.ll_pinci);
                ll_pinci.setVisibility(View.GONE);

                View ll_usage_one = helper.getView(R.id.ll_usage_one);
                ll_usage_one.setVisibility(View.GONE);

                View ll_company = helper.getView(R.id.ll_company);
                ll_company.setVisibility(View.GONE);

                // Defaults apply first: full name, a bracket of equivalent and weight unit per
                // unit, retail price, unit defaulting to 袋 and usage defaulting to 未知. The
                // branches below then override parts of this.
                helper.getView(R.id.tv_usage).setVisibility(View.VISIBLE);
                String medName = item.getFullName();
                String typeStr = " [".concat(MoneyFormatter.format(item.getEquivalent())).concat("" + item.getWeightUnit()).concat("/").concat(item.getUnit() + "]");
                double showPrice = item.getRetailPrice();
                String unitStr = TextUtils.isEmpty(item.getUnit()) ? "袋" : item.getUnit();
                String usageStr = TextUtils.isEmpty(item.getMedicineUsage()) ? "未知" : item.getMedicineUsage();
                // A course name takes priority: it replaces the name and drops the bracket and
                // unit, and the price comes from getPrice().
                if (!TextUtils.isEmpty(item.getCourseName())) {
                    medName = item.getCourseName();
                    typeStr = "";
                    showPrice = item.getPrice();
                    unitStr = "";
                } else if (AppUtils2.getString2(mContext, R.string.string77).equals(item.getTypeName()) || "输液".equals(item.getTypeName())) {
                    typeStr = "";
                    showPrice = item.getAppShowOpenRetailPrice();
                    unitStr = item.getAppShowOpenUnit();
                    helper.getView(R.id.tv_usage).setVisibility(View.GONE);
                    ll_pinci.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_pinci, TextUtils.isEmpty(item.getDdds()) ? "未知" : item.getDdds());
                    helper.setText(R.id.tv_nun_one, MoneyFormatter.format(item.getEquivalent()));
                    helper.setText(R.id.tv_unit_one, "" + item.getUnit());
                    helper.setText(R.id.tv_usage_one, usageStr);
                    ll_usage_one.setVisibility(View.VISIBLE);
                } else if (AppUtils2.getString2(mContext, R.string.m_tepy_pingzuang).equals(item.getTypeName())) {
                    typeStr = " [".concat(String.valueOf(item.getEquivalent())).concat("" + item.getWeightUnit()).concat("/").concat(String.valueOf(item.getNetWeight())).concat(item.getWeightUnit() + "]");
                    showPrice = item.getRetailPrice();
                    unitStr = TextUtils.isEmpty(item.getUnit()) ? "g" : item.getUnit();
                }
                // The string92 type drops the bracket whatever branch ran above.
                if (AppUtils2.getString2(mContext, R.string.string92).equals(item.getTypeName())) {
                    typeStr = "";
                }
                helper.setText(R.id.tv_name, medName);
                // An empty bracket hides tv_type entirely instead of showing a blank view.
                if (typeStr.equals("")) {
                    helper.getView(R.id.tv_type).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_type).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_type, typeStr);
                }
                helper.setText(R.id.tv_medcina_company, item.getOrgName());
                helper.setText(R.id.tv_price, "¥" + AppUtils2.formatNumber(showPrice));
                helper.setText(R.id.tv_unit, unitStr);
                helper.setText(R.id.tv_usage, usageStr);

                helper.setText(R.id.tv_remain, "余" + item.getStock());
                // Registering these child ids is what routes their taps to the item child click
                // listener below.
                helper.addOnClickListener(R.id.minus_one);
                helper.addOnClickListener(R.id.add_one);
                helper.addOnClickListener(R.id.tv_pinci);
                helper.addOnClickListener(R.id.tv_usage);
                helper.addOnClickListener(R.id.tv_usage_one);
                helper.addOnClickListener(R.id.minus);
                helper.addOnClickListener(cn.npsmeter.sdk.R.id.add);
                helper.addOnClickListener(R.id.iv_del);
                helper.addOnClickListener(R.id.ll_time);
                helper.addOnClickListener(R.id.tv_scph);
                helper.addOnClickListener(R.id.tv_nun);
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        medicineAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter tAdapter, View view, int position) {
                // A tap within 400 ms of the previous one is ignored.
                if (AppUtils2.isFastClickWithin(400)) {
                    return;
                }
                MedicineInfo item = (MedicineInfo) medicineAdapter.getItem(position);
                String medicineId = item.getMedicinalId();
                // The id and position are recorded before dispatch because picker modes 2 and 3
                // and event 509 read them later, after this method has returned.
                selectedMedicineId = medicineId;
                selectedPosition = position;
                switch (view.getId()) {
                    // Plus and minus change the open count and refresh the summary; add_one and
                    // minus_one change the equivalent only, so the summary is left as is.
                    case cn.npsmeter.sdk.R.id.add:
                        changeOpenNumInner(true, medicineId, position);
                        refreshSummary();
                        break;
                    case R.id.add_one:
                        changeEquivalentInner(true, medicineId, position);
                        break;
                    case R.id.iv_del:
                        removeMedicine(position, medicineId);
                        refreshSummary();
                        break;
                    case R.id.minus:
                        changeOpenNumInner(false, medicineId, position);
                        refreshSummary();
                        break;
                    case R.id.minus_one:
                        changeEquivalentInner(false, medicineId, position);
                        break;
                    case R.id.tv_nun:
                        ChangeNumDialog absTradeDialog = new ChangeNumDialog(context);
                        // The count dialog starts from the open count truncated to int.
                        absTradeDialog.setCountAndShow((int) item.getAppOpenNum());
                        absTradeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {//关闭监听
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                priceText.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        selectedMedicineId = "";
                                    }
                                }, 500);
                            }
                        });
                        absTradeDialog.show();
                        break;
                    // Mode 2 edits this medicine's frequency, using the same type split as the
                    // tab-level frequency picker and preselecting the row's current value.
                    case R.id.tv_pinci:
                        pickerMode = 2;
                        List<TypeInfo> tFrequencyList = null;
                        if ("中药饮片".equals(medicineType)) {
                            tFrequencyList = tcmFrequencyTypes;
                        } else if ("中西成药".equals(medicineType)) {
                            tFrequencyList = cyFrequencyTypes;
                        } else {
                            tFrequencyList = klFrequencyTypes;
                        }
                        showTypePicker("用药频次", tFrequencyList, item.getDdds());
                        break;
                    case R.id.tv_usage:
                    case R.id.tv_usage_one:
                        // Mode 3 edits this medicine's usage, choosing the tcm, cy or kl usage
                        // list by type.
                        pickerMode = 3;
                        List<TypeInfo> tUsageList = null;
                        if ("中药饮片".equals(medicineType)) {
                            tUsageList = tcmUsageTypes;
                        } else if ("中西成药".equals(medicineType)) {
                            tUsageList = cyUsageTypes;
                        } else {
                            tUsageList = klUsageTypes;
                        }
                        showTypePicker("用法", tUsageList, item.getMedicineUsage());
                        break;
                }
                medicineAdapter.notifyItemChanged(position);
            }
        });
        AppUtils2.setEmptyView(context, medicineAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        medicineRecycler.setLayoutManager(layoutManager);
        medicineRecycler.addItemDecoration(new DeflateItemDecoration(1, 1,
                AppUtils2.getColor2(context, R.color.gray_bg_t)));
        medicineRecycler.setAdapter(medicineAdapter);
        medicineAdapter.notifyDataSetChanged();
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        medicineRecycler.setLayoutManager(layoutManager);
    }


    /**
     * 从列表中移除药品信息
     */
    private void removeMedicine(int position, String medicineId) {
        // Removes the row from the adapter's list (openMedicines), the type's medicine map and the
        // type's count record, then posts event 508 with the id; callers refresh the summary
        // themselves.
        medicineAdapter.remove(position);
        OpenPerscriptionBean.getInstance().getOpenMedicineListMap(medicineType).remove(medicineId);
        OpenPerscriptionBean.getInstance().removeOpenMedicineNum(medicineType, medicineId);
        AppUtils2.postEvent(new EventCenter<>(508, medicineId));
    }

    /**
     * Works on the singleton's record for the type and steps by 1 with a floor of 1, rounding
     * half-up to 2 decimals. Example: adding to 0.5 gives 1 rather than 1.5, adding to 2.3 gives
     * 3.3, and subtracting from 1.4 gives 0.4, which is raised to 1.
     */
    private void changeEquivalentInner(boolean add, String mId, int itemPosition) {
        MedicineInfo openMedicine = OpenPerscriptionBean.getInstance().getOpenMedicine(medicineType, mId);
        double integer = 1;
        integer = openMedicine.getEquivalent();
        if (add) {
            if (integer < 1) {
                integer = 1;
            } else {
                integer += 1;
            }
            openMedicine.setEquivalent(AppUtils2.roundHalfUp(integer, 2));
        } else {
            integer -= 1;
            if (integer < 1) {
                integer = 1;
            }
            openMedicine.setEquivalent(AppUtils2.roundHalfUp(integer, 2));
        }
        // A negative position means no row is known, so the whole list is reloaded; otherwise only
        // that row is redrawn.
        if (itemPosition < 0) {
            refreshMedicineList();
        } else {
            medicineAdapter.notifyItemChanged(itemPosition);
        }
    }

    private void changeOpenNumInner(boolean add, String mId, int itemPosition) {
        MedicineInfo openMedicine = OpenPerscriptionBean.getInstance().getOpenMedicine(medicineType, mId);
        int integer = 1;
        // The count is truncated to int before stepping. Example: 2.5 becomes 2, so adding gives
        // 3; adding to 0 gives 1.
        integer = (int) openMedicine.getAppOpenNum();
        if (add) {
            if (integer < 1) {
                integer = 1;
            } else {
                integer += 1;
            }
            openMedicine.setAppOpenNum(integer);
        } else {
            // Subtracting from 1 stores 0 and then removes the medicine; the return skips the row
            // refresh because the row is gone.
            integer -= 1;
            openMedicine.setAppOpenNum(integer);
            if (integer < 1) {
                removeMedicine(itemPosition, mId);
                return;
            }
        }
        if (itemPosition < 0) {
            refreshMedicineList();
        } else {
            medicineAdapter.notifyItemChanged(itemPosition);
        }
    }


    /**
     * 显示选择框
     */
    private void showTypePicker(String title, List<TypeInfo> tList, String selectStr) {
        // The picker is created once with this popup as listener. For a null or empty list nothing
        // is shown, though pickerMode has already been changed by the caller.
        if (pickerPopup == null) {
            pickerPopup = new BottomSelectPopup(context, 2);
            pickerPopup.setListener(this);
        }
        if (tList != null && tList.size() > 0) {
            pickerPopup.updateList(tList);
            pickerPopup.setTitle(title);
            pickerPopup.setSelectedText(selectStr);
            pickerPopup.showPopupWindow();
        }
    }

    @Override
    public void onItemSelected(int position, TypeInfo tTypeInfo) {
        // Modes 1 and 4 write the tab-level text and the type's extras info. Modes 2 and 3 write
        // both the singleton's record for selectedMedicineId and the adapter's row object at
        // selectedPosition, then redraw that row.
        if (pickerMode == 1) {
            frequencyText.setText(tTypeInfo.getOptionName());
            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(medicineType).setUseDay(tTypeInfo.getOptionName());
        } else if (pickerMode == 2) {
            MedicineInfo openMedicine = OpenPerscriptionBean.getInstance().getOpenMedicine(medicineType, selectedMedicineId);
            openMedicine.setDdds(tTypeInfo.getOptionName());
            if (selectedPosition < 0) {
                refreshMedicineList();
            } else {
                ((MedicineInfo) medicineAdapter.getItem(selectedPosition)).setDdds(tTypeInfo.getOptionName());
                medicineAdapter.notifyItemChanged(selectedPosition);
            }
        } else if (pickerMode == 3) {
            MedicineInfo openMedicine = OpenPerscriptionBean.getInstance().getOpenMedicine(medicineType, selectedMedicineId);
            openMedicine.setMedicineUsage(tTypeInfo.getOptionName());
            if (selectedPosition < 0) {
                refreshMedicineList();
            } else {
                ((MedicineInfo) medicineAdapter.getItem(selectedPosition)).setMedicineUsage(tTypeInfo.getOptionName());
                medicineAdapter.notifyItemChanged(selectedPosition);
            }
        } else if (pickerMode == 4) {
            takeText.setText(tTypeInfo.getOptionName());
            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(medicineType).setTake(tTypeInfo.getOptionName());
        }
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Slides the popup vertically from offset 1 to 0 over 500 ms; the dismiss animation runs
        // the reverse.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }
}
