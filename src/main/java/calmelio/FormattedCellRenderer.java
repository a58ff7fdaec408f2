package calmelio;

/**
 * Column of a chooser list: each item is shown with the label its choice model gives it.
 */
final class FormattedCellRenderer extends ComparatorAdapter {

    private final LookupFactory panel;

    /**
     * The panel's choice model is read when a cell is shown, since the column is created while the
     * panel is still being constructed.
     */
    public static ColumnDefinition create(String caption, LookupFactory panel) {
        return new FormattedCellRenderer(caption, panel);
    }

    private FormattedCellRenderer(String caption, LookupFactory panel) {
        super(caption);
        // Only the panel is kept; its model may not exist yet.
        this.panel = Preconditions.checkNotNull(panel);
    }

    @Override
    protected String formatValue(Object value) {
        // Looked up on each call, so a model set after construction is used.
        return panel.owner.model.getLabel(value);
    }
}
