/*
 * Draws and orders name-column cells that hold BaseDescriptor items. The Object-typed overrides
 * cast their argument and forward it to iconFor, textFor and compareItems, so the cell text is the
 * label and the order is by label.
 */
package calmelio;

import javax.swing.Icon;

public final class ItemCellSorter extends ValueComparator
{
   private final FileIconProvider iconSource;

   public ItemCellSorter(FileIconProvider iconSource)
   {
      super(ColumnNames.nameColumn());
      this.iconSource = iconSource;
   }

   /**
    * A TreeNodeImpl gets a status icon and a CheckedSession gets a plain icon; any other
    * descriptor throws UnknownTokenException.
    */
   protected Icon iconFor(BaseDescriptor item)
   {
      if (item instanceof TreeNodeImpl)
      {
         return iconSource.getStatusIcon((TreeNodeImpl)item);
      }
      if (item instanceof CheckedSession)
      {
         return iconSource.getIcon((CheckedSession)item);
      }
      // shouldn't get here
      throw new UnknownTokenException();
   }

   protected String textFor(BaseDescriptor item)
   {
      return item.getLabel();
   }

   public int compareItems(BaseDescriptor item1, BaseDescriptor item2, boolean descending)
   {
      // A null item compares as a null label, which compareNullable handles; applyOrder then
      // applies the descending flag.
      return Comparisons.applyOrder(Comparisons.compareNullable(item1 != null ? (Comparable)item1.getLabel() : (Comparable)null,
                                                               item2 != null ? (Comparable)item2.getLabel() : (Comparable)null), descending);
   }

   @Override
   protected Icon getIconFor(Object o)
   {
      return iconFor((BaseDescriptor)o);
   }

   @Override
   protected String formatValue(Object value)
   {
      return textFor((BaseDescriptor)value);
   }

   @Override
   public int compare(Object value1, Object value2, boolean descending)
   {
      return compareItems((BaseDescriptor)value1, (BaseDescriptor)value2, descending);
   }
}
