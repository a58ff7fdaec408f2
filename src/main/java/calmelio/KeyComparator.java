package calmelio;

import java.util.Comparator;

/**
 * <code>Comparator</code> which orders elements according to a boolean key.
 * 
 */
public abstract class KeyComparator implements Comparator {

  /**
   * Returns the key of the given object.
   * 
   * @param model the object
   * 
   * @return the key of the given object
   */
  protected abstract boolean keyOf(Object model);

  /**
   * Compares the given objects by their keys.
   * 
   * @param o1 the first object
   * @param o2 the second object
   * 
   * @return the comparison result of the keys
   */
  @Override
  public final int compare(Object o1, Object o2) {
    // Elements with the same key compare as equal, so the result depends only on keyOf.
    return Comparisons.compareBooleans(keyOf(o1), keyOf(o2));
  }

}
