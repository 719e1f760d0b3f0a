/*
 * Shows a paged, filterable list of the clinic's medicines and lets the user change stock, prices,
 * location numbers and suppliers for those rows. lazyInitData reads the homeTabIndex argument to
 * choose the filter options and type name, builds the adapter through setupRecyclerView, then
 * loads page 1 and the supplier list. Filter, sort and search state sits in fields that
 * loadMedicines copies into each request; most user actions end with refresh.autoRefresh, which
 * reaches loadMedicines(true) through the refresh listener. EventCenter events handled in
 * onEventMainThread send updates for the checked rows or for the row at selectedIndex, then reload
 * the list or patch that row.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.adapter.BaseMultiSelectAdapter;
import com.lanvilix.zhenlian.module.my.adapter.InventoryListAdapter;
import com.lanvilix.zhenlian.module.my.adapter.InventoryWesternListAdapter;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetClinicMedicineList;
import com.lanvilix.zhenlian.module.my.bean.ReqBodySupplier;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyUpdatePrice;
import com.lanvilix.zhenlian.module.my.bean.SupplierBean;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseMedicineList;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.activity.AddMedicineActivity;
import com.lanvilix.zhenlian.module.working.activity.MedicineStandLibActivity;
import com.lanvilix.zhenlian.module.working.activity.SellDrugsAcitivity;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyUpdateStock;

import app.api.ApiRepository;
import app.dialog.BatchEditMedicineDialog;
import app.dialog.ChangeRatioDialog;
import com.lanvilix.zhenlian.module.my.widget.TypeLocatedPopup;
import app.dialog.SupplierSelectPopup;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseFragment;
import app.popup.LocationNumberPopup;
import app.popup.StockChangePopup;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.Subscribe;

/**
 * 药品库
 */
