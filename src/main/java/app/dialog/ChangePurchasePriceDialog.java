/*
 * Edits a medicine's purchase and retail prices inside the buyer's cart. setMedicine fills both
 * fields from the medicine's app-side prices and must come before onConfirm. onConfirm reads both
 * texts and rounds them half-up to 4 decimals. When the retail price is not above a non-zero
 * purchase price, it shows a warning and needs a second confirm. Once accepted, it writes both
 * prices to the medicine and to the matching entry in FragmentMedicine.buyerCar, then posts event
 * 540.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.my.widget.FragmentMedicine;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.popup2.BaseDialog;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

/**
 * 修改采购价格
 */
public class ChangePurchasePriceDialog extends BaseDialog {

    private EditText purchasePriceEdit;
    private EditText retailPriceEdit;
    private double purchasePrice = 0;
    public MedicineInfo medicine;
    /**
     * True while a low-retail confirm should still warn; it turns false after a warning so the
     * next confirm saves, and returns to true after any save.
     */
    private boolean priceWarned = true;

    public ChangePurchasePriceDialog(Context context) {
        super(context);
        initView();
        setGravityCenter();
    }


    @Override
    public void initView() {
        super.initView();
        setTitle("修改价格");
        View view = LayoutInflater.from(context).inflate(R.layout.view_change_purchase_price, null);
        purchasePriceEdit = view.findViewById(R.id.tv_num);
        retailPriceEdit = view.findViewById(R.id.tv_retail_price);
        addSubView(view);
    }

    @Override
    public void onConfirm() {
        // A repeat click inside the 1000 ms window returns early, so a quick double tap is not
        // taken as the second, confirming click after a warning.
        if (AppUtils2.isFastClickWithin(1000L)) {
            return;
        }
        //采购价的处理
        String str = purchasePriceEdit.getText().toString().trim();
        if ("".equals(str)) {
            ToastUtils.show(context, "请输入采购价！");
            return;
        }
        try {
            purchasePrice = Double.valueOf(str);
        } catch (NumberFormatException e) {
            ToastUtils.show(context, "请输入要修改的数字！");
        }
        //零售价的处理
        String retailPriceStr = retailPriceEdit.getText().toString().trim();
        if ("".equals(retailPriceStr)) {
            ToastUtils.show(context, "请输入零售价！");
            return;
        }
        double retailPrice = 0;
        try {
            retailPrice = AppUtils2.roundHalfUp(Double.valueOf(retailPriceStr), 4);
        } catch (NumberFormatException e) {
            ToastUtils.show(context, "请输入要修改的数字！");
        }

        double pp = AppUtils2.roundHalfUp(purchasePrice, 4);
        // Example: purchase 10 and retail 8 make the first confirm toast and return, and a second
        // confirm with the same values saves. A purchase price of 0 never warns.
        if (priceWarned) {
            if (pp != 0 && retailPrice <= pp) {
                ToastUtils.show(context, "零售价" + retailPrice + "低于或等于采购价" + pp + ", 再次确认可设置成功！");
                priceWarned = false;
                return;
            }
        }
        priceWarned = true;
        medicine.setAppShowRetailPrice(retailPrice);
        medicine.setAppShowPurchasePrice(pp);
        // The cart entry is fetched from buyerCar by the medicine's id, and it receives the same
        // rounded prices as the dialog's medicine so the two stay in step.
        FragmentMedicine.buyerCar.getBuyMedicineList().get(medicine.getMedicineId()).setAppShowRetailPrice(retailPrice);
        FragmentMedicine.buyerCar.getBuyMedicineList().get(medicine.getMedicineId()).setAppShowPurchasePrice(pp);
        AppUtils2.postEvent(new EventCenter<>(540));
        dismiss();
    }

    private void readPurchasePrice() {
        if (purchasePriceEdit.getText() != null && purchasePriceEdit.getText().toString() != null) {
            try {
                purchasePrice = Double.valueOf(purchasePriceEdit.getText().toString());
            } catch (NumberFormatException e) {
                ToastUtils.show(context, "请输入要修改的数字！");
            }
        } else {
            ToastUtils.show(context, "请输入要修改的数字！");
        }
    }

    public void setMedicine(MedicineInfo m) {
        this.medicine = m;
        purchasePriceEdit.setText(AppUtils2.formatNumber(m.getAppShowPurchasePrice()));
        retailPriceEdit.setText(AppUtils2.formatNumber(m.getAppShowRetailPrice()));
    }
}
