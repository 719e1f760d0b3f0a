/*
 * Callback contract that reports a batch result as one array of file paths.
 */
package callback;

import com.zxy.tiny.callback.Callback;

/**
 * Paths keep batch order; entries for null items are null.
 */
public interface FileBatchCallback extends Callback {

    void callback(boolean result, String[] path, Throwable exp);
}
