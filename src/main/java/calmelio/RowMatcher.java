/*
 * Base class for matching table rows against a text pattern. Subclasses turn a row object into
 * text through valueOf, and createFactory supplies the resolver that compiles a pattern string,
 * case-insensitive by default.
 */
package calmelio;

public abstract class RowMatcher {
    private final RevisionTableModel model;

    protected abstract String valueOf(Object value);

    public RowMatcher(AutoScrollTable table) {
        Preconditions.checkNotNull(table);
        // The table's model must be a RevisionTableModel, or the constructor throws
        // ClassCastException.
        model = (RevisionTableModel) table.getModel();
    }

    public int getRowCount() {
        return model.getRowCount();
    }

    protected Resolver2 createFactory() {
        return MatchMode.IGNORE_CASE.resolver(true);
    }

    public PatternMatcher2 createMatcher(String s) {
        return createFactory().resolve(s);
    }

    public boolean matchesRow(PatternMatcher2 matcher, int row) {
        Object value = model.getRow(row);
        if (value == null) {
            return false;
        }
        // Null rows and null text never match.
        String text = valueOf(value);
        return text != null && matcher.matches(text);
    }
}
