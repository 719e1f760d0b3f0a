/*
 * Runs a live stock-taking screen for clinic medicines with two tabs. On the check tab, a search
 * box, barcode scans or an EventBus event set a keyword, and loadMedicines pages results from
 * ApiRepository into medicineList for the RecyclerView. Tapping a row swaps to a detail panel
 * where the counted quantity is edited and sent by submitInventory. The history tab hides the list
 * and shows a container that receives a fragment once camera permission is granted. The methods
 * share pageIndex, searchKeyword, medicineList, selectedMedicine, count and stockType, and init
 * must bind views before initView touches them.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.activity.InstitutionalAccreditationActivity;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetClinicMedicineHisList;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetClinicMedicineList;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyTakeInventory;
import com.lanvilix.zhenlian.module.my.widget.LastInputEditText;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseMedicineList;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.StockMedicineList;

import app.popup.BottomSelectPopup;
import popup.StockListFragment;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.ToastUtils;
import app.util2.AppUtils2;
import app.util2.DateUtils2;
import app.util2.PermissionUtils;
import app.util2.PageTracker;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.Subscribe;

/**
 * 实时盘点
 */
public class EasyTakeStockActivity extends BaseActivity {

    /**
     * One-based page number for the list requests: loadMedicines resets it to 1 on a refresh and
     * adds 1 before a load-more request.
     */
    public int pageIndex = 1;
    /**
     * Keyword filter sent with the check-tab list request; null or empty means no filter. It is
     * set by the search box, a scan result or event 674.
     */
    public String searchKeyword = null;
    /**
     * Sort settings passed with every check-tab list request: ascending by stock.
     */
    public String sortField = "stock";
    public String sortOrder = "asc";
    /**
     * Backing list for both stockAdapter and hisAdapter. loadMedicines clears it on a refresh and
     * appends each page, and the row click handler indexes into it by adapter position.
     */
    public List<MedicineInfo> medicineList = new ArrayList<>();
    /**
     * Whichever adapter is currently attached to mRecyclerView. loadMedicines, clearSearch and the
     * text watcher notify this one, not a fixed adapter.
     */
    public BaseAdapter adapter;
    public BaseAdapter stockAdapter;
    public BaseAdapter hisAdapter;
    /**
     * Created in init before anything can post to it; switchTab uses it to delay showing the
     * history container.
     */
    public Handler handler;

    // Bind by findViewById
    private LinearLayout backLayout;
    private TextView confirmButton;
    private LinearLayout tabLayout;
    private TextView checkTabText;
    private View checkTabIndicator;
    private TextView historyTab;
    private View historyTabIndicator;

    // Panel mode toggle
    private LinearLayout searchLayout;
    private LinearLayout rvTitleLayout;
    private FrameLayout medListContainer;
    private LinearLayout medDetailLayout;

    // Search bar
    private ImageView searchIcon;
    private EditText searchEdit;
    private TextView resetButton;
    private TextView searchButton;

    /**
     * Only these two views are bound by ButterKnife; every other view is found in bindViews.
     */
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    private TextView nameView;
    private TextView typeView;
    private TextView manufacturerView;
    private TextView stockView;
    private ImageView minusButton;
    private LastInputEditText numEdit;
    private ImageView addButton;
    private RadioGroup otcRadioGroup;
    private RadioButton otcYesButton;
    private RadioButton otcNoButton;
    private TextView cancelButton;
    private TextView saveButton;
    private FrameLayout containerLayout;
    private TextView stockUnitView;
    private EditText stockSmallEdit;
    private TextView stockUnitSmallView;
    private TextView stockTypeSelectView;
    private LinearLayout stockTypeSelectLayout;
    /**
     *
     * 选择类型,当量还是净重，为空就是对应类型不需要
     * */
    public Integer stockType = null;
    /**
     * Created on the first call to showStockTypePopup and reused after that, so its item listener
     * is attached only once.
     */
    public BottomSelectPopup stockTypePopup;

