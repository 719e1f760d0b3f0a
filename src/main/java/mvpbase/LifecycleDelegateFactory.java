/*
 * Each call builds a new anonymous LifecycleDelegate bound to the given context. Its resume, pause
 * and destory do nothing, and toastShort shows the message through ToastUtils.showShort with that
 * context. XLazyFragment passes its activity.
 */
package mvpbase;

import android.content.Context;

import app.util2.ToastUtils;

/**
 * Gives a screen its lifecycle delegate: nothing to do at resume, pause and end; messages as toasts.
 */
public class LifecycleDelegateFactory {

    public static LifecycleDelegate createDelegate(final Context context) {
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

            @Override
            public void toastShort(String msg) {
                ToastUtils.showShort(context, msg);
            }
        };
    }
}
