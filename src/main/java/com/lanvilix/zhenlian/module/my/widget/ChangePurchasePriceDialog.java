/*
 * Dialog for editing a medicine's purchase price. setMedicine shows the price per whole package
 * for packaged types, or for split infusion types, by multiplying by unitNo, and confirm divides
 * the typed value back before rounding to four decimals. If the result is nonzero and at least the
 * retail price, confirm warns once and needs a second press. The price is then written to the
 * medicine and to its entry in FragmentMedicine.buyerCar, and EventCenter 540 is posted.
 */
package com.lanvilix.zhenlian.module.my.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.widget.AbsDialog;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;

import java.util.ArrayList;

public class ChangePurchasePriceDialog extends AbsDialog {

    private TextView mContentTv;
    private EditText tv_num;
    private ImageView iv_add;
    private ImageView iv_jianshao;
    private ArrayList<String> mDataList = null;
    /**
     * Parsed input, or NaN after a failed parse, which stops confirm.
     */
    private double index = 0.00;
    MedicineInfo mMedicineInfo;
    /**
     * True while the price warning has not yet been shown. A confirm that passes the check sets it
     * back to true, so a later too-high price warns again.
     */
    private boolean tips = true;

    public ChangePurchasePriceDialog(Context context) {
        super(context);
        initDialogLayout();
        setLayout();
    }


    @Override
    public void initDialogLayout() {
        super.initDialogLayout();

        setTitleText("修改价格");
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_change_purchase_price, null);
        tv_num = view.findViewById(R.id.tv_num);
        setSubViewToParent(view);
    }

    /**
     * 确定点击事件
     */
    @Override
    protected void onClickOk() {
        // Returns early when APPUtil.isDoubleClick reports a repeat inside its 1000 ms window.
        if (APPUtil.isDoubleClick(1000L)){
            return;
        }
        getEditTextString();
        if (Double.isNaN(index)) {
            return;
        }
        // Turns the typed package price back into a per-unit price. For example, with unitNo 20,
        // typing 12 gives 0.6.
        if(mContext.getString(R.string.m_tepy_pingzuang).equals(mMedicineInfo.getTypeName())&&mMedicineInfo.getUnitNo()!=0){
            index=index/mMedicineInfo.getUnitNo();
        }else if((mContext.getString(R.string.string77).equals(mMedicineInfo.getTypeName())||"输液".equals(mMedicineInfo.getTypeName()))&&mMedicineInfo.getSplitStatus()==1){
            index=index/mMedicineInfo.getUnitNo();
        }
        double purchasePrice=APPUtil.formatDouble(index,4);
        //不能高于售价
        if (tips&&purchasePrice!=0&&mMedicineInfo.getRetailPrice()<=purchasePrice){
            ToastUtils.showLong(mContext,"零售价"+mMedicineInfo.getRetailPrice()+"低于或等于采购价"+purchasePrice+", 再次确认可设置成功！");
            tips=false;
            return;
        }else {
            tips=true;
        }
        mMedicineInfo.setPurchasePrice(purchasePrice);
        //同步进购物车
        MedicineInfo medicineInfo = (MedicineInfo) FragmentMedicine.buyerCar.getBuyMedicineList().get(mMedicineInfo.getMedicineId());
        medicineInfo.setPurchasePrice(purchasePrice);

        APPUtil.post(new EventCenter(540));
        dismiss();
    }

    private void getEditTextString() {
        if (tv_num.getText() != null && tv_num.getText().toString() != null) {
            try {
                index = Double.valueOf(tv_num.getText().toString());
            } catch (NumberFormatException e) {
                index = Double.NaN;
                ToastUtils.showLong(mContext, "请输入要修改的数字！");
            }
        } else {
            index = Double.NaN;
            ToastUtils.showLong(mContext, "请输入要修改的数字！");
        }
    }

    /**
     * Must be called before confirm, because onClickOk reads mMedicineInfo. For example, a
     * purchase price of 0.5 with unitNo 20 on a packaged type is shown as 10.0.
     */
    public void setMedicine(MedicineInfo medicine) {
        mMedicineInfo = medicine;
        double medNum = medicine.getPurchasePrice();
        if(mContext.getString(R.string.m_tepy_pingzuang).equals(medicine.getTypeName())
                ||((mContext.getString(R.string.string77).equals(medicine.getTypeName())||"输液".equals(medicine.getTypeName()))&&medicine.getSplitStatus()==1)){
            medNum = medicine.getPurchasePrice() * medicine.getUnitNo();
        }
        tv_num.setText("" + APPUtil.formatDouble(medNum,2));
    }
}
