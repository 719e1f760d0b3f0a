/*
 * Fills grid cells from a list of medicines, showing each one's full name and an amount line built
 * from its dosage fields, with stock added when it is not zero. Cells are recycled through a
 * holder kept in the view tag, and the context must be an Activity for the inflater cast.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;

import java.util.List;

public class AdapterGridMedicine extends BaseAdapter {
    private List<MedicineInfo> mData;
    private Context context;

    public AdapterGridMedicine(Context context, List<MedicineInfo> items) {
        mData = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows, so getView and getItem are never reached.
        if (mData == null || mData.size() <= 0) {
            return 0;
        } else {
            return mData.size();
        }
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A context that is not an Activity makes this cast throw ClassCastException.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        ViewHolder viewHolder = new ViewHolder();
        if (view == null) {
            view = inflater.inflate(R.layout.item_medicine_zhongyao, null);
            viewHolder.nameMedicine = view.findViewById(R.id.nameMedicine);
            viewHolder.amount = view.findViewById(R.id.amount);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        MedicineInfo data = mData.get(i);
        viewHolder.nameMedicine.setText(data.getFullName());
        // If equivalent is 10, weight unit is "g" and unit is "bag", the text is "【10g/bag】".
        // Weight unit and unit must be non-null, because String.concat throws on a null argument.
        String amountText = "【".concat(String.valueOf(data.getEquivalent())).concat(data.getWeightUnit())
                .concat("/").concat(data.getUnit()).concat("】");
        // A stock of 0 leaves out the suffix. Any other value adds two spaces, then the string20
        // resource text, then the stock number.
        if (data.getStock() != 0) {
            amountText = amountText.concat("  ")
                    .concat(context.getString(R.string.string20).concat(String.valueOf(data.getStock())));
        }
        viewHolder.amount.setText(amountText);
        return view;

    }

    private final class ViewHolder {
        TextView nameMedicine;
        TextView amount;

    }


}
