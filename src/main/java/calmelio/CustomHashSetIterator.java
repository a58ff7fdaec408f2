package calmelio;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over the elements of a CustomHashSet, bucket by bucket; remove() takes out the element
 * returned last.
 */
final class CustomHashSetIterator implements Iterator {

  private final CustomHashSet set;
  private int expectedModCount;
  private int bucket;
  private ChainEntry next;
  private ChainEntry current;

  CustomHashSetIterator(CustomHashSet set) {
    this.set = set;
    this.expectedModCount = set.modCount;
    advance();
  }

  private void advance() {
    while (next == null && bucket < set.buckets.length) {
      next = set.buckets[bucket++];
    }
  }

  @Override
  public boolean hasNext() {
    return next != null;
  }

  @Override
  public Object next() {
    if (set.modCount != expectedModCount)
      throw new ConcurrentModificationException();
    if (next == null)
      throw new NoSuchElementException();
    current = next;
    next = next.next;
    advance();
    return current.value;
  }

  @Override
  public void remove() {
    if (current == null)
      throw new IllegalStateException();
    if (set.modCount != expectedModCount)
      throw new ConcurrentModificationException();
    set.remove(current.value);
    current = null;
    expectedModCount = set.modCount;
  }
}
