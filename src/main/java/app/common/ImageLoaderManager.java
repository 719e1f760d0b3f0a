/*
 * Wraps Glide's static entry points in a utility class with no state, each method passing its
 * arguments straight through. The cache-directory methods return Glide's disk cache folder, or
 * null as their @Nullable annotation allows. The init and tearDown methods replace or reset the
 * global Glide instance and are marked for tests. The with methods pick the Glide request scope
 * from a Context, Activity, fragment or View and cast the result to LoadingDialog.
 */
package app.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.io.File;

public final class ImageLoaderManager {
    /**
     * The private constructor blocks instantiation; every member is static.
     */
    private ImageLoaderManager() {
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    @Nullable
    public static File getPhotoCacheDirNamed(@NonNull Context context, @NonNull String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    @NonNull
    public static Glide getGlide(@NonNull Context context) {
        return Glide.get(context);
    }

    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initGlide(Glide glide) {
        Glide.init(glide);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initGlideWithBuilder(@NonNull Context context, @NonNull GlideBuilder builder) {
        Glide.init(context, builder);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDownGlide() {
        // Clears Glide's singleton, so the next getGlide or with call builds a fresh instance.
        Glide.tearDown();
    }

    @NonNull
    public static LoadingDialog withContext(@NonNull Context context) {
        return (LoadingDialog) Glide.with(context);
    }

    @NonNull
    public static LoadingDialog withActivity(@NonNull Activity activity) {
        return (LoadingDialog) Glide.with(activity);
    }

    @NonNull
    public static LoadingDialog withFragmentActivity(@NonNull FragmentActivity activity) {
        return (LoadingDialog) Glide.with(activity);
    }

    @NonNull
    public static LoadingDialog withFragment(@NonNull Fragment fragment) {
        return (LoadingDialog) Glide.with(fragment);
    }

    @Deprecated
    @NonNull
    public static LoadingDialog withPlatformFragment(@NonNull android.app.Fragment fragment) {
        return (LoadingDialog) Glide.with(fragment);
    }

    @NonNull
    public static LoadingDialog withView(@NonNull View view) {
        return (LoadingDialog) Glide.with(view);
    }
}
