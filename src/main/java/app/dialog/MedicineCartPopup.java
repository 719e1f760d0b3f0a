/*
 * Shows a bottom popup that lists the medicines in the shared cart held by
 * FragmentMedicine.buyerCar, in one of four modes chosen by setMode. From it the user edits
 * quantities, units, frequency, usage and price, deletes rows, and submits or saves the cart. Row
 * taps and buttons either write the cart maps directly and call refreshList, or post numbered
 * EventCenter events. The popup also subscribes to the EventBus, handling codes 509 and 540 by
 * writing quantities and redrawing. setMode must run before the list is used, because it builds
 * the adapter that refreshList, the select-all box and the row handlers rely on.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.my.activity.OrderInfo2Activity;
import com.lanvilix.zhenlian.module.my.adapter.BuyerAdapter;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyBuyList;
import com.lanvilix.zhenlian.module.my.widget.FragmentMedicine;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.popup.BottomSelectPopup;

import app.util2.AppUtils2;
import app.util2.DataCacheLoader;
import app.util2.JsonUtils;
import app.util2.ToastUtils;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Callers create it with an Activity context, call setMode and then setSaleKey, setOrgId and
 * setSelectedCode as needed, and call refreshList to fill the rows from the cart.
 */
public class MedicineCartPopup extends BasePopupWindow implements View.OnClickListener {

    public BuyerAdapter adapter;
    public Context context;
    /**
     * Modes 0 and 3 key cart entries by medicinal id and the other modes by medicine id;
     * updateTotals also treats 4 like 2.
     */
    public int mode = 0; // 0 采购，1 销售，2 添加药品，3 入库
    /**
     * Cart key of the row last tapped; the unit and frequency popup listeners use it to find the
     * entry to change.
     */
    public String selectedMedicineId;
    public List<MedicineInfo> medicines;
    public int selectedPosition;
    /**
     * Row whose quantity cell was tapped; while set, the next 509 event applies its number to this
     * row alone and then clears it.
     */
    public MedicineInfo editingMedicine;

    private TextView titleText;
    private CheckBox selectAllBox;
    private FrameLayout numLayout;
    private FrameLayout priceLayout;
    private TextView checkText;
    private TextView saveDraftText;
    private TextView changeUsageText;
    private TextView changeNumText;
    private RecyclerView recyclerView;
    private TextView totalCountText;
    private TextView totalLabelText;
    private TextView totalPriceText;
    /**
     * Rebuilt on each unit tap from that row's pack unit and smallest unit.
     */
    private List<TypeInfo> unitList = new ArrayList<>();
    /**
     * Empty until the frequency loader callback replaces it.
     */
    private List<TypeInfo> frequencyList = new ArrayList<>();
    public ChangePurchasePriceDialog priceDialog;

    public BottomSelectPopup unitPopup;
    public BottomSelectPopup frequencyPopup;

    private View rootView;
    /**
     * Key into the cart's sale total map, whose value multiplies the price sum; setMode sets it
     * from a string resource and setSaleKey may replace it.
     */
    private String saleKey;
    private String orgId = "";
    /**
     * Not read here except to pass through to OrderInfo2Activity on submit.
     */
    private String selectedCode;

    //数量
    private LinearLayout countLayout;
    private TextView numText;
    /**
     * Count multiplier for the current saleKey, mirrored into the sale total map on every change.
     */
    private int quantity;
    private ImageView minusButton;
    private ImageView addButton;

