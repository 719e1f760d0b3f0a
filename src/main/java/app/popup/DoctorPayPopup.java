/*
 * Collects payment for a reception record. bindItem sets the receivable amount (total minus
 * derate, rounded to two places) and zeroes the discount. The discount field and its +/- buttons
 * recompute the actual amount, receivable minus discount, as they change. The confirm button
 * checks that the actual amount is not zero, the code is 18 characters and a pay way is selected,
 * then asks for confirmation. On the positive answer it writes the discount and payment type onto
 * the item and passes the item and code to PayCallback.onPayConfirmed. The scan icon asks the
 * callback to start a scan, and setQcCode writes a code into the field.
 */
package app.popup;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.working.adapter.PayWayDoctorAdapter;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

public class DoctorPayPopup extends BasePopupWindow implements View.OnClickListener {

    public PayCallback callback;
    private Button cancelButton;
    private Button confirmButton;
    public PayWayDoctorAdapter payWayAdapter;
    public ReceptionRootBean.ListBean item;

    public ArrayList<FunctionBean> payWays = new ArrayList<FunctionBean>();
    /**
     * payWayNames and payWayIcons are parallel arrays indexed together by the constructor loop.
     * Both must have the same length.
     */
    public String[] payWayNames = {"微信"};
    public int[] payWayIcons = {R.drawable.ic_wechat_pay};
    /**
     * Defaults to "0", which is also what applyPayWay sets for position 0, the only pay way
     * listed.
     */
    public String paymentType = "0";

    private RecyclerView payWayList;

    private TextView receivableView;
    private TextView actualView;

    private EditText qcCodeInput;

    /**
     * Set only by bindItem. resetFields leaves it unchanged, so it keeps the last bound item's
     * value until the next bindItem.
     */
    public double receivable = 0;//应收
    public double discount = 0;//优惠金额
    private EditText discountInput;

