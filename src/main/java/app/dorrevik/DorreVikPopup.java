/*
 * Shows a bottom popup for editing the medicines of an open prescription, with one tab per
 * prescription type, and keeps all edits in the shared OpenPerscriptionBean singleton. That
 * singleton holds, for each type, the medicine map, the extras (sale total, use day, take) and the
 * processing records. The constructor runs initAll, which binds views, builds the two lists, wires
 * the tabs and starts loading the option lists. Selecting a tab changes medicineType, the key that
 * every later read and write uses. Row buttons, selectors and the count controls write to the
 * singleton and then call updateTotals, which recomputes the count and the price. EventBus
 * registration follows show and dismiss. The completion button runs checkPrescriptions, then
 * verifyPrescriptions, and then either showStockWarning or finishPrescription.
 */
package app.dorrevik;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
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

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import app.util2.MoneyFormatter;
import app.util2.ToastUtils;
import app.util2.AppUtils2;
import app.util2.DataCacheLoader;
import app.util2.JsonUtils;

import app.dialog2.ZeroTipDialog;
import app.dialog.ChangeNumDialog;

import app.api.ApiRepository;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.utils.listener.DialogListener;
import app.session.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

import pager.TitleTabAdapter;

import app.view.DrawableUtils;

import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

/**
 * Acts as the popup, as the click listener for its own views, and as the listener for the shared
 * type selector, which calls back into onItemSelected.
 */
public class DorreVikPopup extends BasePopupWindow implements View.OnClickListener, BottomSelectPopup.OnItemSelectListener {
    /**
     * Created anew on each showProcessChoice call, so each completion attempt gets its own
     * listener, bound to that attempt's request map and org id.
     */
    public ProcessSelectPopup processChoicePopup;
    public RecyclerView medicineRecyclerView;
    /**
     * Created lazily and reused. Its selection listener reads medicineType when it fires, so it
     * always writes to the tab that is current at that moment.
     */
    public SelectIngredientsPopup medicineSelectPopup;
    /**
     * Backing list of processAdapter. It is changed in place with clear and addAll so that the
     * adapter keeps the same reference.
     */
    public List<ProcessRecordBean> processRecords = new ArrayList<>();
    /**
     * Holds the processing records list. initProcessList gives it processAdapter, a vertical
     * linear layout and a divider, with nested scrolling off.
     */
    public RecyclerView processRecyclerView;
    /**
     * Built once in initProcessList over processRecords. Its type-change callback reopens the
     * ingredient selector.
     */
    public ProcessAdapter processAdapter;
    private View contentView;
    /**
     * Tab strip bound to viewPager in loadMedicineData. Tab positions match the order of
     * prescriptionTitles.
     */
    public SlidingTabLayout tabLayout;

    /**
     * Only gives the tab strip its titles. Swiping is turned off, so tabs change only through the
     * tab select listener.
     */
    public BaseViewPager viewPager;
    /**
     * The completion button. bindViews sets its text to "完成", and a tap runs checkPrescriptions
     * through onClick.
     */
    private TextView confirmText;
    /**
     * A tap reaches the branch in onClick that guards on hasSelectedMedicine.
     */
    private TextView changeNumText;
    /**
     * Editable sale-total field. Each text change is parsed into saleTotal and saved to the extras
     * of the current type.
     */
    private EditText totalNumEdit;
    private ImageView addImage;
    private ImageView minusImage;
    /**
     * bindViews gives this checkbox an empty check listener, so toggling it changes no state here.
     */
    private CheckBox recordCheckBox;
    /**
     * Shows the use-day value for the current type. A tap opens the frequency selector with
     * editType 1.
     */
    private TextView useDayText;
    /**
     * Shows the take value. A tap opens the take selector with editType 4, and only "中药饮片" shows
     * this row.
     */
    private TextView takeText;
    private TextView medicineCountText;
    /**
     * Shows the combined total written by updateTotals, or "0.00" when that total is not positive.
     */
    private TextView totalPriceText;
    /**
     * Shows the processing-only total written by refreshTotalPrice, prefixed with "￥".
     */
    private TextView ingredientPriceText;
    /**
     * Set in verifyPrescriptions and dismissed in onEndNetwork, so it stays visible for the whole
     * request.
     */
    public MaterialDialog loadingDialog;
    /**
     * Adapter over medicineInfos, built in initMedicineList. It must exist before reloadMedicines
     * is called.
     */
    public BaseAdapter medicineAdapter;
    /**
     * Count row that updateVisibility hides for "中西成药", "输液" and "疗程" and shows for every other
     * type.
     */
    public LinearLayout countLayout;
    private FrameLayout numLayout;
    private FrameLayout priceLayout;
    private LinearLayout processLayout;
    /**
     * Three-way choice (g, w, no) handled by processCheckedListener. updateProcessVisibility
     * detaches that listener while it clears the group.
     */
    private RadioGroup processRadioGroup;
    /**
     * Panel holding the process list. It is shown only by the g and w branches of
     * processCheckedListener, and hidden again by updateVisibility and updateProcessVisibility.
     */
    private ConstraintLayout processPanel;
    private LinearLayout totalProcessLayout;
    private LinearLayout frequencyLayout;
    /**
     * Medicinal id of the last clicked row. The 509 event, the unit selector and editType 2 and 3
     * all read it. It is reset to "" after a 509 event, or 500 ms after a ChangeNumDialog closes.
     */
    public String selectedMedicineId;
    /**
     * Adapter position of the last clicked row. A negative value makes onItemSelected reload the
     * whole list instead of updating one row.
     */
    public int selectedPosition;
    private LinearLayout takeLayout;
    /**
     * One entry per tab, in tab order. checkPrescriptions and verifyPrescriptions also loop over
     * it to cover every type.
     */
    private List<TitlePrescriptionBean> prescriptionTitles = new ArrayList<>();
    /**
     * Key of the current tab into every per-type map of the singleton. It is also compared against
     * literal type names to choose the option lists and the visible rows.
     */
    private String medicineType;
    private int tabPosition = 0;
    /* 服用要求 */
    public List<TypeInfo> takeTypes = new ArrayList<>();
    /* 中草药 */
    public List<TypeInfo> herbUsageTypes = new ArrayList<>();
    public List<TypeInfo> klUsageTypes = new ArrayList<>();
    /* 中成药 */
    public List<TypeInfo> cyUsageTypes = new ArrayList<>();

    /* 中草药 */
    public List<TypeInfo> herbFrequencyTypes = new ArrayList<>();
    public List<TypeInfo> klFrequencyTypes = new ArrayList<>();
    /* 中成药 */
    public List<TypeInfo> cyFrequencyTypes = new ArrayList<>();

