/*
 * Name column base that sorts items by name and draws a composite icon: the status icon, plus a
 * read-only overlay when the item is read-only. Subclasses map each row object to an Entry via
 * toItem.
 */
package calmelio;

import javax.swing.Icon;

public abstract class IconSortRenderer extends ColumnBase {

    private final CompositeIcon cellIcon;

    protected abstract Entry toItem(Object obj);

    protected IconSortRenderer() {
        super(ColumnNames.nameColumn());

        final Icon primary = IconSet.unchangedIcon;
        final Icon secondary = IconCache2.getInstance().getFileReadonlyIcon();
        // Sized from the unchanged-status icon plus one pixel. The third argument is the primary
        // width minus the read-only icon width plus one; for example, widths 16 and 8 give 9.
        this.cellIcon = new CompositeIcon(
                primary.getIconWidth() + 1,
                primary.getIconHeight(),
                primary.getIconWidth() - secondary.getIconWidth() + 1
        );
    }

    @Override
    public final int compare(Object o1, Object o2, boolean ascending) {
        // Both items are dereferenced, so toItem must return non-null for sorted objects; only
        // getIconFor handles null.
        final Entry n1 = toItem(o1);
        final Entry n2 = toItem(o2);

        return Comparisons.applyOrder(
                StringUtils.compareNames(n1.getName(), n2.getName()),
                ascending
        );
    }

    @Override
    protected final Icon getIconFor(Object obj) {
        final Entry n = toItem(obj);
        if (n == null) {
            return null;
        }
        final ChangeType4 status = n.getStatus();
        // One shared icon is changed on each call, so a returned icon reflects only the latest row
        // asked for.
        cellIcon.setFirst(status.getIcon());

        if (n.isReadOnly()) {
            cellIcon.setSecond(IconCache2.getInstance().getFileReadonlyIcon());
        } else {
            // Cleared explicitly, since the shared icon would otherwise keep the previous row's
            // overlay.
            cellIcon.setSecond(null);
        }

        return cellIcon;
    }

    @Override
    protected final String getText(Object o) {
        return toItem(o).getName();
    }
}
