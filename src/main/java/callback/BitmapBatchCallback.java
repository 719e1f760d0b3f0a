/*
 * Callback contract that reports a whole batch of decoded bitmaps in one call.
 */
package callback;

import android.graphics.Bitmap;

import com.zxy.tiny.callback.Callback;

/**
 * Success passes the bitmaps with null exp; failure passes null bitmaps.
 */
public interface BitmapBatchCallback extends Callback {

    void callback(boolean result, Bitmap[] bitmaps, Throwable exp);
}
