/*
 * Binds one granule prescription record per row, showing its date, department, prescribing user
 * and diagnosis.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * 中药颗粒的适配器
 */
public class AdapterZhongyaoKeli extends BaseAdapter<RecordInfo, BaseViewHolder> {

    private List<RecordInfo> recordList;


    public AdapterZhongyaoKeli(int layoutResId, @Nullable List<RecordInfo> data) {
        super(layoutResId, data);
        recordList = data;
    }


    @Override
    public void convert(BaseViewHolder helper, RecordInfo item) {

        // Only the first ten characters of the prescribed date are kept, so the date must be
        // non-null and at least ten characters long or substring throws.
        helper.setText(R.id.time, item.getPrescribedDate().substring(0, 10));
        helper.setText(R.id.keshi, item.getKeshi());
        helper.setText(R.id.doctor, item.getCreateUserName());
        helper.setText(R.id.diagnosis, item.getIllnessResult());

    }
}
