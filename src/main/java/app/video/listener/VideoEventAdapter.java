/*
 * Implements every VideoEventListener method with an empty body. A subclass can override only the
 * events it needs and the rest are ignored. Each callback receives the video url plus whatever
 * extra objects the caller passes.
 */
package app.video.listener;

/**
 * Not abstract, so it can also be used as is as a listener that ignores every event.
 */
public class VideoEventAdapter implements VideoEventListener{
    @Override
    public void onStartPrepared(String url, Object... objects) {

    }

    @Override
    public void onPrepared(String url, Object... objects) {

    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {

    }

    @Override
    public void onTouchSurfaceMove(String url, Object... objects) {

    }

    @Override
    public void onBufferingEnd(String url, Object... objects) {

    }

    @Override
    public void onClickSurface(String url, Object... objects) {

    }

    @Override
    public void onBufferingStart(String url, Object... objects) {

    }

    @Override
    public void onClickResume(String url, Object... objects) {

    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {

    }

    @Override
    public void onVolumeChanged(String url, Object... objects) {

    }

    @Override
    public void onTouchSurfaceDown(String url, Object... objects) {

    }

    /**
     * Errors are ignored by default as well; a subclass must override this to react to playback
     * failures.
     */
    @Override
    public void onPlayError(String url, Object... objects) {

    }

    @Override
    public void onClickBack(String url, Object... objects) {

    }

    @Override
    public void onClickStop(String url, Object... objects) {

    }

    @Override
    public void onSeekTo(String url, Object... objects) {

    }

    @Override
    public void onAutoComplete(String url, Object... objects) {

    }

    @Override
    public void onBrightnessChanged(String url, Object... objects) {

    }

    @Override
    public void onClickFullscreen(String url, Object... objects) {

    }

    @Override
    public void onTouchSurfaceUp(String url, Object... objects) {

    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {

    }

    @Override
    public void onComplete(String url, Object... objects) {

    }

    /**
     * Like every method here, this does nothing until overridden.
     */
    @Override
    public void onProgressChanged(String url, Object... objects) {

    }
}
