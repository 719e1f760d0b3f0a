/*
 * Builds a bottom popup with up to three sections, keyed 中药颗粒袋装, 中药颗粒瓶装 and 中药饮片. In each section
 * the user checks one of three radio options and, for the two options other than "no", picks
 * materials in a second SelectIngredientsPopup. Picked records are kept in two places: the shared
 * map from OpenPerscriptionBean.getInstance().getProcessmMdicineMap(), keyed by section name, and
 * the per-section list behind that section's RecyclerView adapter. replaceRecords copies map
 * entries into the section list, and each change ends in updatePrice, which refreshes the total
 * shown at the bottom. While shown, the popup is registered on the default EventBus so that event
 * code 723 also refreshes the total. The complete button runs validateAndComplete, which checks
 * the visible sections in order and only then dismisses and reports to the
 * OnProcessActionListener.
 */
package app.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.adapter.ProcessAdapter;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import app.util2.AppUtils2;
import app.util2.MoneyFormatter;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import razerdp.basepopup.BasePopupWindow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

// 药品加工方式及辅料选择弹窗
public class ProcessSelectPopup extends BasePopupWindow {
    /**
     * Receives onComplete and onCancel. When it is null, the complete button still validates but
     * leaves the popup open, and the cancel button only dismisses.
     */
    public OnProcessActionListener listener;
    public Context context;
    /**
     * Section flags, set once in the constructor. A false flag hides both that section's header
     * row and its radio area, and because validateAndComplete tests visibility, a hidden section
     * passes validation without any choice.
     */
    public boolean showBagProcess = false;
    public boolean showBottleProcess = false;
    public boolean showSliceProcess = false;
    /**
     * Backing lists for the three adapters. The code clears and refills them in place rather than
     * assigning new lists, and notifies the adapter built from each list after every change.
     */
    public List<ProcessRecordBean> bagRecords = new ArrayList<>();
    public List<ProcessRecordBean> bottleRecords = new ArrayList<>();
    public List<ProcessRecordBean> sliceRecords = new ArrayList<>();
    /**
     * One adapter per section, each created in its init method from the matching list above.
     */
    public ProcessAdapter bagAdapter, bottleAdapter, sliceAdapter;
    /**
     * Created lazily by the first showMedicineSelect call and then shared by all three sections.
     * Its selection listener is replaced on every open, so a result always goes to the section
     * that opened it last.
     */
    public SelectIngredientsPopup selectPopup;


    public ProcessSelectPopup(Context context, boolean showBagProcess, boolean showBottleProcess, boolean showSliceProcess) {
        super(context);
        // Taps outside the popup do not close it, so the cancel and complete buttons are the ways
        // out.
        setAllowDismissWhenTouchOutside(false);
        this.context = context;
        this.showBagProcess = showBagProcess;
        this.showBottleProcess = showBottleProcess;
        this.showSliceProcess = showSliceProcess;
        // bindViews must run before initPopupViews, because the list setup and visibility code
        // read the view fields it assigns, and those fields are still null before it runs.
        bindViews();
        initPopupViews();
    }

    public void setOnProcessListener(OnProcessActionListener listener) {
        this.listener = listener;
    }

