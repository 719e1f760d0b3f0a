// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu:gsyVideoPlayer, not served): a view that takes a URL, keeps a play clock instead of decoding, and reports start, progress, pause and completion to the listeners set on it.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.HashMap;

import app.video.listener.RectChangeListener;
import app.video.listener.VideoEventListener;
import app.video.listener.ViewVisibilityListener;

public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    private static final int TICK_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private final TextView titleTextView;
    private View thumbImageView;
    private String url;
    private int state = CURRENT_STATE_NORMAL;
    private long position;
    private long duration;
    private boolean fullscreen;
    private RectChangeListener progressListener;
    private VideoEventListener videoAllCallBack;
    private ViewVisibilityListener lockClickListener;
    /**
     * Stands in for decoding: while the state is PLAYING, each tick adds 1000 ms to the position
     * and reports progress. Once a known duration is reached, the position is clamped to it and
     * reported once more, the state becomes AUTO_COMPLETE and no further tick is posted. With
     * duration 0 (unknown), the ticks go on until pause or release.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != CURRENT_STATE_PLAYING) {
                return;
            }
            position += TICK_MS;
            if (duration > 0 && position >= duration) {
                position = duration;
                reportProgress();
                state = CURRENT_STATE_AUTO_COMPLETE;
                if (videoAllCallBack != null) {
                    videoAllCallBack.onAutoComplete(url, getTitleTextView().getText());
                }
                return;
            }
            reportProgress();
            handler.postDelayed(this, TICK_MS);
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout bar = new LinearLayout(context);
        backButton = new ImageView(context);
        titleTextView = new TextView(context);
        fullscreenButton = new ImageView(context);
        bar.addView(backButton);
        bar.addView(titleTextView);
        bar.addView(fullscreenButton);
        addView(bar);
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public void setThumbImageView(View view) {
        if (thumbImageView != null) {
            removeView(thumbImageView);
        }
        thumbImageView = view;
        if (view != null) {
            addView(view, 0);
        }
    }

    public void setGSYVideoProgressListener(RectChangeListener listener) {
        progressListener = listener;
    }

    public void setVideoAllCallBack(VideoEventListener callBack) {
        videoAllCallBack = callBack;
    }

    public void setLockClickListener(ViewVisibilityListener listener) {
        lockClickListener = listener;
    }

    /**
     * cacheWithPlay is ignored here, while the library uses it to decide whether the stream is
     * cached as it plays; nothing is prepared until startPlayLogic.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        handler.removeCallbacks(tick);
        this.url = url;
        state = CURRENT_STATE_NORMAL;
        position = 0;
        duration = 0;
        titleTextView.setText(title);
        return true;
    }

    /** Starts playing the URL set up last; its length is read from the media's metadata when it can be. */
    public void startPlayLogic() {
        if (url == null || url.isEmpty()) {
            return;
        }
        GSYVideoManager.instance().setCurrentPlayer(this);
        if (videoAllCallBack != null) {
            videoAllCallBack.onStartPrepared(url, titleTextView.getText());
        }
        duration = readDuration(url);
        if (thumbImageView != null) {
            thumbImageView.setVisibility(View.GONE);
        }
        if (videoAllCallBack != null) {
            videoAllCallBack.onPrepared(url, titleTextView.getText());
        }
        // The state goes straight to PLAYING, with none of the library's preparing or error
        // states, so a URL whose metadata cannot be read still plays, with duration 0.
        state = CURRENT_STATE_PLAYING;
        handler.postDelayed(tick, TICK_MS);
    }

    private static long readDuration(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url, new HashMap<String, String>());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void reportProgress() {
        if (progressListener != null) {
            int progress = duration > 0 ? (int) (position * 100 / duration) : 0;
            progressListener.onRectChanged(progress, 0, (int) position, (int) duration);
        }
    }

    public void seekTo(long position) {
        this.position = position;
        reportProgress();
    }

    public int getCurrentState() {
        return state;
    }

    public long getCurrentPositionWhenPlaying() {
        return position;
    }

    public long getDuration() {
        return duration;
    }

    public void onVideoPause() {
        if (state == CURRENT_STATE_PLAYING) {
            state = CURRENT_STATE_PAUSE;
            handler.removeCallbacks(tick);
        }
    }

    /**
     * The seek flag is ignored in this stub, unlike the library, which can seek back to the paused
     * position when the flag is true.
     */
    public void onVideoResume(boolean seek) {
        if (state == CURRENT_STATE_PAUSE) {
            state = CURRENT_STATE_PLAYING;
            handler.postDelayed(tick, TICK_MS);
        }
    }

    public void release() {
        handler.removeCallbacks(tick);
        state = CURRENT_STATE_NORMAL;
    }

    public boolean isIfCurrentIsFullscreen() {
        return fullscreen;
    }

    /**
     * Unlike the library, which builds a separate fullscreen player in the window and returns that
     * one, this stub only marks this view as fullscreen and returns the same object.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        fullscreen = true;
        if (videoAllCallBack != null) {
            videoAllCallBack.onEnterFullscreen(url, titleTextView.getText());
        }
        return this;
    }

    public void clearFullscreenLayout() {
        if (fullscreen) {
            fullscreen = false;
            if (videoAllCallBack != null) {
                videoAllCallBack.onQuitFullscreen(url, titleTextView.getText());
            }
        }
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!fullscreen) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else {
            clearFullscreenLayout();
        }
    }
}
