package callback;

import com.zxy.tiny.callback.Callback;

/**
 * Paths keep batch order; entries for null items are null.
 */
public interface StringArrayCallback extends Callback {

    void onPathsLoaded(boolean result, String[] path, Throwable exp);
}
