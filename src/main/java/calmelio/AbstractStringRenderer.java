/*
 * Lets one object serve as both a table column definition and that column's cell renderer.
 * getRenderer returns the object itself, getName returns the label given at construction, and
 * getSorter returns null by default. Subclasses supply the text through formatValue.
 */
package calmelio;

import javax.swing.table.TableCellRenderer;

/**
 * Base class for column renderers that display their values as text.
 */
public abstract class AbstractStringRenderer extends LabelCellRenderer implements ColumnDefinition {

    protected abstract String formatValue(Object value);

    private final String label;

    public AbstractStringRenderer(TextAlign alignment, String label) {
        super(alignment);
        this.label = label;
    }

    @Override
    public final String getName() {
        return label;
    }

    @Override
    public final TableCellRenderer getRenderer() {
        return this;
    }

    @Override
    public ColumnSorter getSorter() {
        return null;
    }
}
