/*
 * Defines a closed set of change-type constants, each holding a display label. The private
 * constructor means no other instances can exist, so constants can be compared with ==, and
 * toString returns the label.
 */
package calmelio;

/**
 * Simple wrapper for change type.
 */
public final class ChangeType2
{
	public static final ChangeType2 EQUAL = new ChangeType2("equal");
	public static final ChangeType2 CHANGED = new ChangeType2("changed");
	public static final ChangeType2 CHANGED_EQUAL_BASE = new ChangeType2("changed-equal-base");
	public static final ChangeType2 ADDED = new ChangeType2("added");
	public static final ChangeType2 ADDED_EQUAL_BASE = new ChangeType2("added-equal-base");
	public static final ChangeType2 REMOVED = new ChangeType2("removed");
	public static final ChangeType2 REMOVED_EQUAL_BASE = new ChangeType2("removed-equal-base");
	public static final ChangeType2 CONFLICTED = new ChangeType2("conflicted");
 
   private final String label;

	private ChangeType2(String label)
	{
		this.label = label;
	}

	@Override
	public String toString()
	{
		return label;
	}

}
