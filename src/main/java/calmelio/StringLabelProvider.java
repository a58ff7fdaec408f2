/*
 * Column definition titled with the project-name label, whose cells show each Project's name.
 */
package calmelio;

final class StringLabelProvider extends ComparatorAdapter {
    public static ColumnDefinition create() {
        return new StringLabelProvider();
    }

    private StringLabelProvider() {
        super(UiTexts.getProjectNameLabel());
    }

    protected String labelOf(Project model) {
        return model.getName();
    }

    @Override
    protected String formatValue(Object value) {
        // Any value that is not a Project throws ClassCastException.
        return labelOf((Project)value);
    }
}
