// Stand-in for CameraX core's androidx.camera.core.impl.Quirks: only the members this app calls.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

/** The set of quirks that apply, looked up by class. */
public class Quirks {
    private final List<Quirk> quirks;

    public Quirks(List<Quirk> quirks) {
        this.quirks = new ArrayList<>(quirks);
    }

    /** The first quirk that is an instance of the class, or null. */
    public <T extends Quirk> T get(Class<T> quirkClass) {
        for (Quirk quirk : quirks) {
            if (quirkClass.isInstance(quirk)) return quirkClass.cast(quirk);
        }
        return null;
    }

    public boolean contains(Class<? extends Quirk> quirkClass) {
        return get(quirkClass) != null;
    }
}
