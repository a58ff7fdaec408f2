/*
 * Comparator for the editable column: an entry with a value reads "No" when flagged and "Yes"
 * otherwise, and null when it has no value; sorting compares these texts, falling back to a
 * nullable comparison ordered by the flag.
 */
package calmelio;

final class YesNoComparator extends RevisionComparatorBase
{

  public YesNoComparator()
  {
    super(ColumnNames.editableColumn());
  }


  protected String formatValue(Entry entry)
  {
    return yesNoText(entry);
  }

  public int compareValues(Entry entry, Entry otherEntry, boolean flag)
  {
    String s = yesNoText(entry);
    String s1 = yesNoText(otherEntry);
    int i = Comparisons.compareObjects(s, s1);
    if(i != 0)
    {
      return i;
    } else
    {
      return Comparisons.applyOrder(Comparisons.compareNullable(s, s1), flag);
    }
  }

  private static String yesNoText(Entry entry)
  {
    if(!entry.hasValue())
    {
      // Entries without a value yield null, which both formatting and comparison pass along.
      return null;
    }
    return entry.isFlagged() ? "No" : "Yes";
  }

  @Override
  protected String formatValue(Object obj)
  {
    // Object overloads cast to Entry and delegate to the typed versions.
    return formatValue((Entry)obj);
  }

  @Override
  public int compare(Object obj, Object obj1, boolean flag)
  {
    return compareValues((Entry)obj, (Entry)obj1, flag);
  }
}