    /* 加工方式选择监听 */
    public RadioGroup.OnCheckedChangeListener processCheckedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // For g, saved records are reused only when the first saved record has process type 1.
            // Otherwise the selector opens. For example, saved records of type 2 open the selector
            // with no names preselected.
            if (checkedId == R.id.rb_process_g) {
                processPanel.setVisibility(View.VISIBLE);
                totalProcessLayout.setVisibility(View.VISIBLE);
                // Clears only the local display list. The saved map entry is read just below and
                // still holds the earlier choice.
                clearProcessRecords();
                List<ProcessRecordBean> process = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(medicineType);
                if (process != null && !process.isEmpty() && process.get(0).getProcessType() == 1) {
                    setProcessRecords(process);
                } else {
                    showProcessSelector();
                }
                updateTotals();
            } else if (checkedId == R.id.rb_process_w) {
                processPanel.setVisibility(View.VISIBLE);
                totalProcessLayout.setVisibility(View.VISIBLE);
                clearProcessRecords();
                List<ProcessRecordBean> process = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(medicineType);
                if (process != null && !process.isEmpty() && process.get(0).getProcessType() == 2) {
                    setProcessRecords(process);
                } else {
                    showProcessSelector();
                }
                updateTotals();
            } else if (checkedId == R.id.rb_process_no) {
                processPanel.setVisibility(View.GONE);
                totalProcessLayout.setVisibility(View.GONE);
                OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put(medicineType, new ArrayList<>());
                clearProcessRecords();
                updateTotals();
            }
        }
    };
    /**
     * Chooses what onItemSelected writes: 1 is the use day of the type, 2 is the row frequency
     * (Ddds), 3 is the row usage, and 4 is the take value. It is set just before each selector
     * opens.
     */
    private int editType = 1;
    /**
     * Multiplier applied to the medicine price in updateTotals. It is forced to 1 for types whose
     * count row is hidden.
     */
    private int saleTotal = 1;
    public List<MedicineInfo> medicineInfos = new ArrayList<>();
    /**
     * Holds the two unit options built for a row before showUnitSelector opens.
     */
    private List<TypeInfo> unitTypes = new ArrayList<>();
    /**
     * Both fields hold the constructor's context. The cast requires the context to be an Activity,
     * and finishPrescription finishes it.
     */
    public Context appContext;
    public Activity activity;

    /**
     * Static helper that forwards to the private showProcessChoice with the same flags, request
     * map and org id.
     */
    public static void showProcessChoiceFor(DorreVikPopup popup, boolean showProcessD, boolean showProcessP, boolean showProcessY, HashMap hashMap, Long orgId) {
        popup.showProcessChoice(showProcessD, showProcessP, showProcessY, hashMap, orgId);
    }

    /** Static entry point that forwards to the private verifyPrescriptions. */
    public static void submitVerification(DorreVikPopup popup, HashMap hashMap, Long orgId) {
        popup.verifyPrescriptions(hashMap, orgId);
    }

    /**
     * medicineType and tabPosition must be set before initAll, because loadMedicineData selects
     * the initial tab from tabPosition and reads the singleton by medicineType.
     */
    public DorreVikPopup(Context context, String typeName, int typeIndex) {
        super(context);
        medicineType = typeName;
        tabPosition = typeIndex;
        appContext = context;
        activity = (Activity) context;
        initAll();
    }

    @Override
    public View onCreateContentView() {
        // Supplies the popup's content view from the bottom medical box layout.
        return createPopupById(R.layout.popup_bottom_medical_box);
    }

    /**
     * Order matters. bindViews must run first because the other steps use its views, and
     * initProcessList needs processRecyclerView before loadMedicineData refreshes processing.
     */
    public void initAll() {
        bindViews();
        initProcessList();
        initTabListener();
        loadMedicineData();
    }

    @Override
    public void showPopupWindow() {
        // Registers with EventBus only while shown. onDismiss unregisters, which keeps event
        // handling tied to the visible popup.
        super.showPopupWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Unregisters on every dismiss, which pairs with the registration made when the popup is
        // shown.
        unregisterEventBus();
    }

    /**
     * Removes this popup from EventBus so that 509 and 723 events no longer reach
     * onEventMainThread.
     */
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    public void initTabListener() {
        // On a tab change, medicineType is updated first, and then the list, the visibility and
        // the totals are refreshed, so each of them reads the new type.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabLayout.setCurrentTab(position);
                // The tab position indexes prescriptionTitles directly, because loadMedicineData
                // built the tab titles from that list in the same order.
                medicineType = prescriptionTitles.get(position).getPrescription();
                tabPosition = position;
                reloadMedicines();
                updateVisibility();
                updateTotals();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Looks up views and wires listeners. rl_root, fl_num and fl_price all dismiss through
     * onClick, and tv_check is relabelled as the completion button.
     */
    private void bindViews() {
        confirmText = findViewById(R.id.tv_check);
        changeNumText = findViewById(R.id.tv_change_num);
        recordCheckBox = findViewById(R.id.recordcode);

        medicineCountText = findViewById(R.id.tv_num);
        totalPriceText = findViewById(R.id.tv_price);
        ingredientPriceText = findViewById(R.id.tv_all_price_ingredients);
        confirmText.setText("完成");
        changeNumText.setOnClickListener(this);
        findViewById(R.id.rl_root).setOnClickListener(this);
        findViewById(R.id.rl_all_select).setVisibility(View.GONE);
        findViewById(R.id.fl_title).setVisibility(View.VISIBLE);
        TextView textView = findViewById(R.id.tv_title);
        textView.setText("药品信息");
        confirmText.setOnClickListener(this);
        numLayout = findViewById(R.id.fl_num);
        priceLayout = findViewById(R.id.fl_price);
        processLayout = findViewById(R.id.ll_process);
        processRadioGroup = findViewById(R.id.rg_process);
        processRecyclerView = findViewById(R.id.rv_process);
        processPanel = findViewById(R.id.cl_process);
        totalProcessLayout = findViewById(R.id.ll_total_process);
        frequencyLayout = findViewById(R.id.ll_pingci);
        takeLayout = findViewById(R.id.ll_take);
        // Processing and take rows start hidden. updateVisibility and updateProcessVisibility
        // decide later, per type, whether to show them.
        takeLayout.setVisibility(View.GONE);
        processPanel.setVisibility(View.GONE);
        totalProcessLayout.setVisibility(View.GONE);
        processRadioGroup.setOnCheckedChangeListener(processCheckedListener);
        numLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);

        tabLayout = findViewById(R.id.live_sliding_tab);
        viewPager = findViewById(R.id.vp_empty);
        recordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        // Use-day frequency lists are chosen by type: "中药饮片" uses the herb list, "中西成药" uses the
        // cy list, and any other type uses the kl list.
        useDayText = findViewById(R.id.tv_pingci_nun);
        useDayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editType = 1;
                List<TypeInfo> usageTypes;
                if ("中药饮片".equals(medicineType)) {
                    usageTypes = herbFrequencyTypes;
                } else if ("中西成药".equals(medicineType)) {
                    usageTypes = cyFrequencyTypes;
                } else {
                    usageTypes = klFrequencyTypes;
                }
                // If the chosen list has not loaded yet or is empty, showTypeSelector shows
                // nothing and the tap has no effect.
                showTypeSelector("用药频次", usageTypes, useDayText.getText().toString());
            }
        });

        takeText = findViewById(R.id.tv_take);
        takeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Take options are shared by all types. The result is stored in the extras of the
                // current type.
                editType = 4;
                showTypeSelector("服用要求", takeTypes, takeText.getText().toString());
            }
        });
    }


    /**
     * The adapter shares processRecords. Any type change inside a row reopens the ingredient
     * selector, whatever the hasBoth value is.
     */
    private void initProcessList() {
        processAdapter = new ProcessAdapter(processRecords);
        processAdapter.setChangeListener(new ProcessAdapter.ProcessTypeChangeListener() {
            @Override
            public void onProcessTypeChanged(boolean hasBoth) {
                showProcessSelector();
            }
        });
        // Nested scrolling is off so that the process list scrolls together with its enclosing
        // layout.
        processRecyclerView.setNestedScrollingEnabled(false);
        processRecyclerView.setLayoutManager(new LinearLayoutManager(appContext));
        processRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(appContext, R.color.gray_bg_t)));
        processRecyclerView.setAdapter(processAdapter);
    }

    /**
     * Builds the tabs from the singleton's title list and then sets up everything else.
     * initMedicineList must come before reloadMedicines because it creates medicineAdapter.
     * bindCountViews must come before updateVisibility, which uses countLayout and totalNumEdit.
     */
    private void loadMedicineData() {
        prescriptionTitles.clear();
        prescriptionTitles.addAll(OpenPerscriptionBean.getInstance().getTitlePrescriptionList());
        // The titles array keeps the order of prescriptionTitles, so tab index i maps to
        // prescriptionTitles.get(i).
        String[] titles = new String[prescriptionTitles.size()];
        for (int i = 0; i < prescriptionTitles.size(); i++) {
            titles[i] = prescriptionTitles.get(i).getTitle();
        }
        viewPager.setCanScroll(false);
        viewPager.setAdapter(new TitleTabAdapter(Arrays.asList(titles)));
        tabLayout.setViewPager(viewPager, titles);
        tabLayout.setCurrentTab(tabPosition, false);
        updateTotals();
        initMedicineList();
        bindCountViews();
        updateVisibility();
        reloadMedicines();
        // The option lists load last and arrive through callbacks. Until then the selectors
        // receive empty lists and show nothing.
        loadTakeTypes();
        loadUsageTypes();
        loadFrequencyTypes();
    }

    /**
     * The callback replaces the field reference with a new list instead of filling the old one.
     * Selectors read the field at tap time, so they pick up the loaded list.
     */
    private void loadTakeTypes() {
        DataCacheLoader.loadTypeJson("take", activity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String json) {
                List<TypeInfo> list = JsonUtils.parseList(json, TypeInfo.class);
                takeTypes = list;
            }
        });
    }

    /**
     * Loads three usage lists under separate keys. Each callback replaces its own field
     * independently, in whatever order the loads complete.
     */
    private void loadUsageTypes() {
        DataCacheLoader.loadTypeJson("zyyp_usage", activity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String json) {
                List<TypeInfo> list = JsonUtils.parseList(json, TypeInfo.class);
                herbUsageTypes = list;
            }
        });
        DataCacheLoader.loadTypeJson("kl_usage", activity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String json) {
                List<TypeInfo> list = JsonUtils.parseList(json, TypeInfo.class);
                klUsageTypes = list;
            }
        });

        DataCacheLoader.loadTypeJson("cy_usage", activity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String json) {
                List<TypeInfo> list = JsonUtils.parseList(json, TypeInfo.class);
                cyUsageTypes = list;
            }
        });
    }

    /**
     * Loads three frequency lists. The use-day row and the row frequency button choose among them
     * with the same type rules.
     */
    private void loadFrequencyTypes() {
        DataCacheLoader.loadTypeJson("zyyp_frequency", activity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String json) {
                List<TypeInfo> list = JsonUtils.parseList(json, TypeInfo.class);
                herbFrequencyTypes = list;
            }
        });
        DataCacheLoader.loadTypeJson("kl_frequency", activity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String json) {
                List<TypeInfo> list = JsonUtils.parseList(json, TypeInfo.class);
                klFrequencyTypes = list;
            }
        });

        DataCacheLoader.loadTypeJson("cy_frequency", activity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String json) {
                List<TypeInfo> list = JsonUtils.parseList(json, TypeInfo.class);
                cyFrequencyTypes = list;
            }
        });

    }

    /**
     * Empties only the local display list and shows a processing total of 0. The singleton map
     * entry is left as it was.
     */
    private void clearProcessRecords() {
        processRecords.clear();
        processAdapter.notifyDataSetChanged();
        refreshTotalPrice();
    }

    /**
     * Copies the given records into the local list. updateTotals reads the singleton map, and
     * refreshTotalPrice reads this list.
     */
    private void setProcessRecords(List<ProcessRecordBean> processes) {
        processRecords.clear();
        processRecords.addAll(processes);
        processAdapter.notifyDataSetChanged();
        updateTotals();
        refreshTotalPrice();
    }

    /**
     * Sums price times added count for records with process type above 0, rounded half-up to two
     * places. For example, 3.5 × 2 + 1.25 × 1 gives "￥" followed by 8.25, formatted.
     */
    private void refreshTotalPrice() {
        double allPrice = 0;
        for (ProcessRecordBean tProcess : processRecords) {
            if (tProcess.getProcessType() > 0) {
                allPrice += tProcess.getPrice() * tProcess.getAppAddNum();//相加
            }
        }
        ingredientPriceText.setText(String.format("￥%s", MoneyFormatter.format(AppUtils2.roundHalfUp(allPrice, 2))));
    }

    /**
     * Offers the g or w ingredient list, depending on the checked radio, and preselects names only
     * when the saved records have the matching type. When neither radio is checked, the items are
     * not refreshed and the popup keeps its previous list.
     */
    private void showProcessSelector() {
        if (medicineSelectPopup == null) {
            medicineSelectPopup = new SelectIngredientsPopup(appContext);
            medicineSelectPopup.setSelectionListener(new SelectIngredientsPopup.OnSelectionListener() {
                @Override
                public void onSelected(Set<String> selectedNames) {
                    // Builds fresh records from the items whose names were ticked, tagged with the
                    // current type and starting at an added count of 1.
                    List<ProcessRecordBean> tProcessList = new ArrayList<>();
                    for (ProcessRecordBean tProcessBean : medicineSelectPopup.getItems()) {
                        if (selectedNames.contains(tProcessBean.getMedicineName())) {
                            tProcessBean = tProcessBean.copy(); // the same material picked for another type keeps its own record
                            tProcessBean.setTypeName(medicineType);
                            tProcessBean.setAppAddNum(1);
                            tProcessList.add(tProcessBean);
                        }
                        // The map entry for the current type points at the list being built, so it
                        // ends up holding every selected copy.
                        OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put(medicineType, tProcessList);
                    }
                    // Refreshes the visible list and both totals from the new selection.
                    setProcessRecords(tProcessList);
                }
            });
        }
        // The set of names to tick in the selector. It stays empty unless the saved records have
        // the process type that matches the checked radio.
        Set<String> selectedNames = new TreeSet<>();
        List<ProcessRecordBean> tProcessList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(medicineType);
        if (processRadioGroup.getCheckedRadioButtonId() == R.id.rb_process_g) {
            medicineSelectPopup.updateItems(OpenPerscriptionBean.getInstance().getgProcessList());
            if (tProcessList != null && !tProcessList.isEmpty() && tProcessList.get(0).getProcessType() == 1) {
                for (ProcessRecordBean processRecord : tProcessList) {
                    selectedNames.add(processRecord.getMedicineName());
                }
            }
        } else if (processRadioGroup.getCheckedRadioButtonId() == R.id.rb_process_w) {
            medicineSelectPopup.updateItems(OpenPerscriptionBean.getInstance().getwProcessList());
            if (tProcessList != null && !tProcessList.isEmpty() && tProcessList.get(0).getProcessType() == 2) {
                for (ProcessRecordBean processRecord : tProcessList) {
                    selectedNames.add(processRecord.getMedicineName());
                }
            }
        }
        medicineSelectPopup.setSelectedNames(selectedNames);
        medicineSelectPopup.showPopupWindow();
    }

    /**
     * 显示加工方式选择框
     */
    private void showProcessChoice(boolean showProcessD, boolean showProcessP, boolean showProcessY, HashMap hashMap, Long orgId) {
        // Opening the choice popup defers submission. Complete refreshes the processing section
        // and then submits, while cancel only refreshes it and sends nothing.
        processChoicePopup = new ProcessSelectPopup(appContext, showProcessD, showProcessP, showProcessY);
        processChoicePopup.setOnProcessListener(new ProcessSelectPopup.OnProcessActionListener() {
            @Override
            public void onComplete() {
                updateProcessVisibility();
                verifyPrescriptions(hashMap, orgId);
            }

            @Override
            public void onCancel() {
                updateProcessVisibility();
            }
        });
        processChoicePopup.showPopupWindow();
    }

    /**
     * Hides the section and shows it only when a room clinic is selected, the org or its medicine
     * center room clinic has IsMedicinalProcess 1, and at least one of the g and w lists is
     * non-empty.
     */
    private void updateProcessVisibility() {
        processLayout.setVisibility(View.GONE);
        processPanel.setVisibility(View.GONE);
        totalProcessLayout.setVisibility(View.GONE);
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic() && (UserManager.getInstance().getOrgInfo().getIsMedicinalProcess() == 1 || (UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic() != null && UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getIsMedicinalProcess() == 1))
                && (!OpenPerscriptionBean.getInstance().getgProcessList().isEmpty() || (!OpenPerscriptionBean.getInstance().getwProcessList().isEmpty()))) {
            processLayout.setVisibility(View.VISIBLE);
            processPanel.setVisibility(View.GONE);
            totalProcessLayout.setVisibility(View.GONE);
            // The listener is detached while clearing, so the clear does not run any branch. It is
            // reattached before check(), so the check below rebuilds the panel through the
            // listener.
            processRadioGroup.setOnCheckedChangeListener(null);
            processRadioGroup.clearCheck();
            processRadioGroup.setOnCheckedChangeListener(processCheckedListener);
            clearProcessRecords();
            List<ProcessRecordBean> tProcessList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(medicineType);
            // A missing entry leaves no radio checked. An empty list checks no. Otherwise the
            // first record's type picks the radio: 1 checks g and 2 checks w.
            if (tProcessList != null) {
                if (tProcessList.isEmpty()) {
                    processRadioGroup.check(R.id.rb_process_no);
                } else {
                    ProcessRecordBean processRecordBean = tProcessList.get(0);
                    if (processRecordBean.getProcessType() == 1) {
                        processRadioGroup.check(R.id.rb_process_g);
                    } else if (processRecordBean.getProcessType() == 2) {
                        processRadioGroup.check(R.id.rb_process_w);
                    }
                }
            }
        }
    }

    /**
     * Refills the adapter's own backing list from the singleton, so the adapter keeps its
     * reference and only needs a notify.
     */
    private void reloadMedicines() {
        medicineInfos.clear();
        medicineInfos.addAll(OpenPerscriptionBean.getInstance().getOpenMedicineList(medicineType));
        medicineAdapter.notifyDataSetChanged();
    }

    /**
     * Western, infusion and course types hide the count and processing sections and count one.
     * Other types refresh processing and reload the count, use-day and take values for this type.
     */
    private void updateVisibility() {
        if ("中西成药".equals(medicineType) || "输液".equals(medicineType) || "疗程".equals(medicineType)) {
            //隐藏信息
            countLayout.setVisibility(View.GONE);
            processLayout.setVisibility(View.GONE);
            processPanel.setVisibility(View.GONE);
            totalProcessLayout.setVisibility(View.GONE);
            saleTotal = 1;
        } else {
            processPanel.setVisibility(View.GONE);
            totalProcessLayout.setVisibility(View.GONE);
            countLayout.setVisibility(View.VISIBLE);
            updateProcessVisibility();
            fillExtrasInfo();
        }
        // Only "中药饮片" shows the take row and hides the frequency row. Every other type shows the
        // frequency row instead.
        if ("中药饮片".equals(medicineType)) {
            takeLayout.setVisibility(View.VISIBLE);
            frequencyLayout.setVisibility(View.GONE);
        } else {
            takeLayout.setVisibility(View.GONE);
            frequencyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the saved extras of the current type into the count, use-day and take views. Setting
     * the count text triggers the TextWatcher, which parses it back into saleTotal and recomputes
     * the totals.
     */
    private void fillExtrasInfo() {
        saleTotal = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(medicineType).getSaleTotal();
        totalNumEdit.setText("" + saleTotal);
        useDayText.setText(OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(medicineType).getUseDay());
        takeText.setText(OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(medicineType).getTake());
    }

    /**
     * The count can change in three ways: typing, plus and minus. Each one parses the field first,
     * then stores saleTotal in the extras of the current type and calls updateTotals.
     */
    private void bindCountViews() {
        countLayout = findViewById(R.id.ll_jishu);
        totalNumEdit = findViewById(R.id.tv_all_num);
        addImage = findViewById(R.id.iv_add);
        totalNumEdit.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Empty or non-numeric text shows a toast and leaves saleTotal unchanged,
                        // so the previous value is stored again.
                        parseSaleTotalInput();
                        OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(medicineType).setSaleTotal(saleTotal);
                        updateTotals();
                    }
                }
        );
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Parsing first makes a typed value the base. For example, typing 5 and tapping
                // plus gives 6.
                parseSaleTotalInput();
                saleTotal = saleTotal + 1;
                // setText also fires the TextWatcher, which parses 6 again, stores it and
                // recomputes, before the explicit store below.
                totalNumEdit.setText("" + saleTotal);
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(medicineType).setSaleTotal(saleTotal);
                updateTotals();
            }
        });
        minusImage = findViewById(R.id.iv_jianshao);
        minusImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parseSaleTotalInput();
                // Only a result of exactly 0 is raised back to 1, so a count of 1 stays at 1 when
                // minus is tapped.
                saleTotal = saleTotal - 1;
                if (saleTotal == 0) {
                    saleTotal = 1;
                }
                totalNumEdit.setText("" + saleTotal);
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(medicineType).setSaleTotal(saleTotal);
                updateTotals();
            }
        });
    }

    /**
     * Sets saleTotal only when the trimmed text parses as an int. For example, "07" becomes 7,
     * while "2.5" or "" show a toast and keep the old value.
     */
    private void parseSaleTotalInput() {
        String indexStr = totalNumEdit.getText().toString().trim();
        if ("".equals(indexStr)) {
            ToastUtils.showToast(appContext, "请输入要修改的数量！");
            return;
        }
        try {
            saleTotal = Integer.parseInt(indexStr);
        } catch (NumberFormatException e) {
            ToastUtils.showToast(appContext, "请输入合法的数量！");
            return;
        }
    }

    /**
     * Shows the number of medicines in the current type's map and a total of saleTotal × the sum
     * of (price × count) plus the processing cost. For example, 12.5 × 2 + 3 × 1 = 28, with
     * saleTotal 3 gives 84, and adding 5 of processing gives 89.
     */
    private void updateTotals() {
        HashMap<String, MedicineInfo> medicineList = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(medicineType);
        int medicineCount = medicineList.size();
        medicineCountText.setText("" + medicineCount);
        double allprice = 0;
        for (Map.Entry<String, MedicineInfo> entry : medicineList.entrySet()) {
            if (entry != null && entry.getValue() != null) {
                MedicineInfo medicineInfo = entry.getValue();
                if (medicineInfo != null) {
                    allprice += medicineInfo.getAppShowOpenRetailPrice() * medicineInfo.getAppOpenNum();
                }
            }
        }
        double pPrice = 0;
        // Unlike refreshTotalPrice, this sum includes every saved record of the type, whatever its
        // process type, and it reads the singleton map instead of the local list.
        List<ProcessRecordBean> processList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(medicineType);
        if (processList != null && !processList.isEmpty()) {
            for (ProcessRecordBean bean : processList) {
                pPrice += bean.getPrice() * bean.getAppAddNum();//相加
            }
        }
        if (allprice + pPrice > 0) {
            totalPriceText.setText(AppUtils2.formatNumber((saleTotal) * allprice + pPrice));
        } else {
            totalPriceText.setText("0.00");
        }
        // Posts event 510 after every recompute. This popup's own handler does nothing for 510, so
        // the post does not loop back into updateTotals.
        AppUtils2.postEvent(new EventCenter<>(510));
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == 510) {

            } else if (eventCenter.getEventCode() == 723) {
                updateTotals();
                refreshTotalPrice();
            } else if (eventCenter.getEventCode() == 509) {
                //弹框修改数量后回调获取的数量
                if (TextUtils.isEmpty(selectedMedicineId)) return;
                String typeMed = (String) eventCenter.getData();
                int num = eventCenter.getEventPosition();
                if (TextUtils.isEmpty(typeMed)) {
                    MedicineInfo openMedicine = OpenPerscriptionBean.getInstance().getOpenMedicine(medicineType, selectedMedicineId);
                    openMedicine.setAppOpenNum(num);
                }
                reloadMedicines();
                updateTotals();
                // Clearing the id makes a later 509 event without a new row click fall into the
                // early return above.
                selectedMedicineId = "";
            } else if (eventCenter.getEventCode() == 723) {
                refreshTotalPrice();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeated taps, so that completion or dismissal does not run twice.
        if (AppUtils2.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_root:
            case R.id.fl_num:
            case R.id.fl_price:
                dismiss();
                break;
            case R.id.tv_check:
                checkPrescriptions();
                break;
            case R.id.tv_change_num:
                if (!hasSelectedMedicine()) {
                    ToastUtils.showWarning(appContext, "请选择需要修改的药品！");
                } else {
                    showTabChangeNu();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 是否已选中要修改的药品，目前固定返回 false
     */
    private boolean hasSelectedMedicine() {
        return false;
    }

    /**
     * 完成开药：检查各处方药品的用量、单价与加工方式，再请求服务端校验药品状态
     */
    private void checkPrescriptions() {
        HashMap hashMap = new HashMap();
        boolean showProcess = false;
        boolean showProcessD = false;
        boolean showProcessP = false;
        boolean showProcessY = false;
        Long orgId = null;
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            // The org id is sent only when a room clinic is selected. Otherwise it stays null for
            // submitMapWithOrg.
            orgId = OpenPerscriptionBean.getInstance().getSelectClinicOrgId();
            // The processing prompt is possible only when the singleton's IsMedicinalProcess is 1
            // and at least one of the g and w lists is non-empty.
            if (OpenPerscriptionBean.getInstance().getIsMedicinalProcess() == 1 && (!OpenPerscriptionBean.getInstance().getgProcessList().isEmpty() || (!OpenPerscriptionBean.getInstance().getwProcessList().isEmpty()))) {
                showProcess = true;
            }
        }
        List<MedicineInfo> notIntSaleTotal = new ArrayList<>();
        List<MedicineInfo> notMedicineUsage = new ArrayList<>();
        for (TitlePrescriptionBean titlePrescriptionBean : prescriptionTitles) {
            String prescription = titlePrescriptionBean.getPrescription();
            // For open types other than 3, every tab's type must have at least one medicine, or a
            // toast is shown and the check stops. Type 3 allows empty types.
            if (OpenPerscriptionBean.getInstance().getOpenType() != 3 && OpenPerscriptionBean.getInstance().getOpenMedicineListMap(prescription).size() < 1) {
                ToastUtils.showWarning(appContext, "请添加" + titlePrescriptionBean.getTitle() + "处方相关药品");
                return;
            }
            if (OpenPerscriptionBean.getInstance().getOpenType() != 3) {
                dismiss();
            }
            List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean> list = new ArrayList<>();
            for (MedicineInfo medicineInfo : OpenPerscriptionBean.getInstance().getOpenMedicineListMap(prescription).values()) {
                PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean commodityParamListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean();
                commodityParamListBean.setMedicineId(medicineInfo.getMedicinalId());
                commodityParamListBean.setFullName(medicineInfo.getFullName());
                commodityParamListBean.setUnitType(medicineInfo.getIsShowOpenUnit());
                commodityParamListBean.setMedicineType(medicineInfo.getTypeName());
                // The open count is cast to int for the request, so 2.7 is sent as 2.
                commodityParamListBean.setSaleTotal((int) medicineInfo.getAppOpenNum());
                list.add(commodityParamListBean);
                //1、判断用量是否是整数
                if ("中药颗粒袋装".equals(prescription)) {
                    if (!AppUtils2.isInteger(medicineInfo.getAppOpenNum())) {
                        notIntSaleTotal.add(medicineInfo);
                    }
                }
                //2、判断单价是否为0
                if (medicineInfo.getAppShowOpenRetailPrice() <= 0) {
                    notMedicineUsage.add(medicineInfo);
                }
            }
            // Only types that have medicines enter the request map, so an empty type under open
            // type 3 is left out.
            if (!list.isEmpty()) {
                hashMap.put(prescription, list);
            }
            //是否有对应的加工规则
            if (prescription.contains("袋装") && OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(prescription) == null) {
                showProcessD = true;
            }
            if (prescription.contains("瓶装") && OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(prescription) == null) {
                showProcessP = true;
            }
            if (prescription.contains("饮片") && OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(prescription) == null) {
                showProcessY = true;
            }
        }
        // Open type 3 still needs at least one type with medicines before anything is sent.
        if (OpenPerscriptionBean.getInstance().getOpenType() == 3) {
            if (hashMap.isEmpty()) {
                ToastUtils.showWarning(appContext, "请添加至少一种处方相关药品！");
                return;
            }
        }
        StringBuffer stringBuffer = new StringBuffer("");//用量是否为整数提示语
        // The outcomes are exclusive and checked in this order: non-integer counts, then zero
        // prices, then the processing prompt, then direct submission. After the non-integer
        // dialog, the method goes no further.
        if (!notIntSaleTotal.isEmpty()) {
            stringBuffer.append("中药颗粒袋装：");
            for (MedicineInfo medicineInfo : notIntSaleTotal) {
                stringBuffer.append(medicineInfo.getFullName());
                stringBuffer.append(",");
            }
            stringBuffer.append("用量必须为整数，请确认是否进行五舍六入！");
            MaterialDialog dialog = AppUtils2.buildDialog(appContext, "温馨提示", stringBuffer.toString(), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    which.equals(DialogAction.POSITIVE);
                }
            });
            dialog.show();
        } else if (!notMedicineUsage.isEmpty()) {
            StringBuffer shopTips = new StringBuffer("");
            for (MedicineInfo medicineInfo : notMedicineUsage) {
                // Each type name is written once, as a header before its medicines, checked
                // against the text built so far. For example, two zero-price rows of type A and
                // one of type B give "A:x,y,B:z".
                if (!shopTips.toString().contains(medicineInfo.getTypeName())) {
                    shopTips.append(medicineInfo.getTypeName());
                    shopTips.append(":");
                }
                shopTips.append(medicineInfo.getFullName());
                shopTips.append(",");
            }
            ZeroTipDialog tPopup = new ZeroTipDialog(appContext);
            // Drops the final comma. The list is non-empty in this branch, so the buffer is never
            // empty.
            tPopup.setContent(shopTips.substring(0, shopTips.length() - 1));
            boolean finalShowProcess = showProcess;
            boolean finalShowProcessD = showProcessD;
            boolean finalShowProcessP = showProcessP;
            boolean finalShowProcessY = showProcessY;
            Long finalOrgId = orgId;
            // The flags, request map and org id are passed to the callback so that it has the same
            // inputs as the processing prompt and the direct submission.
            tPopup.setCallback(new DelayedSubmitCallback(this, finalShowProcess, finalShowProcessD, finalShowProcessP, finalShowProcessY, hashMap, finalOrgId));
            tPopup.show();
            return;
        } else if (showProcess && (showProcessD || showProcessP || showProcessY)) {//是否需要加工选择
            // Processing is offered only when processing is enabled and at least one type still
            // lacks a processing entry.
            showProcessChoice(showProcessD, showProcessP, showProcessY, hashMap, orgId);
        } else {
            verifyPrescriptions(hashMap, orgId);
        }
    }

    /**
     * Sends the request map to the server with a loading dialog. A reply longer than 2 characters
     * is read as a JSON object keyed by prescription type, and each non-empty value goes to
     * showStockWarning. A shorter reply finishes at once.
     */
    private void verifyPrescriptions(Map req, Long orgId) {
        loadingDialog = AppUtils2.buildSimpleDialog(appContext, "请稍等", "正在校验...");
        loadingDialog.show();
        // appContext is cast to Activity for the observer, which relies on the constructor's rule
        // that the context is an Activity.
        ApiRepository.getInstance().submitMapWithOrg(req, orgId, new ApiObserver<String>((Activity) appContext) {
            @Override
            public void onHandleSuccess(String s) {
                if (!TextUtils.isEmpty(s) && s.length() > 2) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(s);
                        // Loops over all tab types, so several types with problems can each show
                        // their own warning dialog.
                        for (TitlePrescriptionBean titlePrescriptionBean : prescriptionTitles) {
                            String typeName = titlePrescriptionBean.getPrescription();
                            String tabJson = jsonObject.optString(typeName);
                            if (!TextUtils.isEmpty(tabJson)) {
                                List<ValidStateMedicineInfo> tList = JsonUtils.parseList(tabJson, ValidStateMedicineInfo.class);
                                showStockWarning(typeName, tList, true);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    finishPrescription();
                }
            }

            @Override
            public void onEndNetwork() {
                // Runs when the network call ends, so the loading dialog closes whether the reply
                // is handled or not.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Open type 3 posts event 728 and keeps the screen. Any other type dismisses the popup and
     * finishes the host activity.
     */
    private void finishPrescription() {
        if (OpenPerscriptionBean.getInstance().getOpenType() == 3) {
            AppUtils2.postEventCode(728);
        } else {
            dismiss();
            activity.finish();
        }
    }

    /**
     * Sorts the reported medicines by status: -1 is missing, 0 is off the shelf, 2 is near expiry,
     * and any other value counts as low stock. Then it builds one message, or finishes at once
     * when every group is empty.
     */
    private void showStockWarning(String typeName, List<ValidStateMedicineInfo> tList, boolean showStockTip) {
        List<ValidStateMedicineInfo> noOpenBeanList = new ArrayList<>();
        List<ValidStateMedicineInfo> noMedicineBeanList = new ArrayList<>();
        List<ValidStateMedicineInfo> noStateList = new ArrayList<>();
        List<ValidStateMedicineInfo> limitOpenBeanList = new ArrayList<>();
        for (ValidStateMedicineInfo validStateMedicineInfo : tList) {
            if (validStateMedicineInfo.getStatus() == -1) {
                noMedicineBeanList.add(validStateMedicineInfo);//药房中没有这个药品
            } else if (validStateMedicineInfo.getStatus() == 0) {
                noStateList.add(validStateMedicineInfo);//已下架
            } else if (validStateMedicineInfo.getStatus() == 2) {
                limitOpenBeanList.add(validStateMedicineInfo);//临期药品
            } else {
                noOpenBeanList.add(validStateMedicineInfo);//库存不足，还有其他状态
            }
        }
        if (noMedicineBeanList.isEmpty() && noStateList.isEmpty() && noOpenBeanList.isEmpty() && limitOpenBeanList.isEmpty()) {
            finishPrescription();
            return;
        }
        // The opening of the message depends on whether a room clinic is selected.
        StringBuffer stringBuffer = new StringBuffer("我的药房中");
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            stringBuffer = new StringBuffer("共享药房中");
        }
        if (!noMedicineBeanList.isEmpty()) {
            stringBuffer.append("没有下列药品：");
            for (ValidStateMedicineInfo validStateMedicineInfo : noMedicineBeanList) {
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
        if (!noOpenBeanList.isEmpty()) {
            StringBuffer stringBufferNoOpen = new StringBuffer("");
            for (ValidStateMedicineInfo validStateMedicineInfo : noOpenBeanList) {
                // Only the low-stock group skips repeated names, because the same medicine can be
                // reported more than once under other statuses.
                if (!stringBufferNoOpen.toString().contains(validStateMedicineInfo.getFullName())) {
                    stringBufferNoOpen.append(validStateMedicineInfo.getFullName());
                    stringBufferNoOpen.append(",");
                }
            }
            stringBuffer.append(stringBufferNoOpen);
            stringBuffer.append("库存不足，");
        }
        if (!limitOpenBeanList.isEmpty()) {
            for (ValidStateMedicineInfo validStateMedicineInfo : limitOpenBeanList) {
                stringBuffer.append(validStateMedicineInfo.getFullName());
                stringBuffer.append(",");
            }
            stringBuffer.append("为临期药品，");
        }
        String btnText = "继续";
        // Low stock blocks the prescription when the relevant stock flag is not 1. Without a room
        // clinic, that flag is the org's openStock. With a room clinic, the medicine center room
        // clinic must exist and have openStock 1. When blocked, the button reads "确认" and
        // confirming does nothing.
        if (!noOpenBeanList.isEmpty() && (!OpenPerscriptionBean.getInstance().isSelectRoomClinic()
                && UserManager.getInstance().getOrgInfo().getOpenStock() != 1
                || (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) && (UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic() == null || UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getOpenStock() != 1))) {
            showStockTip = false;
            btnText = "确认";
            stringBuffer.append("不可开处方！");
        }
        // Copied to a final local so the dialog callback can read it. When it is true, confirming
        // the "继续" button finishes the prescription.
        boolean finalShowStockTip = showStockTip;
        MaterialDialog dialog = AppUtils2.buildDialogWithTexts(appContext, "温馨提示", stringBuffer.toString(), btnText, "取消", new DialogListener() {
            @Override
            public void onPositive(@NonNull @NotNull MaterialDialog dialog) {
                if (finalShowStockTip) {
                    finishPrescription();
                }
            }
        });
        dialog.show();
    }

    /**
     * Builds the row adapter and its click dispatch. Every row reads its values from the
     * MedicineInfo in medicineInfos, and edits write back through the singleton.
     */
    private void initMedicineList() {
        medicineRecyclerView = findViewById(R.id.rv_medicine);
        medicineAdapter = new BaseAdapter<MedicineInfo, BaseViewHolder>(R.layout.item_change_per_med, medicineInfos) {
            @Override
            public void convert(BaseViewHolder helper, MedicineInfo medicineInfo) {
                double appOpenNum = medicineInfo.getAppOpenNum();
                String medAppOpenNum = "";
                // Whole counts are shown without decimals, so 3.0 becomes "3" while 2.5 stays
                // "2.5".
                if (AppUtils2.isInteger(appOpenNum)) {
                    medAppOpenNum += (int) appOpenNum;
                } else {
                    medAppOpenNum += appOpenNum;
                }
                helper.setText(R.id.tv_nun, medAppOpenNum);
                // Optional rows are hidden and the usage text is shown again on every bind,
                // because recycled views would otherwise keep a previous row's layout.
                View ll_pinci = helper.getView(R.id.ll_pinci);
                ll_pinci.setVisibility(View.GONE);
                View ll_usage_one = helper.getView(R.id.ll_usage_one);
                ll_usage_one.setVisibility(View.GONE);
                View ll_company = helper.getView(R.id.ll_company);
                ll_company.setVisibility(View.GONE);
                helper.getView(R.id.tv_usage).setVisibility(View.VISIBLE);
                String medTitle = medicineInfo.getFullName();
                String medName = " [".concat(MoneyFormatter.format(medicineInfo.getEquivalent())).concat(medicineInfo.getWeightUnit() + "").concat("/").concat(medicineInfo.getUnit() + "]");
                double price = medicineInfo.getRetailPrice();
                // Defaults are "袋" for a missing unit and "未知" for a missing usage, unless a type
                // branch below overrides them.
                String unit = TextUtils.isEmpty(medicineInfo.getUnit()) ? "袋" : medicineInfo.getUnit();
                String usage = TextUtils.isEmpty(medicineInfo.getMedicineUsage()) ? "未知" : medicineInfo.getMedicineUsage();
                // A course row shows its course name and course price, with no spec text and no
                // unit.
                if (!TextUtils.isEmpty(medicineInfo.getCourseName())) {//疗程
                    medTitle = medicineInfo.getCourseName();
                    medName = "";
                    price = medicineInfo.getPrice();
                    unit = "";
                } else if ((AppUtils2.getString2(mContext, R.string.string77).equals(medicineInfo.getTypeName())) || "输液".equals(medicineInfo.getTypeName())) {
                    medName = "";
                    price = medicineInfo.getAppShowOpenRetailPrice();
                    unit = medicineInfo.getAppShowOpenUnit();
                    helper.getView(R.id.tv_usage).setVisibility(View.GONE);
                    ll_pinci.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_pinci, !TextUtils.isEmpty(medicineInfo.getDdds()) ? medicineInfo.getDdds() : "未知");
                    helper.setText(R.id.tv_nun_one, MoneyFormatter.format(medicineInfo.getEquivalent()));
                    helper.setText(R.id.tv_unit_one, medicineInfo.getUnit() + "");
                    helper.setText(R.id.tv_usage_one, usage);
                    ll_usage_one.setVisibility(View.VISIBLE);
                } else if (AppUtils2.getString2(mContext, R.string.m_tepy_pingzuang).equals(medicineInfo.getTypeName())) {
                    medName = " [".concat(String.valueOf(medicineInfo.getEquivalent())).concat(medicineInfo.getWeightUnit() + "").concat("/").concat(String.valueOf(medicineInfo.getNetWeight())).concat(medicineInfo.getWeightUnit() + "]");
                    price = medicineInfo.getRetailPrice();
                    unit = TextUtils.isEmpty(medicineInfo.getUnit()) ? "g" : medicineInfo.getUnit();
                    unit = "克".equals(unit) ? "g" : unit;
                }
                if (AppUtils2.getString2(mContext, R.string.string92).equals(medicineInfo.getTypeName())) {
                    medName = "";
                }
                helper.setText(R.id.tv_name, medTitle);
                helper.setText(R.id.tv_type, medName);
                helper.setText(R.id.tv_price, "¥" + AppUtils2.formatNumber(price));
                helper.setText(R.id.tv_unit, unit);
                helper.setText(R.id.tv_usage, usage);
                TextView tv_uint = helper.getView(R.id.tv_unit);
                // The background and drawables are reset before the split check, so a recycled row
                // does not keep the arrow from another row.
                tv_uint.setBackgroundResource(cn.npsmeter.sdk.R.color.white);
                tv_uint.setCompoundDrawables(null, null, null, null);
                if (mContext.getString(R.string.string32).equals(medicineInfo.getTypeName())) {
                    helper.setText(R.id.tv_type, "");
                    // A split status of 1 marks the unit as switchable, shown by an arrow and a
                    // border. The tv_unit click handler below enforces the same rule.
                    if (medicineInfo.getSplitStatus() == 1) {//可以拼整拆零
                        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_shop_shangc_jiant);
                        DrawableUtils.setDrawable(tv_uint, drawable, 2);
                        tv_uint.setBackgroundResource(R.drawable.bg_shape_white_gray_stroke0);
                    }
                }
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
                helper.addOnClickListener(R.id.tv_unit);
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        //设置点击事件
        medicineAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter tAdapter, View view, int position) {
                // Drops taps closer together than 400 ms, so that a quick double tap does not
                // apply a count change twice.
                if (AppUtils2.isFastClickWithin(400L)) {
                    return;
                }
                MedicineInfo item = (MedicineInfo) medicineAdapter.getItem(position);
                String meidcineId = item.getMedicinalId();
                // The row is recorded before dispatching, so the selectors, the unit popup and the
                // 509 event know which medicine to edit.
                selectedMedicineId = meidcineId;
                selectedPosition = position;
                switch (view.getId()) {
                    case R.id.minus_one:
                        adjustEquivalent(false, meidcineId, position);
                        break;
                    case R.id.add_one:
                        adjustEquivalent(true, meidcineId, position);
                        break;
                    case R.id.tv_pinci://频次
                        // editType 2 sends the selected frequency to the row's Ddds, using the
                        // same type-based list choice as the use-day row.
                        editType = 2;
                        List<TypeInfo> usageTypes;
                        if ("中药饮片".equals(medicineType)) {
                            usageTypes = herbFrequencyTypes;
                        } else if ("中西成药".equals(medicineType)) {
                            usageTypes = cyFrequencyTypes;
                        } else {
                            usageTypes = klFrequencyTypes;
                        }
                        showTypeSelector("用药频次", usageTypes, item.getDdds());
                        break;
                    case R.id.iv_del:
                        // Removes the row everywhere and then recomputes, so the count and total
                        // drop together.
                        removeMedicine(position, meidcineId);
                        updateTotals();
                        break;
                    case R.id.minus://减少
                        adjustAppOpenNum(false, meidcineId, position);
                        updateTotals();
                        break;
                    case cn.npsmeter.sdk.R.id.add:
                        adjustAppOpenNum(true, meidcineId, position);
                        updateTotals();
                        break;
                    case R.id.tv_nun:
                        // The dialog starts at the row's count truncated to int.
                        // selectedMedicineId is cleared 500 ms after it closes, and until then the
                        // 509 handler can still match this row.
                        ChangeNumDialog absTradeDialog = new ChangeNumDialog(appContext);
                        absTradeDialog.setCountAndShow((int) item.getAppOpenNum());
                        absTradeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                totalPriceText.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        selectedMedicineId = "";
                                    }
                                }, 500);
                            }
                        });
                        absTradeDialog.show();
                        break;
                    case R.id.tv_unit:
                        // Unit switching applies only to the string32 type and needs a split
                        // status other than 0. Option id 1 is the pack unit and id 0 is the small
                        // unit.
                        if (!appContext.getString(R.string.string32).equals(item.getTypeName())) {
                            return;
                        }
                        if (item.getSplitStatus() == 0) {
                            ToastUtils.showWarning(appContext, "不拆零成药不可切换小单位开药");
                            return;
                        }
                        unitTypes.clear();
                        unitTypes.add(new TypeInfo(item.getPackUnit(), 1));
                        unitTypes.add(new TypeInfo(item.getUnit(), 0));
                        showUnitSelector(item.getAppShowOpenUnit());
                        break;
                    case R.id.tv_usage:
                    case R.id.tv_usage_one:
                        editType = 3;
                        // editType 3 sends the selected usage to the row's medicine usage,
                        // choosing the list with the same type rules.
                        List<TypeInfo> useAges;
                        if ("中药饮片".equals(medicineType)) {
                            useAges = herbUsageTypes;
                        } else if ("中西成药".equals(medicineType)) {
                            useAges = cyUsageTypes;
                        } else {
                            useAges = klUsageTypes;
                        }
                        showTypeSelector("用法", useAges, item.getMedicineUsage());
                        break;
                    default:
                        break;
                }
                medicineAdapter.notifyItemChanged(position);
            }
        });
        // Attaches an empty view and a vertical layout with dividers, then shows the list that
        // initMedicineList was called with.
        AppUtils2.setEmptyView(appContext, medicineAdapter);
        medicineRecyclerView.setLayoutManager(new LinearLayoutManager(appContext));
        medicineRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(appContext, R.color.gray_bg_t)));
        medicineRecyclerView.setAdapter(medicineAdapter);
        medicineAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the count dialog for the whole type. Setting typeMed to the current type gives its
     * result non-empty data, so the 509 handler only reloads.
     */
    private void showTabChangeNu() {
        ChangeNumDialog absTradeDialog = new ChangeNumDialog(appContext);
        absTradeDialog.setTypeMed(medicineType);
        absTradeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                totalPriceText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        selectedMedicineId = "";
                    }
                }, 500);
            }
        });
        absTradeDialog.show();
    }

    /**
     * A new popup is created for each call. The chosen id is stored as the row's IsShowOpenUnit
     * after a null-checked lookup by selectedMedicineId, and then the list and totals refresh.
     */
    public void showUnitSelector(String unitOne) {
        BottomSelectPopup selectTypeLocatedPopup = new BottomSelectPopup(appContext, 2);
        selectTypeLocatedPopup.updateList(unitTypes);
        selectTypeLocatedPopup.setSelectedText(unitOne);
        selectTypeLocatedPopup.setTitle("请选择开药单位");
        selectTypeLocatedPopup.setListener((tPosition, tTypeInfo) -> {
            MedicineInfo openMedicine = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(medicineType).get(selectedMedicineId);
            if (openMedicine != null) {
                openMedicine.setIsShowOpenUnit(tTypeInfo.getId());
            }
            reloadMedicines();
            updateTotals();
        });
        selectTypeLocatedPopup.showPopupWindow();
    }

    /**
     * Removes the row from the adapter, then from the type's medicine map and open counts, and
     * then posts event 508 with the medicinal id.
     */
    private void removeMedicine(int position, String id) {
        medicineAdapter.remove(position);
        //从列表信息中移除相关信息
        OpenPerscriptionBean.getInstance().getOpenMedicineListMap(medicineType).remove(id);
        //移除开药单的数量
        OpenPerscriptionBean.getInstance().removeOpenMedicineNum(medicineType, id);
        AppUtils2.postEvent(new EventCenter<>(508, id));
    }

    /**
     * Steps the equivalent by 1 with a floor of 1, rounded to two places. For example, plus turns
     * 0.5 into 1, minus turns 2.3 into 1.3, and minus turns 1.4 into 0.4, which is raised to 1.
     */
    private void adjustEquivalent(boolean isAdd, String mId, int position) {
        MedicineInfo openMedicine = OpenPerscriptionBean.getInstance().getOpenMedicine(medicineType, mId);
        double adjustStep = 1.00;
        double equivalent = openMedicine.getEquivalent();
        if (isAdd) {
            if (equivalent < 1) {
                equivalent = 1;
            } else {
                equivalent = equivalent + adjustStep;
            }
            openMedicine.setEquivalent(AppUtils2.roundHalfUp(equivalent, 2));
        } else {
            equivalent = (equivalent - adjustStep);
            if (equivalent < 1) {
                equivalent = 1;
            }
            openMedicine.setEquivalent(AppUtils2.roundHalfUp(equivalent, 2));
        }
        if (position < 0) {
            reloadMedicines();
        } else {
            medicineAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Truncates the count to int before stepping, so plus turns 2.5 into 3. Minus below 1 removes
     * the medicine and returns without notifying.
     */
    private void adjustAppOpenNum(boolean isAdd, String mId, int position) {
        MedicineInfo openMedicine = OpenPerscriptionBean.getInstance().getOpenMedicine(medicineType, mId);
        int openNum = (int) openMedicine.getAppOpenNum();
        if (isAdd) {
            if (openNum < 1) {
                openNum = 1;
            } else {
                openNum = openNum + 1;
            }
            openMedicine.setAppOpenNum(openNum);
        } else {
            openNum = openNum - 1;
            openMedicine.setAppOpenNum(openNum);
            if (openNum < 1) {
                removeMedicine(position, mId);
                return;
            }
        }
        if (position < 0) {
            reloadMedicines();
        } else {
            medicineAdapter.notifyItemChanged(position);
        }
    }

    /**
     * One shared selector whose listener is this popup, so every pick goes through onItemSelected
     * and uses the current editType.
     */
    public BottomSelectPopup typeSelectPopup;

    private void showTypeSelector(String typeName, List<TypeInfo> tList, String selectedText) {
        if (typeSelectPopup == null) {
            typeSelectPopup = new BottomSelectPopup(appContext, 2);
            typeSelectPopup.setListener(this);
        }
        // A null or empty list shows nothing, but editType has already been set by the caller.
        if (tList != null && tList.size() > 0) {
            typeSelectPopup.updateList(tList);
            typeSelectPopup.setTitle(typeName);
            typeSelectPopup.setSelectedText(selectedText);
            typeSelectPopup.showPopupWindow();
        }
    }

    /**
     * Writes the picked option's name to the target chosen by editType. Modes 2 and 3 update both
     * the singleton's medicine and the adapter item, so the row shows the change without a full
     * reload.
     */
    @Override
    public void onItemSelected(int position, TypeInfo typeInfo) {
        if (editType == 1) {
            useDayText.setText(typeInfo.getOptionName());
            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(medicineType).setUseDay(typeInfo.getOptionName());
        } else if (editType == 2) {
            MedicineInfo openMedicine = OpenPerscriptionBean.getInstance().getOpenMedicine(medicineType, selectedMedicineId);
            openMedicine.setDdds(typeInfo.getOptionName());
            if (selectedPosition < 0) {
                reloadMedicines();
            } else {
                MedicineInfo item = (MedicineInfo) medicineAdapter.getItem(selectedPosition);
                item.setDdds(typeInfo.getOptionName());
                medicineAdapter.notifyItemChanged(selectedPosition);
            }
        } else if (editType == 3) {
            MedicineInfo openMedicine = OpenPerscriptionBean.getInstance().getOpenMedicine(medicineType, selectedMedicineId);
            openMedicine.setMedicineUsage(typeInfo.getOptionName());
            if (selectedPosition < 0) {
                reloadMedicines();
            } else {
                MedicineInfo item = (MedicineInfo) medicineAdapter.getItem(selectedPosition);
                item.setMedicineUsage(typeInfo.getOptionName());
                medicineAdapter.notifyItemChanged(selectedPosition);
            }
        } else if (editType == 4) {
            takeText.setText(typeInfo.getOptionName());
            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(medicineType).setTake(typeInfo.getOptionName());
        }
    }

    @Override
    public Animation onCreateShowAnimation() {
        // The popup slides in from fully below the view to its resting place over 500 ms.
        // Dismissal reverses the movement.
        return getTranslateVerticalAnimation(1.0f, 0.0f, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0.0f, 1.0f, 500);
    }

}
