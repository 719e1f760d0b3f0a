/*
 * Shows one stock-in record: header fields come from the parcelable passed in the Intent under
 * "StockHistoryListBean", and the record's medicine rows are fetched by that record's id and
 * listed in a RecyclerView. init runs initView first because loadData reads selectedBean.getId(),
 * then builds the adapter over the shared records list and starts the first load with pull-refresh
 * and load-more turned off. The refresh and load-more callbacks both call loadData, and the
 * request's onEndNetwork stops both indicators whatever the outcome. The view fields are filled by
 * the matching _ViewBinding class and set to null again by its unbind.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyStockHistoryDetail;
import com.lanvilix.zhenlian.module.working.bean.StockHistoryRootBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.MoneyFormatter;
import app.util2.PageTracker;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * @description  入库记录详情
 */
public class StockHistoryDetilAcitivity extends BaseActivity {


    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.tv_func)
    public TextView tv_func;
    @BindView(R.id.tv_jianmianjine)
    public TextView tv_jianmianjine;

    @BindView(R.id.tv_yifu)
    public TextView tv_yifu;

    @BindView(R.id.tv_caozuoren)
    public TextView tv_caozuoren;

    @BindView(R.id.tv_yingfujine)
    public TextView tv_yingfujine;

    @BindView(R.id.tv_state)
    public TextView tv_state;

    @BindView(R.id.rukuren)
    public TextView rukuren;

    @BindView(R.id.tv_rukuren)
    public TextView tv_rukuren;

    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;

    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    /**
     * Built once in init over the records list; every change to that list must be followed by
     * notifyDataSetChanged for the rows to update.
     */
    public BaseAdapter adapter;

    public int page = 1;
    /**
     * The adapter holds this same list object, so loadData changes it in place with clear and
     * addAll rather than assigning a new list, which the adapter would not see.
     */
    public List<RecordMedicineInfo> records = new ArrayList<>();
    /**
     * Set in initView from the Intent extra; loadData dereferences it, so it must be set before
     * any load starts.
     */
    public StockHistoryRootBean.ListBean selectedBean;

    @Override
    public int getView() {
        return R.layout.activity_stock_history_detil;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(mContext,"InStorageHistoryDetail");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext,"InStorageHistoryDetail");
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        // Must come before loadInitialData below, since the request body is built from
        // selectedBean's id.
        initView();
        adapter = new BaseAdapter<RecordMedicineInfo,BaseViewHolder>(R.layout.item_stocked_hist,records) {
            @Override
            public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                // Full name and the spec text go into one TextView, split onto two lines by the
                // newline.
                helper.setText(R.id.tv_name,item.getFullName()+" \n"+item.getAppShowRKSpec());
                helper.setText(R.id.tv_shengchanpih, TextUtils.isEmpty(item.getBatchNo())?"未知":item.getBatchNo());
                String effectiveTime = item.getEffectiveTime();
                String effTimeStr = "未知";
                // Strings of 10 or more characters are cut to their first 10; a value of fewer
                // than 10 characters, or an empty one, shows "未知".
                if (!TextUtils.isEmpty(effectiveTime) && effectiveTime.length() >= 10) {
                    effTimeStr = effectiveTime.substring(0,10);
                }
                helper.setText(R.id.tv_youxiaoqi,effTimeStr);
                // Count and unit are joined with no separator, so a count of 5 with unit "盒" shows
                // as "5盒".
                helper.setText(R.id.tv_caigoushuliang,item.getStockCount()+item.getStockUnit());
                // The total passes through roundHalfUp with 4 and then MoneyFormatter before "元"
                // is appended.
                helper.setText(R.id.tv_total_price, MoneyFormatter.format(AppUtils2.roundHalfUp(item.getTotalPrice(),4))+"元");
                // Read from the current user on every bind; only a value of 1 shows the expiry
                // row. Both branches set visibility because rows are recycled, and a row hidden
                // for an earlier item would otherwise stay hidden.
                boolean batchManage = UserManager.getInstance().getUserInfo().getBatchManage() == 1;
                if (batchManage) {//启用批次管理
                    helper.getView(R.id.ll_youxiaoqi).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.ll_youxiaoqi).setVisibility(View.GONE);
                }
                // Registers the row root as a child-click target on the adapter; no handler for it
                // is set in this class.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        // The empty view is attached before the adapter is set, so an empty or failed first load
        // shows it instead of a blank list.
        AppUtils2.setEmptyView(mContext,adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(8, 1,
                AppUtils2.getColor2(mContext,R.color.gray_bg_t)));

        mRecyclerView.setAdapter(adapter);
        // The first request starts before the refresh and load-more listeners are attached below.
        loadInitialData();

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        refresh.setOnLoadMoreListener( new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
    }

    private void initView() {
        mTvTitle.setText("入库详情");
        // The caller must supply this extra; it is dereferenced on the next line with no null
        // check.
        selectedBean = getIntent().getParcelableExtra("StockHistoryListBean");
        tv_func.setText(selectedBean.getSupplierOrgName());
        tv_jianmianjine.setText(MoneyFormatter.format(selectedBean.getTotalPrice())+"元");
        tv_yifu.setText(selectedBean.getId());
        tv_caozuoren.setText(selectedBean.getCreateUserName());
        final String createTime = selectedBean.getCreateTime();
        tv_yingfujine.setText(createTime);
        tv_state.setText(selectedBean.getStockStatusStr());
        // Only stock status 1 reveals the stock-in operator label and value; any other status
        // leaves both with the visibility set in the layout. An empty name shows "未知".
        if (selectedBean.getStockStatus() == 1) {
            rukuren.setVisibility(View.VISIBLE);
            tv_rukuren.setVisibility(View.VISIBLE);
            tv_rukuren.setText(TextUtils.isEmpty(selectedBean.getStockUserName())?"未知":selectedBean.getStockUserName());
        }
    }

    private void loadInitialData() {
        // Both gestures are switched off for the first load, so it runs without the user starting
        // a second request over it.
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
        loadData(true);
    }

    /**
     * Sends the record id to listStockHistory. A null or empty result leaves records and the
     * adapter unchanged, so a refresh that returns nothing keeps the old rows. With refreshBool
     * true, a non-empty result replaces the list and resets the no-more-data flag; with false, the
     * list is not changed and only the adapter is notified.
     */
    public void loadData(final boolean refreshBool) {
        ReqBodyStockHistoryDetail body =
                new ReqBodyStockHistoryDetail(selectedBean.getId());
        ApiRepository.getInstance().listStockHistory(body,new ApiObserver<List<RecordMedicineInfo>>(mActivity) {
            @Override
            public void onHandleSuccess(List<RecordMedicineInfo> tList) {
                if (tList != null && tList.size()>0) {
                    if (refreshBool) {
                        page = 1;
                        records.clear();
                        records.addAll(tList);
                        refresh.setNoMoreData(false);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                resetRefreshState();
            }
        });

    }

    private void resetRefreshState() {
        // unbind in the binding class sets refresh to null, so a response that arrives after the
        // views are unbound returns here instead of throwing.
        if (refresh == null) {
            return;
        }
        // Both finish calls are made whichever gesture started the request; the argument is a 1 ms
        // delay.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }
}
