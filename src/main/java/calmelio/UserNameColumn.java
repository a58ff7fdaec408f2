package calmelio;

/**
 * The accelerator table's column of the window a binding belongs to: its menu group's title.
 */
class UserNameColumn extends ComparatorAdapter {

    UserNameColumn(AcceleratorPanel panel, String columnName) {
        super(columnName);
    }

    @Override
    protected String formatValue(Object value) {
        // Rows must be KeyBinding objects, or the cast fails.
        return ((KeyBinding) value).getScope().getTitle();
    }
}
