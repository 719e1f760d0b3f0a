package callback;

import android.graphics.Bitmap;

/**
 * Success passes the bitmap with null exp; failure passes a null bitmap.
 */
public interface BitmapCallback extends LoadCallback {

    void onBitmapLoaded(boolean result, Bitmap bitmap, Throwable exp);
}
