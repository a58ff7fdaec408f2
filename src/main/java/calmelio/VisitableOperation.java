package calmelio;

/**
 * Listener that runs {@link #execute()} whenever it is notified of a state change.
 */
public abstract class VisitableOperation implements RegistryListener, UpdateListener {
    public abstract void execute();

    @Override
    public void onAdded(ListenerRegistry3 registry) {
        // Registering itself makes stateChanged, and so execute(), run on every state change until
        // onRemoved.
        registry.addListener(this);
    }

    @Override
    public void onRemoved(ListenerRegistry3 registry) {
        registry.removeListener(this);
    }

    @Override
    public void stateChanged(boolean changesPresent) {
        // the flag is not needed
        execute();
    }
}