    /**
     * Runs only while registered, that is between showPopupWindow and onDismiss. A null event or
     * any code other than 723 is ignored; 723 recomputes the total from the three section lists as
     * they stand.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            int eventCode = eventCenter.getEventCode();
            if (eventCode == 723) {
                updatePrice();
            }
        }
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // Registration comes after the superclass show call, and onDismiss undoes it through
        // unregisterEvent, so each show is paired with one unregister on dismiss.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        unregisterEvent();
    }

    public void unregisterEvent() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Order matters here: the lists are set up first, then options with an empty material list are
     * hidden, and last whole sections whose flag is false are hidden.
     */
    private void initPopupViews() {
        // 配置适配器
        initBagList();
        initBottleList();
        initSliceList();

        updateProcessVisibility();
        // Both the header row and the radio area are set to GONE, so validateAndComplete, which
        // checks the header row's visibility, skips this section.
        if (!showBagProcess) {
            llMedD.setVisibility(View.GONE);
            ll_process_d.setVisibility(View.GONE);
        }
        if (!showBottleProcess) {
            llMedP.setVisibility(View.GONE);
            ll_process_p.setVisibility(View.GONE);
        }
        if (!showSliceProcess) {
            llMedY.setVisibility(View.GONE);
            ll_process_y.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the two global material lists once. Each list controls one option in all three
     * sections at once, so an empty getgProcessList() removes the G option from bag, bottle and
     * slice alike. The check is not repeated later, so a list filled after construction does not
     * bring the buttons back.
     */
    private void updateProcessVisibility() {
        if (OpenPerscriptionBean.getInstance().getgProcessList().isEmpty()) {
            rbProcessGD.setVisibility(View.GONE);
            rbProcessGP.setVisibility(View.GONE);
            rbProcessGY.setVisibility(View.GONE);
        } else {
            rbProcessGD.setVisibility(View.VISIBLE);
            rbProcessGP.setVisibility(View.VISIBLE);
            rbProcessGY.setVisibility(View.VISIBLE);
        }

        if (OpenPerscriptionBean.getInstance().getwProcessList().isEmpty()) {
            rbProcessWD.setVisibility(View.GONE);
            rbProcessWP.setVisibility(View.GONE);
            rbProcessWY.setVisibility(View.GONE);
        } else {
            rbProcessWD.setVisibility(View.VISIBLE);
            rbProcessWP.setVisibility(View.VISIBLE);
            rbProcessWY.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All three list setups follow the same pattern. Only the records list, the RecyclerView and
     * the section key passed to showMedicineSelect differ.
     */
    private void initBagList() {
        bagAdapter = new ProcessAdapter(bagRecords);
        // When the adapter reports a process type change, the picker opens for this section. The
        // adapter supplies the flag, and true selects the G material list.
        bagAdapter.setChangeListener(new ProcessAdapter.ProcessTypeChangeListener() {
            @Override
            public void onProcessTypeChanged(boolean isGProcess) {
                showMedicineSelect("中药颗粒袋装", isGProcess);
            }
        });
        rvProcessD.setNestedScrollingEnabled(false);
        rvProcessD.setLayoutManager(new LinearLayoutManager(context));
        // Rows get a DeflateItemDecoration drawn in the gray_bg_t color.
        rvProcessD.addItemDecoration(new DeflateItemDecoration(1, 1,
                AppUtils2.getColor2(context, R.color.gray_bg_t)));
        rvProcessD.setAdapter(bagAdapter);
    }

    private void initBottleList() {
        bottleAdapter = new ProcessAdapter(bottleRecords);
        bottleAdapter.setChangeListener(new ProcessAdapter.ProcessTypeChangeListener() {
            @Override
            public void onProcessTypeChanged(boolean isGProcess) {
                showMedicineSelect("中药颗粒瓶装", isGProcess);
            }
        });
        rvProcessP.setNestedScrollingEnabled(false);
        rvProcessP.setLayoutManager(new LinearLayoutManager(context));
        rvProcessP.addItemDecoration(new DeflateItemDecoration(1, 1,
                AppUtils2.getColor2(context, R.color.gray_bg_t)));
        rvProcessP.setAdapter(bottleAdapter);

    }

    private void initSliceList() {
        sliceAdapter = new ProcessAdapter(sliceRecords);
        sliceAdapter.setChangeListener(new ProcessAdapter.ProcessTypeChangeListener() {
            @Override
            public void onProcessTypeChanged(boolean isGProcess) {
                showMedicineSelect("中药饮片", isGProcess);
            }
        });
        rvProcessY.setNestedScrollingEnabled(false);
        rvProcessY.setLayoutManager(new LinearLayoutManager(context));
        rvProcessY.addItemDecoration(new DeflateItemDecoration(1, 1,
                AppUtils2.getColor2(context, R.color.gray_bg_t)));
        rvProcessY.setAdapter(sliceAdapter);
    }


    /**
     * Finds every view in the content layout, then attaches the three radio group listeners and
     * the two button listeners. The D, P and Y suffixes follow the bag, bottle and slice sections.
     */
    private void bindViews() {
        tvAllPriceIngredients = findViewById(R.id.tv_all_price_ingredients);
        // 袋装部分
        llMedD = findViewById(R.id.ll_med_d);
        ll_process_d = findViewById(R.id.ll_process_d);
        rg_process_d = findViewById(R.id.rg_process_d);
        rbProcessNoD = findViewById(R.id.rb_process_no_d);
        rbProcessGD = findViewById(R.id.rb_process_g_d);
        rbProcessWD = findViewById(R.id.rb_process_w_d);
        rvProcessD = findViewById(R.id.rv_process_d);

        // 瓶装部分
        llMedP = findViewById(R.id.ll_med_p);
        ll_process_p = findViewById(R.id.ll_process_p);
        rg_process_p = findViewById(R.id.rg_process_p);
        rbProcessNoP = findViewById(R.id.rb_process_no_p);
        rbProcessGP = findViewById(R.id.rb_process_g_p);
        rbProcessWP = findViewById(R.id.rb_process_w_p);
        rvProcessP = findViewById(R.id.rv_process_p);

        // 饮片部分
        llMedY = findViewById(R.id.ll_med_y);
        ll_process_y = findViewById(R.id.ll_process_y);
        rg_process_y = findViewById(R.id.rg_process_y);
        rbProcessNoY = findViewById(R.id.rb_process_no_y);
        rbProcessGY = findViewById(R.id.rb_process_g_y);
        rbProcessWY = findViewById(R.id.rb_process_w_y);
        rvProcessY = findViewById(R.id.rv_process_y);

        btnCancel = findViewById(R.id.btn_cancel);
        btnCompelete = findViewById(R.id.btn_compelete);

        // 袋装加工切换
        rg_process_d.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Checking an option always starts from an empty section list, and clearRecords
                // also removes this section's share from the total before any cached records are
                // restored.
                if (checkedId == R.id.rb_process_g_d) {
                    // 显示 RecyclerView 并选择
                    rvProcessD.setVisibility(View.VISIBLE);
                    // 清空现有数据
                    clearRecords(bagRecords, bagAdapter);
                    // 检查是否已有 G
                    List<ProcessRecordBean> cacheList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒袋装");
                    // Restores the cache only when the map holds a non-empty list whose first
                    // record has type 1. Only the first record is checked, so the whole cached
                    // list is taken to be of that type. Any other cache opens the picker instead.
                    if (cacheList == null || cacheList.isEmpty() || cacheList.get(0).getProcessType() != 1) {
                        // The flag is true here, because this branch runs only while the G option
                        // is checked.
                        showMedicineSelect("中药颗粒袋装", rg_process_d.getCheckedRadioButtonId() == R.id.rb_process_g_d);
                    } else {
                        replaceRecords(bagRecords, cacheList, bagAdapter);
                    }
                } else if (checkedId == R.id.rb_process_w_d) {
                    // 显示 RecyclerView 并选择
                    rvProcessD.setVisibility(View.VISIBLE);
                    // 清空现有数据
                    clearRecords(bagRecords, bagAdapter);
                    // 检查是否已有 W
                    List<ProcessRecordBean> cacheList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒袋装");
                    // Same as the G branch, except the cache must start with type 2. The flag
                    // passed below is false in this branch, so the picker opens on the W list.
                    if (cacheList == null || cacheList.isEmpty() || cacheList.get(0).getProcessType() != 2) {
                        showMedicineSelect("中药颗粒袋装", rg_process_d.getCheckedRadioButtonId() == R.id.rb_process_g_d);
                    } else {
                        replaceRecords(bagRecords, cacheList, bagAdapter);
                    }
                } else if (checkedId == R.id.rb_process_no_d) {
                    // 隐藏 RecyclerView 并清空数据
                    rvProcessD.setVisibility(View.GONE);
                    // Choosing no processing writes an empty list under this key, so earlier picks
                    // leave the map and validateAndComplete accepts the section without materials.
                    OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("中药颗粒袋装", new ArrayList<>());
                    clearRecords(bagRecords, bagAdapter);
                }
            }
        });

        // 瓶装加工切换
        rg_process_p.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // The bottle group repeats the bag group's logic under the key 中药颗粒瓶装: type 1 goes
                // with the G option and type 2 with the W option.
                if (checkedId == R.id.rb_process_g_p) {
                    // 显示 RecyclerView 并选择
                    rvProcessP.setVisibility(View.VISIBLE);
                    // 清空现有数据
                    clearRecords(bottleRecords, bottleAdapter);
                    // 检查是否已有 G
                    List<ProcessRecordBean> cacheList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒瓶装");
                    if (cacheList == null || cacheList.isEmpty() || cacheList.get(0).getProcessType() != 1) {
                        showMedicineSelect("中药颗粒瓶装", rg_process_p.getCheckedRadioButtonId() == R.id.rb_process_g_p);
                    } else {
                        replaceRecords(bottleRecords, cacheList, bottleAdapter);
                    }
                } else if (checkedId == R.id.rb_process_w_p) {
                    // 显示 RecyclerView 并选择
                    rvProcessP.setVisibility(View.VISIBLE);
                    // 清空现有数据
                    clearRecords(bottleRecords, bottleAdapter);
                    // 检查是否已有 W
                    List<ProcessRecordBean> cacheList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒瓶装");
                    if (cacheList == null || cacheList.isEmpty() || cacheList.get(0).getProcessType() != 2) {
                        showMedicineSelect("中药颗粒瓶装", rg_process_p.getCheckedRadioButtonId() == R.id.rb_process_g_p);
                    } else {
                        replaceRecords(bottleRecords, cacheList, bottleAdapter);
                    }
                } else if (checkedId == R.id.rb_process_no_p) {
                    // 隐藏 RecyclerView 并清空数据
                    rvProcessP.setVisibility(View.GONE);
                    // As for bags, the empty list replaces any earlier bottle picks in the shared
                    // map.
                    OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("中药颗粒瓶装", new ArrayList<>());
                    clearRecords(bottleRecords, bottleAdapter);
                }
            }
        });

        // 饮片加工切换
        rg_process_y.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // The slice group applies the same logic under the key 中药饮片.
                if (checkedId == R.id.rb_process_g_y) {
                    // 显示 RecyclerView 并选择
                    rvProcessY.setVisibility(View.VISIBLE);
                    // 清空现有数据
                    clearRecords(sliceRecords, sliceAdapter);
                    // 检查是否已有 G
                    List<ProcessRecordBean> cacheList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药饮片");
                    if (cacheList == null || cacheList.isEmpty() || cacheList.get(0).getProcessType() != 1) {
                        showMedicineSelect("中药饮片", rg_process_y.getCheckedRadioButtonId() == R.id.rb_process_g_y);
                    } else {
                        replaceRecords(sliceRecords, cacheList, sliceAdapter);
                    }
                } else if (checkedId == R.id.rb_process_w_y) {
                    // 显示 RecyclerView 并选择
                    rvProcessY.setVisibility(View.VISIBLE);
                    // 清空现有数据
                    clearRecords(sliceRecords, sliceAdapter);
                    // 检查是否已有 W
                    List<ProcessRecordBean> cacheList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药饮片");
                    if (cacheList == null || cacheList.isEmpty() || cacheList.get(0).getProcessType() != 2) {
                        showMedicineSelect("中药饮片", rg_process_y.getCheckedRadioButtonId() == R.id.rb_process_g_y);
                    } else {
                        replaceRecords(sliceRecords, cacheList, sliceAdapter);
                    }
                } else if (checkedId == R.id.rb_process_no_y) {
                    // 隐藏 RecyclerView 并清空数据
                    rvProcessY.setVisibility(View.GONE);
                    OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("中药饮片", new ArrayList<>());
                    clearRecords(sliceRecords, sliceAdapter);
                }
            }
        });
        // Cancel closes the popup whether or not a listener is set, and then reports onCancel when
        // one is set. The shared map is not cleared, so it keeps whatever the sections held at
        // that moment.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    dismiss();
                    listener.onCancel();
                }
            }
        });

        // Completion goes through validation, and the popup stays open with a toast if any check
        // fails.
        btnCompelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateAndComplete();
            }
        });
    }

    /**
     * 清空记录
     */
    private void clearRecords(List<ProcessRecordBean> tlist, BaseAdapter tAdapter) {
        // The total is recomputed from all three lists, so clearing one section lowers the price
        // by that section's share only.
        tlist.clear();
        tAdapter.notifyDataSetChanged();
        updatePrice();
    }

    /**
     * 用新数据替换列表内容
     */
    private void replaceRecords(List<ProcessRecordBean> clist, List<ProcessRecordBean> tlist, BaseAdapter tAdapter) {
        // Afterwards clist and tlist are separate lists holding the same record objects. A later
        // clear of clist leaves tlist intact, but a change to a record's fields shows through
        // both.
        clist.clear();
        clist.addAll(tlist);
        tAdapter.notifyDataSetChanged();
        updatePrice();
    }

    /**
     * Sums price times getAppAddNum over the records of all three sections whose process type is
     * above 0, then rounds half up to two decimals and formats the result after the ￥ sign. For
     * example, records of 2.5 × 3 and 1.2 × 1 give 8.7. A record with type 0 adds nothing,
     * whatever its price.
     */
    private void updatePrice() {
        double allPrice = 0;
        for (ProcessRecordBean tProcess : bagRecords) {
            if (tProcess.getProcessType() > 0) {
                allPrice += (tProcess.getPrice() * tProcess.getAppAddNum());
            }
        }
        for (ProcessRecordBean tProcess : bottleRecords) {
            if (tProcess.getProcessType() > 0) {
                allPrice += (tProcess.getPrice() * tProcess.getAppAddNum());
            }
        }
        for (ProcessRecordBean tProcess : sliceRecords) {
            if (tProcess.getProcessType() > 0) {
                allPrice += (tProcess.getPrice() * tProcess.getAppAddNum());
            }
        }
        tvAllPriceIngredients.setText(String.format("￥%s", MoneyFormatter.format(AppUtils2.roundHalfUp(allPrice, 2))));
    }

    /**
     * View fields filled by bindViews. Each trio follows the bag, bottle and slice sections in
     * that order.
     */
    private LinearLayout llMedD, llMedP, llMedY;
    private LinearLayout ll_process_d, ll_process_p, ll_process_y;
    private RadioGroup rg_process_d, rg_process_p, rg_process_y;
    private RadioButton rbProcessNoD, rbProcessGD, rbProcessWD;
    private RadioButton rbProcessNoP, rbProcessGP, rbProcessWP;
    private RadioButton rbProcessNoY, rbProcessGY, rbProcessWY;
    private RecyclerView rvProcessD, rvProcessP, rvProcessY;
    private TextView tvAllPriceIngredients;
    private Button btnCancel, btnCompelete;

    /**
     * 显示药品选择弹窗
     *
     * @param isGProcess 是否使用 G 类加工列表
     */
    private void showMedicineSelect(String typeMedicine, boolean isGProcess) {

        if (selectPopup == null) {
            selectPopup = new SelectIngredientsPopup(context);
        }
        // The listener captures typeMedicine, so the result is stored under the key of the section
        // that opened the picker.
        selectPopup.setSelectionListener(new SelectIngredientsPopup.OnSelectionListener() {
            @Override
            public void onSelected(Set<String> selectedNames) {
                // A fresh list for each selection, so the new selection never shares a list object
                // with an earlier one in the map.
                List<ProcessRecordBean> tProcessList = new ArrayList<ProcessRecordBean>();
                // Entries come from the list last given to updateItems, matched by medicine name.
                // Each match is copied, so the same material picked for another section keeps its
                // own record: the copy's type name is set and its add count is 1. Any count
                // entered earlier is lost on reselection.
                for (ProcessRecordBean tBean : selectPopup.getItems()) {
                    if (selectedNames.contains(tBean.getMedicineName())) {
                        tBean = tBean.copy();
                        tBean.setTypeName(typeMedicine);
                        tBean.setAppAddNum(1);
                        tProcessList.add(tBean);
                    }
                    // The same tProcessList object is put on every pass, so after the loop the map
                    // entry holds all the matches in the order getItems() returns them.
                    OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put(typeMedicine, tProcessList);
                }
                List<ProcessRecordBean> cList;
                BaseAdapter tAdapter;
                // Maps the key back to its section. Any key other than the two granule keys falls
                // through to the slice section.
                if ("中药颗粒袋装".equals(typeMedicine)) {
                    cList = bagRecords;
                    tAdapter = bagAdapter;
                } else if ("中药颗粒瓶装".equals(typeMedicine)) {
                    cList = bottleRecords;
                    tAdapter = bottleAdapter;
                } else {
                    cList = sliceRecords;
                    tAdapter = sliceAdapter;
                }
                // Shows the new selection and refreshes the total. The section list receives the
                // records, but not the list object stored in the map.
                replaceRecords(cList, tProcessList, tAdapter);
            }
        });
        // 获取已选项名称
        Set<String> selectedNames = new TreeSet<>();
        // Cached records for this section, used to pre-check names in the picker.
        List<ProcessRecordBean> tProcessList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(typeMedicine);
        // The picker is filled from the G list when isGProcess is true and from the W list
        // otherwise. Cached names are pre-checked only when the cached type matches that list: 1
        // for G, 2 for W. Otherwise the map entry is emptied at once, before the picker returns
        // anything, so switching from W to G drops the W picks from the map even if nothing new is
        // chosen.
        if (isGProcess) {
            selectPopup.updateItems(OpenPerscriptionBean.getInstance().getgProcessList());
            if (tProcessList != null && !tProcessList.isEmpty() && tProcessList.get(0).getProcessType() == 1) {
                // 回显选中项
                for (ProcessRecordBean selectedBean : tProcessList) {
                    selectedNames.add(selectedBean.getMedicineName());
                }
            } else {
                OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put(typeMedicine, new ArrayList<>());
            }
        } else {
            // 更新数据
            selectPopup.updateItems(OpenPerscriptionBean.getInstance().getwProcessList());
            if (tProcessList != null && !tProcessList.isEmpty() && tProcessList.get(0).getProcessType() == 2) {
                // 回显选中项
                for (ProcessRecordBean selectedBean : tProcessList) {
                    selectedNames.add(selectedBean.getMedicineName());
                }
            } else {
                OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put(typeMedicine, new ArrayList<>());
            }
        }
        // 设置选中项
        selectPopup.setSelectedNames(selectedNames);
        selectPopup.showPopupWindow();
    }
    /**
     * 校验各项选择后完成
     */
    private void validateAndComplete() {
        // 验证袋装
        if (llMedD.getVisibility() == View.VISIBLE &&
                rg_process_d.getCheckedRadioButtonId() == -1) {
            // getCheckedRadioButtonId() returns -1 when no option in the group is checked, so a
            // visible section with no choice stops validation here.
            ToastUtils.showToast(context, "请选择袋装药品的加工方式！");
            return;
        }
        // Checks run in the order bag, bottle, slice and return at the first failure, so each
        // toast names one section. After the option check, a visible section whose choice is not
        // "no" also needs a non-empty list under its key in the shared map. The section's adapter
        // list is not consulted.
        List<ProcessRecordBean> dProcessList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒袋装");
        if (llMedD.getVisibility() == View.VISIBLE && rg_process_d.getCheckedRadioButtonId() != R.id.rb_process_no_d
                && (dProcessList == null || dProcessList.isEmpty())) {
            ToastUtils.showToast(context, "请选择袋装药品的加工辅料！");
            return;
        }

        // 验证瓶装
        if (llMedP.getVisibility() == View.VISIBLE &&
                rg_process_p.getCheckedRadioButtonId() == -1) {
            ToastUtils.showToast(context, "请选择瓶装药品的加工方式！");
            return;
        }
        // Bottle checks mirror the bag checks, using the key 中药颗粒瓶装 and the bottle radio group.
        List<ProcessRecordBean> pProcessList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒瓶装");
        if (llMedP.getVisibility() == View.VISIBLE && rg_process_p.getCheckedRadioButtonId() != R.id.rb_process_no_p
                && (pProcessList == null || pProcessList.isEmpty())) {
            ToastUtils.showToast(context, "请选择瓶装药品的加工辅料！");
            return;
        }

        // 验证饮片
        if (llMedY.getVisibility() == View.VISIBLE &&
                rg_process_y.getCheckedRadioButtonId() == -1) {
            ToastUtils.showToast(context, "请选择饮片药品的加工方式！");
            return;
        }
        // Slice checks mirror the bag checks, using the key 中药饮片 and the slice radio group.
        List<ProcessRecordBean> yProcessList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药饮片");
        if (llMedY.getVisibility() == View.VISIBLE && rg_process_y.getCheckedRadioButtonId() != R.id.rb_process_no_y
                && (yProcessList == null || yProcessList.isEmpty())) {
            ToastUtils.showToast(context, "请选择饮片药品的加工辅料！");
            return;
        }
        // Reached only when every visible section has passed both checks. The picked records stay
        // in the shared map after dismissal, because nothing here clears it.
        if (listener != null) {
            dismiss();
            listener.onComplete();
        }
    }

    /**
     * Show slides the content vertically from offset 1.0 to 0.0, and dismiss runs from 0.0 to 1.0;
     * each takes 500 ms.
     */
    @Override
    public Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1.0f, 0.0f, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0.0f, 1.0f, 500);
    }

    @Override
    public View onCreateContentView() {
        // bindViews finds all of its views by id in this layout, so those ids must exist in it.
        return createPopupById(R.layout.view_popup_bottom_select_ingredients_p);
    }

    /**
     * onComplete fires only after validateAndComplete passes every check, and onCancel fires after
     * the cancel button has dismissed the popup.
     */
    public interface OnProcessActionListener {
        void onComplete();

        void onCancel();
    }

}
