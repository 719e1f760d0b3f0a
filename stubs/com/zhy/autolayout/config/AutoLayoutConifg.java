// Stand-in for AutoLayout 1.4.x's config.AutoLayoutConifg (sic): only the members this app calls.
package com.zhy.autolayout.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * Design size (manifest meta-data "design_width" / "design_height", in px) against the screen size;
 * AutoUtils scales px sizes by their ratio. Without the meta-data nothing is scaled.
 */
public final class AutoLayoutConifg {
    private static final String KEY_DESIGN_WIDTH = "design_width";
    private static final String KEY_DESIGN_HEIGHT = "design_height";
    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();

    private int screenWidth, screenHeight, designWidth, designHeight;
    private boolean useDeviceSize, initialised;

    private AutoLayoutConifg() {
    }

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    /** Measures against the whole screen height; by default the status bar is left out. */
    public AutoLayoutConifg useDeviceSize() {
        useDeviceSize = true;
        return this;
    }

    public void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                designWidth = meta.getInt(KEY_DESIGN_WIDTH, 0);
                designHeight = meta.getInt(KEY_DESIGN_HEIGHT, 0);
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException ignored) {
            designWidth = designHeight = 0;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        if (!useDeviceSize) {
            int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (id != 0) screenHeight -= context.getResources().getDimensionPixelSize(id);
        }
        initialised = true;
    }

    public void checkParams(Context context) {
        // Initialises on first use and never throws, so a missing design size just turns scaling
        // off; the library's checkParams throws when design_width or design_height is not set.
        if (!initialised) init(context);
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getDesignWidth() {
        return designWidth;
    }

    public int getDesignHeight() {
        return designHeight;
    }
}
