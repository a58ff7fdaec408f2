package calmelio;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The event dispatcher of a form field: running it tells the field's listeners that the field
 * changed; while it is locked the news waits until the last lock is released.
 */
final class ComponentLockCounter extends LockCounter {

    ComponentLockCounter(EnableableComponent component) {
        // The notifier is what the lock counter runs once no lock is held.
        super(new ListenerNotifier(component));
    }

    private static final class ListenerNotifier implements Runnable {
        private final EnableableComponent component;

        ListenerNotifier(EnableableComponent component) {
            this.component = component;
        }

        @Override
        public void run() {
            // No listener list yet: nothing to tell.
            if (component.changeListeners == null) {
                return;
            }
            // A copy, so a listener may add or remove listeners while being told.
            for (Iterator it = new ArrayList(component.changeListeners).iterator(); it.hasNext();) {
                ((Visitor) it.next()).visit(component);
            }
        }
    }
}
