/*
 * Caches device, app-version and display facts in static fields that any code can read.
 * loadDeviceInfo fills all of them, calling loadScreenMetrics for the display values and
 * DeviceIdStore for uuid and deviceToken. Until it runs, the fields hold Java defaults: null and
 * 0.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import device.DeviceIdStore;

public class AppConfig {

    public static int screenWidth;
    public static int screenHeight;

    public static String model;
    public static String systemVersion;
    public static String versionName;
    public static int versionCode;

    public static String uuid;
    public static String deviceToken;

    public static float density;
    public static int densityDpi;

    public static void loadDeviceInfo(Context mContext) {
        model = Build.MODEL;
        // Joins the API level and the release with an underscore; for example, API 30 with release
        // "11" gives "30_11".
        systemVersion = Build.VERSION.SDK_INT + "_" + Build.VERSION.RELEASE;

        PackageInfo packageInfo = null;
        // If the package lookup fails, the stack trace is printed and the code falls back to an
        // empty versionName and versionCode 0 instead of aborting.
        try {
            packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } else {
            versionName = "";
            versionCode = 0;
        }

        loadScreenMetrics(mContext);

        uuid = DeviceIdStore.getUuid(mContext);
        deviceToken = DeviceIdStore.getDeviceToken(mContext);
    }

    /**
     * Can be called on its own to refresh only the size and density fields, which reflect the
     * current configuration, including orientation.
     */
    public static void loadScreenMetrics(Context context) {

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // density is the scale relative to 160 dpi, so a densityDpi of 480 gives 3.0.
        density = dm.density;

        densityDpi = dm.densityDpi;


    }
}
