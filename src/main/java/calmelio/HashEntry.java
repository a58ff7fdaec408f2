package calmelio;

import java.util.Map;

/**
 * Entry in the hash map
 */
class HashEntry implements Map.Entry {
  /**
   * Key hash code
   */
  final int hash;

  /**
   * The key
   */
  final Object key;

  /**
   * The value
   */
  Object value;

  /**
   * The next entry with the same hash code
   */
  HashEntry next;

  /**
   * Create entry.
   */
  HashEntry(int hash, Object key, Object value, HashEntry next) {
    this.hash = hash;
    this.key = key;
    this.value = value;
    this.next = next;
  }

  @Override
  public Object getKey() {
    // The key may be stored masked in place of null; it is unmasked before being returned.
    return StrategyHashMap.unmaskNull(key);
  }

  @Override
  public Object getValue() {
    return value;
  }

  @Override
  public Object setValue(Object value) {
    Object oldValue = this.value;
    this.value = value;
    return oldValue;
  }

  @Override
  public String toString() {
    return getKey() + "=" + value;
  }
}
