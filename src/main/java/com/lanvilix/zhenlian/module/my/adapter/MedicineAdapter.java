/*
 * Binds each medicine row in a list: sell price, the quantity already held in the shared cart on
 * FragmentMedicine.buyerCar, manufacturer, and a bracketed spec or dosage line. The shape of that
 * line depends on the functional mode and on the item's type name. The cart lookup key also
 * depends on the mode. Clicks on the row, minus, add and count views are registered as child
 * clicks for the hosting screen to handle.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.widget.FragmentMedicine;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;

import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.MoneyFormatter;

import androidx.annotation.Nullable;

import java.util.List;

public class MedicineAdapter extends BaseAdapter<MedicineInfo, BaseViewHolder> {
    /**
     * 显示模式，由调用方传入
     */
    public int functional = 0;

    /**
     * Stores the mode that convert reads; the branches below test values 0, 1, 2 and 3.
     */
    public MedicineAdapter(int layoutResId, @Nullable List<MedicineInfo> data,int functional) {
        super(layoutResId, data);
        this.functional=functional;
    }

    @Override
    public void setNewData(@Nullable List<MedicineInfo> data) {
        super.setNewData(data);
    }

    @Override
    public void convert(BaseViewHolder helper, MedicineInfo item) {

        // Without a price object the text is set to empty, so a recycled row never keeps the
        // previous item's price.
        if (item.getTcommodityPrice() != null) {
            String price = "¥" + AppUtils2.formatNumber(item.getTcommodityPrice().getSellPrice());
            helper.setText(R.id.tv_purchasePrice, price);
        } else {
            helper.setText(R.id.tv_purchasePrice, "");
        }
        Integer buyNum = 0;
        // Mode 0 reads the cart count by medicinal id and every other mode by medicine id; a
        // missing entry yields null, which hides the counter below.
        if (functional == 0) {
            buyNum = FragmentMedicine.buyerCar.getBuyNumList().get(item.getMedicinalId());
        }else {
            buyNum = FragmentMedicine.buyerCar.getBuyNumList().get(item.getMedicineId());
        }

        // The minus button and count show only for a count of at least 1; null or 0 hides both.
        if (buyNum != null && buyNum >= 1) {
            helper.setVisible(R.id.minus, true);
            helper.setVisible(R.id.tv_num, true);

            helper.setText(R.id.tv_num, "" + buyNum);

            // Copies the row's current stock onto the cart's entry for this medicine; this lookup
            // is by medicine id in every mode, unlike the count lookup above.
            FragmentMedicine.buyerCar.getBuyMedicineList().get(item.getMedicineId()).setStock(item.getStock());
        } else {
            helper.setVisible(R.id.minus, false);
            helper.setVisible(R.id.tv_num, false);
        }
        helper.setText(R.id.nameMedicine, item.getFullName());
        helper.addOnClickListener(R.id.ll_item_root);
        // Spec text is built inside brackets, e.g. a string32-type item with spec 10g and stock 5
        // in mode 1 gives "[10g " + string20 text + "5]".
        String amount = "[";
        // For the string32 type an empty spec shows as 规格未知.
        if (mContext.getString(R.string.string32).equals(item.getTypeName())) {
            helper.getView(R.id.address).setVisibility(View.VISIBLE);
            helper.setText(R.id.address, item.getManufacturer());
            amount = amount + (TextUtils.isEmpty(item.getSpec()) ? "规格未知" : (item.getSpec() + ""));
            if(functional==1){
                amount = amount + " " + mContext.getString(R.string.string20) + item.getStock();//库存
            }
            amount = amount + "]";
        } else {
            helper.setText(R.id.address, item.getManufacturer());
            helper.getView(R.id.address).setVisibility(View.VISIBLE);
            // Other types start from the formatted equivalent followed by the weight unit.
            amount = amount + MoneyFormatter.format(item.getEquivalent()) + item.getWeightUnit() + "";
            // Modes 0 and 3 add count, unit and pack unit, then close the bracket. For the
            // string92 or m_tepy_pingzuang type the whole line is replaced with only the per-pack
            // part, e.g. unitNo 10, unit 片, pack unit 盒 gives [10片/盒].
            if (functional ==0 || functional==3) {
                amount = amount + "*" + item.getUnitNo() + item.getUnit() + "/" + item.getPackUnit() + "]";
                if (mContext.getString(R.string.string92).equals(item.getTypeName()) || AppUtils2.getString2(mContext, R.string.m_tepy_pingzuang).equals(item.getTypeName())) {
                    amount = "[" + item.getUnitNo() + item.getUnit() + "/" + item.getPackUnit() + "]";
                }
            } else {
                // Modes 1 and 2 with the m_tepy_pingzuang type show net weight after the slash;
                // other cases show the unit.
                if ((functional == 1 || functional == 2) && AppUtils2.getString2(mContext, R.string.m_tepy_pingzuang).equals(item.getTypeName())) {
                    amount = amount + "/" + item.getNetWeight() + item.getWeightUnit() + "";
                } else {
                    amount = amount + "/" + item.getUnit() + "";
                }
                if(functional==1){
                    amount = amount + " " + mContext.getString(R.string.string20) + item.getStock();//库存
                }
                amount = amount + "]";
            }
        }
        helper.setText(R.id.amount, amount);
        // Modes 0 and 3 get stock appended after the closing bracket, while mode 1 keeps it
        // inside.
        if(functional == 0 || functional == 3){
            ((TextView)helper.getView(R.id.amount)).append(" "+mContext.getString(R.string.string20)+item.getStock());
        }
        // Only in mode 1 the add icon switches: enabled when the user's open-stock flag is 1 or
        // stock is above 0, disabled otherwise.
        if (functional == 1) {
            ImageView iv_add = helper.getView(R.id.add);
            if (UserManager.getInstance().getUserInfo().getOpenStock() == 1 || item.getStock() > 0) {
                iv_add.setImageResource(R.drawable.chufang_tianjia);
            } else {
                iv_add.setImageResource(R.drawable.chufang_tianjia_no);
            }
        }
        helper.addOnClickListener(R.id.minus);
        helper.addOnClickListener(R.id.add);
        helper.addOnClickListener(R.id.tv_num);
    }
}
