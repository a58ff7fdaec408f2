/*
 * Column comparator titled with TagBrowserStrings' number label. It shows each descriptor's index
 * as decimal text and orders by comparing indexes as longs, with direction applied by
 * Comparisons.applyOrder from the ascending flag.
 */
package calmelio;

/**
 * Comparator that orders descriptors by their index.
 */
final class RevisionComparator4 extends ValueComparator
{

   public RevisionComparator4()
   {
      super(TagBrowserStrings.getNumberColumnLabel());
   }

   protected String formatRevision(BaseDescriptor revision)
   {
      return String.valueOf(revision.getIndex());
   }

   public int compareRevisions(BaseDescriptor r1, BaseDescriptor r2, boolean ascending)
   {
      BaseDescriptor tag1 = r1;
      BaseDescriptor tag2 = r2;

      // The comparison is numeric, not textual: indexes 3 and 10 order as 3 before 10 when
      // ascending, while their text "10" would sort before "3".
      return Comparisons.applyOrder(Comparisons.compareLong(tag1.getIndex(), tag2.getIndex()), ascending);
   }

   protected String formatValue(Object value)
   {
      // Both Object entry points cast to BaseDescriptor, so other values throw ClassCastException.
      return formatRevision((BaseDescriptor)value);
   }

   public int compare(Object a, Object b, boolean ascending)
   {
      return compareRevisions((BaseDescriptor)a, (BaseDescriptor)b, ascending);
   }
}
