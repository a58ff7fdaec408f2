/*
 * Joins two registry listeners into one. combine skips a null side and returns the other, so two
 * nulls yield null, and it builds a composite only when both are present.
 */
package calmelio;

/**
 * Listener that combines two callbacks.
 */
public class CompositeListener implements RegistryListener {

    public static RegistryListener combine(RegistryListener first, RegistryListener second) {
        if (first == null) {
            return second;
        } else if (second == null) {
           return first;
        }
        return new CompositeListener(first, second);
    }

    private CompositeListener(RegistryListener first, RegistryListener second) {
        Checks.notNull(first);
        Checks.notNull(second);
        this.first = first;
        this.second = second;
    }

    private final RegistryListener first;
    private final RegistryListener second;

    //
    // From RegistryListener
    //

    @Override
    public void onAdded(ListenerRegistry3 registry) {
        // Listeners are added first then second.
        first.onAdded(registry);
        second.onAdded(registry);
    }

    @Override
    public void onRemoved(ListenerRegistry3 registry) {
        // Removal runs in the reverse order, second before first, so the listener added first is
        // the last taken away.
        second.onRemoved(registry);
        first.onRemoved(registry);
    }

}
