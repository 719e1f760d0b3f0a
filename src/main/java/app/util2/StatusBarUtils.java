/*
 * Static helpers that detect and strip emoji and other symbol characters from typed text, show or
 * hide the soft keyboard for an EditText, and read the status bar height from the system dimension
 * resource.
 */
package app.util2;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Text checks for what the user types, the soft keyboard, and the status bar height.
 */
public class StatusBarUtils {

    /** Whether the text holds characters an address or name cannot have: emoji and other symbols outside the basic plane. */
    public static boolean isInvalidText(String text) {
        // Checks UTF-16 units one by one. Any surrogate (half of a character outside the basic
        // plane, as most emoji are) or any unit of type OTHER_SYMBOL marks the text invalid. A
        // null text throws.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isSurrogate(c) || Character.getType(c) == Character.OTHER_SYMBOL) {
                return true;
            }
        }
        return false;
    }

    /** The text without the characters isInvalidText rejects. */
    public static String filterText(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Both halves of a surrogate pair are dropped, so a whole emoji disappears: "ab", an
            // emoji, then "c" becomes "abc".
            if (!Character.isSurrogate(c) && Character.getType(c) != Character.OTHER_SYMBOL) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String filterString(String text) {
        return filterText(text);
    }

    public static void showKeyboard(Context context, EditText editText) {
        // Focus comes first because showSoftInput has no effect on a view that is not focused.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the EditText's window token, so the view need not have focus.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework dimension by name, returning 0 when the resource is missing.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
