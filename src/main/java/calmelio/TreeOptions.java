package calmelio;

/**
 * The default formatter of a tree table's rows and nodes for its search and name filter: a
 * labelled value by its label, any other value by its text.
 */
final class TreeOptions implements ValueFormatter {

    @Override
    public String format(Object value) {
        if (value instanceof Labeled) {
            return ((Labeled) value).getLabel();
        }
        // String.valueOf turns null into the text "null" instead of throwing.
        return String.valueOf(value);
    }
}
