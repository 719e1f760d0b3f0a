/*
 * Shows the user's followed shops as a paged vertical list whose rows are loaded through the
 * presenter's loadData. Pull-to-refresh asks for the first page and auto load-more asks for the
 * next one. Each page comes back through fillData, and endRefreshList stops both spinners. Tapping
 * a row stores its index in selectPosition and opens that shop. A later 691 event for the same org
 * id then removes that row. The list field is the adapter's data, so it is only changed in place
 * and then the adapter is notified.
 */
package com.lanvilix.zhenlian.module.alraria.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.bean.MedShopInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedShopResultBean;
import com.lanvilix.zhenlian.module.alraria.present.AlraRiaMyAttentionFragmentPresent;
import com.lanvilix.zhenlian.module.shop.adapter.OrderListViewHolder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

import org.greenrobot.eventbus.Subscribe;

public class AlraRiaMyAttentionFragment extends XLazyFragment<AlraRiaMyAttentionFragmentPresent> {
    RecyclerView mRecyclerView;
    BaseAdapter mListAdapter;
    SmartRefreshLayout refresh;
    /**
     * Handed to the adapter in bindEvent, so it is cleared and appended in place and never
     * replaced with a new list.
     */
    List<MedShopInfo> list = new ArrayList<>();
    /**
     * Set from the "function" argument in initData, defaulting to 0.
     */
    int function = 0;
    /**
     * Index of the row last opened, or -1 when none is pending; the event handler reads it and
     * resets it after a removal.
     */
    int selectPosition = -1;
    /**
     * Puts function into the fragment arguments, where initData reads it back.
     */
    public static AlraRiaMyAttentionFragment newInstance(int function) {
        AlraRiaMyAttentionFragment fragment = new AlraRiaMyAttentionFragment();
        Bundle args = new Bundle();
        args.putInt("function", function);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Event code 691 with position 0 removes the row at selectPosition, so it relies on a shop
     * having been opened from this list first; with no valid selectPosition, or an event for
     * another shop's org id, nothing is removed.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Long.equals is true only when the event data is itself a Long with the same value, so
        // data of another boxed type never matches.
        if (eventCenter != null && eventCenter.getEventCode() == 691 && eventCenter.getEventPosition() == 0
                && selectPosition >= 0 && selectPosition < list.size()
                && Long.valueOf(list.get(selectPosition).getOrgId()).equals(eventCenter.getData())) {
            // The adapter's remove takes the row out of the shared list and notifies the view in
            // one step.
            mListAdapter.remove(selectPosition);
            // Reset so a repeated event cannot remove whatever row has shifted into the old index.
            selectPosition = -1;
        }
    }


    @Override
    public AlraRiaMyAttentionFragmentPresent newP() {
        return new AlraRiaMyAttentionFragmentPresent();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_common;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_live);
        refresh = (SmartRefreshLayout) rootView.findViewById(R.id.refresh);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText("我的关注");
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // convert binds one recycled row view per item; each branch below sets every shown field
        // so no value is left over from a previous item.
        mListAdapter = new BaseAdapter<MedShopInfo, OrderListViewHolder>(R.layout.item_alraria_my_attention, list) {
            @Override
            protected void convert(OrderListViewHolder helper, MedShopInfo item) {
                helper.setText(R.id.tv_title, item.getShopName());
                helper.setText(R.id.tv_content, item.getFollowCount() + " 人关注");
                ImageView iv_thumb = (ImageView) helper.getView(R.id.iv_thumb);
                if (!TextUtils.isEmpty(item.getShopAvatar())) {
                    APPUtil.onLoadUrlImage(iv_thumb, item.getShopAvatar());
                }else {
                    // The placeholder must be set explicitly, or a recycled view would keep the
                    // previous shop's avatar.
                    iv_thumb.setImageResource(R.drawable.wode_guanzhusj);
                }
                // Only taps on this child view reach onItemChildClick below.
                helper.addOnClickListener(R.id.cl_teacher_title);
            }
        };
        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        // A span count of 1 makes the grid behave as a single-column vertical list.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 1);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mListAdapter);
        mRecyclerView.setBackgroundColor(APPUtil.getColor(mActivity, R.color.gray_bg_t));
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.cl_teacher_title) {
                    // Stored so the 691 event handler knows which row to drop once the shop screen
                    // reports back.
                    selectPosition = position;
                    MedShopInfo info = list.get(position);
                    AlraRiaShopFragment.openActivity(mActivity, 1, info);
                }
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });
        // Load-more fires by itself when the list is scrolled to its end, without a pull.
        refresh.setEnableAutoLoadMore(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Expects arguments set as newInstance does; getArguments() returns null for a fragment
        // created without any.
        function = getArguments().getInt("function", 0);
        refreshData(true);
    }

    /**
     * true asks for the first page and replaces the list; false asks for the following page.
     */
    protected void refreshData(boolean isReFresh) {
        getP().loadData(isReFresh);
    }

    /**
     * An empty or null page on refresh clears the list and shows a toast; on load-more it keeps
     * the list and ends paging. On a non-empty load-more,
     * if the list already holds at least total items, the new page is thrown away and no-more-data
     * is shown. For example, with total 25 and 20 rows loaded, the next page is appended; once 25
     * or more are loaded, later pages are dropped.
     */
    public void fillData(MedShopResultBean data, boolean isReFresh) {
        if (data != null && data.getList() != null && data.getList().size() > 0) {
            if (isReFresh) {
                list.clear();
                list.addAll(data.getList());
                // Clears a no-more-data state left by an earlier load-more, so paging works again
                // after a refresh.
                refresh.setNoMoreData(false);
            } else {
                // The check uses the size before this page is added; for example, 20 loaded of a
                // total of 20 drops the page and ends paging.
                if (list.size() >= data.getTotal()) {
                    mListAdapter.loadMoreEnd();
                    refresh.finishLoadMoreWithNoMoreData();

                } else {
                    list.addAll(data.getList());
                }
            }
            // Needed after every change above, because the adapter's list was changed directly.
            mListAdapter.notifyDataSetChanged();
        } else if (isReFresh) {
            list.clear();
            mListAdapter.notifyDataSetChanged();
            ToastUtils.showLong(mActivity, "没有查询到相关信息！");

        } else {
            refresh.finishLoadMoreWithNoMoreData();
        }
    }


    /**
     * refresh is null until bindUI has run, so a call made before then does nothing.
     */
    public void endRefreshList() {
        if (refresh == null) {
            return;
        }
        // Both indicators are finished after a 1 ms delay, whichever one was running, so this
        // suits both the refresh and the load-more path.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
}
