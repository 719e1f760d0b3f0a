package app.quirks;

import e.r0_2;

/**
 * Marker interface restricted to library use.
 */
@r0_2(r0_2.a.LIBRARY)
public interface LibraryQuirkMarker {
}
