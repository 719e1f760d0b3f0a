/*
 * Collects payment for one reception item in a bottom popup. It shows the amount still due and
 * keeps three values in step: a reduction amount, a discount rate and the received amount, so
 * editing one recomputes the others through the shared fields totalMoney, num and discount. It
 * also picks a payment way and, for items with a shared org, a receiver with a
 * province/city/county area. setItem must run before the popup is used, because the click handlers
 * read and change that item. On confirmation the entered values are written into the item and
 * handed to compeleteCallBack.
 */
package com.lanvilix.zhenlian.module.working.widget;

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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.working.adapter.PayWayAdapter;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.JSON;
import com.lanvilix.zhenlian.utils.NetDataManager;
import com.lanvilix.zhenlian.utils.ToastUtils;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;
import com.lanvilix.zhenlian.utils.view.WheelPickerAreaLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Also serves as the area picker's listener: onSubmit and onCancel come back here from the
 * WheelPickerAreaLayout built in showBottomDialog.
 */
public class InputPopup extends BasePopupWindow implements View.OnClickListener, WheelPickerAreaLayout.PickerClickListener {
    private Button mCancelButton;
    private Button mCompeleteButton;
    private TextView btn_moling;
    private RecyclerView rv_live;
    private EditText mInputEdittext;
    private EditText et_age_dis;
    private TextView tv_yingshoujine;
    private TextView tv_pay_tip;
    private LinearLayout ll_shouhuoxinxi;
    private LinearLayout ll_qc_code;
    private EditText et_pay_qc_code;
    private EditText tv_shishoujine;
    private EditText et_receive_name;
    private EditText et_receive_phone;
    private TextView tv_address;
    private EditText et_address;
    /**
     * The same list instance is given to PayWayAdapter, so setItem can clear and refill it and
     * then call notifyDataSetChanged to change the options shown.
     */
    ArrayList<FunctionBean> functionList = new ArrayList<>();
    //支付方式名称和图标
    String[] nameArr = {"现金", "微信", "支付宝", "银行卡"};
    /**
     * Parallel to nameArr, so index i pairs a name with its icon, and setPayWay's positions assume
     * this same order.
     */
    int[] imgSrcArr = {R.drawable.ic_xianjin_pay, R.drawable.ic_wechat_pay, R.drawable.ic_ali_pay, R.drawable.ic_iccard_pay};
    /**
     * Starts as the code setPayWay gives position 0; the Complete handler sets it again from the
     * selected option before it is used.
     */
    String payWay = "4";

    PayWayAdapter mAdapter;
    compeleteCallBack compeleteCallBack;
    /**
     * Set by setItem; the Complete handler changes this same object in place before passing it to
     * the callback.
     */
    ReceptionRootBean.ListBean item;


    public void setCompeleteCallBack(InputPopup.compeleteCallBack compeleteCallBack) {
        this.compeleteCallBack = compeleteCallBack;
    }

    SelectTypeBottomPopup selectTypeLocatedPopup;
    /**
     * Option order matters: onPopupItemClick treats position 0 as the patient and 1 as the clinic,
     * and setItem rewrites the label at index 0.
     */
    private List<TypeInfo> dataList = new ArrayList<>();
    /**
     * Called from the constructor, so the logged-in org info must already be loaded at that point
     * for the clinic label.
     */
    private void initDataList(){
        dataList.add(new TypeInfo("患者默认地址："));
        dataList.add(new TypeInfo("诊所默认地址："+ UserDataUtils.getInstance().getOrgInfo().getOrgName()));
        selectTypeLocatedPopup = new SelectTypeBottomPopup(getContext(), 1);
        selectTypeLocatedPopup.setTitle("请选择收货方");
        selectTypeLocatedPopup.setDate(dataList);
        selectTypeLocatedPopup.setOnItemClickListener(new SelectTypeBottomPopup.onItemClickListener() {
            @Override
            public void onPopupItemClick(int position, TypeInfo info) {
                if(position==0){
                    getPatientInfo();
                }else  if(position==1){
                    setOrgAddress();
                }
            }
        });
    }

