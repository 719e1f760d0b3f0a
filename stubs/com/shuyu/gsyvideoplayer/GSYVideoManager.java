// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu:gsyVideoPlayer, not served): keeps the player options and the player now in use, and pauses, resumes or releases it.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's manager, which owns the media player that does the decoding, this stub only
 * holds the view last started and passes pause, resume and release on to it.
 */
public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private List<VideoOptionModel> optionModelList = new ArrayList<>();
    private StandardGSYVideoPlayer current;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }

    public List<VideoOptionModel> getOptionModelList() {
        return optionModelList;
    }

    public void setCurrentPlayer(StandardGSYVideoPlayer player) {
        current = player;
    }

    public StandardGSYVideoPlayer getCurrentPlayer() {
        return current;
    }

    public static void onPause() {
        if (INSTANCE.current != null) {
            INSTANCE.current.onVideoPause();
        }
    }

    public static void onResume() {
        if (INSTANCE.current != null) {
            INSTANCE.current.onVideoResume(false);
        }
    }

    public static void releaseAllVideos() {
        if (INSTANCE.current != null) {
            INSTANCE.current.release();
            INSTANCE.current = null;
        }
    }

    /** Leaves full screen if a player is in it; true when the back press was taken. */
    public static boolean backFromWindowFull(Context context) {
        if (INSTANCE.current != null && INSTANCE.current.isIfCurrentIsFullscreen()) {
            INSTANCE.current.clearFullscreenLayout();
            return true;
        }
        return false;
    }
}
