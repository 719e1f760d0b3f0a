/*
 * Lists the video courses the user has bought, with pull-to-refresh, load-more and an optional
 * keyword filter. Event 647 carries the keyword and a position, and only the instance whose
 * function, read from its arguments in initData, equals that position refreshes. Every row shows
 * the thumbnail, title, subheading, episode count and expiry, and tapping it opens the course
 * screen. Pages of 10 come from loadVideoCourseListAlt, and the reply fills videoList, which the
 * adapter draws.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.activity.LiveStudyActivity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoCourse;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseListBean;

import app.api.ApiRepository;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseFragment;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class MyBuyedVideoFragment extends BaseFragment {
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    public BaseAdapter adapter;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    public List<VideoCourseInfo> videoList = new ArrayList<>();
    /**
     * Null means no filter; an empty keyword from the event is turned into null.
     */
    public String keyword = null;
    public int page = 1;
    /**
     * Identifies this instance among several, so a search event only refreshes the one it targets.
     */
    public int function = 0;

    public static MyBuyedVideoFragment newInstance(int function) {
        MyBuyedVideoFragment tFragment = new MyBuyedVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        tFragment.setArguments(bundle);
        return tFragment;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == 647) {
                // The keyword is stored even when the position does not match, so it applies to
                // this instance's next load.
                keyword = (String) eventCenter.getData();
                if (TextUtils.isEmpty(keyword)) {
                    keyword = null;
                }
                if (eventCenter.getEventPosition() == function && refresh != null) {
                    refresh.autoRefresh();
                }
            }
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_live_study;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {
        // Rows show "未知" for a missing title and skip the image when there is no thumbnail.
        adapter = new BaseAdapter<VideoCourseInfo, BaseViewHolder>(R.layout.item_study_video_buyed, videoList) {

            @Override
            public void convert(BaseViewHolder helper, VideoCourseInfo videoBean) {
                final ImageView mImageView = helper.getView(R.id.iv_thumb);
                if (!TextUtils.isEmpty(videoBean.getThumb())) {
                    AppUtils2.loadImageWithCache(mContext, mImageView, videoBean.getThumb());
                }
                String title = TextUtils.isEmpty(videoBean.getTitle()) ? "未知" : videoBean.getTitle();
                helper.setText(R.id.tv_title, title);
                helper.setText(R.id.tv_content, videoBean.getSubheading());
                helper.setText(R.id.tv_course_count, "共" + videoBean.getVideoCount() + "集");
                String buyEndTime = videoBean.getBuyEndTime();
                String timeStart = "未知日期";
                // Only a string longer than 10 characters keeps its first 10; one exactly 10 long,
                // or empty, shows "未知日期".
                if (!TextUtils.isEmpty(buyEndTime) && buyEndTime.length() > 10) {
                    timeStart = buyEndTime.substring(0, 10);
                }
                helper.setText(R.id.tv_author, "");
                helper.setText(R.id.tv_on_sale, timeStart + "到期");

                // Only taps on the row root reach the child-click listener below.
                helper.addOnClickListener(R.id.item_study_root);
            }
        };

        AppUtils2.setEmptyView(mContext, adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1,
                AppUtils2.getColor2(mActivity, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            int i = view.getId();
            if (i == R.id.item_study_root) {
                // A null entry at this position gets an error toast instead of opening the course
                // screen.
                VideoCourseInfo listBean = (VideoCourseInfo) MyBuyedVideoFragment.this.adapter.getData().get(position);
                if (listBean == null) {
                    ToastUtils.showError(MyBuyedVideoFragment.this.mContext, "视频已下架，无法观看！");
                    return;
                }
                //课程详细介绍界面
                LiveStudyActivity.launchWithCourse(MyBuyedVideoFragment.this.mActivity, listBean);

            }
        });
        adapter.notifyDataSetChanged();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadVideoList(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadVideoList(false);
            }
        });

    }

    @Override
    public void initData() {
        // Read once here and compared with the event position in onEventMainThread.
        function = getArguments().getInt("function");
    }

    @Override
    protected void lazyInitData() {
        // Loads page 1 with whatever keyword is set.
        loadVideoList(true);
        AppUtils2.submitCode("201703900", mActivity);
    }


    public void loadVideoList(boolean refreshBool) {
        ReqBodyVideoCourse reqBodyVideoCourse = new ReqBodyVideoCourse();
        reqBodyVideoCourse.keyword = keyword;
        // A load-more asks for the next page, and the page number advances only once that page
        // has loaded, so a failed load-more asks for the same page again.
        final int requestPage = refreshBool ? 1 : page + 1;
        ApiRepository.getInstance().loadVideoCourseListAlt(requestPage, 10, reqBodyVideoCourse,
                new ApiObserver<VideoCourseListBean>(mActivity) {
                    @Override
                    public void onHandleSuccess(VideoCourseListBean videoList) {
                        // The views are unbound once the fragment is destroyed, so a late reply
                        // stops here.
                        if (refresh == null) {
                            return;
                        }
                        // With page 2 held, a load-more asks for 3 and page becomes 3 here; a
                        // refresh asks for 1 and is set to 1 again below.
                        page = requestPage;
                        if (refreshBool) {
                            page = 1;
                            MyBuyedVideoFragment.this.videoList.clear();
                            refresh.setNoMoreData(false);
                        }
                        if (null != videoList) {
                            if (null != videoList.getList() && videoList.getList().size() > 0) {
                                MyBuyedVideoFragment.this.videoList.addAll(videoList.getList());
                            }
                        }
                        // Loading more ends when nothing is held, the reply is null or all items
                        // are held.
                        if (MyBuyedVideoFragment.this.videoList.size() == 0 || videoList == null || MyBuyedVideoFragment.this.videoList.size() >= videoList.getTotal()) {
                            adapter.loadMoreEnd();
                            refresh.setNoMoreData(true);
                            refresh.finishLoadMoreWithNoMoreData();
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        finishRefreshLayout();
                    }
                });
    }

    /**
     * Ends both the refresh and the load-more state, since onEndNetwork does not know which one
     * started the request.
     */
    private void finishRefreshLayout() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }
}
