/*
 * Runs a bottom popup that takes payment for one reception order. bindReception works out the
 * amount still owed, fills the receiver fields and picks which pay ways are shown. The signed
 * derate amount and the 10-based discount rate are kept in step with the received-money field by
 * refreshPayMoney and applyDiscount, and the selected express adds its postage on top. The
 * complete button checks the inputs, asks for confirmation, writes the values back into the bound
 * reception and passes it to CompleteCallback.onSubmit. totalMoney, derateMoney, discountRate,
 * selectedExpress and the three region ids are shared by all of these, so bindReception must run
 * before the popup is used.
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
import com.lanvilix.zhenlian.module.my.bean.ExpressNetEntity;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.working.adapter.PayWayAdapter;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.module.working.bean.PayWayBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.lanvilix.zhenlian.utils.view.WheelPickerAreaLayout;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.dialog.ExpressSelectPopup;

import app.util2.AddressFormatter;
import app.util2.AppUtils2;
import app.util2.DataCacheLoader;
import app.util2.JsonUtils;
import app.util2.MoneyFormatter;
import app.util2.ToastUtils;

import app.session.UserManager;

import app.api.ApiRepository;

import app.net.ApiObserver;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import razerdp.basepopup.BasePopupWindow;

// 共享订单收款输入弹窗
public class PayShareInputPopup extends BasePopupWindow implements View.OnClickListener, WheelPickerAreaLayout.WheelPickerClickCallback {
    private Button cancelButton, completeButton;
    private TextView payableText, orderMoneyText, postageText, payTipText;
    private LinearLayout receiverLayout, qcCodeLayout, modeLayout;
    private EditText qcCodeEdit;
    private EditText receivedMoneyEdit;
    private EditText receiveNameEdit, receivePhoneEdit;
    private TextView addressText, modeText;
    private EditText remarkEdit, addressEdit;
    private EditText derateEdit, discountEdit;
    private RecyclerView payWayRecycler;
    /**
     * Shows payFunctions; at submit, its selected index decides which entry's model tag is sent.
     */
    public PayWayAdapter payWayAdapter;
    /**
     * Rebuilt by refreshPayWays, setDefaultPayWays or the WeChat-only branch of bindReception,
     * always followed by notifyDataSetChanged on the adapter.
     */
    public ArrayList<FunctionBean> payFunctions = new ArrayList<>();
    /**
     * Index-aligned with payMethodIcons. Server pay-way names must match one of these exactly, and
     * the index also decides the model tag given to each entry.
     */
    public String[] payMethodNames = {"现金", "微信", "支付宝", "银行卡", "医保", "其它"};
    public int[] payMethodIcons = {R.drawable.ic_xianjin_pay, R.drawable.ic_wechat_pay, R.drawable.ic_ali_pay, R.drawable.ic_iccard_pay, R.drawable.ic_yibao_pay, R.drawable.ic_other_pay};
    public CompleteCallback callback;
    /**
     * Starts as the tag given to index 0. It is overwritten when an item is clicked and again at
     * submit from the adapter's selected index.
     */
    public String payModelTag = "4";
    private BottomSheetDialog pickerDialog;
    private WheelPickerAreaLayout areaLayout;
    /**
     * These are boxed, so they can be null. Submit rejects a shared order whose provinceId is null
     * or 0.
     */
    public Integer provinceId, cityId, countyId;
    public BottomSelectPopup receiverPicker;
    private List<TypeInfo> receiverTypes = new ArrayList<>();
    /**
     * Cache of the server pay-way list. Once it is non-empty, loadPayWays rebuilds from it without
     * another request.
     */
    public List<PayWayBean> payWays = new ArrayList<>();
    /**
     * Filled asynchronously by loadAreaData. Until then the area picker returns at once, and
     * buildRegionAddress works against an empty list.
     */
    public List<AreaBean> areas = new ArrayList<>();
    private ExpressSelectPopup expressPopup;
    public List<ExpressNetEntity> expressList;
    /**
     * Null until setExpressList or the express popup picks one, and reset to null by
     * bindReception; selectedPostage treats null as zero postage.
     */
    private ExpressNetEntity selectedExpress;
    /**
     * Set by bindReception and read by loadPatientInfo and the complete button.
     */
    public ReceptionRootBean.ListBean reception;
    /**
     * derateMoney is signed. A negative value lowers the received amount, because received =
     * totalMoney + derateMoney, plus any selected postage.
     */
    public double totalMoney = 0, derateMoney = 0;
    /**
     * A value of -1 means no rate is set. Rates use a 10-based scale, so 10 is full price and 8.5
     * is 85 percent.
     */
    public double discountRate = -1;

    public PayShareInputPopup(Context context) {
        super(context);
        setAdjustInputMethod(false);
        cancelButton = findViewById(R.id.btn_cancel);
        completeButton = findViewById(R.id.btn_Compelete);
        payWayRecycler = findViewById(R.id.rv_live);
        payableText = findViewById(R.id.tv_yingshoujine);
        orderMoneyText = findViewById(R.id.tv_dingdanjine);
        postageText = findViewById(R.id.tv_postage);
        payTipText = findViewById(R.id.tv_pay_tip);
        receiverLayout = findViewById(R.id.ll_shouhuoxinxi);
        qcCodeLayout = findViewById(R.id.ll_qc_code);
        modeLayout = findViewById(R.id.ll_mode);
        qcCodeEdit = findViewById(R.id.et_pay_qc_code);
        receivedMoneyEdit = findViewById(R.id.tv_shishoujine);
        receiveNameEdit = findViewById(R.id.et_receive_name);
        receivePhoneEdit = findViewById(R.id.et_receive_phone);
        addressText = findViewById(R.id.tv_address);
        modeText = findViewById(R.id.tv_mode);
        modeText.setOnClickListener(this);
        remarkEdit = findViewById(R.id.et_remark);
        addressEdit = findViewById(R.id.et_address);
        findViewById(R.id.tv_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast means the popup must be built with an Activity context.
                AppUtils2.hideKeyboard((Activity) getContext());
                showAreaPicker(areas);
            }
        });
        findViewById(R.id.tv_receive_name_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // receiverPicker is created by initReceiverPicker at the end of the constructor,
                // before this can be clicked.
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
                // Text set in code (by refreshPayMoney, applyDiscount or bindReception) also fires
                // this watcher. Returning when the field is unfocused stops the derate and
                // discount watchers from re-triggering each other.
                if (derateEdit.hasFocus() == false) {
                    return;
                }
                Log.e("lll输入后", "输入结束" + s.toString());
                // A lone minus sign is the start of a negative amount, so it counts as 0 instead
                // of reaching the parse error path.
                if ("-".equals(s.toString())) {
                    derateMoney = 0;
                    refreshPayMoney();
                } else {
                    parseDerateInput();
                    //大于应收金额
                    if (derateMoney < 0 && (-derateMoney) > totalMoney) {
                        ToastUtils.showMessage(context, "优惠金额大于应收金额！");
                        derateMoney = -totalMoney;
                        derateEdit.setText("" + derateMoney);
                    }
                    refreshPayMoney();
                }
            }
        });
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                derateEdit.requestFocus();
                // Steps by 0.5 and rounds to 2 places, so 0 becomes 0.5 and the received amount
                // rises by 0.5. The focus request makes the watcher act on the text that
                // refreshDerateText writes.
                derateMoney = AppUtils2.roundHalfUp(derateMoney + 0.5, 2);
                refreshDerateText();
                refreshPayMoney();
                derateEdit.setSelection(derateEdit.getText().length());
            }
        });
        findViewById(R.id.tv_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                derateEdit.requestFocus();
                // Unlike typed input, stepping down is not clamped against totalMoney here.
                derateMoney = AppUtils2.roundHalfUp(derateMoney - 0.5, 2);
                refreshDerateText();
                refreshPayMoney();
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
                if (discountEdit.hasFocus() == false) {
                    return;
                }
                // Only the rate is parsed here. applyDiscount then derives the received amount and
                // the signed derate from it.
                String dmStr = discountEdit.getText().toString().trim();
                if (TextUtils.isEmpty(dmStr)) {
                    ToastUtils.showMessage(getContext(), "请输入折扣比率！");
                    // An empty field means no rate, so applyDiscount uses the full total and sets
                    // derate to 0.
                    discountRate = -1;
                    applyDiscount();
                } else {
                    try {
                        discountRate = Double.parseDouble(dmStr);
                    } catch (NumberFormatException ex) {
                        ToastUtils.showMessage(getContext(), "请输入数字！");
                        discountRate = -1;
                        refreshDiscountText();
                        applyDiscount();
                    }
                }
                // Runs on every path, including after the empty and parse-failure branches.
                applyDiscount();
            }
        });
        findViewById(R.id.tv_add_dis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                discountEdit.requestFocus();
                // Starting from the -1 sentinel, the first press gives 0.5 rather than -0.5. Each
                // step is rounded to 4 places, so 8.5 becomes 9.0.
                if (discountRate < 0) {
                    discountRate = 0;
                }
                discountRate = AppUtils2.roundHalfUp(discountRate + 0.5, 4);
                refreshDiscountText();
                applyDiscount();
                discountEdit.setSelection(discountEdit.getText().length());
            }
        });
        findViewById(R.id.tv_sub_dis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                discountEdit.requestFocus();
                // Stepping down from -1 gives -1.5, which is clamped to 0.
                discountRate = AppUtils2.roundHalfUp(discountRate - 0.5, 4);
                if (discountRate < 0) {
                    discountRate = 0;
                }
                refreshDiscountText();
                applyDiscount();
                discountEdit.setSelection(discountEdit.getText().length());
            }
        });
        payWayAdapter = new PayWayAdapter(payFunctions);
        payWayAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores both the highlighted index and that entry's tag. Submit reads the tag
                // again from the index.
                payWayAdapter.setSelectedIndex(position);
                payModelTag = payFunctions.get(position).getModelTag();
            }
        });
        AppUtils2.setEmptyView(getContext(), payWayAdapter);
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getContext(), 1, 1, false);
        payWayRecycler.setLayoutManager(layoutManager);
        payWayRecycler.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(context, R.color.gray_bg_t)));
        payWayRecycler.setAdapter(payWayAdapter);
        payWayAdapter.notifyDataSetChanged();

        // initExpressPopup must run before setExpressList is called, and initReceiverPicker before
        // the receiver-select click. The area data arrives later through a callback.
        bindClickListeners();
        initReceiverPicker();
        loadAreaData();
        initExpressPopup();
    }

    public void setCompleteCallback(CompleteCallback compeleteCallBack) {
        this.callback = compeleteCallBack;
    }

    /**
     * A non-empty list selects its first entry, which shows its postage and resets the payable and
     * received fields. An empty list hides the mode row and leaves selectedExpress unchanged.
     */
    public void setExpressList(List<ExpressNetEntity> mExpressList) {
        this.expressList = mExpressList;
        if (!mExpressList.isEmpty()) {
            modeLayout.setVisibility(View.VISIBLE);
            expressPopup.setExpressList(mExpressList);
            expressPopup.setSelectedPosition(0);
            selectExpress(mExpressList.get(0));
        } else {
            modeLayout.setVisibility(View.GONE);
        }
    }

    public ExpressNetEntity getSelectedExpress() {
        return selectedExpress;
    }

    /**
     * Created once. Picking an entry dismisses the popup and applies that express.
     */
    private void initExpressPopup() {
        if (expressPopup == null) {
            expressPopup = new ExpressSelectPopup(getContext());
            expressPopup.setOnExpressSelectListener(new ExpressSelectPopup.ExpressSelectListener() {
                @Override
                public void onExpressSelected(int position, ExpressNetEntity tExpressNetEntity) {
                    expressPopup.dismiss();
                    selectExpress(tExpressNetEntity);
                }
            });
        }
    }

    /**
     * Both fields become totalMoney plus postage, for example 85 + 12 = 97; derateMoney is not
     * included here. selectedExpress is read directly, so callers set it first, as selectExpress
     * does.
     */
    private void refreshTotalMoney() {
        double tTotalMoney = AppUtils2.roundHalfUp(totalMoney + selectedExpress.getPostage(), 2);
        payableText.setText("￥" + tTotalMoney);
        receivedMoneyEdit.setText("" + tTotalMoney);
    }

    private void selectExpress(ExpressNetEntity tExpressNetEntity) {
        selectedExpress = tExpressNetEntity;
        modeText.setText(tExpressNetEntity.getPastName());
        postageText.setText("￥" + MoneyFormatter.format(selectedExpress.getPostage()));
        refreshTotalMoney();
    }

    /**
     * Option 0 loads the patient's details and option 1 copies the logged-in user's details.
     * bindReception later appends the patient name to option 0's label. Both options need the
     * logged-in user info to be present.
     */
    private void initReceiverPicker() {
        receiverTypes.add(new TypeInfo("患者默认地址："));
        receiverTypes.add(new TypeInfo("诊所默认地址：" + UserManager.getInstance().getUserInfo().getOrgName()));
        receiverPicker = new BottomSelectPopup(getContext(), 1);
        receiverPicker.setTitle("请选择收货方");
        receiverPicker.updateList(receiverTypes);
        receiverPicker.setListener(new BottomSelectPopup.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position, TypeInfo tTypeInfo) {
                if (position == 0) {
                    loadPatientInfo();
                } else if (position == 1) {
                    fillSenderInfo();
                }
            }
        });
    }

    /**
     * Copies name, phone, organisation address and region ids from the logged-in user, then
     * rebuilds the region text from areas.
     */
    private void fillSenderInfo() {
        receiveNameEdit.setText(UserManager.getInstance().getUserInfo().getUserName());
        receivePhoneEdit.setText(UserManager.getInstance().getUserInfo().getPhone());
        addressEdit.setText(UserManager.getInstance().getUserInfo().getOrgAddress());
        provinceId = UserManager.getInstance().getUserInfo().getProvinceId();
        countyId = UserManager.getInstance().getUserInfo().getCountyId();
        cityId = UserManager.getInstance().getUserInfo().getCityId();
        addressText.setText(buildRegionAddress());
    }

    /**
     * Asynchronous, and needs a bound reception for its user id. Any region id of 0 from the
     * patient record falls back to the logged-in user's id.
     */
    private void loadPatientInfo() {
        //查询用户信息
        ApiRepository.getInstance().getPatientInfo(reception.getUserId(), new ApiObserver<PatientsInfo>((Activity) getContext()) {
            @Override
            public void onHandleSuccess(PatientsInfo tInfo) {
                receiveNameEdit.setText(tInfo.getUserName());
                receivePhoneEdit.setText(tInfo.getPhone());
                addressEdit.setText(tInfo.getAddress());
                provinceId = tInfo.getProvinceId();
                if (provinceId == 0) {
                    provinceId = UserManager.getInstance().getUserInfo().getProvinceId();
                }
                countyId = tInfo.getCountyId();
                if (countyId == 0) {
                    countyId = UserManager.getInstance().getUserInfo().getCountyId();
                }
                cityId = tInfo.getCityId();
                if (cityId == 0) {
                    cityId = UserManager.getInstance().getUserInfo().getCityId();
                }
                addressText.setText(buildRegionAddress());
            }
        });
    }

    /**
     * The request runs only while the cache is empty. A null or empty reply, or an error, shows
     * all six defaults and leaves the cache empty, so the next call fetches again.
     */
    private void loadPayWays() {
        if (payWays.isEmpty()){
            //支付方式
            ApiRepository.getInstance().getPayWays(new ApiObserver<List<PayWayBean>>((Activity) getContext()) {
                @Override
                public void onHandleSuccess(List<PayWayBean> payWayBeans) {
                    if (payWayBeans == null || payWayBeans.isEmpty()) {
                        setDefaultPayWays();
                    } else {
                        payWays.clear();
                        payWays.addAll(payWayBeans);
                        refreshPayWays();
                    }
                }

                @Override
                public void onHandleErrorHint(String msg) {
                    setDefaultPayWays();
                }
            });
        }else{
            refreshPayWays();
        }
    }
    /**
     * Keeps only entries with isShow == 1 whose name exactly matches one of the six names, in
     * server order. Tags follow the name's index: 0→"4", 1→"0", 2→"1", 3→"2", 4→"5", 5→"6". A name
     * that is listed twice is added twice.
     */
    private void refreshPayWays(){
        payFunctions.clear();
        for (PayWayBean payWayBean : payWays) {
            if (payWayBean.getIsShow() == 1) {
                for (int i = 0; i < payMethodNames.length; i++) {
                    if (payMethodNames[i].equals(payWayBean.getName())) {
                        FunctionBean functionBean = new FunctionBean(payMethodNames[i], payMethodIcons[i]);
                        if (payMethodNames[0].equals(functionBean.getName())) {
                            functionBean.setModelTag("4");
                        } else if (payMethodNames[1].equals(functionBean.getName())) {
                            functionBean.setModelTag("0");
                        } else if (payMethodNames[2].equals(functionBean.getName())) {
                            functionBean.setModelTag("1");
                        }else if (payMethodNames[3].equals(functionBean.getName())) {
                            functionBean.setModelTag("2");
                        }else if (payMethodNames[4].equals(functionBean.getName())) {
                            functionBean.setModelTag("5");
                        }else if (payMethodNames[5].equals(functionBean.getName())) {
                            functionBean.setModelTag("6");
                        }
                        payFunctions.add(functionBean);
                    }
                }
            }
        }
        payWayAdapter.notifyDataSetChanged();
    }
    /**
     * Shows all six methods in array order, with the same index-to-tag mapping as refreshPayWays.
     */
    private void setDefaultPayWays() {
        payFunctions.clear();
        for (int i = 0; i < payMethodNames.length; i++) {
            FunctionBean functionBean = new FunctionBean(payMethodNames[i], payMethodIcons[i]);
            if (payMethodNames[0].equals(functionBean.getName())) {
                functionBean.setModelTag("4");
            } else if (payMethodNames[1].equals(functionBean.getName())) {
                functionBean.setModelTag("0");
            } else if (payMethodNames[2].equals(functionBean.getName())) {
                functionBean.setModelTag("1");
            }else if (payMethodNames[3].equals(functionBean.getName())) {
                functionBean.setModelTag("2");
            } else if (payMethodNames[4].equals(functionBean.getName())) {
                functionBean.setModelTag("5");
            }else if (payMethodNames[5].equals(functionBean.getName())) {
                functionBean.setModelTag("6");
            }
            payFunctions.add(functionBean);
        }
        payWayAdapter.notifyDataSetChanged();
    }

    /**
     * Turns the three ids into display text using the loaded area list.
     */
    private String buildRegionAddress() {
        return AddressFormatter.format(areas, provinceId, cityId, countyId);
    }

    /**
     * Replaces areas with the parsed JSON list once DataCacheLoader delivers it.
     */
    private void loadAreaData() {
        DataCacheLoader.loadAllAreas((Activity) getContext(), new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<AreaBean> tAreaList = JsonUtils.parseList(jsonStr, AreaBean.class);
                areas.clear();
                areas.addAll(tAreaList);
            }
        });
    }

    //省市区选择
    private void showAreaPicker(List data) {
        // Does nothing until area data has loaded.
        if (data.size() <= 0) {
            return;
        }
        // The wheel layout and its dialog are created once, but the data is set again each time
        // the picker opens.
        if (areaLayout == null) {
            areaLayout = new WheelPickerAreaLayout(getContext());
            areaLayout.setWheelPickerClickListener(this);
        }
        if (pickerDialog == null) {
            pickerDialog = new BottomSheetDialog(getContext());
            pickerDialog.setContentView(areaLayout);
        }
        areaLayout.setData(data);
        pickerDialog.show();
    }

    /**
     * Called by the wheel picker when its cancel is pressed.
     */
    @Override
    public void onCancel() {
        pickerDialog.dismiss();
    }

    /**
     * Stores the three picked ids and shows the picker's text as is, without rebuilding it from
     * areas.
     */
    @Override
    public void onConfirm(String area, Integer mOneId, Integer mTwoId, Integer mThreeId) {
        this.provinceId = mOneId;
        this.cityId = mTwoId;
        this.countyId = mThreeId;
        addressText.setText(area);
        if (pickerDialog != null) {
            pickerDialog.dismiss();
        }
    }

    public EditText getDerateEdit() {
        return derateEdit;
    }

    public void setQcCode(String qcCode) {
        qcCodeEdit.setText(qcCode);
    }

    public ReceptionRootBean.ListBean getReception() {
        return reception;
    }

    /**
     * Resets the inputs and all money state before loading the new order.
     */
    public void bindReception(ReceptionRootBean.ListBean item) {
        resetInputs();
        selectedExpress = null;
        reception = item;
        this.derateMoney = 0;
        this.discountRate = -1;
        // Amount still owed = total - derate - paid - refund. For example, 200 - 20 - 50 - 0 gives
        // 130.
        this.totalMoney = AppUtils2.roundHalfUp(item.getTotalMoney() - item.getDerateMoney() - item.getPayMoney() - item.getRefundMoney(), 2);
        payableText.setText("￥" + totalMoney);
        orderMoneyText.setText("￥" + totalMoney);
        derateEdit.setText("" + derateMoney);
        discountEdit.setText("");
        receivedMoneyEdit.setText("" + totalMoney);
        // A non-zero shared-org id shows the receiver section, prefilled from the order's stored
        // receiver.
        if (item.getSharedOrgId() != 0) {
            receiverLayout.setVisibility(View.VISIBLE);
            receiveNameEdit.setText(item.getReceiver());
            receivePhoneEdit.setText(item.getReceiverPhone());
            addressEdit.setText(item.getReceiverAddress());
            provinceId = item.getReceiverProvince();
            countyId = item.getReceiverCounty();
            cityId = item.getReceiverCity();
            addressText.setText(buildRegionAddress());
            receiverTypes.get(0).setOptionName("患者默认地址："+item.getUserName());
            // Clears the picker's previous choice, so a new order starts with nothing selected.
            receiverPicker.setSelectedText("");
            receiverPicker.refresh();
        } else {
            receiverLayout.setVisibility(View.GONE);
        }
        // An identification of 0 allows WeChat only (tag "0") and makes the received amount
        // read-only. Any other value keeps it editable and loads the pay-way list. The QC-code row
        // is hidden in both cases.
        if (item.getIdentification() == 0) {
            qcCodeLayout.setVisibility(View.GONE);
            qcCodeEdit.setText("");
            receivedMoneyEdit.setEnabled(false);
            payTipText.setText("付款方式：( 目前仅支持微信扫码支付 )");
            payFunctions.clear();
            FunctionBean weixinPay = new FunctionBean(payMethodNames[1], payMethodIcons[1]);
            weixinPay.setModelTag("0");
            payFunctions.add(weixinPay);
            payWayAdapter.notifyDataSetChanged();
        } else {
            qcCodeLayout.setVisibility(View.GONE);
            receivedMoneyEdit.setEnabled(true);
            payTipText.setText("付款方式：");
            loadPayWays();
        }
        // This runs last, so the logged-in user's details fill the receiver fields after binding,
        // unless a shared order already has a stored receiver.
        if (item.getSharedOrgId() == 0 || TextUtils.isEmpty(item.getReceiver())) {
            fillSenderInfo();
        }
    }

    //刷新单子信息
    public void resetInputs() {
        this.derateMoney = 0;
        payableText.setText("0");
        remarkEdit.setText("");
        orderMoneyText.setText("0");
        postageText.setText("0");
        receivedMoneyEdit.setText("0");
        derateEdit.setText("0");
    }


    /**
     * Empty input becomes 0 and refreshes at once. Unparseable input becomes 0 and clears the
     * field through refreshDerateText. A valid value is only stored, and the caller refreshes.
     */
    private void parseDerateInput() {
        String dmStr = derateEdit.getText().toString().trim();
        if (TextUtils.isEmpty(dmStr)) {
            ToastUtils.showMessage(getContext(), "请输入优惠金额！");
            derateMoney = 0;
            refreshPayMoney();
        } else {
            try {
                derateMoney = Double.parseDouble(dmStr);
            } catch (NumberFormatException ex) {
                ToastUtils.showMessage(getContext(), "请输入数字！");
                derateMoney = 0;
                refreshDerateText();
                refreshPayMoney();
            }
        }
    }

    private void refreshDerateText() {
        // Zero is shown as an empty field.
        derateEdit.setText(derateMoney == 0 ? "" : String.valueOf(derateMoney));
    }

    //刷新实收金额
    private void refreshPayMoney() {
        // Received = totalMoney + derateMoney, plus any selected postage. The rate is derived back
        // from the amount before postage. For example, 100 - 15 gives 85 and a rate of 8.5.
        double showMoney = AppUtils2.roundHalfUp(totalMoney + derateMoney, 2);
        receivedMoneyEdit.setText(String.valueOf(AppUtils2.roundHalfUp(showMoney + selectedPostage(), 2)));
        // The received field is still written, but the rate is skipped when nothing is owed,
        // because it would divide by zero.
        if (totalMoney == 0) {
            return;
        }
        discountRate = AppUtils2.roundHalfUp(showMoney / totalMoney * 10, 4);
        // The rate reaches 0 when the derate cancels the whole amount; for example, a total of 50
        // with a derate of -50 gives 0, and the rate field is then cleared.
        if (discountRate <= 0) {
            derateMoney = derateMoney;
            discountEdit.setText("");
        } else {
            discountEdit.setText(String.valueOf(discountRate));
        }
    }

    /**
     * Used by both refreshPayMoney and applyDiscount, so a missing express adds nothing.
     */
    private double selectedPostage() {
        return selectedExpress == null ? 0 : selectedExpress.getPostage();
    }

    //刷新优惠率文本
    private void refreshDiscountText() {
        // The -1 sentinel is shown as an empty field.
        discountEdit.setText(discountRate < 0 ? "" : String.valueOf(discountRate));
    }

    private void applyDiscount() {
        // Received = totalMoney * rate / 10, plus any selected postage. For example, 100 at rate
        // 8.5 gives 85, and derateMoney is then stored as -15.
        double showMoney = discountRate < 0 ? totalMoney : AppUtils2.roundHalfUp(totalMoney * discountRate * 0.1, 2);
        receivedMoneyEdit.setText(String.valueOf(AppUtils2.roundHalfUp(showMoney + selectedPostage(), 2)));
        derateMoney = AppUtils2.roundHalfUp(totalMoney - showMoney, 2);
        // The difference is negated so that it matches the signed convention used by
        // refreshPayMoney, except when it is 0.
        if (derateMoney != 0) {
            derateMoney = -derateMoney;//输入的优惠金额
        }
        // Written while derateEdit is unfocused, so its watcher returns without parsing.
        derateEdit.setText(String.valueOf(derateMoney));
    }

    /**
     * Rounds the amount owed down to a whole unit and stores the difference as a negative derate.
     * For example, 85.6 gives 85 and a derate of -0.6; refreshPayMoney then shows 85 plus postage
     * and a rate of 9.9299. It is called from onClick for btn_moling.
     */
    private void applyRounding() {
        double showMoney = BigDecimal.valueOf(totalMoney).setScale(0, BigDecimal.ROUND_DOWN).doubleValue();
        derateMoney = AppUtils2.roundHalfUpAlt(showMoney - totalMoney, 2);
        derateEdit.setText(String.valueOf(derateMoney));
        derateEdit.requestFocus();
        derateEdit.setSelection(derateEdit.getText().length());
        refreshPayMoney();
    }

    /**
     * Cancel, complete and scan are sent to onClick; the mode text is registered in the
     * constructor.
     */
    private void bindClickListeners() {
        cancelButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        findViewById(R.id.iv_scan_qc_code).setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_input_pay_way_share);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public void onClick(View v) {
        // Each branch is picked by view id, and only the complete branch checks and submits.
        switch (v.getId()) {
            case R.id.iv_scan_qc_code:
                // A callback must be set; a scanned code is expected back through setQcCode.
                callback.onScanRequested();
                break;
            case R.id.btn_moling:
                applyRounding();
                break;
            case R.id.tv_mode:
                expressPopup.showPopupWindow();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_Compelete:
                // The index must fall inside payFunctions; otherwise submission stops with a hint.
                if (payWayAdapter.getSelectedIndex() < 0 || payFunctions.isEmpty() || payWayAdapter.getSelectedIndex() >= payFunctions.size()) {
                    ToastUtils.showHint(getContext(), "请选择支付方式");
                    return;
                }
                payModelTag = payFunctions.get(payWayAdapter.getSelectedIndex()).getModelTag();
                if (null == receivedMoneyEdit.getText() || null == receivedMoneyEdit.getText().toString()) {
                    ToastUtils.showMessage(getContext(), "请输入实收金额！");
                    return;
                }
                double payMoney = 0;
                try {
                    // Parsed from the received field itself, so a value the user edited directly
                    // wins over the computed one.
                    payMoney = Double.parseDouble(receivedMoneyEdit.getText().toString());
                } catch (NumberFormatException ex) {
                    ToastUtils.showMessage(getContext(), "实收金额请输入数字！");
                    return;
                }
                String remark = remarkEdit.getText().toString().trim();
                // Receiver name, phone, region and detailed address are required only for shared
                // orders.
                boolean check = reception.getSharedOrgId() != 0;
                String receive = receiveNameEdit.getText().toString().trim();
                if (check && TextUtils.isEmpty(receive)) {
                    ToastUtils.showMessage(getContext(), "请输入收货人！");
                    return;
                }
                String receivePhone = receivePhoneEdit.getText().toString().trim();
                if (check && TextUtils.isEmpty(receivePhone)) {
                    ToastUtils.showMessage(getContext(), "请输入收货人！");
                    return;
                }
                if (check && (provinceId == null || provinceId == 0)) {
                    ToastUtils.showMessage(getContext(), "请选择省市区！");
                    return;
                }
                // Spaces are removed so the region text can be matched against, and joined to, the
                // detailed address.
                String receiveSSQ = addressText.getText().toString().replace(" ", "");
                String receiveAddress = addressEdit.getText().toString().trim();
                if (check && TextUtils.isEmpty(receiveAddress)) {
                    ToastUtils.showMessage(getContext(), "请输入详细地址！");
                    return;
                }
                // Identification 0 adds a request in the prompt to show the payment code.
                boolean checkI = reception.getIdentification() == 0;
                // Copied into locals so the dialog callback captures the values checked here.
                double finalPayMoney=payMoney;
                String finalReceive = receive;
                String finalReceivePhone = receivePhone;
                String finalReceiveAddress = receiveAddress;
                AppUtils2.buildDialog(getContext(), "提示", "你确定收款嘛？" + (checkI ? "请用户出示收款码！" : ""), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which.equals(DialogAction.POSITIVE)) {
                            // The bound reception is changed in place, and only when a callback is
                            // set, just before it is handed to onSubmit.
                            if (callback != null) {
                                reception.setDerateMoney(derateMoney);
                                reception.setPayMoney(finalPayMoney);
                                reception.setPayment(payModelTag);
                                reception.setOrderBak(remark);
                                reception.setReceiver(finalReceive);
                                reception.setReceiverPhone(finalReceivePhone);
                                // Prefixes the region text unless the detailed address already
                                // contains it. For example, region "AB" and detail "Road 1" give
                                // "ABRoad 1".
                                reception.setReceiverAddress(finalReceiveAddress.contains(receiveSSQ) ? finalReceiveAddress : (receiveSSQ + finalReceiveAddress));
                                reception.setReceiverProvince(provinceId);
                                reception.setReceiverCounty(countyId);
                                reception.setReceiverCity(cityId);
                                callback.onSubmit(reception, "");
                            }
                        }
                    }
                }).show();
                break;
        }
    }

    /**
     * onSubmit receives the updated reception, and onScanRequested is called when the scan icon is
     * tapped.
     */
    public interface CompleteCallback {//逻辑回调
        void onSubmit(ReceptionRootBean.ListBean item, String qcCode);
        void onScanRequested();
    }

}
