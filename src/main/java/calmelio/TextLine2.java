package calmelio;

/**
 * One protocol line of plain text. It has no revision kind, so getRevisionFlag returns null.
 */
public abstract class TextLine2 implements Event {
    private final String text;

    protected TextLine2(String text) {
        this.text = text;
    }

    @Override
    public final String describe() {
        // Appends the newline terminator, so the text itself must not end with one.
        return this.text + '\n';
    }

    @Override
    public final RevisionFlag getRevisionFlag() {
        return null;
    }

    public final String getText() {
        return this.text;
    }
}
