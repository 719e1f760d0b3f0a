/*
 * Runs one process-wide GSYVideoHelper for a list of small video players and caps playback for
 * unpaid users. The private constructor hands decoder option models to GSYVideoManager when
 * getInstance first loads the holder. init must run before any member that touches
 * smallVideoHelper: it creates the helper, builds the options with the progress listener and the
 * quit callback, and attaches them. The list screen supplies its visible range and adapter through
 * the setters, and the quit callback reads them. isPay and tView are shared by the progress
 * listener, the overlay's back button and cleanTempView.
 */
package com.lanvilix.zhenlian.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.study.adapter.LivePlay2Adapter;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import java.util.ArrayList;
import java.util.List;

public class GSYPlayerUtils {

    /**
     * Play tag compared with getPlayTAG in onQuitSmallWidget; only playback started under this tag
     * is released when its item scrolls away.
     */
    public static final String TAG = "TT22";

    Context context;
    GSYVideoHelper smallVideoHelper;
    GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;
    /**
     * Set by the list owner; together with firstVisibleItem it forms the inclusive window of
     * visible adapter positions used by the quit callback.
     */
    int lastVisibleItem;
    int firstVisibleItem;
    BaseAdapter live2Adapter;
    /**
     * The listener checks only for 0, so any nonzero value turns the five-minute cap off;
     * cleanTempView sets 1.
     */
    int isPay = 0;
    /**
     * The overlay most recently inflated, kept so it is added to a parent once and can later be
     * removed by its back button or by cleanTempView.
     */
    View tView;

    /**
     * Runs once, when SingletonHolder is first loaded, so the option list is given to the shared
     * manager before init builds any player.
     */
    private GSYPlayerUtils() {
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(new VideoOptionModel(1, "analyzemaxduration", 100));
        list.add(new VideoOptionModel(1, "probesize", 10240));
        list.add(new VideoOptionModel(1, "flush_packets", 1));
        list.add(new VideoOptionModel(4, "packet-buffering",0));//关闭播放器缓冲机制，将数据流缓冲关闭，由播放器自身去处理
        list.add(new VideoOptionModel(4, "framedrop",1));
        list.add(new VideoOptionModel(4, "mediacodec", 1));
        list.add(new VideoOptionModel(4, "videotoolbox", 0));
        GSYVideoManager.instance().setOptionModelList(list);
    }
    /**
     * Holder idiom: the JVM creates the instance on first getInstance, exactly once, with no
     * explicit locking.
     */
    private static class SingletonHolder {
        private static final GSYPlayerUtils instance = new GSYPlayerUtils();
    }

    public static GSYPlayerUtils getInstance() {

        return SingletonHolder.instance;
    }

