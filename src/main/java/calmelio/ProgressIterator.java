package calmelio;

import java.util.Collection;
import java.util.Iterator;

/**
 * Iterates over items while reporting progress: each item gets an equal slice of the range, and
 * the iterator is itself the progress sink for the work done on the current item.
 */
public final class ProgressIterator implements Iterator, DoubleHandler {

  private final Iterator items;
  private final int size;
  private final DoubleHandler progress;
  /**
   * -1 before the first next(), then the index of the current item.
   */
  private int index = -1;

  public ProgressIterator(Collection items, DoubleHandler progress) {
    this.items = items.iterator();
    this.size = items.size();
    this.progress = progress;
  }

  @Override
  public boolean hasNext() {
    boolean more = items.hasNext();
    if (!more)
      progress.accept(1.0);
    return more;
  }

  @Override
  public Object next() {
    Object item = items.next();
    index++;
    // Reports the start of the item's slice: with 4 items, the third next() reports 2/4 = 0.5.
    progress.accept((double) index / size);
    return item;
  }

  @Override
  public void remove() {
    items.remove();
  }

  /**
   * Progress of the current item, from 0 to 1, mapped into its slice.
   */
  @Override
  public void accept(double fraction) {
    // The max calls cover the time before next() and an empty collection; with 4 items, 0.5 on the
    // third item gives 2.5/4 = 0.625.
    progress.accept((Math.max(index, 0) + fraction) / Math.max(size, 1));
  }

  @Override
  public void setMessage(String message) {
    progress.setMessage(message);
  }
}
