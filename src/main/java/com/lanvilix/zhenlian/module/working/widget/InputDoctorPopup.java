/*
 * Bottom popup for collecting a payment: it shows the amount due for one reception record, lets
 * the user type or step a discount, shows the amount actually collected, and requires an
 * 18-character customer code and a chosen pay method before confirming. setItem loads totalMoney
 * from the record and resets the discount, so it comes before any input. num and totalMoney are
 * shared by the text watcher, the plus and minus buttons and the complete handler. Confirmation
 * writes the discount and pay method into the record and passes it, with the code, to the
 * compeleteCallBack.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.working.adapter.PayWayDoctorAdapter;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

public class InputDoctorPopup extends BasePopupWindow implements View.OnClickListener {

    /**
     * Receiver of confirmed payments and scan requests; it is null until setCompeleteCallBack is
     * called, and the confirm path delivers nothing while it is null.
     */
    compeleteCallBack compeleteCallBack;
    ReceptionRootBean.ListBean item;

    public InputDoctorPopup(Context context) {
        super(context);
        // Every edit, including the setText calls made elsewhere in this class, re-reads the
        // discount and clamps it to totalMoney.
        mInputEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("lll输入后", "输入结束" + s.toString());
                if (mInputEdittext.getText() == null || mInputEdittext.getText().toString() == null) {
                    num = 0;
                } else {
                    // An empty or non-numeric entry fails parsing and counts as a discount of 0.
                    try {
                        num = Double.parseDouble(mInputEdittext.getText().toString().toString());
                    } catch (NumberFormatException e) {
                        num = 0;
                    }

                }
                // Example: with totalMoney 50, typing 60 shows a toast and writes 50.0 back; that
                // setText fires this watcher again, and the second pass takes the else branch and
                // shows 50 - 50.
                if (num > totalMoney) {
                    ToastUtils.showLong(context, "优惠金额大于应收金额！");
                    num = totalMoney;
                    mInputEdittext.setText(num + "");
                } else {
                    tv_shishoujine.setText("￥" + APPUtil.formatDouble(totalMoney - num, 2));
                }

            }
        });
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEditTextString();
                // The plus step adds 0.5 only while the result stays below totalMoney: with
                // totalMoney 50, 49 becomes 49.5, but 49.6 stays 49.6 since 50.1 >= 50.
                if (num + 0.5 >= totalMoney) {
                    mInputEdittext.setText(num + "");
                } else {
                    num = num + 0.5;
                    mInputEdittext.setText(num + "");
                    tv_shishoujine.setText("￥" + APPUtil.formatDouble(totalMoney - num, 2));
                }

            }
        });
        findViewById(R.id.tv_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEditTextString();
                // The minus step never goes below zero: 0.3 stays 0.3 because 0.3 - 0.5 < 0, while
                // 1.0 becomes 0.5.
                if (num - 0.5 < 0) {
                    mInputEdittext.setText(num + "");
                } else {
                    num = num - 0.5;
                    mInputEdittext.setText(num + "");
                    tv_shishoujine.setText("￥" + APPUtil.formatDouble(totalMoney - num, 2));
                }

            }
        });

        // nameArr and imgSrcArr are parallel arrays read with the same index, so imgSrcArr needs
        // at least as many entries as nameArr.
        for (int i = 0; i < nameArr.length; i++) {
            functionList.add(new FunctionBean(nameArr[i], imgSrcArr[i]));
        }
        mAdapter = (new PayWayDoctorAdapter(R.layout.item_pay_way_doctor, functionList));
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a child view of a row marks that row selected in the adapter and updates
                // payWay from its position.
                mAdapter.setSelectIndex(position);
                setPayWay(position);
            }
        });
        APPUtil.onBindEmptyView(getContext(), mAdapter);
        rv_live.setLayoutManager(new FullyGridLayoutManager(getContext(), 1, RecyclerView.VERTICAL, false));
        rv_live.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(context, R.color.gray_white2)));
        rv_live.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        bindEvent();
    }

    public void setCompeleteCallBack(compeleteCallBack compeleteCallBack) {
        this.compeleteCallBack = compeleteCallBack;
    }

    ArrayList<FunctionBean> functionList = new ArrayList<>();
    /**
     * Field initializers run right after super(context) returns and before the constructor body,
     * so these views are looked up by the time the constructor attaches listeners to them.
     */
    private Button mCancelButton = (Button) findViewById(R.id.btn_cancel);
    private Button mCompeleteButton = (Button) findViewById(R.id.btn_Compelete);
    private RecyclerView rv_live = (RecyclerView) findViewById(R.id.rv_live);
    private TextView tv_yingshoujine = (TextView) findViewById(R.id.tv_yingshoujine);
    private TextView tv_shishoujine = (TextView) findViewById(R.id.tv_shishoujine);
    private EditText et_pay_qc_code = (EditText) findViewById(R.id.et_pay_qc_code);

    /**
     * Only position 0 maps to a code, "0"; any other position leaves payWay at its previous value.
     */
    private void setPayWay(int position) {
        if (position == 0) {
            payWay = "0";
        }
    }

    PayWayDoctorAdapter mAdapter;
    private EditText mInputEdittext = (EditText) findViewById(R.id.et_age);
    String[] nameArr = new String[]{"微信"};
    int imgSrcArr[] = new int[]{R.drawable.ic_wechat_pay};
    String payWay = "0";
    double totalMoney = 0;//总费用这里也是应收金额
    double num = 0;//折扣价

    public EditText getInputEdittext() {
        return mInputEdittext;
    }


    public void setQcCode(String QcCode) {
        et_pay_qc_code.setText(QcCode);
    }

    /**
     * Resets the form, then sets the amount due to the record's total minus its existing
     * reduction, rounded to two places; for example, a total of 120 and a reduction of 20 give
     * 100, and the collected amount starts equal to it with the discount at 0.0.
     */
    public void setItem(ReceptionRootBean.ListBean item) {
        initText();
        this.item = item;
        num = 0;
        totalMoney = APPUtil.formatDouble(item.getTotalMoney() - item.getDerateMoney(),2);
        tv_yingshoujine.setText("￥" + totalMoney);
        mInputEdittext.setText(num + "");
        tv_shishoujine.setText("￥" + totalMoney);
    }

    public void initText() {
        num = 0;
        tv_yingshoujine.setText("0");
        tv_shishoujine.setText("0");
        mInputEdittext.setText("0");

    }

    /**
     * Parses the discount field into num for the button and complete handlers; an empty or
     * non-numeric entry gives 0, and unlike the watcher this does not clamp to totalMoney.
     */
    private void getEditTextString() {
        if (mInputEdittext.getText() == null || mInputEdittext.getText().toString() == null) {
            num = 0;
            ToastUtils.showLong(getContext(), "请输入优惠金额！");
        } else {
            try {
                num = Double.parseDouble(mInputEdittext.getText().toString().toString());
            } catch (NumberFormatException e) {
                num = 0;
            }

        }
    }

    private void bindEvent() {
        mCancelButton.setOnClickListener(this);
        mCompeleteButton.setOnClickListener(this);
        findViewById(R.id.iv_scan_qc_code).setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_input_doctor);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Show and dismiss use the same vertical translation with the start and end values
        // swapped.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            // Checks run in order and stop at the first failure: net amount not zero, customer
            // code exactly 18 characters (an empty field fails here), pay method selected; only
            // then is the confirm dialog shown.
            case R.id.btn_Compelete:
                getEditTextString();
                // Exact equality is enough here because clamping sets num to totalMoney when the
                // whole amount is discounted, so 50 - 50 == 0 blocks completion.
                if (totalMoney - num == 0) {
                    ToastUtils.showLong(getContext(), "实收金额不能为零！");
                    return;
                }
                if (et_pay_qc_code.getText() == null || et_pay_qc_code.getText().toString() == null) {
                    ToastUtils.showLong(getContext(), "请扫描顾客的二维码！");
                    return;
                }
                String barCode = et_pay_qc_code.getText().toString();
                if (barCode.length() != 18) {
                    ToastUtils.showLong(getContext(), "请输入正确的二维码！");
                    return;
                }

                if (mAdapter.getSelectIndex() < 0) {
                    ToastUtils.showShort(getContext(), "请选择支付方式");
                    return;
                }
                setPayWay(mAdapter.getSelectIndex());
                APPUtil.getConfirmDialog(getContext(), "提示", "你确定收款嘛？", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Only the positive button acts: the record's reduction is overwritten
                        // with the entered discount and its payment set to payWay before the
                        // record and code go to the callback.
                        if (which.equals(DialogAction.POSITIVE)) {
                            if (compeleteCallBack != null) {
                                item.setDerateMoney(num);//优惠
                                item.setPayment(payWay);//支付方式
                                compeleteCallBack.PayBeanCallBack(item, barCode);
                            }
                        }
                    }
                }).show();

                break;
            case R.id.iv_scan_qc_code:
                // The popup does not scan itself; it asks the callback, and setQcCode is how a
                // code gets into the field.
                compeleteCallBack.ScanQCCode();
                break;
        }
    }

    /**
     * PayBeanCallBack receives the updated record and the 18-character code after confirmation;
     * ScanQCCode is called when the scan icon is tapped.
     */
    public interface compeleteCallBack {
        void PayBeanCallBack(ReceptionRootBean.ListBean item, String barCode);

        void ScanQCCode();
    }

}
