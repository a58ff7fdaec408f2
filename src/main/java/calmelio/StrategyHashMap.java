/*
 * Chained hash map whose key equality is decided by a pluggable matcher, so one table serves
 * identity and equals-based maps. A null key is stored as a private sentinel, so hashing and
 * matching never see null; putAll and toString turn it back into null. The bucket array has a
 * power-of-two length and doubles once size exceeds three quarters of it; modCount is bumped on
 * each structural change. entrySet is not supported.
 */
package calmelio;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class StrategyHashMap implements Map
{
  public static Map newIdentityMap()
  {
    return new StrategyHashMap(ValueMatcher.IDENTITY_MATCHER);
  }

  public static Map newEqualityMap()
  {
    return new StrategyHashMap(ValueMatcher.EQUALS_MATCHER);
  }

  /**
   * Being a private fresh object, the sentinel never matches a caller's key.
   */
  private final static Object NULL_KEY = new Object();
  private final ValueMatcher strategy;
  /**
   * Length is always a power of two (16, then doubled), which indexFor relies on.
   */
  HashEntry[] buckets;
  int size;
  /**
   * Size above which put doubles the table; raised to Integer.MAX_VALUE once the table has reached
   * MAXIMUM_CAPACITY.
   */
  private int threshold;
  private final float loadFactor;
  volatile int modCount;
  private volatile Set keySetView;
  private volatile Collection valuesView;

  public StrategyHashMap()
  {
    this(ValueMatcher.EQUALS_MATCHER);
  }

  public StrategyHashMap(final ValueMatcher strategy)
  {
    Checks.notNull(strategy);
    this.strategy = strategy;
    loadFactor = 0.75f;
    // Starts with 16 buckets and a threshold of 12.
    threshold = (int)(DEFAULT_INITIAL_CAPACITY * loadFactor);
    buckets = new HashEntry[DEFAULT_INITIAL_CAPACITY];
  }

  @Override
  public Object put(final Object k, final Object v)
  {
    Object key = maskNull(k);
    int hash = hash(key);
    int index = indexFor(hash, buckets.length);

    for(HashEntry e = buckets[index]; e != null; e = e.next)
    {
      // Comparing stored hashes first skips the matcher for most non-matching entries in the
      // chain.
      if(e.hash == hash && keysEqual(key, e.key))
      {
        // Replacing a value is not a structural change, so size and modCount stay as they are.
        final Object oldValue = e.value;
        e.value = v;
        return oldValue;
      }
    }

    modCount++;
    // New entries are linked at the head of their bucket's chain.
    buckets[index] = new HashEntry(hash, key, v, buckets[index]);
    size++;
    // Example: the 13th distinct key makes size 13, above 12, so the table grows from 16 to 32
    // buckets and the threshold becomes 24.
    if(size > threshold)
    {
      resize(2 * buckets.length);
    }
    return null;
  }

  @Override
  public void putAll(final Map m)
  {
    final int numKeysToBeAdded = m.size();
    if (numKeysToBeAdded == 0)
    {
      return;
    }
    // Presizing avoids repeated resizes; example: 100 keys into an empty map give a target of
    // (int)(100/0.75+1) = 134, so capacity goes from 16 straight to 256 in one resize.
    if (numKeysToBeAdded > threshold)
    {
      int targetCapacity = (int) (numKeysToBeAdded / loadFactor + 1);
      if (targetCapacity > MAXIMUM_CAPACITY)
      {
        targetCapacity = MAXIMUM_CAPACITY;
      }
      int newCapacity = buckets.length;
      while (newCapacity < targetCapacity)
      {
        newCapacity <<= 1;
      }
      if (newCapacity > buckets.length)
      {
        resize(newCapacity);
      }
    }

    // entrySet throws here, so another StrategyHashMap's buckets are walked directly; keys are
    // unmasked so put masks a null key again.
    if (m instanceof StrategyHashMap)
    {
      final HashEntry[] table = ((StrategyHashMap)m).buckets;
      for (int j = 0; j < table.length; j++)
      {
        for (HashEntry e = table[j]; e != null; e = e.next)
        {
          put(unmaskNull(e.key), e.value);
        }
      }
      return;
    }

    for(Iterator i = m.entrySet().iterator(); i.hasNext();)
    {
      Map.Entry e = (Map.Entry)i.next();
      put(e.getKey(), e.getValue());
    }
  }

  private void resize(final int newCapacity)
  {
    final HashEntry[] oldTable = buckets;
    final int oldCapacity = buckets.length;
    // At maximum capacity the table stops growing and the threshold is lifted so put no longer
    // triggers resizes.
    if (oldCapacity == MAXIMUM_CAPACITY)
    {
      threshold = Integer.MAX_VALUE;
      return;
    }

    HashEntry[] newTable = new HashEntry[newCapacity];
    transfer(oldTable, newTable);
    buckets = newTable;
    threshold = (int)(newCapacity * loadFactor);
  }

  private static void transfer(final HashEntry[] src, final HashEntry[] dest)
  {
    int newCapacity = dest.length;
    for (int j = 0; j < src.length; j++)
    {
      HashEntry e = src[j];
      if (e != null)
      {
        // Old slots are cleared as their entries move; each entry is pushed onto the head of its
        // new bucket, so chain order may reverse.
        src[j] = null;
        do
        {
          HashEntry next = e.next;
          // The index comes from the stored hash, so hashCode is not called again.
          int i = indexFor(e.hash, newCapacity);
          e.next = dest[i];
          dest[i] = e;
          e = next;
        }
        while (e != null);
      }
    }
  }

  @Override
  public Object remove(final Object k)
  {
    final HashEntry e = removeEntry(k);
    return (e == null ? null : e.value);
  }

  HashEntry removeEntry(final Object k)
  {
    Object key = maskNull(k);
    int hash = hash(key);
    int i = indexFor(hash, buckets.length);

    HashEntry prev, e;
    // prev starts equal to e, so a match at the chain head is recognised by prev == e and unlinked
    // from the bucket slot itself.
    prev = e = buckets[i];

    while (e != null)
    {
      HashEntry next = e.next;
      if (e.hash == hash && keysEqual(key, e.key))
      {
        modCount++;
        size--;
        if (prev == e)
        {
          buckets[i] = next;
        }
        else
        {
          prev.next = next;
        }
        return e;
      }
      prev = e;
      e = next;
    }

    // e is null here, so a missing key yields null.
    return e;
  }


  @Override
  public void clear()
  {
    // Table length and threshold are kept; only the entries are dropped.
    modCount++;
    for(int i = 0; i < buckets.length; i++)
    {
      buckets[i] = null;
    }
    size = 0;
  }

  @Override
  public int size()
  {
    return size;
  }

  @Override
  public boolean isEmpty()
  {
    return size == 0;
  }

  @Override
  public Object get(final Object key)
  {
    final HashEntry e = findEntry(key);
    return (e != null ? e.value : null);
  }

  @Override
  public boolean containsKey(final Object k)
  {
    return findEntry(k) != null;
  }

  @Override
  public boolean containsValue(final Object value)
  {
    // Values are compared with equals whatever the key strategy; null is searched for separately
    // so equals is never called on null.
    if (value == null)
    {
      final HashEntry[] table = buckets;
      for (int i = 0; i < table.length ; i++)
      {
        for (HashEntry e = table[i]; e != null; e = e.next)
        {
          if (e.value == null)
          {
            return true;
          }
        }
      }
      return false;
    }
    else
    {
      final HashEntry[] table = buckets;
      for (int i = 0; i < table.length ; i++)
      {
        for (HashEntry e = table[i] ; e != null ; e = e.next)
        {
          if (value.equals(e.value))
          {
            return true;
          }
        }
      }
      return false;
    }
  }

  @Override
  public Set keySet()
  {
    // Created on first call and then reused.
    if (keySetView == null)
    {
      keySetView = new MapKeySet(this);
    }
    return keySetView;
  }

  @Override
  public Set entrySet()
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public Collection values()
  {
    if (valuesView == null)
    {
      valuesView = new ValueCollection(this);
    }
    return valuesView;
  }

  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("{");
    int numEntries = 0;
    // entrySet() is unsupported, so the buckets are walked directly
    for (int j = 0; j < buckets.length; j++)
    {
      for (HashEntry e = buckets[j]; e != null; e = e.next)
      {
        Object key = unmaskNull(e.key);
        Object value = e.value;
        if(numEntries++ != 0)
        {
          builder.append(", ");
        }
        // A map stored inside itself prints as "(this Map)" instead of recursing without end.
        builder.append(key == this ? "(this Map)" : key);
        builder.append("=");
        builder.append(value == this ? "(this Map)" : value);
      }
    }
    builder.append("}");
    return builder.toString();
  }

  static Object unmaskNull(final Object key)
  {
    return (key == NULL_KEY ? null : key);
  }

  private static Object maskNull(final Object key)
  {
    return (key == null ? NULL_KEY : key);
  }

  private HashEntry findEntry(final Object k)
  {
    final Object key = maskNull(k);
    int hash = hash(key);
    int i = indexFor(hash, buckets.length);
    for(HashEntry e = buckets[i]; e != null; e = e.next)
    {
      if(e.hash == hash && keysEqual(key, e.key))
      {
        return e;
      }
    }
    return null;
  }

  private boolean keysEqual(Object k1, Object k2)
  {
    return strategy.matches(k1, k2);
  }

  private static final int DEFAULT_INITIAL_CAPACITY = 16;
  private static final int MAXIMUM_CAPACITY = 1 << 30;

  private static int hash(Object x)
  {
    // maskNull has already replaced null, so x is never null here.
    int h = x.hashCode() ;

    // Mixes higher bits into the low bits that indexFor keeps, so hash codes differing only in
    // high bits do not all share one bucket.
    h += ~(h << 9);
    h ^= (h >>> 14);
    h += (h << 4);
    h ^= (h >>> 10);

    return h;
  }

  private static int indexFor(final int h, final int length)
  {
    // For a power-of-two length this equals a non-negative remainder even for negative hashes;
    // example: h = -3 with length 16 gives 13.
    return h & (length - 1);
  }
}