    /**
     * Quantity being edited in the detail panel, shared by the +/- buttons, the stock-type popup
     * and submitInventory. For pack-based types it holds whole packs while editing, and only in
     * submitInventory is it converted to the smallest unit.
     */
    public int count = 0;
    /**
     * Row chosen from medicineList. Until a row is tapped it is an empty instance, so the detail
     * panel reads defaults from it.
     */
    public MedicineInfo selectedMedicine = new MedicineInfo();

    /**
     * Must run before initView, because setPanelVisible, switchTab and setupAdapters all
     * dereference these fields. The stock-type selector starts hidden and only
     * showSelectedMedicine reveals it.
     */
    private void bindViews() {
        backLayout = (LinearLayout) findViewById(R.id.back);
        confirmButton = (TextView) findViewById(R.id.confirm);
        tabLayout = (LinearLayout) findViewById(R.id.ll_tab);
        searchIcon = (ImageView) findViewById(R.id.iv_search);
        searchEdit = (EditText) findViewById(R.id.et_search);
        resetButton = (TextView) findViewById(R.id.tv_reset);
        searchButton = (TextView) findViewById(R.id.tv_search);
        medListContainer = (FrameLayout) findViewById(R.id.i_view_med_list);
        medDetailLayout = (LinearLayout) findViewById(R.id.ll_med_detail);
        nameView = (TextView) findViewById(R.id.tv_name);
        typeView = (TextView) findViewById(R.id.tv_type);
        manufacturerView = (TextView) findViewById(R.id.tv_manufacturer);
        stockView = (TextView) findViewById(R.id.tv_stock);
        minusButton = (ImageView) findViewById(R.id.iv_jianshao);
        numEdit = (LastInputEditText) findViewById(R.id.tv_num);
        addButton = (ImageView) findViewById(R.id.iv_add);
        otcRadioGroup = (RadioGroup) findViewById(R.id.rg_ck);
        otcYesButton = (RadioButton) findViewById(R.id.rb_true);
        otcNoButton = (RadioButton) findViewById(R.id.rb_false);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        saveButton = (TextView) findViewById(R.id.tv_save);
        checkTabText = (TextView) findViewById(R.id.tv_pancun);
        checkTabIndicator = findViewById(R.id.v_pancun);
        historyTab = (TextView) findViewById(R.id.tv_pancun_lishi);
        historyTabIndicator = findViewById(R.id.v_pancun_lishi);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        rvTitleLayout = (LinearLayout) findViewById(R.id.ll_rv_title);
        containerLayout = (FrameLayout) findViewById(R.id.fl_container);
        stockUnitView = (TextView) findViewById(R.id.tv_stock_unit);
        stockSmallEdit = (EditText) findViewById(R.id.et_stock_small);
        stockUnitSmallView = (TextView) findViewById(R.id.tv_stock_unit_small);
        stockTypeSelectView = (TextView) findViewById(R.id.tv_stock_type_select);
        stockTypeSelectLayout = (LinearLayout) findViewById(R.id.ll_stock_type_select);
        stockTypeSelectLayout.setVisibility(View.GONE);
    }

    @Override
    public int getView() {
        return R.layout.activity_easy_take_stock;
    }

