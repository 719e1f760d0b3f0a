/*
 * Immutable pair of display text and a link string, both fixed in the constructor; ClickSpan
 * carries one per clickable span.
 */
package span;

/**
 * A piece of clickable text and the link (or tag) it stands for.
 */
public class SpannableText {
    private final CharSequence text;
    private final String link;

    public SpannableText(CharSequence text, String link) {
        this.text = text;
        this.link = link;
    }

    public CharSequence getText() {
        return text;
    }

    public String getLink() {
        return link;
    }
}
