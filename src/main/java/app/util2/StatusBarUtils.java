package app.util2;

/**
 * Text checks for what the user types.
 */
public class StatusBarUtils {

    /** Whether the text holds characters an address or name cannot have: emoji and other symbols outside the basic plane. */
    public static boolean isInvalidText(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isSurrogate(c) || Character.getType(c) == Character.OTHER_SYMBOL) {
                return true;
            }
        }
        return false;
    }
}
