/*
 * Formats a value, which must be a FilePattern, as its pattern string; labelOf supplies that text
 * and a subclass can override it.
 */
package calmelio;

class FileNameLabelProvider extends ComparatorAdapter {

    final FilePatternTable f;

    FileNameLabelProvider(final FilePatternTable f, final String def) {
        super(def);
        this.f = f;
    }

    protected String labelOf(final FilePattern re) {
        return re.getPattern();
    }

    @Override
    protected String formatValue(final Object o) {
    	return this.labelOf((FilePattern) o);
    }
}
