package calmelio;

public final class ListNodes {
   /**
    * Returns null for a node without a holder, for the first node, and for a node not found in its
    * holder's chain; the scan is linear.
    */
   public static SortableItem findPrevious(SortableItem node) {
      NodeHolder holder = node.getParentHolder();
      if (holder == null)
         return null;
      SortableItem prev = holder.getFirst();
       while (prev != null && prev.getNext() != node) 
         prev = prev.getNext();
      return prev;
   }

   /**
    * Returns null when the holder is empty; walks the whole chain.
    */
   public static SortableItem findLast(NodeHolder holder) {
      SortableItem last = holder.getFirst();
       while (last != null && last.getNext() != null)
         last = last.getNext();
      return last;
   }
}
