/*
 * Callback that receives a rectangle as its left, top, right and bottom int edges.
 */
package app.video.listener;

/**
 * 暴露给外层使用的监听
 */

public interface RectChangeListener {

    void onRectChanged(int l, int t, int r, int b);
}
