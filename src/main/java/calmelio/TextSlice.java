/*
 * View of a run of characters in the buffer's array starting at offset; the field named text holds
 * the run's length, and getText copies that run into a new String.
 */
package calmelio;

public final class TextSlice {

    private final CharSegmentWriter buffer;
    private final int text;
    private final int offset;

    public TextSlice(CharSegmentWriter buffer, int text, int offset) {
        this.buffer = buffer;
        this.text = text;
        this.offset = offset;
    }

    public int getLength() {
        return text;
    }

    public String getText() {
        return new String(buffer.array(), offset, text);
    }
}
