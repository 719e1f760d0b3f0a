/*
 * Converts between dp and pixels with the system display density: the static methods read the
 * density on every call, while an instance caches it at construction.
 */
package app.ui;

import android.content.res.Resources;

public class DensityHelper {

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 10 dp at density
        // 2.75 gives 27.5 + 0.5, which is 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static float pxToDp(int px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    public float density;

    public DensityHelper() {
        this.density = Resources.getSystem().getDisplayMetrics().density;
    }

    public int dpToPxOf(float dp) {
        return (int) (dp * density + 0.5f);
    }

    public float pxToDpOf(int px) {
        return px / density;
    }
}