    /**
     * Fills the receiver fields and all three area ids from the logged-in org, then builds the
     * area text. The ids must be assigned before getAreaString, which reads them.
     */
    private void setOrgAddress() {
        et_receive_name.setText(UserDataUtils.getInstance().getOrgInfo().getUserName());
        et_receive_phone.setText(UserDataUtils.getInstance().getOrgInfo().getPhone());
        et_address.setText(UserDataUtils.getInstance().getOrgInfo().getOrgAddress());
        provinceId = UserDataUtils.getInstance().getOrgInfo().getProvinceId();
        countyId = UserDataUtils.getInstance().getOrgInfo().getCountyId();
        cityId = UserDataUtils.getInstance().getOrgInfo().getCityId();
        tv_address.setText(getAreaString());
    }

    /**
     * Asynchronous: needs item to be set for its user id and a context that is an Activity. When
     * the reply arrives it overwrites whatever the receiver fields hold.
     */
    private void getPatientInfo() {
        HttpUtils.getInstance().getPatientInfo(item.getUserId(), new BaseObserver<PatientsInfo>((Activity) getContext()) {
            @Override
            protected void onHandleSuccess(PatientsInfo info) {
                et_receive_name.setText(info.getUserName());
                et_receive_phone.setText(info.getPhone());
                et_address.setText(info.getAddress());

                // 患者未设置的省市区用诊所的代替
                provinceId = info.getProvinceId();
                // Each id falls back on its own, so a patient with a province but city 0 ends up
                // with the patient's province and the clinic's city.
                if (provinceId ==0) provinceId = UserDataUtils.getInstance().getOrgInfo().getProvinceId();
                countyId = info.getCountyId();
                if (countyId ==0) countyId = UserDataUtils.getInstance().getOrgInfo().getCountyId();
                cityId = info.getCityId();
                if (cityId ==0) cityId = UserDataUtils.getInstance().getOrgInfo().getCityId();

                tv_address.setText(getAreaString());
            }
        });
    }

    /**
     * Null until an item, the org, the patient or the picker sets them. getAreaString checks
     * provinceId for null, and Complete treats null and 0 alike as unset.
     */
    Integer provinceId, cityId, countyId;

    /**
     * Walks the three-level area tree: it finds the province whose value matches provinceId and
     * appends its label and a space, then looks in that province's children for the city and in
     * the city's children for the county. When a level has no match the text stops there, e.g.
     * "Province City " with a trailing space. It returns "" while areaList is still empty, that is
     * before initAreaList's response arrives.
     */
    private String getAreaString(){
        if(provinceId!=null&& areaList!=null && areaList.size()>0){
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < areaList.size(); i++) {
                AreaBean data = areaList.get(i);
                if(data.getValue()==provinceId){
                    sb.append(data.getLabel());
                    sb.append(" ");
                    List<AreaBean.ChildrenBeanX> children1 =  data.getChildren();
                    for (int i1 = 0; i1 < children1.size(); i1++) {
                        AreaBean.ChildrenBeanX data1 =  children1.get(i1);
                        if(data1.getValue()== cityId){
                            sb.append(data1.getLabel());
                            sb.append(" ");
                            List<AreaBean.ChildrenBeanX.ChildrenBean>  children2 = data1.getChildren();
                            for (int i2 = 0; i2 < children2.size(); i2++) {
                                AreaBean.ChildrenBeanX.ChildrenBean  data2 = children2.get(i2);
                                if(data2.getValue()== countyId){
                                    sb.append(data2.getLabel());
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    // Only the first matching province is used, as with the city and county breaks
                    // above.
                    break;
                }
            }
            return sb.toString();
        }


        return "";
    }

    /**
     * Filled asynchronously. It is cleared and refilled in place, so the reference passed to the
     * picker and read by getAreaString stays the same object.
     */
    List<AreaBean> areaList = new ArrayList<>();
    private void initAreaList() {
        NetDataManager.loadAllArea((Activity) getContext(), new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String data) {
                List<AreaBean> list = JSON.parseArray(data, AreaBean.class);
                areaList.clear();
                areaList.addAll(list);
            }
        });
    }
    private BottomSheetDialog mSheetDialog;
    private WheelPickerAreaLayout mView;
    /**
     * The sheet and picker view are created on first use and reused afterwards; only the data is
     * reset each time.
     */
    private void showBottomDialog(List list) {
        // Also covers the case where the area data has not loaded yet: tapping the area field then
        // does nothing.
        if(list.size()<=0) return;
        if (mView == null) {
            mView = new WheelPickerAreaLayout(this.getContext());
            mView.setWheelPickerClickListener(this);

        }

        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(this.getContext());
            mSheetDialog.setContentView(mView);
        }

        mView.setData(list);
        mSheetDialog.show();
    }

