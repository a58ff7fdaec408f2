package calmelio;

/**
 * A fixed choice that is stored in settings files by its key.
 */
public abstract class KeyedOption {

    private final String key;

    protected KeyedOption(String key) {
        // The key must not be null.
        this.key = Preconditions.checkNotNull(key);
    }

    public String getKey() {
        return key;
    }
}