    /**
     * Calling init again builds a new helper and builder and drops the references to the old ones;
     * the context is kept for inflating the overlay.
     */
    public void init(final Context context) {

        // 设置日志等级（静默）
        IjkPlayerManager.setLogLevel(8);
        Debuger.disable();
        smallVideoHelper = new GSYVideoHelper(context);
        this.context = context;

        gsySmallVideoHelperBuilder = new GSYVideoHelper.GSYVideoHelperBuilder();
        gsySmallVideoHelperBuilder

                .setHideStatusBar(false)
                // 是否需要锁屏功能
                .setNeedLockFull(true)
                // 是否启用全屏动画效果
                .setShowFullAnimation(false)
                // 全屏时旋转view的方式，true:跟随系统角度、false:强制水平
                .setRotateViewAuto(false)
                // 是否锁屏横屏，如果为false第一次点击是横屏，然后切换竖屏
                .setLockLand(true)
                // 视频准备好自动播放
                .setStartAfterPrepared(true)
                .setCacheWithPlay(false)
                // 设置进度条监听，没购买时只播放5分钟。
                .setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) -> {

                    // Unpaid preview cap: 60 * 5 * 1000 = 300000 ms, i.e. five minutes of
                    // currentPosition. The listener keeps firing while paused; an overlay is added
                    // only when the player's parent does not already hold it.
                    if (isPay == 0 && currentPosition > (60 * 5 * 1000)) {
                        // Read on every tick because the player moves between the list item and
                        // the full-screen container, and the overlay must follow its current
                        // parent.
                        ViewGroup parent = (ViewGroup) smallVideoHelper.getGsyVideoPlayer().getParent();
                        if (parent != null && (tView == null || tView.getParent() != parent)) {
                            // A View can have only one parent, so it is detached first; addView
                            // would throw otherwise.
                            if (tView != null && tView.getParent() != null) {
                                ((ViewGroup) tView.getParent()).removeView(tView);
                            }
                            // Inflating with a null root leaves the layout params to be supplied
                            // by addView.
                            tView = LayoutInflater.from(context).inflate(R.layout.item_video_theme, null);

                            // The pay button stays visible only when the overlay is created in
                            // full screen; in the small player it is hidden.
                            if (!smallVideoHelper.isFull()) {
                                tView.findViewById(R.id.tv_goto_pay).setVisibility(View.GONE);
                            }
                            // The empty listener makes the overlay consume taps so they do not
                            // reach the player beneath.
                            tView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                            tView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Back acts only in full screen: it removes the overlay and
                                    // leaves full screen through doFullBtnLogic; a later tick can
                                    // then add a fresh overlay to the new parent.
                                    if (smallVideoHelper.isFull()) {
                                        ViewGroup parent = (ViewGroup) smallVideoHelper.getGsyVideoPlayer().getParent();
                                        if (parent != null) {
                                            parent.removeView(tView);
                                        }
                                        smallVideoHelper.doFullBtnLogic();
                                    }
                                }
                            });
                            tView.findViewById(R.id.tv_goto_pay).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Posts an EventCenter with code 534, a null second argument
                                    // and the current play position through APPUtil.post.
                                    EventCenter<Integer> eventCenter = new EventCenter<>(534, null, smallVideoHelper.getPlayPosition());
                                    APPUtil.post(eventCenter);
                                }
                            });
                            parent.addView(tView);
                        }

                        // Pauses on every tick past the cap, even when the overlay already exists,
                        // so a resume without paying is paused again on the next tick.
                        onPause();
                    }
                })
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onQuitSmallWidget(String url, Object... objects) {

                        // The base handler runs first; the item is then released only if it
                        // belongs to this list and lies outside the window. Example: with visible
                        // positions 3..8, position 10 is released and 5 keeps playing.
                        super.onQuitSmallWidget(url, objects);
                        // 大于0说明有播放,//对应的播放列表TAG
                        if (smallVideoHelper.getPlayPosition() >= 0
                                && smallVideoHelper.getPlayTAG().equals(TAG)) {
                            //当前播放的位置
                            int position = smallVideoHelper.getPlayPosition();
                            // 不可视的时候停止
                            if ((position < firstVisibleItem || position > lastVisibleItem)) {

                                //小屏释放
                                smallVideoHelper.releaseVideoPlayer();
                                // live2Adapter must already have been set through setLive2Adapter
                                // before this callback fires.
                                live2Adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });

        smallVideoHelper.setGsyVideoOptionBuilder(gsySmallVideoHelperBuilder);
    }

    /**
     * The preview cap relies on this to stop the shared manager; cleanTempView undoes it through
     * onResume.
     */
    public void onPause() {
        GSYVideoManager.onPause();
    }

    public void onResume() {
        GSYVideoManager.onResume();
    }

    public GSYVideoHelper getSmallVideoHelper() {
        return smallVideoHelper;
    }

    public void setSmallVideoHelper(GSYVideoHelper smallVideoHelper) {
        this.smallVideoHelper = smallVideoHelper;
    }

    public GSYVideoHelper.GSYVideoHelperBuilder getGsySmallVideoHelperBuilder() {


        return gsySmallVideoHelperBuilder;
    }

    public void setGsySmallVideoHelperBuilder(GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder) {
        this.gsySmallVideoHelperBuilder = gsySmallVideoHelperBuilder;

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

    public BaseAdapter getLive2Adapter() {

        return live2Adapter;
    }

    /**
     * Turns the cap off, removes tView only while in full screen, then resumes the shared manager;
     * in the small player an attached overlay is left in place.
     */
    public void cleanTempView(){
        this.setIsPay(1);
        if (smallVideoHelper.isFull()) {
            ViewGroup parent = (ViewGroup) smallVideoHelper.getGsyVideoPlayer().getParent();
            if (parent != null) {
                if(tView != null){
                    parent.removeView(tView);
                }
            }
        }

        this.onResume();
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    /**
     * Passing the adapter already held does nothing. A different one, null included, resets the
     * old adapter's playing position to -1, redraws it, pauses if playing and releases the
     * helper's player; the old adapter must be a LivePlay2Adapter for the cast.
     */
    public void setLive2Adapter(BaseAdapter live2Adapter) {
        if(this.live2Adapter == null){
            this.live2Adapter = live2Adapter;
        }else if(this.live2Adapter != live2Adapter){
            if(this.live2Adapter != null){
                ((LivePlay2Adapter)this.live2Adapter).setVideoPlayingPos(-1);
                this.live2Adapter.notifyDataSetChanged();
            }

            this.live2Adapter = live2Adapter;

            // Pauses only when the player is in a playing state, but releases in every case.
            if(smallVideoHelper.getGsyVideoPlayer().isInPlayingState()){
                this.onPause();
            }
            smallVideoHelper.releaseVideoPlayer();
        }
    }
}
