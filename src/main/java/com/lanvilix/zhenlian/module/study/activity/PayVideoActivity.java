/*
 * Lists video courses in pages of 10 with a keyword search, pull-to-refresh and load-more. When
 * launched with a non-empty type, two tabs pick the sort column and the request is filtered by
 * that type; without a type the list is always sorted newest first. Search, reset, tab changes and
 * the initial load all go through autoRefresh, whose listener calls loadVideos(true), while
 * load-more calls loadVideos(false). The response goes to applyPageInfo, which replaces or extends
 * the shared videos list and stops load-more at the server total. onEndNetwork stops both
 * indicators.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.study.adapter.PayVideoAdapter;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoCourse;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseListBean;
import com.lanvilix.zhenlian.module.study.bean.VideoResultBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import app.net.ApiObserver;
import pager.TitleTabAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.util2.AppUtils2;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class PayVideoActivity extends BaseActivity {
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
    @BindView(R.id.live_sliding_tab)
    public SlidingTabLayout liveSlidingTab;
    @BindView(R.id.live_viewpager)
    public BaseViewPager liveViewpager;
    @BindView(R.id.ll_search)
    public LinearLayout ll_search;
    /**
     * Search keyword. Null is the unfiltered state set by reset; a search from an empty box stores
     * an empty string.
     */
    public String keyword = null;
    /**
     * Last page that loaded successfully; load-more asks for the one after it.
     */
    public int pageIndex = 1;

    /**
     * Shared with the adapter and cleared and refilled in place.
     */
    public List<VideoCourseInfo> videos = new ArrayList<>();
    public PayVideoAdapter videoAdapter;

    /**
     * The type extra. When it is null or empty, the list is untyped and uses fixed sorting.
     */
    public String courseType;
    /**
     * Set only by the tabs: create_time for tab 0 and pv for tab 1.
     */
    public String sortColumn;
    /**
     * Not reassigned here, so typed lists are always requested in descending order.
     */
    public String sortOrder = "desc";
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
        courseType = getIntent().getStringExtra("type");//不为空时显示排序标签并按类型查询
        ll_search.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(courseType)){
            setupTabs();
        }

        videoAdapter = new PayVideoAdapter(videos);
        AppUtils2.setEmptyView(mContext, videoAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1,1, AppUtils2.getColor2(mContext,R.color.gray_bg_t)));
        mRecyclerView.setAdapter(videoAdapter);
        videoAdapter.notifyDataSetChanged();
        // Enter on key-up starts a search. Returning false leaves the event unconsumed.
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction()== KeyEvent.ACTION_UP) {
                    performSearch();
                }
                return false;
            }
        });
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
        // autoRefresh fires the refresh listener, so the first page loads through
        // loadVideos(true).
        refresh.setEnableAutoLoadMore(true);
        refresh.autoRefresh();
    }

    public void setupTabs() {
        liveSlidingTab.setVisibility(View.VISIBLE);
        List<String> mTilte = new ArrayList<>();
        mTilte.add("最新发布");
        mTilte.add("最多观看");
        // Swiping is turned off, so the sort changes only through the tab strip.
        liveViewpager.setCanScroll(false);
        liveViewpager.setAdapter(new TitleTabAdapter(mTilte));
        // Keeps both title pages alive.
        liveViewpager.setOffscreenPageLimit(mTilte.size());
        String[] strings = new String[mTilte.size()];
        strings = mTilte.toArray(strings);
        liveSlidingTab.setViewPager(liveViewpager, strings);
        // Tab 0 is selected before the page listener is added, so this triggers no load.
        // sortColumn is set by hand to match it.
        liveSlidingTab.setCurrentTab(0);
        sortColumn = "create_time";
        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions other than 0 and 1 keep the previous column. Either way, the list
                // reloads from page 1.
                if(position == 0){
                    sortColumn = "create_time";
                }else if (position == 1){
                    sortColumn = "pv";
                }
                refresh.autoRefresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick({R.id.tv_search, R.id.tv_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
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
        keyword = et_search.getText().toString();
        refresh.autoRefresh();
    }

    private void resetSearch() {
        et_search.setText("");
        keyword = null;
        // Unlike resetSearch on the collected-videos screen, this goes through autoRefresh rather than
        // calling loadVideos(true).
        refresh.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void loadVideos(final boolean refreshBool) {
        ReqBodyVideoCourse reqBodyVideoCourse = new ReqBodyVideoCourse();
        reqBodyVideoCourse.keyword = keyword;
        // Without a type, the sort is fixed to newest first and the tab state is ignored.
        if (TextUtils.isEmpty(courseType)){
            reqBodyVideoCourse.sortColumn = "create_time";
            reqBodyVideoCourse.sortTag = "desc";
        }else {
            reqBodyVideoCourse.type = courseType;
            reqBodyVideoCourse.sortColumn = sortColumn;
            reqBodyVideoCourse.sortTag = sortOrder;
        }
        // A refresh always asks for page 1. A load-more asks for the next page, so after page 1
        // the request is page 2; the counter advances only once that page has loaded.
        final int requestPage = refreshBool ? 1 : pageIndex + 1;
        ApiRepository.getInstance().loadVideoCoursePage(requestPage, 10,
                reqBodyVideoCourse,
                new ApiObserver<VideoResultBean>(mActivity) {
                    @Override
                    public void onHandleSuccess(VideoResultBean data) {
                        // Stored only on success, so a failed load-more retries the same page.
                        pageIndex = requestPage;
                        applyResult(PayVideoActivity.this, data.getPageInfo(), refreshBool);
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        stopLoading(PayVideoActivity.this);
                    }
                });
    }

    public static void applyResult(PayVideoActivity activity, VideoCourseListBean video, boolean refreshBool) {
        activity.applyPageInfo(video, refreshBool);
    }

    private void applyPageInfo(VideoCourseListBean videoCourseListBean, boolean refreshBool) {
        // refresh is nulled by the view binding's unbind, so a response that lands after that is
        // dropped.
        if (refresh == null) {
            return;
        }
        // A refresh replaces the list and re-enables load-more after an earlier end of data.
        if (refreshBool) {
            pageIndex = 1;
            videos.clear();
            refresh.setNoMoreData(false);
        }
        if (videoCourseListBean != null && videoCourseListBean.getList() != null) {
            videos.addAll(videoCourseListBean.getList());
        }
        // Stops load-more when the list is empty, the page is null, or the total is reached. With
        // a total of 15 and pages of 10, loads give 10, then 15, which ends it.
        if (videos.size() == 0 || videoCourseListBean == null || videos.size() >= videoCourseListBean.getTotal()) {
            videoAdapter.loadMoreEnd();
            refresh.setNoMoreData(true);
            refresh.finishLoadMoreWithNoMoreData();
        }
        videoAdapter.notifyDataSetChanged();
    }

    public static void stopLoading(PayVideoActivity activity) {
        activity.resetRefreshState();
    }

    /**
     * Ends both indicators with a 1 ms delay, whichever one started the request, and does nothing
     * once unbound.
     */
    private void resetRefreshState() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }
    /**
     * Starts the screen with its title and type extras. A null or empty type gives the untyped
     * list without tabs.
     */
    public static void launch(Context context, String title, String type) {
        Intent intent = new Intent(context, PayVideoActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
    private void openCourse(VideoCourseInfo listBean) {
        LiveStudyActivity.launchWithCourse(mActivity, listBean);
    }
}
