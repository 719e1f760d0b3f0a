/*
 * Single-method callback that is given a Bitmap through onBitmapReady.
 */
package app.video.listener;

import android.graphics.Bitmap;

public interface BitmapCallback {

    void onBitmapReady(Bitmap bitmap);
}
