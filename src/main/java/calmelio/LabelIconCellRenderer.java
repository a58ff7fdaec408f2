package calmelio;

import javax.swing.Icon;

/**
 * Table column whose cells show a text and an icon taken from the row object; rows are ordered
 * by the text.
 */
abstract class LabelIconCellRenderer extends ColumnBase {

    protected LabelIconCellRenderer(String name) {
        super(name);
    }

    protected abstract String getCellText(Object value);

    protected abstract Icon getCellIcon(Object value);

    @Override
    protected final String getText(Object value) {
        // getCellText is also called with a null value.
        return getCellText(value);
    }

    @Override
    protected final Icon getIconFor(Object value) {
        // A null value gets no icon, and getCellIcon is never called with null.
        return value != null ? getCellIcon(value) : null;
    }
}
