/*
 * A collection backed by an ArrayList that rejects duplicates by equals() and keeps insertion
 * order; queries and iteration go straight to the list.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class UniqueList extends AbstractItemCollection {
  private final List items;

  /**
   * Starts with room for one element; the list grows as elements are added.
   */
  public UniqueList() {
    this(1);
  }
  
  public UniqueList(int initialCapacity) {
    items = new ArrayList(initialCapacity);
  }

  /**
   * Adds an object to this collection if it is not yet in it. The order of insertion
   * is preserved.
   */
  @Override
  public boolean add(Object object) {
    // contains() scans the whole list, so each add takes time linear in the size; a duplicate
    // returns false and leaves the order as it was, e.g. adding a, b, a gives [a, b].
    if (items.contains(object))
      return false;
    
    return items.add(object);
  }

  /**
   * Removes an object from this collection
   */
  @Override
  public boolean remove(Object object) {
    // Removes the first element equal to the argument and returns false when none is found.
    return items.remove(object);
  }

  @Override
  public final boolean contains(Object object) {
    return items.contains(object);
  }

  @Override
  public final Object[] toArray() {
    return items.toArray();
  }

  @Override
  public final Object[] toArray(Object[] target) {
    return items.toArray(target);
  }

  @Override
  public final Iterator iterator() {
    return items.iterator();
  }

  @Override
  public final int size() {
    return items.size();
  }

  @Override
  public final boolean isEmpty() {
    return items.isEmpty();
  }

  @Override
  public final boolean containsAll(Collection collection) {
    return items.containsAll(collection);
  }

  @Override
  public String toString() {
    return items.toString();
  }
}
