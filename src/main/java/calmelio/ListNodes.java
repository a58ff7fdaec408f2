/*
 * Walks sibling chains that link forward only, starting from a holder's first item.
 */
package calmelio;

public final class ListNodes {
   public static SortableItem findPrevious(SortableItem node) {
      TreeNodeWrapper holder = node.getParentHolder();
      if (holder == null)
         return null;
      SortableItem prev = holder.getFirstItem();
       // Returns null when the node is its holder's first item, because no sibling points to it,
       // and also when the node is not found.
       while (prev != null && prev.getNextSibling() != node) 
         prev = prev.getNextSibling();
      return prev;
   }

   /**
    * An empty holder yields null.
    */
   public static SortableItem findLast(TreeNodeWrapper holder) {
      SortableItem last = holder.getFirstItem();
       while (last != null && last.getNextSibling() != null)
         last = last.getNextSibling();
      return last;
   }
}
