/*
 * Lists medicines of one chosen type page by page, lets the user set counts into the static cart,
 * and turns the cart into the request of the current mode. Taps on a row, the cart popup and other
 * screens all change counts through setCount, which ends in refreshCart, so the count badge, total
 * price and list stay in step with the cart's maps. Other screens talk to it over EventBus: events
 * carry count changes, resumed orders and the confirm action, and onEventMainThread routes them by
 * mode. In purchasing, suppliers load first, because the list request needs the chosen supplier's
 * org id and price system.
 */
package com.lanvilix.zhenlian.module.my.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseFragment;
import com.lanvilix.zhenlian.module.my.activity.OrderInfo2Activity;
import com.lanvilix.zhenlian.module.my.adapter.MedicineAdapter;
import com.lanvilix.zhenlian.module.my.bean.BuyerCar;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyBuyList;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetClinicMedicineList;
import com.lanvilix.zhenlian.module.my.bean.ReqBodySupplier;
import com.lanvilix.zhenlian.module.my.bean.SupplierBean;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseMedicineList;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.PurchaseHomeBean;
import com.lanvilix.zhenlian.module.working.bean.PutInStockInfo;
import com.lanvilix.zhenlian.module.working.bean.ReaBodyAddPrescrip;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyAddMedicineBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyRuKuBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseSuccessBean;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.api.ApiRepository;
import app.dialog.MedicineCartPopup;
import app.dialog.SupplierSelectPopup;
import app.popup.MedicineStockPopup;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.JsonUtils;
import app.util2.ToastUtils;
import butterknife.BindView;
import org.greenrobot.eventbus.Subscribe;
import qdx.indexbarlayout.IndexLayout;

/**
 * Medicine picker with a cart, shared by purchasing (mode 0), the agreed-prescription drug picker
 * (2), stock-in (3) and adding platform medicines to the pharmacy (4). The cart is one BuyerCar
 * that the cart popups, adapters and order screen share; purchase and stock-in
 * rows are keyed by medicinal id, the other modes by medicine id.
 */
public class FragmentMedicine extends BaseFragment implements WheelPickerLayout.PickerClickListener {
    /**
     * Static, so every instance and every class reading FragmentMedicine.buyerCar share one cart;
     * initView clears it, so opening a new picker drops whatever the previous one held. buyNumList
     * maps a key to its count and buyMedicineList maps the same key to its item.
     */
    public static BuyerCar buyerCar = new BuyerCar();

