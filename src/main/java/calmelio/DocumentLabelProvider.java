/*
 * Formats a value, which must be a FilePattern, as the name of its kind; labelOf supplies that
 * text and a subclass can override it.
 */
package calmelio;

class DocumentLabelProvider extends ComparatorAdapter {

    final FilePatternTable f;

    DocumentLabelProvider(final FilePatternTable f, final String def) {
        super(def);
        this.f = f;
    }

    protected String labelOf(final FilePattern re) {
        return re.getKind().getName();
    }

    @Override
    protected String formatValue(final Object o) {
    	return this.labelOf((FilePattern) o);
    }
}
