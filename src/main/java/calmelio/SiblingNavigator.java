package calmelio;

/**
 * Utility to find a components sibling lines.
 *
 */
public final class SiblingNavigator {

    /**
     * Returns the next line below element must be contained in structurableBuffer.
     */
    public static DocumentElement nextSibling(DocumentElement element, TextBlockRoot structurableBuffer) {
        // Returns null for the last line. The element must be contained, otherwise indexOf does
        // not give a valid position.
        int position = structurableBuffer.indexOfLine(element);
        if (position == structurableBuffer.getLineCount() - 1)
            return null;
        return structurableBuffer.getLineAt(position + 1);
    }

    /**
     * Returns the previous line above element must be contained in structurableBuffer.
     */
    public static DocumentElement previousSibling(DocumentElement element, TextBlockRoot structurableBuffer) {
        int position = structurableBuffer.indexOfLine(element);
        // Returns null for the first line.
        if (position == 0)
            return null;
        return structurableBuffer.getLineAt(position - 1);
    }
}
