/*
 * Clickable span carrying a SpannableText and an int position. Tapping it does nothing here, so
 * any reaction must come from code that reads both back through the getters.
 */
package span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable name in a comment line (position 0 the sender, 1 the one replied to), drawn without
 * underline in the text's own colour.
 */
public class ClickSpan extends ClickableSpan {
    private final SpannableText spannableText;
    private final int position;

    public ClickSpan(SpannableText spannableText, int position) {
        this.spannableText = spannableText;
        this.position = position;
    }

    public SpannableText getSpannableText() {
        return spannableText;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super.updateDrawState is skipped, so ClickableSpan's link colour is never applied; only
        // the underline is switched off.
        ds.setUnderlineText(false);
    }
}
