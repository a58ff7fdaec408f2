package calmelio;

/**
 * Entry with an index that starts at -1 until setPosition assigns one.
 */
public abstract class IndexedEntry
extends DocumentElement
implements LineSegment {
    private int index = -1;

    protected IndexedEntry(TextBlockRoot owner, String path, Orderable index) {
        super(owner, path, index);
    }

    @Override
    public final void setPosition(int index) {
        this.index = index;
    }

    @Override
    public final String getLine() {
        return this.getText();
    }

    public final int getIndex() {
        return this.index;
    }
}
