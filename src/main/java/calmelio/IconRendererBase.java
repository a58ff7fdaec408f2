package calmelio;

import javax.swing.Icon;

/**
 * A narrow column without a title that shows one icon per row; rows sort by their icons, so rows
 * with the same icon stand together.
 */
abstract class IconRendererBase extends AbstractStringRenderer {

    protected IconRendererBase() {
        super(TextAlign.CENTER, "");
    }

    protected abstract Icon getIcon(Object item);

    @Override
    protected final Icon getIconFor(Object value) {
        return value != null ? getIcon(value) : null;
    }

    @Override
    protected final String formatValue(Object value) {
        // No text: the cell shows only its icon.
        return null;
    }

    @Override
    protected final String formatValue(Object value, int column) {
        return null;
    }

    @Override
    public int compare(Object a, Object b, boolean ascending) {
        // Sorts by each icon's toString; a null icon compares as "null".
        return Comparisons.applyOrder(
                String.valueOf(getIcon(a)).compareTo(String.valueOf(getIcon(b))), ascending);
    }
}
