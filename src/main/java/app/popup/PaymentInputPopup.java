/*
 * Bottom popup that takes payment for one reception item. bindReception works out the amount still
 * receivable. Three linked inputs, a derate amount, a discount rate in tenths and the actual
 * amount paid, keep each other in step through updateActualPay and refreshDerateFromRate. Each
 * text watcher acts only while its own field has focus, so one field can rewrite the others
 * without re-triggering itself. Payment ways are fetched from the server once and cached, with six
 * built-in ways as the fallback. On confirmation the chosen amount, payment tag and receiver
 * details are written back into the same reception item and passed to PaymentCallback.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.working.adapter.PayWayAdapter;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.module.working.bean.PayWayBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.lanvilix.zhenlian.utils.view.WheelPickerAreaLayout;

import androidx.annotation.NonNull;
import app.api.ApiRepository;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;
import app.net.ApiObserver;
import app.session.UserManager;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import app.util2.AddressFormatter;
import app.util2.AppUtils2;
import app.util2.DataCacheLoader;
import app.util2.JsonUtils;
import app.util2.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PaymentInputPopup extends BasePopupWindow implements View.OnClickListener, WheelPickerAreaLayout.WheelPickerClickCallback {
    private Button cancelButton;
    private Button completeButton;
    private TextView wipeButton;
    private EditText derateEdit;
    private EditText discountEdit;
    private EditText actualPayEdit;

    private RecyclerView payWayRecycler;
    private TextView receivableText;
    private TextView payTipText;

    private LinearLayout receiverInfoLayout;
    private EditText receiverNameEdit;
    private TextView addressText;
    private EditText receiverPhoneEdit;
    private EditText addressEdit;

    private LinearLayout qrCodeLayout;
    private EditText qcCodeEdit;
    /**
     * Area ids for the receiver. They are set from the reception item, the patient record, the
     * clinic info or the area picker, and formatArea turns them into the text shown in
     * addressText.
     */
    public Integer provinceId;
    public Integer cityId;
    public Integer countyId;
    private WheelPickerAreaLayout areaPicker;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Two-option chooser for receiver defaults. Option 0 loads the patient's record and option 1
     * fills the user and clinic defaults.
     */
    public BottomSelectPopup receiverPicker;

    public PaymentCallback completeCallback;
    public ReceptionRootBean.ListBean receptionItem;

    /**
     * Amount still receivable for the bound item, rounded to two decimals. The derate and discount
     * values are measured against this amount.
     */
    public double totalMoney;
    /**
     * Signed adjustment added to totalMoney to give the actual payment. A negative value reduces
     * the payment, so a derate of -20 on a total of 100 gives 80.
     */
    public double derateMoney;
    /**
     * Discount in tenths of the total, so 8 means 80 percent. A value of -1 means no rate is
     * entered and the actual amount equals the total.
     */
    public double discountRate = -1;


    /**
     * Payment ways the adapter currently shows. They are rebuilt by updatePayWays, by
     * fillDefaultPayWays, or by bindReception when only tag "0" is offered.
     */
    public ArrayList<FunctionBean> payWays = new ArrayList<>();
    /**
     * Parallel to payWayIcons. Index i in both arrays describes the same way, and the tag mapping
     * in updatePayWays and fillDefaultPayWays uses these same indices.
     */
    public String[] payWayNames = {"现金", "微信", "支付宝", "银行卡", "医保", "其它"};
    public int[] payWayIcons = {R.drawable.ic_xianjin_pay, R.drawable.ic_wechat_pay, R.drawable.ic_ali_pay,
            R.drawable.ic_iccard_pay, R.drawable.ic_yibao_pay, R.drawable.ic_other_pay};
    /**
     * Payment tag sent with the confirmation. The default "4" is the tag mapped to payWayNames[0].
     * It is reassigned from the selected way when an item is tapped and again on confirm.
     */
    public String payModelTag = "4";//现金

    private List<TypeInfo> receiverTypes = new ArrayList<>();
    public PayWayAdapter payWayAdapter;
    /**
     * Server payment-way list kept across bindings. While it is non-empty, fetchPayWays reuses it
     * instead of calling the server again.
     */
    public List<PayWayBean> payWayBeans = new ArrayList<>();
    /**
     * Area tree used both by the picker and by formatArea. It stays empty until loadAreas
     * finishes, and until then showAreaPicker does nothing.
     */
    public List<AreaBean> areas = new ArrayList<>();

    /**
     * Looks up every view from popup_input and wires the derate and discount watchers and their
     * plus and minus buttons. It then starts the receiver picker and the asynchronous area load,
     * so receiverPicker exists before bindReception uses it.
     */
    public PaymentInputPopup(Context context) {
        super(context);
        cancelButton = findViewById(R.id.btn_cancel);
        completeButton = findViewById(R.id.btn_Compelete);
        wipeButton = findViewById(R.id.btn_moling);
        //支付方式
        payWayRecycler = findViewById(R.id.rv_live);
        receivableText = findViewById(R.id.tv_yingshoujine);
        payTipText = findViewById(R.id.tv_pay_tip);
        //收货信息
        receiverInfoLayout = findViewById(R.id.ll_shouhuoxinxi);
        qrCodeLayout = findViewById(R.id.ll_qc_code);
        qcCodeEdit = findViewById(R.id.et_pay_qc_code);
        actualPayEdit = findViewById(R.id.tv_shishoujine);
        receiverNameEdit = findViewById(R.id.et_receive_name);
        receiverPhoneEdit = findViewById(R.id.et_receive_phone);
        addressText = findViewById(R.id.tv_address);
        addressEdit = findViewById(R.id.et_address);
        findViewById(R.id.tv_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils2.hideKeyboard((Activity) getContext());
                showAreaPicker(areas);
            }
        });
        findViewById(R.id.tv_receive_name_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                receiverPicker.showPopupWindow();
            }
        });

        derateEdit = findViewById(R.id.et_age);
        derateEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skip text set by code while another field has focus. refreshDerateFromRate
                // writes this field while the discount field is focused, and without this check
                // that write would start a second recalculation.
                if (!derateEdit.hasFocus()) {
                    return;
                }
                Log.e("lll输入后", "输入结束" + s.toString());
                //如果仅仅输入一个负号不计算
                if ("-".equals(s.toString())) {
                    // A lone minus sign is the start of a negative amount, so it counts as zero
                    // and shows no "not a number" toast.
                    derateMoney = 0;
                    updateActualPay();
                    return;
                }
                applyDerateInput();
                // The reduction is capped at the total. For example, total 50 and input -80 give
                // -50, so the actual amount is 0. The setText below triggers this watcher again
                // with -50.0, which is within range.
                if (derateMoney < 0 && (-derateMoney > totalMoney)) {
                    ToastUtils.showShort(context, "优惠金额大于应收金额！");
                    derateMoney = -totalMoney;
                    derateEdit.setText(derateMoney + "");
                }
                updateActualPay();
            }
        });

        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                derateEdit.requestFocus();
                // Steps the derate by 0.5 and rounds it to two places to clear floating-point
                // drift. showDerateText then rewrites the field, and because the field now has
                // focus the watcher parses the same value again.
                derateMoney += 0.5;
                derateMoney = AppUtils2.roundHalfUp(derateMoney, 2);
                showDerateText();
                updateActualPay();
                derateEdit.setSelection(derateEdit.getText().length());
            }
        });

        findViewById(R.id.tv_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                derateEdit.requestFocus();
                derateMoney -= 0.5;
                derateMoney = AppUtils2.roundHalfUp(derateMoney, 2);
                showDerateText();
                updateActualPay();
                derateEdit.setSelection(derateEdit.getText().length());
            }
        });

        discountEdit = findViewById(R.id.et_age_dis);
        discountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same focus rule as the derate watcher. updateActualPay writes discountEdit while
                // derateEdit has focus, and that write must not recompute the derate.
                if (!discountEdit.hasFocus()) {
                    return;
                }
                String dmStr = discountEdit.getText().toString().trim();
                if (TextUtils.isEmpty(dmStr)) {
                    ToastUtils.showShort(getContext(), "请输入折扣比率！");
                    // An empty rate clears the discount, so refreshDerateFromRate restores actual
                    // = total and derate = 0.
                    discountRate = -1;
                    refreshDerateFromRate();

                } else {
                    try {
                        discountRate = Double.parseDouble(dmStr);
                    } catch (NumberFormatException e) {
                        ToastUtils.showShort(getContext(), "请输入数字！");
                        discountRate = -1;
                        showDiscountText();
                        refreshDerateFromRate();
                    }

                }
                refreshDerateFromRate();

            }
        });

        findViewById(R.id.tv_add_dis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                discountEdit.requestFocus();
                // An unset rate (-1) starts from 0, so the first tap gives 0.5 and not -0.5.
                if (discountRate < 0) {
                    discountRate = 0;
                }
                discountRate += 0.5;
                discountRate = AppUtils2.roundHalfUp(discountRate, 4);
                showDiscountText();
                refreshDerateFromRate();
                discountEdit.setSelection(discountEdit.getText().length());
            }
        });

        findViewById(R.id.tv_sub_dis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                discountEdit.requestFocus();
                // Decreasing below zero is clamped to 0. From the unset value -1 this gives -1.5
                // and then 0, which makes the actual amount 0.
                discountRate -= 0.5;
                discountRate = AppUtils2.roundHalfUp(discountRate, 4);
                if (discountRate < 0) {
                    discountRate = 0;
                }
                showDiscountText();
                refreshDerateFromRate();
                discountEdit.setSelection(discountEdit.getText().length());
            }
        });


        payWayAdapter = new PayWayAdapter(payWays);
        payWayAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a way records both the highlighted index and its tag. onClick later
                // re-reads the tag from the selected index anyway.
                payWayAdapter.setSelectedIndex(position);
                payModelTag = payWays.get(position).getModelTag();
            }
        });
        AppUtils2.setEmptyView(getContext(), payWayAdapter);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(), 1, 1, false);
        payWayRecycler.setLayoutManager(manager);
        payWayRecycler.addItemDecoration(new DeflateItemDecoration(1, 1,
                AppUtils2.getColor2(context, R.color.gray_bg_t)));
        payWayRecycler.setAdapter(payWayAdapter);
        payWayAdapter.notifyDataSetChanged();

        bindClickListeners();
        setupReceiverPicker();
        loadAreas();
    }

    public void setCompleteCallback(PaymentCallback callback) {
        this.completeCallback = callback;
    }

    /**
     * Option 0's label is completed with the patient's name in bindReception. Option 1 carries the
     * clinic name read from the logged-in user's info when the picker is built.
     */
    private void setupReceiverPicker() {
        receiverTypes.add(new TypeInfo("患者默认地址："));
        receiverTypes.add(new TypeInfo("诊所默认地址：" + UserManager.getInstance().getUserInfo().getOrgName()));
        receiverPicker = new BottomSelectPopup(getContext(), 1);
        receiverPicker.setTitle("请选择收货方");
        receiverPicker.updateList(receiverTypes);
        receiverPicker.setListener(new BottomSelectPopup.OnItemSelectListener() {
            @Override
            public void onItemSelected(int index, TypeInfo info) {
                if (index == 0) {
                    loadPatientInfo();
                } else if (index == 1) {
                    fillReceiverDefaults();
                }
            }
        });
    }

    /**
     * Name and phone come from the logged-in user. The detailed address and the three area ids
     * come from the clinic info, and the area text is then reformatted from those ids.
     */
    private void fillReceiverDefaults() {
        receiverNameEdit.setText(UserManager.getInstance().getUserInfo().getUserName());
        receiverPhoneEdit.setText(UserManager.getInstance().getUserInfo().getPhone());
        addressEdit.setText(UserManager.getInstance().getOrgInfo().getOrgAddress());
        this.provinceId = UserManager.getInstance().getOrgInfo().getProvinceId();
        this.countyId = UserManager.getInstance().getOrgInfo().getCountyId();
        this.cityId = UserManager.getInstance().getOrgInfo().getCityId();
        addressText.setText(formatArea());
    }

    /**
     * Needs receptionItem to be bound first, because it reads the patient's user id from it. When
     * the patient's province, county or city id is 0, the clinic's id for that level is used
     * instead.
     */
    private void loadPatientInfo() {
        ApiRepository.getInstance().getPatientInfo(receptionItem.getUserId(), new ApiObserver<PatientsInfo>((Activity) getContext()) {
            @Override
            public void onHandleSuccess(PatientsInfo tInfo) {
                receiverNameEdit.setText(tInfo.getUserName());
                receiverPhoneEdit.setText(tInfo.getPhone());
                addressEdit.setText(tInfo.getAddress());
                provinceId = tInfo.getProvinceId();
                if (provinceId == 0) {
                    provinceId = UserManager.getInstance().getOrgInfo().getProvinceId();
                }
                countyId = tInfo.getCountyId();
                if (countyId == 0) {
                    countyId = UserManager.getInstance().getOrgInfo().getCountyId();
                }
                cityId = tInfo.getCityId();
                if (cityId == 0) {
                    cityId = UserManager.getInstance().getOrgInfo().getCityId();
                }
                addressText.setText(formatArea());
            }
        });
    }

    /**
     * Calls the server only while the cache is empty. A null or empty reply, or an error, shows
     * all six built-in ways without filling the cache, so the next binding tries the server again.
     */
    private void fetchPayWays() {
        if (payWayBeans.isEmpty()) {
            ApiRepository.getInstance().getPayWays(new ApiObserver<List<PayWayBean>>((Activity) getContext()) {
                @Override
                public void onHandleSuccess(List<PayWayBean> incoming) {
                    if (incoming == null || incoming.isEmpty()) {
                        fillDefaultPayWays();
                        return;
                    }
                    payWayBeans.clear();
                    payWayBeans.addAll(incoming);
                    updatePayWays();
                }

                @Override
                public void onHandleErrorHint(String errorHint) {
                    fillDefaultPayWays();
                }
            });
        } else {
            updatePayWays();
        }
    }

    /**
     * Keeps only entries with isShow == 1 whose name exactly matches one of the six built-in
     * names, in the server's order. Names that match nothing are dropped. Each kept way gets its
     * icon and payment tag from its index in the built-in arrays.
     */
    private void updatePayWays() {
        payWays.clear();
        for (PayWayBean bean : payWayBeans) {
            if (bean.getIsShow() != 1) {
                continue;
            }
            for (int i = 0; i < payWayNames.length; i++) {
                if (payWayNames[i].equals(bean.getName())) {
                    FunctionBean item = new FunctionBean(payWayNames[i], payWayIcons[i]);
                    // Index-to-tag mapping: 0→"4", 1→"0", 2→"1", 3→"2", 4→"5", 5→"6". This agrees
                    // with the tag legend in onClick.
                    if (payWayNames[0].equals(item.getName())) {
                        item.setModelTag("4");
                    } else if (payWayNames[1].equals(item.getName())) {
                        item.setModelTag("0");
                    } else if (payWayNames[2].equals(item.getName())) {
                        item.setModelTag("1");
                    } else if (payWayNames[3].equals(item.getName())) {
                        item.setModelTag("2");
                    } else if (payWayNames[4].equals(item.getName())) {
                        item.setModelTag("5");
                    } else if (payWayNames[5].equals(item.getName())) {
                        item.setModelTag("6");
                    }
                    payWays.add(item);
                }
            }
        }
        payWayAdapter.notifyDataSetChanged();
    }

    /**
     * Fallback list with all six ways in array order, using the same index-to-tag mapping as
     * updatePayWays.
     */
    private void fillDefaultPayWays() {
        payWays.clear();
        for (int i = 0; i < payWayNames.length; i++) {
            FunctionBean item = new FunctionBean(payWayNames[i], payWayIcons[i]);
            if (payWayNames[0].equals(item.getName())) {
                item.setModelTag("4");
            } else if (payWayNames[1].equals(item.getName())) {
                item.setModelTag("0");
            } else if (payWayNames[2].equals(item.getName())) {
                item.setModelTag("1");
            } else if (payWayNames[3].equals(item.getName())) {
                item.setModelTag("2");
            } else if (payWayNames[4].equals(item.getName())) {
                item.setModelTag("5");
            } else if (payWayNames[5].equals(item.getName())) {
                item.setModelTag("6");
            }
            payWays.add(item);
        }
        payWayAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the current area list. Before loadAreas finishes, the list is empty, so loadAreas
     * reformats the text again once areas arrive.
     */
    private String formatArea() {
        return AddressFormatter.format(areas, provinceId, cityId, countyId);
    }

    private void loadAreas() {
        // Loads the full area list asynchronously and refreshes addressText, because ids may
        // already have been set before the list arrived.
        DataCacheLoader.loadAllAreas((Activity) getContext(),
                new DataCacheLoader.StringCallback() {
                    @Override
                    public void onJsonLoaded(String json) {
                        List<AreaBean> incomingAreas = JsonUtils.parseList(json, AreaBean.class);
                        areas.clear();
                        areas.addAll(incomingAreas);
                        addressText.setText(formatArea());
                    }
                });
    }

    /**
     * 展示底部的pickerview弹窗
     */
    private void showAreaPicker(List data) {
        // Does nothing until the area list has loaded. After that the picker and its bottom sheet
        // are built once, reused, and given fresh data on each showing.
        if (data.size() <= 0) {
            return;
        }
        if (areaPicker == null) {
            areaPicker = new WheelPickerAreaLayout(getContext());
            areaPicker.setWheelPickerClickListener(this);
        }
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(getContext());
            bottomSheetDialog.setContentView(areaPicker);
        }
        areaPicker.setData(data);
        bottomSheetDialog.show();
    }

    @Override
    public void onCancel() {
        // Picker callback. The sheet is created together with the picker in showAreaPicker.
        bottomSheetDialog.dismiss();
    }

    @Override
    public void onConfirm(String pickAddress, Integer mOneId, Integer mTwoId, Integer mThreeId) {
        // The picker's first, second and third level ids map to province, city and county. The
        // picker's text is shown as-is instead of being reformatted.
        provinceId = mOneId;
        cityId = mTwoId;
        countyId = mThreeId;
        addressText.setText(pickAddress);
        if (bottomSheetDialog != null) bottomSheetDialog.dismiss();
    }

    public EditText getDerateEdit() {
        return derateEdit;
    }

    public void setQcCode(String qcCode) {
        qcCodeEdit.setText(qcCode);
    }

    public ReceptionRootBean.ListBean getReceptionItem() {
        return receptionItem;
    }

    /**
     * Prepares the popup for one item. It clears the amounts, computes what is still owed, and
     * sets up the receiver section and the payment ways. The item object is kept and later changed
     * in place on confirm.
     */
    public void bindReception(ReceptionRootBean.ListBean item) {
        resetPayFields();
        this.receptionItem = item;
        derateMoney = 0;
        discountRate = -1;
        // Still owed = total - earlier derate - paid - refunded, rounded to two places. For
        // example, 200 - 20 - 50 - 0 = 130.0.
        totalMoney = AppUtils2.roundHalfUp(item.getTotalMoney() - item.getDerateMoney() - item.getPayMoney() - item.getRefundMoney(), 2);
        receivableText.setText("￥" + totalMoney);
        derateEdit.setText(derateMoney + "");
        discountEdit.setText("");
        actualPayEdit.setText(totalMoney + "");

        // A non-zero shared org id means goods are delivered. In that case the receiver section is
        // shown and pre-filled from the item's stored receiver, and the same id makes the receiver
        // fields required on confirm.
        if (item.getSharedOrgId() != 0) {
            //录入的收货人默认
            receiverInfoLayout.setVisibility(View.VISIBLE);
            receiverNameEdit.setText(item.getReceiver());
            receiverPhoneEdit.setText(item.getReceiverPhone());
            addressEdit.setText(item.getReceiverAddress());
            provinceId = item.getReceiverProvince();
            countyId = item.getReceiverCounty();
            cityId = item.getReceiverCity();
            addressText.setText(formatArea());
            //默认收货人
            receiverTypes.get(0).setOptionName("患者默认地址：" + item.getUserName());
            receiverPicker.setSelectedText("");
            receiverPicker.refresh();
        } else {
            receiverInfoLayout.setVisibility(View.GONE);
        }
        // Identification 0 offers only the tag "0" way and disables the actual-amount field, so
        // the amount can change only through the derate and discount inputs. Any other value shows
        // the fetched or default ways and makes the amount editable.
        if (item.getIdentification() == 0) {
            qrCodeLayout.setVisibility(View.GONE);
            qcCodeEdit.setText("");
            actualPayEdit.setEnabled(false);
            payTipText.setText("付款方式：( 目前仅支持微信扫码支付 )");
            payWays.clear();
            FunctionBean wechatPayWay = new FunctionBean(payWayNames[1], payWayIcons[1]);
            wechatPayWay.setModelTag("0");
            payWays.add(wechatPayWay);
            payWayAdapter.notifyDataSetChanged();
        } else {
            qrCodeLayout.setVisibility(View.GONE);
            actualPayEdit.setEnabled(true);
            payTipText.setText("付款方式：");
            fetchPayWays();
        }
        // This runs last, so when the item has no recorded receiver the user's own and clinic
        // defaults fill the receiver fields.
        if (TextUtils.isEmpty(item.getReceiver())) {
            fillReceiverDefaults();
        }
    }

    /**
     * 重置金额相关的状态
     */
    public void resetPayFields() {
        // Resets the amounts shown, but not discountRate or totalMoney. bindReception sets those
        // right after calling this.
        derateMoney = 0;
        receivableText.setText("0");
        actualPayEdit.setText("0");
        derateEdit.setText("0");
    }

    /**
     * Parses the derate field into derateMoney. Empty or non-numeric text becomes 0, and the
     * actual amount is recomputed. On a successful parse the caller recomputes it instead.
     */
    private void applyDerateInput() {
        String dmStr = derateEdit.getText().toString().trim();
        if (TextUtils.isEmpty(dmStr)) {
            ToastUtils.showShort(getContext(), "请输入优惠金额！");
            derateMoney = 0;
            updateActualPay();
            return;
        }
        try {
            derateMoney = Double.parseDouble(dmStr);
        } catch (NumberFormatException e) {
            ToastUtils.showShort(getContext(), "请输入数字！");
            derateMoney = 0;
            showDerateText();
            updateActualPay();
        }
    }

    private void showDerateText() {
        // Zero is shown as an empty field, not as "0.0".
        derateEdit.setText(derateMoney == 0 ? "" : String.valueOf(derateMoney));
    }

    private void showDiscountText() {
        // Any negative rate, including the unset -1, is shown as an empty field.
        discountEdit.setText(discountRate < 0 ? "" : String.valueOf(discountRate));
    }

    /**
     * Works in the opposite direction from updateActualPay: it derives the actual amount and the
     * derate from the rate. Without a rate, actual = total and derate = 0.
     */
    private void refreshDerateFromRate() {
        double actualMoney = totalMoney;
        if (!(discountRate < 0)) {
            actualMoney = AppUtils2.roundHalfUp(totalMoney * discountRate * 0.1, 2);
        }
        actualPayEdit.setText(actualMoney + "");
        double derate = AppUtils2.roundHalfUp(totalMoney - actualMoney, 2);
        // Derate is stored as a negative amount added to the total. A reduction keeps its sign
        // flipped, e.g. total 100, rate 8 gives actual 80.0, derate 20.0, stored as -20.0. Zero
        // is stored unflipped.
        derateMoney = derate == 0 ? derate : -derate;
        derateEdit.setText(derateMoney + "");
    }

    /**
     * Removes the fractional part of the total through the derate. For example, total 123.45
     * rounds down to 123, derate becomes -0.45 and actual becomes 123.0.
     */
    private void wipeDerate() {
        // 抹零：舍去小数部分
        double roundedFull = BigDecimal.valueOf(totalMoney)
                .setScale(0, BigDecimal.ROUND_DOWN)
                .doubleValue();
        derateMoney = AppUtils2.roundHalfUpAlt(roundedFull - totalMoney, 2);
        derateEdit.setText(derateMoney + "");
        // Focus moves to the derate field before the rewrite, so updateActualPay's discount update
        // is not picked up by the discount watcher.
        derateEdit.requestFocus();
        derateEdit.setSelection(derateEdit.getText().length());
        updateActualPay();
    }

    /**
     * Computes actual = total + derate, for example 100 + (-20) = 80.0, then sets the rate to
     * actual / total × 10 = 8.0. When the total is 0 the rate is left as it is, which avoids
     * dividing by zero.
     */
    private void updateActualPay() {
        //保留2位小数
        double actualMoney = AppUtils2.roundHalfUp(totalMoney + derateMoney, 2);
        actualPayEdit.setText(actualMoney + ""); //赋值给文本框
        if (totalMoney == 0) return;
        //保留4位小数
        discountRate = AppUtils2.roundHalfUp(actualMoney / totalMoney * 10, 4);
        // A rate of zero or below, such as a full reduction, is shown as an empty discount field.
        if (discountRate <= 0) {
            derateMoney = derateMoney;
            discountEdit.setText("");
        } else {
            discountEdit.setText(discountRate + "");
        }
    }

    /**
     * The four controls here all route to onClick. Wipe, scan, cancel and complete are told apart
     * by view id.
     */
    private void bindClickListeners() {
        cancelButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        wipeButton.setOnClickListener(this);
        findViewById(R.id.iv_scan_qc_code).setOnClickListener(this);
    }

    /**
     * 获得默认的窗口容器视图
     */
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_input);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Slides the popup in vertically over 500 ms, and the dismiss animation reverses the
        // movement.
        return getTranslateVerticalAnimation(1f, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    /**
     * 各个控件点击事件处理
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_moling) {
            wipeDerate();
            return;
        } else if (view.getId() == R.id.iv_scan_qc_code) {
            // Forwards to the caller, so completeCallback must be set with setCompleteCallback
            // before the scan icon is tapped.
            completeCallback.onScanClick();
        } else if (view.getId() == R.id.btn_cancel) {
            dismiss();
        } else if (view.getId() == R.id.btn_Compelete) {//收款
            //0 微信 1支付宝 2刷卡 4现金 5医保报销 6其他
            if (payWayAdapter.getSelectedIndex() < 0 || payWays.isEmpty()
                    || payWayAdapter.getSelectedIndex() >= payWays.size()) {
                ToastUtils.showLong(getContext(), "请选择支付方式");
                return;
            }
            payModelTag = payWays.get(payWayAdapter.getSelectedIndex()).getModelTag();
            if (actualPayEdit.getText() == null || actualPayEdit.getText().toString() == null) {
                ToastUtils.showShort(getContext(), "请输入实收金额！");
                return;
            }
            final double payMoney;
            try {
                payMoney = Double.parseDouble(actualPayEdit.getText().toString());
            } catch (NumberFormatException e) {
                ToastUtils.showShort(getContext(), "实收金额请输入数字！");
                return;
            }
            // Receiver name, phone, province and detailed address are required only for shared-org
            // items. For other items the fields are still copied into the item, even when empty.
            boolean needReceiver = receptionItem.getSharedOrgId() != 0;
            String receive = receiverNameEdit.getText().toString().trim();
            if (needReceiver && TextUtils.isEmpty(receive)) {
                ToastUtils.showShort(getContext(), "请输入收货人！");
                return;
            }
            String receivePhone = receiverPhoneEdit.getText().toString().trim();
            if (needReceiver && TextUtils.isEmpty(receivePhone)) {
                ToastUtils.showShort(getContext(), "请输入收货人！");
                return;
            }
            if (needReceiver && (provinceId == null || provinceId == 0)) {
                ToastUtils.showShort(getContext(), "请选择省市区！");
                return;
            }
            // Area text with spaces removed is put in front of the detailed address unless the
            // address already contains it. For example, "A B C" plus "No.1" gives "ABCNo.1".
            String receiveSSQ = addressText.getText().toString().replace(" ", "");
            String receiveAddress = addressEdit.getText().toString().trim();
            if (needReceiver && TextUtils.isEmpty(receiveAddress)) {
                ToastUtils.showShort(getContext(), "请输入详细地址！");
                return;
            }

            // For identification 0 the confirm message also asks the customer to show their
            // payment code.
            boolean checkI = receptionItem.getIdentification() == 0;
            final String finalReceive = receive;
            final String finalReceivePhone = receivePhone;
            final String finalReceiveAddress = receiveAddress;
            AppUtils2.buildDialog(getContext(), "提示", "你确定收款嘛？"
                            + (checkI ? "请用户出示收款码！" : ""),
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                            // Only the positive button writes back. Every amount, tag and receiver
                            // value goes into the same receptionItem object before it is passed on
                            // with empty remarks.
                            if (action.equals(DialogAction.POSITIVE) && completeCallback != null) {
                                receptionItem.setDerateMoney(derateMoney);
                                receptionItem.setPayMoney(payMoney);
                                receptionItem.setPayment(payModelTag);
                                receptionItem.setReceiver(finalReceive);
                                receptionItem.setReceiverPhone(finalReceivePhone);
                                receptionItem.setReceiverAddress(finalReceiveAddress.contains(receiveSSQ)
                                        ? finalReceiveAddress : receiveSSQ + finalReceiveAddress);
                                receptionItem.setReceiverProvince(provinceId);
                                receptionItem.setReceiverCounty(countyId);
                                receptionItem.setReceiverCity(cityId);
                                completeCallback.onConfirm(receptionItem, "");
                            }
                        }
                    }).show();
        }
    }

    /**
     * Implemented by the caller. onScanClick handles the scan icon, and onConfirm receives the
     * updated reception item after the user confirms payment.
     */
    public interface PaymentCallback {
        void onScanClick();

        void onConfirm(ReceptionRootBean.ListBean item, String remarks);
    }
}
