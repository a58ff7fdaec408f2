/*
 * IndexedEntry that can carry a list of lines; the list starts null, and setLines stores the
 * caller's list as is.
 */
package calmelio;

import java.util.List;

public class TextBlock extends IndexedEntry {
    private List lines;

    public TextBlock(TextBlockRoot parent, String text, Orderable owner) {
        super(parent, text, owner);
    }

    public final boolean hasLines() {
        // False both for a null list and for an empty one.
        return this.lines != null && this.lines.size() > 0;
    }

    public final List getLines() {
        return this.lines;
    }

    public final void setLines(List lines) {
        this.lines = lines;
    }
}
