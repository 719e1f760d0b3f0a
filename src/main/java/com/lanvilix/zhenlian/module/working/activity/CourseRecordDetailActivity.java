/*
 * Shows one course record with a list of its verification entries loaded from the server
 * (选课记录点击详情). start passes the record as a parcelable extra. init reads it, fills the two header
 * text views, builds the adapter over the checkedRecords list and then requests the entries for
 * the record's id. The adapter and the request callback share that one list: the callback clears
 * and refills it in place and notifies the adapter, so the list must never be reassigned.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.CourseCheckedRecordResultBean;
import com.lanvilix.zhenlian.module.working.bean.CourseRecordResultBean;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;
import app.util2.PageTracker;

import app.net.ApiObserver;
import app.api.ApiRepository;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

/**
 * Description:选课记录点击详情
 */
public class CourseRecordDetailActivity extends BaseActivity {

    @BindView(R.id.username)
    public TextView username;
    @BindView(R.id.address)
    public TextView address;
    @BindView(R.id.recycler)
    public RecyclerView mRecyclerView;

    /**
     * This is read from the "ShowInfo" extra and used without a null check in init and
     * loadRecords.
     */
    public CourseRecordResultBean.ListBean courseRecord;

    public int page = 1;
    /**
     * The adapter is built over this exact list instance, so changes must be made in place for the
     * adapter to see them.
     */
    public List<CourseCheckedRecordResultBean> checkedRecords = new ArrayList<>();
    public BaseAdapter adapter;

    public static void start(Activity tActivity, CourseRecordResultBean.ListBean tBean) {
        Intent intent = new Intent(tActivity, CourseRecordDetailActivity.class);
        intent.putExtra("ShowInfo", tBean);

        tActivity.startActivity(intent);
    }

    @Override
    public int getView() {
        return R.layout.activity_course_record_detail;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.pageStart(mContext, "CourseRecordDetailActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.pageEnd(mContext, "CourseRecordDetailActivity");
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        courseRecord = getIntent().getParcelableExtra("ShowInfo");
        // The username view shows the course name and the address view shows the patient's name.
        username.setText(courseRecord.getCourseName());
        address.setText(courseRecord.getPatientUserName());
        // The adapter is created before the request is made, because the success callback calls
        // adapter.notifyDataSetChanged().
        setupAdapter();
        loadRecords(true);
    }

    private void setupAdapter() {
        // 初始化适配器
        adapter = new BaseAdapter<CourseCheckedRecordResultBean, BaseViewHolder>(R.layout.item_course_record_detail, checkedRecords) {
            @Override
            public void convert(BaseViewHolder helper, CourseCheckedRecordResultBean item) {
                // Each row shows the entry's creation time, phone and creator name from
                // CourseCheckedRecordResultBean.
                helper.setText(R.id.tv_date, item.getCreateTime());
                helper.setText(R.id.tv_phone, item.getPhone());
                helper.setText(R.id.tv_operator, item.getCreateUserName());
            }
        };
        // The empty view from AppUtils2 is attached to the adapter, so it covers the case where
        // the loaded list is empty.
        AppUtils2.setEmptyView(mContext, adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    public void loadRecords(boolean refreshBool) {
        // All entries for the record are fetched in one request by its id.
        ApiRepository.getInstance().loadCheckedRecords(courseRecord.getId(), new ApiObserver<List<CourseCheckedRecordResultBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<CourseCheckedRecordResultBean> rootBean) {
                // A null result leaves the current rows unchanged. Otherwise the list is replaced
                // entirely, not appended to.
                if (rootBean != null) {
                    checkedRecords.clear();
                    checkedRecords.addAll(rootBean);
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        // back is the only id bound to this handler.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
