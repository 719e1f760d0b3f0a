/*
 * Callback contract for one item's result, carrying its bitmap and its file path together.
 */
package callback;

import android.graphics.Bitmap;

import com.zxy.tiny.callback.Callback;

/**
 * Values come straight from one item; other results give false with nulls.
 */
public interface FileWithBitmapCallback extends Callback {

    void callback(boolean result, Bitmap bitmap, String path, Throwable exp);
}