    /**
     * One ButterKnife handler for every clickable view. A fast-click guard drops quick repeat taps
     * before the switch on the view id.
     */
    @OnClick({R.id.back, R.id.saotiaoma, R.id.tv_pancun, R.id.tv_pancun_lishi, R.id.tv_reset, R.id.tv_search, R.id.tv_cancel, R.id.tv_save, R.id.iv_jianshao, R.id.iv_add, R.id.confirm, R.id.tv_stock_type_select})
    public void onViewClicked(View view) {
        if (AppUtils2.isFastClick()) return;
        switch (view.getId()) {
            case R.id.back:
                handleBack();
                break;
            case R.id.saotiaoma:
                go2ZXingCheckPermission();
                break;
            case R.id.tv_pancun:
                switchTab(true);
                break;
            case R.id.tv_pancun_lishi:
                switchTab(false);
                break;
            case R.id.tv_reset:
                clearSearch();
                break;
            case R.id.tv_search:
                search();
                break;
            case R.id.tv_cancel:
                setPanelVisible(true);
                break;
            case R.id.tv_save:
                submitInventory();
                break;
            case R.id.iv_jianshao:
                // Reads the typed value first, so the step applies to what the user typed rather
                // than a stale count; if the text does not parse, count keeps its last value.
                // Example: field "3" becomes "2", and field "0" stays "0" because of the clamp
                // below.
                syncCountFromInput();
                count -= 1;
                if (count < 0) count = 0;
                numEdit.setText(count + "");
                break;
            case R.id.iv_add:
                // Same sync as the minus case, then one is added with no upper bound; "7" becomes
                // "8".
                syncCountFromInput();
                count += 1;
                numEdit.setText(count + "");
                break;
            case R.id.confirm:
                startActivity(EasyTakeStockRecordActivity.class);
                break;
            case R.id.tv_stock_type_select:// 库存类型选择
                showStockTypePopup();
                break;
        }
    }

    /**
     * 显示库存类型选择弹出框
     * */
    private void showStockTypePopup() {
        // Built lazily with two fixed options whose ids become stockType: 1 for equivalent and 2
        // for net weight.
        if (stockTypePopup == null) {
            stockTypePopup = new BottomSelectPopup(mContext, 2);
            List<TypeInfo> mUnitList = new ArrayList<>();
            mUnitList.add(new TypeInfo("当量", 1));
            mUnitList.add(new TypeInfo("净重", 2));
            stockTypePopup.setTitle("请选择库存类型");
            stockTypePopup.updateList(mUnitList);
            stockTypePopup.setListener(new BottomSelectPopup.OnItemSelectListener() {
                @Override
                public void onItemSelected(int position, TypeInfo typeInfo) {
                    stockTypeSelectView.setText(typeInfo.getOptionName());
                    stockType = typeInfo.getId();
                    // Every choice recomputes from selectedMedicine.getStock(), not from the
                    // current count, so switching back and forth does not compound. Equivalent
                    // uses the raw stock. Net weight uses stock × netWeight ÷ equivalent, for
                    // example stock 10, net weight 3, equivalent 2 gives 15.
                    if (typeInfo.getId() == 1) {
                        count = selectedMedicine.getStock();
                    } else {
                        if (selectedMedicine.getEquivalent() != 0 && selectedMedicine.getNetWeight() != 0) {
                            double origin = selectedMedicine.getStock() * selectedMedicine.getNetWeight() / selectedMedicine.getEquivalent();
                            // A converted value strictly between 0 and 1 becomes 0 instead of
                            // being rounded up; any other value is rounded half-up by
                            // AppUtils2.roundHalfUpAlt. When either factor is 0 the raw stock is
                            // kept, so no division by zero happens.
                            if (origin > 0 && origin < 1) {
                                count = 0;
                            } else {
                                count = (int) AppUtils2.roundHalfUpAlt(origin, 0);//四舍五入
                            }
                        } else  count = selectedMedicine.getStock();
                    }
                    stockView.setText(count + " " + selectedMedicine.getUnit());
                    numEdit.setText(count + "");
                }
            });
        }
        // Passes the label already shown so the popup can mark the current choice;
        // showSelectedMedicine sets that label to "当量" by default.
        stockTypePopup.setSelectedText(stockTypeSelectView.getText().toString());
        stockTypePopup.showPopupWindow();
    }

