// Stand-in for AndroidAutoSize 1.2.x's external.ExternalAdaptManager: only the members this app calls.
package me.jessyan.autosize.external;

import java.util.ArrayList;
import java.util.List;

/** Activities of other libraries that AutoSize must leave alone. */
public class ExternalAdaptManager {
    private final List<String> cancelAdaptList = new ArrayList<>();

    public synchronized ExternalAdaptManager addCancelAdaptOfActivity(Class<?> targetClass) {
        if (targetClass != null && !cancelAdaptList.contains(targetClass.getCanonicalName())) {
            cancelAdaptList.add(targetClass.getCanonicalName());
        }
        return this;
    }

    public synchronized boolean isCancelAdapt(Class<?> targetClass) {
        return targetClass != null && cancelAdaptList.contains(targetClass.getCanonicalName());
    }
}
