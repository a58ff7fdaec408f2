package calmelio;

import javax.swing.Icon;

public final class ItemCellSorter extends ValueComparator
{
   private final FileIconProvider iconSource;

   public ItemCellSorter(FileIconProvider iconSource)
   {
      super(BranchMessages.getNameLabel());
      this.iconSource = iconSource;
   }

   protected Icon iconFor(LabeledItem item)
   {
      if (item instanceof StatusItem)
      {
         return iconSource.getStatusIcon((StatusItem)item);
      }
      if (item instanceof IconItem)
      {
         return iconSource.getIcon((IconItem)item);
      }
      // shouldn't get here
      throw new UnknownTokenException();
   }

   protected String textFor(LabeledItem item)
   {
      return item.getLabel();
   }

   public int compareItems(LabeledItem item1, LabeledItem item2, boolean descending)
   {
      return Comparisons.applyOrder(Comparisons.compareNullable(item1 != null ? (Comparable)item1.getLabel() : (Comparable)null,
                                                               item2 != null ? (Comparable)item2.getLabel() : (Comparable)null), descending);
   }

   @Override
   protected Icon getIconFor(Object o)
   {
      return iconFor((LabeledItem)o);
   }

   @Override
   protected String formatValue(Object value)
   {
      return textFor((LabeledItem)value);
   }

   @Override
   public int compareValues(Object value1, Object value2, boolean descending)
   {
      return compareItems((LabeledItem)value1, (LabeledItem)value2, descending);
   }
}
