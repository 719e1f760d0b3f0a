/*
 * Lists live sessions in a paged, pull-to-refresh RecyclerView and opens a session's detail screen
 * when its row is tapped. init builds the adapter over liveList, wires the refresh and load-more
 * listeners, and starts an automatic refresh. Each listener calls loadLives, which requests a page
 * of ten items; on success applyResult merges the page into liveList and decides whether more
 * pages exist. pageIndex and liveList are the state shared across these calls, and
 * finishRefreshing ends whichever spinner is running once the network call ends.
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
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.LiveInfo;
import com.lanvilix.zhenlian.module.study.bean.LiveResultBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;

import app.api.ApiRepository;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import app.net.ApiObserver;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * description：直播列表界面
 */
public class LiveAllActivity extends BaseActivity {
    /**
     * A page number that starts at 1. Pull-to-refresh resets it, and each load-more raises it
     * once its page has arrived.
     */
    public int pageIndex = 1;
    public BaseAdapter adapter;
    /**
     * The adapter's backing list, shared by reference. applyResult changes it in place, and item
     * clicks look rows up in it by position.
     */
    public List<LiveInfo> liveList = new ArrayList<>();
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;

    public String type;

    @Override
    public int getView() {
        return R.layout.activity_pay_video;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    /**
     * Starts the screen with a title shown in the toolbar and a type string, stored under the keys
     * init reads.
     */
    public static void start(Context tContext, String title, String type) {
        Intent intent = new Intent(tContext, LiveAllActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        tContext.startActivity(intent);
    }

    @Override
    public void init() {
        mTvTitle.setText(getIntent().getStringExtra("title"));
        type = getIntent().getStringExtra("type");
        adapter = new BaseAdapter<LiveInfo, BaseViewHolder>(R.layout.item_study_meeting, liveList) {
            @Override
            public void convert(BaseViewHolder helper, LiveInfo itemBean) {
                ImageView mImageView = helper.getView(R.id.iv_thumb);
                // An image load starts only for a non-empty URL.
                if(!TextUtils.isEmpty(itemBean.getHeadPictureUrl())){
                    AppUtils2.loadImageWithCache(mContext, mImageView, itemBean.getHeadPictureUrl());
                }
                // A missing or empty title shows the fallback text 未知 in its place.
                helper.setText(R.id.tv_title, TextUtils.isEmpty(itemBean.getTitle()) ? "未知" : itemBean.getTitle());
                helper.setText(R.id.tv_content, itemBean.getIntroduce());

                TextView tv_price = helper.getView(R.id.tv_meeting_price);
                // The price is the sign-up cost with a yuan sign in front.
                tv_price.setText("￥"+itemBean.getSignCost());
                // Registers the row root for child clicks so the listener set in init receives its
                // id.
                helper.addOnClickListener(R.id.item_study_root);
            }
        };
        AppUtils2.setEmptyView(mContext, adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_study_root:
                        // position indexes liveList directly, which works because the adapter was
                        // built over that same list.
                        openDetail(liveList.get(position));
                        break;
                }
            }
        });
        adapter.notifyDataSetChanged();
        //下拉刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadLives(true);
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadLives(false);
            }
        });
        // Auto load-more calls loadLives(false) as the list nears its end, and autoRefresh then
        // fires the refresh listener to fetch the first page.
        refresh.setEnableAutoLoadMore(true);
        refresh.autoRefresh();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    public void loadLives(final boolean refreshBool) {
        // Load-more asks for the page after pageIndex, which moves on only once that page
        // arrives, so a failed load-more asks for the same page again.
        final int requestPage = refreshBool ? 1 : pageIndex + 1;
        BaseReqBody reqBody = new BaseReqBody(true);
        reqBody.showEntrance = 2;
        // Every request sets showEntrance to 2 and asks for 10 items per page.
        ApiRepository.getInstance().loadLives(reqBody, requestPage, 10, new ApiObserver<LiveResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(LiveResultBean rootResult) {
                pageIndex = requestPage;
                applyResult(rootResult, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Ending the spinners here rather than in onHandleSuccess ties them to the end of
                // the network call instead of to a successful result.
                finishRefreshing();
            }
        });
    }

    private void applyResult(final LiveResultBean rootBean, boolean refreshBool) {
        // A null refresh means the bound views are gone, so the response is ignored.
        if (refresh == null) {
            return;
        }
        // A refresh replaces the list: it restarts at page 1, empties liveList and switches
        // load-more back on if an earlier last page turned it off.
        if (refreshBool) {
            pageIndex = 1;
            liveList.clear();
            refresh.setNoMoreData(false);
        }
        // A null body or list adds nothing, but it still goes through the completeness check
        // below.
        if (rootBean != null && rootBean.getList() != null) {
            liveList.addAll(rootBean.getList());
        }
        // The total is read only when rootBean is present. The list counts as
        // complete when it is empty or holds at least total items, for example 20 loaded of 20
        // total. Load-more is then turned off.
        if (liveList.size() == 0 || (rootBean != null && liveList.size()>= rootBean.getTotal())) {
            adapter.loadMoreEnd();//未检查到新数据，隐藏「上拉加载」控件
            refresh.setNoMoreData(true);
            refresh.finishLoadMoreWithNoMoreData();
        }
        // The list is redrawn in every case, including after a refresh that emptied it.
        adapter.notifyDataSetChanged();
    }

    private void finishRefreshing() {
        if (refresh == null) {
            return;
        }
        // Both spinners are finished with a 1 ms delay on every call, since either the refresh or
        // the load-more spinner may be the one running.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }


    private void openDetail(LiveInfo tLiveInfo) {
        // Passes only the session id to the detail screen.
        LiveDetailActivity.start(mActivity, tLiveInfo.getId());
    }

}
