/*
 * Callbacks for a rendering Surface becoming available, updated, resized or destroyed; the destroy
 * callback returns a boolean.
 */
package player;

import android.view.Surface;

/**
 * <p>当前渲染控件状态事件</p>
 */
public interface SurfaceStateListener {

    void onSurfaceAvailable(Surface surface);

    void onSurfaceUpdated(Surface surface);

    void onSurfaceSizeChanged(Surface surface, int width, int height);

    boolean onSurfaceDestroyed(Surface surface);
}
