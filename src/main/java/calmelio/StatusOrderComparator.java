/*
 * Orders change types as ADDED, then REMOVED, then CHANGED, so compare(REMOVED, CHANGED) returns
 * -1 and equal types return 0. A first argument outside these three fails the Preconditions check.
 */
package calmelio;

import java.util.Comparator;

final class StatusOrderComparator implements Comparator {
   // singleton instance
   public static final StatusOrderComparator INSTANCE = new StatusOrderComparator();

   @Override
   public int compare(Object o1, Object o2) {
      ChangeType leftStatus = (ChangeType) o1;
      ChangeType rightStatus = (ChangeType) o2;
      if (leftStatus == ChangeType.ADDED) {
         return (rightStatus == ChangeType.ADDED) ? 0 : -1;
      }
      else if (leftStatus == ChangeType.REMOVED) {
         if (rightStatus == ChangeType.ADDED) {
            return 1;
         }
         else if (rightStatus == ChangeType.REMOVED) {
            return 0;
         }
         else {
            return -1;
         }
      }
      else if (leftStatus == ChangeType.CHANGED) {
         return (rightStatus == ChangeType.CHANGED) ? 0 : 1;
      }
      else {
         Preconditions.checkTrue(false);
      }
      return 0;
   }
}