    /**
     * The hardware back key is consumed here, and onBackPressed below does the same, so both
     * routes go through handleBack instead of finishing straight away.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * A hidden list container means setPanelVisible(false) is showing the detail panel, so back
     * returns to the list; from the list, back closes the activity.
     */
    private void handleBack() {
        if (medListContainer.getVisibility() == View.GONE) {
            setPanelVisible(true);
        } else {
            finish();
        }
    }

    /**
     * Switching to the check tab clears medicineList, reattaches stockAdapter and reloads page 1
     * with the current keyword. Switching to history restores the list layout first, then hides
     * the search bar and the RecyclerView.
     */
    private void switchTab(boolean isCheckTab) {
        tabLayout.setVisibility(View.VISIBLE);
        if (isCheckTab) {
            checkTabText.setSelected(true);
            checkTabIndicator.setBackgroundResource(R.color.main_color);
            historyTab.setSelected(false);
            historyTabIndicator.setBackgroundResource(R.color.white);
            searchLayout.setVisibility(View.VISIBLE);
            rvTitleLayout.setVisibility(View.GONE);
            containerLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            medicineList.clear();
            adapter = stockAdapter;
            mRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            loadMedicines(true);
        } else {
            historyTab.setSelected(true);
            historyTabIndicator.setBackgroundResource(R.color.main_color);
            checkTabText.setSelected(false);
            checkTabIndicator.setBackgroundResource(R.color.white);
            setPanelVisible(true);
            searchLayout.setVisibility(View.GONE);
            rvTitleLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            // The container is shown through a posted Runnable, so it becomes visible only after
            // the current click handling has returned.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    containerLayout.setVisibility(View.VISIBLE);
                }
            });
            // Passes a fixed code to AppUtils2.submitCode, as init does for the page itself.
            AppUtils2.submitCode("201102300", mActivity);
        }
    }

    /**
     * Checks run in order and each failure returns early: empty or lone "-" input, non-integer
     * input, then no radio choice. rb_true maps to 1 and rb_false to 0. Exactly one item is sent,
     * together with stockType, which is null unless a bottled-granule type set it.
     */
    private void submitInventory() {
        String num = numEdit.getText().toString().trim();
        if ("".equals(num) || "-".equals(num)) {
            ToastUtils.showToast(mContext, "请输入要修改的数量！");
            return;
        }
        try {
            count = Integer.parseInt(num);
        } catch (NumberFormatException e) {
            ToastUtils.showToast(mContext, "请输入要修改的数量！");
            return;
        }
        int rbCheckId = otcRadioGroup.getCheckedRadioButtonId();
        if (rbCheckId == -1) {
            Toast.makeText(this, "请选择", Toast.LENGTH_SHORT).show();
            return;
        }
        int rbCheck = 0;
        if (rbCheckId == R.id.rb_true) {
            rbCheck = 1;
        } else if (rbCheckId == R.id.rb_false) {
            rbCheck = 0;
        }
        ArrayList<ReqBodyTakeInventory> reqList = new ArrayList<>();
        // For pack-based types the entry is packs plus loose units, and the two are combined into
        // the smallest unit. Example: unitNo 10, 3 packs and 4 loose gives 3 × 10 + 4 = 34. An
        // empty loose field counts as 0.
        if("中西成药".equals(selectedMedicine.getTypeName()) || "输液".equals(selectedMedicine.getTypeName())){
            String stockSmallStr = stockSmallEdit.getText().toString().trim();
            int stockSmall = 0;
            if (!TextUtils.isEmpty(stockSmallStr)) {
                stockSmall = Integer.parseInt(stockSmallStr);
            }
            count = count * selectedMedicine.getUnitNo() + stockSmall;
        }
        reqList.add(new ReqBodyTakeInventory(selectedMedicine.getId(), count));
        ApiRepository.getInstance().submitInventoryCount(0,rbCheck,stockType,reqList, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String rootStr) {
                // Only a response body of exactly "true" counts as success. It posts event 514,
                // returns to the list, clears the search (which reloads page 1) and hides the
                // keyboard; any other body shows nothing here.
                if ("true".equals(rootStr)) {
                    ToastUtils.showToast(EasyTakeStockActivity.this.mContext, "盘存成功！");
                    AppUtils2.postEvent(new EventCenter<>(514));
                    setPanelVisible(true);
                    clearSearch();
                    AppUtils2.hideKeyboard(EasyTakeStockActivity.this.mActivity);
                }
            }
        });
    }

    /**
     * 获取统一修改的数量时的数量
     */
    private void syncCountFromInput() {
        // On a parse failure only a toast is shown and count is left unchanged, which is what the
        // +/- buttons then step from.
        if (numEdit.getText() == null || numEdit.getText().toString() == null) {
            ToastUtils.showToast(mContext, "请输入要统一修改的数量！");
            return;
        }
        try {
            count = Integer.parseInt(numEdit.getText().toString().toString());
        } catch (NumberFormatException e) {
            ToastUtils.showToast(mContext, "请输入要统一修改的数量！");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 is the scanner started by go2ZXing, and the decoded text arrives in
        // the "codedContent" extra. An empty scan result is ignored; otherwise it becomes the
        // keyword and page 1 is reloaded.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            if (data != null) {
                searchKeyword = data.getStringExtra("codedContent");
                if (!TextUtils.isEmpty(searchKeyword)) {
                    searchEdit.setText(searchKeyword);
                    setPanelVisible(true);
                    loadMedicines(true);
                }
            }
        }
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        // The handler is created first, and bindViews runs before initView because initView ends
        // in switchTab(true), which touches views and loads the first page.
        handler = new Handler();
        bindViews();
        initView();
        requestCameraPermission();
        AppUtils2.submitCode("201102200", mActivity);
    }

    /**
     * Request code 16 links this request to the branch in onPermissionsGranted that adds the
     * history fragment.
     */
    private void requestCameraPermission() {
        // 需要运行时注册的权限
        PermissionUtils.requestPermissions(mActivity, 16, "请允许使用摄像头", EasyTakeStockActivity.this, InstitutionalAccreditationActivity.CAMERA_PERMISSIONS);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Code 16 comes from requestCameraPermission. It adds StockListFragment.newInstance(0, 13)
        // into fl_container, the container the history tab shows. Code 10086 leads to the scanner.
        if (requestCode == 16) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, StockListFragment.newInstance(0, 13)).commit();
        } else if (requestCode == 10086) {
            go2ZXing();
        }
    }

    /**
     * Launches CaptureActivity with request code 1000 so onActivityResult can recognise the scan.
     * The config enables the bottom bar, beep, vibration, album, flashlight, barcode decoding and
     * full-screen recognition.
     */
    private void go2ZXing() {
        Intent intent = new Intent(mContext, CaptureActivity.class);
        /*ZxingConfig是配置类  可以设置是否显示底部布局，闪光灯，相册，是否播放提示音  震动等动能
        也可以不传这个参数
         * */
        ZxingConfig config = new ZxingConfig();
        config.setShowbottomLayout(true);
        config.setPlayBeep(true);
        config.setShake(true);
        config.setShowAlbum(true);
        config.setShowFlashLight(true);
        config.setPlayBeep(true);
        config.setShake(true);
        config.setDecodeBarCode(true);//设置是否扫描条形码
        config.setFullScreenScan(true);//全屏识别
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, 1000);
    }

    /**
     * EventBus subscriber. Event 674 carries a String keyword, which is put in the search box
     * before switchTab(true) clears the list and reloads page 1 with it.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null && mActivity != null) {
            if (eventCenter.getEventCode() == 674) {
                searchKeyword = (String) eventCenter.getData();
                searchEdit.setText(searchKeyword);
                switchTab(true);
            }
        }
    }

    /**
     * Unlike the text watcher, this takes the box text untrimmed. It restores the list panel
     * before loading, because loadMedicines chooses its request from the search bar's visibility.
     */
    public void search() {
        AppUtils2.hideKeyboard(mActivity);
        searchKeyword = searchEdit.getText().toString();
        setPanelVisible(true);
        loadMedicines(true);
    }

    /**
     * Setting the keyword to null makes the reload unfiltered. The list is cleared and notified at
     * once, so stale rows do not remain while the request runs.
     */
    private void clearSearch() {
        searchEdit.setText("");
        searchKeyword = null;
        medicineList.clear();
        adapter.notifyDataSetChanged();
        setPanelVisible(true);
        loadMedicines(true);
    }

    /**
     * Toggle between search panel (show=true) and medicine detail panel (show=false)
     */
    private void setPanelVisible(boolean show) {
        // handleBack reads the visibility of this container to tell which panel is showing.
        medListContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        searchLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        tabLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        medDetailLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * The request is chosen by whether the search bar is visible. When it is, clinic medicines
     * with status "1" are filtered by keyword and sorted by stock. When it is not, today's stock
     * history for the current organisation is fetched, limited to surplus and shortage entries.
     */
    public void loadMedicines(boolean refreshBool) {
        if (searchLayout.getVisibility() == View.VISIBLE) {
            ReqBodyGetClinicMedicineList reqBodyGetClinicMedicineList = new ReqBodyGetClinicMedicineList(searchKeyword, sortField, sortOrder);
            reqBodyGetClinicMedicineList.status = "1";
            if (refreshBool) {
                pageIndex = 1;
            } else {
                pageIndex += 1;
            }
            ApiRepository.getInstance().listClinicMedicines(pageIndex, reqBodyGetClinicMedicineList, new ApiObserver<ParseMedicineList>(mActivity) {
                @Override
                public void onHandleSuccess(ParseMedicineList rootBean) {
                    // A refresh replaces the rows and re-arms load-more; a load-more page is
                    // appended. An empty page only shows a toast and leaves existing rows as they
                    // are.
                    if (refreshBool) {
                        medicineList.clear();
                        refresh.setNoMoreData(false);
                    }
                    if (rootBean != null && rootBean.getList() != null && rootBean.getList().size() > 0) {
                        medicineList.addAll(rootBean.getList());
                    } else {
                        ToastUtils.showToast(EasyTakeStockActivity.this.mContext, "没有查询到相关信息！");
                    }
                    // Paging ends when the list is empty, the body is null, or the rows held reach
                    // the server total. Example: total 25 with pages of 20: after page 1, 20 < 25
                    // keeps load-more on; page 2 brings 25 ≥ 25 and ends it.
                    if (medicineList.size() == 0 || rootBean == null || (medicineList.size() >= rootBean.getTotal())) {
                        adapter.loadMoreEnd();
                        refresh.setNoMoreData(true);
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onEndNetwork() {
                    // The refresh and load-more spinners are stopped here rather than in
                    // onHandleSuccess, so they also stop when the call does not succeed.
                    super.onEndNetwork();
                    resetRefreshLayout();
                }
            });
        } else {
            if (refreshBool) {
                pageIndex = 1;
            } else {
                pageIndex += 1;
            }
            ReqBodyGetClinicMedicineHisList reqBodyGetClinicMedicineList = new ReqBodyGetClinicMedicineHisList(DateUtils2.getCurrentDate("yyyy-MM-dd"), UserManager.getInstance().getOrgInfo().getId());
            reqBodyGetClinicMedicineList.optTypeList = new ArrayList<>();
            reqBodyGetClinicMedicineList.optTypeList.add("盘盈");
            reqBodyGetClinicMedicineList.optTypeList.add("盘亏");
            ApiRepository.getInstance().listClinicMedicineHistory(pageIndex, reqBodyGetClinicMedicineList, new ApiObserver<StockMedicineList>(mActivity) {
                @Override
                public void onHandleSuccess(StockMedicineList rootBean) {
                    if (refreshBool) {
                        medicineList.clear();
                        refresh.setNoMoreData(false);
                    }
                    if (rootBean != null && rootBean.getList() != null && rootBean.getList().size() > 0) {
                        medicineList.addAll(rootBean.getList());
                    } else {
                        ToastUtils.showToast(EasyTakeStockActivity.this.mContext, "没有查询到相关信息！");
                    }
                    // Same end-of-paging test as the check-tab branch, applied to history rows.
                    if (medicineList.size() == 0 || rootBean == null || (medicineList.size() >= rootBean.getTotal())) {
                        adapter.loadMoreEnd();
                        refresh.setNoMoreData(true);
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    resetRefreshLayout();
                }
            });
        }

    }

    private void resetRefreshLayout() {
        // The refresh layout is bound by ButterKnife, so this guard skips the call if it was never
        // bound. Both calls stop the spinners after a 1 ms delay.
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);//完成刷新加载
        refresh.finishLoadMore(1);
    }

    public void initView() {
        // The list panel is shown before the adapters are built, because switchTab(true) at the
        // end of setupAdapters loads through the search-bar branch.
        setPanelVisible(true);
        setupAdapters();
    }

    /**
     * Initialize RecyclerView adapters and swipe layout.
     */
    public void setupAdapters() {
        // Each row shows name, type, maker and stock, and the spec suffix is left off for
        // decoction pieces.
        stockAdapter = new BaseAdapter<MedicineInfo, BaseViewHolder>(R.layout.item_take_stock_select, medicineList) {
            @Override
            public void convert(BaseViewHolder helper, MedicineInfo item) {
                String spec = " " + item.getAppShowPurchaseSpec();
                if ("中药饮片".equals(item.getTypeName())) {
                    spec = "";
                }
                helper.setText(R.id.tv_name, item.getFullName() + spec);
                helper.setText(R.id.tv_type, item.getTypeName());
                helper.setText(R.id.tv_company, item.getManufacturer());
                // Pack-based stock is shown as packs and loose units. With unitNo 10: 25 gives
                // "2盒5片", 20 gives "2盒", 3 gives "3片", and 0 gives "0盒", so the label is never
                // blank.
                if ("中西成药".equals(item.getTypeName()) || "输液".equals(item.getTypeName())) {
                    int packCount = item.getStock() / item.getUnitNo();
                    int remainCount = item.getStock() % item.getUnitNo();
                    String stockStr = "";
                    if (packCount != 0) {
                        stockStr = packCount + item.getPackUnit();
                    }
                    if (remainCount != 0) {
                        stockStr = stockStr + remainCount + item.getUnit();
                    }
                    if (remainCount == 0 && packCount == 0) {
                        stockStr = packCount + item.getPackUnit();
                    }
                    helper.setText(R.id.tv_stock, "库存：" + stockStr);
                } else {
                    helper.setText(R.id.tv_stock, "库存：" + item.getStock() + item.getUnit());
                }
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        stockAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row opens the detail panel for the item at that position.
                // selectedMedicine refers to the same object held in medicineList.
                if (view.getId() == R.id.ll_item_root) {
                    setPanelVisible(false);
                    selectedMedicine = medicineList.get(position);
                    showSelectedMedicine();
                }
            }
        });
        // History rows show the commodity name, type, and the counts before and after
        // stock-taking.
        hisAdapter = new BaseAdapter<MedicineInfo, BaseViewHolder>(R.layout.item_take_stock_his, medicineList) {
            @Override
            public void convert(BaseViewHolder helper, MedicineInfo item) {
                helper.setText(R.id.tv_name, item.getCommodityName());
                helper.setText(R.id.tv_type, item.getTypeName());
                helper.setText(R.id.tv_med_num, String.valueOf(item.getBeforeCount()));
                helper.setText(R.id.tv_med_num_now, String.valueOf(item.getAfterCount()));
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1,
                1, AppUtils2.getColor2(mContext, R.color.gray_bg_t)));
        // stockAdapter is attached here before switchTab(true) runs the first load, since
        // loadMedicines notifies whatever adapter is current.
        adapter = stockAdapter;
        mRecyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();
        switchTab(true);
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 回车键抬起时搜索，避免按下和松开各触发一次
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    search();
                }
                // Returning false lets the EditText still handle the key after the search starts.
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changes made while the box lacks focus, such as a scan result, an event keyword
                // or a reset, do not fire a request here; those paths load by themselves.
                if (!searchEdit.hasFocus()) return;
                searchKeyword = searchEdit.getText().toString().trim();
                // Each non-empty edit reloads page 1 with the trimmed text, while clearing the box
                // just empties the list without a request.
                if (TextUtils.isEmpty(searchKeyword)){
                    medicineList.clear();
                    adapter.notifyDataSetChanged();
                }else{
                    loadMedicines(true);
                }
            }
        });
        // Pull-to-refresh reloads page 1, and load-more fetches the next page. Auto load-more lets
        // scrolling near the end trigger it without a pull.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadMedicines(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMedicines(false);
            }
        });
        refresh.setEnableAutoLoadMore(true);
    }

    /**
     * 显示选中药品的详情
     * */
    public void showSelectedMedicine() {
        // Each selection first hides the stock-type selector and resets stockType to null, so a
        // choice made for one medicine does not carry over to the next.
        nameView.setText(selectedMedicine.getFullName());
        manufacturerView.setText(selectedMedicine.getManufacturer());
        typeView.setText(selectedMedicine.getTypeName());
        stockTypeSelectLayout.setVisibility(View.GONE);
        stockType = null;
        if ("中西成药".equals(selectedMedicine.getTypeName()) || "输液".equals(selectedMedicine.getTypeName())) {
            //显示的是盒，数量，片
            stockUnitView.setVisibility(View.VISIBLE);
            stockSmallEdit.setVisibility(View.VISIBLE);
            stockUnitSmallView.setVisibility(View.VISIBLE);
            stockUnitView.setText(selectedMedicine.getPackUnit());
            stockUnitSmallView.setText(selectedMedicine.getUnit());
            // Pack-based stock is split into packs and loose units so submitInventory can rebuild
            // the total. Example: stock 25 with unitNo 10 fills 2 and 5, and 2 × 10 + 5 = 25.
            count = selectedMedicine.getStock() / selectedMedicine.getUnitNo();
            int small = selectedMedicine.getStock() % selectedMedicine.getUnitNo();
            stockView.setText(count + "" + selectedMedicine.getPackUnit() + small + selectedMedicine.getUnit());
            numEdit.setText(count + "");
            stockSmallEdit.setText(small + "");
        } else{
            stockUnitView.setVisibility(View.VISIBLE);
            stockSmallEdit.setVisibility(View.GONE);
            stockUnitSmallView.setVisibility(View.GONE);
            count = selectedMedicine.getStock();
            stockView.setText(count + " " + selectedMedicine.getUnit());
            stockUnitView.setText(selectedMedicine.getUnit());
            numEdit.setText(count + "");
            // Only bottled granules offer the equivalent/net-weight choice, which starts at
            // equivalent (id 1) so the request carries a stock type from the start.
            if ("中药颗粒瓶装".equals(selectedMedicine.getTypeName())) {
                //默认当量
                stockTypeSelectLayout.setVisibility(View.VISIBLE);
                stockTypeSelectView.setText("当量");
                stockType = 1;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the page timing that onPause ends, using the same page name so the two calls pair
        // up.
        PageTracker.onPageStart(mContext, "EasyTakeStockActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "EasyTakeStockActivity");
    }
}
