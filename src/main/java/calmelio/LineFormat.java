/*
 * A display that decorates nothing. getDisplay returns this object, each status query returns the
 * same empty LineDecoration created once, and mergeStatus returns null. The single instance is
 * exposed only through the DisplayProvider type.
 */
package calmelio;

public final class LineFormat implements FileStatusFactory, DisplayProvider
{
    public static final DisplayProvider INSTANCE;
    private final LineDecoration emptyValue;

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private LineFormat() {
        this.emptyValue = LineDecoration.empty();
    }

    @Override
    public FileStatusFactory getDisplay() {
        return this;
    }

    @Override
    public LineDecoration getRecursiveStatus(final DocumentElement documentElement, final boolean b) {
        // The element and flag are ignored; the result is the same for every element.
        return this.emptyValue;
    }

    @Override
    public LineDecoration getCheckedStatus(final DocumentElement documentElement, final boolean b) {
        return this.emptyValue;
    }

    @Override
    public LineDecoration getStatus(final DocumentElement documentElement) {
        return this.emptyValue;
    }

    @Override
    public GraphicsPainter mergeStatus(final DocumentElement documentElement, final LineDecoration colorScheme6, final LineDecoration colorScheme7) {
        // Callers get null rather than a painter, so they must handle a null result.
        return null;
    }

    static {
        INSTANCE = new LineFormat();
    }
}
