package calmelio;

/**
 * Author column of the transactions table. Each row shows its transaction's author.
 */
final class LabelProvider4 extends ComparatorAdapter {
    public LabelProvider4() {
        super(Strings.getAuthorColumn());
    }

    protected String labelOf(FileMatcher2 matcher) {
        return matcher.getAuthor();
    }

    @Override
    protected String formatValue(Object element) {
        // Elements must be FileMatcher2 (transactions), otherwise the cast throws.
        return labelOf((FileMatcher2) element);
    }
}
