package callback;

import android.graphics.Bitmap;

/**
 * Success passes the bitmaps with null exp; failure passes null bitmaps.
 */
public interface BitmapArrayCallback extends LoadCallback {

    void onBitmapsLoaded(boolean result, Bitmap[] bitmaps, Throwable exp);
}
