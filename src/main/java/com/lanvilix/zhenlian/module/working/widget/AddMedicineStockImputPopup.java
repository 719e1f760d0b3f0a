/*
 * Centered dialog that edits stock, purchase price, retail price and manufacturer for one
 * MedicineInfo. setMedicineInfo must run before the popup is used: it stores the object and
 * fillView resets the numeric fields to "0". On confirm, the parsed values are written straight
 * into that same MedicineInfo and the registered ConfirmClickListener is called. The popup does
 * not close itself, so the caller reads getMedicineInfo and dismisses it.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;

import razerdp.basepopup.BasePopupWindow;

public class AddMedicineStockImputPopup extends BasePopupWindow implements View.OnClickListener {

    private TextView mTv_title;
    private ImageView mIv_close;
    private EditText mEt_stock, mEt_price_purchase, mEt_price_retail, mEt_manufacturer;
    private LinearLayout mLl_manufacturer;
    private Button mBtn_Compelete;
    private View mV_line;

    MedicineInfo mMedicineInfo = null;

    private void bindViews() {
        mTv_title = findViewById(R.id.tv_title);
        mIv_close = findViewById(R.id.iv_close);
        mEt_stock = findViewById(R.id.et_stock);
        mEt_price_purchase = findViewById(R.id.et_price_purchase);
        mEt_price_retail = findViewById(R.id.et_price_retail);
        mLl_manufacturer = findViewById(R.id.ll_manufacturer);
        mEt_manufacturer = findViewById(R.id.et_manufacturer);
        mV_line = findViewById(R.id.v_line);
        mBtn_Compelete = findViewById(R.id.btn_Compelete);
    }

    /**
     * bindViews runs after super because the views come from the content built in
     * onCreateContentView; setAdjustInputMethod(true) lets the popup move with the soft keyboard.
     */
    public AddMedicineStockImputPopup(Context context) {
        super(context);

        setPopupGravity(Gravity.CENTER);
        bindViews();
        setAdjustInputMethod(true);
        bindEvent();

    }

    private void bindEvent() {
        mIv_close.setOnClickListener(this);
        mBtn_Compelete.setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_add_medicine_stock_imput);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_Compelete:
                // Each field is parsed independently. An empty field stores 0, and text that is
                // not a number makes parseDouble or parseInt throw before the listener is reached.
                String stock = mEt_stock.getText().toString();
                String price_purchase = mEt_price_purchase.getText().toString();
                String price_retail = mEt_price_retail.getText().toString();
                String manufacturer = mEt_manufacturer.getText().toString();
                // The manufacturer is written even when its row is hidden, so it keeps whatever
                // fillView prefilled.
                mMedicineInfo.setManufacturer(manufacturer);
                if (!"".equals(price_retail)) {
                    mMedicineInfo.setRetailPrice(Double.parseDouble(price_retail));
                } else {
                    mMedicineInfo.setRetailPrice(0.0);
                }
                if (!"".equals(price_purchase)) {
                    mMedicineInfo.setPurchasePrice(Double.parseDouble(price_purchase));
                } else {
                    mMedicineInfo.setPurchasePrice(0.0);
                }
                if (!"".equals(stock)) {
                    mMedicineInfo.setStock(Integer.parseInt(stock));
                } else {
                    mMedicineInfo.setStock(0);
                }
                // The listener must be set through setmConfirmClickListener before confirm is
                // tapped.
                mConfirmClickListener.ConfirmClick();
                break;
        }
    }

    ConfirmClickListener mConfirmClickListener;

    public void setmConfirmClickListener(ConfirmClickListener mConfirmClickListener) {
        this.mConfirmClickListener = mConfirmClickListener;
    }

    /**
     * Callback fired after the edited values have been copied into the MedicineInfo.
     */
    public interface ConfirmClickListener {
        void ConfirmClick();
    }


    /**
     * The numeric fields always start at "0", not at the medicine's current values. The
     * manufacturer row and its divider appear only when getTypeName equals the literal checked
     * below.
     */
    public void fillView() {
        mTv_title.setText(mMedicineInfo.getFullName() + "  " + mMedicineInfo.getAppShowSpec());
        mEt_stock.setText("0");
        mEt_price_purchase.setText("0");
        mEt_price_retail.setText("0");
        mEt_manufacturer.setText(mMedicineInfo.getManufacturer());
        if ("中药饮片".equals(mMedicineInfo.getTypeName())) {
            mLl_manufacturer.setVisibility(View.VISIBLE);
            mV_line.setVisibility(View.VISIBLE);
        } else {
            mLl_manufacturer.setVisibility(View.GONE);
            mV_line.setVisibility(View.GONE);
        }
    }


    /**
     * Stores the object that confirm will mutate in place and refreshes the views from it.
     */
    public void setMedicineInfo(MedicineInfo medicineInfo) {
        this.mMedicineInfo = medicineInfo;
        fillView();
    }

    public MedicineInfo getMedicineInfo() {
        return mMedicineInfo;
    }


}
