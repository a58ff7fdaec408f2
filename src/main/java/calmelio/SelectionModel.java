package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the current selection as a copy of the given list and tells listeners whenever the
 * contents change.
 */
final class SelectionModel implements ItemSource {

  public SelectionModel() {
    listeners = new ArrayList();
    items = new ArrayList();
  }

  /**
   * Get the currently selected item.
   * @return
   *   The selected item if this adapter is currently pointing to a single item, null if not.
   */
  @Override
  public Object getItem() {
    // With zero items or with two or more items there is no single item, so both cases return
    // null.
    return items.size() == 1 ? items.get(0) : null;
  }

  /**
   * Get the currently selected items.
   * @return
   *   Unmodifiable list of currently selected items.
   */
  @Override
  public List getItems() {
    return Collections.unmodifiableList(items);
  }

  /**
   * Set new items to this source.
   * @param items
   *   list of items to set.
   */
  public void setItems(final List items) {
    // Setting equal contents again is a no-op, which means listeners are not notified.
    if (Comparisons.equal(this.items, items)) {
      return;
    }

    this.items.clear();
    // The items are copied, so later changes to the caller's list do not reach this model.
    this.items.addAll(items);
    notifyListeners();
  }

  /**
   * Add a listener for changes to this object.
   * @param listener
   *   listener for change notification.
   */
  public void addListener(final ItemSourceListener listener) {
    Preconditions.checkNotNull(listener);
    listeners.add(listener);
  }

  /** Notify all listeners of this object about a change. */
  private void notifyListeners() {
    // Listeners are called in the order they were added, and each one receives this model as its
    // source.
    for (final Iterator iter = listeners.iterator(); iter.hasNext();) {
      final ItemSourceListener listener = (ItemSourceListener)iter.next();
      listener.handle(this);
    }
  }

  private final Collection listeners;
  /** List of items currently held by this object. */
  private final List items;
}
