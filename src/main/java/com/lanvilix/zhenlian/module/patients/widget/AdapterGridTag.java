/*
 * Fills tag cells from a list of patients, showing a name, a delete icon switched by a per-patient
 * flag, and an icon picked from the sex field. Besides the localized male and female strings, that
 * field also accepts the marker values "jia" and "jian". setData swaps the list reference and
 * notifies the grid. Cells are recycled through a holder stored in the view tag. The context must
 * be an Activity for the inflater cast.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;

import java.util.List;

public class AdapterGridTag extends BaseAdapter {
    private List<PatientsInfo> mData;
    private Context context;

    public AdapterGridTag(Context context, List<PatientsInfo> items) {
        mData = items;
        this.context = context;
    }

    public List<PatientsInfo> getData() {
        return mData;
    }

    /**
     * Keeps the caller's list without copying it, and calls notifyDataSetChanged so the grid asks
     * again for its count and cells.
     */
    public void setData(List<PatientsInfo> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null or empty list both report 0 rows.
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
    public View getView(int i, View convertView, ViewGroup parent) {
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        ViewHolder viewHolder = new ViewHolder();
        // Child views are looked up only on inflation; a recycled view returns its stored holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gride_tag, null);
            viewHolder.tvUserName = convertView.findViewById(R.id.username);
            viewHolder.imageDelete = convertView.findViewById(R.id.delete);
            viewHolder.imageView = convertView.findViewById(R.id.usericon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvUserName.setText(mData.get(i).getUserName());
        // A flag of 0 hides the delete icon with GONE, so it takes no space. Any other value shows
        // it.
        if (mData.get(i).getShowDelete() == 0) {
            viewHolder.imageDelete.setVisibility(View.GONE);
        } else {
            viewHolder.imageDelete.setVisibility(View.VISIBLE);
        }
        // An empty sex or the female string gives the toux_nvz icon. The isEmpty check also
        // ensures that getSex() is non-null before the equals calls below.
        if (!TextUtils.isEmpty(mData.get(i).getSex()) && !context.getString(R.string.uran_female).equals(mData.get(i).getSex())) {
            // Inside this branch only three values set an icon: the male string gives huanzh_nan,
            // "jia" gives huanz_biaoq_jia and "jian" gives huanz_biaoq_jian.
            if (mData.get(i).getSex().equals(context.getString(R.string.uran_male))) {
                viewHolder.imageView.setBackgroundResource(R.drawable.huanzh_nan);

            } else if (mData.get(i).getSex().equals("jia")) {
                viewHolder.imageView.setBackgroundResource(R.drawable.huanz_biaoq_jia);

            } else if (mData.get(i).getSex().equals("jian")) {
                viewHolder.imageView.setBackgroundResource(R.drawable.huanz_biaoq_jian);

            }
        } else {
            viewHolder.imageView.setBackgroundResource(R.drawable.toux_nvz);
        }
        return convertView;

    }

    private final class ViewHolder {
        TextView tvUserName;
        ImageView imageDelete;
        ImageView imageView;

    }


}
