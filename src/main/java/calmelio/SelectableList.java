/*
 * Ordered list of ViewPanels with a current selection and a set of panels that navigation skips.
 * Every add and every selection change notifies the registered listeners, passing this list.
 * previous and next walk from a panel over panels that are not selectable and return null when
 * they run off either end.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class SelectableList {
    private final List items = new ArrayList();
    /**
     * Panels in this set are skipped by previous and next; selecting a panel takes it out of the
     * set.
     */
    private final Set disabled = new HashSet();
    private final ListenerBroadcaster listeners = new ListenerBroadcaster();
    private ViewPanel selected;

    public SelectableList() {
    }

    public void add(ViewPanel panel) {
        Preconditions.checkNotNull(panel);

        items.add(panel);
        listeners.notifyListeners(this);
    }

    public List getItems() {
        return Collections.unmodifiableList(items);
    }

    /**
     * Throws IndexOutOfBoundsException when the list is empty.
     */
    public ViewPanel first() {
        return (ViewPanel) items.get(0);
    }

    public ViewPanel getSelected() {
        return selected;
    }

    public void setSelected(ViewPanel panel) {
        // null clears the selection, and listeners are notified even when the value does not
        // change.
        selected = panel;
        if (panel != null) {
            disabled.remove(panel);
        }

        listeners.notifyListeners(this);
    }

    public ViewPanel previous(ViewPanel panel) {
        ViewPanel prev = panel;
        for (;;) {
            // indexOf starts from the first equal entry; the first panel, or one not in the list,
            // gives an index below 1 and so null.
            int i = items.indexOf(prev);
            if (i < 1) return null;

            prev = (ViewPanel) items.get(i - 1);
            if (prev == null || isSelectable(prev)) {
                return prev;
            }
        }
    }

    public ViewPanel next(ViewPanel panel) {
        ViewPanel next = panel;
        for (;;) {
            // For a panel not in the list, indexOf is -1, so the walk starts at the first item.
            int i = items.indexOf(next) + 1;
            if (i >= items.size()) return null;

            next = (ViewPanel) items.get(i);

            if (next == null || isSelectable(next)) {
                return next;
            }
        }
    }

    public boolean isSelectable(ViewPanel panel) {
        // Fails the precondition for a panel that is not in the list.
        Preconditions.checkTrue(items.contains(panel));
        return !disabled.contains(panel);
    }

    public void addListener(ObjectListener listener) {
        listeners.addListener(listener);
    }
}
