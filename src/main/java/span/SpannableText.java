package span;

/**
 * A piece of text shown as a link, with the id of what it stands for.
 */
public class SpannableText {
    private final CharSequence text;
    private final String id;

    public SpannableText(CharSequence text, String id) {
        this.text = text;
        this.id = id;
    }

    public CharSequence getText() {
        return text;
    }

    public String getId() {
        return id;
    }
}
