package mvpbase;

/**
 * Told of the screen's resume, pause and end.
 */
public interface LifecycleDelegate {
    void resume();

    void pause();

    void destory();
}