    @Override
    public void onCancel() {
        // The picker only appears through showBottomDialog, which creates mSheetDialog first.
        mSheetDialog.dismiss();
    }

    @Override
    public void onSubmit(String strValue, Integer provinceId, Integer cityId, Integer countyId) {
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.countyId = countyId;
        tv_address.setText(strValue);
        if (mSheetDialog != null) mSheetDialog.dismiss();
    }

    /**
     * CallBack gets the item already updated by the Complete handler, and msg is always "" from
     * this class. ScanQCCode fires from the scan icon, and setQcCode lets the caller fill the code
     * field.
     */
    public interface compeleteCallBack {
        void CallBack(ReceptionRootBean.ListBean item, String msg);
        void ScanQCCode();
    }

    /**
     * Views are looked up only after super has inflated the popup layout. selectTypeLocatedPopup
     * is assigned later by initDataList, which is fine because the click listener reads it only
     * when tapped.
     */
    public InputPopup(Context context) {
        super(context);
        this.findViewById(R.id.tv_address).setOnClickListener(new View.OnClickListener() {
                                                                  @Override
                                                                  public void onClick(View v) {
                                                                      // Hides the keyboard first so it does not cover the
                                                                      // bottom sheet.
                                                                      APPUtil.hideSystemKeyBoard((Activity) getContext());
                                                                      showBottomDialog(areaList);
                                                                  }
                                                              }
        );
        this.findViewById(R.id.tv_receive_name_select).setOnClickListener(new View.OnClickListener() {
                                                                  @Override
                                                                  public void onClick(View v) {
                                                                      selectTypeLocatedPopup.showPopupWindow();
                                                                  }
                                                              }
        );
        mCancelButton = (Button) findViewById(R.id.btn_cancel);
        mCompeleteButton = (Button) findViewById(R.id.btn_Compelete);
        btn_moling = (TextView) findViewById(R.id.btn_moling);
        rv_live = (RecyclerView) findViewById(R.id.rv_live);
        tv_yingshoujine = (TextView) findViewById(R.id.tv_yingshoujine);
        tv_pay_tip = (TextView) findViewById(R.id.tv_pay_tip);
        ll_shouhuoxinxi = (LinearLayout) findViewById(R.id.ll_shouhuoxinxi);
        ll_qc_code = (LinearLayout) findViewById(R.id.ll_qc_code);
        et_pay_qc_code = (EditText) findViewById(R.id.et_pay_qc_code);
        tv_shishoujine = (EditText) findViewById(R.id.tv_shishoujine);
        et_receive_name = (EditText) findViewById(R.id.et_receive_name);
        et_receive_phone = (EditText) findViewById(R.id.et_receive_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        et_address = (EditText) findViewById(R.id.et_address);


        // 优惠金额
        mInputEdittext = (EditText) findViewById(R.id.et_age);
        mInputEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The focus guard stops programmatic setText calls on this field from re-entering,
                // for example from setItem or showDiscountMoney. Without it the reduction and
                // discount fields would keep updating each other. The add and sub buttons request
                // focus first, so their setText calls do run this watcher.
                if (!mInputEdittext.hasFocus()) return;
                Log.e("lll输入后", "输入结束" + s.toString());
                // A lone minus sign is what the field holds while a negative amount is being
                // typed, so it counts as 0 instead of raising the number error.
                if ("-".equals(s.toString())) {
                    num = 0;
                    showMoney();
                    return;
                }
                getEditTextString();
                // A reduction cannot exceed the amount due. With total 80 and input -100, num
                // becomes -80, and the setText below runs this watcher again with a value in
                // range.
                if (num < 0 && -num > totalMoney) {
                    ToastUtils.showLong(context, "优惠金额大于应收金额！");
                    num = -totalMoney;
                    mInputEdittext.setText("" + num);
                }
                showMoney();
            }
        });
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputEdittext.requestFocus();
                // Steps by 0.5, rounded to 2 decimals. A positive num raises the received amount:
                // 0 becomes 0.5, and received becomes total + 0.5.
                num = APPUtil.formatDouble(num + 0.5, 2);
                showInputMoney();
                showMoney();
                mInputEdittext.setSelection(mInputEdittext.getText().length());
            }
        });
        findViewById(R.id.tv_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputEdittext.requestFocus();
                // Because focus was requested first, showInputMoney's setText goes through the
                // watcher above, which applies the cap at -totalMoney.
                num = APPUtil.formatDouble(num - 0.5, 2);
                showInputMoney();
                showMoney();
                mInputEdittext.setSelection(mInputEdittext.getText().length());
            }
        });
        // 折扣
        et_age_dis = (EditText) findViewById(R.id.et_age_dis);
        et_age_dis.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The discount is in tenths of the full price: 10 is full price and 8.5 means 85%.
                // With total 80 and 8.5, received becomes 68.
                if (!et_age_dis.hasFocus()) return;
                String newString = et_age_dis.getText().toString().trim();
                if (TextUtils.isEmpty(newString)) {
                    ToastUtils.showLong(getContext(), "请输入折扣比率！");
                    // -1 means no discount: showDiscountMoney then keeps received at the total and
                    // num at 0.
                    discount = -1;
                    showDiscountMoney();
                } else {
                    try {
                        discount = Double.parseDouble(newString);
                    } catch (NumberFormatException e) {
                        ToastUtils.showLong(getContext(), "请输入数字！");
                        discount = -1;
                        // Clears the field, which runs this watcher again because the field has
                        // focus, now with empty input.
                        showDiscountRate();
                        showDiscountMoney();
                    }
                }
                showDiscountMoney();
            }
        });
        findViewById(R.id.tv_add_dis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_age_dis.requestFocus();
                // An unset rate (-1) starts from 0, so the first tap gives 0.5.
                if (discount < 0) discount = 0;
                discount = APPUtil.formatDouble(discount + 0.5, 4);
                showDiscountRate();
                showDiscountMoney();
                et_age_dis.setSelection(et_age_dis.getText().length());
            }
        });
        findViewById(R.id.tv_sub_dis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_age_dis.requestFocus();
                // The floor at 0 makes the lowest rate a zero received amount, with num equal to
                // -totalMoney.
                discount = APPUtil.formatDouble(discount - 0.5, 4);
                if (discount < 0) discount = 0;
                showDiscountRate();
                showDiscountMoney();
                et_age_dis.setSelection(et_age_dis.getText().length());
            }
        });
        mAdapter = new PayWayAdapter(R.layout.item_pay_way, functionList);
        APPUtil.onBindEmptyView(getContext(), mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter keeps the selection. Complete maps it again through setPayWay, so
                // this call only updates payWay early.
                mAdapter.setSelectIndex(position);
                setPayWay(position);
            }
        });
        // One column, so the payment options stack vertically.
        rv_live.setLayoutManager(new FullyGridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false));
        rv_live.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(context, R.color.gray_bg_t)));
        rv_live.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        bindEvent();
        initDataList();
        initAreaList();

    }

    /**
     * Maps a list position to the payment code string. Positions outside 0 to 3 leave payWay
     * unchanged.
     */
    private void setPayWay(int position) {
        switch (position) {
            case 0:
                payWay = "4";
                break;
            case 1:
                payWay = "0";
                break;
            case 2:
                payWay = "1";
                break;
            case 3:
                payWay = "2";
                break;
        }
    }

    public EditText getInputEdittext() {
        return mInputEdittext;
    }

    public void setQcCode(String text) {
        et_pay_qc_code.setText(text);
    }

    public ReceptionRootBean.ListBean getItem() {
        return item;
    }

    /**
     * Resets the popup for a new item. initText runs before the new item is stored, then the
     * amount due is derived and the fields for receiver and payment options are rebuilt.
     */
    public void setItem(ReceptionRootBean.ListBean item) {
        initText();
        this.item = item;
        num = 0;
        discount = -1;
        // Amount due = total - derate - paid - refunded, rounded to 2 decimals. For example 100 -
        // 10 - 20 - 0 = 70.
        totalMoney = APPUtil.formatDouble(item.getTotalMoney() - item.getDerateMoney() - item.getPayMoney() - item.getRefundMoney(), 2);
        tv_yingshoujine.setText("￥" + totalMoney);
        mInputEdittext.setText("" + num);
        et_age_dis.setText("");
        tv_shishoujine.setText("" + totalMoney);

        // A non-zero shared org id shows the receiver section, prefilled from the values saved on
        // the item.
        if (item.getSharedOrgId() != 0) {
            ll_shouhuoxinxi.setVisibility(View.VISIBLE);
            et_receive_name.setText(item.getReceiver());
            et_receive_phone.setText(item.getReceiverPhone());
            et_address.setText(item.getReceiverAddress());

            provinceId = item.getReceiverProvince();
            countyId = item.getReceiverCounty();
            cityId = item.getReceiverCity();
            tv_address.setText(getAreaString());

            dataList.get(0).setOptionName("患者默认地址："+item.getUserName());
            // Clears the previous choice so the chooser does not carry over a selection from the
            // last item.
            selectTypeLocatedPopup.setSelectItem("");
            selectTypeLocatedPopup.notifyDataSetChanged();
        } else {
            ll_shouhuoxinxi.setVisibility(View.GONE);
        }
        // 0 时仅支持微信扫码支付
        if (item.getIdentification() != 0) {
            ll_qc_code.setVisibility(View.GONE);
            // When identification is non-zero all four options appear and the received amount can
            // be typed. Otherwise it is disabled and follows only the reduction and discount.
            tv_shishoujine.setEnabled(true);
            tv_pay_tip.setText("付款方式：");
            functionList.clear();
            for (int i = 0; i < nameArr.length; i++) {
                functionList.add(new FunctionBean(nameArr[i], imgSrcArr[i]));
            }
            mAdapter.notifyDataSetChanged();
        } else {
            // Both branches hide the code-entry row.
            ll_qc_code.setVisibility(View.GONE);
            et_pay_qc_code.setText("");
            tv_shishoujine.setEnabled(false);
            tv_pay_tip.setText("付款方式：( 目前仅支持微信扫码支付 )");
            functionList.clear();
            // This single option sits at adapter position 0, so Complete maps it through index 1
            // instead of the selected index.
            functionList.add(new FunctionBean(nameArr[1], imgSrcArr[1]));
            mAdapter.notifyDataSetChanged();
        }
        // Runs last, so only an item with no recorded receiver gets the clinic's own details.
        if (TextUtils.isEmpty(item.getReceiver())) {
            setOrgAddress();
        }
    }

    /**
     * totalMoney is the amount due. num is the adjustment added to it, negative for a reduction.
     * discount is in tenths, with -1 meaning unset.
     */
    double totalMoney = 0;
    double num = 0.00;
    double discount = -1;

    public void initText() {
        num = 0;
        tv_yingshoujine.setText("0");
        tv_shishoujine.setText("0");
        mInputEdittext.setText("0");
    }

    /**
     * Only the reduction watcher calls this. Empty or non-numeric input resets num to 0 and
     * refreshes the dependent fields, and a valid number is left for the caller to check.
     */
    private void getEditTextString() {
        String newString = mInputEdittext.getText().toString().trim();
        if (TextUtils.isEmpty(newString)) {
            ToastUtils.showLong(getContext(), "请输入优惠金额！");
            num = 0;
            showMoney();
            return;
        } else {
            try {
                num = Double.parseDouble(newString);
            } catch (NumberFormatException e) {
                ToastUtils.showLong(getContext(), "请输入数字！");
                num = 0;
                showInputMoney();
                showMoney();
            }
        }
    }

    /**
     * 显示优惠金额
     */
    private void showInputMoney() {
        // A zero reduction is shown as an empty field rather than "0.0".
        mInputEdittext.setText(num == 0 ? "" : String.valueOf(num));
    }

    /**
     * 优惠金额改变，折扣、实收 跟着变
     */
    private void showMoney() {
        // Received = total + num, e.g. 80 + (-12) = 68. The rate below is then 68 / 80 * 10 = 8.5.
        double postruth = APPUtil.formatDouble(totalMoney + num, 2);//实收
        tv_shishoujine.setText(String.valueOf(postruth));
        // With nothing due, no rate can be derived without dividing by zero, so only the received
        // amount is updated.
        if (totalMoney == 0) return;
        double discounts = APPUtil.formatDouble(postruth / totalMoney * 10, 4);
        discount = discounts;
        // A rate of 0 or below is shown as a blank field.
        if (discount <= 0) {

            et_age_dis.setText("");
        } else {

            et_age_dis.setText(String.valueOf(discount));
        }
    }

    /**
     * 显示折扣比率
     */
    private void showDiscountRate() {
        et_age_dis.setText(discount < 0 ? "" : String.valueOf(discount));
    }

    /**
     * 折扣改变，优惠金额、实收 跟着变
     */
    private void showDiscountMoney() {
        // Received starts at the full total, which is what it stays at when the rate is unset.
        double postruth = totalMoney;
        if (discount < 0) {
        } else {
            postruth = APPUtil.formatDouble((totalMoney * discount * 0.1), 2);
        }
        tv_shishoujine.setText(String.valueOf(postruth));
        // f is the reduction. For example, 80 - 68 = 12 gives num -12, and rate 0 gives -80. When
        // f is 0, num takes it unchanged.
        double f = APPUtil.formatDouble(totalMoney - postruth, 2);
        if (f == 0) {
            num = f;
        } else {
            num = -f;
        }
        mInputEdittext.setText(String.valueOf(num));
    }

    /**
     * Drops the fractional part of the amount due. For 80.75, ROUND_DOWN gives 80 and num becomes
     * -0.75. The text is set before focus is requested, so showMoney is called here to update the
     * received amount and rate.
     */
    private void moling() {
        BigDecimal totalPrice = BigDecimal.valueOf(totalMoney);
        // 舍去小数部分
        totalPrice = totalPrice.setScale(0, BigDecimal.ROUND_DOWN);
        num = APPUtil.formatDouble4Down5Up(totalPrice.doubleValue() - totalMoney, 2);
        mInputEdittext.setText(String.valueOf(num));
        mInputEdittext.requestFocus();
        mInputEdittext.setSelection(mInputEdittext.getText().length());
        showMoney();
    }

    /**
     * Cancel, Complete, the rounding button and the scan icon all go through this class's onClick.
     */
    private void bindEvent() {
        mCancelButton.setOnClickListener(this);
        mCompeleteButton.setOnClickListener(this);
        btn_moling.setOnClickListener(this);
        findViewById(R.id.iv_scan_qc_code).setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_input);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in vertically from 1f to 0f over 500 ms, and the dismiss animation runs the
        // reverse.
        return getTranslateVerticalAnimation(1f, 0f, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_Compelete:
                // Nothing is submitted until a payment option is selected.
                if (mAdapter.getSelectIndex() < 0) {
                    ToastUtils.showShort(getContext(), "请选择支付方式");
                    return;
                }
                // An item with identification 0 lists only WeChat, which is nameArr's position 1.
                setPayWay(item.getIdentification() != 0 ? mAdapter.getSelectIndex() : 1);

                if (tv_shishoujine.getText() == null || tv_shishoujine.getText().toString() == null) {
                    ToastUtils.showLong(getContext(), "请输入实收金额！");
                    return;
                }
                final double finalPayMoney;
                try {
                    // The received amount is taken from the field as displayed, e.g. "68.0",
                    // whether it was typed or computed.
                    finalPayMoney = Double.parseDouble(tv_shishoujine.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtils.showLong(getContext(), "实收金额请输入数字！");
                    return;
                }
                // The receiver checks apply only to items with a shared org; otherwise empty
                // receiver fields are allowed through.
                boolean thanReceive = item.getSharedOrgId() != 0;

                final String finalReceive = et_receive_name.getText().toString().trim();
                if (thanReceive && TextUtils.isEmpty(finalReceive)) {
                    ToastUtils.showLong(getContext(), "请输入收货人！");
                    return;
                }
                final String finalReceivePhone = et_receive_phone.getText().toString().trim();
                if (thanReceive && TextUtils.isEmpty(finalReceivePhone)) {
                    ToastUtils.showLong(getContext(), "请输入收货人！");
                    return;
                }
                // A province of 0 is treated as unset, the same as null.
                if (thanReceive && (provinceId == null || provinceId == 0)) {
                    ToastUtils.showLong(getContext(), "请选择省市区！");
                    return;
                }

                // Spaces are removed from the area text before it is used as an address prefix.
                String receiveSSQ = tv_address.getText().toString().replace(" ","");
                final String finalReceiveAddress = et_address.getText().toString().trim();
                if (thanReceive && TextUtils.isEmpty(finalReceiveAddress)) {
                    ToastUtils.showLong(getContext(), "请输入详细地址！");
                    return;
                }

                // The prompt asking the user to show a payment code is appended only when this is
                // false, that is for identification 0.
                boolean thanQCCode = item.getIdentification()!=0;

                // num, payWay and the area ids are read when the dialog is confirmed, not when
                // Complete is tapped. The other values were fixed as finals above.
                APPUtil.getConfirmDialog(getContext(), "提示", "你确定收款嘛？"+(thanQCCode?"":"请用户出示收款码！"), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (which.equals(DialogAction.POSITIVE)) {
                            if (compeleteCallBack != null) {
                                // Stores num as the derate, so a reduction is saved as a negative
                                // number.
                                item.setDerateMoney(num);
                                item.setPayMoney(finalPayMoney);
                                item.setPayment(payWay);
                                item.setReceiver(finalReceive);
                                item.setReceiverPhone(finalReceivePhone);
                                // The area prefix is skipped if the detail address already
                                // contains it. With area "AB", "AB Road 5" is kept as it is and
                                // "Road 5" becomes "ABRoad 5".
                                item.setReceiverAddress(finalReceiveAddress.contains(receiveSSQ)?finalReceiveAddress:(receiveSSQ+finalReceiveAddress));
                                item.setReceiverProvince(provinceId);
                                item.setReceiverCounty(countyId);
                                item.setReceiverCity(cityId);
                                compeleteCallBack.CallBack(item, "");
                            }
                        }
                    }
                }).show();
                break;
            case R.id.btn_moling:
                // Rounds the amount due down to a whole number and recomputes the received amount
                // and rate.
                moling();
                break;
            case R.id.iv_scan_qc_code:
                compeleteCallBack.ScanQCCode();
                break;
        }
    }
}
