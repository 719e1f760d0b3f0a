/*
 * Keeps one shared list video player and a pay gate on it. The private constructor registers
 * player option pairs once through VideoPlayUtils, and initPlayer, which must run before any
 * method that touches player, builds the helper and its listener configuration. During playback a
 * progress listener adds a pay overlay over the player after five minutes while payStatus is 0 and
 * calls the same pause as pausePlayer. exitFullScreen sets payStatus to 1, removes the overlay and
 * resumes. The visible-item range and the current adapter, both set from outside, decide when a
 * stopped video is released and when a switch of list stops playback.
 */
package app.util2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.study.adapter.LivePlay2Adapter;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.media.TypedParam;
import app.player.VideoPlayUtils;
import app.render.RenderType;
import app.video.listener.RectChangeListener;
import app.video.listener.VideoEventAdapter;

import java.util.ArrayList;
import java.util.List;

public class SmallVideoManager {
    /**
     * Only a player whose tag equals this value is released by the stop callback.
     */
    public static final String PLAY_TAG = "TT22";

    //全局唯一的播放器
    public GSYVideoHelper player;
    public GSYVideoHelper.GSYVideoHelperBuilder playerBuilder;
    /**
     * Adapter positions currently on screen, used by onClickStop to tell whether the playing item
     * has scrolled away.
     */
    public int lastVisibleItem;
    public int firstVisibleItem;
    public BaseAdapter adapter;
    public Context context;
    /**
     * The pay overlay currently attached, if any; it is kept so that progress ticks do not inflate
     * a second copy and so that it can be removed later.
     */
    public View themeView;

    /**
     * 0 makes the progress listener add the overlay and pause after the limit; any other value
     * turns the gate off.
     */
    public int payStatus = 0;

    /**
     * Private so that only InstanceHolder constructs it; the option list is built once here,
     * before any player exists.
     */
    private SmallVideoManager() { //构造方法一定要是私有的
        List<VideoOptionModel> videoOptionModelList = new ArrayList<>();
        VideoOptionModel videoOptionModel = new TypedParam(1, "analyzemaxduration", 100);
        videoOptionModelList.add(videoOptionModel);
        videoOptionModel = new TypedParam(1, "probesize", 10240);
        videoOptionModelList.add(videoOptionModel);
        videoOptionModel = new TypedParam(1, "flush_packets", 1);
        videoOptionModelList.add(videoOptionModel);
        // 关闭缓冲
        videoOptionModel = new TypedParam(4, "packet-buffering", 0);
        videoOptionModelList.add(videoOptionModel);
        // 丢帧 :当cpu 速度跟不上 drop packet
        videoOptionModel = new TypedParam(4, "framedrop", 1);
        videoOptionModelList.add(videoOptionModel);
        // 开启硬解码
        videoOptionModel = new TypedParam(4, "mediacodec", 1);
        videoOptionModelList.add(videoOptionModel);
        //iOS 专属 硬编 硬解
        videoOptionModel = new TypedParam(4, "videotoolbox", 0);
        videoOptionModelList.add(videoOptionModel);

        VideoPlayUtils.D().w(videoOptionModelList);
    }

    /**
     * The JVM initializes InstanceHolder once, on the first call, so every caller gets the same
     * instance.
     */
    public static SmallVideoManager getInstance() {
        return InstanceHolder.getInstance();
    }


