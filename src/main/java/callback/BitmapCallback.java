/*
 * Typed callback carrying a success flag, one Bitmap and an error.
 */
package callback;

import android.graphics.Bitmap;

import com.zxy.tiny.callback.Callback;

public interface BitmapCallback extends Callback {

    void callback(boolean result, Bitmap bitmap, Throwable exp);
}
