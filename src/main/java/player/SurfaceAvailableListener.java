/*
 * Single callback handing over a Surface once it becomes available.
 */
package player;

import android.view.Surface;

/**
 * <p>渲染目标 Surface 可用监听器</p>
 */
public interface SurfaceAvailableListener {

    void onSurfaceAvailable(Surface surface);
}
