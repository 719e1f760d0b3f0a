/*
 * Contract for a component that plays a file id through an attached MediaPlayer and exposes its
 * TextureVideoView.
 */
package app.video.player;

import android.media.MediaPlayer;

import circledemo.widgets.videolist.widget.TextureVideoView;

public interface VideoPlayerHost {
    void setDataSource(String fileId);
    void start();
    void release();
    void attachPlayer(MediaPlayer player);
    TextureVideoView getVideoView();
}
