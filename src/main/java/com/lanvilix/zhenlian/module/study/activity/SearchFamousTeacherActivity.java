/*
 * Shows a three-column grid of teachers fetched page by page from the API, with a name search box
 * above it. Pull-to-refresh, the search button and the reset button all lead to
 * loadTeachers(true), which replaces the list with page 1 for the current keyword. Load-more calls
 * loadTeachers(false), which appends the next page. The teachers list is shared with the adapter,
 * so each change to it is followed by an adapter notification, while pageNum and keyword carry
 * state from one request to the next. Tapping a cell opens FamousTeachDetailActivity for that
 * teacher.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.FamousTeacherInfo;
import com.lanvilix.zhenlian.module.study.bean.FamousTeacherResultBean;
import com.lanvilix.zhenlian.module.study.bean.LiveTypes;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import app.util2.PageTracker;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class SearchFamousTeacherActivity extends BaseActivity implements View.OnClickListener {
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
     * Raw-typed handle to the grid adapter built in init(); loadTeachers uses it for change
     * notifications and for loadMoreEnd.
     */
    public BaseAdapter adapter;
    /**
     * Last page loaded; load-more advances it once its page arrives, and a refresh always asks for
     * page 1.
     */
    public int pageNum = 1;
    /**
     * Backing list handed to the adapter by reference; it is only mutated in place, never
     * reassigned, so the adapter always sees its current contents.
     */
    public List<FamousTeacherInfo> teachers = new ArrayList<>();
    public LiveTypes.VideoTypesBean videoType;
    /**
     * Name filter sent with every request; null means no filter, while an empty search box gives
     * an empty string.
     */
    public String keyword = null;

    @Override
    public int getView() {
        return R.layout.activity_my_collect_video;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end reports are paired across onResume and onPause under the same page
        // key.
        PageTracker.onPageStart(mContext, "ModuleStudyMyCollect");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "ModuleStudyMyCollect");
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle.setText("更多名师");
        ll_search.setVisibility(View.VISIBLE);
        et_search.setHint("请输入姓名");
        (adapter = new BaseAdapter<FamousTeacherInfo, BaseViewHolder>(R.layout.item_study_video_recomment, teachers) {
            @Override
            public void convert(BaseViewHolder helper, FamousTeacherInfo itemBean) {
                ImageView mImageView = helper.getView(R.id.iv_thumb);
                if (!TextUtils.isEmpty(itemBean.getPic())){
                    AppUtils2.loadImageWithCache(mContext, mImageView, itemBean.getPic());
                }else {
                    AppUtils2.loadImageWithCache(mContext, mImageView, "itemBean.getPic()");
                }
                helper.setText(R.id.tv_author, TextUtils.isEmpty(itemBean.getName()) ? "佚名" : itemBean.getName());
                helper.setText(R.id.tv_content, TextUtils.isEmpty(itemBean.getTitle()) ? "未知" : itemBean.getTitle());
                helper.setText(R.id.tv_all_video, itemBean.getCourseCount()+"个视频");
                // The cell root is registered as a child-click target; without this, the
                // child-click listener below is not called for it.
                helper.addOnClickListener(R.id.item_study_root);

            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes the adapter's data, which is the teachers list.
                FamousTeachDetailActivity.start(mActivity,0, (FamousTeacherInfo) adapter.getItem(position));
            }
        });

        AppUtils2.setEmptyView(this.mContext, adapter);
        // Three cells per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadTeachers(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadTeachers(false);
            }
        });
        // The first page is requested as soon as the screen is set up, while keyword is still
        // null.
        loadTeachers(true);
        findViewById(R.id.tv_reset).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    /**
     * Requests 20 teachers: page 1 replaces the list when refreshBool is true, and page pageNum +
     * 1 is appended when it is false. For example, after pages 1 and 2 have loaded, pageNum is 2
     * and load-more asks for page 3; if that request fails, pageNum stays 2.
     */
    public void loadTeachers(final boolean refreshBool) {
        BaseReqBody reqBody=new BaseReqBody(true);
        reqBody.name = keyword;
        // pageNum advances only once the requested page has loaded, so a failed load-more asks for
        // the same page again; a refresh sets it back to 1.
        final int requestPage = refreshBool ? 1 : pageNum + 1;
        ApiRepository.getInstance().loadFamousTeachers(requestPage, 20,reqBody, new ApiObserver<FamousTeacherResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(FamousTeacherResultBean rootBean) {
                // A null body or list is ignored, leaving both pageNum and the list unchanged.
                if (rootBean == null || rootBean.getList() == null) {
                    return;
                }
                pageNum = requestPage;

                if (!refreshBool) {
                    // If the list already holds at least the server total, nothing is appended and
                    // load-more is switched off. For example, with a total of 45 and 40 shown,
                    // page 3 appends 5 items; the next load-more then sees 45 >= 45 and stops.
                    int startPosition = teachers.size();
                    if (teachers.size() >= rootBean.getTotal()) {
                        adapter.loadMoreEnd();
                        refresh.setNoMoreData(true);
                        refresh.finishLoadMoreWithNoMoreData();
                        return;
                    }
                    teachers.addAll(rootBean.getList());
                    // Only the new range is notified, so existing cells are not rebound; the count
                    // is the new size minus the old size.
                    adapter.notifyItemRangeInserted(startPosition, teachers.size() - startPosition);
                } else {
                    pageNum = 1;
                    // A refresh replaces the list and re-enables load-more, which an earlier
                    // end-of-list may have disabled.
                    teachers.clear();
                    teachers.addAll(rootBean.getList());
                    refresh.setNoMoreData(false);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                resetRefresh();
            }
        });
    }

    private void resetRefresh() {
        // refresh is null once the view bindings are cleared, so a response that arrives after
        // that returns here.
        if (refresh == null) {
            return;
        }

        // Both indicators are finished because this method does not know whether a refresh or a
        // load-more issued the request.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                search();
                break;
            case R.id.tv_reset:
                resetSearch();
                break;
        }
    }

    public void search() {
        AppUtils2.hideKeyboard(mActivity);
        // The trimmed text becomes the keyword, so an empty box sends an empty string rather than
        // null.
        keyword = this.et_search.getText().toString().trim();
        // autoRefresh triggers onRefresh, which reloads page 1 with the new keyword.
        this.refresh.autoRefresh();
    }

    private void resetSearch() {
        this.et_search.setText("");
        // With keyword set back to null, the reload sends no name filter.
        keyword = null;
        this.refresh.autoRefresh();

    }
}
