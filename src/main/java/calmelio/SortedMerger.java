package calmelio;

import java.util.Iterator;

/**
 * Merges two iterators sorted by the comparator and pairs up equal elements. After advance,
 * current or other is null where the element exists on only one side.
 */
public final class SortedMerger {
  private Object nextLeft;
  private Object leftEntry;
  private final ObjectComparator comparator;
  private Object rightEntry;
  private Object nextRight;
  private final Iterator right;
  private final Iterator left;

  public SortedMerger(Iterator left, Iterator right, ObjectComparator comparator) {
    Preconditions.checkNotNull(left);
    Preconditions.checkNotNull(right);
    Preconditions.checkNotNull(comparator);

    this.left = left;
    this.right = right;
    this.comparator = comparator;
  }

  public Object current() {
    return leftEntry;
  }

  public Object other() {
    return rightEntry;
  }

  public boolean advance() {
    // A null nextLeft means the previous left element has been consumed. Null elements inside the
    // iterators would be read as the end of input.
    if (nextLeft == null) {
      nextLeft = left.hasNext() ? left.next() : null;
    }
    leftEntry = nextLeft;

    if (nextRight == null) {
      nextRight = right.hasNext() ? right.next() : null;
    }
    rightEntry = nextRight;

    if (leftEntry == null && rightEntry == null) {
      return false;
    }
    else if (leftEntry == null || rightEntry == null) {
      // Once one side is exhausted, the other side is drained one element per call.
      nextLeft = null;
      nextRight = null;
      return true;
    }

    int diff = comparator.compare(leftEntry, rightEntry);
    if (diff == 0) {
      // we need to consume the next entry from each source
      nextLeft = null;
      nextRight = null;
    }
    else if (diff < 0) {
      // we need to consume the next entry from the left
      // the right entry is bigger and we can re-use the current
      // right entry
      rightEntry = null;
      nextLeft = null;
    }
    else {
      // we need to consume the next right entry
      // the left entry is bigger and we can re-use the current
      // left entry
      leftEntry = null;
      nextRight = null;
    }

    return true;
  }
}
