/*
 * A column definition for the name column that shows, formats and sorts FileInfo values. Display
 * goes through iconFor and labelFor, and sorting compares the same names.
 */
package calmelio;

import javax.swing.Icon;

/**
 * Lists files by name, with a separate icon for symbolic links.
 */
final class RevisionComboRenderer extends ValueComparator {
    public RevisionComboRenderer() {
        super(MessageText.getTableNameColumn());
    }

    /**
     * A null info gives no icon.
     */
    protected Icon iconFor(FileInfo info) {
        final Object o;
        if (info == null)
            o = null;
        else if (info.isLink())
            o = Icons.getFilesAltIcon();
        else
            o = Icons.getFilesIcon();
        return (Icon) o;
    }

    protected String labelFor(FileInfo info) {
        return info.getName();
    }

    public int compareItems(FileInfo info, FileInfo info1, boolean ascending) {
        // Names are compared with StringUtils.compareNames, and applyOrder then applies the
        // ascending flag to that result.
        return Comparisons.applyOrder(StringUtils.compareNames(this.labelFor(info), this.labelFor(info1)), ascending);
    }

    @Override
    protected Icon getIconFor(Object o) {
        // The overrides cast plain objects to FileInfo, so the column must hold only FileInfo
        // values.
        return this.iconFor((FileInfo) o);
    }

    @Override
    protected String formatValue(Object o) {
        return this.labelFor((FileInfo) o);
    }

    @Override
    public int compare(Object o, Object o1, boolean ascending) {
        return this.compareItems((FileInfo) o, (FileInfo) o1, ascending);
    }
}
