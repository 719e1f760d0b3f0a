/*
 * Shows a refreshable, pageable list of goods with a free-shipping count, and loads its data
 * through a ZeroPurchasePresenter. bindUI finds the views and builds the adapter. bindEvent wires
 * pull-to-refresh and load-more to requestData, and initData asks for the first page. showList
 * takes a result page and either replaces goodsList (refresh) or appends to it (load-more); each
 * change it makes is followed by notifyDataSetChanged. showFreeShipCount updates the header text,
 * and resetRefresh ends the refresh and load-more animations.
 */
package app.alraria;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaOrderMyActivity;
import com.lanvilix.zhenlian.module.alraria.adapter.AlraRiaFreeAdapter;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;
import app.shop.ZeroPurchasePresenter;
import app.util2.AppUtils2;
import app.util2.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import org.greenrobot.eventbus.Subscribe;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class AlraRiaFreeFragment extends XLazyFragment<ZeroPurchasePresenter> implements View.OnClickListener {

    public LinearLayout backButton;
    public TextView titleView;
    public TextView freeShipCountView;

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public BaseAdapter adapter;

    /**
     * Handed to the adapter in initAdapter and not reassigned in this class; showList clears and
     * refills this same list.
     */
    public List<MedGoodsInfo> goodsList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_free;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);


        recyclerView = rootView.findViewById(R.id.rv_content);
        refreshLayout = rootView.findViewById(R.id.refresh);
        backButton = rootView.findViewById(R.id.back);
        titleView = rootView.findViewById(R.id.tv_title);
        freeShipCountView = rootView.findViewById(R.id.tv_baoyoujihui);


        // Must run after the findViewById calls, because initAdapter uses recyclerView.
        initAdapter();
    }

    private void initAdapter() {
        adapter = new AlraRiaFreeAdapter(goodsList);
        AppUtils2.setEmptyView(mActivity, (AlraRiaFreeAdapter) adapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Override
    public void bindEvent() {
        super.bindEvent();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新
                requestData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //加载更多
                requestData(false);
            }
        });
        // With auto load-more on, scrolling to the end of the list calls onLoadMore, and so
        // requestData(false), without a pull.
        refreshLayout.setEnableAutoLoadMore(true);


        findViewById(R.id.tv_huodongguiz).setOnClickListener(this);
        findViewById(R.id.tv_wodedingdan).setOnClickListener(this);
        backButton.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                mActivity.finish();
                break;
            case R.id.tv_huodongguiz:
                // Opens a container activity by the canonical class name of AlrariaFreeRuleFragment, with 0
                // as its function argument.
                AppUtils2.startContainerActivityWithFunction(mActivity, 0, AlrariaFreeRuleFragment.class.getCanonicalName());
                break;
            case R.id.tv_wodedingdan:
                // Opens the order list screen, passing 0 as its second argument.
                AlraRiaOrderMyActivity.start(mActivity, 0);
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event != null) {
            event.getEventCode();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Passes the flag straight to the presenter: true comes from pull-to-refresh and initData,
     * false from load-more.
     */
    public void requestData(boolean refreshBool) {
        getP().loadZeroPurchase(refreshBool);
    }

    public void showList(MedListResultBean rootBean, boolean refreshBool) {
        // Results are applied only when the page is non-empty; a null or empty page wipes the list
        // on a refresh, and on a load-more call closes loading more instead.
        if (rootBean != null && rootBean.getList() != null && rootBean.getList().size() > 0) {
            if (refreshBool) {
                goodsList.clear();
                goodsList.addAll(rootBean.getList());
                // A successful refresh reopens paging that an earlier end of list may have closed.
                refreshLayout.setNoMoreData(false);
            } else {
                // The size check runs before the append, so the end is found one call late. For
                // example, with total 25 and 20 shown, a 5-item page is appended to make 25; only
                // the next non-empty page is dropped and paging closed.
                if (goodsList.size() >= rootBean.getTotal()) {
                    adapter.loadMoreEnd();
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    goodsList.addAll(rootBean.getList());
                }
            }
            adapter.notifyDataSetChanged();
        } else if (!refreshBool) {
            // An empty next page marks the end of the list; what is shown stays.
            adapter.loadMoreEnd();
            refreshLayout.setNoMoreData(true);
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // An empty refresh result clears everything already shown and tells the user nothing
            // was found.
            goodsList.clear();
            adapter.notifyDataSetChanged();
            ToastUtils.show(mActivity, "没有查询到相关信息！");
        }
    }

    public void showFreeShipCount(String eroPurchaseCount) {
        // The count is inserted as given, so "3" shows as 包邮机会3次 and a null string shows as null.
        freeShipCountView.setText(String.format("包邮机会%s次", eroPurchaseCount));
    }

    public void resetRefresh() {
        // Returns early when called before bindUI has found the layout.
        if (refreshLayout == null) return;
        // Both animations end after a 1 ms delay, whichever of the two was running.
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The first load is a refresh, so it replaces whatever goodsList holds.
        requestData(true);
    }

    @Override
    public ZeroPurchasePresenter newP() {
        return new ZeroPurchasePresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
