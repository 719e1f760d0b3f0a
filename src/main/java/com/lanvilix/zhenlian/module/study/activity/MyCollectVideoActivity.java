/*
 * Shows the user's collected videos in a paged list with pull-to-refresh, load-more and a keyword
 * filter. init builds the adapter over the shared videos list, wires the refresh and load-more
 * listeners, and loads page 1. The two refresh listeners and the search and reset buttons all end
 * in loadVideos, which requests a page of 10 items with the current keyword. The success callback
 * either replaces or extends videos and marks the end of data, and onEndNetwork stops both refresh
 * indicators. Page views are reported on resume and on pause.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.study.adapter.PayVideoAdapter;
import com.lanvilix.zhenlian.module.study.bean.CollectVideoList;
import com.lanvilix.zhenlian.module.study.bean.LiveTypes;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyCollectVideo;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import app.net.ApiObserver;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.util2.AppUtils2;
import app.util2.PageTracker;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class MyCollectVideoActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.ll_search)
    public LinearLayout ll_search;
    /**
     * Last page that loaded successfully; load-more requests the page after it.
     */
    public int pageIndex = 1;

    /**
     * Backing list handed to the adapter in init. It is cleared and refilled in place, so the
     * adapter sees the changes after notifyDataSetChanged.
     */
    public List<VideoCourseInfo> videos = new ArrayList<>();
    public BaseAdapter listAdapter;
    /**
     * Keyword sent with each request. Null means no filter, while performSearch may store an empty
     * string.
     */
    public String searchKeyword = null;
    public LiveTypes.VideoTypesBean videoType;

    @Override
    public int getView() {
        return R.layout.activity_my_collect_video;
    }
    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(mContext,"ModuleStudyMyCollect");
    }
    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext,"ModuleStudyMyCollect");
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle.setText("我的收藏");
        ll_search.setVisibility(View.VISIBLE);
        listAdapter = new PayVideoAdapter(videos);
        AppUtils2.setEmptyView(mContext, (PayVideoAdapter) listAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1,1, AppUtils2.getColor2(mActivity,R.color.gray_bg_t)));
        mRecyclerView.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadVideos(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadVideos(false);
            }
        });
        // The first load runs directly on page 1 rather than through autoRefresh.
        loadVideos(true);
        AppUtils2.submitCode("202505000", mActivity);
        // These two buttons are wired here by id because the view binding sets no click listeners.
        findViewById(R.id.tv_reset).setOnClickListener(this);//重置
        findViewById(R.id.tv_search).setOnClickListener(this);//搜索
    }

    public void loadVideos(final boolean refreshBool) {
        // A refresh always requests page 1. Otherwise the next page is requested, so after page 1
        // the next request is page 2; the counter advances only once that page has loaded.
        final int requestPage = refreshBool ? 1 : pageIndex + 1;
        ApiRepository.getInstance().loadCollectedVideos(requestPage, 10,new ReqBodyCollectVideo(searchKeyword),
                new ApiObserver<CollectVideoList>(mActivity) {
                    @Override
                    public void onHandleSuccess(CollectVideoList collectVideoList) {
                        // The page is recorded only on success, so a failed load-more asks for the
                        // same page again next time.
                        pageIndex = requestPage;
                        // A refresh replaces the list and re-enables load-more, which an earlier
                        // end of data may have turned off.
                        if (refreshBool) {
                            pageIndex = 1;
                            videos.clear();
                            refresh.setNoMoreData(false);
                        }
                        if (collectVideoList != null) {
                            List<CollectVideoList.ListBean> list = collectVideoList.getList();
                            for(CollectVideoList.ListBean bean:list){
                                videos.add(bean.getVideo());
                            }
                        }
                        // Data has ended when nothing is shown, the body is null, or the list has
                        // reached the server total. With a total of 23 and pages of 10, loads give
                        // 10, then 20, then 23, and the third load stops load-more.
                        if (videos.size() == 0 || collectVideoList == null || videos.size() >= collectVideoList.getTotal()) {
                            listAdapter.loadMoreEnd();
                            refresh.setNoMoreData(true);
                            refresh.finishLoadMoreWithNoMoreData();
                        }
                        listAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        // Ends both indicators, since the same callback serves refresh and
                        // load-more requests.
                        stopLoading(MyCollectVideoActivity.this);
                    }
                });
    }

    public static void stopLoading(MyCollectVideoActivity activity) {
        activity.resetRefreshState();
    }
    /**
     * refresh is nulled by the view binding's unbind, so a response that arrives after that leaves
     * the layout untouched.
     */
    private void resetRefreshState() {
        if (refresh == null) {
            return;
        }
        // Both finish calls take a 1 ms delay.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reset:
                resetSearch();
                break;
            case R.id.tv_search:
                performSearch();
                break;
        }
    }

    public void performSearch() {
        AppUtils2.hideKeyboard(mActivity);
        // Takes the text as typed, so an empty box sends an empty keyword. autoRefresh then fires
        // the refresh listener, which reloads page 1.
        searchKeyword = et_search.getText().toString();
        refresh.autoRefresh();
    }

    private void resetSearch() {
        et_search.setText("");
        // Clearing to null, not "", drops the filter. This reloads directly instead of going
        // through autoRefresh as performSearch does.
        searchKeyword = null;
        loadVideos(true);
    }
}
