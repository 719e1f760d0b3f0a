/*
 * Declares an empty public class with no members.
 */
package app.util3;

public class PlaceholderHolder {
}
