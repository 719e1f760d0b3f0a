/*
 * Binds one course record per row: course name, count, per-unit times, care cycle and start date,
 * all drawn in the same grey text colour. The base adapter holds the list given to the constructor
 * and calls convert for each visible row.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;

import androidx.annotation.Nullable;

import java.util.List;

import app.util2.MoneyFormatter;

public class AdapterRecordCourse2 extends BaseAdapter<RecordMedicineInfo, BaseViewHolder> {

    private List<RecordMedicineInfo> medicineList;


    public AdapterRecordCourse2(int layoutResId, @Nullable List<RecordMedicineInfo> data) {
        super(layoutResId, data);
        medicineList = data;
    }


    @Override
    public void convert(BaseViewHolder helper, RecordMedicineInfo item) {

        helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.text_color_666));
        helper.setText(R.id.tv_name, item.getCourseName());
        helper.setTextColor(R.id.tv_num, mContext.getResources().getColor(R.color.text_color_666));
        helper.setText(R.id.tv_num, "" + item.getCommodityCount());
        helper.setTextColor(R.id.tv_times, mContext.getResources().getColor(R.color.text_color_666));
        // A zero commodity count skips the division, which would otherwise throw
        // ArithmeticException. With integer division, course 7 and commodity 2 give "3x2", while
        // course 6 and commodity 0 give "6x0".
        if (item.getCommodityCount()!=0) {
            helper.setText(R.id.tv_times, item.getCourseCount()/item.getCommodityCount() + "x" + item.getCommodityCount());
        }else {
            helper.setText(R.id.tv_times, item.getCourseCount() + "x" + item.getCommodityCount());
        }
        helper.setTextColor(R.id.tv_use_time, mContext.getResources().getColor(R.color.text_color_666));
        helper.setText(R.id.tv_use_time, MoneyFormatter.format(item.getNursingCycle()) + "天一次");
        helper.setTextColor(R.id.tv_time, mContext.getResources().getColor(R.color.text_color_666));
        // A start time is shown only when it is longer than ten characters, cut to its first ten.
        // A null, empty or shorter string shows 未知.
        String time = item.getStartTime();
        helper.setText(R.id.tv_time, TextUtils.isEmpty(time) ? "未知" :
                time.length() > 10 ? time.substring(0,10) :"未知" );

    }
}
