/*
 * Lists meetings in a paged RecyclerView with pull-to-refresh and load-more. init builds an
 * adapter over meetingList, wires the refresh and load-more listeners and calls autoRefresh, which
 * starts the first loadMeetings(true). Each request asks for 10 items from a page. On success,
 * pageIndex is updated and handleMeetingResult replaces or extends the list. onEndNetwork stops
 * both spinners. Tapping an item's root opens MeetingDetailActivity with that meeting's id.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.MeetingInfo;
import com.lanvilix.zhenlian.module.study.bean.MeetingResultBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import java.util.ArrayList;
import java.util.List;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import app.util2.AppUtils2;

import app.api.ApiRepository;

import app.net.ApiObserver;

public class MeetingAllActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;

    /**
     * Pages start at 1. A successful refresh resets the index to 1, and a successful load-more
     * advances it to the page that was requested.
     */
    public int pageIndex = 1;
    public BaseAdapter adapter;
    public String type;
    /**
     * The adapter is given this same list, so changes made to it in place show up after
     * notifyDataSetChanged.
     */
    public List<MeetingInfo> meetingList = new ArrayList<>();

    public static void start(Context context, String title, String type) {
        Intent intent = new Intent(context, MeetingAllActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getView() {
        return R.layout.activity_pay_video;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle.setText(getIntent().getStringExtra("title"));
        type = getIntent().getStringExtra("type");

        adapter = new BaseAdapter<MeetingInfo, BaseViewHolder>(R.layout.item_study_meeting, meetingList) {
            @Override
            public void convert(BaseViewHolder helper, MeetingInfo itemBean) {

                ImageView mImageView = helper.getView(R.id.iv_thumb);
                // The image loads only when a URL is present; a missing title shows as "未知".
                if (!TextUtils.isEmpty(itemBean.getHeadPictureUrl())) {
                    AppUtils2.loadImageWithCache(mContext, mImageView, itemBean.getHeadPictureUrl());
                }
                helper.setText(R.id.tv_title, TextUtils.isEmpty(itemBean.getTitle()) ? "未知" : itemBean.getTitle());
                helper.setText(R.id.tv_content, itemBean.getIntroduce());

                TextView tv_price = helper.getView(R.id.tv_meeting_price);
                tv_price.setText("￥" + itemBean.getSignCost());

                // Registers the item root for child clicks so the listener set below receives
                // them.
                helper.addOnClickListener(R.id.item_study_root);
            }
        };

        AppUtils2.setEmptyView(mContext, adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_study_root) {
                    // position indexes meetingList directly because the adapter is backed by the
                    // same list.
                    navigateToDetail(meetingList.get(position));
                }
            }
        });

        adapter.notifyDataSetChanged();

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadMeetings(true);
            }

        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMeetings(false);
            }
        });
        refresh.setEnableAutoLoadMore(true);
        // Starts the first load through the refresh listener, i.e. loadMeetings(true).
        refresh.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void loadMeetings(boolean refreshBool) {
        // The page is chosen before the call but committed to pageIndex only on success, so a
        // failed load-more asks for the same page again: with pageIndex 2 the request is for 3,
        // and after a failure pageIndex stays 2.
        final int requestPage;
        if (refreshBool) {
            requestPage = 1;
        } else {
            requestPage = pageIndex + 1;
        }
        ApiRepository.getInstance()
                .loadMeetings(requestPage, 10, new ApiObserver<MeetingResultBean>(mActivity) {
                    @Override
                    public void onHandleSuccess(MeetingResultBean rootResult) {
                        // On a refresh this sets 1, and handleMeetingResult sets 1 again.
                        pageIndex = requestPage;
                        applyMeetingPage(MeetingAllActivity.this, rootResult, refreshBool);
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        // Runs after success and failure alike, so the spinners always stop.
                        endNetworkRefresh(MeetingAllActivity.this);
                    }
                });
    }

    /**
     * Static bridges let the anonymous observer call this activity's private methods.
     */
    private static void applyMeetingPage(MeetingAllActivity host, MeetingResultBean rootResult, boolean refreshBool) {
        host.handleMeetingResult(rootResult, refreshBool);
    }

    private static void endNetworkRefresh(MeetingAllActivity host) {
        host.finishRefreshAndLoadMore();
    }

    private void handleMeetingResult(MeetingResultBean rootBean, boolean refreshBool) {
        // refresh is null once the view binding has been unbound, so a reply that arrives after
        // that is dropped.
        if (refresh == null) {
            return;
        }
        if (refreshBool) {
            pageIndex = 1;
            meetingList.clear();
            // Re-enables load-more that an earlier end of paging turned off.
            refresh.setNoMoreData(false);
        }
        if (rootBean != null && rootBean.getList() != null) {
            meetingList.addAll(rootBean.getList());
        }
        // Loading stops once the list is empty, the reply is null or the list has reached the
        // server total. For example, with a total of 23, the third page brings the size to 23 and
        // ends paging.
        if (meetingList.size() == 0 || rootBean == null || meetingList.size() >= rootBean.getTotal()) {
            adapter.loadMoreEnd();
            refresh.setNoMoreData(true);
            refresh.finishLoadMoreWithNoMoreData();
        }
        adapter.notifyDataSetChanged();
    }

    private void finishRefreshAndLoadMore() {
        if (refresh == null) {
            return;
        }
        // Both finish calls run whichever gesture started the load; the argument is a delay in
        // milliseconds.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * 跳转会议详情页
     *
     * @param tMeetingInfo
     */
    private void navigateToDetail(MeetingInfo tMeetingInfo) {
        // Only the meeting id is passed; the detail screen is expected to load the rest.
        MeetingDetailActivity.start(mActivity, tMeetingInfo.getId());
    }

}