    public DoctorPayPopup(Context context) {
        super(context);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        confirmButton = findViewById(R.id.btn_Compelete);
        payWayList = (RecyclerView) findViewById(R.id.rv_live);
        receivableView = findViewById(R.id.tv_yingshoujine);
        actualView = findViewById(R.id.tv_shishoujine);
        qcCodeInput = findViewById(R.id.et_pay_qc_code);
        discountInput = findViewById(R.id.et_age);
        // Runs on every text change, including the setText calls made by the +/- buttons, bindItem
        // and the clamp below. Each of those therefore also refreshes the actual amount.
        discountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                AppUtils2.logLongMessage("lll输入后", "输入结束" + s.toString());
                // Empty or unparsable text falls into the catch and counts as a discount of 0,
                // without a toast.
                if (discountInput.getText() == null || discountInput.getText().toString() == null) {
                    discount = 0;
                } else {
                    try {
                        discount = Double.parseDouble(discountInput.getText().toString().toString());
                    } catch (NumberFormatException nfe) {
                        discount = 0;
                    }
                }
                // A typed discount above the receivable is clamped. With a receivable of 100 and
                // 120 typed, the discount becomes 100. The setText re-enters this watcher, which
                // then takes the else branch and shows an actual amount of 0.
                if (discount > receivable) {
                    ToastUtils.showMessage(context, "优惠金额大于应收金额！");
                    discount = receivable;
                    discountInput.setText(discount + "");
                } else {
                    actualView.setText("￥" + AppUtils2.roundHalfUp(receivable - discount, 2));
                }
            }
        });

        findViewById(R.id.tv_add).setOnClickListener(v -> {
            readDiscountInput();
            // Plus only adds 0.5 while the result stays below the receivable. With a receivable of
            // 10, a discount of 9.5 stays at 9.5, because 10 >= 10.
            if (discount + 0.5 >= receivable) {
                discountInput.setText(discount + "");
            } else {
                discount += 0.5;
                discountInput.setText(discount + "");
                actualView.setText("￥" + AppUtils2.roundHalfUp(receivable - discount, 2));
            }
        });
        findViewById(R.id.tv_sub).setOnClickListener(v -> {
            readDiscountInput();
            // Minus never goes below 0. A discount of 0.3 stays at 0.3, because 0.3 - 0.5 < 0.
            if (discount - 0.5 < 0) {
                discountInput.setText(discount + "");
            } else {
                discount -= 0.5;
                discountInput.setText(discount + "");
                actualView.setText("￥" + AppUtils2.roundHalfUp(receivable - discount, 2));
            }
        });

        for (int i = 0; i < payWayNames.length; i++) {
            payWays.add(new FunctionBean(payWayNames[i], payWayIcons[i]));
        }
        payWayAdapter = new PayWayDoctorAdapter(R.layout.item_select_common, payWays);
        payWayAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter keeps the selected index, which the confirm button reads back. The
                // applyPayWay call here only updates paymentType early.
                payWayAdapter.setSelectedIndex(position);
                applyPayWay(position);
            }
        });
        AppUtils2.setEmptyView(getContext(), payWayAdapter);
        // A one-column vertical grid, so the pay ways appear as a single list.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false);
        payWayList.setLayoutManager(layoutManager);
        payWayList.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(context, R.color.gray_white2)));
        payWayList.setAdapter(payWayAdapter);
        payWayAdapter.notifyDataSetChanged();
        bindListeners();
    }

    public void setCallback(PayCallback compeleteCallBack) {
        callback = compeleteCallBack;
    }

    private void applyPayWay(int position) {
        if (position == 0) {
            paymentType = "0";
        }
    }

    public EditText getDiscountInput() {
        return discountInput;
    }

    public void setQcCode(String qcCode) {
        qcCodeInput.setText(qcCode);
    }

    /**
     * resetFields runs first to zero the discount and labels. The receivable is then computed
     * before the discount text is set, so the watcher this triggers already sees the new
     * receivable. For example, a total of 200 with a derate of 20 shows ￥180.0 for both amounts.
     */
    public void bindItem(ReceptionRootBean.ListBean item) {
        resetFields();
        this.item = item;
        discount = 0;
        receivable = AppUtils2.roundHalfUp(item.getTotalMoney() - item.getDerateMoney(), 2);
        receivableView.setText("￥" + receivable);
        discountInput.setText(discount + "");
        actualView.setText("￥" + receivable);
    }

    public void resetFields() {
        discount = 0;
        receivableView.setText("0");
        actualView.setText("0");
        discountInput.setText("0");
    }

    /**
     * Only a null text shows the "enter a discount" toast. Unparsable text silently becomes 0, the
     * same as in the watcher.
     */
    private void readDiscountInput() {
        if (discountInput.getText() == null || discountInput.getText().toString() == null) {
            discount = 0;
            ToastUtils.showMessage(getContext(), "请输入优惠金额！");
        } else {
            try {
                discount = Double.parseDouble(discountInput.getText().toString().toString());
            } catch (NumberFormatException nfe) {
                discount = 0;
            }
        }
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        findViewById(R.id.iv_scan_qc_code).setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_input_doctor);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1f, 0f, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 500);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_Compelete:
                // Rereads the field so a discount typed but not yet reflected in the field is
                // used.
                readDiscountInput();
                // A discount equal to the receivable leaves nothing to collect, so confirmation is
                // refused. For example, 50 - 50 == 0.
                if (receivable - discount == 0) {
                    ToastUtils.showMessage(getContext(), "实收金额不能为零！");
                    return;
                }

                if (qcCodeInput.getText() == null || qcCodeInput.getText().toString() == null) {
                    ToastUtils.showMessage(getContext(), "请扫描顾客的二维码！");
                    return;
                }
                String barCode = qcCodeInput.getText().toString();
                // The code must be exactly 18 characters. An empty field fails here.
                if (barCode.length() != 18) {
                    ToastUtils.showMessage(getContext(), "请输入正确的二维码！");
                    return;
                }
                // A negative index is taken to mean no pay way is selected.
                if (payWayAdapter.getSelectedIndex() < 0) {
                    ToastUtils.showHint(getContext(), "请选择支付方式");
                    return;
                }
                // Maps the adapter's current selection to paymentType just before it is written
                // onto the item.
                applyPayWay(payWayAdapter.getSelectedIndex());
                final MaterialDialog confirmDialog = AppUtils2.buildDialog(getContext(), "提示", "你确定收款嘛？", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which.equals(DialogAction.POSITIVE)) {
                            // Without a callback, the positive answer does nothing and the popup
                            // stays open.
                            if (callback != null) {
                                // The item's derate money carries this payment's discount, signed
                                // as the payment request takes it (negative for a reduction), set
                                // only on the positive button, just before the callback.
                                item.setDerateMoney(discount == 0 ? 0 : -discount);
                                item.setPayment(paymentType);
                                callback.onPayConfirmed(item, barCode);
                            }
                        }
                    }
                });
                confirmDialog.show();
                break;
            // Only asks the callback to scan. Writing a scanned code into the field is done
            // through setQcCode.
            case R.id.iv_scan_qc_code: {
                callback.onScanClick();
                break;
            }
        }
    }

    /**
     * onScanClick answers the scan icon. onPayConfirmed receives the item, with its derate money
     * and payment type already updated, together with the 18-character code.
     */
    public interface PayCallback {

        void onScanClick();

        void onPayConfirmed(ReceptionRootBean.ListBean item, String barCode);

    }
}
