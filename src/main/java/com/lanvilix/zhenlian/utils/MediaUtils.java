/*
 * Plays a raw sound resource through one static MediaPlayer, so only one clip started here sounds
 * at a time. Each call tears down any existing player and creates a new one. The completion
 * listener releases the finished player and clears the field, so the next call takes the null
 * branch.
 */
package com.lanvilix.zhenlian.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.lanvilix.zhenlian.application.SampleApplication;

public class MediaUtils {

    private static MediaPlayer mPlayer;

    /**
     * Uses the application instance from SampleApplication; any exception is swallowed.
     */
    public static void startPlayer (int resource) {

        try {

            startPlayer(SampleApplication.getIntance(), resource);
        } catch (Exception e) {}
    }

    public static void startPlayer(Context context, int resource) {

        if (mPlayer == null) {

            mPlayer = MediaPlayer.create(context, resource);
            mPlayer.start();
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    mPlayer = null;//播放完毕后就释放了，记得重新新建
                }
            });
        } else {

            // A clip still playing is cut off: stopped, then released before the new one is
            // created.
            if (mPlayer.isPlaying()) {

                mPlayer.pause();
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
            //这里要注意一下，必须要重新调用create方法，因为stop后的MediaPlayer需要prepare
            mPlayer = MediaPlayer.create(context, resource);
            mPlayer.start();
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    mPlayer = null;
                }
            });
        }
    }
}
