/*
 * Glide CustomTarget that forwards the start, the failure and the loaded bitmap to the
 * ImageWatcher.LoadCallback given at construction. The bitmap is wrapped in a BitmapDrawable
 * before it is handed over.
 */
package glide;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import ch.ielse.view.imagewatcher.ImageWatcher;

/**
 * Glide bitmap target that hands the loaded picture to an ImageWatcher loader callback.
 */
public class GlideBitmapTarget extends CustomTarget<Bitmap> {
    private final ImageWatcher.LoadCallback loadCallback;

    public GlideBitmapTarget(ImageWatcher.LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        loadCallback.onLoadStarted(placeholder);
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // The drawable is built with null Resources, so it takes no density from the app's
        // resources.
        loadCallback.onResourceReady(new BitmapDrawable(null, resource));
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        loadCallback.onLoadFailed(errorDrawable);
    }

    /**
     * Clearing is not forwarded, so the callback keeps whatever drawable it last received.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
