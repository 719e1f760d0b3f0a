/*
 * Shows a vertical, paged list of goods inside a pull-to-refresh layout. The refresh and load-more
 * gestures both call refreshData, which asks the presenter for a page, with a flag telling it
 * whether this is a refresh or a load-more. fillData changes the list that was given to the
 * adapter and then notifies the adapter. fillZeroPurchaseCount updates a count label, and
 * endRefreshList stops the refresh spinners. The header has three buttons: back, rules and my
 * orders.
 */
package com.lanvilix.zhenlian.module.alraria.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaOrderMyActivity;
import com.lanvilix.zhenlian.module.alraria.adapter.AlraRiaFreeAdapter;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.present.AlraRiaFreePresent;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

import org.greenrobot.eventbus.Subscribe;

public class AlraRiaFreeFragment extends XLazyFragment<AlraRiaFreePresent> implements View.OnClickListener {

    /**
     * The view fields are assigned in bindUI, so none of them can be used before it has run.
     */
    RecyclerView mRecyclerView;
    SmartRefreshLayout refresh;
    LinearLayout back;
    TextView tv_title;
    TextView tv_baoyoujihui;

    BaseAdapter mListAdapter;
    /**
     * The same list instance is passed to the adapter in initRv. This class only ever clears and
     * refills it in place and never reassigns it.
     */
    List<MedGoodsInfo> list = new ArrayList<>();
    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_content);
        refresh = (SmartRefreshLayout) rootView.findViewById(R.id.refresh);
        back = (LinearLayout) rootView.findViewById(R.id.back);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_baoyoujihui = (TextView) rootView.findViewById(R.id.tv_baoyoujihui);
        // initRv uses mRecyclerView, so it has to run after the lookups above.
        initRv();
    }
    /**
     * Builds the adapter over the shared list, lets APPUtil attach an empty-state view to it, and
     * gives the RecyclerView a vertical linear layout.
     */
    private void initRv() {
        mListAdapter = new AlraRiaFreeAdapter(list);
        APPUtil.onBindEmptyView(mActivity,mListAdapter);
        mRecyclerView.setAdapter(mListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        //下拉/上拉
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        // A load-more passes false, so fillData appends the next page to the rows already shown.
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });
        refresh.setEnableAutoLoadMore(true);//开启自动加载功能
        findViewById(R.id.tv_huodongguiz).setOnClickListener(this);
        findViewById(R.id.tv_wodedingdan).setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view, matching the three listeners registered in
        // bindEvent.
        switch (v.getId()) {
            case R.id.back:
                mActivity.finish();
                break;
            case R.id.tv_huodongguiz:
                // Opens the rules screen by handing APPUtil the canonical class name of
                // AlraRiaFreeActivitRuleFragment.
                APPUtil.openFragment(mActivity,0, AlraRiaFreeActivitRuleFragment.class.getCanonicalName());
                break;
            case R.id.tv_wodedingdan:
                AlraRiaOrderMyActivity.opan(mActivity,0);
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(EventCenter center) {
        if(center!=null) {
            center.getEventCode();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public boolean useEventBus() {//是否使用event bus
        return true;
    }
    /**
     * The flag is passed to the presenter unchanged: true asks for a refresh and false for the
     * next page.
     */
    protected void refreshData(boolean isRefresh) {
        getP().loadData(isRefresh);
    }

    /**
     * A non-empty refresh replaces the list and re-enables load-more. A non-empty load-more
     * appends the page, and once the list holds at least getTotal() items load-more is switched
     * off. A null or empty refresh clears the whole list and shows a toast; a null or empty
     * load-more keeps the rows and ends load-more.
     */
    public void fillData(MedListResultBean s, boolean isRefresh) {
        if(s!=null&&s.getList()!=null&&s.getList().size()>0) {
            if(isRefresh) {
                list.clear();
                list.addAll(s.getList());
                refresh.setNoMoreData(false);
            } else {
                // This checks the size after appending. For example, with total 20 and 20 items
                // now shown, load-more is switched off.
                list.addAll(s.getList());
                if(list.size()>=s.getTotal()) {
                    mListAdapter.loadMoreEnd();
                    refresh.finishLoadMoreWithNoMoreData();
                }
            }
            // A single notify after either non-empty branch redraws the whole list.
            mListAdapter.notifyDataSetChanged();
        } else {
            if(!isRefresh) {
                // An empty load-more page keeps the rows already loaded and ends load-more.
                mListAdapter.loadMoreEnd();
                refresh.finishLoadMoreWithNoMoreData();
                return;
            }
            list.clear();
            mListAdapter.notifyDataSetChanged();
            ToastUtils.showLong(mActivity, "没有查询到相关信息！");
        }
    }

    //设置包邮机会
    public void fillZeroPurchaseCount(String data) {
        // %s inserts the text exactly as given. For example, "3" becomes "包邮机会3次", and null
        // becomes "包邮机会null次".
        tv_baoyoujihui.setText(String.format("包邮机会%s次", data));
    }

    public void endRefreshList() {
        // refresh is only assigned in bindUI, so a call that comes before it returns without doing
        // anything.
        if(refresh==null)return;
        // SmartRefreshLayout takes this int as a delay in milliseconds, so both spinners close
        // almost at once.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void initData(Bundle savedInstance) {
        // The first load is a refresh, so it replaces the list and turns load-more back on.
        refreshData(true);
    }
    @Override
    public AlraRiaFreePresent newP() {
        return new AlraRiaFreePresent();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_free;
    }
}
