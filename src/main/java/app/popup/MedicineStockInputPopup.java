/*
 * A centered popup where the user enters stock, purchase price and retail price for one
 * MedicineInfo, and also a manufacturer for one drug type. setMedicineInfo must be called before
 * the popup is used: it stores the item, and fillData shows the item's name and spec, resets the
 * three numeric fields to "0" and shows or hides the manufacturer row. The confirm button writes
 * every field back into that same MedicineInfo object and then calls the registered
 * OnConfirmClickListener. The popup does not dismiss itself on confirm; only the close icon does.
 */
package app.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;

import razerdp.basepopup.BasePopupWindow;

/**
 * 录入成本价
 */
public class MedicineStockInputPopup extends BasePopupWindow implements View.OnClickListener {

    private TextView titleText;

    private ImageView closeButton;
    /**
     * 库存
     */
    private EditText stockInput;
    /**
     * 进货价
     */
    private EditText purchasePriceInput;
    /**
     * 零售价
     */
    private EditText retailPriceInput;
    /**
     * 生产厂家布局
     */
    private LinearLayout manufacturerLayout;
    /**
     * 生产厂家
     */
    private EditText manufacturerInput;

    private View divider;

    private Button confirmButton;

    public OnConfirmClickListener confirmListener;

    /**
     * Shared item that fillData reads from and onClick writes into. It stays null until
     * setMedicineInfo runs, so both methods need it set first.
     */
    public MedicineInfo medicineInfo = null;

    private void initViews() {
        titleText = (TextView) findViewById(R.id.tv_title);
        closeButton = (ImageView) findViewById(R.id.iv_close);

        stockInput = (EditText) findViewById(R.id.et_stock);
        purchasePriceInput = (EditText) findViewById(R.id.et_price_purchase);
        retailPriceInput = (EditText) findViewById(R.id.et_price_retail);

        manufacturerLayout = (LinearLayout) findViewById(R.id.ll_manufacturer);
        manufacturerInput = (EditText) findViewById(R.id.et_manufacturer);
        divider = findViewById(R.id.v_line);

        confirmButton = (Button) findViewById(R.id.btn_Compelete);
    }

    /**
     * initViews runs before bindListeners because the listeners are attached to the views it looks
     * up.
     */
    public MedicineStockInputPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        initViews();
        setAdjustInputMethod(true);
        bindListeners();
    }

    private void bindListeners() {
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_add_medicine_stock_imput);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Slides in from a vertical offset of 1 to 0 over 500 ms; the dismiss animation runs the
        // same move in reverse.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_Compelete) {
            String stock = stockInput.getText().toString();
            String pricePurchase = purchasePriceInput.getText().toString();
            String priceRetail = retailPriceInput.getText().toString();
            String manufacturer = manufacturerInput.getText().toString();
            // The manufacturer is written even when its row is hidden, so for other types it
            // stores whatever fillData put in the field, which is the item's own manufacturer.
            medicineInfo.setManufacturer(manufacturer);
            // An empty field counts as zero: an empty retail field stores 0.0 without parsing,
            // while "12.5" stores 12.5. The purchase price and stock below follow the same rule.
            if (!"".equals(priceRetail)) {
                medicineInfo.setRetailPrice(Double.parseDouble(priceRetail));
            } else {
                medicineInfo.setRetailPrice(0d);
            }
            if (!"".equals(pricePurchase)) {
                medicineInfo.setPurchasePrice(Double.parseDouble(pricePurchase));
            } else {
                medicineInfo.setPurchasePrice(0d);
            }
            if (!"".equals(stock)) {
                medicineInfo.setStock(Integer.parseInt(stock));
            } else {
                medicineInfo.setStock(0);
            }
            // The listener is notified only after all four values are stored on medicineInfo. The
            // popup stays open, so the listener decides whether to dismiss it.
            confirmListener.onConfirm();
        } else if (id == R.id.iv_close) {
            dismiss();
        }
    }

    public void setConfirmListener(OnConfirmClickListener mConfirmClickListener) {
        confirmListener = mConfirmClickListener;
    }

    public interface OnConfirmClickListener {
        public void onConfirm();
    }

    /**
     * The numeric fields always start at "0" instead of the item's current values, so confirming
     * without edits writes zero stock and zero prices.
     */
    public void fillData() {
        titleText.setText(medicineInfo.getFullName() + "  " + medicineInfo.getAppShowSpec());
        stockInput.setText("0");
        purchasePriceInput.setText("0");
        retailPriceInput.setText("0");
        manufacturerInput.setText(medicineInfo.getManufacturer());
        // The manufacturer row and its divider show only when the type name equals the literal
        // 中药饮片. Every other type sets both to GONE, so they take no space.
        if ("中药饮片".equals(medicineInfo.getTypeName())) {
            manufacturerLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            manufacturerLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * fillData reads medicineInfo, which is why it runs right after the assignment.
     */
    public void setMedicineInfo(MedicineInfo item) {
        medicineInfo = item;
        fillData();
    }

    public MedicineInfo getMedicineInfo() {
        return medicineInfo;
    }

}
