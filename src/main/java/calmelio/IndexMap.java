/*
 * Gives values dense int indices in the order they are first seen, and reuses the index of a value
 * already seen. getSize is therefore the number of distinct values so far.
 */
package calmelio;

import java.util.HashMap;
import java.util.Map;

public class IndexMap {
   private final Map indexByKey;
   private int nextIndex;

   /**
    * indexCount only sizes the hash map at the start; it doesn't limit how many indices can be
    * given out.
    */
   public IndexMap(int indexCount) {
      this.indexByKey = new HashMap(indexCount);
      this.nextIndex = 0;
   }

   public int getSize() {
      return this.nextIndex;
   }

   /**
    * Example: the values A, B, A give the indices 0, 1, 0, and getSize becomes 2.
    */
   public int[] toIndices(IndexedValueSource source, IndexedValues values) throws ProcessingException {
      int count = values.getCount(source);
      int[] indices = new int[count];

      for(int i = 0; i < count; ++i) {
         Object value = values.valueAt(source, i);
         indices[i] = this.indexOf(value);
      }

      return indices;
   }

   private int indexOf(Object value) {
      // The lookup uses the values' equals and hashCode, so equal values share one index.
      Integer index = (Integer)this.indexByKey.get(value);
      if (index == null) {
         index = new Integer(this.nextIndex);
         ++this.nextIndex;
         this.indexByKey.put(value, index);
      }

      return index.intValue();
   }
}
