package calmelio;

/**
 * A converter which passes entries through unchanged.
 */
public final class NodeConverter extends IconSortRenderer {
    /**
     * Subclasses can override this; the default returns the entry unchanged.
     */
    protected Entry adjust(final Entry node) {
        return node;
    }

    @Override
    protected Entry toItem(final Object value) {
        return adjust((Entry) value);
    }
}
