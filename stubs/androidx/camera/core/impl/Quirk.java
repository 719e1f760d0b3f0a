// Stand-in for CameraX core's androidx.camera.core.impl.Quirk: a marker for device workarounds.
package androidx.camera.core.impl;

/** Marks a class as describing one device-specific workaround. */
public interface Quirk {
}
