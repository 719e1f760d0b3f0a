/*
 * Renders one treatment course row of a record: course name, count, a times-by-count text, the
 * cycle in days and a short start time. Every text is drawn in the text_color_666 grey.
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

public class AdapterRecordCourse extends BaseAdapter<RecordMedicineInfo, BaseViewHolder> {
    public AdapterRecordCourse(int layoutResId, @Nullable List<RecordMedicineInfo> data) {
        super(layoutResId, data);
        courseMedicines =data;
    }

    private List<RecordMedicineInfo> courseMedicines;
    @Override
    public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
        helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.text_color_666));
        helper.setText(R.id.tv_name, item.getCourseName());
        helper.setTextColor(R.id.tv_num, mContext.getResources().getColor(R.color.text_color_666));
        helper.setText(R.id.tv_num, item.getMedicineCount()+"");
        helper.setTextColor(R.id.tv_times, mContext.getResources().getColor(R.color.text_color_666));
        // The zero check avoids dividing by zero, and in that case the row shows courseCount x 0
        // as it is. Otherwise courseCount is divided by medicineCount, so 12 and 3 give 4x3.
        if(item.getMedicineCount()==0){
            helper.setText(R.id.tv_times, item.getCourseCount()+"x"+item.getMedicineCount());
        }else{
            helper.setText(R.id.tv_times, item.getCourseCount()/item.getMedicineCount()+"x"+item.getMedicineCount());
        }

        helper.setTextColor(R.id.tv_use_time, mContext.getResources().getColor(R.color.text_color_666));
        helper.setText(R.id.tv_use_time, MoneyFormatter.format(item.getNursingCycle())+ "天一次");
        helper.setTextColor(R.id.tv_time, mContext.getResources().getColor(R.color.text_color_666));
        //时间
        String ks = item.getStartTime();
        String startTime = "未知";
        // The start time needs more than 10 characters, so a value of exactly 10 still shows 未知.
        // The slice takes characters 5 to 9, which is the MM-dd part of a yyyy-MM-dd style value.
        if (!TextUtils.isEmpty(ks) && ks.length() > 10) {
            startTime = ks.substring(5, 10);
        }
        helper.setText(R.id.tv_time, startTime);
    }
}
