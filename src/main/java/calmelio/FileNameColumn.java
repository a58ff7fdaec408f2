package calmelio;

/**
 * The Name column of the List Repository Files table: the file name of the row's repository path
 * (the tag comparison table has StateIconRenderer, which also shows each file's change state).
 */
final class FileNameColumn extends ColumnBase {

    FileNameColumn() {
        super("Name");
    }

    @Override
    protected String getText(Object value) {
        // Every row value must be a DescribedItem; any other value throws ClassCastException.
        return ((DescribedItem) value).getDescriptor().getName();
    }
}