    /**
     * Calling this again replaces the helper and the builder, and its context is kept for
     * inflating the overlay.
     */
    public void initPlayer(Context context) {
        RenderType.setType(8);
        Debuger.disable();
        player = new GSYVideoHelper(context);
        this.context = context;

        // 配置播放器相关信息
        playerBuilder = new GSYVideoHelper.GSYVideoHelperBuilder();
        playerBuilder.setHideStatusBar(false)
                .setNeedLockFull(true)
                .setShowFullAnimation(false)
                .setRotateViewAuto(false)
                // 锁定横屏
                .setLockLand(true)
                // 自动播放
                .setStartAfterPrepared(true)
                // 边播边缓存
                .setCacheWithPlay(false)
                .setGSYVideoProgressListener(new RectChangeListener() {

                    @Override
                    public void onRectChanged(final int progress, final int secProgress, final int currentPosition, final int duration) {
                        // 5 * 60 * 1000 = 300000 ms, so the gate applies once playback passes five
                        // minutes and payStatus is still 0.
                        if (payStatus == 0 && currentPosition > 5 * 60 * 1000) {
                            ViewGroup parent = (ViewGroup) player.getGsyVideoPlayer().getParent();
                            // Inflates only when no overlay sits in the player's current parent;
                            // after a move between the list and full screen, the old overlay is
                            // detached first so that it ends up in one parent.
                            if (parent != null && (themeView == null || themeView.getParent() != parent)) {
                                if (themeView != null && themeView.getParent() != null) {
                                    ((ViewGroup) themeView.getParent()).removeView(themeView);
                                }
                                themeView = LayoutInflater.from(context).inflate(R.layout.item_video_theme, null);
                                // The pay button shows only in full screen.
                                if (!player.isFull()) {
                                    themeView.findViewById(R.id.tv_goto_pay).setVisibility(View.GONE);
                                }

                                // A clickable overlay consumes the taps, so they do not reach the
                                // player beneath it.
                                themeView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                                themeView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Back only works in full screen, where it removes the
                                        // overlay and then toggles full screen through the helper.
                                        if (player.isFull()) {
                                            ViewGroup parent1 = (ViewGroup) player.getGsyVideoPlayer().getParent();
                                            if (parent1 != null) {
                                                parent1.removeView(themeView);
                                            }
                                            player.doFullBtnLogic();
                                        }
                                    }
                                });

                                themeView.findViewById(R.id.tv_goto_pay).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Posts event code 534 with the playing position as its
                                        // payload, so a listener can act on that item.
                                        EventCenter<Object> eventCenter = new EventCenter<>(534, null, player.getPlayPosition());
                                        AppUtils2.postEvent(eventCenter);
                                    }
                                });

                                parent.addView(themeView);
                            }
                            // Runs on every tick past the limit, not only when the overlay is
                            // first added.
                            VideoPlayUtils.F();
                        }
                    }
                })
                .setVideoAllCallBack(new VideoEventAdapter() {
                    @Override
                    public void onClickStop(String url, Object... objects) {
                        super.onClickStop(url, objects);
                        // A stopped video whose item is outside firstVisibleItem..lastVisibleItem
                        // is released, and the adapter refreshes that row.
                        if (player.getPlayPosition() >= 0) {
                            if (player.getPlayTAG().equals(PLAY_TAG)) {
                                int position = player.getPlayPosition();
                                if (position < firstVisibleItem || position > lastVisibleItem) {
                                    player.releaseVideoPlayer();
                                    getAdapter().notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });

        player.setGsyVideoOptionBuilder(playerBuilder);

    }

    public void pausePlayer() {
        VideoPlayUtils.F();
    }

    public void resumePlayer() {
        VideoPlayUtils.G();
    }

    public GSYVideoHelper getPlayer() {
        return player;
    }

    public void setPlayer(GSYVideoHelper smallVideoHelper) {
        this.player = smallVideoHelper;
    }

    public GSYVideoHelper.GSYVideoHelperBuilder getPlayerBuilder() {
        return playerBuilder;
    }

    public void setPlayerBuilder(GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder) {
        this.playerBuilder = gsySmallVideoHelperBuilder;
    }

    public int getLastVisibleItem() {
        return lastVisibleItem;
    }

    public void setLastVisibleItem(int lastVisibleItem) {
        this.lastVisibleItem = lastVisibleItem;
    }

    public int getFirstVisibleItem() {
        return firstVisibleItem;
    }

    public void setFirstVisibleItem(int firstVisibleItem) {
        this.firstVisibleItem = firstVisibleItem;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    private static class InstanceHolder { //内部类，在内部进行实例化
        private static final SmallVideoManager INSTANCE = new SmallVideoManager();

        public static SmallVideoManager getInstance() {
            return INSTANCE;
        }
    }


    /**
     * Marking the video paid first keeps the next progress tick from adding the overlay again.
     */
    public void exitFullScreen() {
        setPayStatus(1);
        if (player.isFull()) {
            ViewGroup parent = (ViewGroup) player.getGsyVideoPlayer().getParent();
            if (parent != null) {
                if (themeView != null) {
                    parent.removeView(themeView);
                }
            }
        }
        resumePlayer();
    }

    public void setPayStatus(int isPay) {
        payStatus = isPay;
    }


    /**
     * The first adapter is only stored. A different one resets the old adapter's playing position
     * to -1, which requires it to be a LivePlay2Adapter, pauses playback if it is running, and
     * releases the player, which must already exist. Passing the same adapter again does nothing.
     */
    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter == null) {
            this.adapter = adapter;
        } else if (this.adapter != adapter) {
            if (this.adapter != null) {
                ((LivePlay2Adapter) this.adapter).setPlayingPosition(-1);
                this.adapter.notifyDataSetChanged();
            }
            this.adapter = adapter;
            if (player.getGsyVideoPlayer().isInPlayingState()) {
                pausePlayer();
            }

            player.releaseVideoPlayer();
        }
    }


}
