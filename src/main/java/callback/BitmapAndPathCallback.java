package callback;

import android.graphics.Bitmap;

/**
 * Values come straight from one item; other results give false with nulls.
 */
public interface BitmapAndPathCallback extends LoadCallback {

    void onBitmapAndPathLoaded(boolean result, Bitmap bitmap, String path, Throwable exp);
}
