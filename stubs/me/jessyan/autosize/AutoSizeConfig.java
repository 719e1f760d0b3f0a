// Stand-in for AndroidAutoSize 1.2.x's AutoSizeConfig: only the members this app calls.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import me.jessyan.autosize.external.ExternalAdaptManager;

/**
 * Design width in dp (manifest meta-data "design_width_in_dp"); once initialised, every activity
 * that is not cancelled gets its density set so that the screen width equals that many dp.
 * Without the meta-data activities are left as they are.
 */
public final class AutoSizeConfig {
    private static final String KEY_DESIGN_WIDTH_IN_DP = "design_width_in_dp";
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private final ExternalAdaptManager externalAdaptManager = new ExternalAdaptManager();
    private Application application;
    private int designWidthInDp;
    private boolean customFragment;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public ExternalAdaptManager getExternalAdaptManager() {
        return externalAdaptManager;
    }

    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        // The flag is only stored and no fragment is ever adapted; the library adapts fragments
        // when it is true.
        this.customFragment = customFragment;
        return this;
    }

    synchronized AutoSizeConfig init(Application app) {
        if (application != null) return this;
        application = app;
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            designWidthInDp = meta == null ? 0 : meta.getInt(KEY_DESIGN_WIDTH_IN_DP, 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            designWidthInDp = 0;
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                adapt(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                adapt(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        return this;
    }

    private void adapt(Activity activity) {
        // A cancelled activity is left untouched and keeps any density already written to the
        // shared application metrics; the library resets a cancelled activity to the initial
        // density.
        if (designWidthInDp <= 0 || externalAdaptManager.isCancelAdapt(activity.getClass())) return;
        DisplayMetrics app = application.getResources().getDisplayMetrics();
        float density = app.widthPixels * 1.0f / designWidthInDp;
        float scaledDensity = density * (app.scaledDensity / app.density);
        for (DisplayMetrics dm : new DisplayMetrics[]{activity.getResources().getDisplayMetrics(), app}) {
            dm.density = density;
            dm.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
            dm.scaledDensity = scaledDensity;
        }
    }
}
