/*
 * Callback contract for video player events: clicks on controls, preparing, playback completion,
 * errors, buffering, seeking, progress, touches on the surface, fullscreen changes, and brightness
 * and volume changes. Every method takes the video url and a varargs array of extra values whose
 * contents the interface does not fix.
 */
package app.video.listener;

/**
 * A direct implementation must supply all 22 methods; VideoEventAdapter provides empty ones.
 */
public interface VideoEventListener {

    void onClickStartIcon(String url, Object... objects);

    void onClickStop(String url, Object... objects);

    void onClickResume(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onComplete(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onStartPrepared(String url, Object... objects);

    void onPlayError(String url, Object... objects);

    void onBufferingStart(String url, Object... objects);

    void onBufferingEnd(String url, Object... objects);

    void onSeekTo(String url, Object... objects);

    void onProgressChanged(String url, Object... objects);

    void onTouchSurfaceDown(String url, Object... objects);

    void onTouchSurfaceUp(String url, Object... objects);

    void onTouchSurfaceMove(String url, Object... objects);

    void onClickBack(String url, Object... objects);

    void onClickFullscreen(String url, Object... objects);

    void onBrightnessChanged(String url, Object... objects);

    void onPrepared(String url, Object... objects);

    void onClickSurface(String url, Object... objects);

    void onVolumeChanged(String url, Object... objects);

}
