package callback;

import android.graphics.Bitmap;

/**
 * Both arrays share one length and index; null items leave null entries.
 */
public interface BitmapsAndPathsCallback extends LoadCallback {

    void onBitmapsAndPathsLoaded(boolean result, Bitmap[] bitmaps, String[] path, Throwable exp);
}
