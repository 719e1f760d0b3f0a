/*
 * Implemented by LifecycleDelegateFactory, whose delegate ignores the lifecycle calls and shows
 * messages as toasts.
 */
package mvpbase;

/**
 * Told of the screen's resume, pause and end; shows the screen's short messages.
 */
public interface LifecycleDelegate {
    void resume();

    void pause();

    void destory();

    void toastShort(String msg);
}
