package calmelio;

/**
 * A condition that can be checked.
 */
public interface Condition2 {
    /**
     * The default implementation.
     */
    public static final Condition2 DEFAULT = new NullHandler();

    /**
     * @return {@code true} if the condition holds, {@code false} otherwise
     */
    public boolean matches();
}
