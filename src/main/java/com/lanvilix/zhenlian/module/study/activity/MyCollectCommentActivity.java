/*
 * Lists the comments that getCollectedComments returns for the signed-in user, page by page, and
 * opens LiveStudyActivity for the video a tapped comment holds. init wires pull-to-refresh to
 * loadComments(true) and load-more to loadComments(false) and starts the first load. loadComments
 * sends no request when no user is signed in. Otherwise it keeps comments and page in step with
 * each reply: a refresh replaces the list, a load-more appends to it, and reaching the reported
 * total ends paging.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.study.adapter.LiveCollectCommentAdapter;
import com.lanvilix.zhenlian.module.study.bean.CollectCommentList;
import com.lanvilix.zhenlian.module.study.bean.LiveTypes;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoComment2;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.PageTracker;
import app.util2.ToastUtils;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MyCollectCommentActivity extends BaseActivity {
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    /**
     * Page last loaded. A successful load-more increments it, and a successful
     * refresh resets it to 1.
     */
    public int page = 1;

    /**
     * Built over the comments list, so changes to that list show only after notifyDataSetChanged.
     */
    public LiveCollectCommentAdapter adapter;

    public LiveTypes.VideoTypesBean videoType;
    public List<CollectCommentList.ListBean> comments = new ArrayList<>();

    @Override
    public int getView() {
        return R.layout.activity_my_collect_video;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(mContext,"ModuleStudyMyComment");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext,"ModuleStudyMyComment");
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle.setText("我的评论");

        // The adapter reads comments directly, so refreshes change it in place rather than
        // replacing it.
        adapter = new LiveCollectCommentAdapter(R.layout.item_study_collect_comment, comments);
        AppUtils2.setEmptyView(mContext,adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 8, AppUtils2.getColor2(mActivity, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.item_study_root:
                    // Both child ids fall through to the same action, opening the comment's video.
                    case R.id.item_home_recommed_girdview:
                        // position indexes comments. A comment whose getVideo is null shows a
                        // toast instead of opening anything.
                        VideoCourseInfo listBean = MyCollectCommentActivity.this.adapter.getData().get(position).getVideo();
                        if(listBean == null){
                            ToastUtils.show(mContext,"视频已下架，无法观看！");
                            return;
                        }
                        LiveStudyActivity.launchWithCourse(mActivity,listBean);
                        break;
                }
            }
        });
        adapter.notifyDataSetChanged();

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadComments(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                loadComments(false);
            }
        });
        // Called after both listeners are set, so the first load ends through the same indicator
        // handling as later ones.
        loadComments(true);
        // Called once per init with a fixed code, just after the first load is requested.
        AppUtils2.submitCode("202605100",mActivity);
    }

    public void loadComments(final boolean refreshBool) {
        // With no user info there is no id to send, so the indicators are stopped and nothing is
        // requested.
        if (UserManager.getInstance().getUserInfo() == null) {
            resetRefresh();
            return;
        }
        // A load-more asks for page+1 and page advances only once it has loaded, so a failed
        // load-more asks for the same page again. The user id is sent as a string.
        final int requestPage = refreshBool ? 1 : page + 1;
        ApiRepository.getInstance().getCollectedComments(requestPage, 10, new ReqBodyVideoComment2(UserManager.getInstance().getUserInfo().getId()+""), new ApiObserver<CollectCommentList>(mActivity) {
            @Override
            public void onHandleSuccess(CollectCommentList data) {
                // With page 2, a successful load-more sets page to 3. A refresh ends with page 1.
                page = requestPage;
                if (refreshBool) {
                    page = 1;
                    comments.clear();
                    // Re-enables load-more after an earlier end, because the list now starts again
                    // from page 1.
                    refresh.setNoMoreData(false);
                }
                if (data != null && data.getList() != null && data.getList().size() > 0) {
                    comments.addAll(data.getList());
                }

                // A null reply, an empty list or reaching the total stops further paging.
                if(comments.size()==0 || data == null || comments.size() >= data.getTotal()){
                    // Checks comments.size() first and data == null next, so getTotal is read only
                    // from a non-null reply.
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
        // unbind on the view binding sets refresh to null, so a late reply returns here.
        if (refresh == null) {
            return;
        }
        // The argument is a delay in milliseconds before each indicator finishes.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

}
