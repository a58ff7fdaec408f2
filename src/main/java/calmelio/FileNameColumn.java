package calmelio;

/**
 * The Name column of the tag comparison table: the file name of the row's repository path.
 */
final class FileNameColumn extends ColumnBase {

    FileNameColumn() {
        super("Name");
    }

    @Override
    protected String getText(Object value) {
        return ((DescribedItem) value).getDescriptor().getName();
    }
}
