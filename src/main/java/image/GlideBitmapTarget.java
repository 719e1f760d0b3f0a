/*
 * Adapts a Glide bitmap request to an ImageWatcher.LoadCallback. Placeholder and error drawables
 * pass straight through, and the finished bitmap reaches the callback as a BitmapDrawable.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import ch.ielse.view.imagewatcher.ImageWatcher;

/**
 * Glide 以位图加载的图片交给 ImageWatcher 的加载回调。
 */
public class GlideBitmapTarget extends CustomTarget<Bitmap> {

    private final ImageWatcher.LoadCallback callback;

    public GlideBitmapTarget(ImageWatcher.LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        callback.onLoadStarted(placeholder);
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // The transition argument is ignored, so the image is delivered without Glide's
        // transition.
        callback.onResourceReady(new BitmapDrawable(null, resource));
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        callback.onLoadFailed(errorDrawable);
    }

    /**
     * Empty, so nothing reaches the callback when Glide clears this target.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
