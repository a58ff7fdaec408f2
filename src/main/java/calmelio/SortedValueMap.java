/*
 * Keeps values ordered by key; putting null removes the key, and last returns the value under the
 * greatest key or null when empty.
 */
package calmelio;

import java.util.SortedMap;
import java.util.TreeMap;

public final class SortedValueMap
{
  private final SortedMap values = new TreeMap();
  
  public void put(Comparable key, Object value)
  {
    Preconditions.checkNotNull(key);
    // Example: put(1, "a"), put(3, "c"), put(3, null) leaves only key 1, so last returns "a".
    if (value != null) {
      values.put(key, value);
    } else {
      values.remove(key);
    }
  }
  
  public Object last()
  {
    if (values.size() == 0) {
      return null;
    }
    return values.get(values.lastKey());
  }
}
