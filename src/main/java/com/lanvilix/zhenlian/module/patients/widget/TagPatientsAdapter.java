/*
 * Binds patient rows with name, sex and age text, a sex-based avatar, and a checkbox whose state
 * is kept in checkedStates keyed by adapter position. Each bind first seeds that map from the
 * patient's isSelected flag, then the checkbox listener writes user changes back, so callers can
 * read checkedStates to find chosen rows. Taps on the checkbox and on the row content are reported
 * as child clicks for the host to handle.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util2.AppUtils2;

public class TagPatientsAdapter extends BaseAdapter<PatientsInfo, BaseViewHolder> {


    public Map<Integer, Boolean> checkedStates = null;
    private List<PatientsInfo> patients;


    public TagPatientsAdapter(int layoutResId, @Nullable List<PatientsInfo> patients) {
        super(layoutResId, patients);
        this.patients = patients;
        this.checkedStates = new HashMap<>();
    }


    @Override
    public void convert(BaseViewHolder helper, PatientsInfo item) {

        helper.setText(R.id.username, item.getUserName());
        // A null or empty sex shows the fixed unknown-sex text; age comes from the birthday
        // helper, joined with two spaces.
        helper.setText(R.id.usersex, (TextUtils.isEmpty(item.getSex()) ? "性别未知" : item.getSex()) + "  " + AppUtils2.getAgeFromBirthday(item.getBirthday()));

        // Any sex other than the exact male string, including null, gets the female avatar.
        if (mContext.getString(R.string.uran_male).equals(item.getSex())) {
            helper.getView(R.id.headicon).setBackgroundResource(R.drawable.headmale);
        } else {
            helper.getView(R.id.headicon).setBackgroundResource(R.drawable.headfemale);
        }
        final int position = helper.getAdapterPosition();

        // Any non-zero isSelected counts as selected; because this runs on every bind, the entry
        // follows the model again each time the row is rebound.
        if (item.getIsSelected() == 0){
            checkedStates.put(position, false);
        }else {
            checkedStates.put(position, true);
        }

        CheckBox checkBox = helper.getView(R.id.add);
        // The listener is replaced before setChecked below, so the programmatic check writes into
        // this row's position instead of firing a listener left over from the recycled view's
        // previous position.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkedStates.put(position, true);
                } else {
                    checkedStates.put(position, false);
                }
            }
        });
        // The null check avoids unboxing null; a missing entry reads as unchecked.
        checkBox.setChecked(checkedStates.get(position) == null ? false : checkedStates.get(position));
        helper.addOnClickListener(R.id.add);
        helper.addOnClickListener(R.id.item_content);

    }
    /**
     * Marks every current index as unchecked without rebinding any row.
     */
    private void resetCheckedStates() {
        for (int i = 0; i < mData.size(); i++) {
            checkedStates.put(i, false);
        }
    }

}
