/*
 * Combo box model that keeps its items in a list, tracks one selected item and notifies registered
 * ListDataListeners of each change. Adding items to a model with no selection selects the first
 * item. Removing the selected item moves the selection to a neighbour. replaceAll swaps the
 * contents while keeping a selection that appears in both lists. Each event goes to an array copy
 * of the listeners, taken when the event fires.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.MutableComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public final class ComboBoxItemModel implements MutableComboBoxModel {
    /**
     * A plain list, so a listener added twice receives every event twice.
     */
    private final Collection listeners = new ArrayList();
    private final List items = new ArrayList();
    /**
     * May hold an object that is not among the items, because setSelectedItem does not check
     * membership.
     */
    private Object selectedItem;

    public ComboBoxItemModel() {
    }

    @Override
    public void addListDataListener(final ListDataListener l) {
        Preconditions.checkNotNull(l);
        listeners.add(l);
    }

    @Override
    public void removeListDataListener(final ListDataListener l) {
        listeners.remove(l);
    }

    @Override
    public void setSelectedItem(final Object item) {
        // An equal selection returns early and fires no event. The -1, -1 range marks a selection
        // change rather than a change to item content.
        if (Comparisons.equal(selectedItem, item)) {
            return;
        }
        selectedItem = item;
        fireContentsChanged(-1, -1);
    }

    @Override
    public Object getSelectedItem() {
        return selectedItem;
    }

    @Override
    public int getSize() {
        return items.size();
    }

    @Override
    public Object getElementAt(final int index) {
        if (index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    @Override
    public void addElement(final Object o) {
        Preconditions.checkNotNull(o);
        final Object element = o;
        items.add(element);
        fireIntervalAdded(items.size() - 1, items.size() - 1);
        // Only the first item added to an empty model with no selection becomes selected; later
        // adds leave the selection unchanged.
        if (items.size() == 1 && selectedItem == null && element != null) {
            setSelectedItem(element);
        }
    }

    @Override
    public void insertElementAt(final Object object, final int index) {
        Preconditions.checkNotNull(object);
        // Unlike addElement, this never changes the selection. An index outside 0..size makes the
        // list throw.
        items.add(index, object);
        fireIntervalAdded(index, index);
    }

    @Override
    public void removeElementAt(final int index) {
        // Compares by identity. For [a, b, c], removing a while it is selected selects b, removing
        // c while it is selected selects b, and removing the only item clears the selection. The
        // selection changes before the removal, so listeners see the new selection while the old
        // item is still in the list.
        if (getElementAt(index) == selectedItem) {
            if (index == 0) {
                setSelectedItem(getSize() == 1 ? null : getElementAt(index + 1));
            } else {
                setSelectedItem(getElementAt(index - 1));
            }
        }
        items.remove(index);
        fireIntervalRemoved(index, index);
    }

    @Override
    public void removeElement(final Object object) {
        // Only the first item equal to the argument is removed; an absent item is ignored.
        final int index = items.indexOf(object);
        if (index >= 0) {
            removeElementAt(index);
        }
    }

    public Object currentSelection() {
        return selectedItem;
    }

    /**
     * Matches by equality and returns -1 when the selection is not among the items.
     */
    public int indexOfSelection() {
        int pos = 0;
        for (final Iterator it = items.iterator(); it.hasNext(); ++pos) {
            final Object item = it.next();
            if (Comparisons.equal(item, selectedItem)) {
                return pos;
            }
        }
        return -1;
    }

    /**
     * When the selection is in both the current and the new list, the items around it are swapped so the selected
     * item itself stays and is never removed; otherwise everything is cleared and refilled.
     */
    public void replaceAll(final List newItems) {
        // Example: items [a, b, c, d] with c selected and new items [x, c, y]. Removing after
        // drops d, removing before drops a and b, leaving [c]. Inserting before adds x at 0, and
        // inserting after adds y at 2, giving [x, c, y]. Removing the tail first keeps oldIndex
        // valid. Inserting the head first puts the selection at newIndex, so later positions match
        // newItems.
        final int oldIndex = items.indexOf(selectedItem);
        final int newIndex = newItems.indexOf(selectedItem);
        if (oldIndex >= 0 && newIndex >= 0) {
            removeItemsAfter(oldIndex);
            removeItemsBefore(oldIndex);
            insertItemsBefore(newIndex, newItems);
            insertItemsAfter(newIndex, newItems);
        } else {
            // clearItems resets the selection without a contentsChanged event, and addAll then
            // selects the first new item.
            clearItems();
            addAll(newItems);
        }
    }

    public List getItems() {
        // A read-only view that shows later changes to the items.
        return Collections.unmodifiableList(items);
    }

    public void addAll(final List newItems) {
        if (newItems.isEmpty()) {
            return;
        }
        // One intervalAdded event covers the whole appended batch.
        final int from = items.size();
        items.addAll(newItems);
        final int to = items.size() - 1;
        fireIntervalAdded(from, to);
        // Selects the first item of the whole list, and only when nothing is selected.
        if (selectedItem == null && to >= 0) {
            setSelectedItem(items.get(0));
        }
    }

    public void clearItems() {
        if (items.isEmpty()) {
            return;
        }
        final int from = 0;
        final int to = items.size() - 1;
        items.clear();
        // The selection is reset directly, so only intervalRemoved fires and no contentsChanged
        // event does.
        selectedItem = null;
        fireIntervalRemoved(from, to);
    }

    private void removeItemsBefore(final int index) {
        if (index < 1) {
            return;
        }
        // Removes from the highest index down so positions still to be removed do not shift. For
        // index 2 it removes position 1, then position 0, and fires 0..1.
        for (int x = index - 1; x >= 0; --x) {
            items.remove(x);
        }
        fireIntervalRemoved(0, index - 1);
    }

    private void removeItemsAfter(final int index) {
        final int lastIndex = items.size() - 1;
        // With the index at or past the last position there is nothing to remove. For index 2 of 5
        // items it removes positions 4 and 3 and fires 3..4.
        if (index >= lastIndex) {
            return;
        }
        for (int x = lastIndex; x > index; --x) {
            items.remove(x);
        }
        fireIntervalRemoved(index + 1, lastIndex);
    }

    private void insertItemsBefore(final int index, final List newItems) {
        if (index < 1) {
            return;
        }
        // Copies newItems 0..index-1 to the front in order. For index 2, new items 0 and 1 go to
        // positions 0 and 1.
        for (int x = 0; x < index; ++x) {
            items.add(x, newItems.get(x));
        }
        fireIntervalAdded(0, index - 1);
    }

    private void insertItemsAfter(final int index, final List newItems) {
        final int lastIndex = newItems.size() - 1;
        if (index >= lastIndex) {
            return;
        }
        // Relies on the selection already sitting at index, so each new item lands at the same
        // position it has in newItems.
        for (int x = index + 1; x <= lastIndex; ++x) {
            items.add(x, newItems.get(x));
        }
        fireIntervalAdded(index + 1, lastIndex);
    }

    private void fireContentsChanged(final int firstIndex, final int lastIndex) {
        final ListDataListener[] listenerArray = getListeners();
        // A null array means there are no listeners, so no event object is built.
        if (listenerArray == null) {
            return;
        }
        final ListDataEvent event
                = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED,
                        firstIndex, lastIndex);
        final ListDataListener[] targets = listenerArray;
        final int count = targets.length;
        for (int i = 0; i < count; ++i) {
            final ListDataListener listener = targets[i];
            listener.contentsChanged(event);
        }
    }

    private void fireIntervalAdded(final int first, final int last) {
        // Rejects a negative or reversed range. The removal event has no such check.
        Preconditions.checkTrue(first >= 0);
        Preconditions.checkTrue(first <= last);
        final ListDataListener[] listenerArray = getListeners();
        if (listenerArray == null) {
            return;
        }
        final ListDataEvent event
                = new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED,
                        first, last);
        final ListDataListener[] targets = listenerArray;
        final int count = targets.length;
        for (int i = 0; i < count; ++i) {
            final ListDataListener l = targets[i];
            l.intervalAdded(event);
        }
    }

    private void fireIntervalRemoved(final int first, final int last) {
        final ListDataListener[] listenerArray = getListeners();
        if (listenerArray == null) {
            return;
        }
        final ListDataEvent event
                = new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED,
                        first, last);
        final ListDataListener[] targets = listenerArray;
        final int count = targets.length;
        for (int i = 0; i < count; ++i) {
            final ListDataListener l = targets[i];
            l.intervalRemoved(event);
        }
    }

    /**
     * Returns null when no listeners are registered. Otherwise it returns a copy, so a listener
     * that adds or removes listeners during an event does not disturb the loop over that event's
     * targets.
     */
    private ListDataListener[] getListeners() {
        if (listeners.isEmpty()) {
            return null;
        }
        final ListDataListener[] result = new ListDataListener[listeners.size()];
        listeners.toArray(result);
        return result;
    }
}
