/*
 * Fills grid cells from a list of patients, showing each patient's name, phone, an age worked out
 * from the birthday, and a head icon chosen by sex. The adapter holds the caller's list by
 * reference, and setData swaps that reference and then notifies the grid so it asks again for the
 * count and the cells. getView inflates a cell only when no recycled view is passed in; otherwise
 * it reuses the holder kept in the view's tag. The context must be an Activity, because its layout
 * inflater is taken through a cast.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import app.util2.AppUtils2;

import java.util.List;

public class AdapterGrid extends BaseAdapter {
    /**
     * May be null; getCount then reports 0, so the grid never asks for a cell or an item.
     */
    private List<PatientsInfo> mData;
    private Context context;

    public AdapterGrid(Context context, List<PatientsInfo> items) {
        mData = items;
        this.context = context;
    }

    public List<PatientsInfo> getData() {
        return mData;
    }

    /**
     * Swaps the reference without copying the list, so later changes to the passed list show only
     * after another notify.
     */
    public void setData(List<PatientsInfo> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list and an empty list both count as 0 rows.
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
        // Child views are looked up only for a freshly inflated cell; a recycled cell brings back
        // the holder stored in its tag when it was inflated.
        if (view == null) {
            view = inflater.inflate(R.layout.item_uran_gride, null);
            viewHolder.tvUserName = view.findViewById(R.id.username);
            viewHolder.tvPhone = view.findViewById(R.id.phonenm);
            viewHolder.tvAge = view.findViewById(R.id.userage);
            viewHolder.imageView = view.findViewById(R.id.usericon);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.tvUserName.setText(mData.get(i).getUserName());
        viewHolder.tvPhone.setText(mData.get(i).getPhone());
        String ageText = mData.get(i).getBirthday();
        viewHolder.tvAge.setText(AppUtils2.getAgeFromBirthday(ageText));
        // Calling equals on the localized male string means a null or empty sex falls through to
        // the female icon instead of throwing.
        if (context.getString(R.string.uran_male).equals(mData.get(i).getSex())) {
            viewHolder.imageView.setBackgroundResource(R.drawable.headmale);
        } else {
            viewHolder.imageView.setBackgroundResource(R.drawable.headfemale);
        }
        return view;

    }

    private final class ViewHolder {
        TextView tvUserName;
        TextView tvPhone;
        TextView tvAge;
        ImageView imageView;

    }


}
