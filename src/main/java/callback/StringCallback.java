package callback;

/**
 * Item results pass through unchanged; other results give false with null.
 */
public interface StringCallback extends LoadCallback {

    void callback(boolean result, String path, Throwable ex);
}
