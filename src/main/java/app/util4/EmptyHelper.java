package app.util4;

/**
 * Static helper that performs no work.
 */
public class EmptyHelper {

    /** Intentionally does nothing. */
    public static void doNothing() {
    }
}
