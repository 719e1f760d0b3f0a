/*
 * Lists video courses fetched page by page from ApiRepository, with an optional keyword search,
 * and opens LiveStudyActivity for a tapped course. init builds a row adapter over the shared
 * videoList and wires the refresh layout so pull-to-refresh calls loadVideos(true) and load-more
 * calls loadVideos(false). It then starts the first load. loadVideos keeps videoList and page in
 * step with each reply: a refresh replaces the list, a load-more appends to it, and reaching the
 * reported total switches paging off. The search and reset buttons change keyword and then trigger
 * a refresh, so every later request carries the new keyword.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.LiveTypes;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoCourse;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseListBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import app.util2.PageTracker;
import app.util2.ToastUtils;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Implements OnClickListener so the search and reset buttons share the one onClick handler below.
 */
public class MyBuyedVideoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.ll_search)
    public LinearLayout ll_search;
    @BindView(R.id.et_search)
    public EditText et_search;
    /**
     * Page last loaded. A successful load-more increments it, and a successful
     * refresh resets it to 1.
     */
    public int page = 1;

    /**
     * Reads videoList directly, so changes to that list show only after notifyDataSetChanged.
     */
    public BaseAdapter adapter;

    public LiveTypes.VideoTypesBean videoType;
    public List<VideoCourseInfo> videoList = new ArrayList<>();
    /**
     * Sent with every request; null after a reset, otherwise whatever the search box held at the
     * last search.
     */
    public String keyword = null;

    @Override
    public int getView() {
        return R.layout.activity_my_collect_video;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visible span of the
        // screen is recorded.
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
        mTvTitle.setText("已购视频");
        ll_search.setVisibility(View.VISIBLE);

        // Binds one course per row: thumbnail, title, subheading, episode count and the end of the
        // buy period.
        adapter = new BaseAdapter<VideoCourseInfo, BaseViewHolder>(R.layout.item_study_video_buyed, videoList) {
            @Override
            public void convert(BaseViewHolder helper, VideoCourseInfo videoBean) {
                ImageView mImageView = helper.getView(R.id.iv_thumb);
                // No image load is made when the thumbnail is null or empty.
                if (!TextUtils.isEmpty(videoBean.getThumb())) {
                    AppUtils2.loadImageWithCache(mContext, mImageView, videoBean.getThumb());
                }

                String title ;
                // A null or empty title falls back to a fixed placeholder text.
                if(TextUtils.isEmpty(videoBean.getTitle())){
                    title = "未知";
                } else {
                    title = videoBean.getTitle();
                }
                helper.setText(R.id.tv_title, title);
                helper.setText(R.id.tv_content, videoBean.getSubheading());
                // The count is placed between two fixed characters, so a count of 12 gives those
                // characters around 12.
                helper.setText(R.id.tv_course_count, "共"+videoBean.getVideoCount()+"集");
                String buyEndTime = videoBean.getBuyEndTime();
                String startTimeStr = "未知日期";
                // Only a value longer than 10 characters is cut to its first 10, so a 19-character
                // string keeps 10. A null, empty or shorter value keeps the fallback text.
                if(!TextUtils.isEmpty(buyEndTime)){
                    if(buyEndTime.length()> 10){
                        startTimeStr = buyEndTime.substring(0,10);
                    }
                }
                helper.setText(R.id.tv_author, "");
                helper.setText(R.id.tv_on_sale, startTimeStr + "到期");
                // The click is registered on the row root so the child click listener set below
                // receives it.
                helper.addOnClickListener(R.id.item_study_root);
            }
        };
        AppUtils2.setEmptyView(mContext,adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(mActivity, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_study_root) {
                    // position indexes the adapter data, which is videoList itself.
                    VideoCourseInfo listBean = (VideoCourseInfo) MyBuyedVideoActivity.this.adapter.getData().get(position);
                    if(listBean == null){
                        ToastUtils.show(mContext,"视频已下架，无法观看！");
                        return;
                    }
                    LiveStudyActivity.launchWithCourse(mActivity,listBean);
                }
            }
        });
        adapter.notifyDataSetChanged();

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
        // Runs after both listeners are set, so the first load ends through the same indicator
        // handling as later ones.
        loadVideos(true);

        // Both buttons go to onClick, which dispatches on the view id.
        findViewById(R.id.tv_reset).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    public void loadVideos(final boolean refreshBool) {
        ReqBodyVideoCourse reqBodyVideoCourse = new ReqBodyVideoCourse();
        reqBodyVideoCourse.keyword = keyword;
        // A load-more asks for page+1 and page advances only once it has loaded, so a failed
        // load-more asks for the same page again. A refresh always asks for page 1 and leaves page
        // alone until it succeeds.
        final int requestPage = refreshBool ? 1 : page + 1;
        ApiRepository.getInstance().loadVideoCourseListAlt(requestPage, 10, reqBodyVideoCourse, new ApiObserver<VideoCourseListBean>(mActivity) {
            @Override
            public void onHandleSuccess(VideoCourseListBean data) {
                // For example, with page 2 a load-more requests 3 and page becomes 3 only here. A
                // refresh ends with page 1.
                page = requestPage;
                if (refreshBool) {
                    page = 1;
                    videoList.clear();
                    // Re-enables load-more after an earlier end, because the list now starts again
                    // from page 1.
                    refresh.setNoMoreData(false);
                }
                if (data != null && data.getList() != null && data.getList().size() > 0) {
                    videoList.addAll(data.getList());
                }

                // A null reply, an empty list or reaching the total stops further paging. For
                // example, 20 loaded with a total of 20 ends paging.
                if (videoList.size() == 0 || data == null || videoList.size() >= data.getTotal()) {
                    // The adapter and the refresh layout are both told that paging has ended. The
                    // check above reads getTotal only after data was found non-null.
                    adapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // resetRefresh stops both indicators, so whichever one started this request is
                // finished.
                resetRefresh();
            }
        });

    }

    // stops both the refresh and the load-more indicators
    private void resetRefresh() {
        // unbind on the view binding sets refresh to null, so a reply that comes after that
        // returns here.
        if (refresh == null) {
            return;
        }
        // The argument is a delay in milliseconds before each indicator finishes.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reset:
                onReset();
                break;
            case R.id.tv_search:
                onSearch();
                break;
            default:
                break;
        }
    }

    public void onSearch() {
        AppUtils2.hideKeyboard(mActivity);
        keyword = et_search.getText().toString();
        // autoRefresh runs the refresh listener, that is loadVideos(true), so the search starts
        // again from page 1 with the new keyword.
        refresh.autoRefresh();
    }
    private void onReset() {
        et_search.setText("");
        // Set to null so that later requests carry no keyword.
        keyword = null;
        refresh.autoRefresh();
    }
}
