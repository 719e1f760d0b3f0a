/*
 * Renders one visit record per row: the trimmed creation time, department, prescriber, diagnosis,
 * whether the visit was offline or online, and a details link. The link's visibility depends on
 * the record and on the current user's rights.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;

import androidx.annotation.Nullable;

import java.util.List;

import app.session.UserManager;

public class AdapterRecord extends BaseAdapter<RecordInfo, BaseViewHolder> {
    public AdapterRecord(int layoutResId, @Nullable List<RecordInfo> data) {
        super(layoutResId, data);
        records=data;
    }

    private List<RecordInfo> records;
    @Override
    public void convert(BaseViewHolder helper, RecordInfo item) {
        String registerTime = item.getCreateTime();
        String zhenduanTime = "未知";
        // Only strings longer than 10 characters are cut. A length of 11 to 15 is kept
        // whole.
        if (!TextUtils.isEmpty(registerTime) && registerTime.length() > 10) {
            zhenduanTime = registerTime.substring(0, Math.min(16, registerTime.length()));
        }
        helper.setText(R.id.time, zhenduanTime);//诊断时间
        helper.setText(R.id.keshi, item.getKeshi());//科室
        helper.setText(R.id.doctor, item.getCreateUserName());//开方时姓名
        helper.setText(R.id.diagnosis, item.getIllnessResult());//诊断疾病
        // The visit shows as offline only when identification is nonzero and prescribeType is not
        // 2. Any other pair, such as identification 0, shows as online.
        if (item.getIdentification() != 0 && item.getPrescribeType() != 2) {
            helper.setText(R.id.tv_type, "线下就诊");//就诊类型
        } else {
            helper.setText(R.id.tv_type, "线上问诊");
        }
        // && binds tighter than ||, so this reads: the offline condition, or status nonzero, or
        // record access, or admin. For example, an online record with status 0 shown to a user
        // with neither right hides tv_detil.
        if (item.getIdentification() != 0 && item.getPrescribeType() != 2 || item.getStatus() != 0
                || UserManager.getInstance().hasRecordAccess() || UserManager.getInstance().isAdmin()) {
            helper.getView(R.id.tv_detil).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_detil).setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.tv_detil);
        helper.addOnClickListener(R.id.ll_record);
    }
}
