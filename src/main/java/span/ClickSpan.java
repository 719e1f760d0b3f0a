package span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A name inside a comment line, drawn as a link without underline; it knows its text and its
 * place in the line (0 the writer, 1 the one answered).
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
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
