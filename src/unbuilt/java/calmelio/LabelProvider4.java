package calmelio;

/**
 * Column labelled with the pattern title. Each row shows its matcher's pattern.
 */
final class LabelProvider4 extends ComparatorAdapter {
    public LabelProvider4() {
        super(Strings.getPatternTitle());
    }

    protected String labelOf(FileMatcher2 matcher) {
        return matcher.getPattern();
    }

    @Override
    protected String formatValue(Object element) {
        // Elements must be FileMatcher2, otherwise the cast throws.
        return labelOf((FileMatcher2) element);
    }
}
