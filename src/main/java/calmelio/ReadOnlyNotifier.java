package calmelio;

import java.util.Iterator;

/**
 * Tells the selection listener first (read-only disables it), then passes the same flag to every
 * listener.
 */
class ReadOnlyNotifier
    implements Runnable
{

    ReadOnlyNotifier(CacheRefresher refresher, boolean ro)
    {
        super();
        owner = refresher;
        enabled = ro;
    }

    @Override
    public void run()
    {
        // The config is updated before the listeners are told, so they see the new state.
        owner.listener.onEnabledChanged(!enabled);
        Iterator iterator = owner.listeners.iterator();
        for(; iterator.hasNext(); ((ToggleListener2)iterator.next()).setActive(enabled));
    }

    final boolean enabled;
    final CacheRefresher owner;
}
