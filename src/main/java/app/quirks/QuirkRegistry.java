package app.quirks;

import e.h0_2;
import e.i0_2;

import t.f2_2;
import t.g2_2;

/**
 * A class that allows access to device quirks by their types.
 * @see QuirkList
 */
public class QuirkRegistry {

    /**
     * Built once at class load from the quirks detected for the current device.
     */
    @h0_2
    private static final g2_2 quirks = new g2_2(QuirkList.getDeviceQuirks());

    private QuirkRegistry() {
    }

    /**
     * Gets a quirk that is a subtype of {@code T}.
     * @param quirkClass The class of a quirk that is assignable from {@code T}.
     *
     * @return the quirk instance.
     */
    @i0_2
    public static <T extends f2_2> T getQuirk(@h0_2 final Class<T> quirkClass) {
        // Returns null when no quirk of that class was registered for this device.
        return quirks.b(quirkClass);
    }
}
