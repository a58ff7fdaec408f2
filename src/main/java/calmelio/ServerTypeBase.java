package calmelio;

/**
 * A fixed choice with a display label, which toString returns.
 */
public abstract class ServerTypeBase {
    /**
     * There is no equals override, so instances compare by identity.
     */
    private final String label;

    protected ServerTypeBase(String label) {
        Checks.notNull(label);
        this.label = label;
    }

    public String toString() {
        return label;
    }
}
