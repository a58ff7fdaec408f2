package calmelio;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * A {@code TableCellRenderer} for table headers.
 */
public class StatusCellRenderer2 implements TableCellRenderer {
    /**
     * One renderer from a throwaway JTable's header, shared by all instances so headers look like
     * the default. Because the component is shared, every property is set again on each call.
     */
    private static final TableCellRenderer delegate;

    /**
     * Read once when the class loads.
     */
    private static final Color foreground = UIManager.getColor("Label.foreground");
    private static final Color disabledForeground = UIManager.getColor("Label.disabledForeground");

    private TextAlign decorator = TextAlign.LEFT;

    static {
        delegate = new JTable().getTableHeader().getDefaultRenderer();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column)
    {
        Component c = delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // Only JLabel components are decorated; others are returned as the delegate built them.
        if (c instanceof JLabel) {
            JLabel field = (JLabel) c;
            Icon icon;
            boolean enabled = table.isEnabled();

            decorator.setAlignment(field);
            decorator.setTextPosition(field);
            field.setEnabled(enabled);
            // The same icon also serves as the disabled icon, so the table's enabled state alone
            // picks its color.
            icon = createIcon(enabled ? foreground : disabledForeground);
            field.setIcon(icon);
            field.setDisabledIcon(icon);
        }

        return c;
    }

    /**
     * Returns the header icon for the given text color. Subclasses may
     * override this; the default returns <code>null</code>.
     *
     * @param newColor the text color
     * @return the icon, or <code>null</code>
     */
    protected Icon createIcon(Color newColor) { return null; }
}
