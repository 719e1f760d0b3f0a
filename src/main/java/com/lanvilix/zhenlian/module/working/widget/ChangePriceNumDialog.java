/*
 * Dialog for editing a retail price that posts the confirmed value as event 535 instead of calling
 * a listener. A price at or below the purchase price set through setPurchasePrice needs a second
 * confirm, and tips records whether that warning is still due. Taps that
 * AppUtils2.isFastClickWithin reports as coming within one second of the previous one are ignored,
 * and a value that does not parse keeps the dialog open.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.widget.AbsDialog;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

public class ChangePriceNumDialog extends AbsDialog {
    private double num;
    private EditText et_num;
    /**
     * True while the below-purchase-price warning is still to be shown; reset to true after each
     * successful post.
     */
    private boolean tips = true;
    /**
     * Zero means no purchase price is known, and the warning check is skipped.
     */
    private double PurchasePrice = 0;//采购价

    public ChangePriceNumDialog(Context context) {
        super(context);

        initDialogLayout();
        setLayout();
    }

    @Override
    public void initDialogLayout() {
        super.initDialogLayout();
        setTitleText("修改零售价");
        View viewChangeNumber = LayoutInflater.from(mContext).inflate(R.layout.view_change_price_num, null);
        et_num = viewChangeNumber.findViewById(R.id.et_num);
        setSubViewToParent(viewChangeNumber);
    }

    private void readNumber() {
        if (et_num.getText() != null && et_num.getText().toString() != null) {
            try {
                num = Double.valueOf(et_num.getText().toString());
            } catch (NumberFormatException e) {
                // NaN marks the failed parse for onClickOk; a null text leaves num at its last
                // value.
                num = Double.NaN;
                ToastUtils.showLong(mContext, "请输入要修改的数字！");
            }
        } else {
            ToastUtils.showLong(mContext, "请输入价格！");
        }
    }

    @Override
    protected void onClickOk() {
        if (AppUtils2.isFastClickWithin(1000L)) {
            return;
        }
        readNumber();
        if (Double.isNaN(num)) {
            return;
        }
        // Example: with purchase price 10 and entry 8, the warning shows and tips is cleared;
        // pressing OK again posts 8 and restores tips. An entry of 10 also warns, because equality
        // counts.
        if (tips && PurchasePrice != 0 && num <= PurchasePrice) {
            ToastUtils.showLong(mContext, "零售价" + num + "低于或等于采购价" + PurchasePrice + ", 再次确认可修改成功！");
            tips = false;
            return;
        }
        tips = true;
        AppUtils2.postEvent(new EventCenter(535, Double.valueOf(num), 1));
        dismiss();
    }

    public void setPrice(double price) {
        if (et_num != null) et_num.setText(price + "");
    }

    public void setPurchasePrice(double price) {
        PurchasePrice = price;
    }
}
