/*
 * Sets up an inline video player for one list row from a VideoCourseInfo. A GSYVideoOptionBuilder
 * created in the constructor is reused on every bind: it sets the URL, title, thumbnail, play tag
 * and position, and is then applied to the row's StandardGSYVideoPlayer. The thumbnail is an
 * ImageView made in code and handed to the builder. The row's fullscreen button is rewired to open
 * the player in window fullscreen through openFullscreen and enterFullscreen.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.zhy.autolayout.utils.AutoUtils;

import app.util2.AppUtils2;
import app.video.listener.VideoEventAdapter;

import java.util.HashMap;
import java.util.Map;

public class RecyclerHolder extends BaseViewHolder {
    public static final String PLAY_TAG = "RecyclerView2List";

    public BaseAdapter adapter;
    public StandardGSYVideoPlayer player;
    public ImageView thumbImage;
    public Context context = null;
    /**
     * Created once per holder and reused across binds; each bindData call overwrites its settings
     * before build applies them to player.
     */
    public GSYVideoOptionBuilder builder;

    public RecyclerHolder(View itemView) {
        super(itemView);
        AutoUtils.auto(itemView);
        context = itemView.getContext();
        player = (StandardGSYVideoPlayer) itemView.findViewById(R.id.video_item_player);
        // thumbImage is not part of the inflated layout; it is created here and passed to the
        // player as its thumbnail view on every bind.
        thumbImage = new ImageView(context);
        builder = new GSYVideoOptionBuilder();
    }

    /**
     * Only calls the superclass; player, builder and thumbImage stay null, so bindData needs the
     * single-argument constructor.
     */
    public RecyclerHolder(Context context, View itemView) {
        super(itemView);
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindData(final int position, VideoCourseInfo videoModel) {
        //设置缩放，防止拉伸
        thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        AppUtils2.loadImageWithCache(context, thumbImage, videoModel.getThumb());
        // The same ImageView is reused across binds, so it may still be attached to the thumbnail
        // container from the last bind; a View can have only one parent, so it is detached before
        // setThumbImageView hands it over again.
        if (thumbImage.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) thumbImage.getParent();
            viewGroup.removeView(thumbImage);
        }
        final String url = videoModel.getVideoUrl();
        final String name = videoModel.getTitle();
        Map<String, String> header = new HashMap<>();
        header.put("ee", "33");
        // The play tag and position recorded here tie playback to this row's list position; touch
        // gestures are turned off and caching while playing is disabled.
        builder.setIsTouchWiget(false)
                .setFullHideStatusBar(true)
                .setFullHideActionBar(true)
                .setThumbImageView(thumbImage)
                .setUrl(url)
                .setVideoTitle(name)
                .setCacheWithPlay(false)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag(PLAY_TAG)
                .setMapHeadData(header)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setPlayPosition(position)
                .setVideoAllCallBack(new VideoEventAdapter() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        player.isIfCurrentIsFullscreen();
                    }

                    @Override
                    public void onClickBack(String url, Object... objects) {
                        super.onClickBack(url, objects);
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        // On a play error, the first callback argument is cast to String and shown
                        // as the title of the player that is currently active.
                        player.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    }
                }).build(player);

        player.getTitleTextView().setVisibility(View.VISIBLE);
        player.getBackButton().setVisibility(View.GONE);
        //设置全屏按键功能
        player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFullscreen(RecyclerHolder.this, player);
            }
        });
    }

    private void enterFullscreen(StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(context, true, true);
    }


    //全屏模式播放
    public static void openFullscreen(RecyclerHolder mHolder, StandardGSYVideoPlayer player) {
        mHolder.enterFullscreen(player);
    }
}
