package app.quirks;

import androidx.camera.core.impl.Quirk;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;


/**
 * A class that holds every device specific quirk.
 */
public class QuirkList {

    private QuirkList() {
    }

    /**
     * Gets the list of device specific quirks.
     *
     * @return The list of the device specific quirks. It may return an empty list
     * if no quirk is intended.
     */
    @NonNull
    public static List<Quirk> getDeviceQuirks() {
        List<Quirk> quirks = new ArrayList<>();

        // Only affected devices get the quirk, so on most devices the list is empty.
        if (DeviceScaleQuirk.isAffected()) {
            quirks.add(new DeviceScaleQuirk());
        }

        return quirks;
    }
}
