package callback;

import android.graphics.Bitmap;

import com.zxy.tiny.callback.Callback;

/**
 * Both arrays share one length and index; null items leave null entries.
 */
public interface BitmapsAndPathsCallback extends Callback {

    void onBitmapsAndPathsLoaded(boolean result, Bitmap[] bitmaps, String[] path, Throwable exp);
}
