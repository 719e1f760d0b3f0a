/*
 * Shows a patient's most recent urine test, one row per test item with its result and reference
 * range. init reads the patient from the intent, builds the adapter over the shared items list and
 * then calls loadLatest. The network callback picks the newest record, refills items in place and
 * refreshes the adapter. A button opens the full record list for the same patient.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.my.activity.NdfListActivity;
import com.lanvilix.zhenlian.module.my.bean.NJDetailBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyNjList;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;

/**
 * 尿检结果：患者（patientinfo）最近一次检测的各项结果（项目、结果、参考值），可进入全部检测记录。
 */
public class NDFActivity extends BaseActivity {

    public TextView tvTitle;
    public TextView tvTime;
    public RecyclerView recyclerView;
    public PatientsInfo patientInfo;
    public NJDetailBean.DataBean latest;
    public List<NJDetailBean.DataBean.DetailDataBean> items = new ArrayList<>();
    public BaseAdapter<NJDetailBean.DataBean.DetailDataBean, BaseViewHolder> adapter;

    @Override
    public int getView() {
        return R.layout.activity_ndf_result;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        // A "patientinfo" extra is required: the title and the request below both dereference it
        // without a null check.
        patientInfo = getIntent().getParcelableExtra("patientinfo");
        tvTitle = findViewById(R.id.tv_title);
        tvTime = findViewById(R.id.tv_time);
        recyclerView = findViewById(R.id.recyclerView);
        tvTitle.setText("尿常规检测结果：" + patientInfo.getUserName());
        // The adapter keeps a reference to items, so later updates must change that same list
        // rather than assign a new one.
        adapter = new BaseAdapter<NJDetailBean.DataBean.DetailDataBean, BaseViewHolder>(R.layout.item_ndf_result, items) {
            @Override
            public void convert(BaseViewHolder helper, NJDetailBean.DataBean.DetailDataBean item) {
                helper.setText(R.id.tv_name, item.getCname());
                helper.setText(R.id.tv_jieguo, item.getRecord_detail_value());
                // Joins the reference value and the unit with a space, leaving out whichever is
                // null. For example, "0-5" with "mg/dL" gives "0-5 mg/dL", and "0-5" with no unit
                // gives "0-5".
                helper.setText(R.id.tv_ckfw, (item.getStandard_value() == null ? "" : item.getStandard_value())
                        + (item.getUnit() == null ? "" : " " + item.getUnit()));
                // 状态非 0 的项目为异常，红色显示
                boolean abnormal = !TextUtils.isEmpty(item.getRecord_detail_status()) && !"0".equals(item.getRecord_detail_status());
                helper.setTextColor(R.id.tv_jieguo, AppUtils2.getColor2(mContext, abnormal ? R.color.light_red : R.color.text_color_777));
            }
        };
        AppUtils2.setEmptyView(mContext, adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_all_records).setOnClickListener(this::openRecords);
        // Runs last, because its callback writes to tvTime and adapter, which must already be set.
        loadLatest();
    }

    /** 平台保存的检测记录中取最近一条 */
    private void loadLatest() {
        // Asks for all stored records for this patient within the logged-in user's organisation.
        ApiRepository.getInstance().loadNjList(new ReqBodyNjList(patientInfo.getId(), UserManager.getInstance().getUserInfo().getOrgId()),
                new ApiObserver<List<NJDetailBean.DataBean>>(mActivity) {
                    @Override
                    public void onHandleSuccess(List<NJDetailBean.DataBean> list) {
                        // Cleared first, so a reload with an empty or null list shows no result
                        // instead of the old record.
                        latest = null;
                        for (NJDetailBean.DataBean bean : list == null ? new ArrayList<NJDetailBean.DataBean>() : list) {
                            // Creation times are compared as strings, so a null time becomes
                            // "null". A record replaces the current pick only when its time is
                            // strictly greater, so on a tie the earlier entry in the list is kept.
                            if (latest == null || String.valueOf(bean.getCreateTime()).compareTo(String.valueOf(latest.getCreateTime())) > 0) {
                                latest = bean;
                            }
                        }
                        // Cleared and refilled in place to keep the list reference the adapter
                        // holds.
                        items.clear();
                        if (latest != null && latest.getDetail_data() != null) {
                            items.addAll(latest.getDetail_data());
                        }
                        tvTime.setText(latest == null ? "暂无检测结果" : "检测时间：" + latest.getCreateTime());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void openRecords(View view) {
        // Passes the same patient along with usePlatform set to true.
        Intent intent = new Intent(this, NdfListActivity.class);
        intent.putExtra("patientinfo", patientInfo);
        intent.putExtra("usePlatform", true);
        startActivity(intent);
    }
}
