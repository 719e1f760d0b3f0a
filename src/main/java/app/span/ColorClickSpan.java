/*
 * Base for clickable text spans drawn in one fixed colour with no underline; subclasses supply
 * onClick.
 */
package app.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 指定颜色、无下划线的可点击文字
 */
public abstract class ColorClickSpan extends ClickableSpan {

    private final int color;

    public ColorClickSpan(int color) {
        this.color = color;
    }

    /**
     * Does not call super, so the theme's link colour and underline never apply.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
