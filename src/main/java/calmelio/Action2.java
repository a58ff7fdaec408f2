package calmelio;

/**
 * An action without parameters.
 */
public interface Action2 {
    /**
     * Performs the action.
     */
    public void perform();
}
