package calmelio;

/**
 * Base of named constants; a constant shows as its name.
 */
public abstract class QQ {
    private final String name;

    /**
     * Stored as given; a null name makes toString return null.
     */
    protected QQ(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
