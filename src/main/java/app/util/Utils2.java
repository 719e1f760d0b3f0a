/*
 * Has no members; the private constructor keeps it from being instantiated.
 */
package app.util;

public final class Utils2 {

    private Utils2() {
    }

}
