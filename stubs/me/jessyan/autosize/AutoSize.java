// Stand-in for AndroidAutoSize 1.2.x's AutoSize: only the members this app calls.
package me.jessyan.autosize;

import android.app.Application;
import android.content.Context;

/** Entry point: starts AutoSizeConfig's per-activity density adaptation. */
public final class AutoSize {
    private AutoSize() {
    }

    /** Initialises AutoSize in the calling process (the library's provider would do it in the main one only). */
    public static void initCompatMultiProcess(Context context) {
        AutoSizeConfig.getInstance().init((Application) context.getApplicationContext());
    }
}
