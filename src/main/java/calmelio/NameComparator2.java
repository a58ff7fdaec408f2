/*
 * Sorts Labeled objects by their labels using String.compareTo. Two nulls are equal, and a null
 * sorts before any non-null.
 */
package calmelio;

import java.util.Comparator;

/**
 * Ordering able to sort {@link Labeled}s, nulls first.
 */
public final class NameComparator2 implements Comparator {
  public int compareItems(Labeled f, Labeled s) {
    // accept nulls
    if (f == null && s == null) {
      // equal
      return 0;
    }

    if (f == null) {
      // -, + => -1
      return -1;
    }

    if (s == null) {
      // +, - => 1
      return 1;
    }

    return f.getLabel().compareTo(s.getLabel());
  }


  @Override
  public int compare(Object x, Object y) {
    // Throws ClassCastException for arguments that are neither null nor Labeled.
    return compareItems( (Labeled) x, ( Labeled) y);
  }

}
