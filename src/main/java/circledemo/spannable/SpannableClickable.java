/*
 * Base clickable span that changes only how the text is drawn and leaves the click handling to
 * subclasses.
 */
package circledemo.spannable;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Clickable text in the given colour, without underline; subclasses handle the click.
 */
public abstract class SpannableClickable extends ClickableSpan {
    private final int textColor;

    public SpannableClickable(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(textColor);
        // ClickableSpan underlines its text by default, and this turns that off.
        ds.setUnderlineText(false);
    }
}
