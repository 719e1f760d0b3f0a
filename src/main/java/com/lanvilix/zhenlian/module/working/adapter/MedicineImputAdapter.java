/*
 * Lists medicines for adding to a cart, drawing each row both from the item itself and from the
 * BuyerCar passed at construction. The cart's count lookup, keyed by medicine id, picks the add or
 * remove icon. Whether the cart holds that id decides whether manufacturer, stock and prices come
 * from the cart's stored MedicineInfo or show as zeros.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.widget.ImageView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.BuyerCar;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;

import androidx.annotation.NonNull;

import java.util.List;

public class MedicineImputAdapter extends BaseAdapter<MedicineInfo, BaseViewHolder> {
    /**
     * The constructor stores the caller's reference, so changes the caller makes to the cart
     * appear on the next bind.
     */
    public BuyerCar buyerCar;

    public MedicineImputAdapter(int layoutResId, @NonNull List<MedicineInfo> data, BuyerCar buyerCar) {
        super(layoutResId, data);
        this.buyerCar = buyerCar;
    }

    @Override
    public void setNewData(@NonNull List<MedicineInfo> data) {
        super.setNewData(data);
    }


    @Override
    public void convert(BaseViewHolder helper, MedicineInfo item) {
        Integer count = 0;
        count = buyerCar.getBuyNumList().get(item.getMedicineId());
        ImageView imageView = helper.getView(R.id.add);
        // A missing id gives a null count, and both null and counts below 1 show chufang_tianjia.
        // A count of 2, for example, shows chufang_jian.
        if (null==count||count < 1){
            imageView.setImageResource(R.drawable.chufang_tianjia);
        }else {
            imageView.setImageResource(R.drawable.chufang_jian);
        }
        // This check is separate from the count, so an id stored with count 0 shows the add icon
        // yet still takes its stock and prices from the cart.
        if (!buyerCar.getBuyNumList().containsKey(item.getMedicineId())) {
            helper.setText(R.id.tv_manufacturer, item.getManufacturer());//厂家
            helper.setText(R.id.tv_num_stock, "" + 0);//库存
            helper.setText(R.id.tv_price, "" + 0);
            helper.setText(R.id.tv_price_retail, "" + 0);
        } else {
            MedicineInfo medicineInfo = buyerCar.getBuyMedicineList().get(item.getMedicineId());
            helper.setText(R.id.tv_manufacturer, medicineInfo.getManufacturer());//厂家
            helper.setText(R.id.tv_num_stock, "" + medicineInfo.getStock());//库存
            helper.setText(R.id.tv_price, "" + medicineInfo.getPurchasePrice());
            helper.setText(R.id.tv_price_retail, "" + medicineInfo.getRetailPrice());
        }
        helper.setText(R.id.nameMedicine, item.getFullName());


        //计量单位
        String unit = item.getAppShowSpec();
        // The spec text comes from the list item, not the cart entry, so it does not change when
        // the item is in the cart.
        helper.setText(R.id.amount, unit);
        helper.addOnClickListener(R.id.add);
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
