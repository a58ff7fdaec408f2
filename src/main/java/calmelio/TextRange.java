package calmelio;

/**
 * A place in an editor to scroll to: a range of lines, where in the view its centre should sit,
 * and optionally an element with a column range inside it.
 */
public final class TextRange {
    private final DualSource source;
    /**
     * A ratio of 0.5 centres the range in the view.
     */
    private final double ratio;
    private final DocumentElement element;
    private final int elementOffset;
    private final int endOffset;

    /**
     * No argument is checked; element may be null.
     */
    public TextRange(DualSource source, double ratio, DocumentElement element, int elementOffset, int endOffset) {
        this.source = source;
        this.ratio = ratio;
        this.element = element;
        this.elementOffset = elementOffset;
        this.endOffset = endOffset;
    }

    /**
     * The first and last line of the range.
     */
    public DualSource getSource() {
        return source;
    }

    /**
     * Relative position in the view height where the centre of the range is placed.
     */
    public double getRatio() {
        return ratio;
    }

    /**
     * The element holding the column range, or null.
     */
    public DocumentElement getElement() {
        return element;
    }

    /**
     * A column offset inside element; it has meaning only when element is not null.
     */
    public int getElementOffset() {
        return elementOffset;
    }

    public int getEndOffset() {
        return endOffset;
    }
}
