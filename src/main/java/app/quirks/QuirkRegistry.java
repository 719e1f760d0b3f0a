package app.quirks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.Quirks;

/**
 * A class that allows access to device quirks by their types.
 * @see QuirkList
 */
public class QuirkRegistry {

    /**
     * Built once at class load from the quirks detected for the current device.
     */
    @NonNull
    private static final Quirks quirks = new Quirks(QuirkList.getDeviceQuirks());

    private QuirkRegistry() {
    }

    /**
     * Gets a quirk that is a subtype of {@code T}.
     * @param quirkClass The class of a quirk that is assignable from {@code T}.
     *
     * @return the quirk instance.
     */
    @Nullable
    public static <T extends Quirk> T getQuirk(@NonNull final Class<T> quirkClass) {
        // Returns null when no quirk of that class was registered for this device.
        return quirks.get(quirkClass);
    }
}
