package calmelio;

/**
 * Looks up entries by name.
 */
public interface NameResolver {

    /**
     * Returns the entry with the specified name.
     */
    public Logger2 lookup(String name);
}
