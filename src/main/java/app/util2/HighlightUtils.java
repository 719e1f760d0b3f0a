/*
 * Colours each non-overlapping, case-sensitive occurrence of the keyword and leaves the rest of
 * the text as is.
 */
package app.util2;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Text with every occurrence of a keyword in the given colour (search results).
 */
public class HighlightUtils {

    public static SpannableString highlight(int color, String text, String key) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(key)) {
            return span;
        }
        // The search resumes after the end of each match, so "aa" in "aaa" is coloured once. A
        // null text gives an empty span.
        int from = text.indexOf(key);
        while (from >= 0) {
            span.setSpan(new ForegroundColorSpan(color), from, from + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = text.indexOf(key, from + key.length());
        }
        return span;
    }
}
