/*
 * Shows one column of video courses as a paged list with pull-to-refresh, load-more, inline
 * playback, collecting and paying. The column arrives through newInstance's arguments; initData
 * reads it back and, for column id 0, first shows a list cached on disk. lazyLoad, both refresh
 * listeners and event 502 all go through loadVideoList, whose replies land in applyVideoList,
 * which edits videoList, the same list the adapter draws. Paying takes two steps: payForVideo
 * records the item and opens the pay screen, and a later PayEvent or event 548 calls
 * refreshPaidState to mark that item paid. initData must set mLiveOtherColumn before any load
 * runs, since every load reads it.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.study.activity.LiveStudyActivity;
import com.lanvilix.zhenlian.module.study.activity.VideoPayActivity;
import com.lanvilix.zhenlian.module.study.adapter.LivePlay2Adapter;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.LiveTypes;
import com.lanvilix.zhenlian.module.study.bean.OrderPayBean;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyCollect;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideo;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseListBean;
import com.lanvilix.zhenlian.utils.cache.DiskCache;

import app.api.ApiRepository;
import com.example.administrator.myapplication.bean.PayEvent;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseFragment;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.JsonUtils;
import app.util2.MoneyFormatter;
import app.util2.SmallVideoManager;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class LiveOtherColumnFragment extends BaseFragment {
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    /**
     * Assigned in initView; the click listener, applyVideoList and refreshPaidState all notify it,
     * and playVideo hands it to SmallVideoManager as the playing adapter.
     */
    public BaseAdapter adapter;
    public LinearLayoutManager layoutManager;
    public LiveTypes.VideoTypesBean mLiveOtherColumn;
    /**
     * Number of the last page appended; a refresh resets it to 1 and a load-more asks for page +
     * 1.
     */
    public int page = 1;
    /**
     * Backing list passed to LivePlay2Adapter, so changing it and then notifying the adapter is
     * how the screen updates.
     */
    public List<VideoCourseInfo> videoList = new ArrayList<>();
    /**
     * Set by payForVideo and cleared by the first PayEvent, so only the fragment that opened the
     * pay screen reacts to its result.
     */
    private boolean payPending;
    private int payPosition = 0;
    /**
     * Id of the item being paid for; refreshPaidState marks the row at payPosition only if its id
     * still equals this.
     */
    private String payVideoId = "";

    /**
     * The column is serialized into the arguments and read back by initData.
     */
    public static LiveOtherColumnFragment newInstance(LiveTypes.VideoTypesBean mLiveOtherColumn, int position) {
        LiveOtherColumnFragment tFragment = new LiveOtherColumnFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mLiveOtherColumn", mLiveOtherColumn);
        bundle.putInt("position", position);
        tFragment.setArguments(bundle);
        return tFragment;
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    /**
     * Event codes: 502 reloads page 1, 534 pays for the item at the event's position, and 548
     * takes a video id from the event data and reapplies the paid state at the last payPosition.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter == null || !eventBusRegistered) {
            return;
        }
        if (eventCenter.getEventCode() == 502) {
            loadVideoList(true);
        } else if (eventCenter.getEventCode() == 534) {
            // With several column fragments alive, only the one shown and resumed opens the pay
            // screen for 534.
            if (isVisible() && isResumed()) {
                int pos = eventCenter.getEventPosition();
                VideoCourseInfo bean = (VideoCourseInfo) adapter.getItem(pos);
                payForVideo(pos, bean);
            }
        } else if (eventCenter.getEventCode() == 548) {
            payVideoId = (String) eventCenter.getData();
            refreshPaidState();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_study;
    }

    /**
     * Pauses the shared player when the fragment leaves the screen; onDestroy releases all videos.
     */
    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void initView() {
        // Lists run top to bottom; the adapter is built over videoList so later edits to that list
        // show after a notify.
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter = new LivePlay2Adapter(R.layout.list_video_item_cover, videoList);
        AppUtils2.setEmptyView(context, adapter);
        mRecyclerView.setAdapter(adapter);
        // The lambda parameter named adapter hides the field, so the row's item is read through
        // LiveOtherColumnFragment.this.adapter.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            VideoCourseInfo listBean = (VideoCourseInfo) LiveOtherColumnFragment.this.adapter.getItem(position);
            switch (view.getId()) {
                case R.id.iv_shoucang:
                case R.id.tv_shoucang:
                    // The collect icon and its label both toggle collecting for this row.
                    collectVideo(listBean, position);
                    break;
                case R.id.list_item_container:
                case R.id.list_item_btn:
                    // An empty url goes to startPlayback, which reaches playVideo and shows the
                    // removed-video toast; .swf and .html urls get the desktop-only toast here;
                    // anything else plays with the row's pay flag.
                    String url = listBean.getVideoUrl();
                    if (TextUtils.isEmpty(url)) {
                        startPlayback(listBean, position);
                        return;
                    }
                    if (url.endsWith(".swf") || url.endsWith(".html")) {
                        ToastUtils.show(context, "手机暂时不支持这个格式，欢迎去电脑端去学习！");
                    } else {
                        playVideo(listBean.getIsPay(),listBean, position);
                    }
                    break;
                case R.id.item_study_root://课程详细介绍界面
                    Bundle mBundle = new Bundle();
                    mBundle.putParcelable("VideoListBean", listBean);
                    openActivity(LiveStudyActivity.class, mBundle);
                    break;
                case R.id.tv_pay_video:
                    payForVideo(position, listBean);
                    break;
                case R.id.iv_pinglun://课程评论
                    Bundle mBundle1 = new Bundle();
                    mBundle1.putParcelable("VideoListBean", listBean);
                    mBundle1.putString("pinglun", "评论");
                    openActivity(LiveStudyActivity.class, mBundle1);
                    break;
                default:
                    break;
            }
        });
        adapter.notifyDataSetChanged();
        // Pull-to-refresh reloads page 1; pulling up asks for the next page.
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

    /**
     * Flips the collected flag and moves the like count with it: collected false with 5 likes
     * becomes collected true with 6, and the reverse takes it back to 5. A negative position
     * redraws the whole list instead of one row.
     */
    public void refreshCollectState(VideoCourseInfo mVideoListBean, int posittion) {
        mVideoListBean.setIsCollect(!mVideoListBean.isIsCollect());
        mVideoListBean.setLikeNum(mVideoListBean.isIsCollect() ? mVideoListBean.getLikeNum() + 1 : mVideoListBean.getLikeNum() - 1);
        if (posittion < 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemChanged(posittion);
        }

    }

    /**
     * Does nothing without a user. Not collected sends collectComment with the user id, user name,
     * video id, title and "2"; already collected sends queryTopic with the video and user ids.
     */
    public void collectVideo(VideoCourseInfo mVideoListBean, int posittion) {
        if (UserManager.getInstance().getUser() == null) {
            return;
        }
        if (!mVideoListBean.isIsCollect()) {
            ApiRepository.getInstance().collectComment(new ReqBodyCollect(UserManager.getInstance().getUser().getId() + "",
                            UserManager.getInstance().getUser().getUserName(), mVideoListBean.getId() + "",
                            mVideoListBean.getTitle(), "2"),
                    new ApiObserver<String>(activity) {
                        @Override
                        public void onHandleSuccess(String string) {
                            if ("true".equals(string)) {
                            }
                        }
                    });
        } else {
            ApiRepository.getInstance().queryTopic(mVideoListBean.getId(), UserManager.getInstance().getUser().getId(), new ApiObserver<String>(activity) {
                @Override
                public void onHandleSuccess(String resp) {
                    if ("true".equals(resp)) {

                    }
                }
            });
        }
        // The local state flips as soon as the request is sent, without waiting for the reply.
        refreshCollectState(mVideoListBean, posittion);
    }


    /**
     * Plays with the item's own pay flag.
     */
    public void startPlayback(VideoCourseInfo oVideoListBean, int position) {
        playVideo(oVideoListBean.getIsPay(),oVideoListBean, position);
    }

    /**
     * An empty url or a .swf/.html url shows a toast and stops before the player is touched.
     * Otherwise the adapter records the playing row and redraws, then the shared SmallVideoManager
     * player gets the position with tag "TT22", the title and url, starts, and is told which
     * adapter is playing and the pay type.
     */
    public void playVideo(int ispay, VideoCourseInfo listBean, int position) {
        String url = listBean.getVideoUrl();
        String title = listBean.getTitle();
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(context, "视频已下架！");
            return;
        }
        if (url.endsWith(".swf") || url.endsWith(".html")) {
            ToastUtils.show(context, "手机暂时不支持这个格式，欢迎去电脑端去学习！");
            return;
        }

        ((LivePlay2Adapter) adapter).setPlayingPosition(position);
        adapter.notifyDataSetChanged();
        SmallVideoManager.getInstance().getPlayer().setPlayPositionAndTag(position, "TT22");
        SmallVideoManager.getInstance().getBuilder().setVideoTitle(title).setUrl(url);
        SmallVideoManager.getInstance().getPlayer().startPlay();
        SmallVideoManager.getInstance().setPlayingAdapter(adapter);
        SmallVideoManager.getInstance().setPayType(ispay);
    }

    /**
     * For column id 0 the list saved under "VideoCourseListBean" by an earlier refresh is shown
     * before any network reply; it goes through applyVideoList as a refresh, so it replaces the
     * list and resets page to 1.
     */
    @Override
    public void initData() {
        mLiveOtherColumn = (LiveTypes.VideoTypesBean) getArguments().getSerializable("mLiveOtherColumn");
        if (mLiveOtherColumn.getId() == 0) {
            DiskCache cacheInstance = DiskCache.getInstance(context);
            String response = cacheInstance.get("VideoCourseListBean");
            if (!MoneyFormatter.isEmpty(response)) {
                VideoCourseListBean tVideoCourseListBean = JsonUtils.fromJson(response, VideoCourseListBean.class);
                applyVideoList(tVideoCourseListBean, true);
            }
        }
    }

    /**
     * The first load is always a full refresh of page 1.
     */
    @Override
    public void lazyLoad() {
        loadVideoList(true);
    }

    /**
     * Records the row and video id before opening the pay screen, since the result comes back
     * later as a PayEvent; the order sent carries the id, price and VIP price.
     */
    public void payForVideo(int position, VideoCourseInfo data) {
        payPending = true;
        payPosition = position;
        payVideoId = data.getId();
        OrderPayBean orderPayBean = new OrderPayBean();
        orderPayBean.setId(data.getId());
        orderPayBean.setPrice(data.getVideoPrice());
        orderPayBean.setVipPrice(data.getVideoVipPrice());
        VideoPayActivity.launch(activity, orderPayBean);
    }

    /**
     * The pending flag is cleared before the result is handled, so a repeated event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        if (!payPending) {
            return;
        }
        payPending = false;
        if (event.isSuccess()) {
            ToastUtils.showResource(activity, R.string.pay_success);
            refreshPaidState();
        } else {
            ToastUtils.showResource(activity, R.string.pay_failed);
        }
    }

    private void refreshPaidState() {
        // Does nothing if the list has shrunk below payPosition since the payment started.
        if (payPosition < 0 || payPosition >= videoList.size()) {
            return;
        }
        VideoCourseInfo data = videoList.get(payPosition);
        // Matching by id keeps a list that was refreshed or reordered since the payment began from
        // marking the wrong row; the shared player is also told the video is paid.
        if (data.getId().equals(payVideoId)) {
            data.setIsPay(1);
            SmallVideoManager.getInstance().markPaid();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * refreshBool true loads page 1 and replaces the list. False requests the next page and appends,
     * and page moves forward only when that page is appended. Page size is 10.
     */
    public void loadVideoList(boolean refreshBool) {
        // Users who are neither logged in nor guests go to loadVideoCourseListPage, everyone else
        // to loadVideoCourses; both send 10 per page with this column's id and share the same
        // reply handling.
        if (!UserManager.getInstance().isLoggedIn() && !UserManager.getInstance().isGuest()) {
            ApiRepository.getInstance().loadVideoCourseListPage(refreshBool ? 1 : page + 1, 10, new ReqBodyVideo(mLiveOtherColumn.getId() + ""), new ApiObserver<VideoCourseListBean>(activity) {
                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    // Runs when the request ends, so the spinner stops whether or not a list
                    // arrived.
                    finishRefreshLayout();
                }

                @Override
                public void onHandleSuccess(VideoCourseListBean tVideoCourseListBean) {
                    applyVideoList(tVideoCourseListBean, refreshBool);
                }
            });
        } else {
            ApiRepository.getInstance().loadVideoCourses(refreshBool ? 1 : page + 1, 10, new ReqBodyVideo(mLiveOtherColumn.getId() + ""), new ApiObserver<VideoCourseListBean>(activity) {
                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    finishRefreshLayout();
                }

                @Override
                public void onHandleSuccess(VideoCourseListBean tVideoCourseListBean) {
                    applyVideoList(tVideoCourseListBean, refreshBool);
                }
            });
        }
    }

    /**
     * A null refresh means the views are already unbound, and a null reply or list leaves the
     * shown list untouched.
     */
    private void applyVideoList(VideoCourseListBean tVideoCourseListBean, boolean refreshBool) {
        if (refresh == null) {
            return;
        }
        if (tVideoCourseListBean == null || tVideoCourseListBean.getList() == null) {
            return;
        }
        if (refreshBool) {
            // Only column 0's first page is cached, which is what initData reads back.
            if (mLiveOtherColumn.getId() == 0) {
                DiskCache.getInstance(context).put("VideoCourseListBean", JsonUtils.toJson(tVideoCourseListBean));
            }
            page = 1;
            videoList.clear();
            videoList.addAll(tVideoCourseListBean.getList());
            // A refresh turns load-more back on in case an earlier load-more ended it.
            refresh.setNoMoreData(false);

        } else {
            // With page 1 held, 10 items and a total of 20, a load-more appends the reply and page
            // becomes 2; once 20 or more are held the reply is dropped, page stays the same and
            // load-more is shut off.
            if (videoList.size() >= tVideoCourseListBean.getTotal()) {
                adapter.loadMoreEnd();
                refresh.setNoMoreData(true);
                refresh.finishLoadMoreWithNoMoreData();
            } else {
                videoList.addAll(tVideoCourseListBean.getList());
                page++;
            }
        }
        adapter.notifyDataSetChanged();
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
