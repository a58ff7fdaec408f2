/*
 * Implements java.util.Set as a chained hash table whose element equality comes from a
 * ValueMatcher instead of equals, with the identity matcher as the default. Each bucket holds a
 * chain of ChainEntry objects, each keeping the spread hash, the null-masked key and the element;
 * add, contains and remove all find entries through hash, indexFor and keysEqual. The bucket count
 * stays a power of two and doubles when size passes threshold. buckets, size, modCount,
 * removeEntry and unmaskNull are package-visible, and iterator hands this set to
 * CustomHashSetIterator.
 */
package calmelio;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class CustomHashSet implements Set {
   // Stands in for null elements inside the buckets.
   private static final Object NULL_KEY = new Object();
   private final float loadFactor;
   private final ValueMatcher equality;
   ChainEntry[] buckets;
   int size;
   private int threshold;
   /**
    * Bumped on each structural change (new entry, removal, clear) but not when add overwrites an
    * existing entry's value.
    */
   volatile int modCount;

   public CustomHashSet() {
      this(ValueMatcher.IDENTITY_MATCHER, 16, 0.75F);
   }

   public CustomHashSet(ValueMatcher equality) {
      this(equality, 16, 0.75F);
   }

   public CustomHashSet(ValueMatcher equality, int initialCapacity) {
      this(equality, initialCapacity, 0.75F);
   }

   public CustomHashSet(ValueMatcher equality, int initialCapacity, float loadFactor) {
      Preconditions.checkNotNull(equality);
      this.equality = equality;
      // Clamps the capacity to 1..2^30 and rounds it up to a power of two: a request for 20 gives
      // 32 buckets and a threshold of 24 at load factor 0.75.
      int n = RangeUtils.clamp(1, initialCapacity, 1073741824);

      int tmp;
      for(tmp = 1; tmp < n; tmp <<= 1) {
      }

      this.loadFactor = loadFactor;
      this.threshold = (int)((float)tmp * loadFactor);
      this.buckets = new ChainEntry[tmp];
   }

   public boolean add(Object obj) {
      Object key = maskNull(obj);
      int hash = hash(key);
      int index = indexFor(hash, this.buckets.length);

      // An equal entry keeps its key but takes obj as its value; the result is true only when the
      // previous value was null, and size and modCount stay unchanged.
      for(ChainEntry e = this.buckets[index]; e != null; e = e.next) {
         if (e.hash == hash && this.keysEqual(key, e.key)) {
            Object old = e.value;
            e.value = obj;
            return old == null;
         }
      }

      ++this.modCount;
      // New entries go to the head of the chain; with 16 buckets the threshold is 12, so the 13th
      // entry doubles the table to 32.
      this.buckets[index] = new ChainEntry(hash, key, obj, this.buckets[index]);
      ++this.size;
      if (this.size > this.threshold) {
         this.resize(2 * this.buckets.length);
      }

      return true;
   }

   public boolean addAll(Collection c) {
      boolean result = false;

      for(Iterator el = c.iterator(); el.hasNext(); ) {
         if (this.add(el.next())) {
            result = true;
         }
      }

      return result;
   }

   public boolean remove(Object obj) {
      return this.removeEntry(obj) != null;
   }

   public boolean removeAll(Collection c) {
      boolean result = false;
      // Iterates whichever side is smaller; on the second branch membership is decided by
      // c.contains, so c's own equality applies rather than this set's matcher.
      if (this.size() > c.size()) {
         Iterator el = c.iterator();

         while(el.hasNext()) {
            result |= this.remove(el.next());
         }
      } else {
         Iterator it = this.iterator();

         while(it.hasNext()) {
            if (c.contains(it.next())) {
               it.remove();
               result = true;
            }
         }
      }

      return result;
   }

   public boolean retainAll(Collection c) {
      boolean result = false;
      Iterator it = this.iterator();

      while(it.hasNext()) {
         // Membership is tested with c.contains, using c's equality, and removal goes through the
         // iterator.
         if (!c.contains(it.next())) {
            it.remove();
            result = true;
         }
      }

      return result;
   }

   public void clear() {
      ++this.modCount;

      // Empties every bucket but keeps the current capacity and threshold.
      for(int i = 0; i < this.buckets.length; ++i) {
         this.buckets[i] = null;
      }

      this.size = 0;
   }

   public Iterator iterator() {
      return new CustomHashSetIterator(this);
   }

   public int size() {
      return this.size;
   }

   public boolean isEmpty() {
      return this.size == 0;
   }

   public boolean contains(Object obj) {
      return this.findEntry(obj) != null;
   }

   public boolean containsAll(Collection c) {
      Iterator el = c.iterator();

      // Returns true once c is exhausted, so an empty c gives true; the first element not
      // contained ends the loop with false.
      do {
         if (!el.hasNext()) {
            return true;
         }
      } while(this.contains(el.next()));

      return false;
   }

   public Object[] toArray() {
      Object[] result = new Object[this.size()];
      int pos = 0;

      for(Iterator it = this.iterator(); it.hasNext(); ++pos) {
         result[pos] = it.next();
      }

      return result;
   }

   public Object[] toArray(Object[] a) {
      int size = this.size();
      if (a.length < size) {
         // A too-small array is replaced by a new one of the same component type; a larger one
         // gets null right after the last element.
         a = (Object[])Array.newInstance(a.getClass().getComponentType(), size);
      }

      Iterator it = this.iterator();

      for(int i = 0; i < size; ++i) {
         a[i] = it.next();
      }

      if (a.length > size) {
         a[size] = null;
      }

      return a;
   }

   public String toString() {
      StringBuffer buf = new StringBuffer();
      buf.append("[");
      // first becomes true in the loop update after each element, so a separator goes before every
      // element except the first.
      boolean first = false;

      for(Iterator el = this.iterator(); el.hasNext(); first = true) {
         if (first) {
            buf.append(", ");
         }

         Object o = el.next();
         buf.append(o == this ? "(this Collection)" : String.valueOf(o));
      }

      buf.append("]");
      return buf.toString();
   }

   private void resize(int newCapacity) {
      // At 2^30 buckets the table stops growing; a threshold of Integer.MAX_VALUE keeps add from
      // calling resize again.
      if (this.buckets.length == 1073741824) {
         this.threshold = Integer.MAX_VALUE;
      } else {
         ChainEntry[] newBuckets = new ChainEntry[newCapacity];
         transfer(this.buckets, newBuckets);
         this.buckets = newBuckets;
         this.threshold = (int)((float)newCapacity * this.loadFactor);
      }

   }

   /**
    * Relinks each entry into trg by its stored hash without calling hashCode again; entries are
    * pushed onto chain heads, so order within a chain can reverse, and src slots are cleared as
    * they are emptied.
    */
   private static void transfer(ChainEntry[] src, ChainEntry[] trg) {
      int trgLength = trg.length;

      for(int i = 0; i < src.length; ++i) {
         ChainEntry e = src[i];
         if (e != null) {
            src[i] = null;

            do {
               ChainEntry next = e.next;
               int index = indexFor(e.hash, trgLength);
               e.next = trg[index];
               trg[index] = e;
               e = next;
            } while(e != null);
         }
      }

   }

   /**
    * Returns the unlinked entry, or null when nothing matches, because the loop only ends normally
    * with e null; a matching head is unlinked by moving the bucket pointer, any other entry by
    * linking prev past it.
    */
   ChainEntry removeEntry(Object obj) {
      obj = maskNull(obj);
      int hash = hash(obj);
      int index = indexFor(hash, this.buckets.length);
      ChainEntry prev = this.buckets[index];

      ChainEntry e;
      ChainEntry next;
      for(e = prev; e != null; e = next) {
         next = e.next;
         if (e.hash == hash && this.keysEqual(obj, e.key)) {
            ++this.modCount;
            --this.size;
            if (prev == e) {
               this.buckets[index] = next;
            } else {
               prev.next = next;
            }

            return e;
         }

         prev = e;
      }

      return e;
   }

   private ChainEntry findEntry(Object obj) {
      obj = maskNull(obj);
      int hash = hash(obj);
      int index = indexFor(hash, this.buckets.length);

      for(ChainEntry e = this.buckets[index]; e != null; e = e.next) {
         if (e.hash == hash && this.keysEqual(obj, e.key)) {
            return e;
         }
      }

      return null;
   }

   private boolean keysEqual(Object key1, Object key2) {
      return this.equality.matches(key1, key2);
   }

   /**
    * Substitutes the sentinel so that hash can call hashCode for a null element; unmaskNull turns
    * it back into null.
    */
   private static Object maskNull(Object key) {
      return key != null ? key : NULL_KEY;
   }

   static Object unmaskNull(Object key) {
      return key != NULL_KEY ? key : null;
   }

   // Spreads the bits of the hash code so that the low bits used for indexing vary more.
   private static int hash(Object x) {
      int h = x.hashCode();
      h += ~(h << 9);
      h ^= h >>> 14;
      h += h << 4;
      h ^= h >>> 10;
      return h;
   }

   /**
    * Keeps the low bits of h, which is valid only because the length is a power of two: h 37 with
    * 16 buckets gives 37 & 15 = 5.
    */
   private static int indexFor(int h, int length) {
      return h & length - 1;
   }
}
