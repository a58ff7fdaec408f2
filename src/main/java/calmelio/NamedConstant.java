package calmelio;

/**
 * Base of a fixed set of constants that are compared by identity and shown by their name.
 */
public abstract class NamedConstant {
    private final String name;

    protected NamedConstant(String name) {
        this.name = Preconditions.checkNotNull(name);
    }

    /**
     * Final, so a subclass cannot show a different name than toString.
     */
    public final String getName() {
        return name;
    }

    @Override
    public String toString() {
        // The name, so a constant can be shown directly in lists and combo boxes; equality stays
        // by identity.
        return name;
    }
}
