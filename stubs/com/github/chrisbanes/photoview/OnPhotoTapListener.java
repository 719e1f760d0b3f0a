// Stand-in for PhotoView 2.x's com.github.chrisbanes.photoview.OnPhotoTapListener: only the members this app calls.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/** Told when the picture itself is tapped; x and y are fractions (0..1) of the picture's size. */
public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
