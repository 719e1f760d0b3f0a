/*
 * Bottom sheet that lists the medicines in the shared cart held by FragmentMedicine.buyerCar,
 * shows their count and total, and lets the user change quantities, prices and selection. The
 * cart's two maps, medicines by id and quantities by id, are the only data source: setPopupView
 * copies the medicines into a list sorted newest first, and initCarView recomputes the footer from
 * the maps. Row actions and footer buttons mostly post EventCenter events for their subscribers,
 * while event 509 from a quantity dialog writes new quantities back into the cart and then
 * refreshes. The functional mode set by setTitle picks the title and buttons, which id field keys
 * the cart, and which price is summed.
 */
package com.lanvilix.zhenlian.module.my.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.activity.OrderInfoActivity;
import com.lanvilix.zhenlian.module.my.adapter.BuyerAdapter;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyBuyList;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.BasePopupWindow;

public class SlideFromBottomPopup extends BasePopupWindow implements View.OnClickListener {

    private View popupView;
    private TextView tv_title ;
    private CheckBox recordcode ;
    private FrameLayout fl_num ;
    private FrameLayout fl_price ;
    private TextView tv_change_num ;
    private TextView tv_check ;
    private TextView tv_save_draft ;
    private TextView tv_num ;
    private TextView heji ;
    private TextView tv_price ;
    private String mediceType;

