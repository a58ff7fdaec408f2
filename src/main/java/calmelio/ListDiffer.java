/*
 * Merges the blocks of two lists, each read through a BlockCursor, into an ordered list of
 * DiffChunk ranges. Each loop step takes the cursor whose next block begins earlier. When both
 * begin at the same position, one shared chunk is cut at the nearer end. Otherwise a chunk present
 * in only one list runs until the other list's next block starts, and the other cursor is moved
 * over that span without taking a block. Afterwards the chunks are checked to be in order.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ListDiffer
{
   public static List diff(List list1, List list2)
   {
      List result = new ArrayList();
      BlockCursor gen1 = new BlockCursor(list1);
      BlockCursor gen2 = new BlockCursor(list2);

      while (gen1.hasNext() || gen2.hasNext())
      {
         int earliest1 = Math.min(gen1.getStart(), gen1.getEnd());
         int earliest2 = Math.min(gen2.getStart(), gen2.getEnd());
         // The hasNext checks stop an exhausted cursor's position from selecting its branch, so
         // remaining blocks of the other list are still emitted.
         if (earliest1 >= earliest2 && gen2.hasNext())
         {
            if (earliest2 >= earliest1 && gen1.hasNext())
            {
               // block in both lists
               int start = gen2.getStart();
               // Cutting at the nearer end keeps the shared chunk within the span both blocks
               // cover from start.
               int end = Math.min(gen2.getEnd(), gen1.getEnd());
               int index1 = gen1.getIndex();
               int endIndex1 = gen1.advanceTo(end);
               int index2 = gen2.getIndex();
               int endIndex2 = gen2.advanceTo(end);
               result.add(new DiffChunk(index1, endIndex1, index2, endIndex2, start, end,
                                    true, true));
               continue;
            }
            // block only in list2, limited by the next block of list1
            int start = gen2.getStart();
            // For example, a list2 block spanning 3 to 7 with list1's next block starting at 5
            // gives end 4 and size 2.
            int end = Math.min(gen2.getEnd(), gen1.getStart() - 1);
            int size = end - start + 1;
            int index2 = gen2.getIndex();
            int endIndex2 = gen2.advanceTo(end);
            int index1 = gen1.indexAt(start);
            int endIndex1 = gen1.skipBlock(start, size);
            result.add(new DiffChunk(index1, endIndex1, index2, endIndex2, start, end,
                                 false, true));
            continue;
         }
         // block only in list1, limited by the next block of list2
         int start = gen1.getStart();
         // The same clipping as in the list2 case, with the roles of the lists swapped.
         int end = Math.min(gen1.getEnd(), gen2.getStart() - 1);
         int size = end - start + 1;
         int index1 = gen1.getIndex();
         int endIndex1 = gen1.advanceTo(end);
         int index2 = gen2.indexAt(start);
         int endIndex2 = gen2.skipBlock(start, size);
         result.add(new DiffChunk(index1, endIndex1, index2, endIndex2, start, end,
                              true, false));
      }

      // sanity check
      DiffChunk prevRange = null;
      for (Iterator it = result.iterator(); it.hasNext();)
      {
         DiffChunk diffRange = (DiffChunk)it.next();
         if (prevRange != null)
         {
            // Each chunk must start no earlier than the previous chunk ends on all three ranges,
            // so the chunks cannot overlap.
            Preconditions.checkTrue(prevRange.getRightEnd() <= diffRange.getRightStart() &&
                          prevRange.getMiddleEnd() <= diffRange.getMiddleStart() &&
                          prevRange.getLeftEnd() <= diffRange.getLeftStart());
         }
         prevRange = diffRange;
      }
      return result;
   }
}