    /**
     * Registration with the EventBus happens first, so unregister must be called when the popup is
     * discarded. The context is cast to Activity for the loader and the usage picker, so it must
     * be an Activity.
     */
    public MedicineCartPopup(Context context) {
        super(context);
        EventBus.getDefault().register(this);
        this.context = context;
        medicines = new ArrayList<>();
        bindViews();
        bindQuantityViews();
        unitPopup = new BottomSelectPopup(this.context, 2);
        unitPopup.setListener(new BottomSelectPopup.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position, TypeInfo item) {
                // A unit change also resets the shown purchase and retail prices to 0 and posts
                // 510; a key missing from the cart only skips the change, and the list still
                // refreshes.
                MedicineInfo tInfo = FragmentMedicine.buyerCar.buyMedicineList.get(selectedMedicineId);
                if (tInfo != null) {
                    tInfo.setIsShowPackUnit(item.getId());
                    tInfo.setAppShowPurchasePrice(0);
                    tInfo.setAppShowRetailPrice(0);
                }
                refreshList();
                AppUtils2.postEvent(new EventCenter<>(510));
            }
        });
        frequencyPopup = new BottomSelectPopup(this.context, 2);
        frequencyPopup.setListener(new BottomSelectPopup.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position, TypeInfo item) {
                MedicineInfo tInfo = FragmentMedicine.buyerCar.buyMedicineList.get(selectedMedicineId);
                if (tInfo != null) {
                    tInfo.setDdds(item.getOptionName());
                }
                refreshList();
                AppUtils2.postEvent(new EventCenter<>(510));
            }
        });
        // The options arrive through a callback, so a frequency tap made before it fires shows an
        // empty list.
        DataCacheLoader.loadTypeJson("cy_frequency", (Activity) this.context, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String json) {
                List<TypeInfo> list = JsonUtils.parseList(json, TypeInfo.class);
                frequencyList = list;
            }
        });
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Slides the popup up from one full height below over 500 ms; dismissal runs the same move
        // in reverse.
        return getTranslateVerticalAnimation(1.0f, 0.0f, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0.0f, 1.0f, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom);
    }

    public void setOrgId(String data) {
        this.orgId = data;
    }

    /**
     * Each call builds a new adapter and resets saleKey to a resource string, so setSaleKey must
     * come after it. It then picks the title and confirm text, adding the save button in modes 0
     * and 3 and the usage button in mode 2.
     */
    public void setMode(int functional) {
        saleKey = context.getString(R.string.string19);
        mode = functional;
        setupAdapter();
        adapter.setFunctionalType(functional);
        // These defaults remain for a mode outside 0 to 3.
        String title = "采购信息";
        String check = "确认";
        switch (mode) {
            case 0:
                title = "采购";
                saveDraftText.setVisibility(View.VISIBLE);
                break;
            case 1:
                title = "直接售药";
                break;
            case 2:
                title = "添加药品";
                changeUsageText.setVisibility(View.VISIBLE);
                break;
            case 3:
                title = "入库药品";
                check = "直接入库";
                saveDraftText.setVisibility(View.VISIBLE);
                saveDraftText.setText(" 保 存 ");
                break;
        }
        titleText.setText(title);
        checkText.setText(check);
    }

    private void bindViews() {
        titleText = findViewById(R.id.tv_title);
        selectAllBox = findViewById(R.id.recordcode);
        numLayout = findViewById(R.id.fl_num);
        priceLayout = findViewById(R.id.fl_price);
        checkText = findViewById(R.id.tv_check);
        saveDraftText = findViewById(R.id.tv_save_draft);
        changeUsageText = findViewById(R.id.tv_change_usage);
        changeNumText = findViewById(R.id.tv_change_num);
        // Both extra buttons start hidden; only setMode reveals them.
        saveDraftText.setVisibility(View.GONE);
        changeUsageText.setVisibility(View.GONE);
        totalCountText = findViewById(R.id.tv_num);
        totalLabelText = findViewById(R.id.heji);
        totalPriceText = findViewById(R.id.tv_price);
        checkText.setText("提交");
        numLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        saveDraftText.setOnClickListener(this);
        changeUsageText.setOnClickListener(this);
        changeNumText.setOnClickListener(this);
        checkText.setOnClickListener(this);
        // Both branches pass the state through, so checking selects every row and unchecking
        // clears them all. The setChecked(false) in refreshList therefore also clears the
        // adapter's selection when the box was checked.
        selectAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    adapter.selectAll(isChecked);
                } else {
                    adapter.selectAll(isChecked);
                }
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
    }

    /**
     * Mode 3 uses the stock-in row layout; the other modes share the default one.
     */
    private void setupAdapter() {
        int layoutId = R.layout.item_popup_bottom;
        if (mode == 3) {
            layoutId = R.layout.item_popup_bottom_in_stock;
        }
        adapter = new BuyerAdapter(layoutId, medicines);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                // The cart key is resolved by mode as elsewhere, and recorded before the switch so
                // the popup listeners and events below use it.
                MedicineInfo mInfo = MedicineCartPopup.this.adapter.getItem(position);
                if (mode == 0 || mode == 3) {
                    selectedMedicineId = mInfo.getMedicinalId();
                } else {
                    selectedMedicineId = mInfo.getMedicineId();
                }
                selectedPosition = position;
                switch (view.getId()) {
                    case R.id.tv_unit:
                        // The unit switch works only in mode 3. Items whose type name matches a
                        // string resource and whose split status is 0 are refused with a toast.
                        if (mode != 3) return;
                        if (context.getString(R.string.string32).equals(mInfo.getTypeName())) {
                            if (mInfo.getSplitStatus() == 0) {
                                ToastUtils.showToast(context, "不拆零成药不可切换小单位入库");
                                return;
                            }
                        }
                        unitList.clear();
                        // Option id 1 means pack unit and 0 the smallest unit; the unit listener
                        // stores the picked id as isShowPackUnit.
                        unitList.add(new TypeInfo(mInfo.getPackUnit(), 1));
                        unitList.add(new TypeInfo(mInfo.getUnit(), 0));
                        unitPopup.updateList(unitList);
                        unitPopup.setTitle("请选择入库单位");
                        unitPopup.setSelectedText(mInfo.getAppShowStockUnit());
                        unitPopup.showPopupWindow();
                        break;
                    case R.id.tv_scph:
                    case R.id.ll_time:
                        // In mode 2 the batch and time cells open a usage picker that writes
                        // straight into the row item; other modes post 538 with the row.
                        if (mode == 2) {
                            UsageSelectPopup dialog = new UsageSelectPopup(context);
                            dialog.setMedicineType((Activity) context, saleKey);
                            dialog.setOnUsageSelectedListener(ddds -> {
                                MedicineCartPopup.this.adapter.getItem(position).setMedicineUsage(ddds);
                                refreshList();
                            });
                            dialog.show();
                            return;
                        }
                        AppUtils2.postEvent(new EventCenter<>(538, mInfo));
                        break;
                    case R.id.tv_nun:
                        // The row is remembered so the 509 reply targets it alone; a key not yet
                        // in the quantity map starts the dialog at 0.
                        editingMedicine = mInfo;
                        ChangeNumDialog numDialog = new ChangeNumDialog(context);
                        Integer bCount = FragmentMedicine.buyerCar.getBuyNumList().get(selectedMedicineId);
                        if (bCount == null) {
                            bCount = 0;
                        }
                        numDialog.setCountAndShow(bCount);
                        numDialog.show();
                        break;
                    case R.id.tv_ddds:
                        frequencyPopup.updateList(frequencyList);
                        frequencyPopup.setTitle("请选择用药频率");
                        frequencyPopup.setSelectedText(mInfo.getDdds());
                        frequencyPopup.showPopupWindow();
                        break;
                    case R.id.ll_price:
                        showPriceDialog(mInfo);
                        break;
                    case R.id.iv_del:
                        // Only the adapter row is removed here; the cart maps get the key through
                        // event 508.
                        MedicineCartPopup.this.adapter.removeItem(position);
                        AppUtils2.postEvent(new EventCenter<>(508, selectedMedicineId));
                        break;
                    case cn.npsmeter.sdk.R.id.add:
                        AppUtils2.postEvent(new EventCenter<>(506, selectedMedicineId));
                        break;
                    case R.id.minus:
                        AppUtils2.postEvent(new EventCenter<>(507, selectedMedicineId));
                        break;
                }
                // Runs after every branch that breaks; the early returns above skip this redraw
                // and total update.
                MedicineCartPopup.this.adapter.notifyItemChanged(position);
                updateTotals();
            }
        });
        AppUtils2.setEmptyView(context, adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(context, R.color.default_line_color)));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * One price dialog is created lazily and reused, with the tapped medicine set before each
     * show.
     */
    public void showPriceDialog(MedicineInfo mInfo) {
        if (priceDialog == null) {
            priceDialog = new ChangePurchasePriceDialog(context);
        }
        priceDialog.setMedicine(mInfo);
        priceDialog.show();
    }

    /**
     * Rebuilds the rows from the cart medicine map, sorted by addtime with the newest first; for
     * example addtime 300 lists above 100.
     */
    public void refreshList() {
        //数据总数
        updateTotals();
        //列表渲染
        List<MedicineInfo> mapValueList = new ArrayList<>(FragmentMedicine.buyerCar.buyMedicineList.values());
        Collections.sort(mapValueList, new Comparator<MedicineInfo>() {
            @Override
            public int compare(MedicineInfo o1, MedicineInfo o2) {
                return (int) (o2.getAddtime() - o1.getAddtime());
            }
        });
        // Row positions change with the new data, so select-all is unchecked first, which also
        // clears the adapter selection.
        selectAllBox.setChecked(false);
        medicines.clear();
        // The field now refers to the sorted copy that the adapter shows.
        medicines = mapValueList;
        adapter.setNewData(mapValueList);
    }

    /**
     * Shows the count of distinct cart medicines. In modes 2 and 4 the second figure is that count
     * too; other modes show a price sum.
     */
    private void updateTotals() {
        totalCountText.setText("" + FragmentMedicine.buyerCar.getBuyMedicineList().size());
        if (mode == 2 || mode == 4) {
            totalLabelText.setText("合计: ");
            totalPriceText.setText("" + FragmentMedicine.buyerCar.getBuyMedicineList().size());
        } else {
            if (FragmentMedicine.buyerCar.getBuyNumList().size() > 0) {
                double allprice = 0.00;
                // Each quantity is multiplied by its item's price, and entries with a null count
                // or no matching medicine are skipped. For example, 2 × 3.5 plus 1 × 10 gives
                // 17.0.
                for (Map.Entry<String, Integer> entry : FragmentMedicine.buyerCar.getBuyNumList().entrySet()) {
                    if (entry == null || entry.getValue() == null) {
                        continue;
                    }
                    //找出销售数量对应的单价
                    MedicineInfo medicineInfo = FragmentMedicine.buyerCar.getBuyMedicineList().get(entry.getKey());
                    if (medicineInfo != null) {
                        double showPrice;
                        MedicineInfo item = FragmentMedicine.buyerCar.getBuyMedicineList().get(entry.getKey());
                        // 入库按进价计算
                        if (MedicineCartPopup.this.mode == 3) {
                            showPrice = item.getAppShowPurchasePrice();
                        } else {
                            showPrice = item.getRetailPrice();
                            // In purchase mode an infusion item with split status 1 is priced per
                            // pack; for example, retail 2 with unitNo 10 and count 3 adds 60.
                            if (MedicineCartPopup.this.mode == 0 && "输液".equals(item.getTypeName()) && item.getSplitStatus() == 1) {
                                showPrice = item.getRetailPrice() * item.getUnitNo();
                            }
                        }
                        double mPrice = entry.getValue() * showPrice;
                        allprice = allprice + mPrice;
                    }
                }
                // The sum is scaled by the count stored under saleKey; for example, 17.0 with a
                // count of 3 shows 51 in the format of formatNumber.
                Integer jishu = FragmentMedicine.buyerCar.getSaleTotalList().get(saleKey);
                totalPriceText.setText("" + AppUtils2.formatNumber(jishu * allprice));
            } else {
                totalPriceText.setText("0.00");
            }
        }

    }

    /**
     * Handles code 509, which carries a number in its position field, and code 540, which only
     * triggers a redraw.
     */
    @Subscribe
    public void onEventMainThread(EventCenter center) {
        if (center == null) {
            return;
        }
        if (center.getEventCode() == 509) {
            // Quantity replies are ignored while the popup is hidden.
            if (!isShowing()) return;
            int num = center.getEventPosition();
            if (editingMedicine != null) {
                String editId = (mode == 0 || mode == 3) ? editingMedicine.getMedicinalId() : editingMedicine.getMedicineId();
                saveBuyNum(editId, num);
                editingMedicine = null;
            } else {
                // 遍历选中的数据
                for (Map.Entry<Integer, Boolean> entry : adapter.selectedMap.entrySet()) {
                    if (entry == null || entry.getValue() == null || !entry.getValue()) {
                        continue;
                    }
                    String medicineId;
                    if (mode == 0 || mode == 3) {
                        medicineId = adapter.getItem(entry.getKey()).getMedicinalId();
                    } else {
                        medicineId = adapter.getItem(entry.getKey()).getMedicineId();
                    }
                    saveBuyNum(medicineId, num);
                }
                selectAllBox.setChecked(false);
            }
            refreshList();
            // Posts 510 after each cart change here, as the popup listeners do.
            AppUtils2.postEvent(new EventCenter<>(510));
        } else if (center.getEventCode() == 540) {
            refreshList();
            AppUtils2.postEvent(new EventCenter<>(510));
        }
    }

    public void clearSelectAll() {
        if (selectAllBox.isChecked()) {
            selectAllBox.setChecked(false);
        }
    }

    /**
     * In purchase mode, a bagged granule item with saleType 1 is rounded up to whole packs and a
     * toast is shown. For example, unitNo 6 and num 10 give i 1 remainder 4, so i becomes 2 and 12
     * is stored.
     */
    private void saveBuyNum(String medicineId, int num) {
        if (mode == 0) {// 拆零包装单位是中药颗粒袋装的，需要向上取整
            MedicineInfo tInfo = FragmentMedicine.buyerCar.getBuyMedicineList().get(medicineId);
            if ("中药颗粒袋装".equals(tInfo.getTypeName()) && tInfo.getUnitNo() > 0) {
                if (tInfo.getSaleType() == 1) {
                    int i = num / tInfo.getUnitNo();
                    int j = num % tInfo.getUnitNo();
                    if (j > 0) {
                        i++;
                    }
                    int no = tInfo.getUnitNo() * i;
                    FragmentMedicine.buyerCar.getBuyNumList().put(medicineId, no);
                    ToastUtils.showToast(context, "厂商设置不能拆零购买！");
                } else {
                    FragmentMedicine.buyerCar.getBuyNumList().put(medicineId, num);
                }
            } else {
                FragmentMedicine.buyerCar.getBuyNumList().put(medicineId, num);
            }
        } else {
            // Other modes also copy the number onto the medicine as its purchase number, which
            // requires the key to be in the medicine map.
            FragmentMedicine.buyerCar.getBuyNumList().put(medicineId, num);
            FragmentMedicine.buyerCar.getBuyMedicineList().get(medicineId).setAppPurchaseNum(num);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Taps on the total number or total price areas close the popup.
            case R.id.fl_num:
            case R.id.fl_price:
                dismiss();
                break;
            case R.id.tv_change_usage:
                // 遍历选中的数据
                if (hasSelection()) {
                    UsageSelectPopup dialog = new UsageSelectPopup(context);
                    dialog.setMedicineType((Activity) context, saleKey);
                    dialog.setOnUsageSelectedListener(ddds -> applyUsageToSelected(ddds));
                    dialog.show();
                } else {
                    ToastUtils.showToast(context, "请选择需要修改的药品！");
                }
                break;
            case R.id.tv_save_draft:
                // Needs at least one quantity entry. Mode 0 posts 511 with a new request body and
                // mode 3 posts 527 with "1"; other modes do nothing.
                if (FragmentMedicine.buyerCar.getBuyNumList().size() > 0) {
                    if (mode == 0) {
                        ReqBodyBuyList reqBodyBuyList = new ReqBodyBuyList();
                        AppUtils2.postEvent(new EventCenter<>(511, reqBodyBuyList));
                    } else if (mode == 3) {
                        AppUtils2.postEvent(new EventCenter<>(527, "1"));
                    }
                } else {
                    ToastUtils.showToast(context, "请选择药品！");
                }
                break;
            case R.id.tv_check:
                if (FragmentMedicine.buyerCar.getBuyNumList().size() > 0) {
                    if (mode == 0) {
                        // Purchases are capped at 200 distinct medicines, counted in the medicine
                        // map.
                        if (FragmentMedicine.buyerCar.getBuyMedicineList().size() > 200) {
                            ToastUtils.showToast(context, "目前最大支持采购200味药，请分批次购买！");
                            return;
                        }
                        // The total is passed as the formatted text currently shown, not
                        // recomputed.
                        OrderInfo2Activity.start(context, orgId, totalPriceText.getText().toString(), selectedCode, saleKey);
                    } else {
                        // Every mode other than 0 posts 527 without a payload.
                        AppUtils2.postEvent(new EventCenter<>(527));
                    }
                } else {
                    ToastUtils.showToast(context, "请选择药品！");
                }
                break;
            case R.id.tv_change_num:
                // 遍历选中的数据
                if (hasSelection()) {
                    //统一修改数量
                    ChangeNumDialog numDialog = new ChangeNumDialog(context);
                    numDialog.setFunctional(mode);
                    numDialog.show();
                } else {
                    ToastUtils.showToast(context, "请选择需要修改的药品！");
                }
                break;
        }
    }

    /**
     * Writes the usage onto each checked row's item; refreshList then rebuilds the rows and clears
     * the selection.
     */
    private void applyUsageToSelected(String ddds) {
        for (Map.Entry<Integer, Boolean> entry : adapter.selectedMap.entrySet()) {
            if (entry == null || entry.getValue() == null || !entry.getValue()) {
                continue;
            }
            adapter.getItem(entry.getKey()).setMedicineUsage(ddds);
        }
        refreshList();

    }

    /**
     * Returns true at the first entry whose value is true; an empty map gives false.
     */
    private boolean hasSelection() {
        for (Map.Entry<Integer, Boolean> entry : adapter.selectedMap.entrySet()) {
            if (entry == null || entry.getValue() == null || !entry.getValue()) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * The count stepper is shown only in sale mode 1 when the key differs from the literal tested.
     * Either way, the count resets to 1 in the view and in the sale total map. Setting the text
     * also fires the text watcher, which refreshes totals and posts 718.
     */
    public void setSaleKey(String data) {
        this.saleKey = data;
        if (mode == 1 && !"中西成药".equals(data)) {
            countLayout.setVisibility(View.VISIBLE);
        } else {
            countLayout.setVisibility(View.GONE);
        }
        quantity = 1;
        numText.setText("" + quantity);
        FragmentMedicine.buyerCar.getSaleTotalList().put(saleKey, quantity);
    }

    public void setSelectedCode(String selectStr) {
        this.selectedCode = selectStr;
    }


    /**
     * Called from the constructor, so the watcher and buttons are ready before setSaleKey first
     * writes the count.
     */
    private void bindQuantityViews() {
        countLayout = findViewById(R.id.ll_jishu);
        numText = findViewById(R.id.tv_all_num);
        addButton = findViewById(R.id.iv_add);
        numText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                parseQuantityInput();
                FragmentMedicine.buyerCar.getSaleTotalList().put(saleKey, quantity);
                updateTotals();
                AppUtils2.postEvent(new EventCenter<>(718));
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //将数量保存下来
                parseQuantityInput();
                // The field is parsed first so typed edits count; for example, a field showing 4
                // becomes 5.
                numText.setText("" + (++quantity));
                FragmentMedicine.buyerCar.getSaleTotalList().put(saleKey, quantity);
                updateTotals();
                AppUtils2.postEvent(new EventCenter<>(718));
            }
        });
        minusButton = findViewById(R.id.iv_jianshao);
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //将数量保存下来
                parseQuantityInput();
                // A drop to exactly zero is lifted back to 1; for example, 2 becomes 1, and 1
                // stays 1.
                quantity = quantity - 1;
                if (quantity == 0) {
                    quantity = 1;
                }
                numText.setText("" + quantity);
                FragmentMedicine.buyerCar.getSaleTotalList().put(saleKey, quantity);
                updateTotals();
                AppUtils2.postEvent(new EventCenter<>(718));
            }
        });
    }

    /**
     * On an empty or non-numeric field it shows a toast and leaves quantity unchanged, so callers
     * go on with the previous value. For example, typing "abc" after 3 keeps 3.
     */
    private void parseQuantityInput() {
        String indexStr = numText.getText().toString().trim();
        if ("".equals(indexStr)) {
            ToastUtils.showMessage(context, "请输入要修改的数量！");
            return;
        }
        try {
            quantity = Integer.parseInt(indexStr);
        } catch (NumberFormatException e) {
            ToastUtils.showMessage(context, "请输入合法的数量！");
            return;
        }
    }

}
