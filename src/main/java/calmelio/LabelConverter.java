package calmelio;

/**
 * The accelerator table's column of the menu item: its menu path and label.
 */
class LabelConverter extends ComparatorAdapter {

    LabelConverter(AcceleratorPanel panel, String columnName) {
        super(columnName);
    }

    @Override
    protected String formatValue(Object value) {
        // The row object must be a KeyBinding.
        return ((KeyBinding) value).getName();
    }
}
