/*
 * Callback contract that delivers a batch's bitmaps and saved file paths together in one call.
 */
package callback;

import android.graphics.Bitmap;

import com.zxy.tiny.callback.Callback;

/**
 * Both arrays share one length and index; null items leave null entries.
 */
public interface FileWithBitmapBatchCallback extends Callback {

    void callback(boolean result, Bitmap[] bitmaps, String[] path, Throwable exp);
}
