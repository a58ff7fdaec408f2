package calmelio;

/**
 * Entry with an index that starts at -1 until setIndex assigns one.
 */
public abstract class IndexedEntry
extends DocumentElement
implements IndexedItem {
    private int index = -1;

    protected IndexedEntry(TextBlockRoot owner, String path, Orderable index) {
        super(owner, path, index);
    }

    @Override
    public final void setIndex(int index) {
        this.index = index;
    }

    @Override
    public final String getName() {
        return this.getDisplayName();
    }

    public final int getIndex() {
        return this.index;
    }
}