    private RecyclerView recyclerView;
    public SlideFromBottomPopup(Context context) {
        super(context);
        // Registers on EventBus at construction; the host calls unregister when it is destroyed.
        EventBus.getDefault().register(this);
        // mContext and arrayList are set before bindEvent because bindEvent builds the adapter
        // over arrayList and uses mContext for the empty view and divider colour.
        this.mContext = context;
        arrayList = new ArrayList<>();
        bindEvent();
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides up into place over 500 ms; the dismiss animation reverses the same path.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom);
    }

    /**
     * Mode set by setTitle, 0 until then: 0 and 3 key the cart by medicinal id and other values by
     * medicine id, 3 sums purchase prices, and 2 and 4 show an item count instead of a price.
     */
    int functional = 0;

    /**
     * Call after construction, since it uses the adapter and views made in bindEvent. It also
     * resets mediceType to a string resource, so setMediceType must come after it to take effect.
     * Mode 0 and unlisted values keep the default title and a visible save button, 1 and 2 hide
     * that button, and 3 relabels it and the confirm button.
     */
    public void setTitle(int functional) {
        this.mediceType = mContext.getString(R.string.string19);
        this.functional = functional;
        buyerAdapter.setFunctional(this.functional);
        String title = "采购信息";
        String btnstr = "确认";
        if (this.functional == 1) {
            title = "直接售药";
            btnstr = "确认";
            tv_save_draft.setVisibility(View.INVISIBLE);
        } else if (this.functional == 2) {
            title = "添加药品";
            btnstr = "确认";
            tv_save_draft.setVisibility(View.INVISIBLE);
        } else if (this.functional == 3) {
            title = "入库药品";
            btnstr = "直接入库";
            tv_save_draft.setText(" 保 存 ");
        }
        tv_title.setText(title);
        tv_check.setText(btnstr);

    }

    private void bindEvent() {
        tv_title = findViewById(R.id.tv_title);
        recordcode = findViewById(R.id.recordcode);
        fl_num = findViewById(R.id.fl_num);
        fl_price = findViewById(R.id.fl_price);
        tv_change_num = findViewById(R.id.tv_change_num);
        tv_check = findViewById(R.id.tv_check);
        tv_save_draft = findViewById(R.id.tv_save_draft);
        tv_num = findViewById(R.id.tv_num);
        heji = findViewById(R.id.heji);
        tv_price = findViewById(R.id.tv_price);
        // Placeholder label only; setTitle replaces it.
        tv_check.setText("提交");
        fl_num.setOnClickListener(this);
        fl_price.setOnClickListener(this);
        tv_save_draft.setOnClickListener(this);
        tv_check.setOnClickListener(this);
        tv_change_num.setOnClickListener(this);

        // The select-all box passes its state to the adapter, which marks or clears every row; the
        // per-row flags in mCBFlag are what isCleck and the 509 handler read.
        recordcode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    buyerAdapter.allSelected(isChecked);
                } else {
                    buyerAdapter.allSelected(isChecked);
                }
            }
        });

        buyerAdapter = new BuyerAdapter(R.layout.item_popup_bottom, arrayList);

        buyerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The id is chosen the same way as in changeNum and the 509 handler, so events and
                // cart lookups refer to the same key.
                MedicineInfo medicineInfo = buyerAdapter.getItem(position);
                String medicineId;
                if (functional == 0 || functional == 3) {
                    medicineId = medicineInfo.getMedicinalId();
                } else {
                    medicineId = medicineInfo.getMedicineId();
                }
            switch (view.getId()) {
            case R.id.add: {/*店内销售加*/
                    APPUtil.post(new EventCenter(506,medicineId));
            }
            break;
            case R.id.minus: {/*店内销售减*/
                    APPUtil.post(new EventCenter(507,medicineId));
            }
            break;
            case R.id.iv_del: {/*店内销售删*/
                    // The row leaves the list here, before event 508 carries its id to
                    // subscribers.
                    buyerAdapter.delet(position);
                    APPUtil.post(new EventCenter(508,medicineId));
            }
            break;
            case R.id.ll_price: {//修改采购单价
                showChangePriceDialog(medicineInfo);
            }
            break;
            // A tap on either the time field or the batch field posts event 538 with the whole
            // MedicineInfo rather than its id.
            case R.id.ll_time:

            case R.id.tv_scph: {
                APPUtil.post(new EventCenter(538,medicineInfo));
            }
            break;
            case R.id.tv_nun: {//修改数量
                // Remembering the tapped row makes the quantity returned by event 509 apply to
                // this row alone; the dialog opens with the row's current cart quantity.
                clickItem = medicineInfo;
                ChangeNumDialog numDialog = new ChangeNumDialog(mContext);
                numDialog.setNum(FragmentMedicine.buyerCar.getBuyNumList().get(medicineId));
                numDialog.show();
            }
        }
        // Every row action ends by redrawing the tapped row and recomputing the footer count and
        // total from the cart.
        buyerAdapter.notifyItemChanged(position);
            initCarView();
        }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        APPUtil.onBindEmptyView(mContext, buyerAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.default_line_color)));
        recyclerView.setAdapter(buyerAdapter);
        buyerAdapter.notifyDataSetChanged();
    }

    /**
     * 显示修改采购价格弹框
     */
    ChangePurchasePriceDialog mChangePriceDialog;

    /**
     * One dialog is made lazily and reused; each call points it at the new medicine before showing
     * it.
     */
    protected void showChangePriceDialog(MedicineInfo medicineInfo) {
        if (mChangePriceDialog == null) {
            mChangePriceDialog = new ChangePurchasePriceDialog(mContext);
        }
        mChangePriceDialog.setMedicine(medicineInfo);
        mChangePriceDialog.show();
    }

    BuyerAdapter buyerAdapter;
    MedicineInfo clickItem;
    /**
     * Rebuilds the list from the cart, so call it after any cart change; it also clears
     * select-all. The footer is recomputed first, from the cart maps rather than the list.
     */
    public void setPopupView() {
        initCarView();
        List<MedicineInfo> buyMedicineList = new ArrayList<>(FragmentMedicine.buyerCar.buyMedicineList.values());
        Collections.sort(buyMedicineList, new Comparator<MedicineInfo>() {
            public int compare(MedicineInfo arg0, MedicineInfo arg1) {
                // Newest first: for add times 100 and 200, compare returns 200 − 100 = 100 > 0, so
                // the item added at 200 sorts ahead.
                return (int) (arg1.getAddtime() - arg0.getAddtime());
            }
        });

        recordcode.setChecked(false);
        arrayList.clear();
        // arrayList now refers to the same sorted copy the adapter shows.
        arrayList = buyMedicineList;
        buyerAdapter.setNewData(buyMedicineList);
    }

    private void initCarView() {
        // The footer count is the number of distinct medicines in the cart, not the sum of their
        // quantities.
        tv_num.setText(FragmentMedicine.buyerCar.getBuyMedicineList().size() + "");
        // Modes 2 and 4 show the medicine count under a total label instead of a price.
        if (functional == 2 || functional == 4) {
            heji.setText("合计: ");
            tv_price.setText(FragmentMedicine.buyerCar.getBuyMedicineList().size() + "");
        } else {
            double totalPrice = 0.0;
            if (FragmentMedicine.buyerCar.getBuyNumList().size() > 0) {
                // Adds unit price times quantity for each quantity entry, skipping null quantities
                // and ids with no medicine entry.
                for (Map.Entry<String, Integer> entry : FragmentMedicine.buyerCar.getBuyNumList().entrySet()) {
                    if (entry != null && entry.getValue() != null) {
                        if (FragmentMedicine.buyerCar.getBuyMedicineList().get(entry.getKey()) != null) {
                            MedicineInfo medicineInfo = FragmentMedicine.buyerCar.getBuyMedicineList().get(entry.getKey());
                            double price;
                            // Stock-in mode uses purchase price, multiplied by unitNo when
                            // mediceType equals the m_tepy_pingzuang string or the item has the
                            // string77 or "输液" type with split status 1.
                            if (functional == 3 ){
                                price = medicineInfo.getPurchasePrice();
                                if (mContext.getString(R.string.m_tepy_pingzuang).equals(mediceType)) {
                                    price = medicineInfo.getPurchasePrice() * medicineInfo.getUnitNo();
                                } else if ((mContext.getString(R.string.string77).equals(medicineInfo.getTypeName()) || "输液".equals(medicineInfo.getTypeName())) && medicineInfo.getSplitStatus() == 1) {
                                    price = medicineInfo.getPurchasePrice() * medicineInfo.getUnitNo();
                                }
                            }else {
                                price = medicineInfo.getRetailPrice();
                                // Other modes use retail price, and only mode 0 applies the same
                                // unitNo multiplier.
                                if (functional ==0 && mContext.getString(R.string.m_tepy_pingzuang).equals(mediceType)) {
                                    price = medicineInfo.getRetailPrice() * medicineInfo.getUnitNo();
                                } else if (functional ==0 && (mContext.getString(R.string.string77).equals(medicineInfo.getTypeName())||"输液".equals(medicineInfo.getTypeName())) && medicineInfo.getSplitStatus() == 1) {
                                    price = medicineInfo.getRetailPrice() * medicineInfo.getUnitNo();
                                }
                            }
                            // For example retail 2.5, unitNo 10 and quantity 3 with the multiplier
                            // add 2.5 × 10 × 3 = 75.0, shown as 75.00.
                            totalPrice += price * entry.getValue();
                        }
                    }
                }
                tv_price.setText(APPUtil.formatDouble4Down5Up(totalPrice,2) + "");
            }else {
                // An empty quantity map shows zero without looping.
                tv_price.setText("0.00");
            }




        }
    }

    List<MedicineInfo> arrayList ;
    Context mContext;

    /**
     * Acts on event 509 only while the popup is showing, taking the new quantity from
     * eventPosition. With clickItem set by a row tap it updates that row and clears clickItem;
     * otherwise it applies the quantity to every checked row and clears select-all. That path and
     * event 540 both rebuild the list and post event 510.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == 509) {
                if (!isShowing()) {
                    return;
                }
                int num = eventCenter.getEventPosition();
                if (clickItem != null) {
                    changeNum((functional == 0 || functional == 3) ? clickItem.getMedicinalId() : clickItem.getMedicineId(), num);
                    clickItem = null;
                } else {
                    // mCBFlag keys are adapter positions, read before setPopupView reorders the
                    // list, so they still match the rows the user checked.
                    Iterator<Map.Entry<Integer, Boolean>> iterator = buyerAdapter.mCBFlag.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Integer, Boolean> next = iterator.next();
                        if (next != null && next.getValue() != null) {
                            if (next.getValue()) {
                                if (functional != 0 && functional != 3) {
                                    changeNum(buyerAdapter.getItem(next.getKey()).getMedicineId(), num);
                                } else {
                                    changeNum(buyerAdapter.getItem(next.getKey()).getMedicinalId(), num);
                                }
                            }
                        }
                    }

                    recordcode.setChecked(false);
                }

                setPopupView();
                APPUtil.post(new EventCenter(510));
            } else if (eventCenter.getEventCode() == 540) {
                setPopupView();
                APPUtil.post(new EventCenter(510));
            }
        }

    }

    /**
     * Unchecking the box fires its listener, which clears every row's flag through
     * allSelected(false).
     */
    public void setAllSelectChecked() {
        if (recordcode.isChecked()) {
            recordcode.setChecked(false);
        }
    }

    /**
     * Writes one quantity into the cart. The id must already be in the medicine map, since its
     * entry is used without a null check. In mode 0, bagged granule items with unitNo above zero
     * and saleType 1 are rounded up to whole packs with a toast; other modes also copy the
     * quantity onto the medicine as its app purchase number.
     */
    private void changeNum(String id, int num) {
        if (functional == 0) {
            MedicineInfo medicineInfo = FragmentMedicine.buyerCar.getBuyMedicineList().get(id);
            if ("中药颗粒袋装".equals(medicineInfo.getTypeName())) {
                if (medicineInfo.getUnitNo() > 0) {
                    if (medicineInfo.getSaleType() == 1) {
                        // round up to a whole number of packs
                        int newnum = num / medicineInfo.getUnitNo();
                        if (num % medicineInfo.getUnitNo() > 0) {
                            newnum += 1;
                        }
                        // For num 7 and unitNo 5: 7 / 5 = 1, the remainder 2 raises it to 2, so 5
                        // × 2 = 10 is stored.
                        FragmentMedicine.buyerCar.getBuyNumList().put(id, medicineInfo.getUnitNo() * newnum);
                        ToastUtils.showShort(mContext, "厂商设置不能拆零购买！");
                    } else {
                        FragmentMedicine.buyerCar.getBuyNumList().put(id, num);
                    }
                } else {
                    FragmentMedicine.buyerCar.getBuyNumList().put(id, num);
                }
            } else {
                FragmentMedicine.buyerCar.getBuyNumList().put(id, num);
            }
        } else {
            FragmentMedicine.buyerCar.getBuyNumList().put(id, num);
            FragmentMedicine.buyerCar.getBuyMedicineList().get(id).setAppPurchaseNum(num);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The footer's count and price areas both just close the sheet.
            case R.id.fl_num:
                dismiss();
                break;
            case R.id.fl_price:
                dismiss();
                break;
            case R.id.tv_change_num: {
                // Bulk edit needs at least one checked row; the dialog opens with no preset
                // quantity and clickItem is not set here, so the 509 reply goes to the checked
                // rows when clickItem is null.
                if (isCleck()) {
                    ChangeNumDialog numDialog = new ChangeNumDialog(mContext);
                    numDialog.setFunctional(functional);
                    numDialog.show();
                } else {
                    ToastUtils.showShort(mContext, "请选择需要修改的药品！");
                }
            }
            break;
            case R.id.tv_check:
                // Confirm needs a non-empty cart: mode 0 opens the order screen, and other modes
                // post event 527 with no payload.
                if (FragmentMedicine.buyerCar.getBuyNumList().size() > 0) {
                    if (functional != 0) {
                        APPUtil.post(new EventCenter(527));
                    } else {
                        OrderInfoActivity.opan(mContext);
                    }
                } else {
                    ToastUtils.showShort(mContext, "请选择药品！");
                }
                break;
            case R.id.tv_save_draft:
                // Save also needs a non-empty cart: mode 0 posts event 511 with an empty request
                // body, mode 3 posts 527 with "1", and other modes do nothing.
                if (FragmentMedicine.buyerCar.getBuyNumList().size() > 0) {
                    if (functional == 0) {
                        ReqBodyBuyList reqBodyBuyList = new ReqBodyBuyList();
                        APPUtil.post(new EventCenter(511,reqBodyBuyList));
                    } else if (functional == 3) {
                        APPUtil.post(new EventCenter(527, "1"));
                    }
                } else {
                    ToastUtils.showShort(mContext, "请选择药品！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * True if any row flag in mCBFlag is true; null entries and null values count as unchecked.
     */
    private boolean isCleck() {
        Iterator<Map.Entry<Integer, Boolean>> iterator = buyerAdapter.mCBFlag.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Boolean> next = iterator.next();
            if (next != null && next.getValue() != null) {
                if (next.getValue()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 中药类型  中药颗粒袋装/中药饮片  中成药 /西药成药
     * @param mediceType
     */
    public void setMediceType(String mediceType) {
        // setTitle overwrites this value, so set it afterwards; initCarView compares it with the
        // m_tepy_pingzuang string to decide on per-pack pricing.
        this.mediceType = mediceType;
    }
}
