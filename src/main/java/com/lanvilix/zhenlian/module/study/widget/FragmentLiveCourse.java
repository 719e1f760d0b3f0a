/*
 * Shows a course's videos in a vertical list and decides which one plays. A tap on a row's play
 * button, or a new list arriving through setVideoList, goes to prepareVideo. prepareVideo first
 * fetches the video's address from ApiRepository if it is empty, then calls selectVideo.
 * selectVideo records the choice, redraws the rows so the highlight moves, and posts an
 * EventCenter with code 552 that carries the video and playSource. initView must build the adapter
 * before setVideoList has any effect, and EventBus events with code 518 are passed on to
 * onCollectStatusChanged.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoInfo;

import app.api.ApiRepository;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseFragment;
import app.session.UserManager;
import app.util2.AppUtils2;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.MaterialDialog;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class FragmentLiveCourse extends BaseFragment implements View.OnClickListener {
    /**
     * Assigned by FragmentLiveCourse_ViewBinding from R.id.rv_live; it is null before binding and
     * again after unbind.
     */
    @BindView(R.id.rv_live)
    public RecyclerView rv_live;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;

    /**
     * Kept as a field so that selectVideo and setVideoList can redraw the rows; it stays null
     * until initView runs, which is why setVideoList checks it.
     */
    public BaseAdapter adapter;
    public VideoCourseInfo courseInfo;
    /**
     * The video last passed to selectVideo; setVideoList looks for its id so that the same video
     * keeps playing when a new list arrives.
     */
    public VideoInfo currentVideo;
    /**
     * Id of the highlighted row, which convert compares with each item's id; setVideoList resets
     * it to 0.
     */
    public int selectedVideoId = 0;

    public int pageIndex = 1;
    /**
     * The adapter is built on this same list object, so it is cleared and refilled in place rather
     * than replaced.
     */
    public List<VideoInfo> videoList = new ArrayList<>();
    /**
     * Must be assigned before each prepareVideo call, because selectVideo reads it when it posts
     * the event, which may happen only after a network reply.
     */
    public int playSource = 0;//1:从列表选中或恢复当前视频,0:自动播放第一个

    public int getPlaySource() {
        return playSource;
    }

    /**
     * initData reads the course back under the same "videoListBean" key, so the two strings must
     * match.
     */
    public static FragmentLiveCourse newInstance(VideoCourseInfo videoListBean) {
        FragmentLiveCourse tFragment = new FragmentLiveCourse();
        Bundle bundle = new Bundle();
        bundle.putParcelable("videoListBean", videoListBean);
        tFragment.setArguments(bundle);
        return tFragment;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_live_study;
    }

    @Override
    protected void lazyInitData() {

    }

    @Override
    public void initView() {
        (adapter = new BaseAdapter<VideoInfo, BaseViewHolder>(R.layout.item_video_course, videoList) {
            @Override
            public void convert(BaseViewHolder helper, VideoInfo item) {
                TextView tv_title = helper.getView(R.id.tv_title);
                tv_title.setText(item.getTitle());

                // Keeps only the first ten characters of a longer value; for example, a
                // 19-character timestamp keeps characters 0 to 9. A null or empty value shows the
                // fallback text instead.
                String addTime = item.getAddtime();
                String addTimeStr = "未知";
                if (!TextUtils.isEmpty(addTime)) {
                    if (item.getAddtime().length() > 10) {
                        addTimeStr = addTime.substring(0, 10);
                    } else {
                        addTimeStr = addTime;
                    }
                }
                helper.setText(R.id.tv_tips, addTimeStr + "|" + item.getPv() + "次学习|");

                TextView tv_price = helper.getView(R.id.tv_author);
                tv_price.setVisibility(View.VISIBLE);
                TextView tv_orgin_price = helper.getView(R.id.tv_orgin_price);
                TextView tv_vip_logo = helper.getView(R.id.tv_vip_logo);
                TextView tv_on_sale = helper.getView(R.id.tv_on_sale);

                // The strike-through is applied on every row, and only the visibility of this view
                // decides whether the crossed-out price appears.
                tv_orgin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置删除线
                tv_orgin_price.getPaint().setAntiAlias(true);
                helper.setText(R.id.tv_play,"试看");

                //是否收费1是免费2是收费
                if (item.getIsCharge() <= 1) {
                    tv_price.setTextColor(AppUtils2.getColor2(mContext, R.color.main_color));
                    tv_price.setText("免费");
                    tv_orgin_price.setVisibility(View.GONE);
                    tv_vip_logo.setVisibility(View.GONE);
                    tv_on_sale.setVisibility(View.GONE);
                    helper.setText(R.id.tv_play,"播放");

                    if (item.getIsCharge() == 1){
                        if (UserManager.getInstance().getUserInfo()==null){//未登录
                            tv_price.setVisibility(View.VISIBLE);
                            tv_price.setText("￥" + String.valueOf(item.getVideoPrice()));
                            tv_orgin_price.setVisibility(View.GONE);
                            tv_vip_logo.setVisibility(View.VISIBLE);
                            tv_on_sale.setVisibility(View.VISIBLE);
                            tv_on_sale.setText("免费");
                            helper.setText(R.id.tv_play,"播放");
                        }else {//已登录
                            tv_price.setVisibility(View.GONE);
                            tv_orgin_price.setVisibility(View.VISIBLE);
                            tv_orgin_price.setText("￥" + String.valueOf(item.getVideoPrice()));
                            tv_vip_logo.setVisibility(View.VISIBLE);
                            tv_on_sale.setVisibility(View.VISIBLE);
                            tv_on_sale.setText("免费");
                        }
                    }
                }

                // Applies to charged items that are not yet bought. A whole-number price drops its
                // decimal part, so 30.0 shows as ￥30 while 29.9 stays ￥29.9.
                if (item.getIsCharge() > 1 && item.getIsPay() != 1) {
                    StringBuffer vipPrice = new StringBuffer("￥");
                    vipPrice.append(item.getVideoPrice() % 1 == 0 ? String.valueOf((int) item.getVideoPrice()) : String.valueOf(item.getVideoPrice()));
                    tv_orgin_price.setVisibility(View.VISIBLE);
                    tv_orgin_price.setText(vipPrice);
                    tv_vip_logo.setVisibility(View.VISIBLE);
                    tv_on_sale.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_play,"试看");
                    tv_price.setTextColor(AppUtils2.getColor2(mContext, R.color.red));
                    if (UserManager.getInstance().getUserInfo()==null){//游客
                        // Guests see half the price rounded to two places, so 29.9 is halved to
                        // 14.95 before rounding.
                        tv_price.setText("￥" + String.valueOf(AppUtils2.roundHalfUp(item.getVideoPrice() / 2, 2)));
                        tv_on_sale.setText("5折起");
                    }else {//会员:
                        tv_price.setText("￥" + (item.getVideoVipPrice() % 1 == 0 ? String.valueOf((int) item.getVideoVipPrice())
                                : String.valueOf(item.getVideoVipPrice())));
                        tv_on_sale.setText("");
                    }
                }

                // A bought item replaces whatever the earlier blocks set, whatever its charge
                // level.
                if (item.getIsPay() == 1) {
                    tv_price.setTextColor(AppUtils2.getColor2(mContext, R.color.main_color));
                    tv_price.setText("已购买");
                    tv_orgin_price.setVisibility(View.GONE);
                    tv_vip_logo.setVisibility(View.GONE);
                    tv_on_sale.setVisibility(View.GONE);
                    helper.setText(R.id.tv_play,"播放");
                }
                // Both the background and the title colour are set on every bind, because a reused
                // holder would otherwise keep the highlight of an earlier row.
                if (selectedVideoId==item.getId()){
                    helper.getView(R.id.ll_item_root).setBackgroundResource(R.color.main_color_transparent_t);
                    tv_title.setTextColor(AppUtils2.getColor2(mContext, R.color.main_color));
                }else {
                    helper.getView(R.id.ll_item_root).setBackgroundResource(R.color.white);
                    tv_title.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_333));
                }
                // Only the play button is registered, so the child-click listener below fires for
                // that button and not for the rest of the row.
                helper.addOnClickListener(R.id.tv_play);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                          @Override
                                          public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                              // position indexes videoList directly, because the
                                              // adapter was built on that list.
                                              playSource=1;
                                              prepareVideo(videoList.get(position));
                                          }
                     });

        AppUtils2.setEmptyView(context, adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_live.setLayoutManager(layoutManager);
        rv_live.addItemDecoration(new DeflateItemDecoration(15, 1, AppUtils2.getColor2(context, R.color.gray_bg_t)));
        rv_live.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        // While both flags are false, the refresh and load-more listeners above do not fire.
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
    }

    //视频地址为空时先请求详情再选中
    private void prepareVideo(VideoInfo tVideoInfo) {
        // When the address is empty, the detail request writes the URL and ad URL into this same
        // list object, so later taps skip the request. selectVideo runs only from onHandleSuccess,
        // while the dialog is closed in onEndNetwork.
        if (TextUtils.isEmpty(tVideoInfo.getVideoUrl())) {
            MaterialDialog loadingDialog = AppUtils2.buildSimpleDialog(context, "请稍等", "正在加载...");
            loadingDialog.show();
            ApiRepository.getInstance().loadVideoInfo(tVideoInfo.getId(), new ApiObserver<VideoInfo>(mActivity) {
                @Override
                public void onHandleSuccess(VideoInfo rootBean) {
                    tVideoInfo.setVideoUrl(rootBean.getVideoUrl());
                    tVideoInfo.setVideoAdUrl(rootBean.getVideoAdUrl());
                    selectVideo(tVideoInfo);
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    loadingDialog.hide();
                    loadingDialog.dismiss();
                }
            });
        } else {
            selectVideo(tVideoInfo);
        }
    }


    @Override
    public void initData() {
        // Assumes the fragment was created through newInstance, since getArguments() is
        // dereferenced without a check.
        courseInfo = getArguments().getParcelable("videoListBean");
        loadData(true);
    }

    public void loadData(boolean refreshBool) {

    }

    private void resetRefreshState() {
        // The check guards calls made after unbind has nulled the view.
        if (refresh == null) return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * Does nothing for a null list or before initView has built the adapter. Otherwise it clears
     * the highlight and swaps in the new items. If the current video's id is found in the list,
     * that entry is prepared again with playSource 1. If there is no current video, the first
     * entry plays with playSource 0. An empty list plays nothing.
     */
    public void setVideoList(List<VideoInfo> tList) {
        if (tList == null || adapter == null) return;
        selectedVideoId = 0;
        videoList.clear();
        videoList.addAll(tList);
        adapter.notifyDataSetChanged();
        if (currentVideo != null) {
            for (VideoInfo videoInfo : videoList) {
                if (currentVideo.getId() == videoInfo.getId()) { //列表包含当前视频时继续播放该视频
                    playSource=1;
                    prepareVideo(videoInfo);
                    return;
                }
            }
            // A current video that is missing from the new list ends the method here: nothing is
            // auto-played and no row is highlighted.
            return;
        }
        if (!videoList.isEmpty()) {
            playSource=0;
            prepareVideo(videoList.get(0));
        }
    }

    /**
     * Every selection passes through here. currentVideo and selectedVideoId must be set before the
     * redraw so convert highlights the right row, and the event is posted last.
     */
    private void selectVideo(VideoInfo tVideoInfo) {
        currentVideo = tVideoInfo;
        selectedVideoId = tVideoInfo.getId();
        adapter.notifyDataSetChanged();
        AppUtils2.postEvent(new EventCenter<>(552, currentVideo,playSource));
    }

    public void onCollectStatusChanged(boolean shouCangIView) {

    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // The data of a 518 event must be a non-null Boolean for the cast and unboxing to succeed.
        if (eventCenter != null && eventCenter.getEventCode() == 518) {
            onCollectStatusChanged((Boolean) eventCenter.getData());
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