public class DrugStoreFragment extends BaseFragment implements TypeLocatedPopup.popUpItemListener, SupplierSelectPopup.SupplierSelectListener {
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.recordcode)
    public CheckBox recordcode;
    @BindView(R.id.tv_new)
    public TextView tv_new;
    @BindView(R.id.tv_type)
    public TextView tv_type;
    @BindView(R.id.tv_stock_sort)
    public TextView tv_stock_sort;
    @BindView(R.id.tv_shaixuan)
    public TextView tv_shaixuan;
    @BindView(R.id.iv_inventory)
    public ImageView iv_inventory;
    @BindView(R.id.tv_inventory)
    public TextView tv_inventory;
    @BindView(R.id.tv_standard_library)
    public TextView tv_standard_library;
    /**
     * Built in setupRecyclerView, with the class chosen from typeName. Its selection map is keyed
     * by adapter position, so the batch updates read ids from the rows loaded at that moment.
     */
    public BaseMultiSelectAdapter medicineAdapter;
    /**
     * Number of the last page that loaded successfully. A load-more asks for the page after this
     * one.
     */
    public int pageNumber = 1;
    /**
     * Backing list shared with the adapter. A pull-to-refresh clears and refills it, and
     * handleLocationOrPriceUpdate edits its entries in place.
     */
    public List<MedicineInfo> medicineList = new ArrayList<>();

    /**
     * Null until a search runs. doSearch sets it to the search box text and resetSearch sets it
     * back to null.
     */
    public String searchKeyword = null;
    public String sortField = "full_Initials"; // 默认按名称A-Z排序
    /**
     * Either "asc" or "desc"; it is sent together with sortField in every list request.
     */
    public String sortOrder = "asc";
    /**
     * These dialogs are created on first show and reused afterwards, so state set through their
     * setters carries over between openings.
     */
    public ChangeRatioDialog numberDialog = null;
    public StockChangePopup stockDialog = null;
    public BatchEditMedicineDialog checkDialog = null;
    public LocationNumberPopup locationDialog = null;
    public ChangePriceNumDialog priceDialog = null;
    /**
     * Adapter position of the row whose price or location was clicked, or -1 when no row is
     * chosen. Event 535 is ignored while it is negative, and it returns to -1 after a successful
     * single-row update or when the fragment stops being visible.
     */
    public int selectedIndex = -1;
    /**
     * Sent as a list filter. It also picks the adapter class and decides whether the standard
     * library button is shown.
     */
    public String typeName = null;
    public String manufacturer = null;
    /**
     * Null asks for every status. The type popup sets it to "1" or "0".
     */
    public String status = null;
    /**
     * Set only on tab 1, where the first option clears it to null.
     */
    public String category = null;
    /**
     * Read from the arguments in lazyInitData. Values 0 and 1 choose the option arrays, the
     * adapter's functionalType and what tv_new opens.
     */
    public int homeTabIndex = 0;

    /**
     * Records which popup is open, because all three share filterPopup and popUpItemClick receives
     * only an index into the matching option list.
     */
    private static final int MODE_SHAIXUAN = 0;
    private static final int MODE_TYPE = 1;
    private static final int MODE_STOCK_SORT = 2;

    public int filterMode = MODE_SHAIXUAN;
    /**
     * The three option lists are replaced with resource arrays in initFilterData and lazyInitData.
     */
    public List<String> shaixuanOptions = new ArrayList<>();
    public List<String> typeOptions = new ArrayList<>();
    public List<String> stockSortOptions = new ArrayList<>();
    /**
     * One popup serves all three filter modes and is created on first use.
     */
    public TypeLocatedPopup filterPopup;
    public TextView anchorText;

    /**
     * Created once in initFilterData. Its list is refreshed through event 529.
     */
    public SupplierSelectPopup supplierPopup;
    public List<SupplierBean> supplierList = new ArrayList<>();

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_inventory_list;
    }

    @Override
    public void initData() {
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Stores the title, homeTabIndex and tab position as arguments. lazyInitData reads back
     * homeTabIndex, while the typeName it uses comes from resource arrays rather than from the
     * title.
     */
    public static DrugStoreFragment newInstance(String title, int homeTabIndex,int position) {
        DrugStoreFragment fragment = new DrugStoreFragment();
        Bundle args = new Bundle();
        args.putString("typeName", title);
        args.putInt("homeTabIndex", homeTabIndex);
        args.putInt("tabIndex", position);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.tv_reset, R.id.tv_search, R.id.tv_shaixuan, R.id.tv_change_stock,R.id.tv_standard_library
            , R.id.tv_change_num,R.id.tv_new, R.id.tv_type,R.id.tv_stock_sort,R.id.tv_confirm, 2131297149
    })
    public void onViewClicked(View view) {
        // Rapid repeat taps return here, before any dialog or request starts.
        if (AppUtils2.isFastClick()) return;
        switch (view.getId()) {
            case R.id.tv_reset:
                resetSearch();
                break;
            case R.id.tv_search:
                doSearch();
                break;
            case R.id.tv_shaixuan:
                filterMode = MODE_SHAIXUAN;
                showFilterPopup(shaixuanOptions, tv_shaixuan);
                break;
            //改库存
            case R.id.tv_change_stock:
                // Both batch edits need at least one checked row; otherwise a toast asks the user
                // to select one.
                if (medicineAdapter.hasSelected()) {
                    showStockDialog();
                } else {
                    ToastUtils.showToast(context, "请选择需要修改都商品！");
                }
                break;
            case R.id.tv_change_num:
                if (medicineAdapter.hasSelected()) {
                    showNumberDialog();
                } else {
                    ToastUtils.showToast(context, "请选择需要修改的药品！");
                }
                break;
            case R.id.tv_confirm:
                // Loads the suppliers when the list is missing and otherwise shows the popup
                // against anchorText.
                if(supplierList==null){
                    loadSuppliers();
                }else {
                    supplierPopup.showPopupWindow(anchorText);
                }
                break;
            case R.id.tv_standard_library:
                MedicineStandLibActivity.start(activity,typeName);
                break;
            //新增
            case R.id.tv_new:
                // Tab 1 opens AddMedicineActivity directly. Any other tab opens SellDrugsAcitivity
                // with functional 4, under request code 8888.
                if (homeTabIndex == 1) {
                    openActivity(AddMedicineActivity.class);
                } else {
                    Intent intent = new Intent(context, SellDrugsAcitivity.class);
                    intent.putExtra("functional", 4);
                    startActivityForResult(intent, 8888);
                }
                break;
            case R.id.tv_type:
                filterMode = MODE_TYPE;
                showFilterPopup(typeOptions, tv_type);
                break;
            case R.id.tv_stock_sort:
                filterMode = MODE_STOCK_SORT;
                showFilterPopup(stockSortOptions, tv_stock_sort);
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        initFilterData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Clearing the chosen row when the page is hidden means a later event 535 cannot update a
        // row picked during an earlier visit.
        if (!isVisibleToUser) {
            selectedIndex = -1;
        }
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event == null) {
            return;
        }
        // The selected map is keyed by adapter position, so the ids are taken from the rows
        // currently loaded; a pull-to-refresh clears the selection because it changes which items
        // those positions point to. Nothing is sent when no row is checked.
        if (event.getEventCode() == 513) {
            ArrayList<String> list = new ArrayList<>();
            Map<Integer, Boolean> selected = medicineAdapter.getSelectedMap();
            for (Map.Entry<Integer, Boolean> entry : selected.entrySet()) {
                if (entry != null && entry.getValue() != null && entry.getValue()) {
                    list.add(((MedicineInfo) medicineAdapter.getItem(entry.getKey())).getId());
                }
            }
            if (list.size() < 1) {
                return;
            }
            // The event data is a String passed as the first argument of updateMedicinePrice; the
            // body holds only the row ids.
            String locationNum = (String) event.getData();
            ReqBodyUpdatePrice reqBodyUpdatePrice = new ReqBodyUpdatePrice(list);
            ApiRepository.getInstance().updateMedicinePrice(locationNum, reqBodyUpdatePrice, new ApiObserver<String>((Activity) context) {
                @Override
                public void onHandleSuccess(String integer) {
                    refresh.autoRefresh();
                }
            });
        } else if (event.getEventCode() == 530) {
            // Event 530 carries a boxed Integer; each checked row gets the same new stock, with
            // its current stock sent alongside as beforeStock. Only the shown fragment handles it.
            if (!getUserVisibleHint()) return;
            int stock = (int) event.getData();
            List<ReqBodyUpdateStock.ReqBodyMedicineBean> list = new ArrayList<>();
            Map<Integer, Boolean> selected = medicineAdapter.getSelectedMap();
            for (Map.Entry<Integer, Boolean> entry : selected.entrySet()) {
                if (entry != null && entry.getValue() != null && entry.getValue()) {
                    ReqBodyUpdateStock.ReqBodyMedicineBean tMedicinereBean = new ReqBodyUpdateStock.ReqBodyMedicineBean();
                    MedicineInfo tMedicineInfo = (MedicineInfo) medicineAdapter.getItem(entry.getKey());
                    tMedicinereBean.id = tMedicineInfo.getId();
                    tMedicinereBean.medicineId = tMedicineInfo.getMedicineId();
                    tMedicinereBean.beforeStock = tMedicineInfo.getStock();
                    tMedicinereBean.fullName = tMedicineInfo.getFullName();
                    tMedicinereBean.stock = stock;
                    list.add(tMedicinereBean);
                }
            }
            if (list.size() < 1) {
                return;
            }
            ReqBodyUpdateStock rootbean = new ReqBodyUpdateStock(list);
            ApiRepository.getInstance().updateStock(rootbean, new ApiObserver<String>((Activity) context) {
                @Override
                public void onHandleSuccess(String integer) {
                    refresh.autoRefresh();
                }
            });
        } else if (event.getEventCode() == 535) {
            // Needs a row chosen through a price or location click and a visible fragment;
            // otherwise the event is dropped.
            if (selectedIndex < 0 || !getUserVisibleHint()) return;
            handleLocationOrPriceUpdate(event);
        } else if (event.getEventCode() == 514) {
            refresh.autoRefresh();
        }else if (event.getEventCode() == 529) {
            // loadSuppliers posts this event after a successful load, so each subscribed instance
            // refreshes its own list and popup from the same data.
            supplierList.clear();
            supplierList.addAll((List<SupplierBean>)event.getData());
            supplierPopup.setSuppliers(supplierList);
        }
    }

    /**
     * Builds a one-item update holding only the row id plus either a retail price or a location
     * number. An event position above 0 means the data is a Double price; 0 or less means a String
     * location number. For example, position 1 with 12.5 sets retailPrice to 12.5 and leaves
     * locationNum as "", so the success handler takes the price branch. On success the row is
     * patched in place instead of reloading the list.
     */
    private void handleLocationOrPriceUpdate(EventCenter event) {
        List<ReqBodyUpdateStock.ReqBodyMedicineBean> tList = new ArrayList<>();
        ReqBodyUpdateStock.ReqBodyMedicineBean tMedicineBean = new ReqBodyUpdateStock.ReqBodyMedicineBean();
        MedicineInfo tMedicineInfo = (MedicineInfo) medicineAdapter.getItem(selectedIndex);
        tMedicineBean.id = tMedicineInfo.getId();
        String locationNum = "";
        double price = 0;
        if (event.getEventPosition() > 0) {
            price = (double) event.getData();
            tMedicineBean.retailPrice = price;
        } else {
            locationNum = (String) event.getData();
            tMedicineBean.locationNumber = locationNum;
        }
        tList.add(tMedicineBean);
        ReqBodyUpdateStock rootbean = new ReqBodyUpdateStock(tList);
        // Final copies are needed because the anonymous observer captures them.
        String finalLocationNum = locationNum;
        double finalPrice = price;
        ApiRepository.getInstance().updateStock(rootbean, new ApiObserver<String>((Activity) context) {
            @Override
            public void onHandleSuccess(String integer) {
                // The reply arrives later; by then selectedIndex may have been cleared or the list
                // refreshed and shortened, so an out-of-range index skips the patch.
                if (selectedIndex < 0 || selectedIndex >= medicineList.size()) return;
                // An empty finalLocationNum marks the price branch, because locationNum stays ""
                // there.
                if (TextUtils.isEmpty(finalLocationNum)) {
                    medicineList.get(selectedIndex).setRetailPrice(finalPrice);
                } else {
                    medicineList.get(selectedIndex).setLocationNumber(finalLocationNum);
                }
                // Only the changed row is redrawn. Resetting the index makes later 535 events wait
                // until another row is clicked.
                medicineAdapter.notifyItemChanged(selectedIndex);
                selectedIndex = -1;
            }
        });
    }

    private void clearAdapterSelection() {
        medicineAdapter.clearSelection();
    }

    /**
     * Clears the checked rows and returns to name A-Z order. Type, status and category are kept.
     */
    private void resetFilters() {
        clearAdapterSelection();
        sortField = "full_Initials";
        sortOrder = "asc";
    }

    /**
     * Starts a reload itself, unlike sortByStock, whose callers reload afterwards.
     */
    private void sortByName(boolean asc) {
        sortField = "full_Initials";
        sortOrder = asc ? "asc" : "desc";
        refresh.autoRefresh();
    }

    /**
     * Maps asc true to sortOrder "desc" on the stock field. Both stock option 0 and initFilterData
     * pass true.
     */
    private void sortByStock(boolean asc) {
        sortField = "stock";
        sortOrder = asc ? "desc" : "asc";
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils2.hideKeyboard(activity);
    }

    public void onHidden() {
    }

    /**
     * The adapter class is fixed here from the typeName current at this time. Later typeName
     * changes from the filter popup do not swap it.
     */
    public void setupRecyclerView() {
        if ("中西成药".equals(typeName)){
            medicineAdapter = new InventoryWesternListAdapter(R.layout.item_inventory_list_western, medicineList);
        }else {
            medicineAdapter = new InventoryListAdapter(R.layout.item_inventory_list, medicineList);
        }
        AppUtils2.setEmptyView(context, medicineAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1,
                AppUtils2.getColor2(context, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(medicineAdapter);

        medicineAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is the adapter position. Price and location clicks store it in
                // selectedIndex for the update that follows.
                MedicineInfo item = (MedicineInfo) medicineAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_pancun:
                        showCheckDialog(item);
                        break;
                    case R.id.ll_price:
                        selectedIndex = position;
                        double retailPrice = item.getRetailPrice();
                        double purchasePrice = item.getPurchasePrice();
                        int bigUnit = -1;
                        // For 中西成药 rows with splitStatus 0, the dialog is filled with the pack
                        // prices and bigUnit becomes 1. Split rows use the unit prices with
                        // bigUnit 0, and other types keep -1.
                        if("中西成药".equals(item.getTypeName())) {
                            if(item.getSplitStatus()==0){
                                retailPrice=item.getPackRetailPrice();
                                purchasePrice=item.getPackPurchasePrice();
                                bigUnit=1;
                            }else{
                                bigUnit=0;
                            }
                        }
                        showPriceDialog(bigUnit,retailPrice,purchasePrice);
                        break;
                    case R.id.ll_number:
                        selectedIndex = position;
                        showLocationDialog(item.getLocationNumber());
                        break;
                    case R.id.ll_edit:
                        AddMedicineActivity.startForEdit(activity, item);
                        break;
                    default:
                        break;
                }
            }
        });
        medicineAdapter.notifyDataSetChanged();
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Runs the search on Enter key-up. Returning false lets the EditText go on
                // handling the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    doSearch();
                }
                return false;
            }
        });
        // Ticking or unticking the box checks or clears every row through the adapter.
        recordcode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    medicineAdapter.selectAll(isChecked);
                } else {
                    medicineAdapter.selectAll(isChecked);
                }
            }
        });
        // Pull-to-refresh reloads from page 1, and load-more asks for the next page.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadMedicines(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMedicines(false);
            }
        });
        refresh.setEnableAutoLoadMore(true);
        // Each tab passes its own code to submitCode.
        if (homeTabIndex == 0) {
            AppUtils2.submitCode("200801400",activity);
        } else if (homeTabIndex == 1) {
            AppUtils2.submitCode("200801500",activity);
        }
    }

    /**
     * Called after every request through onEndNetwork, whether it succeeded or failed, so both
     * indicators stop. The null check covers a view that is already gone.
     */
    private void resetRefreshLayout() {
        if (refresh == null) return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    public boolean isLazyLoad() {
        return true;
    }

    /**
     * Passes the anchor's current text and the options for the chosen mode to the single shared
     * popup, which drops down from the anchor's parent view.
     */
    public void showFilterPopup(List<String> options, TextView textView) {
        if (filterPopup == null) {
            filterPopup = new TypeLocatedPopup(context);
            filterPopup.setPopUpItemListener(this);
        }
        filterPopup.setSelectStr(textView.getText().toString());
        filterPopup.setDate(options);
        filterPopup.showPopupWindow((View) textView.getParent());
    }

    @Override
    public void popUpItemClick(int i) {
        if (filterMode == MODE_SHAIXUAN) {
            tv_shaixuan.setText(shaixuanOptions.get(i));
            if(homeTabIndex==0){
                typeName = shaixuanOptions.get(i);
                updateStandardLibraryButton();
                AppUtils2.postEvent(new EventCenter<>(676,null,i));
            }else if (homeTabIndex == 1) {
                typeName = "中西成药";
                category = i == 0 ? null : shaixuanOptions.get(i);
            }
        } else if (filterMode == MODE_TYPE) {
            tv_type.setText(typeOptions.get(i));
            switch (i) {
                case 0:
                    status = null;
                    break;
                case 1:
                    status = "1";
                    break;
                case 2:
                    status = "0";
                    break;
            }
        } else if (filterMode == MODE_STOCK_SORT) {
            tv_stock_sort.setText(stockSortOptions.get(i));
            if (i == 0) {
                sortByStock(true);
            } else {
                sortByStock(false);
            }
        }
        refresh.autoRefresh();
    }

    @Override
    public void onSupplierSelected(SupplierBean supplier) {
        disableSupplier(supplier);
    }
    /**
     * Sends the chosen supplier's org id. The list reloads only when the reply is exactly "true";
     * a null supplier sends nothing.
     */
    private void disableSupplier(SupplierBean supplier) {
        if(supplier!=null){
            ApiRepository.getInstance().loadSupplierOrg(supplier.getSupplierOrgId(), new ApiObserver<String>(activity) {
                @Override
                public void onHandleSuccess(String data) {
                    if ("true".equals(data)) {
                        refresh.autoRefresh();
                    }
                }
            });
        }
    }

    /**
     * Runs from initView. Sets the default status option at index 1 with status "1" and the stock
     * sort option at index 0, and creates the supplier popup once.
     */
    public void initFilterData() {
        String[] stockStateArray = context.getResources().getStringArray(R.array.med_state_arr);
        typeOptions = Arrays.asList(stockStateArray);
        tv_type.setText(typeOptions.get(1));
        status = "1";
        //初始化库存排序
        String[] stkArray = context.getResources().getStringArray(R.array.med_state_stock_arr);
        stockSortOptions = Arrays.asList(stkArray);
        tv_stock_sort.setText(stockSortOptions.get(0));
        sortByStock(true);

        if(supplierPopup==null){
            supplierPopup = new SupplierSelectPopup(context);
            supplierPopup.setSupplierSelectListener(this);
        }
    }

    private void loadSuppliers() {
        // Requests suppliers for the current user's org with orgType 2. Null or empty data leaves
        // supplierList empty, and the result is still posted as event 529.
        ReqBodySupplier reqBodySupplier=new ReqBodySupplier(UserManager.getInstance().getUserInfo().getOrgId());
        reqBodySupplier.orgType = 2;
        ApiRepository.getInstance().loadSuppliers(reqBodySupplier,new ApiObserver<List<SupplierBean>>(activity) {
            @Override
            public void onHandleSuccess(List<SupplierBean> data) {
                supplierList.clear();
                if(data!=null&&data.size()>0){
                    supplierList.addAll(data);
                }
                AppUtils2.postEvent(new EventCenter<>(529,data));
                updateStandardLibraryButton();
            }
        });
    }

    /**
     * For type names containing 中药颗粒, the button shows only while no supplier is loaded; every
     * other type always shows it. For example, 中药颗粒 with three suppliers hides it.
     */
    private void updateStandardLibraryButton() {
        if(typeName!=null&&typeName.contains("中药颗粒")){
            if(supplierList.isEmpty()){
                tv_standard_library.setVisibility(View.VISIBLE);
            }else{
                tv_standard_library.setVisibility(View.GONE);
            }
        }else{
            tv_standard_library.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void lazyInitData() {
        tv_standard_library.setVisibility(View.GONE);
        homeTabIndex = getArguments().getInt("homeTabIndex");
        if (homeTabIndex == 0) {
            String[] kcArray = context.getResources().getStringArray(R.array.chinese_med_arr);
            shaixuanOptions = Arrays.asList(kcArray);
            tv_shaixuan.setText(shaixuanOptions.get(0));
            typeName = shaixuanOptions.get(0);
            updateStandardLibraryButton();
        } else if (homeTabIndex == 1) {
            String[] kcArray = context.getResources().getStringArray(R.array.western_med_arr);
            shaixuanOptions = Arrays.asList(kcArray);
            tv_shaixuan.setText(shaixuanOptions.get(0));
            typeName = "中西成药";
            // Tab 1 also hides the ll_psd_change row of this layout.
            getView().findViewById(R.id.ll_psd_change).setVisibility(View.GONE);
            category=null;
        }
        setupRecyclerView();
        medicineAdapter.functionalType = homeTabIndex;
        loadMedicines(true);
        loadSuppliers();
    }

    /**
     * The batch dialogs only open here. What they send back comes in as events handled in
     * onEventMainThread.
     */
    public void showNumberDialog() {
        if (null == numberDialog) {
            numberDialog = new ChangeRatioDialog(context);
        }
        numberDialog.show();
    }

    public void showStockDialog() {
        if (null == stockDialog) {
            stockDialog = new StockChangePopup(context);
        }
        stockDialog.show();
    }

    public void showLocationDialog(String num) {
        if (null == locationDialog) {
            locationDialog = new LocationNumberPopup(context);
            // The listener is attached only when the popup is created. It calls
            // handleLocationOrPriceUpdate directly with position 0, so the location path skips the
            // visibility check applied to event 535.
            locationDialog.setConfirmListener(new LocationNumberPopup.OnLocationConfirmListener() {
                @Override
                public void onLocationConfirmed(String locationNumber) {
                    handleLocationOrPriceUpdate(new EventCenter<>(535, locationNumber, 0));
                }
            });
        }
        locationDialog.setLocationNumber(num);
        locationDialog.show();
    }
    /**
     * Fills the reused dialog with the current retail and purchase prices before it opens.
     */
    public void showPriceDialog(int bigUnit,double price,double purPrice) {
        if (null == priceDialog) {
            priceDialog = new ChangePriceNumDialog(context);
        }
        priceDialog.setPrice(price);
        priceDialog.setPurchasePrice(purPrice);
        priceDialog.show();
    }

    /**
     * Gives the reused dialog the clicked row's medicine before showing it.
     */
    public void showCheckDialog(MedicineInfo medicine) {
        if (null == checkDialog) {
            checkDialog = new BatchEditMedicineDialog(context);
        }
        checkDialog.setMedicine(medicine);
        checkDialog.show();
    }

    /**
     * Clears the keyword, restores status "1" and name sorting, drops the checked rows and unticks
     * select-all before reloading. typeName and category are kept.
     */
    private void resetSearch() {
        et_search.setText("");
        searchKeyword = null;
        tv_type.setText(typeOptions.get(1));
        status = "1";
        resetFilters();
        recordcode.setChecked(false);
        refresh.autoRefresh();
    }

    public void doSearch() {
        // The keyword is taken as typed, and checked rows are cleared because the reload changes
        // which item each position holds.
        AppUtils2.hideKeyboard(activity);
        searchKeyword = et_search.getText().toString();
        resetFilters();
        refresh.autoRefresh();
    }

    public void loadMedicines(boolean isPullToRefresh) {
        // This local shadows the medicineList field, so the callback reaches the field through
        // DrugStoreFragment.this.
        ReqBodyGetClinicMedicineList medicineList = new ReqBodyGetClinicMedicineList(searchKeyword, sortField, sortOrder);
        medicineList.typeName = typeName;
        medicineList.manufacturer = manufacturer;
        medicineList.status = status;
        medicineList.category = category;
        // A load-more asks for the page after pageNumber, which moves only once that page has
        // loaded, so a failed load-more asks for the same page again. A pull-to-refresh always
        // asks for page 1 and resets the counter only on success.
        final int requestPage = isPullToRefresh ? 1 : pageNumber + 1;
        ApiRepository.getInstance().listClinicMedicines(requestPage, medicineList,
                new ApiObserver<ParseMedicineList>(activity) {
                    @Override
                    public void onHandleSuccess(ParseMedicineList data) {
                        pageNumber = requestPage;
                        if (isPullToRefresh) {
                            pageNumber = 1;
                            // The list and selection are cleared only when the refresh succeeds,
                            // just before the new rows are added, so a failed refresh keeps the
                            // old rows on screen.
                            DrugStoreFragment.this.medicineList.clear();
                            clearAdapterSelection();
                            refresh.setNoMoreData(false);
                        }
                        if (data != null && data.getList() != null && data.getList().size() > 0) {
                            DrugStoreFragment.this.medicineList.addAll(data.getList());
                        } else {
                            ToastUtils.showTip(DrugStoreFragment.this.context, "没有查询到相关信息！");
                        }
                        // Loading stops when the list is empty, the response is null or the list
                        // holds at least the server total, e.g. 40 rows of a total of 40.
                        if (DrugStoreFragment.this.medicineList.size() == 0 || data == null
                                || DrugStoreFragment.this.medicineList.size() >= data.getTotal()) {
                            medicineAdapter.loadMoreEnd();
                            refresh.setNoMoreData(true);
                            refresh.finishLoadMoreWithNoMoreData();
                        }
                        medicineAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        resetRefreshLayout();
                    }
                });
    }

}
