/*
 * Column that displays StatusKey values: its label from the key's label field, its icon from the
 * key's own icon, and the owner's open icon for the root. The prototype icon is the owner's closed
 * icon. Sorting casts both values and delegates to compareValues.
 */
package calmelio;

import javax.swing.Icon;

/**
 * Column that renders and compares {@link StatusKey} values.
 */
class StatusColumn extends ValueComparator
{
	final FilteredTreeModel owner;
	
	StatusColumn(FilteredTreeModel owner, String label){
		super(label);
		this.owner = owner;
	}
	
	@Override
	protected Icon getPrototypeIcon()
	{
		return owner.closedIcon;
	}
	
	protected String getLabel(StatusKey we)
	{
		return we.label;
	}
	
	protected Icon getIcon(StatusKey we)
	{
		// The root row shows the owner's open icon instead of its own.
		return we.isRoot() ? owner.openIcon : we.icon;
	}
	
	public int compareRows(StatusKey lhs, StatusKey rhs, boolean acending)
	{
		return compareValues(lhs, rhs, acending);
	}
	
	@Override
	protected Icon getIconFor(Object value)
	{
		return getIcon((StatusKey)value);
	}
	
	@Override
	protected String formatValue(Object value)
	{
		return getLabel((StatusKey)value);
	}

	@Override
	public int compare(Object lhs, Object rhs, boolean acending)
	{
		return compareRows((StatusKey)lhs, (StatusKey)rhs, acending);
	}
}
