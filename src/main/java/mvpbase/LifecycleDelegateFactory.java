package mvpbase;

import android.content.Context;

/**
 * Gives a screen its lifecycle delegate; the screens here have nothing to do at these points.
 */
public class LifecycleDelegateFactory {

    public static LifecycleDelegate createDelegate(Context context) {
        return new LifecycleDelegate() {
            @Override
            public void resume() {
            }

            @Override
            public void pause() {
            }

            @Override
            public void destory() {
            }
        };
    }
}
