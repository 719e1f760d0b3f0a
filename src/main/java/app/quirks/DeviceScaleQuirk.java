package app.quirks;

import android.os.Build;

import java.util.Arrays;
import java.util.List;

import androidx.camera.core.impl.Quirk;

/**
 * Scale correction for the devices listed in {@link #DEVICE_MODELS}.
 */
public class DeviceScaleQuirk implements Quirk {

    private static final String DEVICE_MODEL = "A3Y17LTE";

    private static final List<String> DEVICE_MODELS = Arrays.asList(DEVICE_MODEL);

    /**
     * Assert if the current device needs to be corrected by this quirk.
     */
    public static boolean isAffected() {
        // Compared upper-cased, so the device name matches regardless of how the build reports its
        // case.
        return DEVICE_MODELS.contains(Build.DEVICE.toUpperCase());
    }

    public float getScale() {
        // Only the listed model gets 0.75; any other device, for example one reached through a
        // subclass, stays at 1.
        if (DEVICE_MODEL.equals(Build.DEVICE.toUpperCase())) {
            return 0.75f;
        }
        return 1f;
    }


    /**
     * Reference scale that getScale is measured against; always 1.
     */
    public float getBaseScale() {
        return 1f;
    }
}
