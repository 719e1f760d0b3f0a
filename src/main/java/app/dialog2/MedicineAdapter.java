/*
 * List adapter that renders each MedicineInfo as a row with its full name and a bracketed dose
 * line, adding a stock note when the stock is non-zero. Rows are recycled through a ViewHolder
 * stored in each view's tag.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;

import java.util.List;

import app.util2.MoneyFormatter;

public class MedicineAdapter extends BaseAdapter {

    private List<MedicineInfo> medicines;
    private Context context;

    public MedicineAdapter(Context tempContext, List<MedicineInfo> patientList) {
        this.medicines = patientList;
        this.context = tempContext;
    }


    @Override
    public int getCount() {
        // A null list and an empty list both yield zero rows.
        if (medicines != null && medicines.size() > 0) {
            return medicines.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return medicines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The context must be an Activity; any other Context fails this cast.
        LayoutInflater mInflater = ((Activity) context).getLayoutInflater();
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_medicine_zhongyao, null);
            viewHolder.name = convertView.findViewById(R.id.nameMedicine);
            viewHolder.amount = convertView.findViewById(R.id.amount);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MedicineInfo mi = medicines.get(position);
        viewHolder.name.setText(mi.getFullName());
        // Builds a label such as 【10g/bag】 when MoneyFormatter.format returns 10, the weight unit
        // is g and the unit is bag. A non-zero stock of 5 then appends two spaces, the string20
        // text and 5.
        String unit = "【".concat(MoneyFormatter.format(mi.getEquivalent())).concat(mi.getWeightUnit()).concat("/").concat(mi.getUnit()).concat("】");
        if (mi.getStock() != 0) {
            unit = unit.concat("  ").concat(context.getString(R.string.string20).concat(String.valueOf(mi.getStock())));
        }
        viewHolder.amount.setText(unit);
        return convertView;
    }

    public final class ViewHolder {
        public TextView name;
        public TextView amount;
    }
}
