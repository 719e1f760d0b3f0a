/*
 * Lazily created single instance that reads vendor system properties through reflection, checks
 * them in a fixed order and caches the first match for the life of the process.
 */
package app.util2;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells which vendor ROM the phone runs, from the vendor's system properties: "emui", "miui",
 * "colorOs", "Funtouch", or "" for any other.
 */
public class RomDetector {
    private static RomDetector instance;
    private String romName;

    public static synchronized RomDetector getInstance() {
        if (instance == null) {
            instance = new RomDetector();
        }
        return instance;
    }

    public String getRomName() {
        // The result is cached after the first call, including the empty one, so later calls do no
        // reflection.
        if (romName == null) {
            // When a phone sets more than one of these properties, the earlier check wins.
            if (!TextUtils.isEmpty(prop("ro.build.version.emui"))) {
                romName = "emui";
            } else if (!TextUtils.isEmpty(prop("ro.miui.ui.version.name"))) {
                romName = "miui";
            } else if (!TextUtils.isEmpty(prop("ro.build.version.opporom"))) {
                romName = "colorOs";
            } else if (!TextUtils.isEmpty(prop("ro.vivo.os.version"))) {
                romName = "Funtouch";
            } else {
                romName = "";
            }
        }
        return romName;
    }

    private static String prop(String key) {
        try {
            // SystemProperties is a hidden platform class reached through reflection. Any failure
            // gives null, which counts as the property being absent.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