    @BindView(R.id.tv_check)
    public TextView tv_check;
    @BindView(R.id.tv_num)
    public TextView tv_num;
    @BindView(R.id.heji)
    public TextView heji;
    @BindView(R.id.tv_price)
    public TextView tv_price;
    @BindView(R.id.ll_type_select)
    public LinearLayout ll_type_select;
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.iv_search)
    public ImageView iv_search;
    @BindView(R.id.radio_group_button)
    public RadioGroup radio_group_button;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.indexlayout)
    public IndexLayout ilIndex;
    @BindView(R.id.placeholder_view)
    public View placeholderView;
    @BindView(R.id.saotiaoma)
    public LinearLayout saotiaoma;
    @BindView(R.id.fl_bottom)
    public FrameLayout fl_bottom;
    @BindView(R.id.v_bottom)
    public View v_bottom;
    @BindView(R.id.iv_shop_h5)
    public ImageView iv_shop_h5;

    /**
     * The order sets both the radio buttons and the meaning of typeIndex; index 0 is the default
     * type.
     */
    private static final String[] TYPES = {"中药颗粒袋装", "中药饮片", "中西成药", "中药颗粒瓶装"};
    /**
     * Set once from the arguments in initView; decides keys, prices, labels, requests and which
     * events are acted on.
     */
    private int mode;
    /**
     * Sent with every list request and used as the cart's sale key; every change of it, whether by
     * radio button, resumed order or mode-2 recipe, comes together with clearCart.
     */
    private String typeName = TYPES[0];
    /**
     * Null, or the search or scanned text; kept across paging so load-more asks for the same
     * query.
     */
    private String keyword;
    /**
     * Last page that loaded successfully; load-more asks for pageNum + 1 and only a success moves
     * it, so a failed load-more retries the same page.
     */
    private int pageNum = 1;
    /**
     * Backing list of the adapter; replaced on refresh and appended to on load-more.
     */
    private final List<MedicineInfo> medicines = new ArrayList<>();
    private MedicineAdapter adapter;
    private MedicineCartPopup cartPopup;
    /**
     * Null until suppliers load with at least one entry, so the supplier row and the purchase
     * branch of event 551 do nothing before then.
     */
    private SupplierSelectPopup supplierPopup;
    /**
     * Null when no suppliers came back; then getOrgIdText gives an empty string and getStateKey
     * null.
     */
    private SupplierBean supplier;
    /**
     * A stock-in order resumed through event 551; its id and supplier go into the next stock-in
     * request, and a successful request clears it.
     */
    private PutInStockInfo savedStockOrder;
    /**
     * Id of a purchase order resumed through event 551, sent as orderId so saving replaces that
     * order; null for a new order.
     */
    private String editedOrderId;
    private MedicineStockPopup stockPopup;
    private BottomSheetDialog timeDialog;
    private WheelPickerLayout wheelPicker;
    /**
     * Which date onSubmit writes: 0 goes to the generation time, any other value to the effective
     * time.
     */
    private int pickerType;

    /**
     * Puts the Parcelable under "data" and the type index (0 when null) beside it; in mode 2 that
     * data is read as the recipe being edited.
     */
    public static FragmentMedicine newInstance(int mode, Parcelable data, Integer typeIndex) {
        Bundle args = new Bundle();
        args.putParcelable("data", data);
        args.putInt("typeIndex", typeIndex == null ? 0 : typeIndex);
        return newInstanceWithArgs(mode, args);
    }

    public static FragmentMedicine newInstanceWithArgs(int mode, Bundle args) {
        FragmentMedicine fragment = new FragmentMedicine();
        // Copies the caller's bundle before adding "mode", so the caller's own Bundle is left
        // unchanged.
        Bundle bundle = new Bundle(args);
        bundle.putInt("mode", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static FragmentMedicine newInstance(int mode, Bundle args) {
        return newInstanceWithArgs(mode, args);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_medicine;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void initView() {
        // A missing "typeIndex" reads as 0, and an index outside TYPES leaves the first type
        // selected; 7, for example, keeps TYPES[0].
        mode = getArguments().getInt("mode");
        int typeIndex = getArguments().getInt("typeIndex");
        if (typeIndex >= 0 && typeIndex < TYPES.length) {
            typeName = TYPES[typeIndex];
        }
        // An agreed prescription being edited: its own type is listed, and its lines are in the box already.
        ReaBodyAddPrescrip recipe = mode == 2 ? getArguments().getParcelable("data") : null;
        // A recipe type that is not one of TYPES is ignored, leaving the type chosen from
        // typeIndex.
        if (recipe != null && java.util.Arrays.asList(TYPES).contains(recipe.tmedicinalRecipe.medicineType)) {
            typeName = recipe.tmedicinalRecipe.medicineType;
        }
        // Cleared before any button or recipe line is added, so the recipe lines below are the
        // cart's only contents.
        clearCart();
        for (String type : TYPES) {
            RadioButton button = new RadioButton(mContext);
            button.setId(View.generateViewId()); // the group unchecks the one checked before only by its id
            button.setText(type);
            button.setChecked(type.equals(typeName));
            radio_group_button.addView(button);
            // Tapping the already selected type does nothing; another type empties the cart and
            // reloads from page 1.
            button.setOnClickListener(v -> {
                if (!type.equals(typeName)) {
                    typeName = type;
                    clearCart();
                    loadMedicines(true);
                }
            });
        }
        // Confirm label: one text for purchasing, one for stock-in, and one for every other mode.
        tv_check.setText(mode == 0 ? "去结算" : mode == 3 ? "直接入库" : "确认");
        adapter = new MedicineAdapter(R.layout.item_medicine, medicines, mode);
        AppUtils2.setEmptyView(mContext, adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // Each child view reads the current count from the cart (0 if absent) and writes the new
        // one through setCount; minus on a count of 1 gives 0, which removes the row.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                MedicineInfo item = medicines.get(position);
                Integer num = buyerCar.getBuyNumList().get(keyOf(item));
                int count = num == null ? 0 : num;
                if (view.getId() == R.id.add || view.getId() == R.id.ll_item_root) {
                    setCount(item, count + 1);
                } else if (view.getId() == R.id.minus) {
                    setCount(item, count - 1);
                } else if (view.getId() == R.id.tv_num) {
                    ChangeNumDialog dialog = new ChangeNumDialog(mContext);
                    dialog.setNum(count);
                    // A number typed in the dialog goes through setCount too, so 0 or less drops
                    // the row.
                    dialog.setChangeNumCallback(n -> setCount(item, n));
                    dialog.show();
                }
            }
        });
        // Runs after the adapter exists because each setCount ends in refreshCart, which notifies
        // it. Each recipe line is copied to a MedicineInfo by a JSON round trip, keyed by its
        // serial number as medicine id (the mode-2 key) and counted by useOnce truncated to at
        // least 1, so 2.7 gives 2 and 0.5 gives 1.
        for (RecordMedicineInfo line : recipe == null || recipe.recordMedicineList == null ? new ArrayList<RecordMedicineInfo>() : recipe.recordMedicineList) {
            MedicineInfo medicine = JsonUtils.fromJson(JsonUtils.toJson(line), MedicineInfo.class);
            medicine.setMedicineId(line.getMedicinalSerialNo());
            medicine.setFullName(line.getMedicinalName());
            medicine.setMedicineUsage(line.getUsage());
            medicine.setDdds(line.getUseDay());
            setCount(medicine, Math.max(1, (int) line.getUseOnce()));
        }
        refresh.setOnRefreshListener(l -> loadMedicines(true));
        refresh.setOnLoadMoreListener(l -> loadMedicines(false));
        iv_search.setOnClickListener(v -> {
            keyword = et_search.getText().toString().trim();
            loadMedicines(true);
        });
        // In purchasing the row also picks the supplier whose catalogue is listed.
        ll_type_select.setOnClickListener(v -> {
            // supplierPopup exists only after suppliers load in mode 0, so in other modes the tap
            // does nothing.
            if (supplierPopup != null) {
                supplierPopup.showPopupWindow(v);
            }
        });
    }

    @Override
    public void initData() {
        // Purchasing must know the supplier first: loadSuppliers picks it and then loads the list
        // itself, so loading here as well would ask without one.
        if (mode == 0) {
            loadSuppliers();
        } else {
            loadMedicines(true);
        }
    }

    @Override
    protected void lazyInitData() {
    }

    @Override
    public void onDestroy() {
        // cartPopup is created lazily in showCart, so it is null if the cart was never opened.
        if (cartPopup != null) {
            cartPopup.unregister();
        }
        super.onDestroy();
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.saotiaoma:
                startActivityForResult(new Intent(mContext, CaptureActivity.class), 1000);
                break;
            case R.id.tv_reset:
                et_search.setText("");
                keyword = null;
                loadMedicines(true);
                break;
            case R.id.fl_num:
            case R.id.fl_price:
                showCart();
                break;
            case R.id.tv_check:
                // Purchasing opens the order screen with the supplier id, the shown total text,
                // the supplier name and the type; every other mode posts 527, which
                // onEventMainThread handles below for stock-in, pharmacy import and recipe saving.
                if (buyerCar.getBuyNumList().isEmpty()) {
                    ToastUtils.show(mContext, "请选择药品！");
                } else if (mode == 0) {
                    OrderInfo2Activity.start(mContext, getOrgIdText(), tv_price.getText().toString(), getSupplierText(), typeName);
                } else {
                    AppUtils2.postEvent(new EventCenter<>(527));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code of the scan started above; the scanned content becomes the
        // keyword and the list restarts from page 1.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null) {
            keyword = data.getStringExtra("codedContent");
            et_search.setText(keyword);
            loadMedicines(true);
        }
    }

    /**
     * Every cart read and write goes through this key, so a row must carry the id its mode uses:
     * medicinal id for modes 0 and 3, medicine id otherwise. setMedicineRecords fills both, so its
     * rows resolve in any mode.
     */
    private String keyOf(MedicineInfo item) {
        return mode == 0 || mode == 3 ? item.getMedicinalId() : item.getMedicineId();
    }

    /**
     * The one way counts change: 0 or less removes the key from both maps (a no-op if absent), a
     * positive count stores it. Callers may pass any count, for example -1 from minus on a row not
     * in the cart.
     */
    private void setCount(MedicineInfo item, int count) {
        String key = keyOf(item);
        if (count <= 0) {
            buyerCar.getBuyNumList().remove(key);
            buyerCar.getBuyMedicineList().remove(key);
        } else {
            // Only the first item put under a key is stored and stamped with the add time; later
            // calls update the count but keep that stored item and its time.
            if (!buyerCar.getBuyMedicineList().containsKey(key)) {
                item.setAddtime(System.currentTimeMillis());
                buyerCar.buyMedicineList.put(key, item);
            }
            buyerCar.buyNumList.put(key, count);
            item.setAppPurchaseNum(count);
        }
        refreshCart();
    }

    /**
     * Empties all three cart maps but redraws nothing, so callers follow with setCount,
     * loadMedicines or refreshCart. saleTotalList is left with one entry, the current type mapped
     * to 1, the same key showCart gives the cart popup.
     */
    private void clearCart() {
        buyerCar.buyNumList.clear();
        buyerCar.buyMedicineList.clear();
        buyerCar.saleTotalList.clear();
        buyerCar.saleTotalList.put(typeName, 1);
    }

    /**
     * Recomputes the total from scratch each time: count times a price chosen by mode, the shown
     * purchase price for stock-in, the shown open retail price for recipes, the retail price
     * otherwise. Counts 2 and 1 at 12.5 and 3.0 give 28. The badge counts distinct rows, not
     * units: 3 of one and 2 of another show 2.
     */
    private void refreshCart() {
        double total = 0;
        for (Map.Entry<String, Integer> entry : buyerCar.getBuyNumList().entrySet()) {
            MedicineInfo item = buyerCar.getBuyMedicineList().get(entry.getKey());
            // A count whose item is missing adds nothing instead of failing.
            if (item != null) {
                // an agreed prescription counts in the unit a prescription opens it in (盒 for a 成药 sold only whole), at that unit's price
                total += entry.getValue() * (mode == 3 ? item.getAppShowPurchasePrice() : mode == 2 ? item.getAppShowOpenRetailPrice() : item.getRetailPrice());
            }
        }
        tv_num.setText(String.valueOf(buyerCar.getBuyMedicineList().size()));
        tv_price.setText(AppUtils2.formatNumber(total));
        adapter.notifyDataSetChanged();
    }

    private void showCart() {
        // Created once and reused; supplier, sale key and list are set again on every show, since
        // they can change between shows.
        if (cartPopup == null) {
            cartPopup = new MedicineCartPopup(mContext);
            cartPopup.setMode(mode);
        }
        cartPopup.setOrgId(getOrgIdText());
        cartPopup.setSelectedCode(getSupplierText());
        cartPopup.setSaleKey(typeName);
        cartPopup.refreshList();
        cartPopup.showPopupWindow();
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        // Events can arrive while the fragment is not attached; nothing is done then.
        if (event == null || !isAdded()) {
            return;
        }
        switch (event.getEventCode()) {
            // The data is a cart key: 506 adds one, 507 takes one away, 508 sets 0 and so removes
            // the row; an unknown key is ignored.
            case 506:
            case 507:
            case 508:
                MedicineInfo item = buyerCar.getBuyMedicineList().get((String) event.getData());
                if (item != null) {
                    Integer num = buyerCar.getBuyNumList().get(keyOf(item));
                    int count = num == null ? 0 : num;
                    setCount(item, event.getEventCode() == 506 ? count + 1 : event.getEventCode() == 507 ? count - 1 : 0);
                }
                break;
            case 510:
                refreshCart();
                break;
            case 511:
                // Only purchasing submits; other modes ignore this event.
                if (mode == 0) {
                    submitPurchase((ReqBodyBuyList) event.getData());
                }
                break;
            case 551:
                // A purchase order (a draft, or one not yet approved) taken up again with 编辑 on 采购历史: its supplier's
                // catalogue of its type, its lines in the cart as bought; saving or submitting it replaces that order.
                if (mode == 0 && supplierPopup != null) {
                    PutInStockInfo info = (PutInStockInfo) event.getData();
                    // With several matches the last one wins; if none matches, the current
                    // supplier stays.
                    for (SupplierBean s : supplierPopup.getSuppliers()) {
                        if (s.getSupplierOrgId() == info.supplierOrgId) {
                            supplier = s;
                            supplierPopup.setSelected(s.getSupplierOrgName());
                        }
                    }
                    // When info.typeName is not one of TYPES, no button matches and typeName below
                    // keeps its current value.
                    for (int i = 0; i < radio_group_button.getChildCount(); i++) {
                        RadioButton button = (RadioButton) radio_group_button.getChildAt(i);
                        button.setChecked(button.getText().toString().equals(info.typeName));
                    }
                    typeName = java.util.Arrays.asList(TYPES).contains(info.typeName) ? info.typeName : typeName;
                    clearCart();
                    // Lines are counted by commodityCount and keyed through keyOf, that is by the
                    // medicinal id the JSON copy carries.
                    for (RecordMedicineInfo line : info.tList) {
                        setCount(JsonUtils.fromJson(JsonUtils.toJson(line), MedicineInfo.class), line.getCommodityCount());
                    }
                    // Kept until a save or submit succeeds, when onPurchaseSaved clears it.
                    editedOrderId = info.stockHistoryId;
                    loadMedicines(true);
                }
                // A saved stock-in order taken up again from the history: its lines fill the cart, and stocking them in completes it.
                if (mode == 3) {
                    PutInStockInfo info = (PutInStockInfo) event.getData();
                    clearCart();
                    for (RecordMedicineInfo line : info.tList) {
                        // The medicine id is set for submitStockIn's request and the purchase
                        // price for refreshCart's total; counts come from stockCount.
                        MedicineInfo medicine = JsonUtils.fromJson(JsonUtils.toJson(line), MedicineInfo.class);
                        medicine.setMedicineId(line.getMedicineId());
                        medicine.setAppShowPurchasePrice(line.getPurchasePrice());
                        setCount(medicine, line.getStockCount());
                    }
                    // Kept so the next submitStockIn sends this order's id and supplier.
                    savedStockOrder = info;
                }
                break;
            case 538:
                // a stock-in line's batch number, dates and count, on the stock-in popup
                if (mode == 3) {
                    // One popup is made lazily and reused for every line.
                    if (stockPopup == null) {
                        stockPopup = new MedicineStockPopup(mContext);
                    }
                    stockPopup.showPopupWindow();
                    stockPopup.setMedicineInfo((MedicineInfo) event.getData());
                }
                break;
            case 536:
                // Acts only while the stock popup is open; the event position says which date to
                // pick.
                if (stockPopup != null && stockPopup.isShowing()) {
                    showTimePicker(event.getEventPosition());
                }
                break;
            case 537:
                if (stockPopup != null && stockPopup.isShowing()) {
                    // Copies the count edited in the popup into the cart, then redraws the open
                    // cart list.
                    setCount(stockPopup.getMedicineInfo(), stockPopup.getMedicineInfo().getAppPurchaseNum());
                    if (cartPopup != null) {
                        cartPopup.refreshList();
                    }
                }
                break;
            case 527:
                if (mode == 3) {
                    // Data "1" means save only; anything else stocks in directly. Mode 0 has no
                    // branch here.
                    submitStockIn("1".equals(event.getData()));
                } else if (mode == 4) {
                    addToPharmacy();
                } else if (mode == 2) {
                    saveRecipe();
                }
                break;
            default:
                break;
        }
    }

    /** The production (0) or expiry (1) date of the stock-in popup's line, picked on the date wheel. */
    private void showTimePicker(int func) {
        pickerType = func;
        // The dialog and wheel are built once with a fixed range and the current time as start;
        // later calls only refresh the wheel.
        if (timeDialog == null) {
            timeDialog = new BottomSheetDialog(mContext);
            wheelPicker = new WheelPickerLayout(mContext);
            wheelPicker.initWithRange("2010-01-01 00:00", "2040-12-30 00:00", AppUtils2.formatNow("yyyy-MM-dd HH:mm"), 0);
            timeDialog.setContentView(wheelPicker);
            wheelPicker.setWheelPickerClickListener(this);
        } else {
            wheelPicker.refresh();
        }
        timeDialog.show();
    }

    /**
     * Only dismisses; the line's dates stay as they were.
     */
    @Override
    public void onCancel() {
        timeDialog.dismiss();
    }

    /**
     * Writes the picked day with a fixed midnight time into the popup line's production or expiry
     * date, chosen by pickerType, then redraws the popup. Reached only after showTimePicker, which
     * event 536 calls only while the stock popup is showing, so stockPopup is set.
     */
    @Override
    public void onSubmit(Long time) {
        String date = AppUtils2.formatTimestamp(time + "") + " 00:00:00";
        if (pickerType == 0) {
            stockPopup.getMedicineInfo().setGenerationTime(date);
        } else {
            stockPopup.getMedicineInfo().setEffectiveTime(date);
        }
        stockPopup.fillData();
        timeDialog.dismiss();
    }

    /**
     * Asks for the suppliers of the user's own org. The first supplier is the default, and a
     * purchaseHome argument whose supplier org id matches overrides it. The list loads afterwards
     * even when no supplier came back, and then goes without supplier id or price system.
     */
    private void loadSuppliers() {
        ReqBodySupplier body = new ReqBodySupplier(UserManager.getInstance().getUserInfo().getOrgId());
        ApiRepository.getInstance().loadSuppliers(body, new ApiObserver<List<SupplierBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<SupplierBean> suppliers) {
                if (suppliers != null && !suppliers.isEmpty()) {
                    supplier = suppliers.get(0);
                    // Opened from a supplier on the purchase home: that supplier's catalogue.
                    PurchaseHomeBean tapped = getArguments().getParcelable("purchaseHome");
                    for (SupplierBean s : suppliers) {
                        if (tapped != null && s.getSupplierOrgId() == tapped.getSupplierOrgId()) {
                            supplier = s;
                        }
                    }
                    supplierPopup = new SupplierSelectPopup(mContext);
                    supplierPopup.setSuppliers(suppliers);
                    supplierPopup.setSelected(supplier.getSupplierOrgName());
                    // Switching supplier empties the cart, whose rows came from the previous
                    // supplier's list, and reloads page 1.
                    supplierPopup.setSupplierSelectListener(s -> {
                        supplier = s;
                        clearCart();
                        loadMedicines(true);
                    });
                }
                loadMedicines(true);
            }
        });
    }

    /**
     * refreshList true asks for page 1 and replaces the rows; false asks for the next page and
     * appends. Each mode asks a different list: the supplier's purchase catalogue with its org id
     * and price system for 0, the platform list for 4, and the clinic list with status "1" for the
     * rest.
     */
    public void loadMedicines(boolean refreshList) {
        ReqBodyGetClinicMedicineList body = new ReqBodyGetClinicMedicineList(keyword, null, null);
        body.typeName = typeName;
        final int page = refreshList ? 1 : pageNum + 1;
        ApiObserver<ParseMedicineList> observer = new ApiObserver<ParseMedicineList>(mActivity) {
            @Override
            public void onHandleSuccess(ParseMedicineList data) {
                // Both branches leave pageNum at the page just loaded.
                pageNum = page;
                if (refreshList) {
                    pageNum = 1;
                    medicines.clear();
                }
                if (data != null && data.getList() != null) {
                    medicines.addAll(data.getList());
                }
                // No more pages once loaded rows reach total, or when data is null; with total 45,
                // load-more stops once 45 rows are held.
                refresh.setNoMoreData(data == null || medicines.size() >= data.getTotal());
                placeholderView.setVisibility(medicines.isEmpty() ? View.VISIBLE : View.GONE);
                // Redraws the rows so their counts match the cart.
                refreshCart();
            }

            // Finishes both the refresh and the load-more indicator, whichever one started this
            // request.
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }
        };
        if (mode == 0) {
            ApiRepository.getInstance().listPurchaseCommodities(page, getOrgIdText(), getStateKey(), body, observer);
        } else if (mode == 4) {
            ApiRepository.getInstance().listPlatformMedicines(page, body, observer);
        } else {
            body.status = "1";
            ApiRepository.getInstance().listClinicMedicines(page, body, observer);
        }
    }

    /**
     * Builds the purchase request from the cart: supplier, type, the resumed order id (null for a
     * new order), and one commodity line per cart key with its name, commodity id, count as text
     * and isMutual flag.
     */
    private void submitPurchase(ReqBodyBuyList body) {
        body.orderSource = "2";
        body.purchaseOrgId = String.valueOf(UserManager.getInstance().getUserInfo().getOrgId());
        body.suppilerOrgId = getOrgIdText();
        body.medicineType = typeName;
        body.orderId = editedOrderId;
        body.commodityParams = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : buyerCar.getBuyNumList().entrySet()) {
            MedicineInfo item = buyerCar.getBuyMedicineList().get(entry.getKey());
            body.commodityParams.add(new ReqBodyBuyList.CommodityParams(item.getFullName(), item.getCommodityId(),
                    String.valueOf(entry.getValue()), item.getIsMutual()));
        }
        // The order screen fills the receiver; the cart's save button sends an empty body, a draft.
        if (body.receiver == null) {
            ApiRepository.getInstance().savePurchaseDraft(body, new ApiObserver<String>(mActivity) {
                @Override
                public void onHandleSuccess(String result) {
                    onPurchaseSaved("已保存草稿");
                }
            });
        } else {
            ApiRepository.getInstance().submitPurchaseOrder(body, new ApiObserver<BaseSuccessBean>(mActivity) {
                @Override
                public void onHandleSuccess(BaseSuccessBean result) {
                    onPurchaseSaved("采购单已提交");
                    // the order waits in 采购历史 to be paid
                    AppUtils2.postEvent(new EventCenter<>(725));
                }
            });
        }
    }

    /**
     * Shared ending of draft save and submit: forgets the resumed order, empties and redraws the
     * cart, closes the cart popup if open and posts 539.
     */
    private void onPurchaseSaved(String message) {
        ToastUtils.show(mContext, message);
        editedOrderId = null;
        clearCart();
        refreshCart();
        if (cartPopup != null && cartPopup.isShowing()) {
            cartPopup.dismiss();
        }
        AppUtils2.postEvent(new EventCenter<>(539));
    }

    /**
     * saveOnly true saves the stock-in order, false stocks it in; both send the same body. A
     * resumed order's id and supplier are added, otherwise they stay unset.
     */
    private void submitStockIn(boolean saveOnly) {
        ReqBodyRuKuBean body = new ReqBodyRuKuBean();
        if (savedStockOrder != null) {
            body.id = savedStockOrder.stockHistoryId;
            body.supplierOrgId = savedStockOrder.supplierOrgId;
        }
        // Each cart key becomes one line, with its count and the stored item's id, name, batch
        // number and dates.
        for (Map.Entry<String, Integer> entry : buyerCar.getBuyNumList().entrySet()) {
            MedicineInfo item = buyerCar.getBuyMedicineList().get(entry.getKey());
            ReqBodyRuKuBean.CommodityParamListBean bean = new ReqBodyRuKuBean.CommodityParamListBean();
            bean.count = entry.getValue();
            bean.medicineId = item.getMedicineId();
            bean.fullName = item.getFullName();
            bean.batchNo = item.getBatchNo();
            bean.generationTime = item.getGenerationTime();
            bean.effectiveTime = item.getEffectiveTime();
            // the unit and prices as the cart shows them (its 改价 and unit picker change them)
            bean.isShowPackUnit = item.getIsShowPackUnit() == 1 ? 1 : 0;
            bean.purchasePrice = item.getAppShowPurchasePrice();
            bean.retailPrice = item.getAppShowRetailPrice();
            body.commodityParamList.add(bean);
        }
        ApiObserver<String> observer = new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String result) {
                ToastUtils.show(mContext, saveOnly ? "已保存入库单" : "入库成功");
                savedStockOrder = null;
                clearCart();
                loadMedicines(true);
                if (cartPopup != null && cartPopup.isShowing()) {
                    cartPopup.dismiss();
                }
                AppUtils2.postEvent(new EventCenter<>(533));
            }
        };
        if (saveOnly) {
            ApiRepository.getInstance().saveRuku(body, observer);
        } else {
            ApiRepository.getInstance().submitRuku(body, observer);
        }
    }

    /**
     * Imports every medicine in the cart under the current type; counts play no part, only which
     * medicines are in the cart. On success the cart is cleared, 514 posted and the host activity
     * finished with RESULT_OK.
     */
    private void addToPharmacy() {
        List<ReqBodyAddMedicineBean> list = new ArrayList<>();
        for (MedicineInfo item : buyerCar.getBuyMedicineList().values()) {
            ReqBodyAddMedicineBean bean = new ReqBodyAddMedicineBean();
            bean.id = item.getMedicineId();
            bean.typeName = item.getTypeName();
            bean.fullName = item.getFullName();
            bean.manufacturer = item.getManufacturer();
            bean.purchasePrice = item.getPurchasePrice();
            bean.retailPrice = item.getRetailPrice();
            bean.barCode = item.getBarCode();
            list.add(bean);
        }
        ApiRepository.getInstance().importMedicines(typeName, list, new ApiObserver<List<MedicineInfo>>(mActivity) {
            @Override
            public void onHandleSuccess(List<MedicineInfo> added) {
                ToastUtils.show(mContext, "添加成功");
                clearCart();
                AppUtils2.postEvent(new EventCenter<>(514));
                mActivity.setResult(Activity.RESULT_OK);
                mActivity.finish();
            }
        });
    }

    /** The agreed prescription of the add form saved with the cart's medicines as its lines (the count a dose, the usage and frequency chosen in the cart). */
    private void saveRecipe() {
        // The form's body from the arguments is filled in place: recordMedicineList is set to null
        // and recipeDetailList rebuilt, one line per cart key, with the key as medicine id (mode 2
        // keys by medicine id), the count as useOnce, and the item's usage and days.
        ReaBodyAddPrescrip body = getArguments().getParcelable("data");
        body.recipeDetailList = new ArrayList<>();
        body.recordMedicineList = null;
        for (Map.Entry<String, Integer> entry : buyerCar.getBuyNumList().entrySet()) {
            ReaBodyAddPrescrip.RecipeDetailListBean line = new ReaBodyAddPrescrip.RecipeDetailListBean();
            line.medicineId = entry.getKey();
            line.useOnce = entry.getValue();
            line.usage = buyerCar.getBuyMedicineList().get(entry.getKey()).getMedicineUsage();
            line.useDay = buyerCar.getBuyMedicineList().get(entry.getKey()).getDdds();
            body.recipeDetailList.add(line);
        }
        ApiRepository.getInstance().savePrescription(body, new ApiObserver<BaseSuccessBean>(mActivity) {
            @Override
            public void onHandleSuccess(BaseSuccessBean result) {
                // Success clears the cart and finishes the host activity with RESULT_OK.
                ToastUtils.show(mContext, "成功！");
                clearCart();
                mActivity.setResult(Activity.RESULT_OK);
                mActivity.finish();
            }
        });
    }

    /** Fills the cart with a prescription's medicines at the supplier's prices. */
    public void setMedicineRecords(List<RecordMedicineInfo> records) {
        // Both ids take the serial number so keyOf finds a key in every mode. The name falls back
        // to the medicinal name when the commodity name is empty, the retail price to price when
        // it is 0 or less (retail 0 and price 8 give 8), and the count is saleTotal truncated to
        // at least 1.
        clearCart();
        for (RecordMedicineInfo record : records) {
            MedicineInfo item = new MedicineInfo();
            item.setMedicineId(record.getMedicinalSerialNo());
            item.setMedicinalId(record.getMedicinalSerialNo());
            item.setCommodityId(record.getCommodityId());
            item.setFullName(TextUtils.isEmpty(record.getCommodityName()) ? record.getMedicinalName() : record.getCommodityName());
            item.setTypeName(record.getTypeName());
            item.setUnitNo(record.getUnitNo());
            item.setRetailPrice(record.getRetailPrice() > 0 ? record.getRetailPrice() : record.getPrice());
            item.setPurchasePrice(record.getPurchasePrice());
            setCount(item, Math.max(1, (int) record.getSaleTotal()));
        }
    }

    /**
     * Same as setMedicineRecords, which clears the cart first.
     */
    public void resetMedicineList(List<RecordMedicineInfo> records) {
        setMedicineRecords(records);
    }

    public String getTitleText() {
        return typeName;
    }

    public String getTypeMedicine() {
        return typeName;
    }

    /**
     * A fixed placeholder text when no supplier is chosen.
     */
    public String getSupplierText() {
        return supplier == null ? "暂无厂商" : supplier.getSupplierOrgName();
    }

    /**
     * Empty text, not null, when there is no supplier; this is what the purchase list and the
     * order screen receive.
     */
    public String getOrgIdText() {
        return supplier == null ? "" : String.valueOf(supplier.getSupplierOrgId());
    }

    public String getOrgId() {
        return getOrgIdText();
    }

    /**
     * The chosen supplier's price system id, or null; sent with the purchase list request.
     */
    public String getStateKey() {
        return supplier == null ? null : supplier.getPriceSystemId();
    }

    public String getPriceSystemId() {
        return getStateKey();
    }
}
