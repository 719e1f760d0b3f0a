/*
 * Callbacks for player state: info and error codes, seek completion, buffering percent,
 * completion, size change, pause and resume, preparation and leaving fullscreen.
 */
package app.video.listener;

public interface VideoStateListener {

    void onInfo(int what, int extra);

    void onError(int what, int extra);

    void onSeekComplete();

    void onBufferingUpdate(int percent);

    void onCompletion();


    void onVideoSizeChanged();

    void onVideoPause();

    void onAutoCompletion();
    void onVideoResume();
    /**
     * Overload of onVideoResume with a seek flag; implementers must provide both.
     */
    void onVideoResume(boolean seek);

    void onPrepared();

    void onBackFullscreen();

}
