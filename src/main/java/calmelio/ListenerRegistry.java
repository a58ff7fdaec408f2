/*
 * Registers and removes action or task listeners, and removes a child task.
 */
package calmelio;

public interface ListenerRegistry {
    public void addListener(final Action3 action);

    public void addListener(final Task task);

    public void removeListener(final Action3 action);

    public void removeListener(final Task task);

    public void removeChild(final Task task);
}
