/*
 * Shows a patient's disease screening results in a pull-to-refresh list. init sets up the adapter
 * and the refresh listeners, then readExtrasAndRefresh starts autoRefresh, whose callback calls
 * requestDiseaseList. The signed request's success handler refills diseaseList and notifies the
 * adapter, and onFinish ends the refresh and load-more animations. The user token is read from a
 * static field of NdfSelectActivity.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.NJJBListBean;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import java.util.ArrayList;
import java.util.List;

import com.lanvilix.zhenlian.module.my.widget.ToastDialog;

import app.util2.AppUtils2;
import app.util2.PageTracker;
import app.util2.SignUtil;
import app.util2.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

import app.api.ApiClient;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

/**
 * 患者病情筛查
 */
public class NdfJBListActivity extends BaseActivity {
    /**
     * These views are filled in by the binding class from the layout returned by getView, and the
     * same class sets them back to null on unbind.
     */
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_title_left)
    public TextView tv_title_left;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;

    /**
     * Raw-typed adapter over diseaseList; responses change that same list object in place, and the
     * adapter only picks up changes after notifyDataSetChanged.
     */
    public BaseAdapter diseaseAdapter;
    public List<NJJBListBean.DataBean> diseaseList = new ArrayList<>();

    public String medicineId;

    @Override
    public int getView() {
        return R.layout.activity_ndf_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name here must match the one in onPause so the tracker can pair the start and
        // end events.
        PageTracker.onPageStart(mContext,"ModulePatientsNjResultDetailCheck");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext,"ModulePatientsNjResultDetailCheck");
    }


    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        final PatientsInfo patientsInfo = getIntent().getParcelableExtra("patientinfo");
        mTvTitle.setText("疾病筛查");
        tv_title_left.setText("说明");
        diseaseAdapter = new BaseAdapter<NJJBListBean.DataBean, BaseViewHolder>(R.layout.item_ndf_jb_list, diseaseList) {
            @Override
            public void convert(BaseViewHolder helper, NJJBListBean.DataBean item) {
                helper.setText(R.id.iv_avatar,  item.getDisease_name());
                helper.setText(R.id.tv_name, item.getDisease_name() + "");
                helper.setText(R.id.tv_time, item.getDisease_intro());
                TextView tv_result = helper.getView(R.id.iv_content);
               // Status 0 maps to a green normal label, 1 to a red symptomatic label and -1 to a
               // grey unknown label; any other value sets no text or colour here, so the view
               // keeps whatever the recycled holder last had.
               if (item.getDisease_status()==0){
                    helper.setText(R.id.iv_content, "正常");
                   helper.setTextColor(R.id.iv_content, AppUtils2.getColor2(mContext, R.color.color_green));
                } else if (1==item.getDisease_status()) {
                    helper.setText(R.id.iv_content, "有症状");
                    helper.setTextColor(R.id.iv_content, AppUtils2.getColor2(mContext, R.color.light_red));
                }else if (-1==item.getDisease_status()) {
                    helper.setText(R.id.iv_content, "未知");
                    helper.setTextColor(R.id.iv_content, AppUtils2.getColor2(mContext, R.color.text_color_777));
                }
                // Registers the row root for child clicks, which the listener below receives.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        diseaseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every row tap shows the same notice about how many measurements screening needs,
                // whatever the position.
                ToastUtils.show(mContext,"最近 3天 间隔 6小时 以上检测次数至少 2次以上 才能进行疾病筛查");
            }
        });

        // The empty view is shown while diseaseList has no rows.
        AppUtils2.setEmptyView(mContext, diseaseAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Adds a divider decoration between rows in the default line colour.
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1,AppUtils2.getColor2(mContext,R.color.default_line_color)));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(diseaseAdapter);
        diseaseAdapter.notifyDataSetChanged();

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down passes true and load-more passes false; either way, the request below
                // fetches the whole list.
                requestDiseaseList(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestDiseaseList(false);
            }
        });


        // autoRefresh fires the onRefresh listener registered above, so the listeners must be set
        // before this call or the first load will not happen.
        readExtrasAndRefresh();
        tv_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left title button opens a fresh dialog on each tap.
                ToastDialog toastDialog = new ToastDialog(mContext);
                toastDialog.show();
            }
        });
    }

    private void readExtrasAndRefresh() {
        medicineId = getIntent().getStringExtra("MedicineId");
        refresh.autoRefresh();
    }

    private void requestDiseaseList(final boolean refreshBool) {
        // Time in seconds; the same value is sent as atime and signed together with the token, so
        // both fields must come from this one reading.
        long time = System.currentTimeMillis() / 1000;
        RequestParams requestParams = new RequestParams();
        requestParams.put("usertoken", NdfSelectActivity.userToken);
        requestParams.put("atime", time);
        requestParams.put("check", SignUtil.sign(time, NdfSelectActivity.userToken));
        ApiClient.request(mContext, ApiClient.DISEASE_LIST_URL, requestParams, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    NJJBListBean tNJJBListBean = JSON.parseObject(response.toString(), NJJBListBean.class);
                    // Only a non-empty data list replaces the current rows; a null bean, null data
                    // or an empty list leaves the rows shown unchanged, and a parse exception is
                    // caught and printed.
                    if (tNJJBListBean != null && tNJJBListBean.getData() != null && tNJJBListBean.getData().size() > 0) {
                        diseaseList.clear();
                        diseaseList.addAll(tNJJBListBean.getData());
                        // Marks that no further data exists, so load-more stops being offered once
                        // a list has arrived.
                        refresh.setNoMoreData(true);
                        diseaseAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the animation ends either way.
                finishRefresh();
            }

        });

    }

    private void finishRefresh() {
        // unbind sets refresh to null, so a response that arrives after the bindings are cleared
        // must return here without touching it.
        if (refresh == null) {
            return;
        }
        // Both states are ended because the same request serves pull-down and load-more, and the
        // callback does not know which one started it.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }
}
