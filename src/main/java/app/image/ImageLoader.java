/*
 * Both methods end in one Glide request bound to the view's context; loadImage forwards unchanged
 * to loadUrl.
 */
package app.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image URL (or local path) into an ImageView with Glide.
 */
public class ImageLoader {

    public static void loadUrl(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void loadImage(ImageView imageView, String url) {
        loadUrl(imageView, url);
    }
}
