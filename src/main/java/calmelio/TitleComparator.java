/*
 * Orders frames by title using Comparisons.compareNullable; compare throws ClassCastException for
 * objects that are not frames.
 */
package calmelio;

import java.util.Comparator;

final class TitleComparator implements Comparator {
  public int compareTitles(final java.awt.Frame m1, final java.awt.Frame m2) {
    return Comparisons.compareNullable((Comparable)m1.getTitle(), (Comparable)m2.getTitle());
  }

  @Override
  public int compare(final Object x1, final Object x2) {
    return compareTitles((java.awt.Frame)x1, (java.awt.Frame)x2);
  }
}
