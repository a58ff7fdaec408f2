package calmelio;

/**
 * Singleton display that reports the same empty status for every element.
 */
public final class LineFormat implements FileStatusFactory, DisplayProvider
{
    public static final DisplayProvider INSTANCE;
    private final ColorScheme6 emptyValue;

    private LineFormat() {
        // A single empty value is created once and returned by every status call.
        this.emptyValue = ColorScheme6.empty();
    }

    @Override
    public FileStatusFactory getDisplay() {
        return this;
    }

    @Override
    public ColorScheme6 getRecursiveStatus(final DocumentElement documentElement, final boolean b) {
        return this.emptyValue;
    }

    @Override
    public ColorScheme6 getCheckedStatus(final DocumentElement documentElement, final boolean b) {
        return this.emptyValue;
    }

    @Override
    public ColorScheme6 getStatus(final DocumentElement documentElement) {
        return this.emptyValue;
    }

    @Override
    public GraphicsPainter mergeStatus(final DocumentElement documentElement, final ColorScheme6 colorScheme6, final ColorScheme6 colorScheme7) {
        // Always returns null, so no merged painter is produced.
        return null;
    }

    static {
        INSTANCE = new LineFormat();
    }
}
