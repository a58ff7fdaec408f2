package calmelio;

/**
 * Callback taking a force flag and a panel and returning a boolean.
 */
public interface ConfirmCallback {
    boolean confirm(boolean force, SelectionHandler5 panel);
}
