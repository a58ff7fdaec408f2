/*
 * A fixed set of three status constants, each pairing a display label with an IconSet. The private
 * constructor allows no other instances. toString returns the label, and getIcon asks the icon set
 * for the enabled or disabled icon.
 */
package calmelio;

import javax.swing.Icon;

final class ChangeStatus
{
	public static final ChangeStatus UNCHANGED =
		new ChangeStatus("unchanged", IconSet.UNCHANGED);
	public static final ChangeStatus INHERITED_MODIFIED =
		new ChangeStatus("inherited modified", IconSet.INHERITED_MODIFIED);
	public static final ChangeStatus MODIFIED =
		new ChangeStatus("modified", IconSet.MODIFIED);

	private final String label;
	private final IconSet iconSet;

	private ChangeStatus(String label, IconSet iconSet)
	{
		this.label = label;
		this.iconSet = iconSet;
	}

	public String toString()
	{
		return label;
	}

	public Icon getIcon(boolean enabled)
	{
		// The enabled flag is passed straight to the IconSet.
		return iconSet.getIcon(enabled);
	}
}
