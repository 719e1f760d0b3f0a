/*
 * Single callback delivering a player event's source, URL, width and status flag.
 */
package player;

/**
 * <p>自定义的播放器事件回调</p>
 */
public interface EventListener {
    void onEvent(media.Player media, String url, int width, boolean status);
}
