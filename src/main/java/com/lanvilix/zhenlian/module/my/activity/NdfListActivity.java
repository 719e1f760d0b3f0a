/*
 * Lists one patient's urinalysis records in a pull-to-refresh list and opens a record's detail
 * screen when a row is tapped. The boolean intent extra "usePlatform" picks one of two paths in
 * init. One path uses an adapter over detailData, filled from ApiRepository.loadNjList. The other
 * uses an adapter over listData, filled page by page from a signed ApiClient request that uses
 * NdfSelectActivity.userToken. init builds the chosen adapter, wires the refresh and load-more
 * listeners to dispatchLoad, then starts an automatic refresh, so the first load runs through the
 * same listener as a manual pull.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.content.Intent;
import android.text.TextUtils;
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
import com.lanvilix.zhenlian.module.my.bean.NJDetailBean;
import com.lanvilix.zhenlian.module.my.bean.NJListBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyNjList;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;
import app.util2.SignUtil;
import app.util2.PageTracker;

import app.session.UserManager;

import org.apache.http.Header;
import org.json.JSONObject;

import app.api.ApiClient;

import app.net.ApiObserver;

import app.api.ApiRepository;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

/**
 * 尿常规14项
 */
public class NdfListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;

    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;

    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;

    /**
     * Holds whichever of the two adapters init builds; its item type matches listData or
     * detailData depending on usePlatform.
     */
    public BaseAdapter adapter;
    /**
     * Last page loaded in list mode, starting at 1; load-more requests pageIndex + 1.
     */
    public int pageIndex = 1;
    public PatientsInfo patientInfo;
    /**
     * Backing list of the list-mode adapter; cleared and refilled on refresh, appended to on
     * load-more.
     */
    public List<NJListBean.DataBean> listData = new ArrayList<>();
    /**
     * Backing list of the platform-mode adapter; click handling reads rows from it by adapter
     * position.
     */
    public List<NJDetailBean.DataBean> detailData = new ArrayList<>();
    public String medicineId;
    /**
     * Replaced in init by the intent extra, which defaults to false when absent, so the true set
     * here does not last past init.
     */
    public boolean usePlatform = true;

    @Override
    public int getView() {
        return R.layout.activity_ndf_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(mContext, "ModulePatientsNjResultList");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "ModulePatientsNjResultList");
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        // The intent must carry a "patientinfo" parcelable: its user name sets the title here and
        // its id goes into every platform request.
        patientInfo = (PatientsInfo) getIntent().getParcelableExtra("patientinfo");
        usePlatform = getIntent().getBooleanExtra("usePlatform", false);
        mTvTitle.setText("尿常规14项:" + patientInfo.getUserName());
        // The adapter must be built before setEmptyView and setAdapter below, since both read the
        // adapter field.
        if (usePlatform) {
            initDetailAdapter();
        } else {
            initListAdapter();
        }
        AppUtils2.setEmptyView(mContext, adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1,
            AppUtils2.getColor2(mContext, R.color.default_line_color)));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Listeners are registered before loadMedicineAndRefresh starts autoRefresh, so that
        // automatic refresh reaches dispatchLoad(true).
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                dispatchLoad(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                dispatchLoad(false);
            }
        });
        loadMedicineAndRefresh();
    }

    /**
     * Stores the "MedicineId" extra, then triggers the refresh listener programmatically, which
     * runs the first load for the current mode.
     */
    private void loadMedicineAndRefresh() {
        medicineId = getIntent().getStringExtra("MedicineId");
        refresh.autoRefresh();
    }

    private void initDetailAdapter() {
        (adapter = new BaseAdapter<NJDetailBean.DataBean, BaseViewHolder>(R.layout.item_ndf_list, detailData) {
            @Override
            public void convert(BaseViewHolder helper, NJDetailBean.DataBean item) {

                TextView textView = helper.getView(R.id.iv_avatar);
                if (TextUtils.isEmpty(item.getExceptionRecord())) {
                    helper.setText(R.id.iv_avatar, "√");
                    textView.setBackgroundResource(R.drawable.radio_green);
                    helper.setTextColor(R.id.tv_name, AppUtils2.getColor2(mContext, R.color.color_green));
                    helper.setText(R.id.tv_name, "正常");
                } else {
                    helper.setText(R.id.iv_avatar, "!");
                    textView.setBackgroundResource(R.drawable.red_point_select);
                    helper.setTextColor(R.id.tv_name, AppUtils2.getColor2(mContext, R.color.light_red));
                    helper.setText(R.id.tv_name, item.getExceptionRecord());
                }

                helper.setText(R.id.tv_time, item.getCreateTime());
                // Registers the row root as a child-click target; the listener below acts only on
                // that view id.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                NJDetailBean.DataBean itemBean = detailData.get(position);
                // Reuses this activity's own intent, so the detail screen also receives
                // patientinfo and the other extras this screen was started with, and the extras
                // put here stay on this intent for later clicks.
                Intent intent = getIntent();
                intent.putExtra("usePlatform", usePlatform);
                // Here the record id is sent as a String; list mode passes getRecord_id() as
                // NJListBean returns it.
                intent.putExtra("record_Id", String.valueOf(itemBean.getRecord_id()));
                intent.putExtra("NJDetailBean.DataBean", itemBean);
                if (view.getId() == R.id.ll_item_root) {
                    intent.setClass(mActivity, NdfDetailActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void initListAdapter() {
        (adapter = new BaseAdapter<NJListBean.DataBean, BaseViewHolder>(R.layout.item_ndf_list, listData) {
            @Override
            public void convert(BaseViewHolder helper, NJListBean.DataBean item) {
                helper.setText(R.id.tv_name, item.getFalsename() + "");
                TextView textView = helper.getView(R.id.iv_avatar);
                if ("0".equals(item.getRecord_status())) {
                    helper.setText(R.id.iv_avatar, "√");
                    textView.setBackgroundResource(R.drawable.radio_green);
                    helper.setTextColor(R.id.tv_name, AppUtils2.getColor2(mContext, R.color.color_green));
                } else if ("1".equals(item.getRecord_status())) {
                    helper.setText(R.id.iv_avatar, "!");
                    textView.setBackgroundResource(R.drawable.red_point_select);
                    helper.setTextColor(R.id.tv_name, AppUtils2.getColor2(mContext, R.color.light_red));
                } else if ("2".equals(item.getRecord_status())) {
                    helper.setText(R.id.iv_avatar, "未知");
                    textView.setBackgroundResource(R.drawable.radio_light);
                    helper.setTextColor(R.id.tv_name, AppUtils2.getColor2(mContext, R.color.text_color_777));

                }
                // addtime holds seconds as a decimal string, so it is scaled to milliseconds
                // before formatting, e.g. "60" becomes 60000.
                helper.setText(R.id.tv_time,
                    AppUtils2.formatTime("yyyy-MM-dd HH:mm:ss",
                        Long.parseLong(item.getAddtime()) * 1000));
                helper.addOnClickListener(R.id.ll_item_root);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Unlike platform mode, the item comes from the adapter rather than directly from
                // the backing list.
                NJListBean.DataBean itemBean = (NJListBean.DataBean) adapter.getItem(position);
                Intent intent = getIntent();
                intent.putExtra("usePlatform", usePlatform);
                intent.putExtra("record_Id", itemBean.getRecord_id());
                if (view.getId() == R.id.ll_item_root) {
                    intent.setClass(mActivity, NdfDetailActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Routes both pull-to-refresh (true) and load-more (false) to the loader for the mode chosen
     * in init.
     */
    private void dispatchLoad(boolean refreshBool) {
        if (usePlatform) {
            loadDetailPage(refreshBool);
        } else {
            loadListPage(refreshBool);
        }
    }

    /**
     * Platform mode is not paged: the request carries only the patient id and the logged-in user's
     * org id, and each success treats the returned list as a whole.
     */
    private void loadDetailPage(boolean refreshBool) {
        ApiRepository.getInstance().loadNjList(
                new ReqBodyNjList(patientInfo.getId(),
                        UserManager.getInstance().getUserInfo().getOrgId()),
                new ApiObserver<List<NJDetailBean.DataBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<NJDetailBean.DataBean> rootList) {
                // A null or empty result leaves detailData unchanged; a refresh replaces the list
                // and a load-more appends the returned list to it.
                if (rootList != null && !rootList.isEmpty()) {
                    if (refreshBool) {
                        pageIndex = 1;
                        detailData.clear();
                        detailData.addAll(rootList);
                        refresh.setNoMoreData(false);
                    } else {
                        detailData.addAll(rootList);
                    }
                    adapter.notifyDataSetChanged();
                }
                // Runs after every success, including right after setNoMoreData(false) on refresh,
                // so after any successful load the footer is left in its no-more-data state.
                refresh.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Stops the refresh and load-more indicators when the observer reports that the
                // network call has ended.
                resetRefreshState();
            }
        });
    }

    private void loadListPage(boolean refreshBool) {
        // Without a user token from NdfSelectActivity no request is sent and this method returns
        // at once.
        if (android.text.TextUtils.isEmpty(NdfSelectActivity.userToken)) {
            return;
        }
        // A load-more asks for the page after pageIndex, which moves up only once that page has
        // loaded, so after a failed or empty load-more the next attempt asks for that page again.
        final int page = refreshBool ? 1 : pageIndex + 1;
        // atime is Unix seconds, and check is the signature SignUtil derives from that time and
        // the token, so both params must come from the same value of time.
        long time = System.currentTimeMillis() / 1000;
        RequestParams params = new RequestParams();
        params.put("usertoken", NdfSelectActivity.userToken);
        params.put("atime", time);
        params.put("check", SignUtil.sign(time, NdfSelectActivity.userToken));
        params.put("type", 2);
        // The page number travels in the URL query string, while the token, time and signature go
        // in the request params.
        ApiClient.request(mContext, ApiClient.LIST_URL + "?page=" + page,
            params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    try {
                        NJListBean tNJListBean = JSON.parseObject(response.toString(),
                            NJListBean.class);
                        if (tNJListBean != null && tNJListBean.getData() != null
                                && tNJListBean.getData().size() > 0) {
                            // pageIndex advances only when a page brings items: with pageIndex 1,
                            // a load-more asks for page 2 and on success sets pageIndex to 2, so
                            // the next one asks for page 3. On refresh it is set back to 1, which
                            // equals page there.
                            pageIndex = page;
                            if (refreshBool) {
                                pageIndex = 1;
                                listData.clear();
                                listData.addAll(tNJListBean.getData());
                                // Clears any no-more-data state on the footer so load-more is
                                // offered again after a refresh.
                                refresh.setNoMoreData(false);
                            } else {
                                listData.addAll(tNJListBean.getData());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        // A parse failure is only printed; listData and the adapter stay as they
                        // were.
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                        JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // onFinish follows both success and failure, so the indicators stop after
                    // every request that was actually sent.
                    resetRefreshState();
                }
            });
    }

    private void resetRefreshState() {
        // refresh is set to null by the binding's unbind, and a network callback can still arrive
        // after that, so this returns instead of dereferencing it.
        if (refresh == null) {
            return;
        }
        // Ends both the refresh and the load-more animation with a 1 ms delay.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * Fetches one record's detail with the same token, time and signature params as the list
     * request, attaches the patient id from the intent, and forwards it through submitNjDetail. It
     * forwards only when detail_data has at least one entry, ignores the submit result, and only
     * prints errors thrown while parsing or forwarding.
     */
    private void fetchRecordDetail(int record_Id) {
        long time = System.currentTimeMillis() / 1000;
        RequestParams params = new RequestParams();
        params.put("usertoken", NdfSelectActivity.userToken);
        params.put("atime", time);
        params.put("check", SignUtil.sign(time, NdfSelectActivity.userToken));
        params.put("record_id", record_Id);
        ApiClient.request(mContext, ApiClient.DETAIL_URL,
            params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    try {
                        NJDetailBean tNJDetailBean = JSON.parseObject(response.toString(),
                            NJDetailBean.class);
                        if (tNJDetailBean != null && tNJDetailBean.getData() != null
                                && tNJDetailBean.getData().getDetail_data().size() > 0) {
                            PatientsInfo patientsInfo = (PatientsInfo) getIntent().getParcelableExtra("patientinfo");
                            tNJDetailBean.getData().setPatientUserId(patientsInfo.getId());
                            ApiRepository.getInstance().submitNjDetail(
                                    tNJDetailBean.getData(), new ApiObserver<String>(mActivity) {
                                @Override
                                public void onHandleSuccess(String s) {
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                        JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
    }
}
