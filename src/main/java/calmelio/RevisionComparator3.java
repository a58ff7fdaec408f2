/*
 * Sorts and labels revisions in the local-state column by change type. A revision with no change
 * type shows no label.
 */
package calmelio;

public final class RevisionComparator3 extends RevisionComparatorBase {
   public RevisionComparator3() {
      super(ColumnNames.localStateColumn());
   }
   
	protected String nameOf(Entry revision) {
		ChangeType4 status = revision.getChangeType();
	   return status != null ? status.getLabel() : null;
	}
	
	/**
	 * ascending affects only the fallback comparison; compareObjects decides first, whatever the
	 * direction.
	 */
	public int compareRevisions(Entry r1, Entry r2, boolean ascending) {
      ChangeType4 s1 = r1.getChangeType();
      ChangeType4 s2 = r2.getChangeType();
		int diff = Comparisons.compareObjects(s1, s2);
		if (diff != 0)
			return diff;
		// Reached when both or neither change type is null; their declaration order then
		// depends on the direction.
		return Comparisons.applyOrder(Comparisons.compareNullable(s1, s2), ascending);
	}

	@Override
	protected String formatValue(Object o) {
		return nameOf((Entry)o);
	}
	   
	@Override
	public int compare(Object o1, Object o2, boolean ascending) {
		return compareRevisions((Entry)o1, (Entry)o2, ascending);
	}
}
