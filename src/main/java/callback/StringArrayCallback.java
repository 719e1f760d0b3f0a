package callback;

/**
 * Paths keep batch order; entries for null items are null.
 */
public interface StringArrayCallback extends LoadCallback {

    void onPathsLoaded(boolean result, String[] path, Throwable exp);
}
