/*
 * Shows the tracking steps of one shipment in a list with pull-to-refresh and load-more. It opens
 * inside ContainerActivity in one of two ways: startWithList passes a ready-made list in the
 * arguments, and startWithCompany passes a carrier and tracking number. initData and every refresh
 * or load-more gesture call loadData. loadData either hands the passed list straight to showResult
 * or asks LogisticsPresenter to query. showResult replaces the list contents in place and closes
 * the refresh indicators.
 */
package app.alraria;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.adapter.ExpressageDetailAdapter;
import com.lanvilix.zhenlian.module.shop.bean.LogisticsDeatilBean;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;
import app.shop.LogisticsPresenter;
import app.util2.AppUtils2;
import app.util2.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class ExpressageDetailFragment extends XLazyFragment<LogisticsPresenter> implements View.OnClickListener {
    public RecyclerView listView;
    public SmartRefreshLayout refreshLayout;

    /**
     * Backing list given to the adapter in setupAdapter. showResult clears and refills this same
     * instance, because swapping the reference would leave the adapter showing the old list.
     */
    public List<LogisticsDeatilBean> expressageList = new ArrayList<>();
    public BaseAdapter adapter;

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_order_expressage_detail;
    }

    /**
     * The argument keys set here and in startWithList are the ones loadData reads back, so any
     * rename must change both sides.
     */
    public static void startWithCompany(Activity activity, String company, String expressageNo) {
        Bundle args = new Bundle();
        args.putString("ExpressageCompany", company);
        args.putString("ExpressageNo", expressageNo);
        ContainerActivity.start(activity, ExpressageDetailFragment.class.getCanonicalName(), args);
    }

    public static void startWithList(Activity activity, List<LogisticsDeatilBean> list) {
        Bundle args = new Bundle();
        // The cast needs the list to be an ArrayList at run time; any other List type throws
        // ClassCastException here.
        args.putParcelableArrayList("ExpressageDeatilList", (ArrayList<? extends Parcelable>) list);
        ContainerActivity.start(activity, ExpressageDetailFragment.class.getCanonicalName(), args);
    }

    @Override
    public LogisticsPresenter newP() {
        return new LogisticsPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        listView = rootView.findViewById(R.id.rv_live);
        refreshLayout = rootView.findViewById(R.id.refresh);
        setupAdapter();
    }

    /**
     * Runs from bindUI, so the adapter exists before bindEvent's listeners or showResult can use
     * it.
     */
    private void setupAdapter() {
        adapter = new ExpressageDetailAdapter(expressageList);
        listView.setAdapter(adapter);
        AppUtils2.setEmptyView(mActivity, adapter);
        listView.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        // Load-more stays enabled, but after a filled result showResult ends load-more with no
        // more data.
        refreshLayout.setEnableAutoLoadMore(true);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            mActivity.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Needs the arguments from one of the start methods, because getArguments() is read without a
     * null check. Only the list path passes the refresh flag on; the query path always asks the
     * presenter with true.
     */
    public void loadData(boolean refresh) {
        ArrayList<LogisticsDeatilBean> list = getArguments().getParcelableArrayList("ExpressageDeatilList");

        // Use the passed-in list if there is one, otherwise query by company and tracking number
        if (list != null && !list.isEmpty()) {
            showResult(list, refresh);
        } else {
            String expressageCompany = getArguments().getString("ExpressageCompany");
            String expressageNo = getArguments().getString("ExpressageNo");
            getP().loadLogistics(true, expressageCompany, expressageNo);
        }
    }

    /**
     * The whole list is always replaced, whatever refresh is. Null or empty input clears the rows
     * and shows a "nothing found" toast. A non-empty list replaces the rows and ends load-more.
     */
    public void showResult(List<LogisticsDeatilBean> rootBean, boolean refresh) {
        if (rootBean == null || rootBean.size() <= 0) {
            expressageList.clear();
            adapter.notifyDataSetChanged();
            ToastUtils.show(mActivity, "没有查询到相关信息！");
        } else {
            expressageList.clear();
            expressageList.addAll(rootBean);
            // The no-more-data flag is reset first so that the finish call just below leaves the
            // footer in its no-more state.
            refreshLayout.setNoMoreData(false);
            adapter.loadMoreEnd();
            refreshLayout.finishLoadMoreWithNoMoreData();
            adapter.notifyDataSetChanged();
        }
        finishRefreshing();
    }

    /**
     * The null check covers calls before bindUI. Both indicators are closed after a 1 ms delay, so
     * this works whichever gesture started the load.
     */
    public void finishRefreshing() {
        if (refreshLayout == null) return;

        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    @Override
    public void initData(Bundle args) {
        loadData(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
